package how.to.draw.cozycatcraft.weapons.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.inappertising.ads.views.BannerView;
import com.inappertising.ads.views.RectangleView;

/**
 * Shows a 300x250 rectangle in a dialog once the ad SDK has loaded one; nothing shows while no ad
 * comes.
 */
public class BannerAds300x250 {

    public static void from(final Activity activity) {
        final RectangleView rectangleView = new RectangleView(activity, null);
        rectangleView.setListener(new BannerView.Listener() {
            @Override
            public void onAdLoaded() {
                new AlertDialog.Builder(activity).setView(rectangleView).show();
            }

            @Override
            public void onAdLoadFailed() {
                rectangleView.destroy();
            }
        });
        rectangleView.loadAd(AdsUtilites.getAdParams300(activity));
    }
}
