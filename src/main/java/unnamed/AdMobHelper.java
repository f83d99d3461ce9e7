package unnamed;

import android.app.Activity;

import com.fenvolin.newtravelquotes.Activity.SplashActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Google interstitial, the fallback when the Facebook one is not loaded.
 */
public class AdMobHelper {
    private static final String admob_full = "YOUR_ADMOB_INTERSTITIAL_ID";

    /**
     * Replaces the shared SplashActivity.interstitial and starts loading it. Showing it happens
     * later, where the Facebook ad is not loaded.
     */
    public static void showGoogleFull(Activity activity) {
        SplashActivity.interstitial = new InterstitialAd(activity);
        SplashActivity.interstitial.setAdUnitId(admob_full);
        SplashActivity.interstitial.loadAd(new AdRequest.Builder().build());
    }
}
