// Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

/** A vertical axis: the chart has one on the left and one on the right, over the same range. */
public class YAxis extends AxisBase {
}
