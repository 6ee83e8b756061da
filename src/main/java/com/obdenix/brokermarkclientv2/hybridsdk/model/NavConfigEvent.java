package com.obdenix.brokermarkclientv2.hybridsdk.model;

import java.util.ArrayList;

/** The navigation bar a page asks for: buttons on the left and right, and the title. */
public class NavConfigEvent {
    public int webViewHash;
    public ArrayList<NavButton> leftButtons = new ArrayList<>();
    public ArrayList<NavButton> rightButtons = new ArrayList<>();
    public NavTitle title = new NavTitle();

    /** A button: its text, icon URL or icon type (add, search, edit ...); pressing it answers the page's callback. */
    public static class NavButton extends JsResult {
        public String text;
        public String icon;
        public String type;
    }

    /** The title and subtitle with optional icons; tapping it answers the page's callback. */
    public static class NavTitle extends JsResult {
        public String title;
        public String subtitle;
        public String leftIcon;
        public String rightIcon;
    }
}
