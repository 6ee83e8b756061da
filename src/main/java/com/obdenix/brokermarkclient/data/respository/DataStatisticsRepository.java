package com.obdenix.brokermarkclient.data.respository;

import okhttp3.ResponseBody;
import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.statistics.ConfClickResult;
import com.obdenix.brokermarkclient.data.model.statistics.DataStatisticsResult;
import java.util.ArrayList;

/**
 * 由 DataStatisticsRepositoryImpl 实现的数据接口。
 */
public interface DataStatisticsRepository {

    DataStatisticsResult getConfUsageSnip(String startDate, String endDate, String userName, String pageType, String sortType);

    ArrayList<ConfClickResult> getConfClickLog(String infoId, String startDate, String endDate);

    ArrayList<ConfClickResult> getConfJoinLog(String infoId, String userIds);

    DataStatisticsResult getCjnewsUsageSnip(String startDate, String endDate, String userName, String pageType, String sortType);

    ArrayList<ConfClickResult> getCjnewsClickLog(String infoId, String startDate, String endDate);

    HttpResult getRankByindustry(String startDate, String endDate);
}
