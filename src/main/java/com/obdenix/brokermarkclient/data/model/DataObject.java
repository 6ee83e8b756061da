package com.obdenix.brokermarkclient.data.model;

/**
 * 带标识的数据对象。
 */
public interface DataObject {

    String getId();
}
