/*
 * Declares two open-subscription list queries, both paged by an int pageIndex, and one delete call
 * that returns only HttpResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.MySubscribeOpenListResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeOpenListResult;

public interface MySubscribeOpenListRepository {

    MySubscribeOpenListResult getMySubscribeOpenDataList(String startDate, int source, String userId, int pageIndex);

    SubscribeOpenListResult getSubscribeOpenDataList(String startDate, String userId, int pageIndex, String keyword, boolean isIndustry, String pubDate, int source);

    /**
     * isIndustry is a String here, whereas getSubscribeOpenDataList takes it as a boolean.
     */
    HttpResult getMySubscribeOpenDelete(String userId, String id, String isIndustry);

}
