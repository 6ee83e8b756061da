package com.obdenix.brokermarkclient.data.model.home;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class HomeBannerListResult extends HttpResult implements Serializable {

    public List<HomeBannerListResult.ADTOPICSBean> AD_TOPICS;

    public List<HomeBannerListResult.ADTOPICSBean> getAD_TOPICS() {
        return AD_TOPICS;
    }

    public static class ADTOPICSBean implements Serializable {

        public List<HomeBannerListResult.ADTOPICSBean.AdTopicLocationsBean> adTopicLocations;
        public String title;
        public String id;
        public String url;
        public String createTime;
        public int isRead;
        public String openName;
        public String pic;

        public List<HomeBannerListResult.ADTOPICSBean.AdTopicLocationsBean> getAdTopicLocations() {
            return adTopicLocations;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getOpenName() {
            return openName;
        }

        public String getPic() {
            return pic;
        }

        public static class AdTopicLocationsBean implements Serializable {

            public int location;
            public int locationNum;

            public int getLocation() {
                return location;
            }

            public int getLocationNum() {
                return locationNum;
            }

        }

    }

}
