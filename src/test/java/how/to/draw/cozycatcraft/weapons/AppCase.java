package how.to.draw.cozycatcraft.weapons;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import how.to.draw.cozycatcraft.weapons.activities.MainActivity;
import how.to.draw.cozycatcraft.weapons.utils.FileFavoriteShared;
import how.to.draw.cozycatcraft.weapons.utils.ProduceUtilitesLink;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts as a fresh install: the app's static stores are dropped and the phone is set up.
 */
public abstract class AppCase {

    @Before
    public void freshInstall() throws Exception {
        clear(FileFavoriteShared.class, "sPref");
        clear(ProduceUtilitesLink.class, "arrayCreatedLink");
        AppStart.phone();
    }

    protected static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The list of page {@code page} of the main screen. */
    public static RecyclerView page(MainActivity main, int page) {
        return (RecyclerView) main.getSupportFragmentManager().getFragments().get(page).getView();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
