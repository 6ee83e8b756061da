/*
 * Extends HttpResult with an unread count, first and last times, a title and an id, with getters
 * and setters for the first four.
 */
package com.obdenix.brokermarkclient.data.model.myself;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class MyMessageUnreadCountBean extends HttpResult {
    /**
     * Each field stays 0 or null until its setter assigns it.
     */
    private int UNREAD_COUNT;
    private long last_time;
    private long first_time;
    private String title;
    private int id;
    
    public int getUNREAD_COUNT() {
        return UNREAD_COUNT;
    }
    
    public void setUNREAD_COUNT(int UNREAD_COUNT) {
        this.UNREAD_COUNT = UNREAD_COUNT;
    }
    
    public long getLast_time() {
        return last_time;
    }
    
    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }
    
    public long getFirst_time() {
        return first_time;
    }
    
    public void setFirst_time(long first_time) {
        this.first_time = first_time;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
}
