/*
 * Holds an analysts list typed as the shared CommonSelectBean, on top of HttpResult. The list
 * stays null until set, and each method only stores or returns it.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.CommonSelectBean;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * 自选分析搜索返回实体
 */

public class SelfAnalystSearchResult extends HttpResult {

    private ArrayList<CommonSelectBean> analysts;

    public ArrayList<CommonSelectBean> getAnalysts() {
        return analysts;
    }

    public void setAnalysts(ArrayList<CommonSelectBean> analysts) {
        this.analysts = analysts;
    }
}
