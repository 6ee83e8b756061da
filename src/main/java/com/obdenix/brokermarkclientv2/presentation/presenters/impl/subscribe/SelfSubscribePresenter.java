package com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe;

import android.content.Context;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeAllResult;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeType;
import com.obdenix.brokermarkclient.data.respository.SelfSubscribeRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义订阅: loads all of the user's subscriptions, deletes a selection, subscribes a daily hot list.
 */
public class SelfSubscribePresenter extends AbstractPresenter {

    public interface Callback {
        void onDataLoaded(SelfSubscribeAllResult result, String type);

        void onReportsLoaded(List<SelfSubscribeItemEsBean.ReportsBean> data, ListJudgeParam param);

        void hideLoading();

        void showToast2(String msg);
    }

    private final Callback callback;
    private final SelfSubscribeRepository repository;

    public SelfSubscribePresenter(Object executor, Object mainThread, Callback callback, SelfSubscribeRepository repository) {
        super(executor, mainThread);
        this.callback = callback;
        this.repository = repository;
    }

    /**
     * The groups of the hub in display order; each group's items come from the server.
     */
    public List<SelfSubscribeType> getGroupTypes(Context context) {
        List<SelfSubscribeType> list = new ArrayList<>();
        list.add(new SelfSubscribeType(SelfSubscribeType.GROUP_TYPE_STOCK, context.getString(R.string.self_subscribe_type_stock), R.mipmap.icon_self_subscribe_icon_stock));
        list.add(new SelfSubscribeType(SelfSubscribeType.GROUP_TYPE_HOT, context.getString(R.string.self_subscribe_type_hot), R.mipmap.icon_self_subscribe_icon_hot));
        list.add(new SelfSubscribeType(SelfSubscribeType.GROUP_TYPE_ANALYST, context.getString(R.string.self_subscribe_type_analyst), R.mipmap.icon_self_subscribe_icon_analyst));
        list.add(new SelfSubscribeType(SelfSubscribeType.GROUP_TYPE_OPEN, context.getString(R.string.self_subscribe_type_open), R.mipmap.icon_self_subscribe_icon_open));
        list.add(new SelfSubscribeType(SelfSubscribeType.GROUP_TYPE_PLATE, context.getString(R.string.self_subscribe_type_plate), R.mipmap.icon_self_subscribe_icon_sector));
        list.add(new SelfSubscribeType(SelfSubscribeType.GROUP_TYPE_KEYWORD, context.getString(R.string.self_subscribe_type_keyword), R.mipmap.icon_self_subscribe_icon_keyword));
        list.add(new SelfSubscribeType(SelfSubscribeType.GROUP_TYPE_SUBSCRIBE, context.getString(R.string.self_subscribe_type_subscribe), R.mipmap.icon_self_subscribe_icon_subscribe));
        return list;
    }

    /**
     * The daily hot lists one can subscribe (hot topics, hot stocks, hot reports), none added yet;
     * a new list on each call.
     */
    public List<SelfSubscribeAllResult.HotSubsBean> getHotSubs(Context context) {
        List<SelfSubscribeAllResult.HotSubsBean> list = new ArrayList<>();
        list.add(hot(context, R.string.title_subscribe_hot_type_hot, R.mipmap.icon_self_subscribe_hot_hot, "HOT"));
        list.add(hot(context, R.string.title_subscribe_hot_type_stock, R.mipmap.icon_self_subscribe_hot_stock, "STOCK"));
        list.add(hot(context, R.string.title_subscribe_hot_type_report, R.mipmap.icon_self_subscribe_hot_report, "REPORT"));
        return list;
    }

    private SelfSubscribeAllResult.HotSubsBean hot(Context context, int nameId, int resId, String keytype) {
        String name = context.getString(nameId);
        SelfSubscribeAllResult.HotSubsBean bean = new SelfSubscribeAllResult.HotSubsBean(SelfSubscribeType.GROUP_TYPE_HOT, name, resId);
        bean.setKeytype(keytype);
        bean.setHintContent(String.format(context.getString(R.string.format_self_subscribe_add), name));
        return bean;
    }

    public void loadSubscribes(final String type) {
        runInBackground(() -> {
            SelfSubscribeAllResult result = null;
            try {
                result = repository.getSelfSubscribeAllList();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final SelfSubscribeAllResult data = result;
            runOnMain(() -> {
                callback.hideLoading();
                callback.onDataLoaded(data, type);
            });
        });
    }

    /**
     * Deletes the selected items of all types, then reloads the group the user is working on.
     */
    public void deleteSubscribes(final String currentType, final String types, final String ids, final String subIds) {
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = repository.deleteSelfSubscribe(types, ids, subIds);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                if (r != null && r.ret != null && r.ret > 0) {
                    loadSubscribes(currentType);
                } else {
                    callback.showToast2(r == null || r.message == null ? "" : r.message);
                }
            });
        });
    }

    /**
     * Adds a daily hot list (keytype HOT / STOCK / REPORT), then reloads the hot group.
     */
    public void subscribeHot(final String keytype) {
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = repository.saveSelfSubscribeHot(keytype);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                if (r != null && r.ret != null && r.ret > 0) {
                    loadSubscribes(SelfSubscribeType.GROUP_TYPE_HOT);
                } else {
                    callback.showToast2(r == null || r.message == null ? "" : r.message);
                }
            });
        });
    }
}
