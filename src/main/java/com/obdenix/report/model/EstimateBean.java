/*
 * Carries a list of EstimateItem rows, each holding the text fields classifyTitle, value and arrow
 * plus the flags hasTop and isPreReport.
 */
package com.obdenix.report.model;

import java.util.ArrayList;

public class EstimateBean {

    /**
     * Null until setList is called, and getList returns this same list instance rather than a
     * copy.
     */
    private ArrayList<EstimateItem> list;

    public ArrayList<EstimateItem> getList() {
        return list;
    }

    public void setList(ArrayList<EstimateItem> list) {
        this.list = list;
    }

    public static class EstimateItem {

        private boolean hasTop;
        private String classifyTitle;
        private String value;
        private String arrow;
        /**
         * The accessor pair is isPreReport/setPreReport, so under bean naming the property is
         * preReport even though the field is named isPreReport; keep that pairing if the field is
         * renamed.
         */
        private boolean isPreReport;

        public String getArrow() {
            return arrow;
        }

        public String getClassifyTitle() {
            return classifyTitle;
        }

        public String getValue() {
            return value;
        }

        public boolean isHasTop() {
            return hasTop;
        }

        public boolean isPreReport() {
            return isPreReport;
        }

        public void setArrow(String arrow) {
            this.arrow = arrow;
        }

        public void setClassifyTitle(String classifyTitle) {
            this.classifyTitle = classifyTitle;
        }

        public void setHasTop(boolean hasTop) {
            this.hasTop = hasTop;
        }

        public void setPreReport(boolean preReport) {
            isPreReport = preReport;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
