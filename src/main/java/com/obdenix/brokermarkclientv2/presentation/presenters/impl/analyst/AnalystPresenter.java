package com.obdenix.brokermarkclientv2.presentation.presenters.impl.analyst;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.analyst.HotAnalyst;
import com.obdenix.brokermarkclient.data.model.analyst.SearchAnalyst;
import com.obdenix.brokermarkclient.data.respository.AnalystViewRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Find analysts: the hot ones, a filtered / searched list page by page, which of them the user
 * follows, and follow / unfollow.
 */
public class AnalystPresenter extends AbstractPresenter {

    public interface AnalystView {
        void onHotAnalystsLoaded(ArrayList<HotAnalyst.ObjectBean.MostReadBean> analysts);

        /** serverTime: ms the server took; handleStart: System.nanoTime() when handling began. */
        void onAnalystsLoaded(long serverTime, long handleStart, ArrayList<SearchAnalyst.AnalystsBean> analysts);

        /** Ids of the listed analysts the user follows. */
        void onSelectedIdsLoaded(List<String> ids);

        /** status: followed after the change. */
        void onSubscribeResult(boolean status, String msg);

        void hideLoading();

        void showToast2(String msg);
    }

    private final AnalystView view;
    private final AnalystViewRepository repository;
    /** Analysts of the pages loaded so far; a request with offset 20 or less starts over. */
    private final ArrayList<SearchAnalyst.AnalystsBean> loaded = new ArrayList<>();

    public AnalystPresenter(Object executor, Object mainThread, AnalystView view, AnalystViewRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadHotAnalysts(final int rows) {
        runInBackground(() -> {
            ArrayList<HotAnalyst.ObjectBean.MostReadBean> list = new ArrayList<>();
            try {
                HotAnalyst hot = repository.getHotAnalyst(rows);
                if (hot != null && hot.getObject() != null && hot.getObject().getMost_read() != null) {
                    list.addAll(hot.getObject().getMost_read());
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            runOnMain(() -> view.onHotAnalystsLoaded(list));
        });
    }

    /**
     * industry: industry code filter, rows: how many analysts up to this page, query: name
     * searched, broker: institution filter. Hands over the whole list loaded so far.
     */
    public void loadAnalysts(final String industry, final int rows, final String query, final String broker) {
        final long handleStart = System.nanoTime();
        runInBackground(() -> {
            SearchAnalyst result = null;
            try {
                result = repository.searchAnalyst(industry, rows, query, broker);
            } catch (RuntimeException e) {
                e.printStackTrace();
                final String msg = e.getMessage() == null ? "" : e.getMessage();
                runOnMain(() -> {
                    view.hideLoading();
                    view.showToast2(msg);
                    // the list loaded so far stays, and the list ends its refresh or load-more
                    view.onAnalystsLoaded(0, handleStart, new ArrayList<>(loaded));
                });
                return;
            }
            final ArrayList<SearchAnalyst.AnalystsBean> page = new ArrayList<>();
            long serverTime = 0;
            if (result != null) {
                serverTime = result.dTime;
                Gson gson = new Gson();
                JsonElement tree = gson.toJsonTree(result);
                JsonElement analysts = tree.isJsonObject() ? tree.getAsJsonObject().get("analysts") : null;
                if (analysts != null && analysts.isJsonArray()) {
                    for (JsonElement e : analysts.getAsJsonArray()) {
                        page.add(gson.fromJson(e, SearchAnalyst.AnalystsBean.class));
                    }
                }
            }
            final long server = serverTime;
            runOnMain(() -> {
                // The server answers the first `rows` analysts; the list is that answer.
                loaded.clear();
                loaded.addAll(page);
                view.onAnalystsLoaded(server, handleStart, new ArrayList<>(loaded));
            });
        });
    }

    /** ids: comma-joined analyst ids. */
    public void loadSubscribeStatus(final String ids) {
        runInBackground(() -> {
            List<String> list = null;
            try {
                list = repository.checkAnalyst(ids);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final List<String> r = list == null ? new ArrayList<>() : list;
            runOnMain(() -> view.onSelectedIdsLoaded(r));
        });
    }

    /** Follows (subscribe true) or unfollows the analyst. */
    public void subscribe(final boolean subscribe, final String analystId) {
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = subscribe ? repository.subcribeAnalyst(analystId) : repository.cancelSubcribeAnalyst(analystId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                boolean ok = r != null && (r.ret != null ? r.ret > 0 : r.errorCode == 200);
                if (ok) {
                    view.onSubscribeResult(subscribe, r.message == null ? "" : r.message);
                } else {
                    view.hideLoading();
                    view.showToast2(r == null || r.message == null ? "" : r.message);
                }
            });
        });
    }
}
