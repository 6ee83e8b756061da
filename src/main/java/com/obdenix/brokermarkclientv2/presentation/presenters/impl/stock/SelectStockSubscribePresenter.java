package com.obdenix.brokermarkclientv2.presentation.presenters.impl.stock;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mystock.MyStockSubscribeResult;
import com.obdenix.brokermarkclient.data.respository.StockRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MyStockSubscribeVO;

/**
 * Push settings of one stock group: which kinds of news about its stocks are pushed, and the
 * 5-minute price rise that triggers a push.
 */
public class SelectStockSubscribePresenter extends AbstractPresenter {

    public interface SelectStockSubscribeView {
        void onSubscribeLoaded(MyStockSubscribeVO subscribeVO);

        void onSubscribeFailed(String message);

        void onToastMessage(String message);

        void showLoading();

        void hideLoading();
    }

    private final SelectStockSubscribeView view;
    private final StockRepository repository;

    public SelectStockSubscribePresenter(Object executor, Object mainThread, SelectStockSubscribeView view, StockRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadSubscribe(final int groupId) {
        runInBackground(() -> {
            MyStockSubscribeResult result = null;
            try {
                result = repository.getMyStockSubscribe(groupId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final MyStockSubscribeResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                if (r == null || r.errorCode != 200) {
                    view.onSubscribeFailed(r == null || r.message == null ? "" : r.message);
                    return;
                }
                JsonElement tree = new Gson().toJsonTree(r);
                JsonObject o = tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
                // The answer may wrap the setting in "object".
                if (o.has("object") && o.get("object").isJsonObject()) {
                    o = o.getAsJsonObject("object");
                }
                String keySource = o.has("keySource") && o.get("keySource").isJsonPrimitive() ? o.get("keySource").getAsString() : "";
                float rate = 0;
                if (o.has("rate") && o.get("rate").isJsonPrimitive()) {
                    try {
                        rate = o.get("rate").getAsFloat();
                    } catch (RuntimeException ignored) {
                        rate = 0;
                    }
                }
                view.onSubscribeLoaded(new MyStockSubscribeVO(groupId, keySource, rate));
            });
        });
    }

    /** Saves the push kinds and rate of the group subscribeVO.id. */
    public void saveSubscribe(final MyStockSubscribeVO subscribeVO) {
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = repository.saveMyStockSubscribe(subscribeVO.generatKeySource(), subscribeVO.id, subscribeVO.rate);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                if (r == null || (r.ret != null ? r.ret <= 0 : r.errorCode != 200)) {
                    view.onSubscribeFailed(r == null || r.message == null ? "" : r.message);
                }
            });
        });
    }
}
