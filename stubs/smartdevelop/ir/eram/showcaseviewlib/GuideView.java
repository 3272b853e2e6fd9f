// Stand-in for the GuideView library (smartdevelop.ir.eram.showcaseviewlib), which is not in the package
// registry. Only the members MainActivity.guideViewTutorial calls; a small working replacement.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * A layer added over the activity's decor view: it dims the screen, circles the target view and
 * shows a box with the title and the text next to it (below the target when the target is in the
 * upper half, above it otherwise). It takes every touch while shown; with DismissType.outside a
 * touch outside the box removes it and calls GuideListener.onDismiss(target).
 */
public class GuideView extends FrameLayout {

    private final View target;
    private final DismissType dismissType;
    private final PointerType pointerType;
    private final float indicatorSize;
    private final GuideListener listener;
    private final LinearLayout messageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] targetRect = new int[4];
    private boolean shown = false;

    private GuideView(Builder builder) {
        super(builder.context);
        this.target = builder.targetView;
        this.dismissType = builder.dismissType;
        this.pointerType = builder.pointerType;
        this.indicatorSize = dp(builder.circleInnerIndicatorSize);
        this.listener = builder.guideListener;
        setWillNotDraw(false);
        setClickable(true);

        messageView = new LinearLayout(getContext());
        messageView.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) dp(12f);
        messageView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8f));
        messageView.setBackground(background);

        TextView titleView = new TextView(getContext());
        titleView.setText(builder.title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleTextSize);
        messageView.addView(titleView);

        if (builder.contentSpan != null) {
            TextView contentView = new TextView(getContext());
            contentView.setText(builder.contentSpan);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            messageView.addView(contentView);
        }

        int margin = (int) dp(16f);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        addView(messageView, params);
    }

    /** Adds the guide over the activity the builder's context belongs to. */
    public void show() {
        Activity activity = activityOf(getContext());
        if (activity == null || shown) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
    }

    private void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onDismiss(target);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissType == DismissType.outside) {
            float x = event.getX();
            float y = event.getY();
            boolean insideMessage = x >= messageView.getLeft() && x <= messageView.getRight()
                    && y >= messageView.getTop() && y <= messageView.getBottom();
            if (!insideMessage) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findTarget();
        int width = right - left;
        int height = bottom - top;
        int margin = (int) dp(16f);
        int gap = (int) Math.max(dp(16f), indicatorSize / 2f);
        int boxWidth = messageView.getMeasuredWidth();
        int boxHeight = messageView.getMeasuredHeight();
        int centerX = (targetRect[0] + targetRect[2]) / 2;
        int centerY = (targetRect[1] + targetRect[3]) / 2;

        // Gravity.center: the box is centred on the target and kept inside the screen.
        int x = centerX - boxWidth / 2;
        x = Math.max(margin, Math.min(x, width - margin - boxWidth));
        int y;
        if (centerY < height / 2) {
            y = Math.max(centerY, targetRect[3]) + gap;
        } else {
            y = Math.min(centerY, targetRect[1]) - gap - boxHeight;
        }
        y = Math.max(margin, Math.min(y, height - margin - boxHeight));
        messageView.layout(x, y, x + boxWidth, y + boxHeight);
    }

    /** The target's bounds in this view's coordinates. */
    private void findTarget() {
        int[] here = new int[2];
        int[] there = new int[2];
        getLocationInWindow(here);
        if (target != null) {
            target.getLocationInWindow(there);
            targetRect[0] = there[0] - here[0];
            targetRect[1] = there[1] - here[1];
            targetRect[2] = targetRect[0] + target.getWidth();
            targetRect[3] = targetRect[1] + target.getHeight();
        } else {
            targetRect[0] = targetRect[2] = getWidth() / 2;
            targetRect[1] = targetRect[3] = getHeight() / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.argb(170, 0, 0, 0));
        float centerX = (targetRect[0] + targetRect[2]) / 2f;
        float centerY = (targetRect[1] + targetRect[3]) / 2f;
        float radius = Math.max(indicatorSize / 2f, dp(8f));

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(3f));
        canvas.drawCircle(centerX, centerY, radius, paint);

        if (pointerType == PointerType.arrow) {
            boolean below = messageView.getTop() > centerY;
            float startY = below ? centerY + radius : centerY - radius;
            float endY = below ? messageView.getTop() : messageView.getBottom();
            canvas.drawLine(centerX, startY, centerX, endY, paint);
            float head = dp(8f);
            float direction = below ? -1f : 1f;
            Path path = new Path();
            path.moveTo(centerX, startY);
            path.lineTo(centerX - head / 2f, startY - direction * head);
            path.lineTo(centerX + head / 2f, startY - direction * head);
            path.close();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class Builder {

        private final Context context;
        private View targetView;
        private String title;
        private Spannable contentSpan;
        private int titleTextSize = 18;
        private int contentTextSize = 14;
        private DismissType dismissType = DismissType.outside;
        private PointerType pointerType = PointerType.arrow;
        private Gravity gravity = Gravity.center;
        private float circleInnerIndicatorSize = 40f;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            this.targetView = view;
            return this;
        }

        /** In sp. */
        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentSpan(Spannable span) {
            this.contentSpan = span;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setPointerType(PointerType pointerType) {
            this.pointerType = pointerType;
            return this;
        }

        /**
         * The gravity given here is stored but never read in this stub: onLayout always centres
         * the message box horizontally on the target, whereas the library uses the gravity to
         * choose where the box sits.
         */
        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Diameter in dp of the circle drawn around the target. */
        public Builder setCircleInnerIndicatorSize(float size) {
            this.circleInnerIndicatorSize = size;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.guideListener = listener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
