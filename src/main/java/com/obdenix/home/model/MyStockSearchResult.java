package com.obdenix.home.model;

/**
 * 股票搜索结果(report/search/stocks.json 的一行): 代码 key、名称 name;
 * selected 与 customTag(所在分组 id)由客户端按已选股票标记。
 */
public class MyStockSearchResult {

    private String key;
    private String name;
    private transient boolean selected;
    private transient String customTag;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }
}
