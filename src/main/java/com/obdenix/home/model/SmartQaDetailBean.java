/*
 * Carries one detail record: a flat list of position strings plus id, source and no values. All
 * four are set by the constructor and can be replaced through setters. The fields match one
 * ReferenceBean whose positions hold a single inner list.
 */
package com.obdenix.home.model;

import java.util.ArrayList;

public class SmartQaDetailBean {
    public SmartQaDetailBean(ArrayList<String> positionList, String id, String source, String no) {
        this.positionList = positionList;
        this.id = id;
        this.source = source;
        this.no = no;
    }

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public ArrayList<String> getPositionList() {
        return positionList;
    }

    public String getSource() {
        return source;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPositionList(ArrayList<String> positionList) {
        this.positionList = positionList;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private ArrayList<String> positionList;
    private String id, source, no;
}
