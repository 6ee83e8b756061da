package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;

/**
 * A saved subscription search. For analysts, analyst holds the ids joined by "," and summary
 * reads "label：name1,name2" with the names in the same order.
 */
public class SelfAnalystResult extends HttpResult {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String searchId;
        private String keytype;
        private String analyst;
        private String summary;

        public String getSearchId() {
            return searchId;
        }

        public String getKeytype() {
            return keytype;
        }

        public String getAnalyst() {
            return analyst;
        }

        public String getSummary() {
            return summary;
        }
    }
}
