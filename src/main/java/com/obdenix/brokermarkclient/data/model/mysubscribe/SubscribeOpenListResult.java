package com.obdenix.brokermarkclient.data.model.mysubscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class SubscribeOpenListResult extends HttpResult implements Serializable {

    public Pagedresult pagedresult;
    public List<SubscribeOpenResult> openSubs;
    public String remark;

    public Pagedresult getPagedresult() {
        return pagedresult;
    }

    public List<SubscribeOpenResult> getOpenSubs() {
        return openSubs;
    }

    /**
     * 筛选项名称：remark 为以逗号分隔的名称；split 为 false 时整段作为一项。remark 为空时返回空列表。
     */
    public List<String> getRemark(boolean split) {
        List<String> names = new ArrayList<>();
        if (remark == null || remark.trim().isEmpty()) {
            return names;
        }
        if (!split) {
            names.add(remark.trim());
            return names;
        }
        for (String name : remark.split("[,，]")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names;
    }

}
