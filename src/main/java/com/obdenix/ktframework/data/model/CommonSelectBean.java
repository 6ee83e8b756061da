/*
 * Describes one selectable option: an id and name, selection and role flags, a custom tag, and the
 * drawable and colour resource ids used to draw it. getId and getName turn null into an empty
 * string, and getCustomTag passes through ExStringUtils.getString. The style fields get their
 * defaults at declaration, so every constructor starts with the same backgrounds and text colour
 * until a setter replaces them.
 */
package com.obdenix.ktframework.data.model;

import com.obdenix.xnframework.app.R;
import com.obdenix.mobile.baseui.utils.ExStringUtils;

import java.io.Serializable;

/**
 * The style resource ids are plain ints and are serialized with the object; an R id is only
 * meaningful within the app build that generated it.
 */
public class CommonSelectBean implements Serializable {
    private String id;
    private String name;
    private String brokerName;
    private boolean selected;
    private boolean tab;
    private boolean all;
    private boolean add;
    private String customTag;


    /**
     * Starts true, so a new option is limited to select-all until setOnlySelectedAll(false) is
     * called.
     */
    private boolean onlySelectedAll = true;

    /**
     * Leaves id and name null; their getters still return "" in that case.
     */
    public CommonSelectBean() {

    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getCustomTag() {
        return ExStringUtils.getString(customTag);
    }

    public int getDefaultBg() {
        return defaultBg;
    }

    /**
     * 是否为只可以全选
     *
     * @return true: 只可以全选  false：可以全选 可以多选
     */
    public boolean isOnlySelectedAll() {
        return onlySelectedAll;
    }

    /**
     * Although declared after some methods, these initializers, like textColor further down, run
     * before any constructor body, so each constructor gets these defaults.
     */
    private int defaultBg = R.drawable.shape_tab_select_default_bg;
    private int selectedBg = R.drawable.shape_stroke_primary_bg;


    public CommonSelectBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public CommonSelectBean(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public CommonSelectBean(String id, String name, boolean selected, boolean tab) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.tab = tab;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public boolean isAll() {
        return all;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getSelectedBg() {
        return selectedBg;
    }

    public boolean isTab() {
        return tab;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setDefaultBg(int defaultBg) {
        this.defaultBg = defaultBg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlySelectedAll(boolean onlySelectedAll) {
        this.onlySelectedAll = onlySelectedAll;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedBg(int selectedBg) {
        this.selectedBg = selectedBg;
    }

    public void setTab(boolean tab) {
        this.tab = tab;
    }

    private int textColor = R.color.text_color_red_black_selector;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isAdd() {
        return add;
    }
}
