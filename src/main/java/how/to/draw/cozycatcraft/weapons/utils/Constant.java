/*
 * Shared constants: string keys, coin prices for content groups, item-count settings, home block
 * titles in English and Russian, and one image display options object. FolderWriter implements
 * this interface so it can use the download folder name directly.
 */
package how.to.draw.cozycatcraft.weapons.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public interface Constant {
    String APP_NAME = "application_name";
    String DOWNLOAD_DIR_WALLPAPER = "Minecraft";
    String DRAWING_MODEL = "drawing_model";
    String PAGES_LIST = "pages_list";
    String SPENDING_COINS_LIST = "SPENDING_COINS_LIST";
    String SPENDING_COINS_PROMO = "SPENDING_COINS_PROMO";
    String SPENDING_COINS_PAGES = "SPENDING_COINS_PAGES";
    String GETTING_COINS = "GETTING_COINS";
    String JSON_CROSS_PROMO_LINK = "https://crosspromo.example:1629/cross-promo";

    /**
     * Caches images in memory and on disk, and honors EXIF orientation. Images loaded from network
     * or disk fade in over 1500 ms, but not those from memory. Decoding uses RGB_565, which takes
     * two bytes per pixel instead of four.
     */
    DisplayImageOptions optionsCustomProgress = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheInMemory()
            .displayer(new FadeInBitmapDisplayer(1500, true, true, false))
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    int PRICE_FOR_SKINS = 10;
    int PRICE_FOR_MODS = 40;
    int PRICE_FOR_MAPS = 30;
    int PRICE_FOR_ALL_CONTENT = 50;
    int ITEM_NATIVE = 12;

    int ITEM_BUTTON_GET_ALL_SKINS = 8;

    /**
     * Both arrays hold four titles in the same order, so one index selects the matching title in
     * either language.
     */
    String [] HOME_BLOCK_LIST = {"Main characters" , "Unusual" , "Popular" , "Best"};

    String [] HOME_BLOCK_LIST_RU = {"Главные герои" , "Необычные" , "Популярные" , "Лучшие"};

}
