/*
 * Plain public-field record for one broker entry in the all-content response, with contact fields
 * and an analyst count.
 */
package com.obdenix.brokermarkclient.data.model.statistics;

public class AllContentsBrokers {
    public int id;
    public String name;
    public String pinyin;
    public String address;
    public String postCode;
    public String phone;
    public String fax;
    public String email;
    public int analystCount;
    public String remark;
    public String description;
}
