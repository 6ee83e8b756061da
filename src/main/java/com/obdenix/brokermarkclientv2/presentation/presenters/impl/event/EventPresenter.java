package com.obdenix.brokermarkclientv2.presentation.presenters.impl.event;

import com.obdenix.brokermarkclient.data.model.event.EventDetailResult;
import com.obdenix.brokermarkclient.data.model.event.EventStockListResult;
import com.obdenix.brokermarkclient.data.respository.EventDataRepository;
import com.obdenix.brokermarkclient.data.respository.GlobalFinanceRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.List;

/**
 * Loads an event's detail and the stocks of one of its types for the event overlays, and records
 * that an attachment was opened.
 */
public class EventPresenter extends AbstractPresenter {

    public interface EventView extends BaseView {

        void onEventDetailLoaded(EventDetailResult result);

        void onEventStocksLoaded(List<EventStockListResult.EventsBean> events);
    }

    private final EventView view;
    private final EventDataRepository eventRepository;
    private final GlobalFinanceRepository financeRepository;

    public EventPresenter(Object executor, Object mainThread, EventView view,
                          EventDataRepository eventRepository, GlobalFinanceRepository financeRepository) {
        super(executor, mainThread);
        this.view = view;
        this.eventRepository = eventRepository;
        this.financeRepository = financeRepository;
    }

    public void loadEventDetail(String eventId, String module) {
        runInBackground(() -> {
            EventDetailResult result = call(() -> eventRepository.getEventDetail(eventId, module));
            runOnMain(() -> {
                view.hideLoading();
                if (result == null) {
                    view.showMessage("获取事件详情失败");
                } else {
                    view.onEventDetailLoaded(result);
                }
            });
        });
    }

    public void loadEventStocks(String eventId) {
        runInBackground(() -> {
            EventStockListResult result = call(() -> eventRepository.getEventStockList(eventId));
            runOnMain(() -> {
                view.hideLoading();
                if (result == null) {
                    view.showMessage("获取事件股票失败");
                } else {
                    view.onEventStocksLoaded(result.getEvents());
                }
            });
        });
    }

    /** Attachment read log: the document type, its id and the attachment id (may be empty). */
    public void addReadLog(String docType, String docId, String attachId) {
        runInBackground(() -> call(() -> financeRepository.setDownload(docType, docId, attachId)));
    }
}
