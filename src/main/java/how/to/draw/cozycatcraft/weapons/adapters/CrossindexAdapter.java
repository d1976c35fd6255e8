package how.to.draw.cozycatcraft.weapons.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import how.to.draw.cozycatcraft.weapons.R;
import how.to.draw.cozycatcraft.weapons.model.CrossReferensPrototype;

import java.util.ArrayList;
import java.util.List;

public class CrossindexAdapter extends RecyclerView.Adapter<CrossindexAdapter.ViewHolder> {

    private final Context mContext;
    private List<CrossReferensPrototype> crossReferensPrototypes = new ArrayList<>();

    public CrossindexAdapter(Context context, List<CrossReferensPrototype> referensPrototypes) {
        // The caller's list is kept by reference, not copied, and it replaces the empty ArrayList
        // from the field initializer. Later changes the caller makes to that list appear once the
        // adapter is notified.
        this.crossReferensPrototypes = referensPrototypes;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_referencecross, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.title.setText(crossReferensPrototypes.get(position).getTitle());
        holder.button.setText("Install");
        holder.description.setText(crossReferensPrototypes.get(position).getDescription());
        Picasso.get().load(crossReferensPrototypes.get(position).getIconUri()).into(holder.icon);
        // The listener captures the bound position and reads the list again at click time, so it
        // opens whichever entry sits at that index when the button is tapped.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentApp(crossReferensPrototypes.get(position).getPackageName());
            }
        });
    }

    private void intentApp(String packageName) {
        Intent appInt = new Intent(Intent.ACTION_VIEW);
        appInt.setData(Uri.parse("market://details?id=" + packageName));
        mContext.startActivity(appInt);
    }

    @Override
    public int getItemCount() {
        return crossReferensPrototypes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CardView item;
        ImageView icon;
        TextView title, description;
        Button button;

        /**
         * Each view is looked up once, when the row is inflated, so binding a recycled row does
         * not search its layout again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_layout);

            icon = itemView.findViewById(R.id.icon_cross);

            title = itemView.findViewById(R.id.title_cross);

            description = itemView.findViewById(R.id.description);

            button = itemView.findViewById(R.id.button);
        }
    }
}
