/*
 * Stand-in for the Facebook Audience Network SDK class of the same name (stubs/, see README):
 * it lets the app run without the ad service and shows nothing real.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner that stays empty.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    /**
     * Nothing real is shown, so the view takes no room beyond an exact size that a layout gives.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
