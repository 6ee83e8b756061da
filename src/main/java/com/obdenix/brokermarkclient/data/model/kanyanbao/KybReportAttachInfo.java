package com.obdenix.brokermarkclient.data.model.kanyanbao;

/**
 * Both fields default to empty strings and are null only if assigned null.
 */
public class KybReportAttachInfo {

        public String id = ""; // 对应 attachInfo 变量的 id 字段
        public String attachType = ""; // 对应 attachInfo 变量的 attachType 字段
    }
