/*
 * Detail tab that lists answers for one stock on top of SelfStockDetailBaseFragment. It supplies
 * its own adapter, requests pages of 15 with 4 as the first loadDetailList argument, and passes
 * answer results on to the base class's onDataLoaded.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.brokermarkclientv2.selfStock.adapter.SelfStockDetailAnswerAdapter;

import java.util.ArrayList;

public class SelfStockDetailAnswerFragment extends SelfStockDetailBaseFragment {
    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected RecyclerView.Adapter buildAdapter() {
        return newAdapter();
    }

    protected SelfStockDetailAnswerAdapter newAdapter() {
        return new SelfStockDetailAnswerAdapter(getActivity(), dataList);
    }

    @Override
    protected void showItems(ArrayList list) {
        if (adapter != null) {
            ((SelfStockDetailAnswerAdapter) adapter).setItems(dataList);
        }
    }

    @Override
    protected void requestDetailList() {
        // No request is sent until the base class has set presenter.
        if(presenter != null){
            presenter.loadDetailList(4,stockName,stockCode, notIds, notTypes,lastCreateTime,pageIndex,15);
        }
    }

    @Override
    protected void onLoadSubclass(String stock) {
        isCurrentClass(stock);
    }

    @Override
    public void onAnswerLoaded(boolean isFine, ArrayList results) {
        // The base class handles the answer first, then the shared paging path merges the results.
        super.onAnswerLoaded(isFine, results);
        onDataLoaded(isFine,results);
    }

}
