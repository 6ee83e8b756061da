/*
 * View callbacks for the event detail screen: show a loaded detail result, show an error message,
 * or show attachments for a file id.
 */
package com.obdenix.ktframework.app.base;

import com.obdenix.ktframework.data.model.EventDetailResult;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface EventDetailView2 extends IView<HttpResult> {
    void showEventDetail(EventDetailResult result);
    void showJudgeError(String msg);
    void showAttachments(String fileId, ArrayList list);
}
