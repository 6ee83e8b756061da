package com.obdenix.brokermarkclient.data.model.myself;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class DislikeOrLikeHistoryHasTitleResult extends HttpResult implements Serializable {

    public List<DislikeOrLikeHistoryHasTitleResult.ReportLikesBean> reportLikes;

    public List<DislikeOrLikeHistoryHasTitleResult.ReportLikesBean> getReportLikes() {
        return reportLikes;
    }

    public static class ReportLikesBean extends CommonEsBean implements Serializable {

        public boolean checked;
        public String TYPE;
        // TITLE is read by CommonEsBean's title (its alternate name); a second field of that name breaks Gson.
        public String ID;
        public String URL;

        public boolean isChecked() {
            return checked;
        }

        public String getTYPE() {
            return TYPE;
        }

        public String getTITLE() {
            return getTitle();
        }

        public String getID() {
            return ID;
        }

        public String getURL() {
            return URL;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

}
