/*
 * Keyword subscription list whose rows are ReportEntity items arriving through onEntitiesLoaded.
 * The base class records their exclusion ids, and the rows then pass through processReports with
 * the result's search text before display. Every request kind uses item type 40, since getItemType
 * is the only type getter this class overrides.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment;

import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.statistics.ReportEntity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.keyword.KeywordAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.List;

public class SelfSubscribeItemKeywordFragment extends SelfSubscribeItemBaseFragment {


    @Override
    protected StockBaseAdapter createAdapter() {
        return createKeywordAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        // The base click listener has already checked the position against items.
        openItem((ReportEntity) items.get(position));
    }

    @Override
    public void onEntitiesLoaded(List resultParseInfoList, ListJudgeParam listJudgeParam) {
        super.onEntitiesLoaded(resultParseInfoList, listJudgeParam);
        onDataLoaded(resultParseInfoList, listJudgeParam);
    }

    protected KeywordAdapter createKeywordAdapter() {
        return new KeywordAdapter(context, items, this);
    }

    @Override
    protected List filterList(List filterList, ListJudgeParam listJudgeParam) {
        // A missing judge param is replaced by an empty one so getSearchText can still be called.
        if (listJudgeParam == null) {
            listJudgeParam = new ListJudgeParam();
        }
        return Tool.getInstance().processReports(filterList, listJudgeParam.getSearchText());
    }

    @Override
    protected int getItemType() {
        return 40;
    }
}
