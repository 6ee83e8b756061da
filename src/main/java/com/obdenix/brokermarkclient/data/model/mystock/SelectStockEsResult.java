/*
 * Holds a response (it extends HttpResult) made of a PrBean, an untyped reportAttachMap and a list
 * of ReportsBean entries, each carrying two lists of SelectStockEntityBean. Getters for pr,
 * reports and entity_list_new return a fresh empty object when the field is null, so callers can
 * chain calls without a null check. That fallback is not stored, so changes made to it are lost.
 * needShowEntityList and reportAttachMap have no fallback and may be null.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.PrBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEntityBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

import java.util.ArrayList;
import java.util.List;

public class SelectStockEsResult extends HttpResult {

    private PrBean pr;
    private Object reportAttachMap;
    private List<ReportsBean> reports;

    public PrBean getPr() {
        // While pr is null, every call builds a new PrBean, so two calls return different objects
        // and a value set on one does not show in the other.
        return pr == null ? new PrBean() : pr;
    }

    public void setPr(PrBean pr) {
        this.pr = pr;
    }

    public List<ReportsBean> getReports() {
        return reports == null ? new ArrayList<ReportsBean>() : reports;
    }

    public void setReports(List<ReportsBean> reports) {
        this.reports = reports;
    }

    public Object getReportAttachMap() {
        return reportAttachMap;
    }

    public void setReportAttachMap(Object reportAttachMap) {
        this.reportAttachMap = reportAttachMap;
    }

    public static class ReportsBean extends CommonEsBean {

        private List<SelectStockEntityBean> entity_list_new;
        /**
         * 需要展示的股票
         */
        private List<SelectStockEntityBean> needShowEntityList;

        public List<SelectStockEntityBean> getEntity_list_new() {
            return entity_list_new == null ? new ArrayList<SelectStockEntityBean>() : entity_list_new;
        }

        public void setEntity_list_new(List<SelectStockEntityBean> entity_list_new) {
            this.entity_list_new = entity_list_new;
        }

        /**
         * A non-static inner class, so each instance needs an enclosing ReportsBean; its getName
         * returns getKeyword() instead of the inherited name.
         */
        public class SelectStockEntityBean extends CommonEntityBean {
            @Override
            public String getName() {
                return getKeyword();
            }
        }

        public List<SelectStockEntityBean> getNeedShowEntityList() {
            return needShowEntityList;
        }

        public void setNeedShowEntityList(List<SelectStockEntityBean> needShowEntityList) {
            this.needShowEntityList = needShowEntityList;
        }
    }
}
