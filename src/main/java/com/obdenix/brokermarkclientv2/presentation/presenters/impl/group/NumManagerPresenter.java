package com.obdenix.brokermarkclientv2.presentation.presenters.impl.group;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchIndustoryItemVo;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumInfoResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumManagerResult;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchNumManagerRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ResearchNumManagerVO;

import java.util.ArrayList;
import java.util.Map;

/**
 * The user's own research accounts: list them, read and save an account's profile (description,
 * up to three industries), pick industries, set the account's members, save the user's contact.
 */
public class NumManagerPresenter extends AbstractPresenter {

    public interface NumManagerView {
        void onManagerListLoaded(ArrayList<ResearchNumManagerVO> accounts, ResearchNumManagerResult.PrBean prBean);

        void onNumInfoLoaded(ResearchNumInfoResult result);

        /** searching: the list answers a search (query not empty). */
        void onIndustriesLoaded(ArrayList<ResearchIndustoryItemVo> industries, boolean searching);

        void onSaveResult(HttpResult result);

        void onHttpResult(HttpResult result);

        /** ok: the change was accepted. */
        void onHttpResultWithFlag(HttpResult result, boolean ok);

        void showLoading();

        void hideLoading();
    }

    private final NumManagerView view;
    private final ResearchNumManagerRepositoryImpl repository;
    private final Gson gson = new Gson();

    public NumManagerPresenter(Object executor, Object mainThread, NumManagerView view, ResearchNumManagerRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    private static boolean ok(HttpResult r) {
        return r != null && (r.ret != null ? r.ret > 0 : r.errorCode == 200);
    }

    /** The first list in the answer (the answer holds one list). */
    private JsonArray firstArray(Object result) {
        if (result == null) {
            return new JsonArray();
        }
        JsonElement tree = gson.toJsonTree(result);
        if (tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    return e.getValue().getAsJsonArray();
                }
            }
        }
        return new JsonArray();
    }

    public void loadManagers() {
        runInBackground(() -> {
            ResearchNumManagerResult result = null;
            try {
                result = repository.getResearchNumList();
            } catch (RuntimeException e) {
                e.printStackTrace();
                runOnMain(() -> {
                    view.hideLoading();
                    view.onHttpResult(null);
                });
                return;
            }
            final ArrayList<ResearchNumManagerVO> list = new ArrayList<>();
            ResearchNumManagerResult.PrBean pr = null;
            if (result != null) {
                for (JsonElement e : firstArray(result)) {
                    if (e.isJsonObject()) {
                        list.add(gson.fromJson(e, ResearchNumManagerVO.class));
                    }
                }
                JsonElement tree = gson.toJsonTree(result);
                JsonElement prTree = tree.isJsonObject() ? tree.getAsJsonObject().get("pr") : null;
                if (prTree != null && prTree.isJsonObject()) {
                    pr = gson.fromJson(prTree, ResearchNumManagerResult.PrBean.class);
                }
            }
            final ResearchNumManagerResult.PrBean prBean = pr;
            runOnMain(() -> {
                view.hideLoading();
                view.onManagerListLoaded(list, prBean);
            });
        });
    }

    public void loadResearchInfo(final String openId) {
        runInBackground(() -> {
            ResearchNumInfoResult result = null;
            try {
                result = repository.getResearchUserInfo(openId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final ResearchNumInfoResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                view.onNumInfoLoaded(r);
            });
        });
    }

    public void saveResearchInfo(final String openId, final String description, final String industryName, final String industryCode,
                                 final String industryName2, final String industryCode2, final String industryName3, final String industryCode3) {
        view.showLoading();
        request(() -> repository.searchNumInfoUpdate(openId, description, industryName, industryCode, industryName2, industryCode2,
                industryName3, industryCode3), 0);
    }

    /** Industries matching query (all when empty); type "4" is the industry level. */
    public void loadIndustries(final String query, final String type) {
        final boolean searching = query != null && !query.isEmpty();
        runInBackground(() -> {
            final ArrayList<ResearchIndustoryItemVo> list = new ArrayList<>();
            try {
                for (JsonElement e : firstArray(repository.getSearchNumIndustoryList(query, type))) {
                    if (e.isJsonObject()) {
                        list.add(gson.fromJson(e, ResearchIndustoryItemVo.class));
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                runOnMain(() -> {
                    view.hideLoading();
                    view.onHttpResult(null);
                });
                return;
            }
            runOnMain(() -> {
                view.hideLoading();
                view.onIndustriesLoaded(list, searching);
            });
        });
    }

    /** Saves the user's contact card (the research subject among it). */
    public void saveUserInfo(final String nickName, final String city, final String department, final String position, final String duty,
                             final String interestArea, final String researchSubject, final String teamName) {
        request(() -> repository.saveUserInfo(nickName, city, department, position, duty, interestArea, researchSubject, teamName), 0);
    }

    /** Sets the members of account openId: comma-joined user ids with their roles. */
    public void saveManagers(final String openId, final String userIds, final String manageTypes) {
        view.showLoading();
        request(() -> repository.modifyResearchUser(openId, userIds, manageTypes), 1);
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
                view.hideLoading();
                if (kind == 1) {
                    view.onHttpResultWithFlag(r, ok(r));
                } else {
                    view.onSaveResult(r);
                }
            });
        });
    }
}
