package com.obdenix.brokermarkclient.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class NewsDetailInfo implements Serializable {

    public List<NewsInfo> news;
    public PrBean pr;

    public List<NewsInfo> getNews() {
        return news;
    }

    public PrBean getPr() {
        return pr;
    }

    /** The page info of a news search: current page and page count. */
    public static class PrBean implements Serializable {

        public int page;
        public int totalPage;

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }

    }

}
