/*
 * Adds broker listing data on top of HttpResult: a flat recbrokers list, plus prefixlist, a list
 * of groups that each hold a prefix string, a count and their own brokers. Both lists use the same
 * BrokersBean row type, so the same code can handle rows from either source. The list getters
 * return a new empty list in place of null, which lets callers iterate without checks; that list
 * is not stored back into the bean.
 */
package com.obdenix.brokermarkclient.data.model.classify;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class ClassifyBrokerBean extends HttpResult {

    private List<PrefixlistBean.BrokersBean> recbrokers;
    private List<PrefixlistBean> prefixlist;

    /**
     * Entries use the nested BrokersBean type, the same type as the rows inside each prefix group.
     */
    public List<PrefixlistBean.BrokersBean> getRecbrokers() {
        if (recbrokers == null)
            return new ArrayList<>();
        return recbrokers;
    }

    public void setRecbrokers(List<PrefixlistBean.BrokersBean> recbrokers) {
        this.recbrokers = recbrokers;
    }

    public List<PrefixlistBean> getPrefixlist() {
        if (prefixlist == null)
            return new ArrayList<>();
        return prefixlist;
    }

    public void setPrefixlist(List<PrefixlistBean> prefixlist) {
        this.prefixlist = prefixlist;
    }

    public static class PrefixlistBean {

        private String prefix;
        /**
         * count is held as given and is not computed from brokers, so it can differ from
         * getBrokers().size().
         */
        private long count;
        private List<BrokersBean> brokers;

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        /**
         * An absent brokers list reads as empty, so a group carrying only a prefix and a count
         * yields no rows.
         */
        public List<BrokersBean> getBrokers() {
            if (brokers == null)
                return new ArrayList<>();
            return brokers;
        }

        public void setBrokers(List<BrokersBean> brokers) {
            this.brokers = brokers;
        }

        public static class BrokersBean {

            private long id;
            private String name;
            private String pinyin;
            /**
             * Two separate logo flags; neither getter derives its value from the other.
             */
            private boolean logoExist;
            private boolean logoExist2;
            /**
             * isSelected and prefix have plain setters like the other fields, so callers can set
             * them after the lists are built.
             */
            private boolean isSelected;
            private String prefix;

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

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public boolean isLogoExist() {
                return logoExist;
            }

            public void setLogoExist(boolean logoExist) {
                this.logoExist = logoExist;
            }

            public boolean isLogoExist2() {
                return logoExist2;
            }

            public void setLogoExist2(boolean logoExist2) {
                this.logoExist2 = logoExist2;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getPrefix() {
                return prefix;
            }

            public void setPrefix(String prefix) {
                this.prefix = prefix;
            }
        }
    }
}
