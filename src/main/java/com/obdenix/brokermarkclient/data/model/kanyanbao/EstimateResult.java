/*
 * Wraps a list of estimate items. getList returns null when nothing was set, unlike the empty-list
 * getters used elsewhere in this package. Each item holds a value string, an arrow string, a
 * classify title and two flags.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import java.util.List;

public class EstimateResult {

    private List<EstimateItem> list;

    public List<EstimateItem> getList() {
        return list;
    }

    public void setList(List<EstimateItem> list) {
        this.list = list;
    }

    public static class EstimateItem {
        private String value;
        private String arrow;
        private String classifyTitle;
        private boolean isPreReport;
        private boolean hasTop;

        public String getClassifyTitle() {
            return classifyTitle;
        }

        public void setClassifyTitle(String classifyTitle) {
            this.classifyTitle = classifyTitle;
        }

        public boolean isPreReport() {
            return isPreReport;
        }

        /**
         * The field keeps its is prefix, while the accessor pair is isPreReport and setPreReport.
         * Code going through the accessors and code reading the field by name therefore see
         * different names for the same flag.
         */
        public void setPreReport(boolean preReport) {
            isPreReport = preReport;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getArrow() {
            return arrow;
        }

        public void setArrow(String arrow) {
            this.arrow = arrow;
        }

        public boolean isHasTop() {
            return hasTop;
        }

        public void setHasTop(boolean hasTop) {
            this.hasTop = hasTop;
        }
    }
}
