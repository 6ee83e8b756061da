/*
 * Parsed response with a shared PrBean and a list of ConfListBean entries, each holding two lists
 * of EntityListNewBean. Only getConfList guards against null, returning a new empty list that is
 * not stored; getPr and both entity list getters return null when unset, so callers must check
 * those.
 */
package com.obdenix.brokermarkclient.data.model.selfstock;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.PrBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEntityBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

import java.util.ArrayList;
import java.util.List;

public class SelfStockDetailMeeting extends HttpResult {

    private PrBean pr;
    private List<ConfListBean> confList;

    public PrBean getPr() {
        return pr;
    }

    public void setPr(PrBean pr) {
        this.pr = pr;
    }

    public List<ConfListBean> getConfList() {
        return confList==null?new ArrayList<ConfListBean>():confList;
    }

    public void setConfList(List<ConfListBean> confList) {
        this.confList = confList;
    }

    public static class ConfListBean extends CommonEsBean{

        /**
         * Both lists share one element type, whose getName returns the keyword.
         */
        private List<EntityListNewBean> entity_list;
        private List<EntityListNewBean> entity_list_new;

        public List<EntityListNewBean> getEntity_list() {
            return entity_list;
        }

        public void setEntity_list(List<EntityListNewBean> entity_list) {
            this.entity_list = entity_list;
        }

        public List<EntityListNewBean> getEntity_list_new() {
            // Returns null when unset, unlike the NegativeNews getter of the same name, which
            // substitutes an empty list.
            return entity_list_new;
        }

        public void setEntity_list_new(List<EntityListNewBean> entity_list_new) {
            this.entity_list_new = entity_list_new;
        }

        public static class EntityListNewBean extends CommonEntityBean{

            @Override
            public String getName() {
                // Overrides getName so these entries report their keyword as their name.
                return getKeyword();
            }
        }

    }
}
