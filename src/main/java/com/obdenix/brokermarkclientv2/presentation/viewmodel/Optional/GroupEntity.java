package com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional;

import java.io.Serializable;

/**
 * A group entry of a pick list (e.g. an institution); it shows above the people.
 */
public class GroupEntity extends OptionalItemVO implements Serializable {

    protected String realName;

    public GroupEntity(Long id) {
        super(id);
    }

    public GroupEntity(Long id, String avatar, String mainName, String subName, int status, int brokerid) {
        super(id, avatar, mainName, subName, status, brokerid);
    }

    public String getRealName() {
        return realName == null ? mainName : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
