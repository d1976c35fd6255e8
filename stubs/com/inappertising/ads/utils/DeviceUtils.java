/*
 * Stand-in for the ad SDK's device helpers, which no registry serves: sizes from the screen.
 */
package com.inappertising.ads.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.inappertising.ads.ad.AdSize;

public class DeviceUtils {
    public static AdSize getAdSizeBanner(Context context) {
        return AdSize.SMART_BANNER;
    }

    public static AdSize getFullScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdSize((int) (metrics.widthPixels / metrics.density), (int) (metrics.heightPixels / metrics.density));
    }

    public static AdSize getAdSizeIntestitial(Context context) {
        return getFullScreenSize(context);
    }
}
