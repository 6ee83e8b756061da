/*
 * Holds a parsed response made of one PrBean and a list of ReportsBean entries, each of which
 * carries two entity lists plus layout numbers (width, line counts, a show-together flag) that are
 * plain fields with no logic here. Most getters substitute an empty value when their field is
 * null, so callers can read pr, the entity lists and entity types without null checks. The reports
 * list is the exception and may come back null. Setters store the reference they are given.
 */
package com.obdenix.brokermarkclient.data.model.negative;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.common.CommonEntityBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;

import java.util.ArrayList;
import java.util.List;

public class NegativeNews extends HttpResult {

    private PrBean pr;
    private List<ReportsBean> reports;

    public PrBean getPr() {
        // A missing pr yields a fresh, empty PrBean on every call; values set on that returned
        // object are not kept, so use setPr to attach one.
        return pr==null?new PrBean():pr;
    }

    public void setPr(PrBean pr) {
        this.pr = pr;
    }

    public List<ReportsBean> getReports() {
        // Unlike the other list getters, this one has no fallback and returns null when no reports
        // were set.
        return reports;
    }

    public void setReports(List<ReportsBean> reports) {
        this.reports = reports;
    }

    public static class ReportsBean extends CommonEsBean{

        /**
         * These layout values are only stored here; nothing in this class computes or checks them,
         * and they default to 0 and false.
         */
        private int widgetWidth;
        private boolean canShowTogether;
        private int lineCount;
        private int reportLineCount;

        public int getReportLineCount() {
            return reportLineCount;
        }

        public void setReportLineCount(int reportLineCount) {
            this.reportLineCount = reportLineCount;
        }

        public int getLineCount() {
            return lineCount;
        }

        public void setLineCount(int lineCount) {
            this.lineCount = lineCount;
        }

        public int getWidgetWidth() {
            return widgetWidth;
        }

        public void setWidgetWidth(int widgetWidth) {
            this.widgetWidth = widgetWidth;
        }

        public boolean isCanShowTogether() {
            return canShowTogether;
        }

        public void setCanShowTogether(boolean canShowTogether) {
            this.canShowTogether = canShowTogether;
        }

        private List<EntityListNewBean> entity_list_new;
        private List<EntityListNewBean> event_entity_list;

        public List<EntityListNewBean> getEntity_list_new() {
            // When unset, a new empty ArrayList is returned but never stored, so adding to it does
            // not change this bean.
            return entity_list_new==null?new ArrayList<EntityListNewBean>():entity_list_new;
        }

        public void setEntity_list_new(List<EntityListNewBean> entity_list_new) {
            this.entity_list_new = entity_list_new;
        }

        public List<EntityListNewBean> getEvent_entity_list() {
            // Same fallback as getEntity_list_new: a throwaway empty list when unset.
            return event_entity_list==null?new ArrayList<EntityListNewBean>():event_entity_list;
        }

        public void setEvent_entity_list(List<EntityListNewBean> event_entity_list) {
            this.event_entity_list = event_entity_list;
        }

        public static class EntityListNewBean extends CommonEntityBean{

            private String entity_type;

            public String getEntity_type() {
                // Only null maps to an empty string; an empty string already stored is returned as
                // is.
                return entity_type==null?"":entity_type;
            }

            public void setEntity_type(String entity_type) {
                this.entity_type = entity_type;
            }

            @Override
            public String getName() {
                // Overrides getName so the name reported for these entries is whatever getEntity
                // returns.
                return getEntity();
            }
        }

    }

    /**
     * Adds four int boost values, an int feel and the entity2GS string to what CommonEsPr holds;
     * unset ints read as 0 and entity2GS as null.
     */
    public static class PrBean extends CommonEsPr{

        private int hotBoost;
        private int personalBoost;
        private int guessLikeBoost;
        private int dateBoost;
        private String entity2GS;

        public int getFeel() {
            return feel;
        }

        public void setFeel(int feel) {
            this.feel = feel;
        }

        /**
         * Declared after its accessors, which has no effect; like the other ints it defaults to 0.
         */
        private int feel;

        public int getHotBoost() {
            return hotBoost;
        }

        public void setHotBoost(int hotBoost) {
            this.hotBoost = hotBoost;
        }

        public int getPersonalBoost() {
            return personalBoost;
        }

        public void setPersonalBoost(int personalBoost) {
            this.personalBoost = personalBoost;
        }

        public int getGuessLikeBoost() {
            return guessLikeBoost;
        }

        public void setGuessLikeBoost(int guessLikeBoost) {
            this.guessLikeBoost = guessLikeBoost;
        }

        public int getDateBoost() {
            return dateBoost;
        }

        public void setDateBoost(int dateBoost) {
            this.dateBoost = dateBoost;
        }

        public String getEntity2GS() {
            // No null fallback here, unlike getPr in the outer class.
            return entity2GS;
        }

        public void setEntity2GS(String entity2GS) {
            this.entity2GS = entity2GS;
        }
    }
}
