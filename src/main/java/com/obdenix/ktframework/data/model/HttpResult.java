/*
 * Base for the response beans. It holds the status fields ret, status, check_session_status,
 * errorCode, message and extra. The remaining fields hold timing values, an error-handled flag, a
 * header error name and value, the raw JSON text and an append flag. The constructors set
 * errorCode, to 200 by default or to 100 for a message-only result, and getMessage and
 * getResultJson never return null.
 */
package com.obdenix.ktframework.data.model;

/**
 * 请求返回数据基本格式
 */
public class HttpResult {

    private String extra;

    /**
     * Declared as Number so the JSON value may be integral or fractional; read it with intValue()
     * or similar, since its concrete class depends on what filled it.
     */
    private Number ret;
    private Number status;
    private Number check_session_status;
    /**
     * 前一步处理时间
     */
    private long handlePreTime;
    /**
     * 请求总耗时
     */
    private long requestResultTime;

    private int errorCode;
    private String message;



    private boolean handleError = false;


    /**
     * getResultJson returns "" rather than null when this was never set.
     */
    private String resultJson;

    public Number getCheck_session_status() {
        return check_session_status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExtra() {
        return extra;
    }

    public long getHandlePreTime() {
        return handlePreTime;
    }

    public String getHeaderErrorName() {
        return headerErrorName;
    }

    public String getHeaderErrorValue() {
        return headerErrorValue;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public long getRequestResultTime() {
        return requestResultTime;
    }

    public String getResultJson() {
        return resultJson == null ? "" : resultJson;
    }

    public Number getRet() {
        return ret;
    }

    public Number getStatus() {
        return status;
    }

    public boolean isHandleError() {
        return handleError;
    }

    public boolean isNeedAppend() {
        return needAppend;
    }

    public void setCheck_session_status(Number check_session_status) {
        this.check_session_status = check_session_status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHandleError(boolean handleError) {
        this.handleError = handleError;
    }

    public void setHandlePreTime(long handlePreTime) {
        this.handlePreTime = handlePreTime;
    }

    public void setHeaderErrorName(String headerErrorName) {
        this.headerErrorName = headerErrorName;
    }

    public void setHeaderErrorValue(String headerErrorValue) {
        this.headerErrorValue = headerErrorValue;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeedAppend(boolean needAppend) {
        this.needAppend = needAppend;
    }

    public void setRequestResultTime(long requestResultTime) {
        this.requestResultTime = requestResultTime;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public void setRet(Number ret) {
        this.ret = ret;
    }

    public void setStatus(Number status) {
        this.status = status;
    }

    /**
     * 默认ErrorCode为200
     */
    public HttpResult() {
        // Gson uses a no-arg constructor when one exists, so a parsed response without an
        // errorCode key keeps 200.
        this.errorCode = 200;
    }

    public HttpResult(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * 仅带消息时ErrorCode为100
     */
    public HttpResult(String message) {
        // For example, new HttpResult("timeout") gives errorCode 100 and message "timeout",
        // whereas the two-argument constructor sets both values directly.
        this.errorCode = 100;
        this.message = message;
    }

    /**
     * These three are declared last but, like all field initializers, are set before any
     * constructor body runs; unset, they are null, null and false.
     */
    private String headerErrorName;
    private String headerErrorValue;
    private boolean needAppend;
}
