/*
 * Represents one ranked entry of any type, with public identity fields and private state flags
 * plus a searchId reached through getters and setters. It is Serializable.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

import java.io.Serializable;

/**
 * 所有类型的排名实体对象
 *
 *
 * */
public class PlateVO implements Serializable {
    public String type;//   type=2是研究员，type=1是股票代码，type=3是产业链
    public String name;
    public String id;
    public String displayName;
    private boolean pushed;
    private boolean isAdd;
    private boolean isSelected;
    private boolean isSubscribe;
    /**
     * Defaults to 0 until setSearchId runs.
     */
    private long searchId;

    public long getSearchId() {
        return searchId;
    }

    public void setSearchId(long searchId) {
        this.searchId = searchId;
    }

    public boolean isPushed() {
        return pushed;
    }

    public void setPushed(boolean pushed) {
        this.pushed = pushed;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Every flag starts false and searchId 0. Arguments come in type, name, id, displayName order,
     * which differs from the assignment order.
     */
    public PlateVO(String type, String name, String id, String displayName) {
        this.name = name;
        this.type = type;
        this.id = id;
        this.displayName = displayName;
    }


    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }
}
