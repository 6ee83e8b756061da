package com.obdenix.home.model;

import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.CommonEsEntityBean;
import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * Consensus (institution view) search result: one page of reports with their entity lists.
 */
public class ConsensusResult extends HttpResult {

    private CommonEsPr pr;
    private ArrayList<ReportsBean> reports;
    private String searchLimit;

    public CommonEsPr getPr() {
        return pr;
    }

    public ArrayList<ReportsBean> getReports() {
        return reports;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public static class ReportsBean extends CommonEsBean {

        private ArrayList<EntityListNewBean> entity_list_new;
        private ArrayList<EntityListNewBean> event_entity_list;
        private ArrayList<EntityListNewBean> index_event_list;

        public ArrayList<EntityListNewBean> getEntity_list_new() {
            return entity_list_new;
        }

        public ArrayList<EntityListNewBean> getEvent_entity_list() {
            return event_entity_list;
        }

        public ArrayList<EntityListNewBean> getIndex_event_list() {
            return index_event_list;
        }

        public void setEntity_list_new(ArrayList<EntityListNewBean> entity_list_new) {
            this.entity_list_new = entity_list_new;
        }

        /**
         * An entity of a report. entity_type marks how the list shows it ("SSGS" for the
         * industry entry, "GS" for a company).
         */
        public static class EntityListNewBean extends CommonEsEntityBean {
            private String entity_type;

            public String getEntity_type() {
                return entity_type;
            }

            public void setEntity_type(String entity_type) {
                this.entity_type = entity_type;
            }
        }
    }
}
