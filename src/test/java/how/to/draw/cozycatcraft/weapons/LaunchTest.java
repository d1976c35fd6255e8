package how.to.draw.cozycatcraft.weapons;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import how.to.draw.cozycatcraft.weapons.activities.MainActivity;
import how.to.draw.cozycatcraft.weapons.activities.SplashActivity;
import how.to.draw.cozycatcraft.weapons.fragments.FirstPiece;
import how.to.draw.cozycatcraft.weapons.fragments.SecondPiece;
import how.to.draw.cozycatcraft.weapons.model.PagePrototype;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2 and 12: launch, the main screen and its ads. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppCase {

    @Test
    public void launcherOpensMainScreenWithThePagesOfJson() throws Exception {
        MainActivity main = AppStart.launch(false);
        assertEquals("How to Draw Weapons", main.getSupportActionBar().getTitle());
        assertEquals("0", MainActivity.coinsCount.getText().toString());
        String[] names = {"Blades", "Bows", "Heavy", "Blunt"};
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
        String[][] cases = {{"ru", "Как рисовать оружие", "Клинки"}, {"es", "Cómo dibujar armas", "Espadas"},
                {"pt", "Como desenhar armas", "Lâminas"}, {"de", "How to Draw Weapons", "Blades"}};
        try {
            for (String[] language : cases) {
                Locale.setDefault(new Locale(language[0]));
                long started = System.currentTimeMillis();
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                splash.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
                Intent next = null;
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
            Locale.setDefault(before);
        }
    }

    @Test
    public void onePageHidesTheTabs() {
        ArrayList<PagePrototype> pages = new ArrayList<>();
        pages.add(new PagePrototype("Only", new ArrayList<>()));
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
        assertEquals("Blunt", MainActivity.current);
        assertEquals(View.GONE, banner.getVisibility());
        pager.setCurrentItem(1, false);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A second run takes the other side of the launch-count alternation.
        AppStart.launch(true);
    }
}
