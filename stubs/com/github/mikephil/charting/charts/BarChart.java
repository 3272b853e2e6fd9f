// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not in the package registry.
// Only the members SemestreInfo calls, plus getters; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Collections;
import java.util.List;

/**
 * Draws one bar per entry, x being the bar's slot. The left axis gives the value range (its
 * minimum and maximum when set) and, with grid lines, a few labelled lines; the x axis labels
 * each slot through its value formatter, rotated by its label angle.
 */
public class BarChart extends Chart<BarData> {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private boolean scaleEnabled = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setScaleEnabled(boolean enabled) {
        // Only stored here; the real chart uses it to turn pinch and drag zoom on or off.
        this.scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while the real chart draws its no-data text when
        // no data is set.
        if (mData == null || mData.getDataSet() == null || mData.getDataSet().getEntryCount() == 0) {
            return;
        }
        BarDataSet set = mData.getDataSet();
        List<BarEntry> entries = set.getEntries();

        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yLow = 0f, yHigh = 0f;
        for (BarEntry e : entries) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yLow = Math.min(yLow, e.getY());
            yHigh = Math.max(yHigh, e.getY());
        }
        float yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : yLow;
        float yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : yHigh;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // Labels of the x slots, and the room they need once rotated.
        ValueFormatter xFormatter = xAxis.getValueFormatter() != null ? xAxis.getValueFormatter() : new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(Math.round(value));
            }
        };
        paint.setTextSize(sp(10f));
        float labelWidth = 0f;
        for (BarEntry e : entries) {
            labelWidth = Math.max(labelWidth, paint.measureText(xFormatter.getFormattedValue(e.getX())));
        }
        double angle = Math.toRadians(Math.abs(xAxis.getLabelRotationAngle()));
        float labelArea = 0f;
        if (xAxis.isEnabled()) {
            labelArea = (float) (labelWidth * Math.sin(angle) + paint.getTextSize() * Math.cos(angle)) + dp(4f);
            labelArea = Math.min(labelArea, getHeight() / 3f);
        }
        float legendHeight = legend(null, Collections.singletonList(set.getLabel()), set.getColors());

        float left = getPaddingLeft() + (axisLeft.isEnabled() ? paint.measureText("000.0") + dp(4f) : dp(4f));
        // Room is reserved for the right axis when it is enabled, but unlike the real chart this
        // stub never draws its labels or grid.
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? paint.measureText("000.0") + dp(4f) : dp(4f));
        float top = getPaddingTop() + sp(set.getValueTextSize()) + dp(4f);
        float bottom = getHeight() - getPaddingBottom() - labelArea - dp(getExtraBottomOffset()) - legendHeight;
        if (right <= left || bottom <= top) {
            return;
        }

        // Horizontal grid lines with their values on the left axis.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            float value = yMin + (yMax - yMin) * i / 4f;
            float y = bottom - (bottom - top) * i / 4f;
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(formatAxis(value), left - dp(4f), y + paint.getTextSize() / 3, paint);
            }
        }

        int slots = Math.round(xMax - xMin) + 1;
        float slotWidth = (right - left) / slots;
        float zero = Math.max(yMin, Math.min(yMax, 0f));
        float base = bottom - (zero - yMin) / (yMax - yMin) * (bottom - top);
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float center = left + (e.getX() - xMin + 0.5f) * slotWidth;
            float half = mData.getBarWidth() * slotWidth / 2f;
            float value = Math.max(yMin, Math.min(yMax, e.getY()));
            float y = bottom - (value - yMin) / (yMax - yMin) * (bottom - top);
            paint.setColor(set.getColor(i));
            canvas.drawRect(center - half, Math.min(y, base), center + half, Math.max(y, base), paint);

            paint.setColor(set.getValueTextColor());
            paint.setTextSize(sp(set.getValueTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), center, Math.min(y, base) - dp(2f), paint);

            if (xAxis.isEnabled()) {
                paint.setColor(xAxis.getTextColor());
                paint.setTextSize(sp(10f));
                String label = xFormatter.getFormattedValue(e.getX());
                canvas.save();
                canvas.translate(center, bottom + dp(2f) + paint.getTextSize());
                if (xAxis.getLabelRotationAngle() != 0f) {
                    canvas.rotate(xAxis.getLabelRotationAngle());
                    paint.setTextAlign(Paint.Align.LEFT);
                }
                canvas.drawText(label, 0, 0, paint);
                canvas.restore();
            }
        }
        legend(canvas, Collections.singletonList(set.getLabel()), set.getColors());
    }

    private static String formatAxis(float value) {
        if (value % 1 == 0) {
            return String.valueOf((int) value);
        }
        return String.valueOf(Math.round(value * 10f) / 10f);
    }
}
