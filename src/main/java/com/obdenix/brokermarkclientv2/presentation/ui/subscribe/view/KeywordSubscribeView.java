package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view;

import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeKeywordStockResult;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener.OnTypeItemClickListener;

import java.util.List;

/**
 * The keyword subscription screen: the content types, stock groups and industries it offers, the
 * save result, and taps on the type items.
 */
public interface KeywordSubscribeView extends OnTypeItemClickListener {
    void onKeywordTypesLoaded(List<CommonBean> types);

    void onStockGroupsLoaded(List<SelfSubscribeKeywordStockResult.SavedStockListsBean> groups);

    void onIndustriesLoaded(IndustryBean bean);

    /** "" when saved, else the reason. */
    void onSaveResult(String message);
}
