package com.obdenix.information.presenter;

import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

/**
 * showEmpty covers the no-data case. showLoaded carries a type and an isRefresh flag along with
 * the list.
 */
public interface LoadView extends IView {
    void showEmpty();

    void showLoaded( ArrayList list, String type, boolean isRefresh);
}
