/*
 * Builds a mixed feed of coin-priced skins, interleaved with a buy-all button, a cross-promotion
 * slot, a 300x250 ad slot and native ad slots. getItemCount, getItemViewType and onBindViewHolder
 * all follow the same layout. Position 0 is the buy-all button, 2 is the cross-promo, 5 is the
 * 300x250 ad, and other multiples of 5 plus the last position are native ads. Every other position
 * is a skin, mapped back to itemsList by checkRealPosition. A skin's lock state comes from
 * ProduceUtilitesLink's list and isFirstFragment, and a purchase spends coins from
 * FileFavoriteShared and then rebinds every row.
 */
package how.to.draw.cozycatcraft.weapons.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import how.to.draw.cozycatcraft.weapons.R;
import how.to.draw.cozycatcraft.weapons.activities.MainActivity;
import how.to.draw.cozycatcraft.weapons.activities.PlaceLandingActivity;
import how.to.draw.cozycatcraft.weapons.activities.TrailerSkinsActivity;
import how.to.draw.cozycatcraft.weapons.model.CrossPreviewOfferingPrototype;
import how.to.draw.cozycatcraft.weapons.model.SkinPrototype;
import how.to.draw.cozycatcraft.weapons.utils.Constant;
import how.to.draw.cozycatcraft.weapons.utils.FileFavoriteShared;
import how.to.draw.cozycatcraft.weapons.utils.NotCoinDialog;
import how.to.draw.cozycatcraft.weapons.utils.Original;
import how.to.draw.cozycatcraft.weapons.utils.ProduceUtilitesLink;
import how.to.draw.cozycatcraft.weapons.utils.UtilitesVideoAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityFragmentAdapter extends RecyclerView.Adapter<MainActivityFragmentAdapter.ViewHolder>
        implements Constant {

    /**
     * These view type codes are returned by getItemViewType and matched in onCreateViewHolder. Any
     * other type, including the default 0 used for skins, gets the skin row layout.
     */
    private static final int ITEM_300_250 = 18;
    private static final int ITEM_NATIVE = 14;
    /**
     * Every position divisible by this value is an ad slot. The first one, position 5, holds the
     * 300x250 ad, and later ones are native slots.
     */
    private static final int EVERY_POSITIONS_NATIVE_SHOWS = 5;
    private static final int ITEM_BUTTON_GET_ALL_SKINS = 8;
    private static final int ITEM_CROSSPROMO = 20;
    private Context context;
    private List<SkinPrototype> itemsList = new ArrayList<>();
    private List<CrossPreviewOfferingPrototype> mAppLinksList;
    /**
     * A skin can show as unlocked only when this is true. When it is false, every skin row shows
     * its price and the unlock label.
     */
    private boolean isFirstFragment;
    /**
     * Counts openings of TrailerSkinsActivity from both click targets of a skin row. The download
     * button shows a video ad whenever its own increment makes the count even.
     */
    private int countDownloads;

    public MainActivityFragmentAdapter(Context context, boolean isFirstFragment
            , List<CrossPreviewOfferingPrototype> previewOfferList) {
        this.context = context;
        this.isFirstFragment = isFirstFragment;
        mAppLinksList = previewOfferList;
    }

    /**
     * Appends to the existing items instead of replacing them, and a null argument is ignored. The
     * adapter is not notified here, so the caller has to trigger a refresh.
     */
    public void setLists(List<SkinPrototype> items) {
        if (items != null) {
            this.itemsList.addAll(items);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The nested conditionals pick a layout for each view type and fall back to the skin row.
        final View view = viewType == ITEM_BUTTON_GET_ALL_SKINS ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.button_buy_allskins, parent, false) : viewType == ITEM_300_250 ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_300x250, parent, false) : viewType == ITEM_NATIVE ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.native_item, parent, false) : viewType == ITEM_CROSSPROMO ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_crosspromo, parent, false) : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.skin_item_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final View view = holder.view;
        // The buy-all row has a fixed cost of 50 coins. Paying deducts the coins, updates the
        // shared balance label and opens PlaceLandingActivity; with fewer coins, only the dialog
        // appears.
        if (position == 0) {
            TextView textView = view.findViewById(R.id.price);
            textView.setText(String.valueOf(PRICE_FOR_ALL_CONTENT));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (FileFavoriteShared.getCoinsCount() >= PRICE_FOR_ALL_CONTENT) {
                        FileFavoriteShared.setCoinsCount(FileFavoriteShared.getCoinsCount() - PRICE_FOR_ALL_CONTENT);

                        MainActivity.coinsCount.setText(String.valueOf(FileFavoriteShared.getCoinsCount()));
                        // Goes through the static helper below, which adds FLAG_ACTIVITY_NEW_TASK.
                        MainActivityFragmentAdapter.startActivity(view.getContext(), PlaceLandingActivity.class);
                    } else {
                        NotCoinDialog.showDialog(view.getContext());
                    }
                }
            });


        } else if (position % EVERY_POSITIONS_NATIVE_SHOWS != 0
                && position != checkItemsCount() - 1) {
            // This branch handles positions that are neither 0, a multiple of 5 nor the last
            // position. Position 2 is the cross-promo slot, and every other position is a skin
            // row.
            if (position == 2) {

                if (mAppLinksList != null && mAppLinksList.size() > 0) {
                    ImageView native_main_image = holder.itemView.findViewById(R.id.native_main_image);

                    // A new random offer is picked on each bind, so the slot can show a different
                    // app after it scrolls away and back. The click opens the same index that
                    // supplied the image.
                    final int index = new Random().nextInt(mAppLinksList.size());

                    Picasso.get().load(mAppLinksList.get(index).getApplicationImagePath())
                            .into(native_main_image);
                    view.findViewById(R.id.native_outer_view)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();

                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri
                                            .parse(mAppLinksList.get(index).getApplicationUrl()));

                                    context.startActivity(intent);
                                }
                            });
                    view.findViewById(R.id.native_outer_view).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.native_outer_view).setVisibility(View.GONE);
                }
            } else {
                final ImageView iconGame = view.findViewById(R.id.icon_game_main);

                final LinearLayout downloads = view.findViewById(R.id.download_button);
                final LinearLayout layoutImage = view.findViewById(R.id.layout_main_image);

                final TextView textDownload = view.findViewById(R.id.text_button);

                // A skin is unlocked only when its image name is in the stored list and this
                // adapter is the first fragment's.
                if (ProduceUtilitesLink.getArrayCreatedLink().contains(itemsList.get(checkRealPosition(position)).getImgName())
                        && isFirstFragment) {

                    view.findViewById(R.id.layout_lock).setVisibility(View.GONE);
                    iconGame.setAlpha(1f);
                    textDownload.setText(R.string.download);
                    downloads.setBackground(view.getResources().getDrawable(R.drawable.layout_unlock));

                    view.findViewById(R.id.icon_coin_download).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.layout_lock).setVisibility(View.VISIBLE);
                    iconGame.setAlpha(0.5f);
                    downloads.setBackground(view.getResources().getDrawable(R.drawable.get_coins_bg));

                    // The position is mapped past the button, cross-promo and ad slots; for
                    // example, position 7 maps to itemsList index 4.
                    int checkPos = checkRealPosition(position);

                    // The label reads as the unlock string, a space, then the price. The click
                    // handlers treat any label other than the download string as locked.
                    textDownload.setText(context.getResources().getString(R.string.text_unlock) + " "
                            + itemsList.get(checkPos).getPrice());

                    view.findViewById(R.id.icon_coin_download).setVisibility(View.VISIBLE);
                }

                TextView textView = view.findViewById(R.id.item_text);
                String text = itemsList.get(checkRealPosition(position)).getItemText();

                // Empty text hides the field. A null item text would throw here.
                if (!text.isEmpty()) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                } else {
                    textView.setVisibility(View.GONE);
                }

                downloads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        // Lock state is read back from the button label, so changing
                        // R.string.download or the labels set above changes which branch runs.
                        if (!textDownload.getText().toString()
                                .equals(view.getResources().getString(R.string.download))) {
                            buySkin(position, view);
                        } else {
                            // Get data for media screen
                            Intent intent = new Intent(context, TrailerSkinsActivity.class);

                            // The four values are passed under these keys, and the receiving
                            // screen must read the same names.
                            intent.putExtra("imageUrl", itemsList.get(checkRealPosition(position)).getIconPath());
                            intent.putExtra("linkUrl", itemsList.get(checkRealPosition(position)).getLinkUrl());
                            intent.putExtra("imageName", itemsList.get(checkRealPosition(position)).getImgName());
                            intent.putExtra("contentPath", itemsList.get(checkRealPosition(position)).getContentPath());

                            context.startActivity(intent);

                            // Example: the first open through this button makes the count 1 and
                            // shows no ad, while the second makes it 2 and shows one. Opens
                            // through the image also increment the count, so an image open
                            // followed by a button open also brings up the ad.
                            countDownloads++;
                            if (countDownloads % 2 == 0) {
                                UtilitesVideoAds.show();
                            }
                        }
                    }
                });

                layoutImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (!textDownload.getText().toString()
                                .equals(view.getResources().getString(R.string.download))) {
                            buySkin(position, view);
                        } else {
                            // Get data for media screen
                            Intent intent = new Intent(context, TrailerSkinsActivity.class);

                            intent.putExtra("imageUrl", itemsList.get(checkRealPosition(position)).getIconPath());
                            intent.putExtra("linkUrl", itemsList.get(checkRealPosition(position)).getLinkUrl());
                            intent.putExtra("imageName", itemsList.get(checkRealPosition(position)).getImgName());
                            intent.putExtra("contentPath", itemsList.get(checkRealPosition(position)).getContentPath());

                            context.startActivity(intent);

                            countDownloads++;
                        }
                    }
                });

                // The display options are the optionsCustomProgress inherited through Constant.
                ImageLoader.getInstance()
                        .displayImage(itemsList.get(checkRealPosition(position)).getIconPath(),
                                iconGame, optionsCustomProgress);
            }
        } else if (position != EVERY_POSITIONS_NATIVE_SHOWS) {
            // Position 5 holds the 300x250 ad and needs no binding here
            JSONObject json = Original.get();

            // A native slot fills only when Original lists the position among positionsToShow(5),
            // is initialized, and holds JSON other than an empty object. Otherwise the slot is
            // hidden and Original.refresh() is called.
            if (Original.positionsToShow(EVERY_POSITIONS_NATIVE_SHOWS).contains(position)
                    && !json.toString().isEmpty() && Original.isInitialized() && !json.toString().equals("{}")) {
                view.findViewById(R.id.native_outer_view).setVisibility(View.VISIBLE);

                TextView title = view.findViewById(R.id.native_title);
                TextView text = view.findViewById(R.id.native_text);
                ImageView main = view.findViewById(R.id.native_main_image);
                Button cta = view.findViewById(R.id.native_cta);

                // This runs with Original.current() every time the slot binds, so it repeats
                // whenever the row is rebound.
                Original.itVisible(Original.current());

                // A missing key throws JSONException, which is only logged, and fields set before
                // the failure keep their new values. For example, if "image" is absent, the title
                // and text are set but the image is left as it was.
                try {
                    title.setText(json.get("title").toString());
                    text.setText(json.get("description").toString());
                    Picasso.get().load(json.get("image").toString()).into(main);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The call-to-action button and the main image both route their taps to
                // Original.click().
                cta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Original.click();
                    }
                });

                main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Original.click();
                    }
                });
            } else {

                view.findViewById(R.id.native_outer_view).setVisibility(View.GONE);
                Original.refresh();
            }
        }
    }

    /**
     * Subtracts every slot that sits before the position and is not a skin. position / 5 counts
     * the ad slots 5, 10 and so on, and the extra 1 or 2 covers the button at 0 and, past position
     * 2, the cross-promo. Examples: 1 maps to 0, 3 to 1, 7 to 7 - 1 - 2 = 4, and 11 to 11 - 2 - 2
     * = 7.
     */
    private int checkRealPosition(int position) {
        if (position == 1) {
            return position - position / EVERY_POSITIONS_NATIVE_SHOWS - 1;
        }
        return (position - position / EVERY_POSITIONS_NATIVE_SHOWS - 2);
    }

    /**
     * Follows the same order as the lesson purchase, and coins equal to the price are enough.
     * After notifyDataSetChanged, the row's label switches to download, provided isFirstFragment
     * is true.
     */
    private void buySkin(int position, View view) {
        int price = itemsList.get(checkRealPosition(position)).getPrice();
        if (FileFavoriteShared.getCoinsCount() >= price) {
            ProduceUtilitesLink.addArrayCreatedLink(itemsList.get(checkRealPosition(position)).getImgName());

            FileFavoriteShared.setCoinsCount(FileFavoriteShared.getCoinsCount() - price);

            MainActivity.coinsCount.setText(String.valueOf(FileFavoriteShared.getCoinsCount()));

            notifyDataSetChanged();

            ProduceUtilitesLink.saveCreatedLink();

        } else {
            NotCoinDialog.showDialog(view.getContext());
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start an activity even from a context that is not an
     * Activity.
     */
    private static void startActivity(Context context, final Class<?> activity) {
        Intent intent = new Intent(context, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        if (itemsList != null) {
            return checkItemsCount();
        } else {
            return 0;
        }
    }

    /**
     * Walks positions from 1, counting each one that is neither 2 nor a multiple of 5 as a skin
     * slot, and returns the total row count. Example with 3 skins: positions 1, 3, 4 and 6 are
     * counted, and the result is 7 (positions 0 to 6, with 6 as the trailing native slot). With no
     * skins, the result is 2: the button plus a native slot at 1.
     */
    private int checkItemsCount() {
        int res = 0;
        int check = 1;

        // Using <= counts one slot past the last skin, and that slot becomes the trailing native
        // ad. The loop stops right after counting such a position, so the last position is never 2
        // or a multiple of 5.
        while (res <= itemsList.size()) {
            if (check != 2 && check % EVERY_POSITIONS_NATIVE_SHOWS != 0) {
                res++;
            }
            check++;
        }

        // Returns check, which is the number of positions walked, not res. This method is called
        // again for every position in getItemViewType and onBindViewHolder.
        return check;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Checks run in order: 0 first, then multiples of 5 (with 5 as the 300x250 ad), then 2, then
     * the last position. Every remaining position gets the default skin type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_BUTTON_GET_ALL_SKINS;
        } else if (position % EVERY_POSITIONS_NATIVE_SHOWS == 0) {
            if (position == EVERY_POSITIONS_NATIVE_SHOWS) {
                return ITEM_300_250;
            }

            return ITEM_NATIVE;
        } else if (position == 2) {
            return ITEM_CROSSPROMO;
        } else if (position == checkItemsCount() - 1) {
            return ITEM_NATIVE;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Keeps only the root view, so child views are looked up on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        ViewHolder(View itemView) {
            super(itemView);

            view = itemView;
        }
    }

    public interface OnClickListener {
        void onClick(SkinPrototype item);
    }
}
