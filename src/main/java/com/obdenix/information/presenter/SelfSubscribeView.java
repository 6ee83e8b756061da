/*
 * View contract, typed on HttpResult, that receives a subscription result alongside a list of
 * SelfSubscribeType entries and an overall hint string.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.information.model.SelfSubscribeResult;
import com.obdenix.information.model.SelfSubscribeType;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface SelfSubscribeView extends IView<HttpResult> {
    void showSubscribeResult(SelfSubscribeResult info, ArrayList<SelfSubscribeType> types, String allHint);
}
