/*
 * Vertical, centered layout that holds a black title and a black subtitle over a rounded rectangle
 * painted in the backdrop color. Text, sizes and typefaces are set through setters, and a null
 * title removes the title view from the layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

class TitleSubtitleView extends LinearLayout {
    private RectF backgroundRect;
    private Paint backgroundPaint;
    private TextView titleView;
    private TextView subtitleView;
    int[] locationOnScreen = new int[2];

    TitleSubtitleView(Context context) {
        super(context);
        // Padding is given in dp and scaled by density: at density 2 the outer edges get 20 px,
        // and the edges where title and subtitle meet get 6 px each.
        final float density = context.getResources().getDisplayMetrics().density;
        // LinearLayout skips onDraw by default; without this the backdrop would never be drawn.
        setWillNotDraw(false);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        backgroundRect = new RectF();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        final int horizontalPadding = (int) (10 * density);
        final int verticalPadding = (int) (3 * density);
        titleView = new TextView(context);
        titleView.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, verticalPadding);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(Color.BLACK);
        addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.BLACK);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, horizontalPadding);
        subtitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        addView(subtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String text) {
        if (text == null) {
            // Removed rather than emptied, so the title no longer takes space in the layout.
            removeView(titleView);
        } else {
            titleView.setText(text);
        }
    }

    public void setSubtitle(String text) {
        subtitleView.setText(text);
    }

    public void setSubtitle(Spannable subtitle) {
        subtitleView.setText(subtitle);
    }

    /**
     * The constructor sizes its text in dp, but these setters take sp, which also follow the
     * user's font scale.
     */
    public void setTitleSize(int size) {
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleTypeface(Typeface typeface) {
        this.titleView.setTypeface(typeface);
    }

    public void setSubtitleSize(int size) {
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setSubtitleTypeface(Typeface typeface) {
        this.subtitleView.setTypeface(typeface);
    }

    public void setBackdropColor(int color) {
        backgroundPaint.setAlpha(255);
        backgroundPaint.setColor(color);
        // Invalidate so that onDraw repaints the backdrop in the new color.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Refreshes the screen position stored in locationOnScreen on each draw.
        getLocationOnScreen(locationOnScreen);
        // The rectangle fills the view inside its padding; with no padding it covers the whole
        // view.
        backgroundRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Drawn in onDraw, which runs before the children are drawn, so the rectangle sits behind
        // the text; the corner radii are 15 px.
        canvas.drawRoundRect(backgroundRect, 15, 15, backgroundPaint);
    }
}
