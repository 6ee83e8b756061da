package com.obdenix.brokermarkclient.listener;

import android.view.View;

/** Told each time a scroll view (MyScrollView, MyHorizontalScrollView) scrolls. */
public interface ScrollViewListener {
    void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
}
