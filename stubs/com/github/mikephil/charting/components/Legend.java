// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not in the package registry.
// Only the members SemestreInfo calls, plus getters; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.components;

/** The chart's legend: one colour square and label per entry, drawn by the chart when enabled. */
public class Legend extends ComponentBase {
}
