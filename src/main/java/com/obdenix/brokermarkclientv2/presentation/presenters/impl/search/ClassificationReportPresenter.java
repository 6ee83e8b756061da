package com.obdenix.brokermarkclientv2.presentation.presenters.impl.search;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;
import com.obdenix.brokermarkclient.data.model.statistics.AllContentDataResult;
import com.obdenix.brokermarkclient.data.model.statistics.ReportEntity;
import com.obdenix.brokermarkclient.data.respository.GlobalFinanceRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.List;

/**
 * Full-text search over all content types (search page, "all" tab): a search mode (published
 * search text or the typed keyword) and result pages.
 */
public class ClassificationReportPresenter extends AbstractPresenter {

    public static final String PAGE_SIZE = "20";

    public interface ClassificationReportView extends BaseView {
        /** The search changed; loadPage asks the screen to load page 1. */
        void onSearchChanged(boolean isPublished, String searchText, boolean loadPage);

        /** One page: dTime / handleTime time the request; page holds totals, search text and lastPage. */
        void onSearchResult(long dTime, long handleTime, List<ReportEntity> list, Pagedresult page);
    }

    private final ClassificationReportView view;
    private final GlobalFinanceRepository repository;
    private boolean isPublished = true;
    private String searchText = "";

    public ClassificationReportPresenter(Object executor, Object mainThread, ClassificationReportView view,
                                         GlobalFinanceRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void setSearchMode(boolean isPublished, String searchText) {
        this.isPublished = isPublished;
        this.searchText = searchText == null ? "" : searchText;
    }

    /** Starts a new search in the current mode: the screen reloads from page 1. */
    public void prepareSearch() {
        view.onSearchChanged(isPublished, searchText, true);
    }

    /**
     * One page of results. keyword is searched unless a published search text is set; sortField
     * non-empty sorts by time; scope limits the web site type; lastDate pages on from the last item.
     */
    public void searchReports(final String keyword, final String types, final String page, final String sortField,
                              final String sortOrder, final String dateLimit, final boolean errorCollect,
                              final boolean published, final String scope, final String publishedText,
                              final String notIds, final String notTypes, final String lastDate) {
        final String search = published && !TextUtils.isEmpty(publishedText) ? publishedText : keyword;
        final boolean sortByTime = !TextUtils.isEmpty(sortField);
        runInBackground(() -> {
            final AllContentDataResult result = call(() -> repository.getAllContentData(search, types, page, PAGE_SIZE,
                    "", "", dateLimit, errorCollect, sortByTime, scope, "", notIds, notTypes, lastDate));
            runOnMain(() -> {
                view.hideLoading();
                if (!isOk(result)) {
                    view.showMessage(errorText(result));
                    Pagedresult none = new Pagedresult();
                    none.lastPage = true;
                    none.searchText = search;
                    view.onSearchResult(0, 0, null, none);
                    return;
                }
                CommonEsPr pr = result.getPr();
                Pagedresult paged = new Pagedresult();
                paged.totalResults = pr.getTotalResults();
                paged.totalPage = pr.getTotalPage();
                paged.page = pr.getPage();
                paged.pageSize = pr.getPageSize();
                paged.searchText = TextUtils.isEmpty(pr.getSearchText()) ? search : pr.getSearchText();
                paged.lastPage = pr.isLastPage() || result.reports == null || result.reports.isEmpty();
                view.onSearchResult(result.dTime, result.handlePreTime, result.reports, paged);
            });
        });
    }
}
