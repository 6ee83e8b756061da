/*
 * Finance content contract: economic data by country and date, filtered content listings, download
 * and recommendation settings, and questionnaire data. Paging values travel as Strings throughout.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.index.SearchRecommendSetting;
import com.obdenix.brokermarkclient.data.model.statistics.AllContentDataResult;
import com.obdenix.brokermarkclient.data.model.statistics.AnswerQuestionData;
import com.obdenix.brokermarkclient.data.model.statistics.EconomicsAllResult;

public interface GlobalFinanceRepository {

    EconomicsAllResult getGlobalFinanceData(String type, String removeRepeat, String date, String country, String page, String pageSize);

    /**
     * Two booleans, isFilterRead and isFilterLike, sit among many Strings, so only argument
     * position decides which filter each value feeds.
     */
    AllContentDataResult getAllContentData(String type, String startDate, String endDate, String page, String pageSize
            , String keyword, String sortField, boolean isFilterRead, boolean isFilterLike, String labelnames
            , String broker, String industry, String stock, String cjtype);

    HttpResult setDownload(String type, String module, String sourceType);

    /**
     * Takes an int type and a source, while setUserReportRecommendParam below takes only a source
     * type.
     */
    HttpResult setUserRecommendParam(int type, String source);

    SearchRecommendSetting getUserRecommendParam();

    HttpResult setUserReportRecommendParam(String sourceType);

    AnswerQuestionData getAnswerData(String source, String code, String recommendtype);//获取问卷调查信息

}
