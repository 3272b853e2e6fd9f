// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not in the package registry.
// Only the members SemestreInfo calls, plus getters; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.formatter;

/** Labels an axis by index: value i shows values[i], and an index outside the array shows "". */
public class IndexAxisValueFormatter extends ValueFormatter {

    private final String[] values;

    public IndexAxisValueFormatter(String[] values) {
        this.values = values == null ? new String[0] : values;
    }

    public String[] getValues() {
        return values;
    }

    @Override
    public String getFormattedValue(float value) {
        // A fraction is rounded here; MPAndroidChart labels it "".
        int index = Math.round(value);
        if (index >= 0 && index < values.length && values[index] != null) {
            return values[index];
        }
        return "";
    }
}
