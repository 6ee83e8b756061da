package com.obdenix.home.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * Detail of one calendar meeting. begin, end and createtime are in milliseconds; teleconference
 * is "1" for a phone meeting and valid "0" for a cancelled one. customEventId and
 * customCalendarId hold the reminder found in the device calendar.
 */
public class MeetingDetailResult extends HttpResult {
    private String subject;
    private String sponsor;
    private String typename;
    private String realname;
    private String industryname;
    private String teleconference;
    private String location;
    private String signupno;
    private String signupdeadline;
    private String attendguest;
    private String attendanalyst;
    private String techsuport;
    private String contact;
    private String topic;
    private String corecontent;
    private String valid;
    private long begin;
    private long end;
    private long createtime;
    private ArrayList<AttachBean> confAttachment;
    private String customEventId;
    private String customCalendarId;

    public String getSubject() {
        return subject;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getTypename() {
        return typename;
    }

    public String getRealname() {
        return realname;
    }

    public String getIndustryname() {
        return industryname;
    }

    public String getTeleconference() {
        return teleconference;
    }

    public String getLocation() {
        return location;
    }

    public String getSignupno() {
        return signupno;
    }

    public String getSignupdeadline() {
        return signupdeadline;
    }

    public String getAttendguest() {
        return attendguest;
    }

    public String getAttendanalyst() {
        return attendanalyst;
    }

    public String getTechsuport() {
        return techsuport;
    }

    public String getContact() {
        return contact;
    }

    public String getTopic() {
        return topic;
    }

    public String getCorecontent() {
        return corecontent;
    }

    public String getValid() {
        return valid;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public long getCreatetime() {
        return createtime;
    }

    public ArrayList<AttachBean> getConfAttachment() {
        return confAttachment;
    }

    public String getCustomEventId() {
        return customEventId;
    }

    public String getCustomCalendarId() {
        return customCalendarId;
    }

    public void setCustomEventId(String customEventId) {
        this.customEventId = customEventId;
    }

    public void setCustomCalendarId(String customCalendarId) {
        this.customCalendarId = customCalendarId;
    }

    /**
     * An attachment of the meeting: its id and file name.
     */
    public static class AttachBean {
        private String id;
        private String attach_file;

        public String getId() {
            return id;
        }

        public String getAttach_file() {
            return attach_file;
        }
    }
}
