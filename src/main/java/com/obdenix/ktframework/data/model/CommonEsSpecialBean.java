/*
 * Extends CommonEsBean with a list of CommonEsEntityBean items read from the event_entity_list
 * key; the getter returns that list itself, or null when it was never set.
 */
package com.obdenix.ktframework.data.model;

import java.util.ArrayList;

/**
 * ES返回的实体数据，增加事件实体属性
 */
public class CommonEsSpecialBean extends CommonEsBean {

    private ArrayList<CommonEsEntityBean> event_entity_list;

    public ArrayList<CommonEsEntityBean> getEvent_entity_list() {
        return event_entity_list;
    }

    public void setEvent_entity_list(ArrayList<CommonEsEntityBean> event_entity_list) {
        this.event_entity_list = event_entity_list;
    }
}
