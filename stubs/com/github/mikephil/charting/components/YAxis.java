// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not in the package registry.
// Only the members SemestreInfo calls, plus getters; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.components;

/** A value axis; without a set minimum or maximum the chart uses 0 and the largest value. */
public class YAxis extends AxisBase {

    private Float axisMaximum;
    private Float axisMinimum;

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /** Null when no maximum was set. */
    public Float getAxisMaximum() {
        // MPAndroidChart returns a plain float here, never null.
        return axisMaximum;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /** Null when no minimum was set. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
