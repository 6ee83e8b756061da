/*
 * Declares remote list queries for self-selected stocks and for their reports, activities,
 * notices, consensus, answers, bid notices and meetings. It also declares a quick search and four
 * calls that work on a locally stored SearchCache list. Most remote queries page by int pageNumber
 * and pageSize, while the report query uses pageIndex and limit. Each local call takes the
 * SQLiteDatabase from its caller on every call, so the caller decides which database handle is
 * used. Three of the local calls return the resulting SearchCache list, and the clear call returns
 * a boolean.
 */
package com.obdenix.brokermarkclient.data.respository;

import android.database.sqlite.SQLiteDatabase;

import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclient.data.model.selfstock.QuickSelfStockSimple;
import com.obdenix.brokermarkclient.data.model.selfstock.SearchCache;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailActive;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailAnswer;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailMeeting;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailNotice;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailReport;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockList;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;

import java.util.ArrayList;

public interface SelfStockRepository {
    /**
     * Takes fourteen parameters; every filter is a String, including the dates, the sort fields,
     * stockCode and kw. Only pageNumber and pageSize are ints.
     */
    SelfStockList getSelfStockListResult(String pageType, String sortColumnName, String sortType,
                                         String activityType, String noticeType, String startTime,
                                         String endTime, String repeat, String topDate,
                                         String stockCode, String subType, int pageNumber, int pageSize, String kw);

    /**
     * Pages by pageIndex and limit instead of pageNumber and pageSize, and adds a boolean type
     * flag, a distinct string and an analyst filter.
     */
    SelfStockDetailReport getSelfStockReportListResult(String typeId, String stockCode, String key, String isIndustry,
                                                       int pageIndex, int limit, String distinct, boolean type, String analyst);

    /**
     * Unlike the report query, takes a userCode and has no analyst or distinct filter.
     */
    SelfStockDetailActive getSelfStockActiveListResult(String typeId,
                                                       String userCode,
                                                       String stockCode,
                                                       String isIndustry,
                                                       String key,
                                                       int pageNumber,
                                                       int pageSize);

    /**
     * Takes a startDate but has no key filter, unlike the activity and answer queries.
     */
    SelfStockDetailNotice getSelfStockNoticeListResult(String typeId,
                                                       String userCode,
                                                       String stockCode,
                                                       String startDate,
                                                       String isIndustry,
                                                       int pageNumber, int pageSize);

    /**
     * Returns OneStockConsensusResultPOJO, the same model as the OneStockRepository consensus
     * query, and it is sorted by a column name and sort type.
     */
    OneStockConsensusResultPOJO getSelfStockConsensusListResult(String type,
                                                                String userCode,
                                                                String key,
                                                                String stockCode,
                                                                String sortColumnName,
                                                                String sortType,
                                                                int pageNumber,
                                                                int pageSize);

    SelfStockDetailAnswer getSelfStockAnswerListResult(String typeId,
                                                       String userCode,
                                                       String stockCode,
                                                       String key,
                                                       String isIndustry,
                                                       int pageNumber,
                                                       int pageSize);

    /**
     * Returns SelfSubscribeItemEsBean, the model shared with the SelfSubscribeRepository item
     * lists.
     */
    SelfSubscribeItemEsBean getSelfStockBidNoticeListResult(String typeId,
                                                     String userCode,
                                                     String stockCode,
                                                     String key,
                                                     String isIndustry,
                                                     int pageNumber, int pageSize);


    /**
     * Takes the same parameter order as the answer and bid notice queries: typeId, userCode,
     * stockCode, key, isIndustry and then paging.
     */
    SelfStockDetailMeeting getSelfStockMeetingListResult(String typeId,
                                                         String userCode,
                                                         String stockCode,
                                                         String key,
                                                         String isIndustry,
                                                         int pageNumber, int pageSize);

    /**
     * Takes an isWriteFile flag and a pageSize; it returns a plain list with no paging wrapper.
     */
    ArrayList<QuickSelfStockSimple> quickSelfStockListResult(String param, String key, int pageSize, boolean isWriteFile);

    /**
     * Returns a boolean rather than a list, so callers learn only whether the clear succeeded.
     */
    boolean clearSelfStockLocalListResult(SQLiteDatabase db, String id);

    //保存某一只股票到本地
    ArrayList<SearchCache> saveSelfStockLocalResult(SQLiteDatabase db, String id,String target_id);

    /**
     * Reads the cached list for the given id from the database passed in.
     */
    ArrayList<SearchCache> getSelfStockLocalListResult(SQLiteDatabase db, String id);

    //删除保存本地该股票是否有不存在的isDel为1的项，如果有直接删除 ,返回list自动删除之后剩下的list
    ArrayList<SearchCache> updateSelfStockLocalListResult(SQLiteDatabase db, String code, String id, String isDel);

}
