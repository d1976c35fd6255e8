/*
 * Stand-in for the ad SDK's entry point, which no registry serves: it keeps what the app hands it
 * and counts the app's runs, but fetches and shows no ad, and its offer wall never pays.
 */
package com.inappertising.ads;

import android.content.Context;

import com.inappertising.ads.ad.AdSize;
import com.inappertising.ads.appwall.utils.AppwallRewardListener;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {
    private static final List<AdParams> adsTypes = new ArrayList<>();
    private static final List<AppwallRewardListener> rewardListeners = new ArrayList<>();

    public static void addAdsType(List<AdParams> params, AdListener listener) {
        adsTypes.addAll(params);
    }

    public static void loadAppwallConfig(Context context, boolean incent) {
    }

    public static void addRewardListener(AppwallRewardListener listener) {
        rewardListeners.add(listener);
    }

    public static void removeRewardListener(AppwallRewardListener listener) {
        rewardListeners.remove(listener);
    }

    /**
     * The offer wall shows nothing here, so no listener is ever rewarded.
     */
    public static void showIncentAppWall(Context context, boolean closeable, String title, boolean fullScreen,
                                         String currency, int rate) {
    }

    /**
     * Counts the calls, one a run of the main screen, in the SDK's own preferences.
     */
    public static int getCountRunning(Context context) {
        android.content.SharedPreferences preferences = context.getSharedPreferences("sdk_manager", Context.MODE_PRIVATE);
        int count = preferences.getInt("count_running", 0) + 1;
        preferences.edit().putInt("count_running", count).apply();
        return count;
    }

    public static Interstitial createInterstitialAd(Context context, AdListener listener) {
        return new Interstitial();
    }

    public static class AdParams {
        public AdParams(String placementKey, boolean preload, AdSize size) {
        }
    }

    public static class AdListener {
    }
}
