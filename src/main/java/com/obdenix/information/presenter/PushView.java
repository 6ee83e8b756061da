/*
 * View contract, typed on HttpResult, for push content. It receives either the whole
 * SelfSubscribePushResult, paging details with names and a push id, or one subscribe entry with a
 * flag that says whether to show its result.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.information.model.SelfSubscribePushResult;
import com.obdenix.mobile.baseui.mvp.IView;

public interface PushView extends IView<HttpResult> {

    void showPushResult(SelfSubscribePushResult data);

    void showPushPage(String subName, String subtitle, int currentPage, int pageCount, int pushId);

    void showSubscribe(SelfSubscribePushResult.SubscribeMapBean.SubscribesBean subscribe, boolean isShowResult);
}
