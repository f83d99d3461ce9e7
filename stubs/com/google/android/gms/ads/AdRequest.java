/*
 * Stand-in for the Google Mobile Ads SDK class of the same name (stubs/, see README): it lets
 * the app run without the ad service and shows nothing real.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
