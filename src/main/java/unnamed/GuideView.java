package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Overlay over the whole window that dims it, outlines one target view and shows a title beside
 * it. A tap inside the target removes the overlay and tells the dismiss listener.
 */
public class GuideView extends FrameLayout {
    private static final int DIM_COLOR = 0xB3000000;

    private final ViewTarget target;
    private final GuideDismissListener dismissListener;
    private final TitleSubtitleView message;
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideView(Context context, View view, String title, GuideDismissListener dismissListener) {
        super(context);
        this.target = new ViewTarget(view);
        this.dismissListener = dismissListener;
        setWillNotDraw(false);
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.WHITE);
        outline.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        message = new TitleSubtitleView(context);
        message.setTitle(title);
        message.setBackdropColor(Color.WHITE);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lays the overlay over the activity's window.
     */
    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The message is centred on the target, above it when the target is in the lower half.
        Rect bounds = target.getBounds();
        int width = message.getMeasuredWidth();
        int height = message.getMeasuredHeight();
        int x = Math.max(0, Math.min(getWidth() - width, bounds.centerX() - width / 2));
        int y = bounds.top > getHeight() / 2 ? bounds.top - height : bounds.bottom;
        message.layout(x, y, x + width, y + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(DIM_COLOR);
        canvas.drawRect(target.getBounds(), outline);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch stops here; only a tap that ends inside the target dismisses the guide.
        if (event.getAction() == MotionEvent.ACTION_UP
                && target.getBounds().contains((int) event.getX(), (int) event.getY())) {
            ((ViewGroup) getParent()).removeView(this);
            dismissListener.onDismiss(target.getView());
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private View view;
        private GuideDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * center is the only alignment, and onLayout always applies it.
         */
        public Builder setGravity(GuideAlignment alignment) {
            return this;
        }

        /**
         * targetView is the only target type, and onTouchEvent always applies it.
         */
        public Builder setTargetType(GuideTarget targetType) {
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setOnDismissListener(GuideDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, view, title, dismissListener);
        }
    }
}
