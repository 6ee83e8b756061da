package com.obdenix.brokermarkclientv2.presentation.presenters.impl.networth;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.hottag.TagDefine;
import com.obdenix.brokermarkclient.data.model.hottag.TagDefineRecomResult;
import com.obdenix.brokermarkclient.data.model.hottag.TagStock;
import com.obdenix.brokermarkclient.data.model.networth.NetWorthTimeResult;
import com.obdenix.brokermarkclient.data.respository.impl.NetWorthDataRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A research portfolio's net-worth chart: its balance date range, its net-worth path, the paths of
 * the benchmark indexes over the same range (Shanghai composite 000001, ChiNext 399006), and the
 * details of a hot tag (its definition, stocks and recommended reports).
 */
public class NetWorthPresenter extends AbstractPresenter {

    public interface NetWorthView extends BaseView {

        /** null when the range could not be read. */
        void onNetWorthTimeLoaded(NetWorthTimeResult timeResult);

        /** The portfolio's net-worth path. */
        default void onStockPathDataLoaded(List<PathDao> path) {
        }

        /** The first benchmark index path (loadIndexPath). */
        void onIndexPathDataLoaded(List<PathDao> path);

        /** The second benchmark index path (loadGemIndexPath); all three lines are known now. */
        void renderChart(List<PathDao> path);

        default void onHotTagDetailsLoaded(List<TagStock> stocks, TagDefine tag, ArrayList<TagDefineRecomResult> recoms) {
        }

        default void onTagNameResult(String name) {
        }

        default void onEventsLoaded(List<PathDao> events) {
        }
    }

    private final NetWorthView view;
    private final NetWorthDataRepositoryImpl repository;
    /** Range used when a load is given no dates (yyyyMMdd), and the default portfolio. */
    private final String defaultStart;
    private final String defaultEnd;
    private final int defaultPortfolio;

    public NetWorthPresenter(Object executor, Object mainThread, NetWorthView view, String defaultStart,
                             String defaultEnd, int defaultPortfolio, NetWorthDataRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
        this.defaultStart = defaultStart == null ? "" : defaultStart;
        this.defaultEnd = defaultEnd == null ? "" : defaultEnd;
        this.defaultPortfolio = defaultPortfolio;
    }

    private String portfolio(String portfolioId) {
        return TextUtils.isEmpty(portfolioId) ? String.valueOf(defaultPortfolio) : portfolioId;
    }

    public void loadNetWorthTime(String portfolioId) {
        runInBackground(() -> {
            NetWorthTimeResult result = call(() -> repository.getNetWorthTime(portfolio(portfolioId)));
            runOnMain(() -> view.onNetWorthTimeLoaded(isOk(result) ? result : null));
        });
    }

    public void loadPortfolioPath(String portfolioId) {
        runInBackground(() -> {
            List<PathDao> path = call(() -> repository.getPortfolioPath(portfolio(portfolioId)));
            runOnMain(() -> {
                view.hideLoading();
                view.onStockPathDataLoaded(path == null ? new ArrayList<>() : path);
            });
        });
    }

    public void loadIndexPath(String startDate, String endDate, String indexCode) {
        runInBackground(() -> {
            List<PathDao> path = indexPath(startDate, endDate, indexCode);
            runOnMain(() -> view.onIndexPathDataLoaded(path));
        });
    }

    public void loadGemIndexPath(String startDate, String endDate, String indexCode) {
        runInBackground(() -> {
            List<PathDao> path = indexPath(startDate, endDate, indexCode);
            runOnMain(() -> {
                view.hideLoading();
                view.renderChart(path);
            });
        });
    }

    private List<PathDao> indexPath(String startDate, String endDate, String indexCode) {
        String start = TextUtils.isEmpty(startDate) ? defaultStart : startDate;
        String end = TextUtils.isEmpty(endDate) ? defaultEnd : endDate;
        List<PathDao> path = call(() -> repository.getIndexPath(start, end, indexCode));
        return path == null ? new ArrayList<>() : path;
    }

    /** A hot tag's definition, its stocks and its recommended reports ({"tag", "stocks", "recoms"}). */
    public void loadHotTagDetails(String tagId) {
        runInBackground(() -> {
            HttpResult raw = call(() -> repository.getHotTagDetails(tagId));
            TagDefine tag = null;
            List<TagStock> stocks = new ArrayList<>();
            ArrayList<TagDefineRecomResult> recoms = new ArrayList<>();
            if (isOk(raw) && !TextUtils.isEmpty(raw.resultJson)) {
                try {
                    Gson gson = new Gson();
                    JSONObject json = new JSONObject(raw.resultJson);
                    if (json.has("tag")) {
                        tag = gson.fromJson(json.getJSONObject("tag").toString(), TagDefine.class);
                    }
                    if (json.has("stocks")) {
                        List<TagStock> list = gson.fromJson(json.getJSONArray("stocks").toString(),
                                new TypeToken<List<TagStock>>() { }.getType());
                        if (list != null) {
                            stocks.addAll(list);
                        }
                    }
                    if (json.has("recoms")) {
                        List<TagDefineRecomResult> list = gson.fromJson(json.getJSONArray("recoms").toString(),
                                new TypeToken<List<TagDefineRecomResult>>() { }.getType());
                        if (list != null) {
                            recoms.addAll(list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final TagDefine tagDefine = tag;
            runOnMain(() -> {
                if (!isOk(raw)) {
                    view.showMessage(errorText(raw));
                }
                view.onHotTagDetailsLoaded(stocks, tagDefine, recoms);
            });
        });
    }
}
