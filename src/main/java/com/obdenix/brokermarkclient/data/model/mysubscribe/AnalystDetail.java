package com.obdenix.brokermarkclient.data.model.mysubscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class AnalystDetail implements Serializable {

    public AnalystDetail.AnalystBean analyst;
    public AnalystDetail.AnalystDetailBean analystDetail;

    public AnalystDetail.AnalystBean getAnalyst() {
        return analyst;
    }

    public AnalystDetail.AnalystDetailBean getAnalystDetail() {
        return analystDetail;
    }

    public static class AnalystBean implements Serializable {

        public boolean pic;
        public boolean xcf;

        public boolean isPic() {
            return pic;
        }

        public boolean isXcf() {
            return xcf;
        }

    }

    public static class AnalystDetailBean implements Serializable {

        public String ANALYSTNAME;
        public String BROKERNAME;
        public String AREAFORRESEARCH;
        public String RESEARCHINDUSTRYNAME;
        public String POSITION;
        public String DEPARTMENT;
        public String PHONE1;
        public String PHONE2;
        public String MOBILE;
        public String EMAIL;
        public String ANALYSTDESC;

        public String getANALYSTNAME() {
            return ANALYSTNAME;
        }

        public String getBROKERNAME() {
            return BROKERNAME;
        }

        public String getAREAFORRESEARCH() {
            return AREAFORRESEARCH;
        }

        public String getRESEARCHINDUSTRYNAME() {
            return RESEARCHINDUSTRYNAME;
        }

        public String getPOSITION() {
            return POSITION;
        }

        public String getDEPARTMENT() {
            return DEPARTMENT;
        }

        public String getPHONE1() {
            return PHONE1;
        }

        public String getPHONE2() {
            return PHONE2;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public String getANALYSTDESC() {
            return ANALYSTDESC;
        }

    }

}
