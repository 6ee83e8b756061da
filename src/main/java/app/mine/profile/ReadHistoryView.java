package app.mine.profile;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mine.model.ReadHistoryBean;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

/**
 * View of the reading history screens, driven by ReadHistoryPresenter.
 */
public interface ReadHistoryView extends IView<HttpResult> {
    /**
     * A page of the history; judge carries the paging cursor, success is false when the load failed.
     */
    void showReadHistory(ArrayList<ReadHistoryBean> list, ListJudgeParam judge, boolean success);

    /** Entries were deleted: the list loads again. */
    void refreshPage();
}
