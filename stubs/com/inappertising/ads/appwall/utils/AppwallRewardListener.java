/*
 * Stand-in for the ad SDK's offer-wall reward callback, which no registry serves.
 */
package com.inappertising.ads.appwall.utils;

public interface AppwallRewardListener {
    void onInstallOffer(int coins);
}
