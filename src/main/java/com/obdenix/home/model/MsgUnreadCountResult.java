package com.obdenix.home.model;

import com.obdenix.ktframework.data.model.HttpResult;

/**
 * Number of unread messages.
 */
public class MsgUnreadCountResult extends HttpResult {

    private int unReadCount;

    public int getUnReadCount() {
        return unReadCount;
    }
}
