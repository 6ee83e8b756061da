package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One page of a tabbed pager: its title (the word on its tab), type key, fragment class and
 * arguments, and the fragment once it has been made.
 */
public class MySelectStockFragmentTab {
    public final String type;
    public final String title;
    public final Class<?> fragmentClass;
    /** The page's arguments (also read as args). */
    public final Bundle arguments;
    public final Bundle args;
    private Fragment fragment;

    public MySelectStockFragmentTab(String title, String type, Class<?> fragmentClass, Bundle arguments) {
        this.type = type;
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
        this.args = arguments;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
