package com.obdenix.brokermarkclientv2.presentation.presenters.impl.relationshipstock;

import com.obdenix.brokermarkclient.data.model.relationshipstock.RelationshipStockAutoSearch;
import com.obdenix.brokermarkclient.data.respository.impl.RelationshipStockRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

/**
 * Related-stock search: stocks and products whose relationship trees match the typed text.
 */
public class AutoSearchPresenter extends AbstractPresenter {

    public interface AutoSearchView {
        void showSearchResult(RelationshipStockAutoSearch search);

        void showLoading();

        void hideLoading();

        void showMessage(String message);
    }

    private final AutoSearchView view;
    private final RelationshipStockRepositoryImpl repository;
    /** Only the answer to the latest query is shown. */
    private volatile String latest;

    public AutoSearchPresenter(Object executor, Object mainThread, AutoSearchView view, RelationshipStockRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void autoSearch(final String keyword, final int rows) {
        latest = keyword;
        runInBackground(() -> {
            RelationshipStockAutoSearch result = null;
            try {
                result = repository.getRelationshipStock(keyword, rows);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final RelationshipStockAutoSearch r = result;
            runOnMain(() -> {
                if (keyword == null ? latest != null : !keyword.equals(latest)) {
                    return;
                }
                view.hideLoading();
                if (r == null || r.errorCode != 200) {
                    view.showMessage(r == null ? "" : r.message);
                    return;
                }
                view.showSearchResult(r);
            });
        });
    }
}
