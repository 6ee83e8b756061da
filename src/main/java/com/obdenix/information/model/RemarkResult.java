/*
 * Adds one openRemarks list of strings to HttpResult; the list stays null until set, so readers
 * should check it before iterating.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * 红黑名单返回实体
 */

public class RemarkResult extends HttpResult {

    private ArrayList<String> openRemarks;

    public ArrayList<String> getOpenRemarks() {
        return openRemarks;
    }

    public void setOpenRemarks(ArrayList<String> openRemarks) {
        this.openRemarks = openRemarks;
    }
}
