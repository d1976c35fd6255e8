/*
 * Each test launches the app with a tap and works on the second page's grid, where row 0 is a free
 * lesson and row 1 costs 15 coins. Rows are rebuilt through AppStart.row after each change,
 * because a row view holds only what was bound when it was created.
 */
package how.to.draw.cozycatcraft.weapons;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import how.to.draw.cozycatcraft.weapons.activities.LessonsActivity;
import how.to.draw.cozycatcraft.weapons.activities.MainActivity;
import how.to.draw.cozycatcraft.weapons.model.SketchPrototype;
import how.to.draw.cozycatcraft.weapons.utils.FileFavoriteShared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: the lesson grid, buying a lesson and following it step by step. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest extends AppCase {

    @Test
    public void lockedLessonIsBoughtThenOpensWhileTooFewCoinsOpenTheDialog() throws Exception {
        MainActivity main = AppStart.launch(true);
        RecyclerView grid = page(main, 1);
        assertEquals("[Bow]", AppStart.texts(AppStart.row(grid, 0)));
        View crossbow = AppStart.row(grid, 1);
        assertEquals("[Crossbow][15]", AppStart.texts(crossbow));

        crossbow.performClick();
        // With 0 coins the click opens a dialog instead of buying, and both the count and the
        // price stay as they were.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, FileFavoriteShared.getCoinsCount());
        assertEquals("[Crossbow][15]", AppStart.texts(AppStart.row(grid, 1)));

        main.rewardListener.onInstallOffer(20);
        idle();
        // With 20 coins the click buys the lesson: 20 - 15 leaves 5, and the buying click opens no
        // lesson.
        crossbow.performClick();
        assertEquals("5", MainActivity.coinsCount.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Re-bound after the purchase, the row shows no price, and only the next click starts
        // LessonsActivity with the lesson under "drawing_model".
        crossbow = AppStart.row(grid, 1);
        assertEquals("[Crossbow]", AppStart.texts(crossbow));
        crossbow.performClick();
        Intent lesson = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonsActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("Crossbow", ((SketchPrototype) lesson.getSerializableExtra("drawing_model")).getImageName());
    }

    @Test
    public void lessonShowsStepOneOfNThenTheStepChosen() throws Exception {
        MainActivity main = AppStart.launch(true);
        AppStart.row(page(main, 1), 0).performClick();
        LessonsActivity lesson = Robolectric.buildActivity(LessonsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        Spinner steps = lesson.findViewById(R.id.spinner_steps);
        TextView text = lesson.findViewById(R.id.lesson_text);
        assertEquals("Bow", lesson.getSupportActionBar().getTitle());
        // The Bow lesson has two images, so the spinner has two entries and starts on the first.
        assertEquals(2, steps.getCount());
        assertEquals("[1/2]", AppStart.texts(steps.getSelectedView()));
        assertEquals("Draw an arc", text.getText().toString());
        // Choosing position 1 shows step two's text.
        steps.setSelection(1);
        idle();
        assertEquals("[2/2]", AppStart.texts(steps.getSelectedView()));
        assertEquals("Draw the string", text.getText().toString());
    }
}
