/*
 * Public-field conference record combining schedule times, counters, organiser and stock details,
 * and four nested lists: joins, invites, attachments and contacts. Nothing derives one field from
 * another. For example, beginStr is not built from begin, so the two can disagree. Every field
 * starts at its Java default until assigned.
 */
package com.obdenix.brokermarkclient.data.model.meeting;

import java.util.List;

public class ConfsResult {

    public int confId;
    public int id;
    public String meetingName;
    public int typeid;
    public String typename;
    public String sponsor;
    public long createTime;
    public long updateTime;
    public long begin;
    public long end;
    /**
     * Preformatted start text kept apart from the numeric begin; neither is refreshed when the
     * other changes.
     */
    public String beginStr;
    public String topic;
    public int brokerId;
    public int customerId;
    public int groupId;
    public boolean showMonth;
    public ConfNews news;
    public int valid;
    public String guests;
    public int userId;
    public String stkcode;
    public String stkname;
    public int mktcode;
    public String signupno;
    public String password;
    public int accessCount;//查看数
    public int readCount;//阅读数
    public int joinCount;//加入数
    public String contact;
    /**
     * end_db sits beside end with no rule between them.
     */
    public long end_db;
    public int docId;
    public long joinTime;
    public String confRight;
    public int joined;
    public String phoneOrUrl;
    public int openId;
    public String openName;
    public int openLevel;
    /**
     * The four lists stay null until assigned, so iterating them needs a null check first.
     */
    public List<ConfJoinsEntity> confJoins;
    public List<ConfInvitesBean> confInvites;
    public List<ConfAttachmentEntity> confAttachment;
    public List<MeetingContactEntity> confContacts;
    public String subject;
    public String inputername;
    public int inputerid;
    public String location;
    public String corecontent;
    public String addressMap;
    public String techsuport;
    public String city;
    public boolean tele_conf;


    /**
     * One invitation entry; confId ties it back to a conference, and the user, open, group and
     * customer ids are stored without cross-checks.
     */
    public static class ConfInvitesBean {
        public int confId;
        public int userId;
        public int openId;
        public int groupId;
        public int customerId;
        public String customerName;
        public String realName;
        public long createTime;

    }
}
