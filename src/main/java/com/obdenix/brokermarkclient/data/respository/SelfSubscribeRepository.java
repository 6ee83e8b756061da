/*
 * Declares self-subscription queries and edits. The queries cover overall and keyword group lists,
 * news, report, stock conference, notice, activity, bid notice and open-news item lists, and a
 * keyword content search. The item lists share the SelfSubscribeItemEsBean model, and each except
 * getSelfSubscribeOpenNewsList ends with a page index and a page size. The three write calls
 * return HttpResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeAllResult;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeKeywordStockResult;
import com.obdenix.brokermarkclient.data.model.statistics.AllContentDataResult;

import java.util.List;

import org.json.JSONArray;

public interface SelfSubscribeRepository {
    SelfSubscribeAllResult getSelfSubscribeAllList();
    /**
     * Returns a plain list of CommonBean rather than a result wrapper.
     */
    List<CommonBean> getKeywordTypeList();
    SelfSubscribeKeywordStockResult getKeywordStockGroupList();
    IndustryBean getKeywordSectorList();
    SelfSubscribeItemEsBean getSelfSubscribeItemNewsList(String keyword, String type, String starTime, String endTime, String authorIds, String notContain, String sortType, int pageNo, int pageSize);
    /**
     * Extends the news query's filters with categoryIndustry and category.
     */
    SelfSubscribeItemEsBean getSelfSubscribeItemReportList(String keyword, String type, String starTime, String endTime, String categoryIndustry, String authorIds, String notContain , String category, String sortType, int pageNo, int pageSize);
    SelfSubscribeItemEsBean getSelfSubscribeStockConfList(String code, String staTime, String endTime,
                                                          String distinct, String sortType, int page, int pageSize);
    SelfSubscribeItemEsBean getSelfSubscribeStockNoticeList(String stockCodes, String start, String end, String distinct,int pageNumber,int pageSize);
    SelfSubscribeItemEsBean getSelfSubscribeStockActiveList(String stockCodes, String userTypes, String sortType, String members ,int pageNumber,int pageSize);
    SelfSubscribeItemEsBean getSelfSubscribeStockBidNoticeList(String stockCodes, String sortType, String distinct, String group, String key,int pageNumber,int pageSize);
    /**
     * Pages only by pageIndex with no page size, and bounds results by an int days count.
     */
    SelfSubscribeItemEsBean getSelfSubscribeOpenNewsList(int days, int pageIndex, String channelIds, String contentType, String sortType);
    /**
     * Returns AllContentDataResult instead of the shared item model, and pages by limit and
     * pageIdx.
     */
    AllContentDataResult getSelfSubscribeKeywordList(String keyword, String type, String keywordType, String sortMode, String timeValue, int limit, int pageIdx);
    HttpResult deleteSelfSubscribe(String subId, String targetId, String subType);
    HttpResult saveSelfSubscribeHot(String subId);
    /**
     * Takes four org.json JSONArray values, so additions and removals of keywords and of content
     * types go through one call.
     */
    HttpResult saveKeywordSubscribe(JSONArray addKeywords, JSONArray addContentTypes, JSONArray removeKeywords, JSONArray removeContentTypes);
}
