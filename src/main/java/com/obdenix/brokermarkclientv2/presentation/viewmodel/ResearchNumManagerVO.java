package com.obdenix.brokermarkclientv2.presentation.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class ResearchNumManagerVO implements Serializable {

    public int id;
    public String dispName;
    public String showSpaceName;
    public String realName;

}
