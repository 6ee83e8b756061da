package com.obdenix.home.presenter;

import com.obdenix.home.model.SmartAnswerBean;
import com.obdenix.home.model.SmartAnswerStateBean;
import com.obdenix.home.model.SmartHotResult;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import smartqa.AnswerState;

/**
 * View of the smart Q&A page and its chat: the hot questions grouped by type (types in order, the
 * questions of each type, and a title), the steps of an answer (created with its session id,
 * errors, no login) and the answer text as it arrives and when it is done.
 */
public interface SmartQaView extends IView<HttpResult> {
    void showHotQuestions(ArrayList<String> questionSet,
                          LinkedHashMap<String, ArrayList<SmartHotResult.DetailBean>> questionInfo, String title);

    void onAnswerStateChanged(SmartAnswerStateBean bean, AnswerState state);

    void onAnswerReceived(SmartAnswerBean answer, AnswerState state);
}
