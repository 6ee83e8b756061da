package com.obdenix.brokermarkclientv2.presentation.presenters.impl.mystock;

import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.classify.SelectedStockBean;
import com.obdenix.brokermarkclient.data.model.mystock.MyMeetResult;
import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclient.data.model.mystock.StockQouteEntity;
import com.obdenix.brokermarkclient.data.respository.StockRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectNoticesVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectPointVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockFragmentVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockReportVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MyStockNewsVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One watch list: its stocks with their quotes, removing a stock, and the feed of reports and
 * news about the stocks of a group.
 */
public class MySelectPresenter extends AbstractPresenter {

    public interface MySelectStockView {
        /** The stocks of the group, before their quotes. */
        void onGroupsLoaded(List<MySelectStockFragmentVo> stocks);

        /** The stocks with their quotes; serverTime in ms, handleStart a System.nanoTime() stamp. */
        void onStockListLoaded(long serverTime, long handleStart, List<MySelectStockFragmentVo> stocks);

        /** A page of the group's feed; full: no more pages. */
        void onEsReportsLoaded(long serverTime, long handleStart, boolean full, List<SelectStockEsResult.ReportsBean> reports);

        void onStockReportsLoaded(long serverTime, long handleStart, boolean full, List<MySelectStockReportVo> reports);

        void onStockNewsLoaded(long serverTime, long handleStart, boolean full, List<MyStockNewsVO> news);

        void onNoticesLoaded(long serverTime, long handleStart, boolean full, List<MySelectNoticesVo> notices);

        void onPointsLoaded(long serverTime, long handleStart, boolean full, List<MySelectPointVo> points);

        default void onNoticesEmpty() {
        }

        void onMeetLoaded(MyMeetResult result);

        /** A stock was removed: the list is to be loaded again. */
        default void onStockDeleted() {
        }

        void showLoading();

        void hideLoading();

        void showMessage(String message);
    }

    private final MySelectStockView view;
    private final StockRepository repository;

    public MySelectPresenter(Object executor, Object mainThread, MySelectStockView view, StockRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** The stocks of group groupId. */
    public void loadGroupStocks(final Integer groupId) {
        runInBackground(() -> {
            final List<MySelectStockFragmentVo> stocks = new ArrayList<>();
            String error = null;
            try {
                SelectedStockBean bean = repository.getMySelectStockFragmentResult(groupId == null ? -1 : groupId);
                if (bean != null && bean.getDetails() != null) {
                    for (SelectedStockBean.DetailsBean d : bean.getDetails()) {
                        String market = d.getStockKv() == null ? "" : d.getStockKv().getMarket();
                        String key = d.getStockKv() == null || d.getStockKv().getKey() == null ? d.getStkcode() : d.getStockKv().getKey();
                        stocks.add(new MySelectStockFragmentVo(d.getId(), d.getStkname(), d.getStkcode(), 0, 0, d.getListId(),
                                false, key, market, d.getStype()));
                    }
                } else if (bean != null && bean.errorCode != 200) {
                    error = bean.message;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                error = e.getMessage() == null ? "" : e.getMessage();
            }
            final String err = error;
            runOnMain(() -> {
                if (err != null) {
                    view.showMessage(err);
                }
                view.onGroupsLoaded(stocks);
            });
        });
    }

    /** Fills in the current price and change of each stock from the quote service. */
    public void loadStockQuotes(final List<MySelectStockFragmentVo> stocks) {
        final long handleStart = System.nanoTime();
        final List<MySelectStockFragmentVo> list = stocks == null ? new ArrayList<>() : new ArrayList<>(stocks);
        runInBackground(() -> {
            long serverTime = 0;
            final List<StockQouteEntity> quotes = new ArrayList<>();
            try {
                StringBuilder keys = new StringBuilder();
                for (MySelectStockFragmentVo vo : list) {
                    if (keys.length() > 0) {
                        keys.append(",");
                    }
                    keys.append(vo.stkKey != null ? vo.stkKey : vo.stkcode);
                }
                if (keys.length() > 0) {
                    HttpListResult<?> result = repository.getMySelectStockQouteList(keys.toString());
                    if (result != null && result.dataList != null) {
                        serverTime = result.dTime;
                        Map<String, StockQouteEntity> byKey = new HashMap<>();
                        for (Object item : result.dataList) {
                            if (item instanceof StockQouteEntity) {
                                StockQouteEntity q = (StockQouteEntity) item;
                                byKey.put(q.key != null ? q.key : q.stkCode, q);
                                if (q.stkCode != null) {
                                    byKey.put(q.stkCode, q);
                                }
                            }
                        }
                        for (MySelectStockFragmentVo vo : list) {
                            StockQouteEntity q = byKey.get(vo.stkKey);
                            if (q == null) {
                                q = byKey.get(vo.stkcode);
                            }
                            quotes.add(q);
                        }
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final long server = serverTime;
            runOnMain(() -> {
                for (int i = 0; i < quotes.size(); i++) {
                    StockQouteEntity q = quotes.get(i);
                    if (q != null) {
                        MySelectStockFragmentVo vo = list.get(i);
                        vo.price = q.price;
                        vo.openPrice = q.openChangeRate;
                        vo.rt = q.rt;
                    }
                }
                view.onStockListLoaded(server, handleStart, list);
            });
        });
    }

    /** Removes stock stkcode from group groupId. */
    public void deleteStock(final int groupId, final String stkcode) {
        view.showLoading();
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = repository.reduceStock(stkcode, groupId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                if (r != null && (r.ret != null ? r.ret > 0 : r.errorCode == 200)) {
                    view.onStockDeleted();
                } else {
                    view.showMessage(r == null ? "" : r.message);
                }
            });
        });
    }

    /**
     * A page of the feed about the stocks of group groupId: contents of the given type, leaving out
     * those already shown, older than endDate.
     */
    public void loadSelectStockReports(final int page, final int pageSize, final int groupId, final String type, final String notIds,
                                       final String notTypes, final String endDate, final boolean official, final boolean notOfficial,
                                       final boolean grouped) {
        final long handleStart = System.nanoTime();
        runInBackground(() -> {
            SelectStockEsResult result = null;
            try {
                result = repository.getSelectStockEsList(page, pageSize, groupId, type, notIds, notTypes, endDate, official, notOfficial, grouped);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final SelectStockEsResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                if (r == null) {
                    view.onEsReportsLoaded(0, handleStart, true, new ArrayList<>());
                    return;
                }
                if (r.errorCode != 200 && r.message != null) {
                    view.showMessage(r.message);
                }
                List<SelectStockEsResult.ReportsBean> reports = r.getReports() == null ? new ArrayList<>() : r.getReports();
                view.onEsReportsLoaded(r.dTime, handleStart, reports.size() < pageSize, reports);
            });
        });
    }
}
