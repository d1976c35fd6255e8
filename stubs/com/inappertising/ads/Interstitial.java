/*
 * Stand-in for the ad SDK's interstitial, which no registry serves: it loads and shows no ad.
 */
package com.inappertising.ads;

public class Interstitial {
    public void preloadAd() {
    }
}
