/*
 * View contract, typed on HttpResult, for a screen fed three separate CommonSelectBean lists
 * (main, other and extra) plus a success flag with a message.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import com.obdenix.ktframework.data.model.CommonSelectBean;

import java.util.ArrayList;

public interface ItemsView extends IView<HttpResult> {
    void showSuccess(boolean success, String msg);

    void showMainItems(ArrayList<CommonSelectBean> main);

    void showOtherItems(ArrayList<CommonSelectBean> items);

    void showExtraItems(ArrayList<CommonSelectBean> items);
}
