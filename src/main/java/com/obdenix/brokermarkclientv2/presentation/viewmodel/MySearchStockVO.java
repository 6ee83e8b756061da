/*
 * Pairs a lookup key with its display name for search suggestions.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

/**
 * 用于存放搜索到的股票等搜索信息等数据，满足关键词搜索的联想功能
 *
 * */
public class MySearchStockVO {
    public String name;
    public String key;//category+stkcode 比如E00877773840
    public boolean isSelect;

    /**
     * The stkcode argument becomes key; isSelect starts false.
     */
    public MySearchStockVO(String stkcode, String name) {
        this.key=stkcode;
        this.name=name;

    }
}
