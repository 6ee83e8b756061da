package app.mine.profile;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mine.model.CollectionDetailResult;
import com.obdenix.mine.model.CollectionResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

/**
 * View of the collection screens and the collect dialog, driven by CollectionPresenter.
 */
public interface CollectionView extends IView<HttpResult> {
    /**
     * The user's collection lists, or null when the load failed.
     */
    void showLists(ArrayList<CollectionResult.ListsBean> list);

    /**
     * A page of the documents in a list; success is false when the load failed (list and judge are then null).
     */
    void showDetail(ArrayList<CollectionDetailResult.ReportBean> list, ListJudgeParam judge, boolean success);

    /**
     * Documents were moved, deleted, or a note was saved (one flag each, in that order).
     */
    void updateState(boolean moved, boolean deleted, boolean noted);

    /**
     * The document now sits in listId (selected) or left its list (null, false).
     */
    void updateListSelection(String listId, boolean selected);

    /**
     * A name or note was saved: the input popup closes.
     */
    void dismissInputPopup();
}
