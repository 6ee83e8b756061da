/*
 * Holds a most_read list that reuses the element type HotAnalystResult.ObjectBean.MostReadBean
 * instead of defining its own. Any change to that nested type changes what this response carries.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * 自选页-热门分析师报告返回实体
 */

public class SelfAnalystHotResult extends HttpResult {

    private ArrayList<HotAnalystResult.ObjectBean.MostReadBean> most_read;

    public ArrayList<HotAnalystResult.ObjectBean.MostReadBean> getMost_read() {
        return most_read;
    }

    public void setMost_read(ArrayList<HotAnalystResult.ObjectBean.MostReadBean> most_read) {
        this.most_read = most_read;
    }
}
