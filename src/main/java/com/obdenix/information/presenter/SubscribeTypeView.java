/*
 * View contract, typed on HttpResult, that receives raw lists of types and child types, and a
 * success flag with a message.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface SubscribeTypeView extends IView<HttpResult> {
    void showChildTypes(ArrayList types);

    void showTypes(ArrayList types);

    void showResult(boolean success, String msg);
}
