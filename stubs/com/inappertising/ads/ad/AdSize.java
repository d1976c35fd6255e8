/*
 * Stand-in for the ad SDK's ad size, which no registry serves.
 */
package com.inappertising.ads.ad;

public class AdSize {
    public static final AdSize DEFAULT = new AdSize(0, 0);
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize RECTANGLE_300x250 = new AdSize(300, 250);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
