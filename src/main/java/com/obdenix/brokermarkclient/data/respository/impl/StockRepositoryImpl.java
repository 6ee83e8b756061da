/*
 * Wraps the stock endpoints around one StockService created from the HttpReqBaseApi singleton.
 * These cover watchlist stocks and groups, quotes, search, hot and last-read stocks, per-stock
 * reports, notices, points, news and meetings, and subscription settings. Each request method
 * builds a Call, runs it with executeHttp and returns the result cast to the expected type. List
 * methods read dataList from the result as an HttpListResult only when errorCode is 200, and
 * return a new empty list otherwise. getSelectStockEsList builds a parameter map in the same way
 * as the self-subscribe queries.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.classify.SelectedStockBean;
import com.obdenix.brokermarkclient.data.model.mystock.CreateStockGroupPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.HotStockResult;
import com.obdenix.brokermarkclient.data.model.mystock.MyMeetResult;
import com.obdenix.brokermarkclient.data.model.mystock.MyNewsResult;
import com.obdenix.brokermarkclient.data.model.mystock.MyNoticesResult;
import com.obdenix.brokermarkclient.data.model.mystock.MyPointResult;
import com.obdenix.brokermarkclient.data.model.mystock.MySearchStockItemPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MySelectReportResult;
import com.obdenix.brokermarkclient.data.model.mystock.MySelectStockFragmentItemPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MySelectStockItemPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MyStockSearchLastReadItemPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MyStockSubscribeResult;
import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclient.data.model.mystock.StockQouteEntity;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.StockService;
import com.obdenix.brokermarkclient.data.respository.StockRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class StockRepositoryImpl implements StockRepository {

  /**
   * Used by every method here that makes a request, and assigned once in the constructor.
   */
  private StockService mSotckService;

  public StockRepositoryImpl() {
    mSotckService = HttpReqBaseApi.getInstance().createService(StockService.class);
  }

  /**
   * 自选
   *
   * @return
   */
  @Override
  public ArrayList<MySelectStockItemPOJO> getMyselectListResult() {
    // On errorCode 200 the result is treated as an HttpListResult and its dataList is cast to
    // ArrayList. Any other code returns a new empty ArrayList.
    Call<List<MySelectStockItemPOJO>> listCall = mSotckService.getStockLists();
    HttpResult result = HttpReqBaseApi.getInstance().executeHttp(listCall);
    if (result.errorCode == 200) {
      return (ArrayList<MySelectStockItemPOJO>) ((HttpListResult) result)
          .dataList;
    }
    return new ArrayList<>();
  }

  /**
   * 自选
   *
   * @return
   */
  @Override
  public ArrayList<MySelectStockFragmentItemPOJO> getMySelectStockFragmentResult() {
    // Same errorCode 200 check and dataList cast as the method above, against a different service
    // endpoint.
    Call<List<MySelectStockFragmentItemPOJO>> listCall = mSotckService.getMySelectStockFragmentResult();
    HttpResult result = HttpReqBaseApi.getInstance().executeHttp(listCall);
    if (result.errorCode == 200) {
      return (ArrayList<MySelectStockFragmentItemPOJO>) ((HttpListResult) result).dataList;
    }
    return new ArrayList<>();
  }

  /**
   * 自选
   *
   * @return
   */
  @Override
  public ArrayList<MySelectStockFragmentItemPOJO> getMySelectStockFragmentResult(String lastVisitSubscriberId) {
    // This overload passes lastVisitSubscriberId to the service and applies the same 200 check and
    // empty-list fallback.
    Call<List<MySelectStockFragmentItemPOJO>> listCall = mSotckService.getMySelectStockFragmentResult(lastVisitSubscriberId);
    HttpResult result = HttpReqBaseApi.getInstance().executeHttp(listCall);
    if (result.errorCode == 200) {
      return (ArrayList<MySelectStockFragmentItemPOJO>) ((HttpListResult) result).dataList;
    }
    return new ArrayList<>();
  }

  /**
   * 自选
   *
   * @return
   */
  @Override
  public SelectedStockBean getMySelectStockFragmentResult(int groupId) {
    // The groupId overload returns the typed SelectedStockBean directly, without any errorCode
    // check.
    Call<SelectedStockBean> listCall = mSotckService.getMySelectStockFragmentResult(groupId);
    return (SelectedStockBean) HttpReqBaseApi.getInstance().executeHttp(listCall);
  }

  /**
   * 自选-行情
   *
   * @param stkcodestr
   * @return
   */
  @Override
  public HttpListResult<ArrayList<StockQouteEntity>> getMySelectStockQouteList(String stkcodestr) {
    // Unlike the list methods, this returns the whole HttpListResult on code 200 rather than its
    // dataList. Any other code gives a new, empty HttpListResult.
    Call<List<StockQouteEntity>> listCall = mSotckService.getMySelectStockQuoteResult(stkcodestr);
    HttpResult result = HttpReqBaseApi.getInstance().executeHttp(listCall);
    if (result.errorCode == 200) {
      return (HttpListResult<ArrayList<StockQouteEntity>>) result;
    }
    return new HttpListResult<>();
  }

  /**
   * 热搜个股
   *
   * @return
   */
  @Override
  public List<HotStockResult.MostReadBean> getHotStockListResult() {
    Call<HotStockResult> listCall = mSotckService.getHotStockList();
    HotStockResult result = (HotStockResult) HttpReqBaseApi.getInstance().executeHttp(listCall);
    // A missing most_read list is replaced by an empty list, so only a non-null most_read is
    // passed on.
    if (result.getMost_read() != null) {
      return result.getMost_read();
    }
    return new ArrayList<>();
  }

  /**
   * 股票最后查看列表
   *
   * @return 检索到的股票最后查看列表的信息
   */
  @Override
  public ArrayList<MyStockSearchLastReadItemPOJO> getLastReadListResult() {
    // Same errorCode 200 check as the other list methods; any other code returns a new empty list.
    Call<List<MyStockSearchLastReadItemPOJO>> listCall = mSotckService.getLastReadList();
    HttpResult result = HttpReqBaseApi.getInstance().executeHttp(listCall);
    if (result.errorCode == 200) {
      return (ArrayList<MyStockSearchLastReadItemPOJO>) ((HttpListResult) result).dataList;
    }
    return new ArrayList<>();
  }

  /**
   * 搜索股票
   *
   * @param keyword
   * @param count
   * @return
   */
  @Override
  public ArrayList<MySearchStockItemPOJO> getSearchStockList(String keyword, int count) {
    // keyword and count go to the search unchanged, and the same 200 check picks between dataList
    // and an empty list.
    Call<List<MySearchStockItemPOJO>> listCall = mSotckService.getSearchStock(keyword, count);
    HttpResult result = HttpReqBaseApi.getInstance().executeHttp(listCall);
    if (result.errorCode == 200) {
      return (ArrayList<MySearchStockItemPOJO>) ((HttpListResult) result).dataList;
    }
    return new ArrayList<>();
  }

  /**
   * 添加自选股
   *
   * @param stkcode
   * @param lastVisitSubscriberId
   * @return
   */
  @Override
  public HttpResult addStock(String stkcode, int lastVisitSubscriberId) {
    // With a group id, the stock code is added through the two-argument service method. The
    // overload below calls a separate one-argument method.
    Call<HttpResult> call = mSotckService.addStock(stkcode, lastVisitSubscriberId);
    return HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 添加自选股
   *
   * @param stkcode
   * @return
   */
  @Override
  public HttpResult addStock(String stkcode) {
    Call<HttpResult> call = mSotckService.addStock(stkcode);
    return HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 删除自选股组
   *
   * @param lastVisitSubscriberId
   * @return
   */
  @Override
  public HttpResult deleteStockGroup(int lastVisitSubscriberId) {
    // The group id is sent as given, and the HttpResult is returned without inspection.
    Call<HttpResult> call = mSotckService.deleteStockGroup(lastVisitSubscriberId);
    return HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 重命名自选股组
   *
   * @param lastVisitSubscriberId
   * @param newName
   * @return
   */
  @Override
  public CreateStockGroupPOJO renameStockGroup(int lastVisitSubscriberId, String newName) {
    // The service takes newName first and the group id second, the reverse of this method's
    // parameter order.
    Call<CreateStockGroupPOJO> call = mSotckService.renameStockGroup(newName, lastVisitSubscriberId);
    return (CreateStockGroupPOJO) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 创建自选股组
   *
   * @param groupName
   * @return
   */
  @Override
  public CreateStockGroupPOJO createStockGroup(String groupName) {
    // The created group comes back as CreateStockGroupPOJO, cast from the executeHttp result.
    Call<CreateStockGroupPOJO> call = mSotckService.createStockGroup(groupName);
    return (CreateStockGroupPOJO) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 删除自选股
   *
   * @param stkcode
   * @return
   */
  @Override
  public HttpResult reduceStock(String stkcode, int lastVisitSubscriberId) {
    // Removes by stock code within the given group id; both are passed through unchanged.
    Call<HttpResult> call = mSotckService.reduceStock(stkcode, lastVisitSubscriberId);
    return HttpReqBaseApi.getInstance().executeHttp(call);
  }

  @Override
  public HttpResult getStockList() {
    return null;
  }

  @Override
  public HttpResult saveMyStockSubscribe(String type, int on, int off) {
    // type, on and off are passed to the service unchanged.
    Call<HttpResult> call = mSotckService.saveMyStockSubscribe(type, on, off);
    return HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 设置默认组
   *
   * @param groupId
   * @return
   */
  @Override
  public HttpResult setDefaultStockGroup(String groupId) {
    // groupId is sent as a string here, though other group methods take an int.
    Call<HttpResult> call = mSotckService.setDefaultStockGroup(groupId);
    return HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 个股动向-Es
   *
   * @param page
   * @param count
   * @param lastVisitSubscriberId
   * @param analystIds
   * @param notIds
   * @param notTypes
   * @param endDate
   * @param isOfficial
   * @param isNotOfficial
   * @return
   */
  @Override
  public SelectStockEsResult getSelectStockEsList(int page, int count, int lastVisitSubscriberId, String analystIds, String notIds, String notTypes, String endDate, boolean isOfficial, boolean isNotOfficial, boolean mystockTitle) {
    // count becomes pageSize, and the group id goes under the key mystock. analystIds is sent
    // under the key type, with null sent as "".
    HashMap<String, Object> reqs = new HashMap<>();
    reqs.put("page", page);
    reqs.put("pageSize", count);
    reqs.put("mystock", lastVisitSubscriberId);
    reqs.put("type", analystIds == null ? "" : analystIds);
    // dayOff is fixed at 90, and sorting by time and mystocksEntityBool are always on.
    reqs.put("dayOff", 90);
    reqs.put("sortByTime", true);
    reqs.put("mystocksEntityBool", true);

    reqs.put("notIds", notIds == null ? "" : notIds);
    reqs.put("notTypes", notTypes == null ? "" : notTypes);
    if (!TextUtils.isEmpty(endDate))
      reqs.put("endDateStr", endDate);

    //筛选最新为：官方发布
    if (isOfficial)
      reqs.put("websiteType", "官方发布");
    else if (isNotOfficial)
      reqs.put("notWebsiteType", "官方发布");

    // At most one website filter is set. isOfficial takes precedence, and isNotOfficial applies
    // only when isOfficial is false.
    Call<SelectStockEsResult> call = mSotckService.getSelectStockEsList(reqs);
    return (SelectStockEsResult) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 个股动向-研报
   *
   * @param page
   * @param status
   * @param dayoff
   * @return
   */
  @Override
  public MySelectReportResult getMySelectReportFragmentResult(int page, int status, int dayoff) {
    // page, status and dayoff go straight to the report search; the notice, point and news methods
    // below follow the same shape.
    Call<MySelectReportResult> call = mSotckService.getReportSearch(page, status, dayoff);
    return (MySelectReportResult) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 个股动向-公告
   *
   * @param page
   * @param status
   * @param dayoff
   * @return
   */
  @Override
  public MyNoticesResult getMySelectNoticesFragmentResult(int page, int status, int dayoff) {
    Call<MyNoticesResult> call = mSotckService.getNoticesSearch(page, status, dayoff);
    return (MyNoticesResult) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 个股动向-要点
   *
   * @param page
   * @param status
   * @param dayoff
   * @return
   */
  @Override
  public MyPointResult getMySelectPointFragmentResult(int page, int type, int status, int dayoff) {
    // The point search also takes type, passed between page and status.
    Call<MyPointResult> call = mSotckService.getPointSearch(page, type, status, dayoff);
    return (MyPointResult) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 个股动向-资讯
   *
   * @param page
   * @param status
   * @param dayoff
   * @return
   */
  @Override
  public MyNewsResult getMySelectNewsFragmentResult(int page, int status, int dayoff) {
    Call<MyNewsResult> call = mSotckService.getNewsSearch(page, status, dayoff);
    return (MyNewsResult) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 个股动向-路演提醒
   *
   * @param page
   * @param status
   * @return
   */
  @Override
  public MyMeetResult getMyStockMeetResult(int page, int status) {
    // The meeting search takes only page and status, with no dayoff.
    Call<MyMeetResult> call = mSotckService.getMeetSearch(page, status);
    return (MyMeetResult) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 我的个股订阅
   *
   * @param state
   * @return
   */
  @Override
  public MyStockSubscribeResult getMyStockSubscribe(int state) {
    // state is passed unchanged, and the result is cast to MyStockSubscribeResult.
    Call<MyStockSubscribeResult> call = mSotckService.getMyStockSubscribe(state);
    return (MyStockSubscribeResult) HttpReqBaseApi.getInstance().executeHttp(call);
  }
}
