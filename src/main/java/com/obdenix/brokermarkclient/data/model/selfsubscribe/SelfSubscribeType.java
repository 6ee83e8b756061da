/*
 * Describes one group or tab type on top of CommonEsBean. It joins a group-type string, a display
 * name and an int resource id with hint text, several default-false flags, three child fields and
 * a selection flag. The string constants list the values groupType is compared with. Its only
 * constructor needs the three core values, so every subclass, such as ReportEntity, must pass them
 * on through super.
 */
package com.obdenix.brokermarkclient.data.model.selfsubscribe;

import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

public class SelfSubscribeType extends CommonEsBean {
    /**
     * The constants are the values groupType takes; note that GROUP_TYPE_PLATE holds the string
     * "sector", so its name and its value differ.
     */
    public static final String GROUP_TYPE_OPEN = "open";
    public static final String GROUP_TYPE_KEYWORD = "keyword";
    public static final String GROUP_TYPE_ALL = "all";
    public static final String GROUP_TYPE_STOCK = "stock";
    public static final String GROUP_TYPE_PLATE = "sector";
    public static final String GROUP_TYPE_ANALYST = "analyst";
    public static final String GROUP_TYPE_HOT = "hot";
    //我订阅的
    public static final String GROUP_TYPE_SUBSCRIBE = "report";

    private String groupType;
    private String typeName;
    private int resId;
    private String hintContent;

    public String getHintContent() {
        // A null hint reads as the empty string; typeName and the child fields, by contrast,
        // return null until they are set.
        return hintContent == null ? "" : hintContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    //是否打开独立项目栏
    private boolean isOpen = false;
    /**
     * isEdit, isAdd and isHotAdded start false and change only through their setters.
     */
    private boolean isEdit = false;
    private boolean isAdd = false;
    private boolean isHotAdded = false;

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isHotAdded() {
        return isHotAdded;
    }

    public void setHotAdded(boolean hotAdded) {
        isHotAdded = hotAdded;
    }

    /**
     * Sets only groupType, typeName and resId; hintContent and the three child fields stay null
     * and the flags stay false until set. Because this is the only constructor, the class has no
     * no-argument constructor.
     */
    public SelfSubscribeType(String groupType, String typeName, int resId) {
        this.groupType = groupType;
        this.typeName = typeName;
        this.resId = resId;
    }

    /**
     * childType, childId and childSubId are plain strings that only their setters assign; nothing
     * in this class reads them.
     */
    private String childType;
    private String childId;
    private String childSubId;

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildSubId() {
        return childSubId;
    }

    public void setChildSubId(String childSubId) {
        this.childSubId = childSubId;
    }

    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
