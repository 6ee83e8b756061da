/*
 * Declares stock search, stock group management (create, rename, delete, set default), adding and
 * removing stocks, and the self-selected stock lists, news, points, notices, reports, meetings and
 * quotes. Existing groups are passed as an int groupId, except in setDefaultStockGroup, which
 * takes a String. Most paged calls take int pageIndex and pageSize, and mutations return
 * HttpResult.
 */
package com.obdenix.brokermarkclient.data.respository;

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

import java.util.ArrayList;
import java.util.List;

public interface StockRepository {
    ArrayList<MyStockSearchLastReadItemPOJO> getLastReadListResult();

    ArrayList<MySearchStockItemPOJO> getSearchStockList(String keyWord, int page);

    /**
     * Shares CreateStockGroupPOJO with renameStockGroup, so create and rename hand back the same
     * model.
     */
    CreateStockGroupPOJO createStockGroup(String groupName);

    CreateStockGroupPOJO renameStockGroup(int groupId, String groupName);

    HttpResult deleteStockGroup(int groupId);

    List<HotStockResult.MostReadBean> getHotStockListResult();

    HttpResult saveMyStockSubscribe(String code, int groupId, int isStockOrIndustry);

    /**
     * Overloaded with addStock(String, int); this form takes no groupId.
     */
    HttpResult addStock(String code);

    HttpResult reduceStock(String code, int groupId);

    HttpResult addStock(String code, int groupId);

    HttpResult getStockList();

    /**
     * Overloads getMySelectStockFragmentResult: the int groupId form returns a SelectedStockBean,
     * while the no-argument and String showName forms return lists of
     * MySelectStockFragmentItemPOJO.
     */
    SelectedStockBean getMySelectStockFragmentResult(int groupId);

    ArrayList<MySelectStockItemPOJO> getMyselectListResult();

    ArrayList<MySelectStockFragmentItemPOJO> getMySelectStockFragmentResult();

    ArrayList<MySelectStockFragmentItemPOJO> getMySelectStockFragmentResult(String showName);

    MyNewsResult getMySelectNewsFragmentResult(int type, int pageIndex, int pageSize);

    /**
     * Adds an int LastViewFlag to the type and paging arguments used by the sibling fragment
     * queries.
     */
    MyPointResult getMySelectPointFragmentResult(int type, int pageIndex, int pageSize, int LastViewFlag);

    MyNoticesResult getMySelectNoticesFragmentResult(int type, int pageIndex, int pageSize);

    MySelectReportResult getMySelectReportFragmentResult(int type, int pageIndex, int pageSize);

    /**
     * Takes an int despite the parameter name groupName.
     */
    MyStockSubscribeResult getMyStockSubscribe(int groupName);

    MyMeetResult getMyStockMeetResult(int pageIndex, int pageSize);

    /**
     * Returns an HttpListResult wrapping a list of StockQouteEntity, the only HttpListResult in
     * this interface.
     */
    HttpListResult<ArrayList<StockQouteEntity>> getMySelectStockQouteList(String stockCode);

    /**
     * Takes ten parameters, three of them booleans (isCurrent, isForeign, isShow), with paging by
     * int pageIndex and pageSize.
     */
    SelectStockEsResult getSelectStockEsList(int groupId, int pageIndex, int pageSize,
            String reportType, String subType, String keyWord,
            String sortType, boolean isCurrent, boolean isForeign, boolean isShow);

    HttpResult setDefaultStockGroup(String groupId);
}
