/*
 * Runs the main screen of the app. onCreate registers the ad placements and reads the page list
 * and app name passed in the launching Intent. It then starts two asynchronous JSON requests and
 * sets up the toolbar, the coin counter and the banner. The tabbed ViewPager is built only in the
 * cross-promo callback, because TabFragmentPagerAdapter hands the parsed link list to each
 * FirstPiece page. Page changes write the static fragmentNumber and current fields, which other
 * screens read; TrailerSkinsActivity, for example, uses current as its title. Coins are stored
 * through FileFavoriteShared, and the app-wall reward listener adds to them and refreshes the
 * static coinsCount view.
 */
package how.to.draw.cozycatcraft.weapons.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdSize;
import com.inappertising.ads.appwall.utils.AppwallRewardListener;
import com.inappertising.ads.utils.DeviceUtils;
import com.inappertising.ads.views.BannerView;

import how.to.draw.cozycatcraft.weapons.R;
import how.to.draw.cozycatcraft.weapons.fragments.FirstPiece;
import how.to.draw.cozycatcraft.weapons.fragments.SecondPiece;
import how.to.draw.cozycatcraft.weapons.model.CrossPreviewOfferingPrototype;
import how.to.draw.cozycatcraft.weapons.model.PagePrototype;
import how.to.draw.cozycatcraft.weapons.utils.AdsUtilites;
import how.to.draw.cozycatcraft.weapons.utils.AnalyzeJson;
import how.to.draw.cozycatcraft.weapons.utils.BannerAds300x250;
import how.to.draw.cozycatcraft.weapons.utils.Constant;
import how.to.draw.cozycatcraft.weapons.utils.FileFavoriteShared;
import how.to.draw.cozycatcraft.weapons.utils.Original;
import how.to.draw.cozycatcraft.weapons.utils.ProduceUtilitesLink;
import how.to.draw.cozycatcraft.weapons.utils.UtilitesVideoAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MainActivity extends BasisActivity implements Constant {

    /**
     * Starts as an empty object, so the popup always has something to hand to CrossindexActivity;
     * it is replaced only when the promo request returns non-null JSON.
     */
    private JSONObject jsonObject = new JSONObject();

    private ViewPager pager;
    /**
     * Static so that code outside this activity can reach the pager adapter; createAdapter assigns
     * a new instance each time it runs.
     */
    public static TabFragmentPagerAdapter adapter;
    private TabLayout tabLayout;
    private FrameLayout appBarLayout;
    private List<PagePrototype> pagePrototypeList;
    /**
     * One-based number of the page last reported by the pager listener, e.g. position 2 gives 3.
     */
    public static int fragmentNumber;
    private String appName;
    private Fragment fragment = null;
    /**
     * Title of the page last reported by the pager listener; it stays unset until the pager first
     * reports a page.
     */
    public static String current;
    private List<CrossPreviewOfferingPrototype> mAppLinksList;
    private String language;
    /**
     * Static coin label, so the reward callback and other code can refresh it after the stored
     * count changes.
     */
    public static TextView coinsCount;
    private LinearLayout bannerLayout;
    private Interstitial interstitial;

    /**
     * The SDK calls this when an offer install earns coins. The callback may arrive off the main
     * thread, so the toast and the label update are posted through runOnUiThread.
     */
    public AppwallRewardListener rewardListener = new AppwallRewardListener() {
        @Override
        public void onInstallOffer(final int coins) {
            runOnUiThread(new Runnable() {
                @SuppressLint("StringFormatMatches")
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, String.format(getString(R.string.added_coins), coins), Toast.LENGTH_SHORT).show();
                    // The stored total is read, raised by the reward and written back, then read
                    // again for the label, so the text shows what was persisted.
                    FileFavoriteShared.setCoinsCount(FileFavoriteShared.getCoinsCount() + coins);
                    coinsCount.setText(String.valueOf(FileFavoriteShared.getCoinsCount()));
                }

            });


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        // Registers six placement names with their ad sizes before any ad view loads; the banner,
        // full-screen and interstitial sizes come from the device, the others are fixed.
        List<SDKManager.AdParams> adsParams = new ArrayList<>();
        adsParams.add(new SDKManager.AdParams("r_game", false, DeviceUtils.getAdSizeBanner(this)));
        adsParams.add(new SDKManager.AdParams("vr_game", false, DeviceUtils.getFullScreenSize(this)));
        adsParams.add(new SDKManager.AdParams("ir_game", false, DeviceUtils.getAdSizeIntestitial(this)));
        adsParams.add(new SDKManager.AdParams("or_game", false, AdSize.DEFAULT));
        adsParams.add(new SDKManager.AdParams("pr_game", false, AdSize.DEFAULT));
        adsParams.add(new SDKManager.AdParams("rr_game", false, AdSize.RECTANGLE_300x250));
        SDKManager.addAdsType(adsParams, null);
        // Preferences must be initialised before the coin count is read further down.
        FileFavoriteShared.initSharedReferences(this);
        UtilitesVideoAds.preload(this);
        language = Locale.getDefault().getLanguage();
        tabLayout = findViewById(R.id.tabLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        Original.setActivity(this);
        Original.refresh();
        // Fetches cross-promo JSON asynchronously; when json arrives null, the empty default
        // object is kept.
        new AQuery(this).ajax("http://promo.example/promo/cros.json", JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json != null) {
                    jsonObject = json;
                }
            }
        });
        setSupportActionBar(findViewById(R.id.my_awesome_toolbar));
        // Fills the static analytics map from string resources.
        setParams();
        coinsCount = findViewById(R.id.coins_count);
        coinsCount.setText(String.valueOf(FileFavoriteShared.getCoinsCount()));
        final Bundle extras = getIntent().getExtras();
        SDKManager.loadAppwallConfig(this, true);
        if (rewardListener != null) {
            SDKManager.addRewardListener(rewardListener);
        }
        // These extras come from SplashActivity: the serialized page list and the localized app
        // name.
        if (extras != null) {
            pagePrototypeList = (List<PagePrototype>) extras.getSerializable(PAGES_LIST);
            appName = extras.getString(APP_NAME);
        }
        getSupportActionBar().setTitle(appName);
        // The pager is not created here; createAdapter runs from this request's callback.
        loadCrossPromo("https://adeco.adecosystems.com:1629/cross-promo", this);
        findViewById(R.id.layout_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SDKManager.showIncentAppWall(MainActivity.this, false, "Get free coins", false, "COIN", 1);
            }
        });
        sendConversion();

        // With one page or none, the tabs are hidden and the header only collapses. With two or
        // more, the tabs show and the header scrolls away, then comes back as soon as the user
        // scrolls up.
        final AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getLayoutParams();
        if (pagePrototypeList.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
        appBarLayout.setLayoutParams(params);

        // The view must be assigned before initBanner, which does nothing when bannerView is null.
        bannerView = findViewById(R.id.banner_view);
        bannerLayout = findViewById(R.id.banner_layout);
        initBanner();


    }

    private BannerView bannerView;

    /**
     * Static and exposed through getAnalyticsParams; it holds nothing until setParams has run in
     * onCreate.
     */
    private static HashMap<String, String> analyticsParams;

    public static HashMap<String, String> getAnalyticsParams() {
        return analyticsParams;
    }

    /**
     * Rebuilds the map on each call, keyed by the names the analytics side expects: aff, pub, app,
     * market and created_date.
     */
    public void setParams() {

        String aff_id = getString(R.string.aff_id);
        String user_id = getString(R.string.user_id);
        String app_key = getString(R.string.app_key);
        String market = getString(R.string.market);
        String created_date = getString(R.string.created_date);

        analyticsParams = new HashMap<>();
        analyticsParams.put("aff", aff_id);
        analyticsParams.put("pub", user_id);
        analyticsParams.put("app", app_key);
        analyticsParams.put("market", market);
        analyticsParams.put("created_date", created_date);
    }


    /**
     * The callback runs whether or not the request succeeded, passing json as received (possibly
     * null) to AnalyzeJson.parseLinkModel, and then always builds the pager.
     */
    private void loadCrossPromo(String url, final Context context) {

        new AQuery(this).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                mAppLinksList = AnalyzeJson.parseLinkModel(json, context);
                createAdapter();


            }
        });
    }

    /**
     * Wires a new adapter to the pager and the tab strip. An offscreen limit of 3 keeps up to
     * three pages on each side of the current one alive, so nearby fragments are not rebuilt while
     * the user swipes.
     */
    private void createAdapter() {
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        pager.setOffscreenPageLimit(3);
        tabLayout = findViewById(R.id.tabLayout);
        pager.setAdapter(adapter);
        // Both the scroll and select callbacks update fragmentNumber and current. They hide the
        // banner on the fourth page (position 3) while FileFavoriteShared reports that page
        // locked. The layout background is set to the same colour in either case.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                fragmentNumber = position + 1;
                MainActivity.current = adapter.getTitlePage(position);
                if (position == 3 && !FileFavoriteShared.isFourthFragmentUnlocked()) {
                    bannerLayout.setBackgroundColor(getResources().getColor(R.color.color_background));
                    bannerView.setVisibility(View.GONE);
                } else {
                    bannerLayout.setBackgroundColor(getResources().getColor(R.color.color_background));
                    bannerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                fragmentNumber = position + 1;
                MainActivity.current = adapter.getTitlePage(position);
                if (position == 3 && !FileFavoriteShared.isFourthFragmentUnlocked()) {
                    bannerView.setVisibility(View.GONE);
                    bannerLayout.setBackgroundColor(getResources().getColor(R.color.color_background));
                } else {
                    bannerLayout.setBackgroundColor(getResources().getColor(R.color.color_background));
                    bannerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tab labels come from getPageTitle, which reads each page's name.
        tabLayout.setupWithViewPager(pager);

    }

    /**
     * Creates one fragment per PagePrototype, in list order.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        TabFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public Fragment getItem(int position) {

            // A page with at least one skin prototype becomes a FirstPiece, given those skins and
            // the cross-promo links. Any other page becomes a SecondPiece built from its drawing
            // models.
            if (pagePrototypeList.get(position).getSkinPrototypeList().size() > 0) {
                fragment = FirstPiece.newInstance(pagePrototypeList.get(position).getSkinPrototypeList(), mAppLinksList);
            } else {
                fragment = SecondPiece.newInstance(pagePrototypeList.get(position).getDrawingModelsList());
            }
            // The shared fragment field ends up holding the fragment created most recently.
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTitlePage(position);
        }

        public String getTitlePage(int position) {
            return pagePrototypeList.get(position).getPageName();
        }

        @Override
        public int getCount() {

            return pagePrototypeList.size();
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as gone after
         * notifyDataSetChanged, so the pages are rebuilt.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        // The overflow button opens the popup menu rather than a standard options menu.
        if (id == R.id.action_dots) {
            showPopup();
            return true;
        }


        return super.onOptionsItemSelected(item);

    }


    /**
     * Anchors the popup to the action_dots view and inflates the popup menu resource into it.
     */
    public void showPopup() {

        View view = findViewById(R.id.action_dots);
        PopupMenu popupMenu = new PopupMenu(this, view);

        popupMenu.getMenuInflater().inflate(R.menu.popup, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.more_skins:

                        // The instance supplies its class for the Intent; its constructor keeps the
                        // JSON for the instance that the system creates.
                        CrossindexActivity is = new CrossindexActivity(jsonObject);
                        Intent intent = new Intent(MainActivity.this, is.getClass());
                        startActivity(intent);
                        return true;

                }
                return false;
            }
        });
        popupMenu.show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Re-initialises preferences whenever the screen starts, not only on creation.
        FileFavoriteShared.initSharedReferences(this);
        ProduceUtilitesLink.initMapCreatedLink();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before its reference is dropped, so its resources are released
        // while it can still be reached.
        bannerDestroy();
        bannerView = null;
        SDKManager.removeRewardListener(rewardListener);

        super.onDestroy();
    }

    /**
     * Loads the banner in the background; its listener ignores both the load and the failure
     * callbacks.
     */
    private void initBanner() {
        if (bannerView != null) {
            bannerView.loadAd(AdsUtilites.getAdParams(this));
            bannerView.setLoadingOnBackground(true);
            bannerView.setListener(new BannerView.Listener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdLoadFailed() {
                }
            });

        }
    }

    private void bannerDestroy() {
        if (bannerView != null)
            bannerView.destroy();
    }


    /**
     * Alternates between ad types by launch count: an even count shows the 300x250 ad through
     * BannerAds300x250 and an odd count goes to showFullScreen. For example, count 4 shows the
     * rectangle and count 5 the interstitial.
     */
    private void sendConversion() {
        if (SDKManager.getCountRunning(this) % 2 == 0)
            BannerAds300x250.from(MainActivity.this);
        else {
            showFullScreen();
        }
    }


    /**
     * The first call creates the interstitial; later calls on the same activity only preload the
     * existing one.
     */
    private void showFullScreen() {
        if (interstitial == null)
            interstitial = SDKManager.createInterstitialAd(this, new SDKManager.AdListener());
        else
            interstitial.preloadAd();
    }

}
