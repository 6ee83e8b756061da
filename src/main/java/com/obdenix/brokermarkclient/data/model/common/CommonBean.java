package com.obdenix.brokermarkclient.data.model.common;

import java.io.Serializable;

/**
 * 通用的可选项：id、显示名、是否选中；column 区分栏目（true）与行业，add 标记补位的空白格。
 */
public class CommonBean implements Serializable {

    private String id;
    private String name;
    private boolean selected;
    private boolean column;
    private boolean add;

    public CommonBean(String id, String name, boolean selected) {
        this(id, name, selected, false);
    }

    public CommonBean(String id, String name, boolean selected, boolean column) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.column = column;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isColumn() {
        return column;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
