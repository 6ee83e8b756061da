/*
 * Read-history contract: dates and paging values are passed as Strings; clearing takes a user
 * code, and removing takes an item id plus its type.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.cloudhistory.CloudHistory;

public interface CloudHistoryRepository {

    CloudHistory getReadHistory(String type, String startDate, String endDate, String page, String pageSize);

    HttpResult clearReadHistory(String userCode);

    /**
     * @param id 删除研报ID
     */
    HttpResult removeReadHistory(String id, String type);
}
