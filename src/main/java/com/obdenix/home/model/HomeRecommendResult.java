package com.obdenix.home.model;

import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.CommonEsEntityBean;
import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * One page of the home recommendation feed.
 */
public class HomeRecommendResult extends HttpResult {

    private CommonEsPr pr;
    private ArrayList<ReportsBean> reports;

    public CommonEsPr getPr() {
        return pr;
    }

    public ArrayList<ReportsBean> getReports() {
        return reports;
    }

    /**
     * A recommended item. showEntityList holds the entities picked for display from
     * entity_list_new (hot news) or entity_list.
     */
    public static class ReportsBean extends CommonEsBean {

        private ArrayList<EntityListBean> entity_list;
        private ArrayList<EntityListBean> entity_list_new;
        private ArrayList<EntityListBean> event_entity_list;
        private ArrayList<EntityListBean> index_event_list;
        private ArrayList<EntityListBean> showEntityList;

        public ArrayList<EntityListBean> getEntity_list() {
            return entity_list;
        }

        public ArrayList<EntityListBean> getEntity_list_new() {
            return entity_list_new;
        }

        public ArrayList<EntityListBean> getEvent_entity_list() {
            return event_entity_list;
        }

        public ArrayList<EntityListBean> getIndex_event_list() {
            return index_event_list;
        }

        public ArrayList<EntityListBean> getShowEntityList() {
            return showEntityList;
        }

        public void setEntity_list(ArrayList<EntityListBean> entity_list) {
            this.entity_list = entity_list;
        }

        public void setEntity_list_new(ArrayList<EntityListBean> entity_list_new) {
            this.entity_list_new = entity_list_new;
        }

        public void setShowEntityList(ArrayList<EntityListBean> showEntityList) {
            this.showEntityList = showEntityList;
        }

        public static class EntityListBean extends CommonEsEntityBean {
        }
    }
}
