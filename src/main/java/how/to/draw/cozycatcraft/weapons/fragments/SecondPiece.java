package how.to.draw.cozycatcraft.weapons.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import how.to.draw.cozycatcraft.weapons.R;
import how.to.draw.cozycatcraft.weapons.adapters.DrawImagesRecyclerViewAdapter;
import how.to.draw.cozycatcraft.weapons.adapters.MainActivityFragmentAdapter;
import how.to.draw.cozycatcraft.weapons.model.SketchPrototype;
import how.to.draw.cozycatcraft.weapons.model.SkinPrototype;

import java.io.Serializable;
import java.util.List;

/**
 * Fragment that shows drawing lessons in a two-column grid.
 */
@SuppressLint("ValidFragment")
public class SecondPiece extends Fragment implements MainActivityFragmentAdapter.OnClickListener {
    private RecyclerView recyclerView;
    private List<SketchPrototype> mDrawingModelsList;
    private DrawImagesRecyclerViewAdapter mDrawAdapter;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("lessons", (Serializable) mDrawingModelsList);
    }

    /**
     * The system restores a fragment through this constructor; onCreate reads its lessons back.
     */
    public SecondPiece() {
    }

    /**
     * Lessons are kept in a field, not in arguments: setRetainInstance keeps them across
     * configuration changes and onSaveInstanceState for a restore.
     */
    @SuppressLint("ValidFragment")
    public SecondPiece(List<SketchPrototype> drawingModelsList) {
        mDrawingModelsList = drawingModelsList;
    }

    public static SecondPiece newInstance(List<SketchPrototype> drawingModelsList) {
        return new SecondPiece(drawingModelsList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lis_draftlayout, null);
        recyclerView = v.findViewById(R.id.recyclerView);
        // Two columns per row.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(glm);
        mDrawAdapter = new DrawImagesRecyclerViewAdapter(getActivity(), mDrawingModelsList);
        recyclerView.setAdapter(mDrawAdapter);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without retention, a recreated fragment would have to read its lessons back from the
        // saved state, as it does after the process was killed.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            mDrawingModelsList = (List<SketchPrototype>) savedInstanceState.getSerializable("lessons");
        }
    }

    @Override
    public void onClick(SkinPrototype skinPrototype) {
    }
}
