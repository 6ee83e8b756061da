package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.mysubscribe.HotIfQueueAlertResult;

/**
 * 由 MySubscribeHotListRepositoryImpl 实现的数据接口。
 */
public interface MySubscribeHotListRepository {

    HotIfQueueAlertResult getHotIfQueueList(String channel ,int page, int page_size);
}
