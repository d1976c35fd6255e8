/*
 * Keeps static state for a list of ad JSON objects: a rotating current index, list positions for
 * placing ads, click-through to an ad's url, and reading its beacons. get advances currentPosition
 * before it returns, so repeated calls cycle through the ads. click acts on the current ad through
 * the Activity given to setActivity, and it opens nothing until setActivity has been called.
 */
package how.to.draw.cozycatcraft.weapons.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Original {
    public static int state = -1;
    public static ArrayList<JSONObject> ads = new ArrayList<>();
    private static boolean refreshInProgress;
    public static int currentPosition;
    private static List<Integer> positionsToShow = new ArrayList<>();
    private static ArrayList<String> names = new ArrayList<>();
    private static List<Integer> adsPositionsList = new ArrayList<>();
    private static Activity activity;

    /**
     * Only sets refreshInProgress, and once it is set, later calls return at once.
     */
    public static void refresh() {
        if (refreshInProgress) {
            return;
        }
        refreshInProgress = true;
    }

    public static int total() {
        return ads == null ? 0 : ads.size();
    }

    /**
     * state starts at -1, so this returns false until something sets it to 0.
     */
    public static boolean isInitialized() {
        return state == 0;
    }

    /**
     * With 3 ads and currentPosition 2, the call wraps to 0 and returns ads.get(0). With no ads it
     * returns a new empty JSONObject.
     */
    public static JSONObject get() {
        getPosition();
        if (ads == null || ads.size() == 0)
            return new JSONObject();
        else
            return ads.get(currentPosition);
    }

    /**
     * With period 5, one ad gives [10] and two give [10, 15], while zero, three or more give [10,
     * 15, 19]. The returned list is the shared static one, which is cleared on each call.
     */
    public static List<Integer> positionsToShow(int period) {
        positionsToShow.clear();
        switch (total()) {
            case 1:
                positionsToShow.add(period * 2);
                break;
            case 2:
                positionsToShow.add(period * 2);
                positionsToShow.add(period * 3);
                break;
            default:
                positionsToShow.add(period * 2);
                positionsToShow.add(period * 3);
                positionsToShow.add((period * 4) - 1);
                break;
        }
        return positionsToShow;
    }

    /**
     * Adds one position per ad: with period 5 and 3 ads it gives [6, 12, 18], or [7, 13, 19] when
     * shiftAgain is true. It also returns a shared list that is cleared on each call.
     */
    public static List<Integer> adsPositions(int period, boolean shiftAgain) {
        adsPositionsList.clear();
        for (int i = 0; i < ads.size(); i++) {
            if (!shiftAgain) {
                adsPositionsList.add((i + 1) * period + i + 1);
            } else {
                adsPositionsList.add((i + 1) * period + i + 2);
            }
        }
        return adsPositionsList;
    }

    private static void getPosition() {
        currentPosition++;
        if (currentPosition >= ads.size()) {
            currentPosition = 0;
        }
    }

    public static int current() {
        return currentPosition;
    }

    public static void click() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(currentPosition).getString("url")));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the beacons strings of the ad at position into a local list. Any error, including an
     * out-of-range position, is printed and swallowed.
     */
    public static void itVisible(final int position) {
        try {
            JSONArray trackers = ads.get(position).getJSONArray("beacons");
            List<String> track = new ArrayList<String>();
            for (int i = 0; i < trackers.length(); i++) {
                track.add(trackers.getString(i));
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public static void setActivity(Activity activity1) {
        activity = activity1;
    }
}
