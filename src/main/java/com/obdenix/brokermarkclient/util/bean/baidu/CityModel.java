/*
 * Holds two strings, CityName and NameSort, each read and written through a plain getter and
 * setter with no checks; both start as null.
 */
package com.obdenix.brokermarkclient.util.bean.baidu;

/**
 * 城市实体
 */
public class CityModel {
    private String CityName;
    private String NameSort;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getNameSort() {
        return NameSort;
    }

    public void setNameSort(String nameSort) {
        NameSort = nameSort;
    }
}
