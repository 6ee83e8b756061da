/*
 * View contract, typed on HttpResult, that receives two raw lists, the ListJudgeParam used,
 * whether more data remains, and an int count.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface StockListView extends IView<HttpResult> {
    void showStocks(ArrayList subscribes, ArrayList subjected, ListJudgeParam param, boolean hasMore, int count);
}
