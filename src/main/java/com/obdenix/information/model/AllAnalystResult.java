/*
 * Carries a list of analyst entries and a separate total count as an HttpResult response model.
 * AnalystsBean holds each analyst's profile fields plus subscription and hot flags, and derives an
 * image file name and a section label from its own fields.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.toolkit.util.DateUtils;
import com.obdenix.toolkit.util.StringUtils;

import java.util.ArrayList;

public class AllAnalystResult extends HttpResult {

    /**
     * Reported total stored apart from analysts; it is not computed from the list and can differ
     * from its size.
     */
    private long allAnalystSize;
    private ArrayList<AnalystsBean> analysts;

    public long getAllAnalystSize() {
        return allAnalystSize;
    }

    public ArrayList<AnalystsBean> getAnalysts() {
        return analysts;
    }

    public void setAllAnalystSize(long allAnalystSize) {
        this.allAnalystSize = allAnalystSize;
    }

    public void setAnalysts(ArrayList<AnalystsBean> analysts) {
        this.analysts = analysts;
    }

    public static class AnalystsBean {

        private String id;
        private String name;
        private String position;
        private String brokerName;
        private String area;
        private String industryCode;
        private String industryName;
        private boolean isSub;
        private boolean isHot;

        public String getArea() {
            return area;
        }

        public String getBrokerName() {
            return brokerName;
        }

        public String getId() {
            return id;
        }

        public String getImageName() {
            // Uses the id when it is non-empty, so id "123" gives "123.png"; otherwise the current
            // millisecond time is used, so repeated calls can return different names for the same
            // analyst.
            return (StringUtils.isEmpty(getId()) ? DateUtils.getNowMillis() : getId()) +
                    ".png";
        }

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getSection() {
            // Chooses between two fixed section labels from isHot alone, so every hot analyst
            // shares one section and every other analyst shares the second.
            return isHot ? "热门分析师" : "全部分析师";
        }

        public boolean isHot() {
            return isHot;
        }

        public boolean isSub() {
            return isSub;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBrokerName(String brokerName) {
            this.brokerName = brokerName;
        }

        /**
         * Accessors are named hot and isHot while the field keeps the is prefix; the sub flag
         * follows the same pattern.
         */
        public void setHot(boolean hot) {
            isHot = hot;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndustryCode(String industryCode) {
            this.industryCode = industryCode;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSub(boolean sub) {
            isSub = sub;
        }
    }
}
