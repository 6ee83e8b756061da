/*
 * Holds one attachment's metadata together with client-side state: whether it has been read, is
 * downloading or is selected, plus a sync number and local file details. Most getters return the
 * stored value unchanged, including null, but getOBJID and getNAME turn null into an empty string.
 * setFILENAME writes both FILENAME and NAME, so a later setNAME call replaces only the name.
 */
package com.obdenix.brokermarkclient.dao;

public class Attachment {
    private String OBJID;
    private String DOCID;
    private String NAME;
    private String CONTENTSIZE;
    private String CONTENTTYPE;
    private String FILENAME;
    private String PAGENUM;

    private String typename;
    private String downloadUrl;

    //是否已读
    private boolean isRead;
    private String CREATETIMESTAMP;
    private String UPDATETIMESTAMP;

    private int sync;

    /**
     * These local file fields are held separately from CONTENTSIZE, CONTENTTYPE and FILENAME, and
     * nothing in this class keeps the pairs in step.
     */
    private String fileSize;
    private String fileType;
    private String filePath;

    private boolean isSelected;

    //true正在下载false没有在下载
    private boolean isDownloading;

    public String getFILENAME() {
        return FILENAME;
    }

    /**
     * Also copies the file name into NAME, which getNAME reads, so call order decides NAME. For
     * example, setNAME("a") then setFILENAME("b.pdf") leaves NAME as "b.pdf", while the reverse
     * order leaves it as "a".
     */
    public void setFILENAME(String FILENAME) {
        this.FILENAME = FILENAME;
        this.NAME = FILENAME;
    }

    public String getCONTENTTYPE() {
        return CONTENTTYPE;
    }

    public void setCONTENTTYPE(String CONTENTTYPE) {
        this.CONTENTTYPE = CONTENTTYPE;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public String getOBJID() {
        // An empty string in place of null lets callers compare or concatenate without a null
        // check.
        return OBJID==null?"":OBJID;
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public String getDOCID() {
        return DOCID;
    }

    public void setDOCID(String DOCID) {
        this.DOCID = DOCID;
    }

    public String getNAME() {
        // Reports.getReprtL reads the extension from this value, and the empty-string fallback
        // keeps its substring call from meeting null.
        return NAME ==null?"": NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCONTENTSIZE() {
        return CONTENTSIZE;
    }

    public void setCONTENTSIZE(String CONTENTSIZE) {
        this.CONTENTSIZE = CONTENTSIZE;
    }

    public String getCREATETIMESTAMP() {
        return CREATETIMESTAMP;
    }

    public void setCREATETIMESTAMP(String CREATETIMESTAMP) {
        this.CREATETIMESTAMP = CREATETIMESTAMP;
    }

    public String getUPDATETIMESTAMP() {
        return UPDATETIMESTAMP;
    }

    public void setUPDATETIMESTAMP(String UPDATETIMESTAMP) {
        this.UPDATETIMESTAMP = UPDATETIMESTAMP;
    }

    public String getPAGENUM() {
        return PAGENUM;
    }

    public void setPAGENUM(String PAGENUM) {
        this.PAGENUM = PAGENUM;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * ID is a separate field from OBJID and DOCID, and this class does not link them.
     */
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }


    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
