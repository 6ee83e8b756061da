/*
 * Holds a list of topic entries. Each entry has an id, title, picture, URL, open name, creation
 * time, a read value stored as a long, and a list of location entries that pair a location with a
 * location number. Every field is plain, with a getter and a setter and no computed values or
 * defaults, so list fields stay null until set.
 */
package com.obdenix.home.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class SpreadListResult extends HttpResult {
    private ArrayList<ADTOPICSBean> AD_TOPICS;

    public ArrayList<ADTOPICSBean> getAD_TOPICS() {
        return AD_TOPICS;
    }

    public void setAD_TOPICS(ArrayList<ADTOPICSBean> AD_TOPICS) {
        this.AD_TOPICS = AD_TOPICS;
    }

    public static class ADTOPICSBean {

        /**
         * The getter hands out the stored list itself, so a caller's changes to it also change
         * this bean.
         */
        private ArrayList<AdTopicLocationsBean> adTopicLocations;
        /**
         * Stored as a long exactly as received; no unit conversion is done here.
         */
        private long createTime;
        private String id;
        /**
         * Stored as a long, not a boolean, and returned unchanged, so callers decide which numbers
         * count as read.
         */
        private long isRead;
        private String openName;
        private String pic;
        private String title;
        private String url;

        public ArrayList<AdTopicLocationsBean> getAdTopicLocations() {
            return adTopicLocations;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public long getIsRead() {
            return isRead;
        }

        public String getOpenName() {
            return openName;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setAdTopicLocations(ArrayList<AdTopicLocationsBean> adTopicLocations) {
            this.adTopicLocations = adTopicLocations;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsRead(long isRead) {
            this.isRead = isRead;
        }

        public void setOpenName(String openName) {
            this.openName = openName;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Both ints default to 0 when absent, so a real 0 cannot be told apart from a missing
         * value.
         */
        public static class AdTopicLocationsBean {

            private int location;
            private int locationNum;

            public int getLocation() {
                return location;
            }

            public int getLocationNum() {
                return locationNum;
            }

            public void setLocation(int location) {
                this.location = location;
            }

            public void setLocationNum(int locationNum) {
                this.locationNum = locationNum;
            }
        }
    }
}
