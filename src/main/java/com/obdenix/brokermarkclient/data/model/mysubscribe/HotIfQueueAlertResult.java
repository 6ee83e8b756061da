/*
 * Wraps a list of HotAlert entries together with their PageResult paging data.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.PageResult;

import java.util.ArrayList;
import java.util.List;

public class HotIfQueueAlertResult extends HttpResult {

    private PageResult pr;
    private List<HotAlert> queues;

    public List<HotAlert> getQueues() {
        // A null list yields a fresh empty ArrayList on each call, so items added to that returned
        // list are not stored; use setQueues to keep them.
        if (queues == null) {
            return new ArrayList<>();
        }
        return queues;
    }

    public void setQueues(List<HotAlert> queues) {
        this.queues = queues;
    }

    public PageResult getPr() {
        // Same fallback: a new PageResult is built on each call while pr is null, and it is never
        // assigned back to the field.
        if (pr == null) {
            return new PageResult();
        }
        return pr;
    }

    public void setPr(PageResult pr) {
        this.pr = pr;
    }

}
