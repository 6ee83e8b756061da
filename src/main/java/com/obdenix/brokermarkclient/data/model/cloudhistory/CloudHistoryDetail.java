package com.obdenix.brokermarkclient.data.model.cloudhistory;

import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class CloudHistoryDetail extends CommonEsBean implements Serializable {

    public String ggurl;
    public String timestamp;
    public String readid;

    public String getGgurl() {
        return ggurl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getReadid() {
        return readid;
    }

}
