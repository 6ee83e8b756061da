package com.obdenix.brokermarkclient.data.model.mystock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class OHLCEntity implements Serializable {

    public double open;
    public double high;
    public double low;
    public double close;
    public double volume;
    public String date;

    /** One K-line bar: prices of the period, its volume and its date label. */
    public OHLCEntity(double open, double high, double low, double close, double volume, String date) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.date = date;
    }

    public double getOpen() {
        return open;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }

    public double getVolume() {
        return volume;
    }

    public String getDate() {
        return date;
    }

}
