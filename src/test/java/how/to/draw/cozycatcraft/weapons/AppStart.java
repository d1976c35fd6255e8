package how.to.draw.cozycatcraft.weapons;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import how.to.draw.cozycatcraft.weapons.activities.MainActivity;
import how.to.draw.cozycatcraft.weapons.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host (not a test: the test command leaves it out). It does the phone's
 * part, launches SplashActivity as the launcher does, hands over to the screen it starts and
 * prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Storage mounted and the manifest's content provider created, as on a phone. */
    public static void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(PicassoProvider.class, "how.to.draw.cozycatcraft.weapons.com.squareup.picasso");
    }

    /** Launches SplashActivity with the launcher's intent and returns the MainActivity it starts. */
    public static MainActivity launch(boolean tap) throws InterruptedException {
        phone();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("how.to.draw.cozycatcraft.weapons", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        if (tap) {
            splash.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return open(next, null).get();
    }

    /** Creates MainActivity from {@code next}, restoring {@code state} when it has one, and waits for its pages. */
    public static ActivityController<MainActivity> open(Intent next, Bundle state) throws InterruptedException {
        MainActivity.adapter = null;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next);
        if (state == null) {
            main.setup();
        } else {
            main.setup(state);
        }
        for (int i = 0; i < 100 && MainActivity.adapter == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /** The texts a row shows, in order. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Row {@code position} of a list as its adapter creates and binds it. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void start() throws InterruptedException {
        MainActivity main = launch(false);
        System.out.println("title: " + main.getSupportActionBar().getTitle());
        System.out.println("coins: " + MainActivity.coinsCount.getText());
        ViewPager pager = main.findViewById(R.id.pager);
        for (int i = 0; i < MainActivity.adapter.getCount(); i++) {
            System.out.println("tab " + i + ": " + MainActivity.adapter.getPageTitle(i) + " ("
                    + MainActivity.adapter.getItem(i).getClass().getSimpleName() + ")");
        }
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recyclerView);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            System.out.println("row " + position + ": " + texts(row(list, position)));
        }
    }
}
