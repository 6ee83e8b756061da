/*
 * View contract, typed on HttpResult, with one callback for an empty result and one for a loaded
 * CommonSelectBean list, its type string and whether it came from a refresh.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.CommonSelectBean;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface LoadView extends IView<HttpResult> {
    void showEmpty();

    void showLoaded( ArrayList<CommonSelectBean> list, String type, boolean isRefresh);
}
