package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;

/**
 * 由 CheckSensitiveRepositoryImpl 实现的数据接口。
 */
public interface CheckSensitiveWordsRepository {

    HttpResult getCheckSensitiveWords(String words);
}
