package com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.Subscribes;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribesResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.TemplateList;
import com.obdenix.brokermarkclient.data.respository.MySubscribeRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySubscribeVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved subscriptions: list them, add the template searches, delete one, switch its
 * push on or off, turn a template into one's own search.
 */
public class MySubscribePresenter extends AbstractPresenter {

    public interface MySubscribeView {
        void onSubscribeListLoaded(List<MySubscribeVo> subscribes);

        void onSubscribeLoaded(List<MySubscribeVo> subscribes);

        void onCreateResult(HttpResult result);

        void onDeleteResult(HttpResult result);

        void onPushToggleResult(HttpResult result);

        void onUpdateResult(HttpResult result);

        void onToastMessage(String message);

        void showLoading();

        void hideLoading();
    }

    private final MySubscribeView view;
    private final MySubscribeRepository repository;

    public MySubscribePresenter(Object executor, Object mainThread, MySubscribeView view, MySubscribeRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadMySubscribes() {
        loadSubscribes();
    }

    /** The saved subscriptions, handed to onSubscribeListLoaded (never null). */
    public void loadSubscribes() {
        runInBackground(() -> {
            SubscribesResult result = null;
            try {
                result = repository.getMySubscribeDataList();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final List<MySubscribeVo> list = toVos(result);
            final String error = result == null ? "" : (result.errorCode != 200 ? result.message : null);
            runOnMain(() -> {
                if (error != null) {
                    view.hideLoading();
                    view.onToastMessage(error);
                }
                view.onSubscribeListLoaded(list);
            });
        });
    }

    /** The template searches one can take over, handed to onSubscribeLoaded. */
    public void loadMoreSubscribes() {
        runInBackground(() -> {
            List<MySubscribeVo> list = new ArrayList<>();
            try {
                TemplateList templates = repository.getTemplateListData();
                if (templates != null && templates.templateList != null) {
                    Gson gson = new Gson();
                    for (Object item : templates.templateList) {
                        JsonObject json = gson.toJsonTree(item).getAsJsonObject();
                        MySubscribeVo vo = new MySubscribeVo();
                        vo.id = string(json, "id");
                        vo.searchId = (int) number(json, "id");
                        vo.name = string(json, "name");
                        vo.keyType = string(json, "keytype");
                        vo.type = "TEMPLATE";
                        list.add(vo);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            runOnMain(() -> view.onSubscribeLoaded(list));
        });
    }

    public void deleteSubscribe(final String searchId) {
        request(() -> repository.getDeleteSubscribe(searchId), 0);
    }

    /** Push on ("true") or off ("false") for the given subscription ids. */
    public void updatePush(final String subscribeIds, final String push) {
        request(() -> repository.getTogglePush(subscribeIds, push), 1);
    }

    public void updateSubscribeStatus(final String subscribeId, final String push) {
        updatePush(subscribeId, push);
    }

    /** Makes a template search the user's own search. */
    public void editSubscribe(final String searchId) {
        request(() -> repository.getChangeToMySearch(searchId), 2);
    }

    /** Subscribes a template search. */
    public void showSubscribe(final String templateId) {
        request(() -> repository.getOpenTemplate(templateId), 3);
    }

    private interface Call {
        HttpResult run();
    }

    private void request(final Call call, final int kind) {
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = call.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                if (r != null && (r.ret == null || r.ret <= 0) && r.message != null) {
                    view.onToastMessage(r.message);
                }
                switch (kind) {
                    case 0:
                        view.onDeleteResult(r);
                        break;
                    case 1:
                        view.onPushToggleResult(r);
                        break;
                    case 2:
                        view.onUpdateResult(r);
                        break;
                    default:
                        view.onCreateResult(r);
                        break;
                }
            });
        });
    }

    private static List<MySubscribeVo> toVos(SubscribesResult result) {
        List<MySubscribeVo> list = new ArrayList<>();
        if (result == null || result.subscribes == null) {
            return list;
        }
        for (Subscribes s : result.subscribes) {
            MySubscribeVo vo = new MySubscribeVo();
            vo.id = String.valueOf(s.id);
            vo.searchId = s.searchId;
            vo.keyType = s.keytype;
            vo.type = s.keytype;
            vo.name = s.dispName != null ? s.dispName : s.searchName;
            vo.lastTitle = s.lastIfReport != null ? s.lastIfReport.title : s.lastReportTitle;
            vo.lastTime = s.lastReportTime;
            vo.pageUrl = s.pageUrl;
            vo.newCount = String.valueOf(s.newCount);
            vo.pushed = s.pushed;
            list.add(vo);
        }
        return list;
    }

    private static String string(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long number(JsonObject json, String key) {
        try {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }
}
