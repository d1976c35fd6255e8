/*
 * Shows a splash screen while it reads the bundled json.json asset into a list of PagePrototype
 * pages and a localized app name, then hands both to MainActivity. Parsing runs on the main thread
 * inside onCreate. A background thread then waits up to _splashTime milliseconds, or less if the
 * user touches the screen. Its finally block starts MainActivity and finishes this activity, even
 * after an interruption, unless the user backed out or the splash is being recreated.
 */
package how.to.draw.cozycatcraft.weapons.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import how.to.draw.cozycatcraft.weapons.R;
import how.to.draw.cozycatcraft.weapons.model.PagePrototype;
import how.to.draw.cozycatcraft.weapons.utils.AnalyseSkinPrototype;
import how.to.draw.cozycatcraft.weapons.utils.Constant;
import how.to.draw.cozycatcraft.weapons.utils.FileFavoriteShared;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BasisActivity {
    /**
     * Cleared by a touch-down, which ends the waiting loop early.
     */
    protected boolean _isActive = true;
    /**
     * Wait in milliseconds, counted in 100 ms steps, so 3000 means up to 30 sleeps.
     */
    protected int _splashTime = 3000;
    final String TAG = "SplashActivity";
    private List<PagePrototype> modelsLists = new ArrayList<>();
    private String appName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences are set up before anything else, even before super.onCreate.
        FileFavoriteShared.initSharedReferences(this);
        // Window features must be requested before setContentView, so this runs ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.preloading);
        String language = Locale.getDefault().getLanguage();
        // English is the default key; only the ru, es and pt languages pick another name field.
        String name = "nameEn";
        switch (language) {
            case "ru":
                name = "nameRu";
                break;
            case "es":
                name = "nameEs";
                break;
            case "pt":
                name = "namePt";
                break;
        }

        try {
            JSONObject jsonRootObject = new JSONObject(loadJSONFromAsset("json.json"));

            appName = jsonRootObject.getString(name);
            JSONArray pagesArray = jsonRootObject.getJSONArray("pages");

            for (int i = 0; i < pagesArray.length(); i++) {
                // Each page gets a start offset of i times 15 for the parser, e.g. the third page
                // (i = 2) starts at 30.
                modelsLists.add(AnalyseSkinPrototype.parseJSON(pagesArray.getJSONObject(i), i * 15, language));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Thread splashThread = new Thread() {
            @Override
            public void run() {

                try {
                    int waited = 0;
                    try {
                        while (_isActive && (_splashTime > waited)) {
                            sleep(100);
                            // waited grows only while active; once a touch clears the flag, the
                            // loop condition ends the wait anyway.
                            if (_isActive) {
                                waited += 100;
                            }
                        }
                    } catch (InterruptedException e) {

                        Log.d(TAG, e.getMessage());
                    }
                } finally {
                    // A splash the user backed out of launches nothing, and one being recreated
                    // leaves the launch to the new splash's thread.
                    if (!isFinishing() && !isChangingConfigurations()) {
                        Intent intent = new Intent(SplashActivity.this,
                                MainActivity.class);
                        // The pages are copied into an ArrayList so the extra is Serializable,
                        // which MainActivity reads back with getSerializable.
                        intent.putExtra(Constant.PAGES_LIST, new ArrayList<>(modelsLists));
                        intent.putExtra(Constant.APP_NAME, appName);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
        splashThread.start();
    }

    public boolean onTouchEvent(MotionEvent evt) {

        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            _isActive = false;

        }
        return true;
    }

    /**
     * Reads the whole asset as UTF-8, using available() as the buffer size and a single read; it
     * returns null when an IOException is thrown.
     */
    public String loadJSONFromAsset(String nameJson) {
        String json = null;
        try {

            InputStream is = getAssets().open(nameJson);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }
}
