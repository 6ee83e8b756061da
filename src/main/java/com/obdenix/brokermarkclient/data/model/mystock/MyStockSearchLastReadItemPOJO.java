package com.obdenix.brokermarkclient.data.model.mystock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class MyStockSearchLastReadItemPOJO implements Serializable {

    public String STKCODE;
    public String STKNAME;
    public long CREATETIME;

}
