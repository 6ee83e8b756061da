package com.obdenix.brokermarkclient.data.model.meeting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class MeetingResearchType implements Serializable {

    public boolean checked;
    public String typeId;
    public String typeName;

    public MeetingResearchType() {
    }

    public MeetingResearchType(String typeId, String typeName, boolean checked) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
