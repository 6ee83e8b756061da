/*
 * Plain public-field record for one stock entry in the all-content response.
 */
package com.obdenix.brokermarkclient.data.model.statistics;

public class AllContentStocks {
    public String stkkey;
    public int companyId;
    public String companyCode;
    public String stkname;
    public String stkcode;
    public int mktcode;
    public int stktype;
}
