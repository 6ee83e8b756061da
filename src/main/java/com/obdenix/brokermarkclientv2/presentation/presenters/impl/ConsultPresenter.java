package com.obdenix.brokermarkclientv2.presentation.presenters.impl;

import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.model.index.ChoiceIndexBean;
import com.obdenix.brokermarkclient.data.respository.ConsultDataRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The research "choice" index: its latest value card and its history line ([time ms, value] rows,
 * each becoming one chart point).
 */
public class ConsultPresenter extends AbstractPresenter {

    public interface View extends BaseView {

        void onIndexLoaded(ChoiceIndexBean bean);

        default void onChartDataLoaded(List<PathDao> points) {
        }
    }

    private final View view;
    private final ConsultDataRepository repository;

    public ConsultPresenter(Object executor, Object mainThread, View view, ConsultDataRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadChoiceIndex() {
        runInBackground(() -> {
            ChoiceIndexBean bean = call(repository::getZQChoiceIndex);
            runOnMain(() -> {
                if (bean == null) {
                    view.showMessage("获取指数失败");
                    return;
                }
                view.onIndexLoaded(bean);
            });
        });
    }

    public void loadChartData() {
        runInBackground(() -> {
            List<List<String>> rows = call(repository::getZQChoiceIndexLine);
            List<PathDao> points = new ArrayList<>();
            if (rows != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                for (List<String> row : rows) {
                    if (row == null || row.size() < 2) {
                        continue;
                    }
                    try {
                        long time = Long.parseLong(String.valueOf(row.get(0)).trim());
                        float value = Float.parseFloat(String.valueOf(row.get(1)).trim());
                        PathDao point = new PathDao();
                        point.setTime(time);
                        point.setData(value);
                        point.setPercent(value);
                        point.setDate(format.format(new Date(time)));
                        points.add(point);
                    } catch (NumberFormatException e) {
                        // not a data row
                    }
                }
            }
            runOnMain(() -> view.onChartDataLoaded(points));
        });
    }
}
