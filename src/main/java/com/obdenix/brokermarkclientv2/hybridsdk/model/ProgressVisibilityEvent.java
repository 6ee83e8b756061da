package com.obdenix.brokermarkclientv2.hybridsdk.model;

/** Show or hide the page-loading progress bar. */
public class ProgressVisibilityEvent {
    public boolean visible;

    public ProgressVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
