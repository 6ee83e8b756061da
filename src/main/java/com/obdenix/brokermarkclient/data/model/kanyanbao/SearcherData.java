/*
 * Holds a start date and a list of stock entries as public fields. Each entry is a plain record of
 * coverage counts, codes, keys, type, status and two boolean flags, with no logic or defaults.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import java.util.List;

public class SearcherData {

    public long STARTDATE;

    public List<STOCKSBean> STOCKS;

    public static class STOCKSBean {
        public int companyId;
        public int coverBrokers;
        public int lastCount;
        public String stkcode;
        public int total;
        public int coverAnalysts;
        public int lastDocId;
        public String type;
        public int status;
        public int mktcode;
        public String dispKey;
        public String key;
        public String stkKey;
        public int stktype;
        public boolean sgt;
        public boolean hgt;
    }
}
