/*
 * Models the home page article response on top of HttpResult: a PrBean, a list of ReportsBean
 * articles and a BoostMapBean. When the field is null, getPr, getReports and every list getter of
 * ReportsBean return a fresh empty object. That object is not stored, so changes made to it are
 * lost unless passed back through the matching setter. ReportsBean also holds layout state that
 * this class only stores: line number, width, whether entities share a line, and a separate
 * showEntityList. getBoostMap is the one getter that returns null when unset.
 */
package com.obdenix.brokermarkclient.data.model.index;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.common.CommonEntityBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;

import java.util.ArrayList;
import java.util.List;

/**
 * descprtion: 新版首页文章
 */

public class NewHomePage extends HttpResult {

    private PrBean pr;
    private List<ReportsBean> reports;
    private BoostMapBean boostMap;

    public PrBean getPr() {
        // Creates a new PrBean on each call while pr is null, so two calls return different
        // objects, and edits to either are discarded.
        return pr == null ? new PrBean() : pr;
    }

    public void setPr(PrBean pr) {
        this.pr = pr;
    }

    public BoostMapBean getBoostMap() {
        // Unlike the other getters in this class, returns null when no boost map was set.
        return boostMap;
    }

    public void setBoostMap(BoostMapBean boostMap) {
        this.boostMap = boostMap;
    }

    public List<ReportsBean> getReports() {
        // Returns a new empty list when unset; adding to it does not fill reports, so build a list
        // and call setReports instead.
        return reports == null ? new ArrayList<>() : reports;
    }

    public void setReports(List<ReportsBean> reports) {
        this.reports = reports;
    }

    /**
     * One article entry built on CommonEsBean fields. It adds four entity lists from the data and
     * fields describing how its entities are laid out.
     */
    public static class ReportsBean extends CommonEsBean {

        /**
         * type : costPerformance
         * astitle : 跟踪报告|太极实业（600667）：公司Q3报业绩保持较高增长，高管增持彰显长期信心
         * entity_list : [{"entity":"工程设计采购","type":0,"sortedList":["上海宝冶建设有限公司","中冶赛迪工程技术股份有限公司","无锡华光锅炉股份有限公司"],"showType":0,"drop":0,"entityType":12,"count":1},{"entity":"业绩报告","type":0,"drop":0,"entityType":34,"count":1}]
         * entrys : 上海宝冶建设有限公司,中冶赛迪工程技术股份有限公司,无锡华光锅炉股份有限公司
         * sourceid : 022061279156
         * cjdate : 1.57222043E12
         * award : 0.0
         * fqd : 0.0
         * actt : 9895.0
         * diff : 1.0
         * sid :
         * display : 1.0
         * fpa : 7.0
         * keywords : 跟踪报告|太极实业（600667）：公司Q3报业绩保持较高增长，高管增持彰显长期信心工程设计采购  上海宝冶建设有限公司  中冶赛迪工程技术股份有限公司  无锡华光锅炉股份有限公司业绩报告   Callable:工程设计采购:SW:y  业绩报告: :n
         * id : 2285680
         */
        private boolean canShowTogether;//能否在同一行显示
        /**
         * widgetWidth, lineCount and canShowTogether start at 0, 0 and false and are only stored
         * here; nothing in this class computes them.
         */
        private int widgetWidth;//需要展示实体的宽度
        private int lineCount;//展示在第几行
        private List<EntityListBean> entity_list;
        private List<EntityListBean> entity_list_new;
        private List<EntityListBean> event_entity_list;
        private List<EntityListBean> index_event_list;
        /**
         * Kept apart from the four source lists, so setting it never alters entity_list or the
         * others.
         */
        private List<EntityListBean> showEntityList;//本地做处理一下的entity展示数据
        /**
         * Defaults to -1 and holds that value until setIsTimeLine overwrites it.
         */
        private int isTimeLine = -1;//自己处理一下，如果是计算结果则显示-1

        public int getIsTimeLine() {
            return isTimeLine;
        }

        public void setIsTimeLine(int isTimeLine) {
            this.isTimeLine = isTimeLine;
        }

        public int getLineCount() {
            return lineCount;
        }

        public void setLineCount(int lineCount) {
            this.lineCount = lineCount;
        }

        public boolean isCanShowTogether() {
            return canShowTogether;
        }

        public void setCanShowTogether(boolean canShowTogether) {
            this.canShowTogether = canShowTogether;
        }

        public int getWidgetWidth() {
            return widgetWidth;
        }

        public void setWidgetWidth(int widgetWidth) {
            this.widgetWidth = widgetWidth;
        }

        public List<EntityListBean> getShowEntityList() {
            // All five list getters follow this rule: null yields a new ArrayList that is not
            // kept, so items must be supplied through the setter.
            return showEntityList == null ? new ArrayList<>() : showEntityList;
        }

        public void setShowEntityList(List<EntityListBean> list) {
            this.showEntityList = list;
        }

        public List<EntityListBean> getEntity_list() {
            return entity_list == null ? new ArrayList<>() : entity_list;
        }

        public void setEntity_list(List<EntityListBean> entity_list) {
            this.entity_list = entity_list;
        }

        public List<EntityListBean> getEntity_list_new() {
            return entity_list_new == null ? new ArrayList<>() : entity_list_new;
        }

        public void setEntity_list_new(List<EntityListBean> entity_list_new) {
            this.entity_list_new = entity_list_new;
        }

        public List<EntityListBean> getEvent_entity_list() {
            return event_entity_list == null ? new ArrayList<>() : event_entity_list;
        }

        public void setEvent_entity_list(List<EntityListBean> event_entity_list) {
            this.event_entity_list = event_entity_list;
        }

        public List<EntityListBean> getIndex_event_list() {
            return index_event_list == null ? new ArrayList<>() : index_event_list;
        }

        public void setIndex_event_list(List<EntityListBean> index_event_list) {
            this.index_event_list = index_event_list;
        }

        /**
         * Entity entry built on CommonEntityBean, exposing its entity and showEntity values for
         * display.
         */
        public static class EntityListBean extends CommonEntityBean {

            // isNum 为 true 时取 entity，否则取 showEntity
            public String getHomeEntityName(boolean isNum) {
                if (isNum) {
                    return getEntity();
                }
                return getShowEntity();
            }

            @Override
            public String getName() {
                // getName is redirected to the raw entity value, so code calling getName on these
                // entries through CommonEntityBean receives entity.
                return getEntity();
            }
        }
    }

    /**
     * Adds dayOff and entityType to the CommonEsPr fields; entityType is held as a String.
     */
    public static class PrBean extends CommonEsPr {
        /**
         * dayOff : 3
         * entityType : 2
         */

        private int dayOff;
        private String entityType;

        public int getDayOff() {
            return dayOff;
        }

        public void setDayOff(int dayOff) {
            this.dayOff = dayOff;
        }

        public String getEntityType() {
            return entityType;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }
    }

    /**
     * hotBoost and personalBoost are Strings and dateBoost is an int, so only dateBoost can be
     * used as a number without parsing.
     */
    public static class BoostMapBean {
        /**
         * hotBoost : 700
         * dateBoost : 30
         * personalBoost : 120
         */

        private String hotBoost;
        private int dateBoost;
        private String personalBoost;

        public String getHotBoost() {
            return hotBoost;
        }

        public void setHotBoost(String hotBoost) {
            this.hotBoost = hotBoost;
        }

        public int getDateBoost() {
            return dateBoost;
        }

        public void setDateBoost(int dateBoost) {
            this.dateBoost = dateBoost;
        }

        public String getPersonalBoost() {
            return personalBoost;
        }

        public void setPersonalBoost(String personalBoost) {
            this.personalBoost = personalBoost;
        }
    }
}
