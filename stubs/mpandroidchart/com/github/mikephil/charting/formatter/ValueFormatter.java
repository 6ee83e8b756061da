// Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

/** Turns an axis value into its label; subclasses override getAxisLabel. */
public abstract class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("0.##");

    /** By default the value itself, with at most two decimals. */
    public String getAxisLabel(float value, AxisBase axis) {
        return format.format(value);
    }
}
