// Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

/** Whether the chart shows a description; this chart has no description text to show. */
public class Description {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
