// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not in the package registry.
// Only the members SemestreInfo calls, plus getters; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
