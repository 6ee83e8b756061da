package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.HotAnalystResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.IndustrySearchResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.NewWealthResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SearchAnalystResult;
import java.util.ArrayList;
import java.util.List;

/**
 * 由 MySubscribeSelectAnalystRepositoryImpl 实现的数据接口。
 */
public interface MySubscribeSelectAnalystRepository {

    HotAnalystResult getHotAnalystDataList();

    List<NewWealthResult> getNewWealthData();

    SearchAnalystResult getSeacrhAnalystDate(String searchText);

    IndustrySearchResult getIndustryData();
}
