package com.obdenix.home.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * Meeting (conference) types.
 */
public class MeetingTypeResult extends HttpResult {

    private ArrayList<ConfTypesBean> confTypes;

    public ArrayList<ConfTypesBean> getConfTypes() {
        return confTypes;
    }

    /**
     * The fields keep the server's upper-case keys and are read directly.
     */
    public static class ConfTypesBean {
        public String OBJID;
        public String NAME;
    }
}
