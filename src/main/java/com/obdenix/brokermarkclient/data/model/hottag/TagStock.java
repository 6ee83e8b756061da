package com.obdenix.brokermarkclient.data.model.hottag;

import com.obdenix.brokermarkclient.data.model.mystock.StockQouteEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class TagStock implements Serializable {

    public String description;
    public String stkcode;
    public StockKv stockKv;
    public String stkname;

    /** The stock's market entry: market suffix and its latest quote. */
    public static class StockKv implements Serializable {

        public String market;
        public StockQouteEntity quote;

    }

}
