/*
 * View contract, typed on HttpResult, that receives three lists of MPAndroidChart Entry points
 * plus the current page and a maximum count.
 */
package com.obdenix.information.presenter;

import com.github.mikephil.charting.data.Entry;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface ListsView extends IView<HttpResult> {

    void showLists(ArrayList<Entry> mainList, ArrayList<Entry> excandList, ArrayList<Entry> ignoreList, Integer currentPage, Integer maxNum);
}
