/*
 * Models a report-list response for a single stock. It carries paging info, an optional list of
 * report entries, a search-limit string and an untyped attachment map. Each report entry extends
 * the shared search-result bean and adds a line count and a list of per-year estimate rows. The
 * reports getter turns a missing list into an empty one, but the nested estimates getter does not,
 * so callers must null-check estimates separately.
 */
package com.obdenix.brokermarkclient.data.model.selfstock;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.PrBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

import java.util.ArrayList;
import java.util.List;

public class SelfStockDetailReport extends HttpResult {
    private PrBean pr;
    private ArrayList<ReportsBean> reports;
    private String searchLimit;
    /**
     * Kept as Object because nothing here reads into it, so its shape is left to whatever the
     * deserializer produces.
     */
    private Object reportAttachMap;

    public PrBean getPr() {
        return pr;
    }

    public void setPr(PrBean pr) {
        this.pr = pr;
    }

    public ArrayList<ReportsBean> getReports() {
        // When the field is null, a new empty list is built on every call and is not stored, so
        // items added to that list are lost.
        return reports == null ? new ArrayList<ReportsBean>() : reports;
    }

    public void setReports(ArrayList<ReportsBean> reports) {
        this.reports = reports;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }

    public Object getReportAttachMap() {
        return reportAttachMap;
    }

    public void setReportAttachMap(Object reportAttachMap) {
        this.reportAttachMap = reportAttachMap;
    }

    public static class ReportsBean extends CommonEsBean {
        private int lineCount;
        /**
         * Unlike the outer reports list, this getter passes null straight through when the
         * response had no estimates.
         */
        private List<ESTIMATESBean> ESTIMATES;

        public int getLineCount() {
            return lineCount;
        }

        public void setLineCount(int lineCount) {
            this.lineCount = lineCount;
        }

        public List<ESTIMATESBean> getESTIMATES() {
            return ESTIMATES;
        }

        public void setESTIMATES(List<ESTIMATESBean> ESTIMATES) {
            this.ESTIMATES = ESTIMATES;
        }

        public static class ESTIMATESBean {
            private int DOCID;
            private int ESTIMATEYEAR;
            /**
             * Net profit is a whole-number long, while EPS is a double, so only EPS keeps a
             * fractional part.
             */
            private long NETPROFIT;
            private double EPS;

            public int getDOCID() {
                return DOCID;
            }

            public void setDOCID(int DOCID) {
                this.DOCID = DOCID;
            }

            public int getESTIMATEYEAR() {
                return ESTIMATEYEAR;
            }

            public void setESTIMATEYEAR(int ESTIMATEYEAR) {
                this.ESTIMATEYEAR = ESTIMATEYEAR;
            }

            public long getNETPROFIT() {
                return NETPROFIT;
            }

            public void setNETPROFIT(long NETPROFIT) {
                this.NETPROFIT = NETPROFIT;
            }

            public double getEPS() {
                return EPS;
            }

            public void setEPS(double EPS) {
                this.EPS = EPS;
            }
        }
    }
}
