/*
 * View contract for an information detail screen, typed on HttpResult. Through it the presenter
 * sends the loaded detail, toast and state messages, a refresh call, and a titled list of
 * associated articles with a count and a hint.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.information.model.AiEntityResult;
import com.obdenix.information.model.InformationDetailResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface InformationDetailView extends IView<HttpResult> {
    void showInformation(InformationDetailResult information);

    void showToast(boolean success, String msg);

    void showState(String msg, boolean finish, String content);

    void refresh();

    void showSubscribeItems(Integer count, String hint, String mainTitle, ArrayList<AiEntityResult.ArticleAssociationBean> list);
}
