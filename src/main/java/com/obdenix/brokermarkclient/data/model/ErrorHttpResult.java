/*
 * HttpResult subtype built from an error message, with or without an int code, passing each
 * straight to the matching parent constructor.
 */
package com.obdenix.brokermarkclient.data.model;

public class ErrorHttpResult extends HttpResult {
    public ErrorHttpResult(int error, String msg) {
        super(error, msg);
    }

    public ErrorHttpResult(String msg) {
        super(msg);
    }

    @Override
    public String getId() {
        return super.getId();
    }
}
