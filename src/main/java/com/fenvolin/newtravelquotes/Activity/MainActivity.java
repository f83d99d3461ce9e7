/*
 * Hosts the main screen: a four-page ViewPager of quotes, a bottom tab bar that mirrors the
 * current page, and a left navigation drawer. The quote list arrives as the "data" extra of the
 * launching intent and is handed to QuotePagerAdapter. Taps on tabs and drawer items all go
 * through one onClick, which tells the views apart by reference. Swipes go through onPageSelected,
 * which recolours the tabs, so the highlight follows the page whichever way it changed. Entering
 * pages 1 and 3 tries an interstitial ad, and a GuideView walkthrough of the tabs runs once, on
 * first launch.
 */
package com.fenvolin.newtravelquotes.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.fenvolin.newtravelquotes.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideAlignment;
import unnamed.GuideDismissListener;
import unnamed.GuideTarget;
import unnamed.GuideView;
import unnamed.QuotePagerAdapter;
import unnamed.Quote;
import unnamed.AdHelper;
import unnamed.SwipeDismiss;

/**
 * Page indices are fixed across this class: 0 Latest, 1 Popular, 2 My Likes, 3 Downloads. onClick,
 * onPageSelected and onBackPressed must all agree on this mapping.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout latest, popular, mylike, downloads;
    TextView txt_latest, txt_popular, txt_mylike, txt_download;
    ImageView icon_latest, icon_popular, icon_like, icon_download;
    QuotePagerAdapter viewpagerAdapter;
    /**
     * Opened by navicon, and closed by the close button, by Back, and after any drawer item is
     * tapped.
     */
    private DrawerLayout drawer;
    private NavigationView navigationView;
    LinearLayout linear_like, linear_download, linear_rate, linear_more;
    TextView nav_likes, nav_download, nav_rate, nav_more;
    /**
     * SharedPreferences file and key that remember whether the first-launch guide has already run.
     */
    private static final String PREFS_NAME = "prefs";
    private static final String IS_FIRST_LAUNCH = "is_first";
    SharedPreferences settings;
    private static final String SHOWCASE_ID = "simple example";
    private GuideView mGuideView;
    /**
     * Kept as a field so the dismiss listener can reuse the same builder, changing only the title
     * and target to chain the next guide step.
     */
    private GuideView.Builder builder;

    ImageView close, navicon;
    ViewPager viewPager;
    /**
     * Replaced in onCreate by the list from the intent, so this empty list only lasts until then.
     */
    List<Quote> allQuotes = new ArrayList<>();
    private SwipeDismiss.OnDismissCallback mOnItemDismissedListener = null;
    private int alea;

    /**
     * Opens the more_app_link string resource with whatever app handles ACTION_VIEW; it is called
     * only after isOnline passes.
     */
    private void moreApps() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app_link)));
        startActivity(intent);
    }


    /**
     * getActiveNetworkInfo returns null when there is no active network, which reads as offline; a
     * network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawers();
        } else {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each bottom-tab branch sets all four icons and label colours itself before moving the
        // pager. Selecting the page that is already current fires no onPageSelected, so the
        // colours set here are the ones the user sees in that case.
        if (view == latest) {
            icon_latest.setImageResource(R.drawable.ic_latest_green);
            icon_like.setImageResource(R.drawable.ic_my_like);
            icon_popular.setImageResource(R.drawable.ic_popular_);
            icon_download.setImageResource(R.drawable.ic_download);
            txt_latest.setTextColor(getResources().getColor(R.color.selected_color));
            txt_mylike.setTextColor(getResources().getColor(R.color.text_colors));
            txt_popular.setTextColor(getResources().getColor(R.color.text_colors));
            txt_download.setTextColor(getResources().getColor(R.color.text_colors));
            viewPager.setCurrentItem(0);

        }
        if (view == popular) {
            // The AdHelper ad wins. SplashActivity.interstitial is tried only when that ad is null
            // or not loaded, so at most one interstitial is shown here. When the page changes,
            // onPageSelected tries it instead, so here only when the page stays.
            if (viewPager.getCurrentItem() == 1) {
                if ((AdHelper.fbinterstitialAd != null) && AdHelper.fbinterstitialAd.isAdLoaded()) {
                    AdHelper.fbinterstitialAd.show();
                } else if ((SplashActivity.interstitial != null) && SplashActivity.interstitial.isLoaded()) {
                    SplashActivity.interstitial.show();
                }
            }
            icon_latest.setImageResource(R.drawable.ic_latest_);
            icon_like.setImageResource(R.drawable.ic_my_like);
            icon_popular.setImageResource(R.drawable.ic_popular_green);
            icon_download.setImageResource(R.drawable.ic_download);
            txt_latest.setTextColor(getResources().getColor(R.color.text_colors));
            txt_mylike.setTextColor(getResources().getColor(R.color.text_colors));
            txt_popular.setTextColor(getResources().getColor(R.color.selected_color));
            txt_download.setTextColor(getResources().getColor(R.color.text_colors));
            viewPager.setCurrentItem(1);

        }
        if (view == mylike) {
            icon_latest.setImageResource(R.drawable.ic_latest_);
            icon_like.setImageResource(R.drawable.ic_my_like_green);
            icon_popular.setImageResource(R.drawable.ic_popular_);
            icon_download.setImageResource(R.drawable.ic_download);
            txt_latest.setTextColor(getResources().getColor(R.color.text_colors));
            txt_mylike.setTextColor(getResources().getColor(R.color.selected_color));
            txt_popular.setTextColor(getResources().getColor(R.color.text_colors));
            txt_download.setTextColor(getResources().getColor(R.color.text_colors));
            viewPager.setCurrentItem(2);

        }
        if (view == downloads) {
            // Same rule as the Popular tab: the ad is tried here only when page 3 is already
            // showing, because a page change to 3 tries it in onPageSelected.
            if (viewPager.getCurrentItem() == 3) {
                if ((AdHelper.fbinterstitialAd != null) && AdHelper.fbinterstitialAd.isAdLoaded()) {
                    AdHelper.fbinterstitialAd.show();
                } else if ((SplashActivity.interstitial != null) && SplashActivity.interstitial.isLoaded()) {
                    SplashActivity.interstitial.show();
                }
            }
            icon_latest.setImageResource(R.drawable.ic_latest_);
            icon_like.setImageResource(R.drawable.ic_my_like);
            icon_popular.setImageResource(R.drawable.ic_popular_);
            icon_download.setImageResource(R.drawable.ic_download_green);
            txt_latest.setTextColor(getResources().getColor(R.color.text_colors));
            txt_mylike.setTextColor(getResources().getColor(R.color.text_colors));
            txt_popular.setTextColor(getResources().getColor(R.color.text_colors));
            txt_download.setTextColor(getResources().getColor(R.color.selected_color));
            viewPager.setCurrentItem(3);

        }
        // Drawer items only recolour the drawer labels and move the pager; the bottom tabs catch
        // up through onPageSelected. For example, choosing likes while on page 0 sets item 2,
        // onPageSelected(2) turns the My Likes tab green, and then the drawer closes.
        if (view == linear_like) {
            nav_likes.setTextColor(getResources().getColor(R.color.colorPrimary));
            nav_download.setTextColor(getResources().getColor(R.color.text_color));
            nav_rate.setTextColor(getResources().getColor(R.color.text_color));
            nav_more.setTextColor(getResources().getColor(R.color.text_color));
            viewPager.setCurrentItem(2);
            drawer.closeDrawer(Gravity.LEFT);
        }
        if (view == linear_download) {
            nav_likes.setTextColor(getResources().getColor(R.color.text_color));
            nav_download.setTextColor(getResources().getColor(R.color.colorPrimary));
            nav_rate.setTextColor(getResources().getColor(R.color.text_color));
            nav_more.setTextColor(getResources().getColor(R.color.text_color));
            viewPager.setCurrentItem(3);
            drawer.closeDrawer(Gravity.LEFT);
        }
        if (view == linear_rate) {
            nav_likes.setTextColor(getResources().getColor(R.color.text_color));
            nav_download.setTextColor(getResources().getColor(R.color.text_color));
            nav_rate.setTextColor(getResources().getColor(R.color.colorPrimary));
            nav_more.setTextColor(getResources().getColor(R.color.text_color));
            // Rating needs a connection; offline it only shows a toast, and the drawer closes in
            // both cases.
            if (isOnline()) {
                final String appPackageName = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
            } else {
                Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
            drawer.closeDrawer(Gravity.LEFT);
        }
        if (view == linear_more) {
            nav_likes.setTextColor(getResources().getColor(R.color.text_color));
            nav_download.setTextColor(getResources().getColor(R.color.text_color));
            nav_rate.setTextColor(getResources().getColor(R.color.text_color));
            nav_more.setTextColor(getResources().getColor(R.color.colorPrimary));
            if (isOnline()) {
                moreApps();
            } else {
                Toast.makeText(MainActivity.this,"No Internet Connection", Toast.LENGTH_SHORT).show();
            }

            drawer.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Passes only whether the launching intent carries the isaddshow extra; the extra's value
        // is never read.
        AdHelper.full(getIntent().hasExtra("isaddshow"));
        // Unchecked cast of the serialized list stored under "data"; if that extra is absent this
        // is null, and the adapter receives null.
        allQuotes = (List<Quote>) getIntent().getSerializableExtra("data");
        viewPager = findViewById(R.id.viewpager);
        navigationView = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
        latest = findViewById(R.id.latest);
        popular = findViewById(R.id.popular);
        mylike = findViewById(R.id.mylikes);
        downloads = findViewById(R.id.mydownload);
        txt_latest = findViewById(R.id.txt_latest);
        txt_popular = findViewById(R.id.txt_popular);
        txt_mylike = findViewById(R.id.txt_like);
        txt_download = findViewById(R.id.txt_download);
        icon_latest = findViewById(R.id.icon_latest);
        icon_popular = findViewById(R.id.icon_popular);
        icon_like = findViewById(R.id.icon_like);
        icon_download = findViewById(R.id.icon_download);
        linear_like = findViewById(R.id.linear_like);
        linear_download = findViewById(R.id.linear_download);
        linear_rate = findViewById(R.id.linear_rate);
        linear_more = findViewById(R.id.linear_more);
        nav_likes = findViewById(R.id.nav_likes);
        nav_download = findViewById(R.id.nav_download);
        nav_rate = findViewById(R.id.nav_rate);
        nav_more = findViewById(R.id.nav_more);
        // All eight tabs and drawer items share this activity's onClick, which compares the
        // clicked view against these fields.
        latest.setOnClickListener(this);
        popular.setOnClickListener(this);
        mylike.setOnClickListener(this);
        downloads.setOnClickListener(this);
        linear_like.setOnClickListener(this);
        linear_download.setOnClickListener(this);
        linear_rate.setOnClickListener(this);
        linear_more.setOnClickListener(this);

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key defaults to true, so a fresh install or cleared app data counts as the
        // first launch.
        boolean firstLaunch = settings.getBoolean(IS_FIRST_LAUNCH, true);
        if (firstLaunch) {
            // The flag is written with a synchronous commit before the guide is shown, so the
            // walkthrough runs at most once, even if the app is left midway.
            settings.edit().putBoolean(IS_FIRST_LAUNCH, false).commit();
            // On first launch, walk through the bottom tabs one after another
            builder = new GuideView.Builder(this)
                    .setTitle("Latest Quotes")
                    .setGravity(GuideAlignment.center)
                    .setTargetType(GuideTarget.targetView)
                    .setView(latest)
                    .setOnDismissListener(new GuideDismissListener() {
                        @Override
                        public void onDismiss(View view) {
                            // Each dismissed target picks the next one: latest, then popular, then
                            // mylikes, then mydownload, four steps in all. Dismissing the
                            // downloads step returns before anything is rebuilt, which ends the
                            // chain.
                            switch (view.getId()) {
                                case R.id.latest:
                                    builder.setTitle("Popular Quotes");
                                    builder.setView(popular).build();
                                    break;

                                case R.id.popular:
                                    builder.setTitle("My Likes");
                                    builder.setView(mylike).build();
                                    break;

                                case R.id.mylikes:
                                    builder.setTitle("Downloads");
                                    builder.setView(downloads).build();
                                    break;

                                case R.id.mydownload:
                                    return;

                            }
                            // The builder now holds the next title and target; this build is the
                            // one stored in mGuideView and shown.
                            mGuideView = builder.build();
                            mGuideView.show();
                        }
                    });
            // First step of the chain, targeting the Latest tab.
            mGuideView = builder.build();
            mGuideView.show();
        }


        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(navigationView);
            }
        });
        navicon = findViewById(R.id.navicon);
        navicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });
        // The adapter decides the page count and content, while the tab code in this class assumes
        // pages 0 to 3.
        viewpagerAdapter = new QuotePagerAdapter(getSupportFragmentManager(), MainActivity.this, allQuotes);
        viewPager.setAdapter(viewpagerAdapter);
        // The page listener is added after this call, so it does not see page 0 being selected
        // here.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Runs whenever the page actually changes, whether by swipe or by setCurrentItem
                // from taps, Back or drawer items, and repaints the tab bar for the new page.
                switch (i) {
                    case 0:
                        icon_latest.setImageResource(R.drawable.ic_latest_green);
                        icon_like.setImageResource(R.drawable.ic_my_like);
                        icon_popular.setImageResource(R.drawable.ic_popular_);
                        icon_download.setImageResource(R.drawable.ic_download);
                        txt_latest.setTextColor(getResources().getColor(R.color.selected_color));
                        txt_mylike.setTextColor(getResources().getColor(R.color.text_colors));
                        txt_popular.setTextColor(getResources().getColor(R.color.text_colors));
                        txt_download.setTextColor(getResources().getColor(R.color.text_colors));
                        break;

                    case 1:
                        // Entering page 1 by any route tries one interstitial, with the same
                        // precedence as in onClick.
                        if ((AdHelper.fbinterstitialAd != null) && AdHelper.fbinterstitialAd.isAdLoaded()) {
                            AdHelper.fbinterstitialAd.show();
                        } else if ((SplashActivity.interstitial != null) && SplashActivity.interstitial.isLoaded()) {
                            SplashActivity.interstitial.show();
                        }
                        icon_latest.setImageResource(R.drawable.ic_latest_);
                        icon_like.setImageResource(R.drawable.ic_my_like);
                        icon_popular.setImageResource(R.drawable.ic_popular_green);
                        icon_download.setImageResource(R.drawable.ic_download);
                        txt_latest.setTextColor(getResources().getColor(R.color.text_colors));
                        txt_mylike.setTextColor(getResources().getColor(R.color.text_colors));
                        txt_popular.setTextColor(getResources().getColor(R.color.selected_color));
                        txt_download.setTextColor(getResources().getColor(R.color.text_colors));
                        break;
                    case 2:
                        icon_latest.setImageResource(R.drawable.ic_latest_);
                        icon_like.setImageResource(R.drawable.ic_my_like_green);
                        icon_popular.setImageResource(R.drawable.ic_popular_);
                        icon_download.setImageResource(R.drawable.ic_download);
                        txt_latest.setTextColor(getResources().getColor(R.color.text_colors));
                        txt_mylike.setTextColor(getResources().getColor(R.color.selected_color));
                        txt_popular.setTextColor(getResources().getColor(R.color.text_colors));
                        txt_download.setTextColor(getResources().getColor(R.color.text_colors));
                        break;
                    case 3:
                        // Entering page 3 tries one interstitial in the same way as page 1.
                        if ((AdHelper.fbinterstitialAd != null) && AdHelper.fbinterstitialAd.isAdLoaded()) {
                            AdHelper.fbinterstitialAd.show();
                        } else if ((SplashActivity.interstitial != null) && SplashActivity.interstitial.isLoaded()) {
                            SplashActivity.interstitial.show();
                        }
                        icon_latest.setImageResource(R.drawable.ic_latest_);
                        icon_like.setImageResource(R.drawable.ic_my_like);
                        icon_popular.setImageResource(R.drawable.ic_popular_);
                        icon_download.setImageResource(R.drawable.ic_download_green);
                        txt_latest.setTextColor(getResources().getColor(R.color.text_colors));
                        txt_mylike.setTextColor(getResources().getColor(R.color.text_colors));
                        txt_popular.setTextColor(getResources().getColor(R.color.text_colors));
                        txt_download.setTextColor(getResources().getColor(R.color.selected_color));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
