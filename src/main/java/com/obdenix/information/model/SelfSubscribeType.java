/*
 * Holds one subscription category entry as a serializable, mutable bean. The constructor fixes the
 * group, display name and an int resource id, and every other field is filled in later through
 * setters. The five boolean flags are set independently by callers, and nothing in the class ties
 * them together or checks them. Only the hint text has a null guard when it is read.
 */
package com.obdenix.information.model;

import java.io.Serializable;

public class SelfSubscribeType implements Serializable {
    //大类
    private String groupType;
    private String id;
    //子类
    private String childType;
    private String typeName;
    private int resId;

    /**
     * The five flags below default to false, so a freshly built entry reports nothing open,
     * edited, added, hot-added or selected until a setter changes it.
     */
    private boolean isOpen = false;
    private boolean isEdit = false;
    private boolean isAdd = false;
    private boolean isHotAdded = false;
    private boolean isSelected = false;
    private String childSubId;
    private String childId;
    private String hintContent;

    public String getChildId() {
        return childId;
    }

    public String getChildSubId() {
        return childSubId;
    }

    public String getChildType() {
        return childType;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getHintContent() {
        // Returns an empty string instead of null, so callers can use the hint without a null
        // check. The stored field itself stays null until setHintContent is called.
        return hintContent == null ? "" : hintContent;
    }

    public String getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isHotAdded() {
        return isHotAdded;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * id, childType, childSubId, childId and hintContent are left null here and must be set
     * separately.
     */
    public SelfSubscribeType(String groupType, String typeName, int resId) {
        this.groupType = groupType;
        this.typeName = typeName;
        this.resId = resId;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setChildSubId(String childSubId) {
        this.childSubId = childSubId;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public void setHotAdded(boolean hotAdded) {
        isHotAdded = hotAdded;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
