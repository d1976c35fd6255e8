/*
 * Reads the SketchPrototype passed under DRAWING_MODEL and builds one spinner entry per lesson
 * image. Every selection goes through showStep, which reads the image list and the text list at
 * the same position. The first step is shown directly at the end of onCreate, so the screen is
 * filled without waiting for a selection event.
 */
package how.to.draw.cozycatcraft.weapons.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import how.to.draw.cozycatcraft.weapons.R;
import how.to.draw.cozycatcraft.weapons.adapters.UsagerRangeAdapter;
import how.to.draw.cozycatcraft.weapons.model.SketchPrototype;
import how.to.draw.cozycatcraft.weapons.utils.Constant;

/**
 * Shows one drawing lesson a step at a time: the step's image and text, chosen from a spinner of
 * steps drawn "k/N".
 */
public class LessonsActivity extends BasisActivity implements Constant {
    private SketchPrototype lesson;
    private ImageView lessonImage;
    private TextView lessonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lessons);
        lesson = (SketchPrototype) getIntent().getSerializableExtra(DRAWING_MODEL);
        setTitle(lesson.getImageName());
        setSupportActionBar(findViewById(R.id.toolbar));
        lessonImage = findViewById(R.id.lesson_image);
        lessonText = findViewById(R.id.lesson_text);
        // The step count comes from the image list alone, and the adapter gets only the numbers: a
        // two-image lesson gives {"1", "2"}, which the spinner shows as "1/2" and "2/2".
        String[] steps = new String[lesson.getLessonImages().size()];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = String.valueOf(i + 1);
        }
        Spinner spinner = findViewById(R.id.spinner_steps);
        spinner.setAdapter(new UsagerRangeAdapter(this, R.layout.item_list_spiners, steps));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showStep(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        showStep(0);
    }

    /**
     * The step is a zero-based spinner position. Both lists are read at it, so getLessonTexts
     * needs an entry at every index that getLessonImages has.
     */
    private void showStep(int step) {
        Picasso.get().load(lesson.getLessonImages().get(step)).into(lessonImage);
        lessonText.setText(lesson.getLessonTexts().get(step));
    }
}
