package com.obdenix.brokermarkclientv2.presentation.presenters.impl.read;

import com.obdenix.brokermarkclient.data.model.networth.ReadEventsResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadListModelResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadReportResult;
import com.obdenix.brokermarkclient.data.respository.ReadReportDataRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import java.util.ArrayList;

/**
 * Read-aloud columns: the list of columns that can be read aloud (newsadapter2/get_speakable.json)
 * and the reports of one column, a page at a time (the column's own list URL).
 */
public class ReadReportPresenter extends AbstractPresenter {

    public interface ReadReportView {

        /** The columns; null when the request failed. */
        void onReadModelsLoaded(ArrayList<ReadListModelResult> list);

        /** One page of a column's reports; null when the request failed. */
        void onReportListLoaded(ReadReportResult result);

        void onReadEventsLoaded(ArrayList<ReadEventsResult> list);

        void onReadEventsRefreshed(ArrayList<ReadEventsResult> list);

        default void onErrorMessage(String message) {
        }
    }

    private final ReadReportView view;
    private final ReadReportDataRepository repository;

    public ReadReportPresenter(Object executor, Object mainThread, ReadReportView view,
                               ReadReportDataRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void requestReadModels() {
        runInBackground(() -> {
            ArrayList<ReadListModelResult> list = call(repository::getSpeakable);
            runOnMain(() -> view.onReadModelsLoaded(list));
        });
    }

    /** Page {@code page} ({@code pageSize} rows) of the report list at {@code url}. */
    public void loadReadReports(String page, String pageSize, String url) {
        runInBackground(() -> {
            ReadReportResult result = call(() -> repository.getReadHotReport(page, pageSize, url));
            runOnMain(() -> {
                if (result == null) {
                    view.onErrorMessage("请求异常");
                }
                view.onReportListLoaded(result);
            });
        });
    }
}
