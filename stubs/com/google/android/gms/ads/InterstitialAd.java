/*
 * Stand-in for the Google Mobile Ads SDK class of the same name (stubs/, see README): it lets
 * the app run without the ad service and shows nothing real.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd marks the ad loaded at once. show displays it until the user closes it, which comes
 * next on the main thread; while it is on screen it can't be shown again, and closing it uses it
 * up.
 */
public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;
    private boolean showing;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || showing) {
            return;
        }
        showing = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            showing = false;
            loaded = false;
        });
    }
}
