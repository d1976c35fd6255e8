/*
 * Shows one skin: its image, loaded from imageUrl with the Universal Image Loader, its name with
 * the .png part stripped, and a 300x250 rectangle ad. The download button saves the skin in one of
 * two ways, depending on which of the linkUrl and contentPath extras is empty. Once storage
 * permission is granted, either PictureDownload fetches linkUrl or FolderWriter copies
 * contentPath out of the assets. The layout is chosen from the screen diagonal that getScreenInch
 * works out, and the title comes from MainActivity.current.
 */
package how.to.draw.cozycatcraft.weapons.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.inappertising.ads.views.BannerView;
import com.inappertising.ads.views.RectangleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import how.to.draw.cozycatcraft.weapons.R;
import how.to.draw.cozycatcraft.weapons.utils.AdsUtilites;
import how.to.draw.cozycatcraft.weapons.utils.Constant;
import how.to.draw.cozycatcraft.weapons.utils.ExploreConectionIthernet;
import how.to.draw.cozycatcraft.weapons.utils.FolderWriter;
import how.to.draw.cozycatcraft.weapons.utils.PictureDownload;

import java.io.File;
import java.io.FileNotFoundException;

public final class TrailerSkinsActivity extends BasisActivity implements View.OnClickListener, Constant {

    /**
     * These four values come from the launching Intent's extras, and the download checks compare
     * linkUrl and contentPath against empty.
     */
    private String imageUrl;
    private String imageName;
    private String contentPath;
    private String linkUrl;
    private int screenInch;
    /**
     * Request code that onRequestPermissionsResult matches before resuming a download.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // screenInch must be computed before the layout is chosen just below.
        getScreenInch();
        // Diagonals of 6 inches or less get the small layout; for example, a 5-inch phone uses
        // act_skintrailer_small.
        if (screenInch <= 6) {
            setContentView(R.layout.act_skintrailer_small);
        } else {
            setContentView(R.layout.act_skintrailer);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imageUrl = extras.getString("imageUrl");
            linkUrl = extras.getString("linkUrl");
            imageName = extras.getString("imageName");
            contentPath = extras.getString("contentPath");
        } else {
            onBackPressed();
        }
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                // On API 22 and above, storage permission is checked first; when it is not yet
                // granted, the save resumes in onRequestPermissionsResult. Once it is granted, a
                // skin is saved from its link or from its bundled asset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_STORAGE_PERMISSION);
                } else if (!linkUrl.isEmpty() && contentPath.isEmpty()) {
                    // The remote download runs only when a link is present and there is no
                    // asset path.
                    if (ExploreConectionIthernet.internetEnabled(this)) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        new PictureDownload(this, linkUrl, imageName).execute(linkUrl);
                    } else {
                        Toast.makeText(this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                    }
                } else if (linkUrl.isEmpty() && !contentPath.isEmpty()) {

                    String path = FolderWriter.writeSkinBitmap(contentPath, getAssets(), imageName);

                    // FolderWriter returns null when the copy fails, which selects the error
                    // toast.
                    if (path != null) {
                        Toast.makeText(this, getString(R.string.download_toast) + " " + Environment.getExternalStorageDirectory() + File.separator + DOWNLOAD_DIR_WALLPAPER, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.t_save_error), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.button_create_skin: {
                // Opens the store listing of a skin editor through the market URI scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=skin.editor.minecraftpe"));
                startActivity(intent);
                break;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Goes ahead only for this request code with exactly one result that is a grant; a denial
        // does nothing.
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!linkUrl.isEmpty() && contentPath.isEmpty()) {
                if (ExploreConectionIthernet.internetEnabled(this)) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    new PictureDownload(this, linkUrl, imageName).execute(linkUrl);

                    try {
                        // After starting the download, also inserts imageName into the media store
                        // with fixed title and description; a FileNotFoundException is only
                        // logged.
                        MediaStore.Images.Media.insertImage(getContentResolver(), imageName, "test", "test2");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A skin saved from its bundled asset goes the same way as a tap once granted.
                onClick(findViewById(R.id.btn_download));
            }


        }
    }


    private void initView() {
        // The title is whatever page MainActivity last reported.
        setTitle(MainActivity.current);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.button_create_skin).setOnClickListener(this);
        ImageView skinImage = findViewById(R.id.skin_image);
        TextView skinName = findViewById(R.id.txt_skin_name);
        RectangleView rectangle = findViewById(R.id.rectangle_view);


        ImageLoader.getInstance().displayImage(imageUrl, skinImage, optionsCustomProgress);
        // The pattern is a regular expression, so the dot matches any character: "sword.png"
        // becomes "sword".
        skinName.setText(imageName.replaceAll("(.png)", ""));

        findViewById(R.id.btn_download).setOnClickListener(this);

        init300x250(rectangle);


    }


    /**
     * Loads the rectangle ad in the background, showing the view once an ad loads and hiding it
     * when loading fails.
     */
    private void init300x250(final RectangleView rectangleView) {
        if (rectangleView != null) {
            rectangleView.loadAd(AdsUtilites.getAdParams300(this));
            rectangleView.setLoadingOnBackground(true);
            rectangleView.setListener(new BannerView.Listener() {
                @Override
                public void onAdLoaded() {
                    rectangleView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoadFailed() {
                    rectangleView.setVisibility(View.GONE);
                }
            });

        }


    }


    /**
     * Takes the diagonal in inches from the width and height divided by their dpi. It rounds up
     * when the fraction is at least .5 and the width exceeds 500 px, and otherwise truncates. For
     * example, 1080x1920 at 420 dpi gives 2.571 and 4.571 inches, so about 5.245; the fraction is
     * below .5, so the result is 5.
     */
    public void getScreenInch() {
        screenInch = 4;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double diagonal = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        if ((diagonal % 1.0 >= 0.5) && dm.widthPixels > 500) {
            screenInch = (int) (diagonal + 1);
        } else {
            screenInch = (int) diagonal;
        }

    }
}
