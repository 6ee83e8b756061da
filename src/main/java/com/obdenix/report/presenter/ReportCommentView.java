/*
 * MVP view contract that receives a report's comment options as selectable beans and displays
 * them.
 */
package com.obdenix.report.presenter;

import com.obdenix.ktframework.data.model.CommonSelectBean;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface ReportCommentView extends IView<HttpResult> {

    void showComments(ArrayList<CommonSelectBean> comments);
}
