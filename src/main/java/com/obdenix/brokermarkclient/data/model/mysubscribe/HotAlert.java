/*
 * Carries one alert record as public fields with no behaviour, including a nested ParamObjBean
 * that pairs an id with a stock code and name; unset strings and objects read null, unset numbers
 * 0.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class HotAlert extends HttpResult {

    public static class ParamObjBean {

        public int id;
        public String stkcode;
        public String stkname;
    }

    public int id;
    public int userId;
    public String source;
    public String sourceName;
    public String keytype;
    public String realSource;
    /**
     * paramObj and param are separate fields; nothing here keeps one in step with the other.
     */
    public ParamObjBean paramObj;
    public String param;
    public String title;
    public String linkUrl;
    public String keyword;
    public long createTime;
    public int subscribeId;
    public int pushStatus;
    public int readStatus;

    public String subscribeName;
    public int smsStatus;

}
