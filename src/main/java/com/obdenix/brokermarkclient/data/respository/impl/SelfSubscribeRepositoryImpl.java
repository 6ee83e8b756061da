/*
 * Builds and runs the self-subscribe (自选订阅) network requests through one SelfSubscribeService that
 * the constructor creates from the HttpReqBaseApi singleton. Most list queries build a HashMap of
 * parameters and pass it to the service. In that map a null string argument becomes "", and
 * endDateStr is added only when a date is given. Each Call is executed with executeHttp, and the
 * result is returned cast to the expected type. The keyword type list is parsed by hand from the
 * raw JSON body. Saving keyword subscriptions instead posts a JSON body through a CommonService
 * created for that call, then parses the reply with Gson.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeAllResult;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeKeywordStockResult;
import com.obdenix.brokermarkclient.data.model.statistics.AllContentDataResult;
import com.obdenix.brokermarkclient.data.net.CommonService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.SelfSubscribeService;
import com.obdenix.brokermarkclient.data.respository.SelfSubscribeRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 自选订阅
 */

public class SelfSubscribeRepositoryImpl implements SelfSubscribeRepository {
  /**
   * Service for every request in this class except the keyword-subscription save, which posts
   * through a CommonService instead.
   */
  private SelfSubscribeService mSelfSubscribeService;

  public SelfSubscribeRepositoryImpl() {
    // Assigned once per repository instance, so all later calls share the same service object.
    mSelfSubscribeService = HttpReqBaseApi.getInstance().createService(SelfSubscribeService.class);
  }

  /**
   * 获取自选新增机构
   *
   * @return
   */
  @Override
  public SelfSubscribeAllResult getSelfSubscribeAllList() {
    Call<SelfSubscribeAllResult> call = mSelfSubscribeService.getSelfSubscribeAllList();
    // executeHttp hands back a general result, so the cast here depends on the service method
    // being declared with SelfSubscribeAllResult.
    return (SelfSubscribeAllResult) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 删除自选订阅
   *
   * @param id
   * @param subset
   * @param type
   * @return
   */
  @Override
  public HttpResult deleteSelfSubscribe(String id, String subset, String type) {
    Call<HttpResult> call = mSelfSubscribeService.deleteSelfSubscribe(id, subset, type);
    // id, subset and type go to the service unchanged, and the HttpResult is returned without
    // inspecting its error code.
    return HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 自选-研究
   *
   * @param analyst
   * @param industry
   * @param doc
   * @param stkcode
   * @param searchSaveId
   * @param notIds
   * @param notTypes
   * @param endDate
   * @param j_captcha
   * @param page
   * @param pageSize
   * @return
   */
  @Override
  public SelfSubscribeItemEsBean getSelfSubscribeItemReportList(String analyst, String industry, String doc, String stkcode, String searchSaveId, String notIds, String notTypes, String endDate, String j_captcha, int page, int pageSize) {
    // Paging values go in as ints and filters as strings. Each null filter becomes "", so that key
    // is always present in the map.
    HashMap<String, Object> reqs = new HashMap<>();
    reqs.put("page", page);
    reqs.put("pageSize", pageSize);

    reqs.put("analystIds", analyst == null ? "" : analyst);
    reqs.put("industrycodes", industry == null ? "" : industry);
    reqs.put("doccolumns", doc == null ? "" : doc);
    reqs.put("stkcodes", stkcode == null ? "" : stkcode);
    reqs.put("searchSaveId", searchSaveId == null ? "" : searchSaveId);
    reqs.put("notIds", notIds == null ? "" : notIds);
    reqs.put("notTypes", notTypes == null ? "" : notTypes);
    // These constants mark this as a time-sorted REPORT query with extraType INVESTOR; the news
    // list below sends the same filters without type and extraType.
    reqs.put("sortByTime", true);
    reqs.put("type", "REPORT");
    reqs.put("extraType", "INVESTOR");

    // endDateStr is sent only for a non-empty endDate, so null or "" leaves the key out entirely
    // rather than sending an empty value.
    if (!TextUtils.isEmpty(endDate))
      reqs.put("endDateStr", endDate);
    // The captcha answer is forwarded as j_captcha_response only when given; null or "" omits the
    // key.
    if (!TextUtils.isEmpty(j_captcha))
      reqs.put("j_captcha_response", j_captcha);

    Call<SelfSubscribeItemEsBean> call = mSelfSubscribeService.getSelfSubscribeItemReportList(reqs);
    return (SelfSubscribeItemEsBean) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 自选-资讯
   *
   * @param analyst
   * @param industry
   * @param doc
   * @param stkcode
   * @param notIds
   * @param notTypes
   * @param endDate
   * @param page
   * @param pageSize
   * @return
   */
  @Override
  public SelfSubscribeItemEsBean getSelfSubscribeItemNewsList(String analyst, String industry, String doc, String stkcode, String notIds, String notTypes, String endDate, int page, int pageSize) {
    // Same filter keys as the report list minus searchSaveId, type, extraType and the captcha,
    // with the same null-to-"" handling.
    HashMap<String, Object> reqs = new HashMap<>();
    reqs.put("page", page);
    reqs.put("pageSize", pageSize);

    reqs.put("analystIds", analyst == null ? "" : analyst);
    reqs.put("industrycodes", industry == null ? "" : industry);
    reqs.put("doccolumns", doc == null ? "" : doc);
    reqs.put("stkcodes", stkcode == null ? "" : stkcode);
    reqs.put("notIds", notIds == null ? "" : notIds);
    reqs.put("notTypes", notTypes == null ? "" : notTypes);
    reqs.put("sortByTime", true);

    if (!TextUtils.isEmpty(endDate))
      reqs.put("endDateStr", endDate);

    Call<SelfSubscribeItemEsBean> call = mSelfSubscribeService.getSelfSubscribeItemNewsList(reqs);
    return (SelfSubscribeItemEsBean) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 自选-公开发布
   *
   * @param notIds
   * @param notTypes
   * @param endDate
   * @param page
   * @param pageSize
   * @return
   */
  @Override
  public SelfSubscribeItemEsBean getSelfSubscribeOpenNewsList(int page, int pageSize, String notIds, String notTypes, String endDate) {
    // Only paging, the exclusion lists and the time sort are sent, plus subscribeData set true. No
    // analyst, industry or stock filters are sent.
    HashMap<String, Object> reqs = new HashMap<>();
    reqs.put("page", page);
    reqs.put("pageSize", pageSize);

    reqs.put("notIds", notIds == null ? "" : notIds);
    reqs.put("notTypes", notTypes == null ? "" : notTypes);
    reqs.put("sortByTime", true);
    reqs.put("subscribeData", true);

    if (!TextUtils.isEmpty(endDate))
      reqs.put("endDateStr", endDate);

    Call<SelfSubscribeItemEsBean> call = mSelfSubscribeService.getSelfSubscribeOpenNewsList(reqs);
    return (SelfSubscribeItemEsBean) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 自选-正式会议
   *
   * @param stkcode
   * @param start
   * @param notIds
   * @param notTypes
   * @param endDate
   * @param page
   * @param pageSize
   * @return
   */
  @Override
  public SelfSubscribeItemEsBean getSelfSubscribeStockConfList(String stkcode, String start, String notIds, String notTypes, String endDate, int page, int pageSize) {
    HashMap<String, Object> reqs = new HashMap<>();
    reqs.put("page", page);
    reqs.put("pageSize", pageSize);

    reqs.put("stkcodes", stkcode == null ? "" : stkcode);
    // start is sent as given, with null turned into "", next to the stock codes and the exclusion
    // lists.
    reqs.put("start", start == null ? "" : start);
    reqs.put("notIds", notIds == null ? "" : notIds);
    reqs.put("notTypes", notTypes == null ? "" : notTypes);
    reqs.put("sortByTime", true);

    if (!TextUtils.isEmpty(endDate))
      reqs.put("endDateStr", endDate);

    Call<SelfSubscribeItemEsBean> call = mSelfSubscribeService.getSelfSubscribeStockConfList(reqs);
    return (SelfSubscribeItemEsBean) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 自选-交易公告
   *
   * @param stkcode
   * @param notIds
   * @param notTypes
   * @param endDate
   * @param page
   * @param pageSize
   * @return
   */
  @Override
  public SelfSubscribeItemEsBean getSelfSubscribeStockNoticeList(String stkcode, String notIds, String notTypes, String endDate, int page, int pageSize) {
    HashMap<String, Object> reqs = new HashMap<>();
    reqs.put("page", page);
    reqs.put("pageSize", pageSize);

    // Stock codes plus exclusions, sorted by time. The map has the same shape as the
    // active-announcement list below; only the service method differs.
    reqs.put("stkcodes", stkcode == null ? "" : stkcode);
    reqs.put("notIds", notIds == null ? "" : notIds);
    reqs.put("notTypes", notTypes == null ? "" : notTypes);
    reqs.put("sortByTime", true);

    if (!TextUtils.isEmpty(endDate))
      reqs.put("endDateStr", endDate);

    Call<SelfSubscribeItemEsBean> call = mSelfSubscribeService.getSelfSubscribeStockNoticeList(reqs);
    return (SelfSubscribeItemEsBean) HttpReqBaseApi.getInstance().executeHttp(call);
  }



  /**
   * 自选-市场主动公告
   *
   * @param stkcode
   * @param notIds
   * @param notTypes
   * @param endDate
   * @param page
   * @param pageSize
   * @return
   */
  @Override
  public SelfSubscribeItemEsBean getSelfSubscribeStockActiveList(String stkcode, String notIds, String notTypes, String endDate, int page, int pageSize) {
    HashMap<String, Object> reqs = new HashMap<>();
    reqs.put("page", page);
    reqs.put("pageSize", pageSize);

    reqs.put("stkcodes", stkcode == null ? "" : stkcode);
    reqs.put("notIds", notIds == null ? "" : notIds);
    reqs.put("notTypes", notTypes == null ? "" : notTypes);
    reqs.put("sortByTime", true);
    if (!TextUtils.isEmpty(endDate))
      reqs.put("endDateStr", endDate);
    // The map built above is identical to the notice-list map; this service method alone selects
    // the active announcements.
    Call<SelfSubscribeItemEsBean> call = mSelfSubscribeService.getSelfSubscribeStockActiveList(reqs);
    return (SelfSubscribeItemEsBean) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 自选-竞价公告
   *
   * @param stkcode
   * @param entity
   * @param notIds
   * @param notTypes
   * @param endDate
   * @param page
   * @param pageSize
   * @return
   */
  @Override
  public SelfSubscribeItemEsBean getSelfSubscribeStockBidNoticeList(String stkcode,
                                                                    String entity, String notIds, String notTypes, String endDate, int page, int pageSize) {
    HashMap<String, Object> reqs = new HashMap<>();
    reqs.put("page", page);
    reqs.put("pageSize", pageSize);

    reqs.put("stkcodes", stkcode == null ? "" : stkcode);
    // entity is an extra filter for the bid-announcement query, with null sent as "".
    reqs.put("entity", entity == null ? "" : entity);
    reqs.put("notIds", notIds == null ? "" : notIds);
    reqs.put("notTypes", notTypes == null ? "" : notTypes);
    reqs.put("sortByTime", true);

    // cjautotypes is fixed at "2" for every call of this method.
    reqs.put("cjautotypes", "2");
    if (!TextUtils.isEmpty(endDate))
      reqs.put("endDateStr", endDate);

    Call<SelfSubscribeItemEsBean> call = mSelfSubscribeService.getSelfSubscribeStockBidNoticeList(reqs);
    return (SelfSubscribeItemEsBean) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 保存默认自选订阅
   *
   * @param type
   * @return
   */
  @Override
  public HttpResult saveSelfSubscribeHot(String type) {
    // type is passed straight through, with no null-to-"" conversion as in the list queries.
    Call<HttpResult> call = mSelfSubscribeService.saveSelfSubscribeHot(type);
    return HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 自选-关键词
   *
   * @param keywordsIds
   * @param notIds
   * @param notTypes
   * @param endDate
   * @param page
   * @param pageSize
   * @return
   */
  @Override
  public AllContentDataResult getSelfSubscribeKeywordList(String type, String keywordsIds, String notIds, String notTypes, String endDate, int page, int pageSize) {
    // Returns AllContentDataResult rather than SelfSubscribeItemEsBean. Both type and keywordsIds
    // fall back to "" when null.
    HashMap<String, Object> reqs = new HashMap<>();
    reqs.put("page", page);
    reqs.put("pageSize", pageSize);

    reqs.put("type", type == null ? "" : type);
    // The keyword ids travel under keywordSubWordId, with matchPhrase and readOff always set to
    // true.
    reqs.put("keywordSubWordId", keywordsIds == null ? "" : keywordsIds);
    reqs.put("matchPhrase", true);
    reqs.put("readOff", true);
    reqs.put("sortByTime", true);
    reqs.put("notIds", notIds == null ? "" : notIds);
    reqs.put("notTypes", notTypes == null ? "" : notTypes);
    if (!TextUtils.isEmpty(endDate))
      reqs.put("endDateStr", endDate);

    Call<AllContentDataResult> call = mSelfSubscribeService.getSelfSubscribeKeywordList(reqs);
    return (AllContentDataResult) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 自选-关键词-分类
   *
   * @return
   */
  @Override
  public List<CommonBean> getKeywordTypeList() {
    // The raw body is fetched through executeHttpJson so its JSON text can be read directly, not
    // mapped to a model.
    Call<ResponseBody> call = mSelfSubscribeService.getSelfSubscribeKeywordTypeList();
    List<CommonBean> nameList = new ArrayList<>();
    try {
      HttpResult result = HttpReqBaseApi.getInstance().executeHttpJson(call);
      if (result != null && !TextUtils.isEmpty(result.resultJson)) {
        // One CommonBean is built per top-level key, taking the value string first, the key second
        // and true third. For example, {"a":"X","b":"Y"} gives ("X","a",true) and ("Y","b",true),
        // in the order keys() returns.
        JSONObject jsonObject = new JSONObject(result.resultJson);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
          String info = iterator.next();
          String nameString = jsonObject.optString(info);
          nameList.add(new CommonBean(nameString, info, true));
        }
      }
    } catch (JSONException e1) {
      // A JSONException from parsing is only printed, and the method still returns the list. A
      // null result or empty resultJson also yields an empty list.
      e1.printStackTrace();
    }
    return nameList;
  }

  /**
   * 关键词-股票分组
   *
   * @return
   */
  @Override
  public SelfSubscribeKeywordStockResult getKeywordStockGroupList() {
    // The literal 1 is the only argument passed to this service call.
    Call<SelfSubscribeKeywordStockResult> call = mSelfSubscribeService.getSelfSubscribeKeywordStockGroupList(1);
    return (SelfSubscribeKeywordStockResult) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 关键词-行业数据
   *
   * @return
   */
  @Override
  public IndustryBean getKeywordSectorList() {
    Call<IndustryBean> call = mSelfSubscribeService.getSelfSubscribeKeywordSectorList();
    return (IndustryBean) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * The four arrays are wrapped in one JSON object with searchField fixed to "title", posted as a
   * UTF-8 JSON body, and the reply parsed into an HttpResult. Any exception while building,
   * posting or parsing is printed, and the method then returns null, so callers must handle null.
   */
  @Override
  public HttpResult saveKeywordSubscribe(JSONArray keywordSubWords, JSONArray keywordSubTypes, JSONArray keywordSubStks, JSONArray keywordSubInds) {
    try {
      JSONObject jsonObj = new JSONObject();
      jsonObj.put("keywordSubWords", keywordSubWords);
      jsonObj.put("keywordSubTypes", keywordSubTypes);
      jsonObj.put("keywordSubStks", keywordSubStks);
      jsonObj.put("keywordSubInds", keywordSubInds);
      jsonObj.put("searchField", "title");
      // The generic postJsonExec takes the endpoint path as a string, so a CommonService is
      // created here rather than using the field.
      CommonService service = HttpReqBaseApi.getInstance().createService(CommonService.class);
      Call<ResponseBody> call = service.postJsonExec("keywordSub/dealKeywordSub.json", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString()));
      HttpResult result = HttpReqBaseApi.getInstance().executeHttpJson(call);
      Gson gson = new Gson();
      // The reply body is parsed a second time as HttpResult. If resultJson is null, Gson.fromJson
      // returns null.
      return gson.fromJson(result.resultJson, HttpResult.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
