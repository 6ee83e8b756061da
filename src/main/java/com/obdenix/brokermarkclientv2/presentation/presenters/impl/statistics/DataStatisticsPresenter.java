package com.obdenix.brokermarkclientv2.presentation.presenters.impl.statistics;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.statistics.DataStatisticsResult;
import com.obdenix.brokermarkclient.data.respository.impl.DataStatisticsRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Usage statistics of the user's research account: the reading rank by industry of a day, and the
 * searches that led readers to its meetings (CONF) or opinions, page by page.
 */
public class DataStatisticsPresenter extends AbstractPresenter {

    public interface DataStatisticsView extends BaseView {

        default void showRankByIndustry(HttpResult result) {
        }

        default void showSearchResults(DataStatisticsResult result) {
        }

        default void refreshSearchResults(DataStatisticsResult result) {
        }

        default void showChartData(List<Map<String, Object>> data, int itemType, ArrayList<String> orgList,
                                   ArrayList<Integer> rankList, ArrayList<String> keyList) {
        }

        default void showDataList(List<Map<String, Object>> dataList) {
        }

        default void showStatisticsResult(DataStatisticsResult result) {
        }

        default void showSummaryResult(DataStatisticsResult result) {
        }

        default void showHistogram(List<Map<String, Object>> datas, int valuesLength, ArrayList<String> valuesList,
                                   ArrayList<Integer> colors, ArrayList<String> keys) {
        }

        default void showSectorChart(List<Map<String, Object>> sectors) {
        }

        default void onApiResult(HttpResult result) {
        }
    }

    private final DataStatisticsView view;
    private final DataStatisticsRepositoryImpl repository;

    public DataStatisticsPresenter(Object executor, Object mainThread, DataStatisticsView view,
                                   DataStatisticsRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Reading rank by industry of one day (yyyy-MM-dd); type is the screen's statistics kind. */
    public void getRankByIndustry(String date, String type) {
        runInBackground(() -> {
            HttpResult result = call(() -> repository.getRankByindustry(date, date));
            runOnMain(() -> {
                if (!isOk(result)) {
                    view.showMessage(errorText(result));
                }
                view.showRankByIndustry(isOk(result) ? result : null);
            });
        });
    }

    /** Searches that led to the account's meetings; page counts from 1. */
    public void loadConfSearches(String startDate, String endDate, String openId, String page) {
        runInBackground(() -> deliver(call(() -> repository.getConfUsageSnip(startDate, endDate, openId, page, ""))));
    }

    /** Searches that led to the account's opinions; page counts from 1. */
    public void loadOpinionSearches(String startDate, String endDate, String openId, String page) {
        runInBackground(() -> deliver(call(() -> repository.getCjnewsUsageSnip(startDate, endDate, openId, page, ""))));
    }

    private void deliver(DataStatisticsResult result) {
        runOnMain(() -> {
            if (!isOk(result)) {
                view.showMessage(errorText(result));
            }
            view.showSearchResults(isOk(result) ? result : null);
        });
    }
}
