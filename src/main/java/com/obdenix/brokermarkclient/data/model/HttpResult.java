package com.obdenix.brokermarkclient.data.model;

import java.io.Serializable;

/**
 * 请求返回数据基本格式：服务端的 ret / message / check_session_status，
 * 以及客户端填写的 errorCode（200 成功，其余为请求失败）、原始 JSON 与耗时。
 */
public class HttpResult implements Serializable {

    /** 服务端返回的结果标志，大于 0 为成功 */
    public Integer ret;
    public String message;
    public String errorMessage;
    /** 0 表示 session 失效 */
    public Integer check_session_status;

    /** 客户端状态码，默认 200 */
    public int errorCode = 200;
    /** executeHttpJson 时的原始返回内容 */
    public String resultJson;
    /** 前一步处理时间（纳秒） */
    public long handlePreTime;
    /** 请求耗时（毫秒） */
    public long dTime;

    public HttpResult() {
    }

    public HttpResult(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
        this.errorMessage = message;
    }

    /** 仅带消息时 errorCode 为 100 */
    public HttpResult(String message) {
        this(100, message);
    }

    /** 结果本身没有标识；带 id 的结果类各自声明 id 字段并覆盖此方法 */
    public String getId() {
        return null;
    }
}
