/*
 * Declares per-stock queries keyed by a stock code. The six list queries share the same code, page
 * and pageSize parameters and each return a different model. The remaining two calls take other
 * keys and return either untyped string rows or the generic HttpResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mystock.MeetingDataPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNewPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNoticePOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockViewResultPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.ReportsDataResultPOJO;

import java.util.ArrayList;
import java.util.List;

public interface OneStockRepository {

    OneStockViewResultPOJO getOneStockResult(String code, int page, int pageSize);
    OneStockConsensusResultPOJO getOneStockConsensusResult(String code, int page, int pageSize);
    OneStockNoticePOJO getOneStockNoticeResult(String code, int page, int pageSize);
    MeetingDataPOJO getOneStockMeetingResult(String code, int page, int pageSize);
    OneStockNewPOJO getOneStockNewsResult(String code, int page, int pageSize);
    ReportsDataResultPOJO getReportsDataResult(String code, int page, int pageSize);
    /**
     * Returns rows as lists of strings instead of a model, so callers get untyped values.
     */
    ArrayList<List<String>> getFormerComplexRights(String complexCode, String issueType);
    /**
     * Takes a stockCode plus a queueType and returns only HttpResult.
     */
    HttpResult getOneStockData(String stockCode, String queueType);

}
