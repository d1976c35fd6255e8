/*
 * Both ad hooks are empty, so calling them does nothing.
 */
package how.to.draw.cozycatcraft.weapons.utils;

import android.app.Activity;

public class UtilitesVideoAds {

    public static void preload(Activity activity){
    }

    public static void show() {
    }
}
