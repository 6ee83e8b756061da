/*
 * Public-field holder of STKCODE, a long CALCDATE and four double values, with no methods.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

public class Recomm {
    public long CALCDATE;// 	计算日期
    public double RECOMMVALUE;// 	机构评级
    public double RECOMMFORECAST;// 	市盈率
    public String STKCODE;
    public double TARGETPRICE;// 	目标价
    public double TARGETPRICE_RATE;
}
