package com.obdenix.brokermarkclientv2.hybridsdk.model;

import java.io.Serializable;

/** The "param" of a hybrid://forward link: the page to open, its animation and whether it has a navigation bar. */
public class NavigationParams implements Serializable {
    public String toPage;
    public AnimationType animation = AnimationType.PUSH;
    public boolean hasNavigation = true;
}
