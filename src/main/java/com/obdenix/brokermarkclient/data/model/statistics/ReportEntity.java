/*
 * Extends SelfSubscribeType into a report item that holds four lists of entity beans plus two
 * display lists, one of entity beans and one of CommonEsBean.StockBean. Its constructor passes the
 * group type, name and resource id on to the parent, which has no no-argument constructor.
 * getCustomOriginalTitle fills its field from the inherited title the first time it is empty and
 * keeps that value afterwards.
 */
package com.obdenix.brokermarkclient.data.model.statistics;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.common.CommonEntityBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeType;

import java.util.ArrayList;
import java.util.List;

public class ReportEntity extends SelfSubscribeType {

    /**
     * event_entity_list and entity_list_handle have getters that turn null into a new empty list,
     * while entity_list and entity_list_new return null as stored, so callers of those two must
     * check for null.
     */
    private List<EntityListNewBean> event_entity_list;
    private List<EntityListNewBean> entity_list;
    private List<EntityListNewBean> entity_list_new;
    private List<EntityListNewBean> entity_list_handle;

    public List<EntityListNewBean> getEvent_entity_list() {
        return event_entity_list == null ? new ArrayList<>() : event_entity_list;
    }

    public void setEvent_entity_list(List<EntityListNewBean> event_entity_list) {
        this.event_entity_list = event_entity_list;
    }

    /**
     * The two display lists have no default; they read null until their setters are called.
     */
    private List<EntityListNewBean> showEntityList;

    public List<EntityListNewBean> getShowEntityList() {
        return showEntityList;
    }

    public void setShowEntityList(List<EntityListNewBean> showEntityList) {
        this.showEntityList = showEntityList;
    }

    private List<CommonEsBean.StockBean> showStockEntityList;

    public List<CommonEsBean.StockBean> getShowStockEntityList() {
        return showStockEntityList;
    }

    public void setShowStockEntityList(List<CommonEsBean.StockBean> showStockEntityList) {
        this.showStockEntityList = showStockEntityList;
    }

    public List<EntityListNewBean> getEntity_list() {
        return entity_list;
    }

    public void setEntity_list(List<EntityListNewBean> entity_list) {
        this.entity_list = entity_list;
    }

    public List<EntityListNewBean> getEntity_list_new() {
        return entity_list_new;
    }

    public void setEntity_list_new(List<EntityListNewBean> entity_list_new) {
        this.entity_list_new = entity_list_new;
    }

    public List<EntityListNewBean> getEntity_list_handle() {
        // A null field yields a new, unstored empty ArrayList on each call; add items through
        // setEntity_list_handle, or they are lost.
        return entity_list_handle == null ? new ArrayList<>() : entity_list_handle;
    }

    public void setEntity_list_handle(List<EntityListNewBean> entity_list_handle) {
        this.entity_list_handle = entity_list_handle;
    }

    /**
     * getName is overridden to return getEntity(), so anywhere this bean's name is shown, the
     * entity value is what appears.
     */
    public static class EntityListNewBean extends CommonEntityBean{

        @Override
        public String getName() {
            return getEntity();
        }
    }

    /**
     * Needed because SelfSubscribeType declares only this three-argument constructor.
     */
    public ReportEntity(String groupType, String typeName, int resId) {
        super(groupType, typeName, resId);
    }

    //为空时取标题
    private String customOriginalTitle;

    public String getCustomOriginalTitle() {
        // When the field is null or empty, the inherited getTitle() is copied into it and kept.
        // Once the field holds non-empty text, later title changes no longer show here; if the
        // title is itself empty, the check runs again on the next call.
        if (TextUtils.isEmpty(customOriginalTitle)) {
            customOriginalTitle = getTitle();
        }
        return customOriginalTitle;
    }
}
