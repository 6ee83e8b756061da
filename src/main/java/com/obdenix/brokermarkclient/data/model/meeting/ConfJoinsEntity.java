/*
 * Public-field record of one user's connect or disconnect event in a conference, with the user's
 * identity, verification flags, and the visibility and chat rules in force. It has no constructor
 * or logic, so every field keeps its Java default (0, false, null) until assigned.
 */
package com.obdenix.brokermarkclient.data.model.meeting;

public  class ConfJoinsEntity {

    //连接或断开类型,1连接,2断开
    public int type;
    //连接时间
    public long createTime;
    //连接时间
    public long joinTime;
    //连接用户id
    public int userId;
    //用户类型 -1未验证的手机号，-2未验证的Email，2普通用户，3分析师，4销售
    public int userType;
    //是否有效用户
    public boolean validUser;
    public int custType;
    public String email;
    public String mobile;
    //手机号是否验证
    public boolean mobileConfirmed;
    //   是否验证email
    public boolean emailConfirmed;
    public String customerName;
    //可见条件 0:主持人和嘉宾可见1:主持人可见2:所有人可见
    public int enabled;
    //可有条件名称
    public String enabledName;
    //不接收任何消息，0正常，1屏蔽
    public int isNotDisturb;
    //连接通道，会话id
    public int sessionId;
    //断开连接时间
    public long unJoinTime;
    /**
     * id, userId and sessionId are three separate ints; nothing here links them or checks that
     * they differ.
     */
    public int id;
    //成功或者失败状态码
    public int joinStatus;
    /**
     * Same name as ConfsResult.confId, whose confJoins list holds these entries; the value is not
     * copied between them here.
     */
    public int confId;
    public int manageType;
    public String realName;
    public int appId;
    public String userTypeName;
    //可聊天条件，0主持人和嘉宾可聊天，1所有人可聊天
    public int interaction;
    //是否修改密码
    public boolean changePass;
    //是否为公开用户
    public boolean publicUser;
}
