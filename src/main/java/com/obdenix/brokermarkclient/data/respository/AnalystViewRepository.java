/*
 * Analyst feature contract: hot analysts by page size, keyword search within a begin and end time,
 * subscribing or unsubscribing by analyst code, and checking subscriptions by key. Methods return
 * results directly rather than Calls.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.analyst.HotAnalyst;
import com.obdenix.brokermarkclient.data.model.analyst.SearchAnalyst;

import java.util.List;

public interface AnalystViewRepository {

    HotAnalyst getHotAnalyst(int pageSize);

    SearchAnalyst searchAnalyst(String keyword, int rowLimit, String beginTime, String endTime);

    HttpResult subcribeAnalyst(String analystCode);

    HttpResult cancelSubcribeAnalyst(String analystCode);

    List<String> checkAnalyst (String allSubEntityKey);
}
