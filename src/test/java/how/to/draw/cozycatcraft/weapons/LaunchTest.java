/*
 * Each test launches the app or builds MainActivity straight from an intent, then checks what the
 * main screen shows. MainActivity exposes its pager adapter, coin view and current page name as
 * static fields, which the tests read directly. Anything global that a test changes, like the
 * default locale or the SDK's listener list, is reset or cleared inside that test.
 */
package how.to.draw.cozycatcraft.weapons;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.appwall.utils.AppwallRewardListener;

import how.to.draw.cozycatcraft.weapons.activities.MainActivity;
import how.to.draw.cozycatcraft.weapons.activities.SplashActivity;
import how.to.draw.cozycatcraft.weapons.fragments.FirstPiece;
import how.to.draw.cozycatcraft.weapons.fragments.SecondPiece;
import how.to.draw.cozycatcraft.weapons.model.PagePrototype;
import how.to.draw.cozycatcraft.weapons.utils.FileFavoriteShared;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2 and 12: launch, the main screen, its ads and its life after it closes or its process dies. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppCase {

    @Test
    public void launcherOpensMainScreenWithThePagesOfJson() throws Exception {
        // Launched without a tap, the splash waits its full time before starting MainActivity.
        MainActivity main = AppStart.launch(false);
        assertEquals("How to Draw Weapons", main.getSupportActionBar().getTitle());
        assertEquals("0", MainActivity.coinsCount.getText().toString());
        String[] names = {"Blades", "Bows", "Heavy", "Blunt"};
        // Page types alternate by index, FirstPiece for even pages and SecondPiece for odd ones,
        // as parsed from json.json.
        Class<?>[] pieces = {FirstPiece.class, SecondPiece.class, FirstPiece.class, SecondPiece.class};
        assertEquals(4, MainActivity.adapter.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], MainActivity.adapter.getPageTitle(i));
            assertEquals(pieces[i], MainActivity.adapter.getItem(i).getClass());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabLayout).getVisibility());
    }

    @Test
    public void appAndPageNamesFollowTheLanguageAndATapEndsTheWait() throws Exception {
        Locale before = Locale.getDefault();
        // Each row holds a language code, the expected app name and the first page's name. German
        // has no entry of its own, so it gets the English texts.
        String[][] cases = {{"ru", "Как рисовать оружие", "Клинки"}, {"es", "Cómo dibujar armas", "Espadas"},
                {"pt", "Como desenhar armas", "Lâminas"}, {"de", "How to Draw Weapons", "Blades"}};
        try {
            for (String[] language : cases) {
                Locale.setDefault(new Locale(language[0]));
                long started = System.currentTimeMillis();
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                splash.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
                Intent next = null;
                // Polls up to 30 times at 100 ms. The assertion below then requires that the tap
                // cut the wait to under two seconds.
                for (int i = 0; i < 30 && next == null; i++) {
                    Thread.sleep(100);
                    next = shadowOf(splash).getNextStartedActivity();
                }
                assertTrue(System.currentTimeMillis() - started < 2000);
                assertEquals(language[1], next.getStringExtra("application_name"));
                List<PagePrototype> pages = (List<PagePrototype>) next.getSerializableExtra("pages_list");
                assertEquals(language[2], pages.get(0).getPageName());
            }
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void onePageHidesTheTabs() {
        ArrayList<PagePrototype> pages = new ArrayList<>();
        pages.add(new PagePrototype("Only", new ArrayList<>()));
        // Builds MainActivity from a minimal intent with a single empty page, with no splash
        // involved.
        pages.get(0).setDrawingModelsList(new ArrayList<>());
        Intent intent = new Intent().putExtra("pages_list", pages)
                .putExtra("application_name", "One");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.tabLayout).getVisibility());
    }

    @Test
    public void bannerHidesOnTheLockedFourthPageAndBothAdBranchesRun() throws Exception {
        MainActivity main = AppStart.launch(true);
        ViewPager pager = main.findViewById(R.id.pager);
        View banner = main.findViewById(R.id.banner_view);
        pager.setCurrentItem(3, false);
        idle();
        // MainActivity.current holds the name of the page on screen, here the fourth.
        assertEquals("Blunt", MainActivity.current);
        assertEquals(View.GONE, banner.getVisibility());
        pager.setCurrentItem(1, false);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A second run takes the other side of the launch-count alternation.
        AppStart.launch(true);
    }

    @Test
    public void aClosedMainScreenTakesNoRewardAndNoLongerRefreshesItsList() throws Exception {
        // The SDK keeps its reward listeners in a static list that outlives single screens, so it
        // is emptied to leave only the listeners of this test's screens.
        Field field = SDKManager.class.getDeclaredField("rewardListeners");
        field.setAccessible(true);
        List<AppwallRewardListener> listeners = (List<AppwallRewardListener>) field.get(null);
        listeners.clear();
        MainActivity main = AppStart.launch(true);
        ActivityController<MainActivity> closed = AppStart.open(main.getIntent(), null);
        int[] refreshes = new int[2];
        MainActivity[] screens = {main, closed.get()};
        for (int i = 0; i < 2; i++) {
            // A final copy of the index for the anonymous observer below.
            int screen = i;
            page(screens[i], 0).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    refreshes[screen]++;
                }
            });
        }
        closed.pause().stop().destroy();
        // 31 seconds of main-looper time pass, enough for the periodic list refresh to run. The
        // live screen refreshes, while the destroyed one must not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(refreshes[0] > 0);
        assertEquals(0, refreshes[1]);

        // One offer install, as the SDK reports it to every listener it holds.
        for (AppwallRewardListener listener : new ArrayList<>(listeners)) {
            listener.onInstallOffer(5);
        }
        idle();
        // Two screens registered listeners. A total of 5 rather than 10 shows that only the live
        // screen credits coins.
        assertEquals(5, FileFavoriteShared.getCoinsCount());
    }

    @Test
    public void mainScreenRestoredAfterItsProcessWasKilledShowsItsPages() throws Exception {
        MainActivity main = AppStart.launch(true);
        int lessons = page(main, 1).getAdapter().getItemCount();
        Bundle state = new Bundle();
        // A second screen saves its state into the bundle, as the system does before killing the
        // process. A third screen is then created from that bundle.
        AppStart.open(main.getIntent(), null).pause().saveInstanceState(state).stop();
        MainActivity restored = AppStart.open(main.getIntent(), state).get();
        assertEquals("[Sword][Download]", AppStart.texts(AppStart.row(page(restored, 0), 1)));
        assertEquals(lessons, page(restored, 1).getAdapter().getItemCount());
    }
}
