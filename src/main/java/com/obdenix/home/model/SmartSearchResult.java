/*
 * Models a search response: the HttpResult base plus a data object that holds a list of ReportBean
 * results and a search id string. ReportBean adds raw content and an entity list on top of
 * CommonEsBean. All fields are plain except content, which is formatted through NewsContentHelper
 * each time it is read rather than when it is stored.
 */
package com.obdenix.home.model;

import com.obdenix.ktframework.app.util.NewsContentHelper;
import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.CommonEsEntityBean;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class SmartSearchResult extends HttpResult {

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null until setData is called, so callers must check it before reading reports or searchId.
     */
    private DataBean data;

    public static class DataBean {
        private ArrayList<ReportBean> reports;
        private String searchId;

        public ArrayList<ReportBean> getReports() {
            return reports;
        }

        public String getSearchId() {
            return searchId;
        }

        public void setReports(ArrayList<ReportBean> reports) {
            this.reports = reports;
        }

        public void setSearchId(String searchId) {
            this.searchId = searchId;
        }

        public static class ReportBean extends CommonEsBean {
            private String content;
            /**
             * Kept as stored; unlike content, this list is returned by its getter without any
             * processing.
             */
            private ArrayList<CommonEsEntityBean> entity_list_new;

            /**
             * Every call runs NewsContentHelper.formatContent on the raw field, so the result may differ from what
             * setContent received. Passing this value back to setContent would process it a second
             * time.
             */
            public String getContent() {
                return NewsContentHelper.Companion.getInstance().formatContent(content);
            }

            public ArrayList<CommonEsEntityBean> getEntity_list_new() {
                return entity_list_new;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setEntity_list_new(ArrayList<CommonEsEntityBean> entity_list_new) {
                this.entity_list_new = entity_list_new;
            }
        }
    }

}
