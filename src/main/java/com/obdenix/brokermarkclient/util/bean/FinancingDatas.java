package com.obdenix.brokermarkclient.util.bean;

/**
 * One trading day of the margin-trading ratios: the Shanghai (m1), Shenzhen (m2) and total (sum)
 * values of buy / repay / balance change (each against the day's turnover) and balance against
 * market value; the total also has the balance itself (index 4).
 */
public class FinancingDatas {
    private final String date;
    private final String m1_text0;
    private final String m1_text1;
    private final String m1_text2;
    private final String m1_text3;
    private final String m2_text0;
    private final String m2_text1;
    private final String m2_text2;
    private final String m2_text3;
    private final String sum0_text0;
    private final String sum0_text1;
    private final String sum0_text2;
    private final String sum0_text3;
    private final String sum0_text4;

    /** rawDate: the day as the server sent it (the row shows date, its display form). */
    public FinancingDatas(String rawDate, String date, String m1_text0, String m1_text1, String m1_text2, String m1_text3, String m2_text0, String m2_text1, String m2_text2, String m2_text3, String sum0_text0, String sum0_text1, String sum0_text2, String sum0_text3, String sum0_text4) {
        this.date = date;
        this.m1_text0 = m1_text0;
        this.m1_text1 = m1_text1;
        this.m1_text2 = m1_text2;
        this.m1_text3 = m1_text3;
        this.m2_text0 = m2_text0;
        this.m2_text1 = m2_text1;
        this.m2_text2 = m2_text2;
        this.m2_text3 = m2_text3;
        this.sum0_text0 = sum0_text0;
        this.sum0_text1 = sum0_text1;
        this.sum0_text2 = sum0_text2;
        this.sum0_text3 = sum0_text3;
        this.sum0_text4 = sum0_text4;
    }

    public String getDate() {
        return date;
    }

    public String getM1_text0() {
        return m1_text0;
    }

    public String getM1_text1() {
        return m1_text1;
    }

    public String getM1_text2() {
        return m1_text2;
    }

    public String getM1_text3() {
        return m1_text3;
    }

    public String getM2_text0() {
        return m2_text0;
    }

    public String getM2_text1() {
        return m2_text1;
    }

    public String getM2_text2() {
        return m2_text2;
    }

    public String getM2_text3() {
        return m2_text3;
    }

    public String getSum_text0() {
        return sum0_text0;
    }

    public String getSum_text1() {
        return sum0_text1;
    }

    public String getSum_text2() {
        return sum0_text2;
    }

    public String getSum_text3() {
        return sum0_text3;
    }

    public String getSum0_text0() {
        return sum0_text0;
    }

    public String getSum0_text1() {
        return sum0_text1;
    }

    public String getSum0_text2() {
        return sum0_text2;
    }

    public String getSum0_text3() {
        return sum0_text3;
    }

    public String getSum0_text4() {
        return sum0_text4;
    }
}
