/*
 * Holds one report attachment's file name, page count and file type as plain strings, each read
 * and written through its own getter and setter with no conversion or default.
 */
package com.obdenix.ktframework.data.model;

/**
 * 报告附件
 */
public class CommonAttachBean {

    /**
     name:文件名
     pageNum:页数
     fileType:文件类型
     */
    private String NAME;
    /**
     * The page count stays a String, so callers must parse it themselves; nothing here checks that
     * it is numeric.
     */
    private String PAGENUM;
    private String FILETYPE;

    public String getFILETYPE() {
        return FILETYPE;
    }

    public String getNAME() {
        return NAME;
    }

    public String getPAGENUM() {
        return PAGENUM;
    }

    public void setFILETYPE(String FILETYPE) {
        this.FILETYPE = FILETYPE;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setPAGENUM(String PAGENUM) {
        this.PAGENUM = PAGENUM;
    }
}
