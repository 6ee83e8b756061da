/*
 * Extends HttpResult with a PrBean and a list of ReportsBean. Each ReportsBean extends
 * CommonEsBean and adds a list of EntityListBean, which extends CommonEntityBean and overrides
 * getName. Getters and setters pass references through unchanged.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.PrBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEntityBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

import java.util.ArrayList;
import java.util.List;

public class OneStockConsensusResultPOJO extends HttpResult {
    
    
    private PrBean pr;
    private ArrayList<ReportsBean> reports;
    
    public PrBean getPr() {
        return pr;
    }
    
    public void setPr(PrBean pr) {
        this.pr = pr;
    }
    
    public ArrayList<ReportsBean> getReports() {
        return reports;
    }
    
    public void setReports(ArrayList<ReportsBean> reports) {
        this.reports = reports;
    }
    
    public static class ReportsBean extends CommonEsBean {
    
        private List<EntityListBean> entity_list;
        
        public List<EntityListBean> getEntity_list() {
            return entity_list;
        }
        
        public void setEntity_list(List<EntityListBean> entity_list) {
            this.entity_list = entity_list;
        }
        
        public static class EntityListBean extends CommonEntityBean {

            /**
             * getName is redirected to getEntity, so any code that labels these entries by name
             * shows their entity value.
             */
            @Override
            public String getName() {
                return getEntity();
            }
        }
    }
}
