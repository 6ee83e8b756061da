/*
 * Pairs two int bounds, start and end, with a SmartQaDetailBean. The values are stored as given,
 * and nothing here checks that start is at most end or that either is non-negative.
 */
package com.obdenix.home.model;

public class SmartQaIndexDetailBean {
    public SmartQaIndexDetailBean(int start, int end, SmartQaDetailBean detail) {
        this.start = start;
        this.end = end;
        this.detail = detail;
    }

    public SmartQaDetailBean getDetail() {
        return detail;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void setDetail(SmartQaDetailBean detail) {
        this.detail = detail;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    private int start, end;
    private SmartQaDetailBean detail;
}
