/*
 * Groups nested holder types: Mystock lists its stocks as Details entries, Criteria carries query
 * parameters and embeds a Mystock, Pagedresult carries paging values, and Report carries one
 * report row in upper-case fields. The outer class has no fields of its own. Each nested type is a
 * non-static inner class, so in plain Java it is created through a MySelectReportItemPOJO, and
 * serializing one also writes that enclosing object.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

import java.io.Serializable;
import java.util.List;

public class MySelectReportItemPOJO implements Serializable {
    private static final long serialVersionUID = -2948193193742554325L;

    public class Details implements Serializable {
        private static final long serialVersionUID = -3931876717371982339L;

        public int id;
        public int listId;
        public String stkcode;
        public String stkname;
        public int sort;

        public int tdate;
        public int userId;

        /**
         * createTime and lastSearchTime are Strings here, while MySelectStockFragmentItemPOJO
         * keeps fields of the same names as long.
         */
        public String createTime;
        public boolean newReport;//新研究报告
        public String lastSearchTime;//查询时间
    }

    public class Mystock implements Serializable {
        private static final long serialVersionUID = 4714624427158838698L;

        public int id;
        public String name;
        public boolean default_list;
        public List<Details> details;//股票信息
        public String createTime;
        public String updateTime;
        public int stkcount;//订阅股票的个数
        public int userId;//用户ID
        public int tdate;
    }

    public class Criteria implements Serializable {
        private static final long serialVersionUID = -3438667962697480702L;

        /**
         * 结束时间
         */
        public String PARAM_DATEOFF;

        /**
         * 股票(英文逗号拼接)
         */
        public String PARAM_MYSTOCK;
        public String SEARCHANDOR;
        public String START;
        /**
         * Serializing a Criteria also writes this whole Mystock, including its Details list.
         */
        public Mystock MYSTOCK;
        public boolean SEARCHTITLE;
        public int LANGUAGE;
    }

    public class Pagedresult implements Serializable {
        private static final long serialVersionUID = 714057761848748331L;
        public int page;
        public int pageSize;
        public int totalPage;
        public boolean asc;
        public int totalResults;
        public int spanPage;

    }

    /**
     * Declares no serialVersionUID, so the JVM derives one from the class structure, and any field
     * change alters it.
     */
    public class Report implements Serializable {

        public double SCORE;
        public int PAGENUM;
        public long WRITETIME;
        public int BROKERID;
        public String BROKERNAME;
        public String STKCODE;
        public String TITLE;
        public int OBJID;
        public String ORIGINALAUTHOR;
        public String DOCCOLUMNDESC;
        public String DOCTYPENAME;
        public int STATUS;
        public int IMAGEFLAG;
        public String INVESTRANKORIGIN;
        public String ORIGINALTITLE;
        public String SINITEKINDUSTRYCODE;
        public String INVESTRANKORIGIN2; // 多档情况下原始评级
        public int INVESTRANK;
        public int INDUSTRYRANK;
        public String LASTDOCTIME;
        public int LASTINVESTRANK;
        public String LASTINVESTRANKORIGIN;
        public int DOCTYPEID;
        public int ATTACHMENTFLAG;
        public int DOCCOLUMNID;
        public String STKNAME;
        /**
         * MINPRICE is a double but TARGETPRICE a float, so target prices carry only float
         * precision.
         */
        public double MINPRICE;
        public float TARGETPRICE;
        public int RN1;
        public int RN2;
        public int RN3;
        public long CREATETIMESTAMP;
        public long ORDERTIME;
        public String UPDATETIMESTAMP;
        public int LASTDOCID;
        public String INVTYPE;
    }

    public class Report2 implements Serializable {
    }
}
