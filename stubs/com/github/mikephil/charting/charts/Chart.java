// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not in the package registry.
// Only the members SemestreInfo calls, plus getters; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

import java.util.List;

/** A chart view holding its data, description and legend; subclasses draw the data in onDraw. */
public abstract class Chart<T> extends View {

    protected T mData;
    /**
     * Kept but never drawn in this stub, whereas MPAndroidChart draws the description text when it
     * is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private float extraBottomOffset = 0f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * This stub only stores the flag, while MPAndroidChart uses it to turn touch gestures on or
     * off.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** In dp. */
    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Lays the legend out in rows (a colour square and a label per item) from the bottom of the
     * view up, draws it when canvas is not null, and returns the height it takes.
     */
    protected float legend(Canvas canvas, List<String> labels, List<Integer> colors) {
        if (!legend.isEnabled() || labels.isEmpty()) {
            return 0f;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sp(11f));
        paint.setTextAlign(Paint.Align.LEFT);
        float square = dp(8f);
        float gap = dp(6f);
        float rowHeight = Math.max(square, paint.getTextSize()) + dp(4f);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        int rows = 1;
        float x = left;
        for (String label : labels) {
            float itemWidth = square + gap / 2 + paint.measureText(label == null ? "" : label) + gap;
            if (x + itemWidth > right && x > left) {
                rows++;
                x = left;
            }
            x += itemWidth;
        }
        float height = rows * rowHeight;
        if (canvas != null) {
            float top = getHeight() - getPaddingBottom() - height;
            x = left;
            float y = top;
            for (int i = 0; i < labels.size(); i++) {
                String label = labels.get(i) == null ? "" : labels.get(i);
                float itemWidth = square + gap / 2 + paint.measureText(label) + gap;
                if (x + itemWidth > right && x > left) {
                    y += rowHeight;
                    x = left;
                }
                paint.setColor(colors.get(i % colors.size()));
                float centerY = y + rowHeight / 2;
                canvas.drawRect(x, centerY - square / 2, x + square, centerY + square / 2, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(label, x + square + gap / 2, centerY + paint.getTextSize() / 3, paint);
                x += itemWidth;
            }
        }
        return height;
    }
}
