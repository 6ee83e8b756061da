/*
 * View contract, typed on HttpResult, through which a presenter delivers one untyped list of
 * items.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface ItemListView extends IView<HttpResult> {
    void showItemList(ArrayList list);
}
