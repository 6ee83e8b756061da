package com.obdenix.brokermarkclient.util.bean;

/**
 * One day of the margin-trading chart: the day as shown (sdate) and its five plotted values
 * (buy, repay and balance change against turnover, balance against market value, balance).
 */
public class FinancingCutline {
    private final String sdate;
    private final float data1;
    private final float data2;
    private final float data3;
    private final float data4;
    private final float data5;

    public FinancingCutline(String sdate, float data1, float data2, float data3, float data4, float data5) {
        this.sdate = sdate;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
    }

    public String getSdate() {
        return sdate;
    }

    public float getData1() {
        return data1;
    }

    public float getData2() {
        return data2;
    }

    public float getData3() {
        return data3;
    }

    public float getData4() {
        return data4;
    }

    public float getData5() {
        return data5;
    }
}
