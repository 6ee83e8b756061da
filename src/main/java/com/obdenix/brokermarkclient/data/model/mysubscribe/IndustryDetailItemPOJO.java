/*
 * Describes the detail of a saved search as public fields: filter strings, four boolean flags,
 * timestamps and ids, and lists of Types, Brokers and Analysts entries. The class and its nested
 * types implement Serializable, so a whole instance with its lists can go through Java
 * serialization.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndustryDetailItemPOJO implements Serializable {
    private static final long serialVersionUID = 7465618821579029744L;
    public int userId;
    public String keytype;
    public String searchx;
    public String stock;
    public String broker;
    public String analyst;
    public String docType;
    public String summary;
    public boolean brokerOnly;
    public boolean analystsOnly;
    public boolean searchOnly;
    public boolean mystockOnly;
    public long createTime;
    public long updateTime;
    public int searchId;
    /**
     * types and brokers start as null while analysts starts as an empty list, so code reading
     * types or brokers must check for null first.
     */
    public List<Types> types;
    public List<Brokers> brokers;
    public List<Analysts> analysts = new ArrayList<>();

    /**
     * The nested types are inner, not static: each instance holds a reference to an enclosing
     * IndustryDetailItemPOJO, needs one to be created, and serializing it also serializes that
     * outer object.
     */
    public class Analysts implements Serializable{
        private static final long serialVersionUID = -4381514841726938576L;
        public int id;
        public String name;
        public String pinyin;
        public String prefix;
        public String fullPinyin;
        public String area;
        public String dispName;
        public int total;
        public int lastDocId;
        public String lastDocTitle;
        public String lastDocDate;
        public int brokerId;
        public String brokerName;
        public int stkcount;
        public boolean pic;
        public boolean xcf;
        public String position;
    }

    public class Brokers implements Serializable {
        private static final long serialVersionUID = -2495567023004131991L;
        public int total;
        public int lastDocId;
        /**
         * lastDocDate is a long here, while Analysts keeps its lastDocDate as a String.
         */
        public long lastDocDate;
        public int xcfcount;
        public int analystCount;
        public boolean recommended;
        public int id;
        public String name;
        public boolean logoExist;// 是否存在logo
        public boolean logoExist2;
        public String pinyin;
        public String prefix;
    }

    /**
     * Unlike Analysts and Brokers this type declares no serialVersionUID, so Java computes one
     * from the class shape and it changes whenever the class does.
     */
    public class Types implements Serializable{
        public int id;
        public String name;
        public String pinyin;
        public String prefix;
        public int total;
        public int lastDocId;
        public int doccolumnId;
        public String doccolumnName;
    }
}
