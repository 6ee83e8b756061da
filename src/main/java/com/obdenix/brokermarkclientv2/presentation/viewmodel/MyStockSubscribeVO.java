/*
 * Tracks which push categories a subscription turns on, along with an id and an integer rate. It
 * converts between boolean flags and a comma-separated key string in both directions.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

public class MyStockSubscribeVO {
    public int id;
    public boolean pushReport = false;
    public boolean pushGG = false;
    public boolean pushCONF = false;
    public boolean pushREVIEW = false;
    public boolean pushNEWS = false;
    public boolean pushINVESTOR=false;
    public boolean pushRTQ=false;
    public int rate;
    private String name;
    private boolean mystockOnly=false;

    /**
     * Appends each enabled category as ",NAME" in a fixed order and then drops the leading comma.
     * For example, pushReport and pushNEWS give "REPORT,NEWS". With no flags set, it returns ""
     * instead of calling substring.
     */
    public String generatKeySource() {
        StringBuilder result = new StringBuilder();
        if (pushReport) {
            result.append(",REPORT");
        }
        if (pushGG) {
            result.append(",GG");
        }
        if (pushCONF) {
            result.append(",CONF");
        }
        if (pushREVIEW) {
            result.append(",REVIEW");
        }
        if (pushNEWS) {
            result.append(",NEWS");
        }
        if(pushINVESTOR){
            result.append(",INVESTOR");
        }
        if(pushRTQ){
            result.append(",RTQ");
        }
        if(result.length()==0){
            return "";
        }
        return result.substring(1).toString();
    }

    public MyStockSubscribeVO(){}

    /**
     * Sets each flag when keySource contains that name as a substring. A null keySource returns
     * early, so every flag stays false and rate stays 0. A non-null keySource truncates rate
     * toward zero, so 4.9f becomes 4.
     */
    public MyStockSubscribeVO(int id, String keySource, float rate) {
        this.id = id;
        if (keySource == null) {
            return;
        }
        pushReport = keySource.contains("REPORT");
        pushGG = keySource.contains("GG");
        pushCONF = keySource.contains("CONF");
        pushREVIEW = keySource.contains("REVIEW");
        pushNEWS = keySource.contains("NEWS");
        pushINVESTOR=keySource.contains("INVESTOR");
        pushRTQ=keySource.contains("RTQ");
        this.rate = (int) rate;
    }
}
