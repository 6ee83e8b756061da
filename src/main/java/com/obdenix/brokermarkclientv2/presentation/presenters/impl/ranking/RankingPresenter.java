package com.obdenix.brokermarkclientv2.presentation.presenters.impl.ranking;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingReportResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingResearchResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingStockResult;
import com.obdenix.brokermarkclient.data.respository.RankingRepository;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rankings screen presenter: most-read reports (kind 0), most-read stocks (kind 1) and research
 * by industry (kind 2); loadDefault first fills the stock code dictionary ApiUrls.db.
 * A ranking is one page: the views get page 1 with the list's size as page size.
 */
public class RankingPresenter extends AbstractPresenter {

    public static final int KIND_REPORTS = 0;
    public static final int KIND_STOCKS = 1;
    public static final int KIND_RESEARCH = 2;

    public interface RankingView extends BaseView {
        void onReportsLoaded(int pageNum, int pageSize, List<RankingReportResult.MostReadBean> list);

        void onStocksLoaded(int pageNum, int pageSize, List<RankingStockResult.MostReadBean> list);

        void onIndustryLoaded(int pageNum, int pageSize, List<RankingResearchResult.StockRanksBean> list);

        void onError(String message);

        /** Load the list again (the stock dictionary is ready after loadDefault). */
        void onRefresh();
    }

    private final RankingView view;
    private final RankingRepository repository;

    public RankingPresenter(Object executor, Object mainThread, RankingView view, RankingRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Loads one ranking: type and day are sent as they are; kind picks the list. */
    public void load(final String type, final String day, final int kind) {
        runInBackground(() -> {
            if (kind == KIND_STOCKS) {
                RankingStockResult result = repository.getRankingStockList(type, day);
                runOnMain(() -> {
                    view.hideLoading();
                    if (failed(result)) {
                        view.onError(message(result));
                    } else {
                        view.onStocksLoaded(1, result.getMost_read().size(), result.getMost_read());
                    }
                });
            } else if (kind == KIND_RESEARCH) {
                RankingResearchResult result = repository.getRankingResearchList(type, day);
                runOnMain(() -> {
                    view.hideLoading();
                    if (failed(result)) {
                        view.onError(message(result));
                    } else {
                        view.onIndustryLoaded(1, result.getStock_ranks().size(), result.getStock_ranks());
                    }
                });
            } else {
                RankingReportResult result = repository.getRankingReportList(type, day);
                runOnMain(() -> {
                    view.hideLoading();
                    if (failed(result)) {
                        view.onError(message(result));
                    } else {
                        view.onReportsLoaded(1, result.getMost_read().size(), result.getMost_read());
                    }
                });
            }
        });
    }

    /** Fills ApiUrls.db (stock key -> stock entry) from the stock dictionary, then asks the view to reload. */
    public void loadDefault() {
        runInBackground(() -> {
            HttpResult result = repository.getAllStockList();
            if (result != null && result.resultJson != null) {
                Map<String, JSONObject> db = new HashMap<>();
                try {
                    JSONArray prefixes = new JSONObject(result.resultJson).getJSONArray("prefixlist");
                    for (int i = 0; i < prefixes.length(); i++) {
                        JSONArray stocks = prefixes.optJSONObject(i).optJSONArray("stocks");
                        for (int j = 0; stocks != null && j < stocks.length(); j++) {
                            JSONObject stock = stocks.optJSONObject(j);
                            db.put(stock.optString("key"), stock);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiUrls.db = db;
            }
            runOnMain(() -> {
                if (failed(result)) {
                    view.hideLoading();
                    view.onError(message(result));
                } else {
                    view.onRefresh();
                }
            });
        });
    }

    static boolean failed(HttpResult result) {
        return result == null || result.errorCode != 200;
    }

    static String message(HttpResult result) {
        if (result == null) {
            return "";
        }
        return result.errorMessage != null ? result.errorMessage : (result.message == null ? "" : result.message);
    }
}
