package com.obdenix.brokermarkclientv2.presentation.presenters.impl.mystock;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mystock.CreateStockGroupPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MySelectStockItemPOJO;
import com.obdenix.brokermarkclient.data.respository.StockRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's stock groups (watch lists): load, create, rename, delete.
 */
public class MySelectStockNewsPresenter extends AbstractPresenter {

    public interface MySelectStockNewsView {
        /** Groups by id, and in the server's order. */
        void onStockGroupsLoaded(HashMap<Integer, MySelectStockVO> groupMap, List<MySelectStockVO> groups);

        default void onToastMessage(String message) {
        }

        void showLoading();

        void hideLoading();
    }

    private final MySelectStockNewsView view;
    private final StockRepository repository;

    public MySelectStockNewsPresenter(Object executor, Object mainThread, MySelectStockNewsView view, StockRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void load() {
        loadStockGroups();
    }

    public void loadStockGroups() {
        runInBackground(this::fetchGroups);
    }

    private void fetchGroups() {
        final HashMap<Integer, MySelectStockVO> map = new HashMap<>();
        final List<MySelectStockVO> groups = new ArrayList<>();
        try {
            List<MySelectStockItemPOJO> list = repository.getMyselectListResult();
            if (list != null) {
                Gson gson = new Gson();
                for (Object item : list) {
                    JsonElement tree = item instanceof JsonElement ? (JsonElement) item : gson.toJsonTree(item);
                    if (!tree.isJsonObject()) {
                        continue;
                    }
                    JsonObject o = tree.getAsJsonObject();
                    Integer id = o.has("id") && o.get("id").isJsonPrimitive() ? o.get("id").getAsInt() : null;
                    String name = o.has("name") && o.get("name").isJsonPrimitive() ? o.get("name").getAsString() : "";
                    boolean def = flag(o, "default_list") || flag(o, "defaultList");
                    MySelectStockVO vo = new MySelectStockVO(id, name, def);
                    groups.add(vo);
                    if (id != null) {
                        map.put(id, vo);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            final String msg = e.getMessage() == null ? "" : e.getMessage();
            runOnMain(() -> {
                view.hideLoading();
                view.onToastMessage(msg);
            });
            return;
        }
        runOnMain(() -> {
            view.hideLoading();
            view.onStockGroupsLoaded(map, groups);
        });
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return false;
        }
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()) || "1".equals(e.getAsString());
    }

    private static boolean ok(HttpResult r) {
        return r != null && (r.ret != null ? r.ret > 0 : r.errorCode == 200);
    }

    /** Creates a group; the first group becomes the default one. */
    public void createGroup(final String name, final boolean first) {
        view.showLoading();
        runInBackground(() -> {
            try {
                CreateStockGroupPOJO r = repository.createStockGroup(name);
                if (ok(r)) {
                    if (first && r.id != null) {
                        repository.setDefaultStockGroup(r.id);
                    }
                } else {
                    toast(r);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            fetchGroups();
        });
    }

    public void renameGroup(final String name, final Integer groupId) {
        view.showLoading();
        runInBackground(() -> {
            try {
                HttpResult r = repository.renameStockGroup(groupId == null ? -1 : groupId, name);
                if (!ok(r)) {
                    toast(r);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            fetchGroups();
        });
    }

    public void deleteGroup(final Integer groupId) {
        view.showLoading();
        runInBackground(() -> {
            try {
                HttpResult r = repository.deleteStockGroup(groupId == null ? -1 : groupId);
                if (!ok(r)) {
                    toast(r);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            fetchGroups();
        });
    }

    private void toast(final HttpResult r) {
        final String msg = r == null ? "" : r.message;
        runOnMain(() -> view.onToastMessage(msg));
    }
}
