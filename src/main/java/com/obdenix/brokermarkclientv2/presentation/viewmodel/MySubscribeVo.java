package com.obdenix.brokermarkclientv2.presentation.viewmodel;

import java.io.Serializable;

/**
 * One saved subscription as the subscription screens show it.
 */
public class MySubscribeVo implements Serializable {
    /** Subscription id (the push toggle and delete use it). */
    public String id;
    /** Id of the saved search behind the subscription. */
    public int searchId;
    /** Kind of subscription: ANALYSTS, SECTOR, HOT, OPEN, ... */
    public String keyType;
    /** Same kind, as the list screen compares it. */
    public String type;
    public String name;
    public String lastTitle;
    public long lastTime;
    public String pageUrl;
    public String newCount;
    public boolean pushed;

    public MySubscribeVo() {
    }
}
