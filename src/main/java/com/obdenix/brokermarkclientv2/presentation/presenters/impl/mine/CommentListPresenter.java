package com.obdenix.brokermarkclientv2.presentation.presenters.impl.mine;

import com.obdenix.brokermarkclient.data.model.mysubscribe.CommentDataResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.CommentResult;
import com.obdenix.brokermarkclient.data.respository.MyCommentListRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.ArrayList;

/**
 * The user's own comments, page by page (comments/my_comments.json, 20 a page).
 */
public class CommentListPresenter extends AbstractPresenter {

    public interface CommentListView extends BaseView {
        void showComments(ArrayList<CommentResult> results, boolean isLastPage);
    }

    private static final int PAGE_SIZE = 20;
    private final CommentListView view;
    private final MyCommentListRepository repository;

    public CommentListPresenter(Object executor, Object mainThread, CommentListView view, MyCommentListRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadPage(final int page) {
        runInBackground(() -> {
            final CommentDataResult result = call(() -> repository.getMyCommentData(page, PAGE_SIZE));
            runOnMain(() -> {
                if (!isOk(result)) {
                    view.hideLoading();
                    view.showMessage(errorText(result));
                    view.showComments(new ArrayList<CommentResult>(), true);
                    return;
                }
                ArrayList<CommentResult> rows = result.rows;
                if (rows == null) {
                    rows = new ArrayList<>();
                }
                boolean lastPage = rows.size() < PAGE_SIZE || page * PAGE_SIZE >= result.total;
                view.showComments(rows, lastPage);
            });
        });
    }
}
