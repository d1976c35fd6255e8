/*
 * Robolectric tests that drive the main skin list and the skin viewer end to end. Each test starts
 * the main screen through AppStart.launch, reaches a list with page(), clicks rows found by
 * AppStart.row, and then checks row texts, coins kept by FileFavoriteShared, started intents,
 * toasts and files. Coins are granted through main.rewardListener.onInstallOffer, and idle()
 * follows so posted work runs before the list is read. Viewer tests build TrailerSkinsActivity
 * from the intent the list started, or from a hand-built one, and check the files written under
 * Minecraft on external storage.
 */
package how.to.draw.cozycatcraft.weapons;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import how.to.draw.cozycatcraft.weapons.activities.MainActivity;
import how.to.draw.cozycatcraft.weapons.activities.PlaceLandingActivity;
import how.to.draw.cozycatcraft.weapons.activities.TrailerSkinsActivity;
import how.to.draw.cozycatcraft.weapons.adapters.MainActivityFragmentAdapter;
import how.to.draw.cozycatcraft.weapons.model.CrossPreviewOfferingPrototype;
import how.to.draw.cozycatcraft.weapons.model.SkinPrototype;
import how.to.draw.cozycatcraft.weapons.utils.FileFavoriteShared;
import how.to.draw.cozycatcraft.weapons.utils.ProduceUtilitesLink;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 6: the skin feed, buying one or all skins, viewing and saving a skin. */
@RunWith(RobolectricTestRunner.class)
public class SkinsTest extends AppCase {

    /**
     * Gives the row's texts in the bracketed form AppStart.texts produces, for example
     * "[Shield][Unlock 10]"; a row with no text gives "".
     */
    private static String texts(RecyclerView list, int position) {
        return AppStart.texts(AppStart.row(list, position));
    }

    /** Lays the list out 320 px wide, as on the phone, and returns the height of row {@code position}. */
    private static int height(RecyclerView list, int position) {
        // The EXACTLY specs force a layout 2000 px tall, so the holder for the position is bound.
        // Without a layout, findViewHolderForAdapterPosition returns null and the next line would
        // throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.getHeight();
    }

    @Test
    public void feedLaysOutButtonPromoAdsAndSkinsInJsonOrder() throws Exception {
        MainActivity main = AppStart.launch(true);
        RecyclerView list = page(main, 0);
        assertEquals(8, list.getAdapter().getItemCount());
        // Skin rows carry type 0. The other codes mark the non-skin rows at positions 0, 2, 5 and
        // 7, so positions 1, 3, 4 and 6 hold the first four skins in JSON order.
        int[] types = {8, 0, 20, 0, 0, 18, 0, 14};
        for (int position = 0; position < types.length; position++) {
            assertEquals(types[position], list.getAdapter().getItemViewType(position));
        }
        assertEquals("[Unlock all skins][50]", texts(list, 0));
        assertEquals("[Sword][Download]", texts(list, 1));
        assertEquals("", texts(list, 2));
        assertEquals("[Shield][Unlock 10]", texts(list, 3));
        assertEquals("[Axe][Unlock 20]", texts(list, 4));
        assertEquals("[Pickaxe][Unlock 30]", texts(list, 6));
        assertEquals("", texts(list, 7));
        // The fifth skin, Trident, is shown on the third page rather than the first.
        assertEquals("[Trident][Download]", texts(page(main, 2), 1));
        // With no offer and no native ad, their rows take no space.
        assertEquals(0, height(list, 2));
        assertEquals(0, height(list, 7));
        assertTrue(height(list, 3) > 0);

        // A fresh adapter with one offer and one skin. Setting it on the same list lets height()
        // lay out row 2, now filled, and check that it takes space.
        MainActivityFragmentAdapter withOffer = new MainActivityFragmentAdapter(main, true, Collections.singletonList(
                new CrossPreviewOfferingPrototype("Game", "file:///android_asset/skins/axe.png", "market://details?id=a.b")));
        withOffer.setLists(Collections.singletonList(
                new SkinPrototype("assets://skins/sword.png", "", "sword.png", "1", "Sword", 0, "")));
        list.setAdapter(withOffer);
        assertEquals(View.VISIBLE, AppStart.row(list, 2).findViewById(R.id.native_outer_view).getVisibility());
        assertTrue(height(list, 2) > 0);
    }

    @Test
    public void buyingASkinTakesItsPriceAndKeepsItUnlockedWhileTooFewCoinsOpenTheDialog() throws Exception {
        MainActivity main = AppStart.launch(true);
        // 15 coins minus Shield's price of 10 leaves the 5 that the coin label shows. The row then
        // reads Download, and the name is stored in the saved-link JSON.
        main.rewardListener.onInstallOffer(15);
        idle();
        RecyclerView list = page(main, 0);
        AppStart.row(list, 3).findViewById(R.id.download_button).performClick();
        assertEquals("5", MainActivity.coinsCount.getText().toString());
        assertEquals("[Shield][Download]", texts(list, 3));
        assertTrue(FileFavoriteShared.getSaveCreatedLinkJson().contains("shield.png"));

        // Axe costs 20, more than the 5 left. The click opens the dialog, spends nothing and
        // leaves the row locked.
        AppStart.row(list, 4).findViewById(R.id.layout_main_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(5, FileFavoriteShared.getCoinsCount());
        assertEquals("[Axe][Unlock 20]", texts(list, 4));
        dialog.findViewById(R.id.button_cancel).performClick();
        assertFalse(dialog.isShowing());

        // A restart reads the bought skin back from the preferences.
        clear(ProduceUtilitesLink.class, "arrayCreatedLink");
        assertEquals("[Shield][Download]", texts(page(AppStart.launch(true), 0), 3));
    }

    @Test
    public void buyingAllSkinsLandsOnTheListOfAllSkinsUnlocked() throws Exception {
        MainActivity main = AppStart.launch(true);
        // 40 coins is below the price of 50 shown in row 0. The tap only opens the dialog, and no
        // activity is started.
        main.rewardListener.onInstallOffer(40);
        idle();
        RecyclerView list = page(main, 0);
        AppStart.row(list, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(40, FileFavoriteShared.getCoinsCount());
        assertNull(shadowOf(main).getNextStartedActivity());

        // 40 + 20 = 60 covers the price of 50, so the tap leaves 10 coins and starts the landing
        // screen.
        main.rewardListener.onInstallOffer(20);
        idle();
        AppStart.row(list, 0).performClick();
        assertEquals("10", MainActivity.coinsCount.getText().toString());
        // The landing is started from the application context, so it is read from the
        // application's shadow and needs FLAG_ACTIVITY_NEW_TASK.
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlaceLandingActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue((landing.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        PlaceLandingActivity place = Robolectric.buildActivity(PlaceLandingActivity.class, landing).setup().get();
        RecyclerView all = (RecyclerView) place.getSupportFragmentManager().getFragments().get(0).getView();
        String[] names = {"Sword", "Shield", "Axe", "Pickaxe", "Trident", "Dagger", "Hammer", "Spear"};
        // Row indexes of the eight skins in the landing list. Rows 0, 2, 5 and 10 hold the
        // non-skin rows and are skipped.
        int[] rows = {1, 3, 4, 6, 7, 8, 9, 11};
        for (int i = 0; i < names.length; i++) {
            assertEquals("[" + names[i] + "][Download]", texts(all, rows[i]));
            assertTrue(FileFavoriteShared.getSaveCreatedLinkJson().contains(names[i].toLowerCase() + ".png"));
        }
        // The main list, still alive, shows Pickaxe unlocked as well.
        assertEquals("[Pickaxe][Download]", texts(list, 6));
        AppStart.row(all, 11).findViewById(R.id.download_button).performClick();
        assertEquals("spear.png", shadowOf(place).getNextStartedActivity().getStringExtra("imageName"));
    }

    /**
     * For an unlocked row, the download button starts TrailerSkinsActivity. The helper builds that
     * activity from the captured intent.
     */
    private static TrailerSkinsActivity openViewer(MainActivity main, int row) {
        AppStart.row(page(main, 0), row).findViewById(R.id.download_button).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TrailerSkinsActivity.class, viewer).setup().get();
    }

    private static File saved(String name) {
        // saved("") gives the folder itself, which the success toast names.
        return new File(Environment.getExternalStorageDirectory(), "Minecraft/" + name);
    }

    @Test
    public void viewerShowsTheSkinAndSavesItsAssetOnceStorageIsAllowed() throws Exception {
        MainActivity main = AppStart.launch(true);
        TrailerSkinsActivity viewer = openViewer(main, 1);
        assertEquals("sword", ((TextView) viewer.findViewById(R.id.txt_skin_name)).getText().toString());
        assertEquals("Blades", viewer.getSupportActionBar().getTitle());

        // Without the permission, the first tap only requests READ_EXTERNAL_STORAGE and writes no
        // file.
        viewer.findViewById(R.id.btn_download).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(saved("sword.png").exists());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission is granted and the result is delivered by hand with request code 1;
        // saving happens only then.
        viewer.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Reads the asset in one call into 1000 bytes and trims the buffer to the count read, so
        // the comparison holds only while the asset fits.
        byte[] asset = new byte[1000];
        int size = viewer.getAssets().open("skins/sword.png").read(asset);
        assertArrayEquals(java.util.Arrays.copyOf(asset, size), Files.readAllBytes(saved("sword.png").toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to "));

        // With storage removed, the save fails and the error toast is shown instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        viewer.findViewById(R.id.btn_download).performClick();
        assertEquals("Could not save the skin", ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.button_create_skin).performClick();
        assertEquals("market://details?id=skin.editor.minecraftpe", shadowOf(viewer).getNextStartedActivity().getDataString());
    }

    /** Taps download and returns the toast that the finished download shows. */
    private static String download(TrailerSkinsActivity viewer) throws InterruptedException {
        // The reset keeps an earlier toast from being returned. The loop polls up to 50 times, 100
        // ms apart (about 5 s), and runs idle() each time so the toast posted by the background
        // download reaches the main looper. It returns null if no toast comes in time.
        ShadowToast.reset();
        viewer.findViewById(R.id.btn_download).performClick();
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void viewerDownloadsALinkedSkinAndNeedsAConnection() throws Exception {
        byte[] skin = {1, 2, 3, 4, 5};
        // Port 0 lets the system pick a free loopback port, and backlog 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only /axe.png is served, with a content length of 5 bytes. The JDK server answers any
        // other path with 404, which the /gone.png case relies on.
        server.createContext("/axe.png", exchange -> {
            exchange.sendResponseHeaders(200, skin.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(skin);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            // With a linkUrl set, the saved bytes must come from the server, which is checked
            // against the five bytes rather than the asset.
            Intent intent = new Intent(app, TrailerSkinsActivity.class).putExtra("imageUrl", "assets://skins/axe.png")
                    .putExtra("linkUrl", "http://localhost:" + server.getAddress().getPort() + "/axe.png")
                    .putExtra("imageName", "axe.png").putExtra("contentPath", "");
            TrailerSkinsActivity viewer = Robolectric.buildActivity(TrailerSkinsActivity.class, intent).setup().get();
            // The toast names the folder without a trailing slash, so one is stripped from the
            // expected path.
            assertEquals("Saved to " + saved("").getPath().replaceAll("/$", ""), download(viewer));
            assertArrayEquals(skin, Files.readAllBytes(saved("axe.png").toPath()));

            // A link the server does not have is told as an error, not as saved.
            intent.putExtra("linkUrl", "http://localhost:" + server.getAddress().getPort() + "/gone.png").putExtra("imageName", "gone.png");
            // The same intent, with its extras replaced, builds a second viewer for the missing
            // file.
            assertEquals("Could not save the skin", download(Robolectric.buildActivity(TrailerSkinsActivity.class, intent).setup().get()));
            assertFalse(saved("gone.png").exists());

            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
            // With no active network, the viewer refuses to download. The toast is checked
            // straight after the click, without polling.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            viewer.findViewById(R.id.btn_download).performClick();
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
