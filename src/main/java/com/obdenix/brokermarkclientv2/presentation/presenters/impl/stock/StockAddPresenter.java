package com.obdenix.brokermarkclientv2.presentation.presenters.impl.stock;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mystock.HotStockResult;
import com.obdenix.brokermarkclient.data.model.mystock.MySearchStockItemPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MySelectStockFragmentItemPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MySelectStockItemPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MyStockSearchLastReadItemPOJO;
import com.obdenix.brokermarkclient.data.respository.StockRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySearchStockVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockFragmentVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MyStockSearchVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adding stocks to the watch lists: the user's groups and followed stocks, hot and last-read
 * stocks not followed yet, a stock search, adding to / removing from groups.
 */
public class StockAddPresenter extends AbstractPresenter {

    public interface StockAddView {
        /** The user's stock groups. */
        void onSelectStocksLoaded(List<MySelectStockVO> groups);

        /** All followed stocks (each with its group id). */
        void onSelectStockGroupsLoaded(List<MySelectStockFragmentVo> stocks);

        /** Search results; groupCount: how many groups the user has. */
        void onSearchStocksLoaded(ArrayList<MySearchStockVO> results, int groupCount);

        /** Recently read stocks not followed yet. */
        void onStockSearchResult(ArrayList<MyStockSearchVo> lastRead);

        /** Most-read stocks not followed yet. */
        void onStockSearchMoreResult(ArrayList<MyStockSearchVo> hot);

        /** Result of adding (or saving the groups of) stocks. */
        void onAddStockResult(HttpResult result);

        default void onDeleteStockResult(HttpResult result) {
        }

        default void onMoveStockResult(HttpResult result) {
        }

        void showLoading();

        void hideLoading();
    }

    private final StockAddView view;
    private final StockRepository repository;
    private final Gson gson = new Gson();

    private volatile List<MySelectStockVO> groups = new ArrayList<>();
    private volatile List<MySelectStockFragmentItemPOJO> followed = new ArrayList<>();
    private ArrayList<MyStockSearchVo> hotStocks = new ArrayList<>();
    private ArrayList<MyStockSearchVo> lastReadStocks = new ArrayList<>();

    public StockAddPresenter(Object executor, Object mainThread, StockAddView view, StockRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    // ---- loading -----------------------------------------------------------------------------

    private List<MySelectStockVO> fetchGroups() {
        List<MySelectStockVO> list = new ArrayList<>();
        try {
            List<MySelectStockItemPOJO> items = repository.getMyselectListResult();
            if (items != null) {
                for (Object item : items) {
                    JsonElement e = item instanceof JsonElement ? (JsonElement) item : gson.toJsonTree(item);
                    if (!e.isJsonObject()) {
                        continue;
                    }
                    JsonObject o = e.getAsJsonObject();
                    Integer id = o.has("id") && o.get("id").isJsonPrimitive() ? o.get("id").getAsInt() : null;
                    String name = o.has("name") && o.get("name").isJsonPrimitive() ? o.get("name").getAsString() : "";
                    JsonElement def = o.has("default_list") ? o.get("default_list") : o.get("defaultList");
                    boolean isDefault = def != null && def.isJsonPrimitive() && "true".equals(def.getAsString());
                    list.add(new MySelectStockVO(id, name, isDefault));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return groups;
        }
        groups = list;
        return list;
    }

    private List<MySelectStockFragmentItemPOJO> fetchFollowed() {
        List<MySelectStockFragmentItemPOJO> list = null;
        try {
            list = repository.getMySelectStockFragmentResult();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return followed;
        }
        followed = list == null ? new ArrayList<>() : list;
        return followed;
    }

    private Set<String> followedCodes() {
        Set<String> codes = new HashSet<>();
        for (MySelectStockFragmentItemPOJO p : followed) {
            if (p.stkcode != null) {
                codes.add(p.stkcode);
            }
            if (p.stockKv != null && p.stockKv.key != null) {
                codes.add(p.stockKv.key);
            }
        }
        return codes;
    }

    private static List<MySelectStockFragmentVo> toVos(List<MySelectStockFragmentItemPOJO> list) {
        List<MySelectStockFragmentVo> vos = new ArrayList<>();
        for (MySelectStockFragmentItemPOJO p : list) {
            String key = p.stockKv != null && p.stockKv.key != null ? p.stockKv.key : p.stkcode;
            String market = p.stockKv != null ? p.stockKv.market : "";
            vos.add(new MySelectStockFragmentVo(p.id, p.stkname, p.stkcode, 0, 0, p.listId, false, key, market, p.stype));
        }
        return vos;
    }

    /** MyStockAdd screen: the groups to choose from. */
    public void load() {
        loadStockGroups();
    }

    public void loadStockGroups() {
        runInBackground(() -> {
            final List<MySelectStockVO> list = fetchGroups();
            runOnMain(() -> {
                view.hideLoading();
                view.onSelectStocksLoaded(list);
            });
        });
    }

    public void loadSelectStocks(final boolean refresh) {
        runInBackground(() -> {
            final List<MySelectStockFragmentVo> list = toVos(refresh || followed.isEmpty() ? fetchFollowed() : followed);
            runOnMain(() -> view.onSelectStockGroupsLoaded(list));
        });
    }

    /** Search screen: groups, followed stocks, then last-read and hot stocks not followed yet. */
    public void loadStocks(final String flag) {
        runInBackground(() -> {
            final List<MySelectStockVO> groupList = fetchGroups();
            final List<MySelectStockFragmentVo> stocks = toVos(fetchFollowed());
            Set<String> codes = followedCodes();
            final ArrayList<MyStockSearchVo> lastRead = new ArrayList<>();
            final ArrayList<MyStockSearchVo> hot = new ArrayList<>();
            try {
                List<MyStockSearchLastReadItemPOJO> reads = repository.getLastReadListResult();
                if (reads != null) {
                    for (Object item : reads) {
                        JsonElement e = item instanceof JsonElement ? (JsonElement) item : gson.toJsonTree(item);
                        if (!e.isJsonObject()) {
                            continue;
                        }
                        JsonObject o = e.getAsJsonObject();
                        String code = text(o, "STKCODE", "stkcode");
                        if (!code.isEmpty() && !codes.contains(code)) {
                            lastRead.add(new MyStockSearchVo(number(o, "CREATETIME", "createTime"), text(o, "STKNAME", "stkname"), code));
                        }
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            try {
                List<HotStockResult.MostReadBean> most = repository.getHotStockListResult();
                if (most != null) {
                    for (HotStockResult.MostReadBean b : most) {
                        if (b.getSTKCODE() != null && !codes.contains(b.getSTKCODE())) {
                            hot.add(new MyStockSearchVo(b.getLASTREADTIME(), b.getSTKNAME(), b.getSTKCODE()));
                        }
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            runOnMain(() -> {
                lastReadStocks = lastRead;
                hotStocks = hot;
                view.hideLoading();
                view.onSelectStocksLoaded(groupList);
                view.onSelectStockGroupsLoaded(stocks);
                view.onStockSearchResult(lastRead);
                view.onStockSearchMoreResult(hot);
            });
        });
    }

    private static String text(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
        }
        return "";
    }

    private static long number(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                try {
                    return e.getAsLong();
                } catch (RuntimeException ex) {
                    return 0;
                }
            }
        }
        return 0;
    }

    public ArrayList<MyStockSearchVo> getHotStocks() {
        return hotStocks;
    }

    public ArrayList<MyStockSearchVo> getLastReadStocks() {
        return lastReadStocks;
    }

    /** A hot stock was added: it leaves the list. */
    public void removeHotStock(int position, List<MyStockSearchVo> list) {
        hotStocks = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (position >= 0 && position < hotStocks.size()) {
            hotStocks.remove(position);
        }
    }

    /** A last-read stock was added: it leaves the list. */
    public void removeLastReadStock(int position, List<MyStockSearchVo> list) {
        lastReadStocks = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (position >= 0 && position < lastReadStocks.size()) {
            lastReadStocks.remove(position);
        }
    }

    /** Which groups hold the stock: group id -> true / false. */
    public HashMap<Integer, Boolean> buildStockMap(String stkcode) {
        HashMap<Integer, Boolean> map = new HashMap<>();
        for (MySelectStockVO g : groups) {
            if (g.id != null) {
                map.put(g.id, false);
            }
        }
        if (stkcode == null) {
            return map;
        }
        for (MySelectStockFragmentItemPOJO p : followed) {
            boolean same = stkcode.equals(p.stkcode) || (p.stockKv != null && stkcode.equals(p.stockKv.key));
            if (same) {
                map.put(p.listId, true);
            }
        }
        return map;
    }

    /** A stock was added elsewhere: the followed stocks are read again. */
    public void onStockAdded() {
        runInBackground(this::fetchFollowed);
    }

    // ---- searching and saving ----------------------------------------------------------------

    public void searchStocks(final String keyword, final int count) {
        runInBackground(() -> {
            final ArrayList<MySearchStockVO> results = new ArrayList<>();
            try {
                if (followed.isEmpty()) {
                    fetchFollowed();
                }
                Set<String> codes = followedCodes();
                List<MySearchStockItemPOJO> found = repository.getSearchStockList(keyword, count);
                if (found != null) {
                    for (MySearchStockItemPOJO p : found) {
                        MySearchStockVO vo = new MySearchStockVO(p.key, p.dispName != null ? p.dispName : p.name);
                        vo.isSelect = codes.contains(p.key);
                        results.add(vo);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final int groupCount = groups.size();
            runOnMain(() -> view.onSearchStocksLoaded(results, groupCount));
        });
    }

    /** Adds the stocks (comma-joined codes) to the group, or to the default group when groupId <= 0. */
    public void addStock(final String codes, final int groupId) {
        view.showLoading();
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = groupId > 0 ? repository.addStock(codes, groupId) : repository.addStock(codes);
                fetchFollowed();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                view.onAddStockResult(r);
            });
        });
    }

    /** Puts the stocks into the groups addGroupIds and takes them out of removeGroupIds. */
    public void saveStocks(final String codes, final List<Integer> addGroupIds, final List<Integer> removeGroupIds) {
        view.showLoading();
        runInBackground(() -> {
            HttpResult result = null;
            try {
                if (addGroupIds != null) {
                    for (Integer id : addGroupIds) {
                        HttpResult r = repository.addStock(codes, id);
                        if (result == null || (r != null && (r.ret == null || r.ret <= 0))) {
                            result = r;
                        }
                    }
                }
                if (removeGroupIds != null) {
                    for (Integer id : removeGroupIds) {
                        HttpResult r = repository.reduceStock(codes, id);
                        if (result == null || (r != null && (r.ret == null || r.ret <= 0))) {
                            result = r;
                        }
                    }
                }
                fetchFollowed();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                view.onAddStockResult(r);
            });
        });
    }
}
