/*
 * View callback contract, typed on HttpResult through IView, that a presenter uses to hand back
 * either a single choice entry or a list of menu choices.
 */
package com.obdenix.information.presenter;

import com.obdenix.information.model.ChoiceIndexResult;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.MenuBean;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface ChoiceIndexView extends IView<HttpResult> {
    void showChoice(ChoiceIndexResult.ObjectBean choice);

    void showChoices(ArrayList<MenuBean> choices);
}
