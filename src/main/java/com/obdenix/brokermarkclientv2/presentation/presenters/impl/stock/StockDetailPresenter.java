package com.obdenix.brokermarkclientv2.presentation.presenters.impl.stock;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mystock.MeetingDataPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNewsResult;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNoticePOJO;
import com.obdenix.brokermarkclient.data.respository.impl.OneStockRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.KybHotVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.OneDetailsVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.OneStockViewsVO;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One stock: its quote and rating summary, its price chart, and its reports, consensus, notices,
 * meetings and analysts' views.
 */
public class StockDetailPresenter extends AbstractPresenter {

    public interface StockDetailView {
        /** null when the stock could not be read. */
        void onDetailLoaded(OneDetailsVo vo);

        /** Chart rows (date, open, high, low, close, ...); empty when none. */
        void onChartDataLoaded(ArrayList<List<String>> rows);

        void onHotLoaded(List<KybHotVo> reports);

        void onNoticeLoaded(OneStockNoticePOJO notices);

        void onMeetingLoaded(MeetingDataPOJO meetings);

        void onViewsLoaded(List<OneStockViewsVO> views);

        void onNewsLoaded(ArrayList<OneStockNewsResult> news);

        void onConsensusLoaded(ArrayList<OneStockConsensusResultPOJO.ReportsBean> consensus);

        void hideLoading();
    }

    private static final int PAGE_SIZE = 20;

    private final StockDetailView view;
    private final OneStockRepositoryImpl repository;
    private final Gson gson = new Gson();

    public StockDetailPresenter(Object executor, Object mainThread, StockDetailView view, OneStockRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Quote and rating summary of the stock (newExpect/stock.json). */
    public void loadStockDetail(final String stockCode, final String ifId) {
        runInBackground(() -> {
            OneDetailsVo vo = null;
            try {
                HttpResult result = repository.getOneStockDataInfo(stockCode, ifId == null ? "" : ifId);
                if (result != null && result.errorCode == 200 && !TextUtils.isEmpty(result.resultJson)) {
                    vo = parseDetail(new JSONObject(result.resultJson));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final OneDetailsVo r = vo;
            runOnMain(() -> {
                view.hideLoading();
                view.onDetailLoaded(r);
            });
        });
    }

    private static OneDetailsVo parseDetail(JSONObject json) {
        JSONObject stock = json.optJSONObject("stock");
        if (stock == null) {
            stock = json;
        }
        // a refusal (an unknown code) names no stock
        if (stock.optString("stkcode", "").isEmpty()) {
            return null;
        }
        double change = stock.optDouble("change", 0);
        // 1 red (up), 2 green (down), 0 unchanged.
        int color = change > 0 ? 1 : (change < 0 ? 2 : 0);
        double rise = stock.optDouble("sameTargetPriceRose", 0);
        OneDetailsVo vo = new OneDetailsVo(stock.optString("price", ""), stock.optString("change", ""), stock.optString("changeRate", ""), color,
                stock.optString("tradeTime", ""), stock.optString("sameGrade", ""), stock.optString("expectation", ""),
                stock.optString("sameTargetPrice", ""), rise > 0 ? 1 : (rise < 0 ? 2 : 0), stock.optString("sameTargetPrice1", ""),
                stock.optString("sameTargetPriceRose", ""), stock.optString("earningsForecasts", ""),
                stock.optString("ratingUpdateTime", ""), stock.optBoolean("rt", false));
        vo.setStkCode(stock.optString("stkcode", ""));
        vo.setStkName(stock.optString("stkname", ""));
        vo.setMarket(stock.optString("market", ""));
        return vo;
    }

    /** Chart of the stock key; fq: "" plain, "1" forward adjusted, "back" backward adjusted. */
    public void loadChartData(final String key, final String fq) {
        runInBackground(() -> {
            ArrayList<List<String>> rows = null;
            try {
                rows = repository.getFormerComplexRights(key, fq);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final ArrayList<List<String>> r = rows == null ? new ArrayList<>() : rows;
            runOnMain(() -> view.onChartDataLoaded(r));
        });
    }

    public void loadConsensus(final String stockName, final int page) {
        runInBackground(() -> {
            OneStockConsensusResultPOJO result = null;
            try {
                result = repository.getOneStockConsensusResult(stockName, page, PAGE_SIZE);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final ArrayList<OneStockConsensusResultPOJO.ReportsBean> list =
                    result == null || result.getReports() == null ? new ArrayList<>() : result.getReports();
            runOnMain(() -> view.onConsensusLoaded(list));
        });
    }

    public void loadNotices(final String stockCode, final int page) {
        runInBackground(() -> {
            OneStockNoticePOJO result = null;
            try {
                result = repository.getOneStockNoticeResult(stockCode, page, PAGE_SIZE);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final OneStockNoticePOJO r = result;
            runOnMain(() -> view.onNoticeLoaded(r));
        });
    }

    public void loadMeetings(final String stockCode, final int page) {
        runInBackground(() -> {
            MeetingDataPOJO result = null;
            try {
                result = repository.getOneStockMeetingResult(stockCode, page, PAGE_SIZE);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final MeetingDataPOJO r = result;
            runOnMain(() -> view.onMeetingLoaded(r));
        });
    }

    /** The rows of the first list in an answer, read as objects of the given class. */
    private <T> List<T> rows(Object result, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (result == null) {
            return list;
        }
        JsonElement tree = gson.toJsonTree(result);
        if (!tree.isJsonObject()) {
            return list;
        }
        for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    if (row.isJsonObject()) {
                        list.add(gson.fromJson(row, type));
                    }
                }
                break;
            }
        }
        return list;
    }

    /** The newest reports about the stock. */
    public void loadHotReports(final String stockCode, final int page) {
        runInBackground(() -> {
            List<KybHotVo> list = new ArrayList<>();
            try {
                list = rows(repository.getReportsDataResult(stockCode, page, PAGE_SIZE), KybHotVo.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final List<KybHotVo> r = list;
            runOnMain(() -> view.onHotLoaded(r));
        });
    }

    /** Analysts' views (ratings, target prices) on the stock. */
    public void loadViews(final String stockCode, final int page) {
        runInBackground(() -> {
            List<OneStockViewsVO> list = new ArrayList<>();
            try {
                list = rows(repository.getOneStockResult(stockCode, page, PAGE_SIZE), OneStockViewsVO.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final List<OneStockViewsVO> r = list;
            runOnMain(() -> view.onViewsLoaded(r));
        });
    }

    /** News about the stock. */
    public void loadNews(final String stockCode, final int page) {
        runInBackground(() -> {
            List<OneStockNewsResult> list = new ArrayList<>();
            try {
                list = rows(repository.getOneStockNewsResult(stockCode, page, PAGE_SIZE), OneStockNewsResult.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final ArrayList<OneStockNewsResult> r = new ArrayList<>(list);
            runOnMain(() -> view.onNewsLoaded(r));
        });
    }
}
