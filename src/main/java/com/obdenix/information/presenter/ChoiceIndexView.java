package com.obdenix.information.presenter;

import com.obdenix.information.model.ChoiceIndexResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

/**
 * A single choice object and a list of choices arrive through separate callbacks.
 */
public interface ChoiceIndexView extends IView {
    void showChoice(ChoiceIndexResult.ObjectBean choice);

    void showChoices(ArrayList choices);
}
