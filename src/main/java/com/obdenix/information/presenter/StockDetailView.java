/*
 * View contract, typed on HttpResult, for a stock detail screen. The presenter sends the detail
 * bean with a raw HashMap and a recommendation, paged stock lists, plain messages, and the file
 * path of a captcha image to display.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.information.model.SelfStockDetailResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;
import java.util.HashMap;

public interface StockDetailView extends IView<HttpResult> {
    /**
     * The HashMap is raw, so the view must cast its keys and values itself.
     */
    void showDetail(SelfStockDetailResult.StockDetailBean detail, HashMap gsgT, SelfStockDetailResult.RecommBean recommend, boolean hasStock);

    void showStockList(ArrayList list, ListJudgeParam judgeParam, boolean hasMore);

    void showMessage(String msg);

    /** The captcha image a limited search asks for, downloaded to this path. */
    void showGraphCode(String path);

}
