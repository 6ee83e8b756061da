package com.obdenix.brokermarkclient.data.model;

import java.util.List;

/**
 * 返回体为数组（或只取原始 JSON）时的结果：dataList 为解析出的列表。
 */
public class HttpListResult<T> extends HttpResult {

    public List<T> dataList;
}
