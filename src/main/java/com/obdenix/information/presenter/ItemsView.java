package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

/**
 * Sends a result message, plus three separate lists for main, other and extra items.
 */
public interface ItemsView extends IView<HttpResult> {
    void showSuccess(boolean success, String msg);

    void showMainItems(ArrayList main);

    void showOtherItems(ArrayList items);

    void showExtraItems(ArrayList items);
}
