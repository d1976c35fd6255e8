/*
 * Wraps one private SharedPreferences file that holds the coin balance, a fourth-fragment unlock
 * flag, an ad timestamp, a stored ad height and a JSON string of created links.
 * initSharedReferences must run before any getter or setter, since all of them use the static
 * sPref and throw NullPointerException while it is null. Setters use apply, which writes to disk
 * asynchronously.
 */
package how.to.draw.cozycatcraft.weapons.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FileFavoriteShared {
    private static final String APP_SHARED_PREFS = "FileFavoriteShared";
    private static final String COINS_COUNT = "coins_count";
    private static final String IS_SECOND_FRAGMENT_UNLOCKED = "is_second_fragment_unlocked";
    private static final String IS_THIRD_FRAGMENT_UNLOCKED = "is_third_fragment_unlocked";
    private static final String IS_FOURTH_FRAGMENT_UNLOCKED = "is_fourth_fragment_unlocked";
    private static final String TIME_ADS_SHOWED = "time_ads_showed";
    private static final String HEIGHT_300_250 = "HEIGHT_300_250";
    private static final String CREATED_LINK_JSON = "created_list_json";

    private static SharedPreferences sPref;

    /**
     * Only the first call creates sPref. Later calls keep it, even when given another Context.
     */
    public static void initSharedReferences(Context context) {
        if (sPref == null) {
            sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        }
    }

    static long getAdsTime() {
        return sPref.getLong(TIME_ADS_SHOWED, 0);
    }

    static void setAdsTime(long time) {
        SharedPreferences.Editor e = sPref.edit();
        e.putLong(TIME_ADS_SHOWED, time);
        e.apply();
    }

    public static int getCoinsCount() {
        return sPref.getInt(COINS_COUNT, 0);
    }

    public static void setCoinsCount(int coinsCount) {
        SharedPreferences.Editor e = sPref.edit();
        e.putInt(COINS_COUNT, coinsCount);
        e.apply();
    }

    public static boolean isFourthFragmentUnlocked() {
        return sPref.getBoolean(IS_FOURTH_FRAGMENT_UNLOCKED, false);
    }

    /**
     * Returns an empty string until a list has been saved.
     */
    public static String getSaveCreatedLinkJson() {
        return sPref.getString(CREATED_LINK_JSON, "");
    }

    public static void setSaveCreatedLinksJson(String linksList) {
        SharedPreferences.Editor e = sPref.edit();
        e.putString(CREATED_LINK_JSON, linksList);
        e.apply();
    }

    /**
     * Defaults to 250 until setAdsHeight stores a value.
     */
    public static int getAdsHeight() {
        return sPref.getInt(HEIGHT_300_250, 250);
    }

    public static void setAdsHeight(int height) {
        SharedPreferences.Editor e = sPref.edit();
        e.putInt(HEIGHT_300_250, height);
        e.apply();
    }
}
