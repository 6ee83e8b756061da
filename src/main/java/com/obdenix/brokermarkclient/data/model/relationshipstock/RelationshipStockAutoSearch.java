package com.obdenix.brokermarkclient.data.model.relationshipstock;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class RelationshipStockAutoSearch extends HttpResult implements Serializable {

    public List<RelationshipStockAutoSearch.StockTreesBean> products;
    public List<RelationshipStockAutoSearch.StockTreesBean> stockTrees;
    public String query;

    public List<RelationshipStockAutoSearch.StockTreesBean> getProducts() {
        return products;
    }

    public List<RelationshipStockAutoSearch.StockTreesBean> getStockTrees() {
        return stockTrees;
    }

    public String getQuery() {
        return query;
    }

    public static class StockTreesBean implements Serializable {

        public boolean stockTree;
        public boolean showLetter;
        public String name;
        public String stkcode;

        public boolean isShowLetter() {
            return showLetter;
        }

        public boolean isStockTree() {
            return stockTree;
        }

        public String getName() {
            return name;
        }

        public String getStkcode() {
            return stkcode;
        }

        public void setStockTree(boolean stockTree) {
            this.stockTree = stockTree;
        }

        public void setShowLetter(boolean showLetter) {
            this.showLetter = showLetter;
        }

    }

}
