/*
 * Shows skins in a vertical RecyclerView through MainActivityFragmentAdapter, together with a list
 * of application links, and starts a picture download when a skin is clicked. Both lists come in
 * through newInstance. They are retained across configuration changes and are written to and read
 * back from the saved-state Bundle under "skins" and "links". onCreateView builds the adapter and
 * starts a Handler loop that re-notifies it every 30 seconds, and onDestroyView stops that loop. A
 * click downloads only when the connectivity check passes; otherwise it shows a toast.
 */
package how.to.draw.cozycatcraft.weapons.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import how.to.draw.cozycatcraft.weapons.R;
import how.to.draw.cozycatcraft.weapons.adapters.MainActivityFragmentAdapter;
import how.to.draw.cozycatcraft.weapons.model.CrossPreviewOfferingPrototype;
import how.to.draw.cozycatcraft.weapons.model.SkinPrototype;
import how.to.draw.cozycatcraft.weapons.utils.ExploreConectionIthernet;
import how.to.draw.cozycatcraft.weapons.utils.PictureDownload;

import java.io.Serializable;
import java.util.List;

@SuppressLint("ValidFragment")
public class FirstPiece extends Fragment implements MainActivityFragmentAdapter.OnClickListener {
    private List<SkinPrototype> allSkinList;
    private RecyclerView recyclerView;
    private MainActivityFragmentAdapter mainActivityFragmentAdapter;
    private Handler mHandler;
    /**
     * Delay in milliseconds (30000 ms = 30 seconds) used both for the first post and for every
     * repost of the refresh runnable.
     */
    private final int mHandlerInterval = 30000;
    private List<CrossPreviewOfferingPrototype> mAppLinksList;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The casts need list implementations that are Serializable, such as ArrayList; any other
        // list throws ClassCastException here, while a null list is simply stored as null.
        outState.putSerializable("skins", (Serializable) allSkinList);
        outState.putSerializable("links", (Serializable) mAppLinksList);
    }

    /**
     * The system restores a fragment through this constructor; onCreate reads its lists back.
     */
    public FirstPiece() {
    }

    /**
     * Lists are held in fields rather than arguments; onSaveInstanceState keeps them for a restore.
     */
    @SuppressLint("ValidFragment")
    public FirstPiece(List<SkinPrototype> skinList, List<CrossPreviewOfferingPrototype> appLinksList) {
        allSkinList = skinList;
        mAppLinksList = appLinksList;
    }

    public static FirstPiece newInstance(List<SkinPrototype> allSkinList, List<CrossPreviewOfferingPrototype> appLinksList) {
        return new FirstPiece(allSkinList, appLinksList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the lists in these fields across configuration changes;
        // after the process was killed, they come back from the saved state.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            // The keys must match those written in onSaveInstanceState; the cast is unchecked, so
            // a wrong element type would surface only when an element is used.
            allSkinList = (List<SkinPrototype>) savedInstanceState.getSerializable("skins");
            mAppLinksList = (List<CrossPreviewOfferingPrototype>) savedInstanceState.getSerializable("links");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lis_draftlayout, null);
        recyclerView = v.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The true flag and the app links are fixed when the adapter is built; the skins are
        // handed over afterwards through setLists.
        mainActivityFragmentAdapter = new MainActivityFragmentAdapter(getActivity(), true, mAppLinksList);
        recyclerView.setAdapter(mainActivityFragmentAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL));
        mainActivityFragmentAdapter.setLists(allSkinList);
        mainActivityFragmentAdapter.notifyDataSetChanged();
        // createUpdater replaces mHandler, so the Handler that onDestroyView clears is the one
        // belonging to the latest view.
        createUpdater();
        return v;
    }

    @Override
    public void onDestroyView() {
        // The refresh chain belongs to this view; the next onCreateView starts a new one.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void createUpdater() {
        // new Handler() binds to the looper of the calling thread; created from onCreateView, it
        // runs the refresh on the main thread, where notifyDataSetChanged has to be called.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainActivityFragmentAdapter.notifyDataSetChanged();
                // Reposting itself is what keeps the refresh repeating every 30 seconds until
                // onDestroyView removes it.
                mHandler.postDelayed(this, mHandlerInterval);
            }
        }, mHandlerInterval);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onClick(SkinPrototype skinPrototype) {
        if (ExploreConectionIthernet.internetEnabled(getActivity())) {
            // permitAll lifts every StrictMode restriction on the current thread, and the policy
            // stays in effect after this click, so later disk or network access there is not
            // reported either.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);
            // The link URL goes in twice, once to the constructor together with the image name and
            // once as the execute argument.
            new PictureDownload(getActivity(), skinPrototype.getLinkUrl(), skinPrototype.getImgName())
                    .execute(skinPrototype.getLinkUrl());
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }
}
