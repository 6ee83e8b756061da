package com.obdenix.home.model;

/**
 * One meeting of the meeting calendar list. date and end are "yyyy-MM-dd HH:mm:ss" strings; valid
 * is "0" for a cancelled meeting.
 */
public class MeetingListBean {

    private String id;
    private String title;
    private String type;
    private String sponsor;
    private String location;
    private String date;
    private String end;
    private String stockcode;
    private String stockname;
    private String valid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getLocation() {
        return location;
    }

    public String getDate() {
        return date;
    }

    public String getEnd() {
        return end;
    }

    public String getStockcode() {
        return stockcode;
    }

    public String getStockname() {
        return stockname;
    }

    public String getValid() {
        return valid;
    }

    /**
     * The month header of the list, "yyyy-MM" from the start date; "" when the date is shorter.
     */
    public String getCustomShowMonth() {
        return date != null && date.length() >= 7 ? date.substring(0, 7) : "";
    }
}
