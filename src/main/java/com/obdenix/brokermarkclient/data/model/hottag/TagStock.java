package com.obdenix.brokermarkclient.data.model.hottag;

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
    public String stockKv;
    public String stkname;

}
