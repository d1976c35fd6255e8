/*
 * Shows drawing lessons as cards, each with a preview image that Picasso loads and the lesson's
 * name, and sells locked lessons for coins. A lesson counts as unlocked when its image name is in
 * ProduceUtilitesLink.getArrayCreatedLink(), and both binding and clicking read that list. Tapping
 * an unlocked card starts LessonsActivity with the lesson. Tapping a locked card spends coins from
 * FileFavoriteShared, records the unlock, refreshes the shared MainActivity.coinsCount label and
 * rebinds every row, which hides that card's price badge.
 */
package how.to.draw.cozycatcraft.weapons.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import how.to.draw.cozycatcraft.weapons.R;
import how.to.draw.cozycatcraft.weapons.activities.LessonsActivity;
import how.to.draw.cozycatcraft.weapons.activities.MainActivity;
import how.to.draw.cozycatcraft.weapons.model.SketchPrototype;
import how.to.draw.cozycatcraft.weapons.utils.Constant;
import how.to.draw.cozycatcraft.weapons.utils.FileFavoriteShared;
import how.to.draw.cozycatcraft.weapons.utils.NotCoinDialog;
import how.to.draw.cozycatcraft.weapons.utils.ProduceUtilitesLink;

import java.util.List;

public class DrawImagesRecyclerViewAdapter extends RecyclerView.Adapter<DrawImagesRecyclerViewAdapter.ImageItem> {

    private List<SketchPrototype> mDrawingModelsList;
    private Context mContext;

    @Override
    public ImageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_design, parent, false);
        return new ImageItem(view);
    }

    /**
     * The list is kept by reference. getItemCount and every bind read it directly.
     */
    public DrawImagesRecyclerViewAdapter(Context context, List<SketchPrototype> drawingModelsList) {
        mDrawingModelsList = drawingModelsList;
        mContext = context;
    }

    @Override
    public void onBindViewHolder(final ImageItem holder, final int position) {
        LinearLayout layoutPrice = holder.itemView.findViewById(R.id.layout_icon_pencil_cost);

        final TextView textPrice = holder.itemView.findViewById(R.id.text_pencil_cost);

        // This is the same membership test as in openDrawingLesson, so the badge appears on
        // exactly those lessons that a tap would try to buy.
        if (!ProduceUtilitesLink.getArrayCreatedLink()
                .contains(mDrawingModelsList.get(position).getImageName())) {
            layoutPrice.setVisibility(View.VISIBLE);

            // Joining with "" turns the int price into text. Passing a bare int to setText would
            // make Android treat it as a string resource id.
            textPrice.setText(("") + mDrawingModelsList.get(position).getPrice());
        } else {
            layoutPrice.setVisibility(View.GONE);
        }

        holder.itemView.findViewById(R.id.layout_card_text)
                .setBackgroundColor(holder.itemView.getResources().getColor(R.color.colorImageCardText));

        Picasso.get().load(mDrawingModelsList.get(position).getImagePreview()).into(holder.mImageCover);
        holder.mImageName.setText(mDrawingModelsList.get(position).getImageName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. After a purchase, notifyDataSetChanged
                // rebinds the rows, so every row gets a new listener.
                openDrawingLesson(position);
            }
        });
    }

    /**
     * Unlocking and opening happen on separate taps. A purchase only rebinds the list, and the
     * lesson opens on the next tap. Having exactly the price is enough: with 100 coins and a price
     * of 100, the lesson unlocks and the balance becomes 0.
     */
    private void openDrawingLesson(int position) {
        if (ProduceUtilitesLink.getArrayCreatedLink()
                .contains(mDrawingModelsList.get(position).getImageName())) {
            Intent intent = new Intent(mContext, LessonsActivity.class);
            // The lesson object travels under the "drawing_model" key, so the receiving screen
            // must read that same key.
            intent.putExtra(Constant.DRAWING_MODEL, mDrawingModelsList.get(position));
            mContext.startActivity(intent);
        } else {
            int price = mDrawingModelsList.get(position).getPrice();
            if (FileFavoriteShared.getCoinsCount() >= price) {
                // The steps run in this order: record the unlock, deduct the coins, update the
                // shown balance, rebind, then persist with saveCreatedLink. The rebind already
                // shows the card as unlocked because binding reads the in-memory list.
                ProduceUtilitesLink.addArrayCreatedLink(mDrawingModelsList.get(position).getImageName());

                FileFavoriteShared.setCoinsCount(FileFavoriteShared.getCoinsCount() - price);

                // The static TextView is dereferenced directly, so it must already be set before
                // any purchase happens.
                MainActivity.coinsCount.setText(String.valueOf(FileFavoriteShared.getCoinsCount()));

                notifyDataSetChanged();

                ProduceUtilitesLink.saveCreatedLink();
            } else {
                // When the player is short of coins, nothing is changed or saved; only the dialog
                // is shown, using the adapter's context.
                NotCoinDialog.showDialog(mContext);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDrawingModelsList.size();
    }

    public class ImageItem extends RecyclerView.ViewHolder {
        ImageView mImageCover;
        TextView mImageName;

        public ImageItem(View itemView) {
            super(itemView);

            // Replaces the inflated layout params so each card fills the row width and wraps its
            // content height.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            mImageCover = itemView.findViewById(R.id.theme_preview_image);
            mImageName = itemView.findViewById(R.id.theme_name);
        }
    }
}
