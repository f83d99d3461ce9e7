/*
 * Loads and shows ads through the Facebook ads SDK and holds a few small screen helpers. The
 * static fbinterstitialAd is the state shared across screens: showFullFbAd creates it and starts
 * loading it, and full, fulltest and DownloadFragment later show it, but only once it reports
 * loaded. When it is not ready, those callers fall back to SplashActivity.interstitial. Banners
 * are created and loaded straight into a container. A native ad is requested by loadNativeAd, and
 * inflateAd fills the layout only after the load succeeds. isOnline checks connectivity, and
 * startMyActivity launches screens with an optional ad flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.fenvolin.newtravelquotes.Activity.SplashActivity;
import com.fenvolin.newtravelquotes.R;

import java.util.ArrayList;
import java.util.List;

public class AdHelper {

    /*TEST_ACCOUNT*/
    private static final boolean testads=false;
    private static final String testid="";

    /**
     * Null until showFullFbAd runs; each call to it replaces this shared instance with a new one.
     */
    public static InterstitialAd fbinterstitialAd;
    /**
     * The three placement IDs are passed to the NativeAd, InterstitialAd and AdView constructors
     * respectively.
     */
    private static final String fb_native ="YOUR_NATIVE_PLACEMENT_ID";
    private static final String fb_full = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private static final String fb_banner = "YOUR_BANNER_PLACEMENT_ID";



    //-- Show Full Ads---//
    public static void full(Boolean show) {

        // The caller decides whether an ad is due; false makes the call do nothing.
        if (show) {
            // show the Facebook interstitial first, else fall back to the splash interstitial
            if (fbinterstitialAd!=null && fbinterstitialAd.isAdLoaded())
            {
                // isAdLoaded is checked first so show() is only called on an ad that finished
                // loading.
                fbinterstitialAd.show();
            }else if (SplashActivity.interstitial!=null && SplashActivity.interstitial.isLoaded())
            {
                // If neither interstitial is loaded, nothing is shown and no load is started here.
                SplashActivity.interstitial.show();
            }
        }

    }

    public static void fulltest(Boolean show, Context mContext) {

        if (show) {
            // The toast appears whenever show is true, even when neither ad turns out to be
            // loaded.
            Toast.makeText(mContext,"Add Shown",Toast.LENGTH_SHORT).show();
            // show the Facebook interstitial first, else fall back to the splash interstitial
            if (fbinterstitialAd!=null && fbinterstitialAd.isAdLoaded())
            {
                fbinterstitialAd.show();
            }else if (SplashActivity.interstitial!=null && SplashActivity.interstitial.isLoaded())
            {
                SplashActivity.interstitial.show();
            }
        }

    }



    //-- inflate native ads--//
    private static void inflateAd(NativeAd nativeAd,Activity activity,int nativeid) {

        // Unregister last ad
        nativeAd.unregisterView();


        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = activity.findViewById(nativeid);
        // The inflater comes from the application context rather than the activity.
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.new_native_adunit_layout, nativeAdLayout, false);
        // Inflating with attachToRoot false uses the container's layout params without attaching,
        // so addView does the attaching; each call adds one more ad view to the container.
        nativeAdLayout.addView(adView);


        // Add the AdOptionsView
        NativeAdLayout adChoicesContainner =activity.findViewById(R.id.ad_choices_containerbox);
        AdOptionsView adOptionsView = new AdOptionsView(activity.getApplicationContext(), nativeAd, nativeAdLayout);
        // Clearing first keeps a single options view in the choices box if inflateAd runs more
        // than once; index 0 places it first.
        adChoicesContainner.removeAllViews();
        adChoicesContainner.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the card layout does not shift
        // between ads.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction()?View.VISIBLE:View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Binds the media and icon views to the ad's assets; only the title and call-to-action
        // button become clickable, so taps on the body text are not reported as ad clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon,clickableViews);

    }



    /**
     * True only when an active network exists and is both connected and available; with no active
     * network getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isOnline(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }


    /**
     * The container found by id must be a LinearLayout; every call creates and adds another 320x50
     * banner.
     */
    public static void loadBanner(int id,Activity activity)
    {

        LinearLayout adContainer = activity.findViewById(id);
        AdView adView = new AdView(activity,fb_banner, AdSize.BANNER_320_50);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * Same as loadBanner, but the container is looked up in a fragment's view and the given
     * context builds the AdView.
     */
    public static void loadBanner_fragment(int id,View view,Context activity)
    {

        LinearLayout adContainer = view.findViewById(id);
        AdView adView = new AdView(activity,fb_banner, AdSize.BANNER_320_50);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * The listener captures nativeAd, so the callback can compare the loaded ad with this request
     * before inflating into the container with id nativeid.
     */
    public static void loadNativeAd(Activity activity,int nativeid) {
        NativeAd nativeAd = new NativeAd(activity.getApplicationContext(), fb_native);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            // Load failures are ignored, which leaves the native container empty.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if(nativeAd==null || nativeAd!=ad) {
                    // Only the ad this call created is inflated; callbacks for any other ad object
                    // are dropped.
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd,activity,nativeid);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }


    /**
     * Only creates and starts loading the interstitial; it is displayed later by full or fulltest
     * once isAdLoaded is true.
     */
    public static void showFullFbAd(Activity activity)
    {
        fbinterstitialAd =new InterstitialAd(activity,fb_full);

        fbinterstitialAd.loadAd();

        fbinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading after each dismissal keeps an ad ready for the next full(true) call.
                fbinterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors are only logged; the ad stays unloaded, so full falls back to the splash
                // interstitial.
                Log.d("MyLog", "onError: "+ adError.getErrorMessage());
                Log.e("errror",":"+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }


    /**
     * showAd true adds the "isaddshow" extra. finish true also finishes the caller, which then
     * must be an Activity or the cast throws.
     */
    public static void startMyActivity(Intent intent, Context con, Boolean showAd, Boolean finish)
    {

        if (showAd){
            // This is the same key-value extra that LatestFragment and LikedFragment put on every
            // fifth item they open.
            intent.putExtra("isaddshow","isaddshow");
        }

        if (finish){
            // The new activity is started before the caller finishes, on the caller's own intent
            // object.
            con.startActivity(intent);
            ((Activity)con).finish();
        }else {
            con.startActivity(intent);
        }



    }


}
