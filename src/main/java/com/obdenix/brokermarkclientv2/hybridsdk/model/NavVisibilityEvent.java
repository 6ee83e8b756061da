package com.obdenix.brokermarkclientv2.hybridsdk.model;

/** Show or hide the navigation bar, with or without animation. */
public class NavVisibilityEvent {
    public boolean visible;
    public boolean animate;

    public NavVisibilityEvent(boolean visible, boolean animate) {
        this.visible = visible;
        this.animate = animate;
    }
}
