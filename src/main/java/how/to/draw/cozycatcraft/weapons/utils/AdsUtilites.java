/*
 * Builds ad request parameters from string resources for two ad formats: a smart banner under one
 * placement key and a 300x250 rectangle under another. Each call reads the app key, affiliate id,
 * publisher id and market from the given Context, so its resources must hold those strings.
 */
package how.to.draw.cozycatcraft.weapons.utils;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;

import how.to.draw.cozycatcraft.weapons.R;

public class AdsUtilites {

    public static AdParameters getAdParams(Context context) {
        return new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("r_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER)
                .build();
    }

    /**
     * Sets the same fields as getAdParams except for the placement key and the fixed 300x250 size,
     * and it also scales to fit.
     */
    public static AdParameters getAdParams300(Context context) {
        return new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("rr_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setScaleToFit(true)
                .setSize(AdSize.RECTANGLE_300x250)
                .build();
    }
}
