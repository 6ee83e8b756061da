/*
 * Group entry for invitations, plus an isOpen flag that tracks whether its list is expanded.
 */
package com.obdenix.brokermarkclient.data.model.meeting;

public class InviteGroupsResult {
    public int id;
    public int userId;
    public String name;
    public String description;
    public int   groupType;
    public String groupTypeName;
    public int allType;
    public String allTypeName;
    public int removed;
    public long createTime;

    public boolean isOpen;//是否打开列表


    /**
     * Sets six fields only; description and the type and name fields stay null or 0.
     */
    public InviteGroupsResult(int id, int userId, String name, int removed, long createTime,boolean isOpen) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.removed = removed;
        this.createTime = createTime;
        this.isOpen = isOpen;
    }
}
