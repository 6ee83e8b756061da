/*
 * Declares callbacks to show a banner list, a notice with a refresh flag, and a topic list with a
 * title.
 */
package com.obdenix.home.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface SpreadView extends IView<HttpResult> {

    void showSpreads(ArrayList bannerList);

    void showNotice(String notice, boolean refresh);

    void showTopicList(ArrayList list, String title);
}
