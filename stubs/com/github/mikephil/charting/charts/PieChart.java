// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not in the package registry.
// Only the members SemestreInfo calls, plus getters; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one slice per entry, clockwise from the top, each as large as its share of the total,
 * with its formatted value inside; the entry labels go in the legend below the pie.
 */
public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public int getHoleColor() {
        return holeColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet() == null || mData.getDataSet().getEntryCount() == 0) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        List<String> labels = new ArrayList<>();
        for (PieEntry e : entries) {
            total += Math.max(0f, e.getValue());
            labels.add(e.getLabel());
        }
        if (total <= 0f) {
            return;
        }

        float legendHeight = legend(null, labels, set.getColors());
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - legendHeight - dp(4f) - top;
        float radius = Math.min(width, height) / 2f - dp(4f);
        if (radius <= 0f) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.FILL);
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.max(0f, entries.get(i).getValue()) / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        }

        // Values at the middle of each slice (of the ring when there is a hole).
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(sp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float textRadius = drawHole ? radius * 0.75f : radius * 0.6f;
        start = -90f;
        // Only each value is drawn on its slice; MPAndroidChart by default also draws the entry
        // label there, but here labels appear only in the legend.
        for (PieEntry e : entries) {
            float sweep = Math.max(0f, e.getValue()) / total * 360f;
            double middle = Math.toRadians(start + sweep / 2f);
            float x = cx + (float) (textRadius * Math.cos(middle));
            float y = cy + (float) (textRadius * Math.sin(middle)) + paint.getTextSize() / 3;
            if (sweep > 0f) {
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getValue()), x, y, paint);
            }
            start += sweep;
        }
        legend(canvas, labels, set.getColors());
    }
}
