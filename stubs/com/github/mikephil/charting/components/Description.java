// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not in the package registry.
// Only the members SemestreInfo calls, plus getters; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.components;

/** The chart's description; the stand-in draws none, it only keeps the enabled flag. */
public class Description extends ComponentBase {
}
