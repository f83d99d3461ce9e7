/*
 * Stand-in for the Facebook Audience Network SDK class of the same name (stubs/, see README):
 * it lets the app run without the ad service and shows nothing real.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing real is shown, so the view takes no room beyond an exact size that a layout gives.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
