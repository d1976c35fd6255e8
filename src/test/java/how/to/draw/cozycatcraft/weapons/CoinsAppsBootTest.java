/*
 * Each test starts the app through AppStart.launch, where true taps the splash screen to skip its
 * wait. It then drives views, listeners or broadcasts and checks the outcome through Robolectric
 * shadows. AppCase clears the static preference and link stores before each test, so coin counts
 * start from zero.
 */
package how.to.draw.cozycatcraft.weapons;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import how.to.draw.cozycatcraft.weapons.activities.CrossindexActivity;
import how.to.draw.cozycatcraft.weapons.activities.MainActivity;
import how.to.draw.cozycatcraft.weapons.receivers.BeginAutoServices;
import how.to.draw.cozycatcraft.weapons.receivers.InstallAppReceiver;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9, 10 and 11: earning coins, the more-apps list, start on boot and watching installs. */
@RunWith(RobolectricTestRunner.class)
public class CoinsAppsBootTest extends AppCase {

    @Test
    public void rewardRaisesAndKeepsTheCoins() throws Exception {
        MainActivity main = AppStart.launch(true);
        main.findViewById(R.id.layout_coins).performClick();
        // Rewards arrive straight through the activity's listener, as the ad SDK would report
        // them. Starting from 0, 7 then 5 gives 12, and the toast names only the latest reward.
        main.rewardListener.onInstallOffer(7);
        main.rewardListener.onInstallOffer(5);
        idle();
        assertEquals("You got 5 coins", ShadowToast.getTextOfLatestToast());
        assertEquals("12", MainActivity.coinsCount.getText().toString());
        // The count is also read back from the "FileFavoriteShared" preferences under
        // "coins_count", to show it outlives the screen.
        assertEquals(12, RuntimeEnvironment.getApplication().getSharedPreferences("FileFavoriteShared", 0)
                .getInt("coins_count", 0));
    }

    /**
     * Finds the open popup menu: the first window that holds a view with appcompat's title id,
     * then the first ListView inside it. Returns null when no window matches.
     */
    private static ListView popupList() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            ListView list = view.findViewById(android.support.v7.appcompat.R.id.title) == null ? null : find(view);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first ListView met, or null when the subtree has none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((android.view.ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void moreSkinsOpensTheListOfPromotedAppsAndInstallOpensTheStore() throws Exception {
        MainActivity main = AppStart.launch(true);
        main.findViewById(R.id.action_dots).performClick();
        idle();
        ListView popup = popupList();
        // texts wraps each TextView in brackets, so they are stripped before comparing with the
        // plain label.
        assertEquals("More skins", AppStart.texts(popup.getChildAt(0)).replaceAll("[\\[\\]]", ""));
        popup.performItemClick(popup.getChildAt(0), 0, 0);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(CrossindexActivity.class.getName(), more.getComponent().getClassName());
        // This instance is built while the static JSON is still empty, so its list has no rows.
        CrossindexActivity empty = Robolectric.buildActivity(CrossindexActivity.class, more).setup().get();
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // This instance is discarded. Its constructor only stores the JSON in the static field,
        // which the next instance the system builds reads in onCreate.
        new CrossindexActivity(new JSONObject("{\"applications\": ["
                + "{\"title\": \"Maps\", \"description\": \"New maps\", \"iconUri\": \"file:///android_asset/draw/bow.png\", \"packageName\": \"com.example.maps\"},"
                + "{\"title\": \"Mods\", \"description\": \"New mods\", \"iconUri\": \"file:///android_asset/draw/mace.png\", \"packageName\": \"com.example.mods\"}]}"));
        CrossindexActivity apps = Robolectric.buildActivity(CrossindexActivity.class, more).setup().get();
        RecyclerView list = apps.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View mods = AppStart.row(list, 1);
        assertEquals("[Mods][New mods][Install]", AppStart.texts(mods));
        // packageNames follows the JSON's order and is refilled on each creation.
        assertEquals(Arrays.asList("com.example.maps", "com.example.mods"), CrossindexActivity.packageNames);
        mods.findViewById(R.id.button).performClick();
        // The Install button opens the store page whose id is the row's package name.
        assertEquals(Uri.parse("market://details?id=com.example.mods"), shadowOf(apps).getNextStartedActivity().getData());
    }

    @Test
    public void bootStartsTheServiceThatRegistersTheInstallReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // BOOT_COMPLETED reaches the manifest's receiver, which is expected to start
        // BeginAutoServices. Running the service's start command then registers an
        // InstallAppReceiver at runtime.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BeginAutoServices.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BeginAutoServices.class, service).create().startCommand(0, 1);
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof InstallAppReceiver;
        }
        assertTrue(registered);

        // The system addresses package broadcasts to the manifest's receiver: one installed app, one unknown.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.maps";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // The shadow package manager is told of this package so that a lookup by name finds it,
        // while the second name stays unknown.
        shadowOf(app.getPackageManager()).installPackage(installed);
        // Asserts nothing: this part passes when both broadcasts are handled without an exception.
        for (String name : new String[]{"com.example.maps", "com.example.unknown"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name))
                    .setClass(app, InstallAppReceiver.class));
            idle();
        }
    }
}
