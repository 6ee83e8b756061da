package com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeKeywordStockResult;
import com.obdenix.brokermarkclient.data.respository.SelfSubscribeRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view.KeywordSubscribeView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword subscription: offers content types, stock groups and industries to narrow a keyword,
 * and saves the keywords.
 */
public class KeywordSubscribePresenter extends AbstractPresenter {

    public interface View2 extends KeywordSubscribeView {
        void showLoading();

        void hideLoading();

        void onToastMessage(String message);
    }

    private final View2 view;
    private final SelfSubscribeRepository repository;

    public KeywordSubscribePresenter(Object executor, Object mainThread, View2 view, SelfSubscribeRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadKeywordTypes() {
        runInBackground(() -> {
            List<CommonBean> list = null;
            try {
                list = repository.getKeywordTypeList();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final List<CommonBean> r = list == null ? new ArrayList<>() : list;
            runOnMain(() -> view.onKeywordTypesLoaded(r));
        });
    }

    public void loadStockGroups() {
        runInBackground(() -> {
            SelfSubscribeKeywordStockResult result = null;
            try {
                result = repository.getKeywordStockGroupList();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final List<SelfSubscribeKeywordStockResult.SavedStockListsBean> r =
                    result == null || result.getSavedStockLists() == null ? new ArrayList<>() : result.getSavedStockLists();
            runOnMain(() -> view.onStockGroupsLoaded(r));
        });
    }

    public void loadIndustries() {
        runInBackground(() -> {
            IndustryBean result = null;
            try {
                result = repository.getKeywordSectorList();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final IndustryBean r = result;
            runOnMain(() -> view.onIndustriesLoaded(r));
        });
    }

    /**
     * Saves the keywords with the chosen content types, stock groups and industries.
     */
    public void saveKeywordSubscribe(final JSONArray keywords, final JSONArray types, final JSONArray stocks, final JSONArray industries) {
        view.showLoading();
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = repository.saveKeywordSubscribe(keywords, types, stocks, industries);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                if (r != null && (r.ret != null ? r.ret > 0 : r.errorCode == 200)) {
                    view.onSaveResult("");
                } else {
                    String msg = r == null ? null : r.message;
                    view.onSaveResult(msg == null || msg.isEmpty() ? "save failed" : msg);
                }
            });
        });
    }
}
