package com.obdenix.information.presenter;

import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

/**
 * Three lists arrive together. currentPage and maxNum are boxed Integers and may be null.
 */
public interface ListsView extends IView {

    void showLists(ArrayList mainList, ArrayList excandList, ArrayList ignoreList, Integer currentPage, Integer maxNum);
}
