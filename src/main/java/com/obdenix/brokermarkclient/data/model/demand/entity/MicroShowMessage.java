/*
 * Holds one chat message, with its sender and analyst details, content, attachment and status
 * flags, as a LitePal DataSupport entity that can also travel between Android components as a
 * Parcelable. Equality and hashing use msgid alone, so copies of one message compare equal
 * whatever their other fields hold. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order, because a Parcel is read back by position and not by name. Fields that
 * writeToParcel skips come out of the parcel at their Java defaults.
 */
package com.obdenix.brokermarkclient.data.model.demand.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class MicroShowMessage extends DataSupport implements Parcelable{

    /**
     * Not written to the Parcel, so a message rebuilt from a Parcel has openid 0; toopenid,
     * touserid and tocustomerid are also skipped.
     */
    private int openid;//id
    private int msgid;
    private String roadshowid;
    private int toopenid;
    private int sessionid;
    private int touserid;
    private int tocustomerid;
    private String brokercorpid;
    private String corpsimplename;
    private String corpid;
    private String analystname;
    private String analystid;
    private String analystimgurl;
    /**
     * Per the original note: 1 is text, 2 is voice, 3 is image; other values are not checked
     * anywhere in this class.
     */
    private int contenttype;//内容类型1文str；2语音；3图片
    private String content;
    private String contenturl;
    private String contentPath;//文件地址
    private String contentsize;
    private String contenttime;
    private int readstatus;//是否已读，0未读，1已读
    private int cancelstatus;//是否已删除，0未删除，1已删除
    private int removestatus;//是否已移动到分组
    private int cancelmsgids;
    /**
     * Parcelled in full with the rest of the message, so a large array makes the whole Parcel
     * large, and Android caps the size of a single Binder transaction.
     */
    private byte[] contentFile;//文件流
    //缩略图
    private byte[] thumbnailFile;//文件流
    /**
     * Skipped by writeToParcel, like sendStatus, transFlag, isConf and customername, so these read
     * back as null, 0 or false after parcelling.
     */
    private String thumbnailFilePath;//文件地址
    private String thumbnailurl;
    /**
     * 0 sent, 1 sending, 2 failed; a message passed through a Parcel always reads back as 0.
     */
    private int sendStatus;//消息发送状态 0 已发送  1 发送中  2 发送失败
    private int rotation;//旋转角度
    private String duration;
    private String attachType;//文件消息上传文件的信息
    private String attachUrl;
    private String attachName;
    private String attachPath;
    private String atUserIds;//@的用户
    private String cdDate;
    private String type;
    private int docid;
    private String source;
    private String description;
    private String userId;
    private int transFlag;//转发次数
    /**
     * The accessors are isConf() and setConf(), so code that looks for a getIsConf-style name will
     * not find this property.
     */
    private boolean isConf;
    private String customername;

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public String getThumbnailFilePath() {
        return thumbnailFilePath;
    }

    public void setThumbnailFilePath(String thumbnailFilePath) {
        this.thumbnailFilePath = thumbnailFilePath;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public String getDescription(){
        return description;
    }
    public void setCdDate(String cdDate){
        this.cdDate = cdDate;
    }
    public void setDocid(int docid){
        this.docid = docid;
    }
    public void setType(String type){
        this.type = type;
    }
    public int getDocid(){
        return docid;
    }
    public void setUserId(String userId){
        this.userId = userId;
    }
    public String getUserId(){
        return userId;
    }
    public String getCdDate(){
        return cdDate;
    }
    public String getType(){
        return type;
    }
    public void setSource(String source){
        this.source = source;
    }
    public String getSource(){
        return source;
    }

    public void setAtUserIds(String atUserIds){
        this.atUserIds = atUserIds;
    }
    public String getAtUserIds(){
        return atUserIds;
    }

    public int getTransFlag() {
        return transFlag;
    }

    public void setTransFlag(int transFlag) {
        this.transFlag = transFlag;
    }
    public void setAttachPath(String attachPath){
        this.attachPath = attachPath;
    }
    public String getAttachPath(){
        return attachPath;
    }
    public void setAttachName(String attachName){
        this.attachName = attachName;
    }
    public void setAttachType(String attachType){
        this.attachType = attachType;
    }
    public void setAttachUrl(String attachUrl){
        this.attachUrl = attachUrl;
    }
    public String getAttachType(){
        return attachType;
    }
    public String getAttachName(){
        return attachName;
    }
    public String getAttachUrl(){
        return attachUrl;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isConf() {
        return isConf;
    }

    public void setConf(boolean conf) {
        isConf = conf;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    /**
     * Declared explicitly because declaring the Parcel constructor removes Java's implicit
     * no-argument constructor, and callers build empty messages with new MicroShowMessage() and
     * then use setters.
     */
    public MicroShowMessage(){

    }

    /**
     * Compares only msgid, so a message with msgid 42 that is still sending equals a stored
     * message with msgid 42. Messages that have not yet got an id all share msgid 0 and compare
     * equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MicroShowMessage message = (MicroShowMessage) o;

        // The class check above makes sure the cast cannot fail, and it keeps a subclass instance
        // from equalling a MicroShowMessage.
        return msgid == message.msgid;

    }

    /**
     * Returns msgid directly, so it agrees with equals. Every message still at msgid 0 falls into
     * the same hash bucket.
     */
    @Override
    public int hashCode() {
        return msgid;
    }

    /**
     * Reads 35 values in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a read without making the same change there shifts every later value, so strings
     * get read as ints and the other way round.
     */
    protected MicroShowMessage(Parcel in) {
        msgid = in.readInt();
        roadshowid = in.readString();
        brokercorpid = in.readString();
        corpsimplename = in.readString();
        corpid = in.readString();
        analystname = in.readString();
        analystid = in.readString();
        analystimgurl = in.readString();
        contenttype = in.readInt();
        content = in.readString();
        contenturl = in.readString();
        contentPath = in.readString();
        contentsize = in.readString();
        contenttime = in.readString();
        readstatus = in.readInt();
        cancelstatus = in.readInt();
        removestatus = in.readInt();
        cancelmsgids = in.readInt();
        // Parcel.createByteArray returns null when null was written, so a message sent without
        // file bytes arrives with null here, not with an empty array.
        contentFile = in.createByteArray();
        thumbnailFile = in.createByteArray();
        thumbnailurl = in.readString();
        rotation = in.readInt();
        duration = in.readString();
        // sessionid comes after duration here and in writeToParcel, not next to the other ids, and
        // both sides must keep that position.
        sessionid = in.readInt();
        attachType = in.readString();
        attachUrl = in.readString();
        attachName = in.readString();
        attachPath = in.readString();
        atUserIds = in.readString();
        cdDate = in.readString();
        type = in.readString();
        docid = in.readInt();
        source = in.readString();
        description = in.readString();
        userId = in.readString();
    }

    /**
     * Android uses this field to rebuild messages from a Parcel; it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<MicroShowMessage> CREATOR = new Creator<MicroShowMessage>() {
        @Override
        public MicroShowMessage createFromParcel(Parcel in) {
            return new MicroShowMessage(in);
        }

        @Override
        public MicroShowMessage[] newArray(int size) {
            return new MicroShowMessage[size];
        }
    };

    public byte[] getThumbnailFile() {
        return thumbnailFile;
    }

    public void setThumbnailFile(byte[] thumbnailFile) {
        this.thumbnailFile = thumbnailFile;
    }

    public String getThumbnailurl() {
        return thumbnailurl;
    }

    public void setThumbnailurl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

    /**
     * Writes in the order the Parcel constructor reads. flags is ignored, since every field is a
     * primitive, a String or a byte array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgid);
        dest.writeString(roadshowid);
        dest.writeString(brokercorpid);
        dest.writeString(corpsimplename);
        dest.writeString(corpid);
        dest.writeString(analystname);
        dest.writeString(analystid);
        dest.writeString(analystimgurl);
        dest.writeInt(contenttype);
        dest.writeString(content);
        dest.writeString(contenturl);
        dest.writeString(contentPath);
        dest.writeString(contentsize);
        dest.writeString(contenttime);
        dest.writeInt(readstatus);
        dest.writeInt(cancelstatus);
        dest.writeInt(removestatus);
        dest.writeInt(cancelmsgids);
        // writeByteArray handles null by writing a marker that createByteArray turns back into
        // null.
        dest.writeByteArray(contentFile);
        dest.writeByteArray(thumbnailFile);
        dest.writeString(thumbnailurl);
        dest.writeInt(rotation);
        dest.writeString(duration);
        dest.writeInt(sessionid);
        dest.writeString(attachType);
        dest.writeString(attachUrl);
        dest.writeString(attachName);
        dest.writeString(attachPath);
        dest.writeString(atUserIds);
        dest.writeString(cdDate);
        dest.writeString(type);
        dest.writeInt(docid);
        dest.writeString(source);
        dest.writeString(description);
        dest.writeString(userId);
    }

    /**
     * 0 means the Parcel carries no file descriptors, which holds because only ints, Strings and
     * byte arrays are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] getContentFile() {
        return contentFile;
    }

    public void setContentFile(byte[] contentFile) {
        this.contentFile = contentFile;
    }

    /**
     * msgid is the only value equals and hashCode look at, so changing it on a message already
     * held in a HashSet or used as a HashMap key leaves it filed under its old hash.
     */
    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public String getRoadshowid() {
        return roadshowid;
    }

    public void setRoadshowid(String roadshowid) {
        this.roadshowid = roadshowid;
    }

    public int getToopenid() {
        return toopenid;
    }

    public void setToopenid(int toopenid) {
        this.toopenid = toopenid;
    }

    public int getSessionid() {
        return sessionid;
    }

    public void setSessionid(int sessionid) {
        this.sessionid = sessionid;
    }

    public int getTouserid() {
        return touserid;
    }

    public void setTouserid(int touserid) {
        this.touserid = touserid;
    }

    public int getTocustomerid() {
        return tocustomerid;
    }

    public void setTocustomerid(int tocustomerid) {
        this.tocustomerid = tocustomerid;
    }

    public String getBrokercorpid() {
        return brokercorpid;
    }

    public void setBrokercorpid(String brokercorpid) {
        this.brokercorpid = brokercorpid;
    }

    public String getCorpsimplename() {
        return corpsimplename;
    }

    public void setCorpsimplename(String corpsimplename) {
        this.corpsimplename = corpsimplename;
    }

    public String getCorpid() {
        return corpid;
    }

    public void setCorpid(String corpid) {
        this.corpid = corpid;
    }

    public String getAnalystname() {
        return analystname;
    }

    public void setAnalystname(String analystname) {
        this.analystname = analystname;
    }

    public String getAnalystid() {
        return analystid;
    }

    public void setAnalystid(String analystid) {
        this.analystid = analystid;
    }

    public String getAnalystimgurl() {
        return analystimgurl;
    }

    public void setAnalystimgurl(String analystimgurl) {
        this.analystimgurl = analystimgurl;
    }

    public int getContenttype() {
        return contenttype;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContenturl() {
        return contenturl;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public String getContentsize() {
        return contentsize;
    }

    public void setContentsize(String contentsize) {
        this.contentsize = contentsize;
    }

    public String getContenttime() {
        return contenttime;
    }

    public void setContenttime(String contenttime) {
        this.contenttime = contenttime;
    }

    public int getReadstatus() {
        return readstatus;
    }

    public void setReadstatus(int readstatus) {
        this.readstatus = readstatus;
    }

    public int getRemovestatus() {
        return removestatus;
    }

    public void setRemovestatus(int removestatus) {
        this.removestatus = removestatus;
    }

    public int getCancelstatus() {
        return cancelstatus;
    }

    public void setCancelstatus(int cancelstatus) {
        this.cancelstatus = cancelstatus;
    }

    public int getCancelmsgids() {
        return cancelmsgids;
    }

    public void setCancelmsgids(int cancelmsgids) {
        this.cancelmsgids = cancelmsgids;
    }

    public int getOpenid() {
        return openid;
    }

    public void setOpenid(int openid) {
        this.openid = openid;
    }
}
