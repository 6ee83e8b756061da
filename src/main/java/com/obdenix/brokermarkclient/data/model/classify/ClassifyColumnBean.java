/*
 * Models a columns list that forms a tree: each ColumnsBean has an id, a name, a sort value, a
 * selection flag and a link string, plus child ColumnsBean entries in subs and a list of TypesBean
 * entries. Code that walks the tree can recurse through getSubs without null checks, because every
 * list getter turns null into a new empty list, and a leaf ends the recursion with zero children.
 */
package com.obdenix.brokermarkclient.data.model.classify;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class ClassifyColumnBean extends HttpResult {

    private List<ColumnsBean> columns;

    public List<ColumnsBean> getColumns() {
        if (columns == null)
            return new ArrayList<>();
        return columns;
    }

    public void setColumns(List<ColumnsBean> columns) {
        this.columns = columns;
    }

    public static class ColumnsBean {

        private long id;
        private String name;
        /**
         * sort is stored as received; nothing in this class orders columns or subs by it.
         */
        private int sort;
        private boolean selected;
        private String special_link;
        /**
         * subs has the same type as its parent, so nesting depth is set only by the data.
         */
        private List<ColumnsBean> subs;
        private List<TypesBean> types;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getSpecial_link() {
            return special_link;
        }

        public void setSpecial_link(String special_link) {
            this.special_link = special_link;
        }

        /**
         * For a column with no subs this returns an empty list, so a recursive walk stops here.
         * For example, a root with two leaf children gives three visited nodes and three getSubs
         * calls, and the last two calls return empty lists.
         */
        public List<ColumnsBean> getSubs() {
            if (subs == null)
                return new ArrayList<>();
            return subs;
        }

        public void setSubs(List<ColumnsBean> subs) {
            this.subs = subs;
        }

        public List<TypesBean> getTypes() {
            if (types == null)
                return new ArrayList<>();
            return types;
        }

        public void setTypes(List<TypesBean> types) {
            this.types = types;
        }

        public static class TypesBean {

            private long id;
            private String name;
            /**
             * TypesBean carries four independent flags and no method links them, so setting
             * isColumn leaves useColumn, isPlaceHolder and isSelected unchanged.
             */
            private boolean isColumn;
            private boolean useColumn;
            private boolean isPlaceHolder;
            private boolean isSelected;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isColumn() {
                return isColumn;
            }

            public void setColumn(boolean column) {
                isColumn = column;
            }

            public boolean isUseColumn() {
                return useColumn;
            }

            public void setUseColumn(boolean useColumn) {
                this.useColumn = useColumn;
            }

            public boolean isPlaceHolder() {
                return isPlaceHolder;
            }

            public void setPlaceHolder(boolean placeHolder) {
                isPlaceHolder = placeHolder;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
