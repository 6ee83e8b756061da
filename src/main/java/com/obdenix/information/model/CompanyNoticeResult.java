/*
 * Response model for a list of notice entries with paging data, nested under one object. ListBean
 * maps two payload shapes onto the same fields through Gson alternate names, so one list type can
 * hold records keyed either way.
 */
package com.obdenix.information.model;

import com.google.gson.annotations.SerializedName;

import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class CompanyNoticeResult extends HttpResult {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {
        private ArrayList<ListBean> list;
        /**
         * Paging information for list, using the CommonEsPr type shared with other list results.
         */
        private CommonEsPr pr;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public CommonEsPr getPr() {
            return pr;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        public void setPr(CommonEsPr pr) {
            this.pr = pr;
        }

        public static class ListBean {

            /**
             * Filled from either the ggDate or the ratingDate key; when neither appears the long
             * stays 0.
             */
            @SerializedName(value = "ggDate", alternate = "ratingDate")
            private long ggDate;
            private String id;
            private String partyName;
            /**
             * Kept as a String, so any leading zeros in a code are not lost to numeric parsing.
             */
            private String stkcode;
            /**
             * Filled from either the title or the bondName key, so getTitle returns whichever one
             * the payload supplied.
             */
            @SerializedName(value = "title", alternate = "bondName")
            private String title;
            /**
             * attachmentInfo and url are plain strings; nothing here parses or checks them.
             */
            private String attachmentInfo;
            private String url;

            public String getAttachmentInfo() {
                return attachmentInfo;
            }

            public long getGgDate() {
                return ggDate;
            }

            public String getId() {
                return id;
            }

            public String getPartyName() {
                return partyName;
            }

            public String getStkcode() {
                return stkcode;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setAttachmentInfo(String attachmentInfo) {
                this.attachmentInfo = attachmentInfo;
            }

            public void setGgDate(long ggDate) {
                this.ggDate = ggDate;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPartyName(String partyName) {
                this.partyName = partyName;
            }

            public void setStkcode(String stkcode) {
                this.stkcode = stkcode;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
