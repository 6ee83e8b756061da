package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeSetData;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeSettingResult;

/**
 * 由 MySubscribeSettingRepositoryImpl 实现的数据接口。
 */
public interface MySubscribeSettingRepository {

    SubscribeSettingResult getMySubscribeSettingDataList();

    SubscribeSetData getSubscribeSaveReportData(String id);

    SubscribeSetData getSubscribeDeleteReportData(String id);
}
