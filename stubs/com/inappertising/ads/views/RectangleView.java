/*
 * Stand-in for the ad SDK's 300x250 rectangle view, which no registry serves: a banner view that
 * fetches no ad.
 */
package com.inappertising.ads.views;

import android.content.Context;
import android.util.AttributeSet;

public class RectangleView extends BannerView {
    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
