package com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe;

import com.obdenix.brokermarkclient.data.model.mysubscribe.HotAlert;
import com.obdenix.brokermarkclient.data.model.mysubscribe.HotIfQueueAlertResult;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeHotListRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily hot alerts of one hot-list subscription, page by page.
 */
public class HotListPresenter extends AbstractPresenter {

    public interface HotListView {
        /** fullLoaded: this was the last page; list null: the load failed. */
        void onHotListLoaded(boolean fullLoaded, List<HotAlert> list);

        void hideLoading();
    }

    private final HotListView view;
    private final MySubscribeHotListRepositoryImpl repository;

    public HotListPresenter(Object executor, Object mainThread, HotListView view, MySubscribeHotListRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadHotList(final String subscribeId, final int page, final int pageSize) {
        runInBackground(() -> {
            HotIfQueueAlertResult result = null;
            try {
                result = repository.getHotIfQueueList(subscribeId, page, pageSize);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (result == null) {
                runOnMain(() -> {
                    view.hideLoading();
                    view.onHotListLoaded(false, null);
                });
                return;
            }
            final List<HotAlert> list = result == null ? new ArrayList<>() : result.getQueues();
            runOnMain(() -> {
                view.hideLoading();
                view.onHotListLoaded(list.size() < pageSize, list);
            });
        });
    }
}
