/*
 * Shows a screen of six cards that each open a web page in WebActivity, plus a grid of apps and
 * two ads. A card click saves the page's URL and title to the "Cricket" preferences and starts
 * WebActivity. The grid is filled by a handler poll that re-posts itself every two seconds until
 * the shared Common app list has items. A Facebook native ad goes into BannerContainer, and a
 * Facebook banner goes into adViewContainer, falling back to an AdMob banner when the Facebook one
 * fails. The back key leaves for StarterActivity.
 */
package com.velsario.beforetv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velsario.beforetv.Utils.AddOptimization;
import com.velsario.beforetv.Utils.CommonUtilities;
import com.velsario.beforetv.exit.adapter.AllAppsAdapter2;
import com.velsario.beforetv.exit.services.Common;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;

/**
 * The activity's own AdListener methods serve only the native ad, because the banner in BannerAdd
 * sets its own anonymous listener.
 */
public class MainActivity extends AppCompatActivity implements AdListener {
    Context context = this;
    Typeface type, type2;
    /**
     * Starts at 0, and click_button reads it to decide whether a card click opens its page.
     */
    int menu = 0;
    Animation slideDownAnimation, slideUpAnimation;

    CardView cricInfoCard;
    CardView ndtvCard;
    CardView cricBuzzCard;
    CardView liveScoreCard;
    CardView cricket24Card;
    CardView yahooCard;
    CardView card_view;

    Activity activity;

    RecyclerView AllApps_recycler_view;
    ImageView ic_back;
    LinearLayout linearLayout;
    /*Native Ad*/
    public static NativeAd nativeAd;
    FrameLayout frameLayout;
    private long lastPressedTime;
    private static final int PERIOD = 1000;
    /** Runs the app list poll; onDestroy removes what it still holds. */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        activity = this;

        // The SDK is set up here, before any NativeAd or AdView is built below; the test device
        // registration makes that device get test ads.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        /*ADD OPTIMIZATION*/
        new AddOptimization(this);
        AddOptimization.loadADAudiounce();


        cricInfoCard = (CardView) findViewById(R.id.ib1);
        ndtvCard = (CardView) findViewById(R.id.ib2);
        cricBuzzCard = (CardView) findViewById(R.id.ib3);
        liveScoreCard = (CardView) findViewById(R.id.ib4);
        cricket24Card = (CardView) findViewById(R.id.ib5);
        yahooCard = (CardView) findViewById(R.id.ib6);

        card_view = (CardView) findViewById(R.id.card_view);

        AllApps_recycler_view = (RecyclerView) findViewById(R.id.AllApps_recycler_view);

        /*
        *
        * Sets the click listener of a particular card
        * Takes 3 parameters//
        * 1st - is the CardView
        * 2nd - is the URL opened by that card
        * 3rd - is the title shown in the web activity
        *
        * */

        click_button(cricInfoCard, "http://www.espncricinfo.com/ci/engine/match/index.html?view=live", "Crick Info");
        click_button(ndtvCard, "https://sports.ndtv.com/cricket/live-scores", "NDTV");
        click_button(cricBuzzCard, "http://www.cricbuzz.com/cricket-match/live-scores", "Cric Buzz");
        click_button(liveScoreCard, "http://www.livescore.in/cricket/", "Live Score");
        click_button(cricket24Card, "http://www.cricket24.com/", "Cricket 24");
        click_button(yahooCard, "https://cricket.yahoo.com/cricket/live-score/", "Yahoo");

        /*The back icon closes this screen*/
        ic_back = (ImageView) findViewById(R.id.back);
        ic_back.setOnClickListener(new BackClickListener());

        // A throw at any step skips the rest of the block, so if the NativeAd cannot be built,
        // neither the grid poll nor the banner starts.
        try {
            frameLayout = (FrameLayout) findViewById(R.id.BannerContainer);
            nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
            // The listener is attached before loadAd so the load result reaches onAdLoaded or
            // onError below.
            nativeAd.setAdListener(this);
            nativeAd.loadAd();

            AllAppWithoutBanner();

            BannerAdd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Checks every 2 seconds until the app list is available, then shows it in a grid
    private void AllAppWithoutBanner() {
        // Each call posts exactly one delayed run, and an empty list calls the method again, so
        // one run is pending at a time. If the list fills at 5 s, runs at 2 s and 4 s hide the
        // card and the run at 6 s shows the grid. The loop ends only on a non-empty list or when
        // onDestroy clears the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list must already exist, and SplashActivity creates it as an empty list
                // before this screen opens.
                if(Common.commonAllAppsArrayList.size() > 0) {
                    card_view.setVisibility(View.VISIBLE);

                    AllAppsAdapter2 horizontalAdapter = new AllAppsAdapter2(Common.commonAllAppsArrayList, MainActivity.this);

                    // Four columns, so 10 apps fill rows of 4, 4 and 2.
                    GridLayoutManager gridLayoutManager=new GridLayoutManager(activity,4);
                    AllApps_recycler_view.setLayoutManager(gridLayoutManager);
                    AllApps_recycler_view.setAdapter(horizontalAdapter);
                } else {
                    card_view.setVisibility(View.GONE);

                    AllAppWithoutBanner();
                }

            }
        }, 2000);
    }

    /**
     * A failed native ad leaves BannerContainer empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the native placement is rendered, and each load adds a view to frameLayout without
        // clearing it.
        if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY)) {

            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            frameLayout.addView(adView);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void BannerAdd() {
        final RelativeLayout RL_BannerAd = (RelativeLayout) findViewById(R.id.adViewContainer);
        // The banner is requested as soon as this method runs, and it is shown only from the
        // listener callbacks.
        final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);

        // Set an ad listener to the banner
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob banner when the Facebook banner fails
                if (ad.getPlacementId().equals(CommonUtilities.BG_BANNER_ON_HOME)) {
                    // The AdMob banner is built only after the Facebook banner fails, and it uses
                    // the Google ads classes under full names because the Facebook AdView name is
                    // already imported.
                    final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
                    adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            try {
                                // Clearing first leaves the AdMob banner as the container's only
                                // child.
                                RL_BannerAd.removeAllViews();
                                RL_BannerAd.addView(adView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            // The Facebook success path adds its banner without clearing the container first.
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                RL_BannerAd.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        adView.loadAd();
    }

    /**
     * With menu at 0 a click opens the card's page. Any other value makes the click only slide
     * linearLayout up, hide it and reset menu to 0, so the next click opens the page.
     */
    public void click_button(final CardView ib, final String url, final String title) {
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu == 0) {
                    go_url(url, title);
                } else {
                    linearLayout.startAnimation(slideUpAnimation);
                    linearLayout.setVisibility(View.GONE);
                    menu = 0;
                }
            }
        });
    }

    /**
     * The started WebActivity gets nothing in its Intent, so the page is handed over only through
     * the url and title keys. apply updates the in-memory preferences at once, so a read in the
     * next activity already sees them.
     */
    public void go_url(String url, String title) {
        if (is_connected()) {

            SharedPreferences pref = getSharedPreferences("Cricket", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = pref.edit();
            mEditor.putString("url", url);
            mEditor.putString("title", title);
            mEditor.apply();
            Intent webactivity = new Intent(context, WebActivity.class);
            // Request code 0, and onActivityResult only calls super, so whatever WebActivity
            // returns is ignored.
            startActivityForResult(webactivity, 0);
            overridePendingTransition(R.anim.enter, R.anim.exit);

        } else {
            // When offline, the user gets both a dialog and a long toast, and nothing is opened.
            showAlertDialog(MainActivity.this, "No Internet Connection",
                    "Please Connect Your Internet");
            Toast.makeText(MainActivity.this, "Please Connect Your Internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing on click, so OK only dismisses the dialog.
     */
    class DialogOkListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }

    }

    public void showAlertDialog(Context context, String title, String message) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setIcon(R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogOkListener());

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false when there is no active network or the active one is not connected, and true
     * otherwise.
     */
    Boolean is_connected() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();

        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {

            return false;
        } else
            return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token clears every pending post, so a poll set for up to two seconds later
        // never runs against this destroyed activity's views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Unlike the back icon, which only finishes, the back key also opens StarterActivity.
        finish();
        Intent intent = new Intent(this, StarterActivity.class);
        startActivity(intent);
    }

}
