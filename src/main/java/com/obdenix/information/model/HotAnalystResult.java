/*
 * Response model for the most-read analysts list, nested as object.most_read. Each MostReadBean
 * stores profile fields under upper-case names plus a subscription flag, all filled through
 * setters with nothing derived.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class HotAnalystResult extends HttpResult {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {
        /**
         * Stays null until set, so callers iterating it need a null check.
         */
        private ArrayList<MostReadBean> most_read;

        public ArrayList<MostReadBean> getMost_read() {
            return most_read;
        }

        public void setMost_read(ArrayList<MostReadBean> most_read) {
            this.most_read = most_read;
        }

        /**
         * One analyst entry with profile data like AllAnalystResult.AnalystsBean, but under
         * different field names and without a hot flag or derived values.
         */
        public static class MostReadBean {

            private String ANALYSTID;
            private String ANALYSTNAME;
            private String POSITION;
            private String BROKERNAME;
            private String AREAFORRESEARCH;
            private String RESEARCHINDUSTRYNAME;
            /**
             * Boxed Boolean, unlike the primitive flags in AllAnalystResult.AnalystsBean, so
             * getSub can return null, and unboxing that into a boolean throws
             * NullPointerException.
             */
            private Boolean isSub;

            public String getANALYSTID() {
                return ANALYSTID;
            }

            public String getANALYSTNAME() {
                return ANALYSTNAME;
            }

            public String getAREAFORRESEARCH() {
                return AREAFORRESEARCH;
            }

            public String getBROKERNAME() {
                return BROKERNAME;
            }

            public String getPOSITION() {
                return POSITION;
            }

            public String getRESEARCHINDUSTRYNAME() {
                return RESEARCHINDUSTRYNAME;
            }

            public Boolean getSub() {
                return isSub;
            }

            public void setANALYSTID(String ANALYSTID) {
                this.ANALYSTID = ANALYSTID;
            }

            public void setANALYSTNAME(String ANALYSTNAME) {
                this.ANALYSTNAME = ANALYSTNAME;
            }

            public void setAREAFORRESEARCH(String AREAFORRESEARCH) {
                this.AREAFORRESEARCH = AREAFORRESEARCH;
            }

            public void setBROKERNAME(String BROKERNAME) {
                this.BROKERNAME = BROKERNAME;
            }

            public void setPOSITION(String POSITION) {
                this.POSITION = POSITION;
            }

            public void setRESEARCHINDUSTRYNAME(String RESEARCHINDUSTRYNAME) {
                this.RESEARCHINDUSTRYNAME = RESEARCHINDUSTRYNAME;
            }

            public void setSub(Boolean sub) {
                isSub = sub;
            }
        }
    }
}
