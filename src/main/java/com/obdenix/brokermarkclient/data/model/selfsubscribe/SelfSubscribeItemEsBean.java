/*
 * Models a search-result response for one subscription item: paging info, a search limit, untyped
 * praise, comment and document-id data, and four result lists (reports, ggList, investorList,
 * confList). All four lists hold the same report-entry type, which extends the shared search bean
 * and adds two entity lists. Each list getter, and the paging getter, turns a missing value into a
 * new default that is not stored back, so a caller can read from a response that omits them
 * without null checks. Entity entries take their display name from the shared entity bean's
 * shown-entity value.
 */
package com.obdenix.brokermarkclient.data.model.selfsubscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.common.CommonEntityBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;

import java.util.ArrayList;
import java.util.List;

public class SelfSubscribeItemEsBean extends HttpResult {

    private String searchLimit;
    private Object reportAttachMap;
    private CommonEsPr pr;
    private Object praiseMap;
    private Object commentMap;
    /**
     * Left untyped as Object; nothing in this class inspects it.
     */
    private Object DOC_ID_LIST;
    /**
     * All four lists share ReportsBean, so code that renders one list can render any of them.
     */
    private List<ReportsBean> reports;
    private List<ReportsBean> ggList;
    private List<ReportsBean> investorList;
    private List<ReportsBean> confList;

    public String getSearchLimit() {
        return searchLimit;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }

    public Object getReportAttachMap() {
        return reportAttachMap;
    }

    public void setReportAttachMap(Object reportAttachMap) {
        this.reportAttachMap = reportAttachMap;
    }

    public CommonEsPr getPr() {
        // Returns a fresh default CommonEsPr when the response had none; changes to that instance
        // do not reach this object.
        return pr == null ? new CommonEsPr() : pr;
    }

    public void setPr(CommonEsPr pr) {
        this.pr = pr;
    }

    public Object getPraiseMap() {
        return praiseMap;
    }

    public void setPraiseMap(Object praiseMap) {
        this.praiseMap = praiseMap;
    }

    public Object getCommentMap() {
        return commentMap;
    }

    public void setCommentMap(Object commentMap) {
        this.commentMap = commentMap;
    }

    public Object getDOC_ID_LIST() {
        return DOC_ID_LIST;
    }

    public void setDOC_ID_LIST(Object DOC_ID_LIST) {
        this.DOC_ID_LIST = DOC_ID_LIST;
    }

    public List<ReportsBean> getReports() {
        // Each call on a null field builds a new empty list, so callers must use the setter to
        // keep any items they add.
        return reports == null ? new ArrayList<ReportsBean>() : reports;
    }

    public void setReports(List<ReportsBean> reports) {
        this.reports = reports;
    }

    public List<ReportsBean> getGgList() {
        return ggList == null ? new ArrayList<ReportsBean>() : ggList;
    }

    public void setGgList(List<ReportsBean> ggList) {
        this.ggList = ggList;
    }

    public List<ReportsBean> getInvestorList() {
        return investorList == null ? new ArrayList<ReportsBean>() : investorList;
    }

    public void setInvestorList(List<ReportsBean> investorList) {
        this.investorList = investorList;
    }

    public List<ReportsBean> getConfList() {
        return confList == null ? new ArrayList<ReportsBean>() : confList;
    }

    public void setConfList(List<ReportsBean> confList) {
        this.confList = confList;
    }

    public static class ReportsBean extends CommonEsBean {


        /**
         * ENTITY_LIST_NEW : [{"ENTITYCODE":284680,"INTERNALCODE":230.093,"ENTITYNAME":"上证指数","CLASSCODE":3,"CLASSCODENAME":"指数","ENTITYLINK":"390861165","ENTITYTYPECODESEQ":"","ENTITYTYPESEQ":"","TIR_CLASSCODE":0,"TIR_CLASSCODE_NAME":""}]
         * ENTITY_LIST : []
         */

        private List<EntityListNewBean> entity_list;
        private List<EntityListNewBean> entity_list_new;

        public List<EntityListNewBean> getEntity_list() {
            // Same type as the declared EntityListNewBean, only spelled with its outer class; a
            // null field gives a new empty list that is not stored.
            return entity_list == null ? new ArrayList<ReportsBean.EntityListNewBean>() : entity_list;
        }

        public void setEntity_list(List<EntityListNewBean> entity_list) {
            this.entity_list = entity_list;
        }

        public List<EntityListNewBean> getEntity_list_new() {
            return entity_list_new == null ? new ArrayList<ReportsBean.EntityListNewBean>() : entity_list_new;
        }

        public void setEntity_list_new(List<EntityListNewBean> entity_list_new) {
            this.entity_list_new = entity_list_new;
        }

        /**
         * Overrides getName so that it returns the inherited getShowEntity value instead of the
         * base bean's name.
         */
        public static class EntityListNewBean extends CommonEntityBean {
            @Override
            public String getName() {
                return getShowEntity();
            }
        }
    }
}
