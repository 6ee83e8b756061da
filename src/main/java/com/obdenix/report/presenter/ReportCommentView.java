package com.obdenix.report.presenter;

import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface ReportCommentView extends IView {

    /**
     * comments is a raw list, so element types are not checked at compile time.
     */
    void showComments(ArrayList comments);
}
