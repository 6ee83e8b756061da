/*
 * Carries one record's fields, such as title, times, buyer and broker identifiers, message counts
 * and last-reply data, and lets Android pass it between components as a Parcelable. writeToParcel
 * writes 18 of the 30 fields in a fixed order, and the Parcel constructor reads them back in that
 * same order with the same read types. The CREATOR field is how the platform reaches that
 * constructor. Fields outside that set, including startTime, endTime, status, onair, openname and
 * every lastreply field, are not written, so a copy rebuilt from a Parcel has them as null or 0.
 */
package com.obdenix.brokermarkclient.data.model.demand;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroShowInfo implements Parcelable {
    private int type;
    private String typename;
    private int closestatus;
    private String openname;
    private int customerreplynum;
    private String buyercustomername;
    private int messagenum;
    private int newmessagenum;
    private int expirestatus;
    /**
     * 调研发起人
     */
    private String starter;
    /**
     * 调研发起人id
     */
    private String starterid;
    private String brokercorpid;
    private String publishtime;
    private String roadshowid;
    private String title;
    private String buyercorpid;
    private String buyercorpsimplename;
    private int brokernum;
    private int brokerreplynum;
    private String endTime;
    private String expiretime;
    private String status;
    private int totalnewmessagenum;
    private String lastreplycustomername;
    private String lastreplycorpid;
    private String lastreplycorpsimplename;
    private String lastreplyname;
    /**
     * 最后一次回复时间
     */
    private String lastreplytime;
    /**
     * Held as a String, unlike the long startTime in CommonEsPr; no parsing happens here, and it
     * is left out of the Parcel data.
     */
    private String startTime;
    /**
     * A primitive int, so an unset value reads 0; because it is not parceled, it also comes back
     * as 0 after passing through a Parcel.
     */
    private int onair;

    /**
     * Builds an empty instance whose fields keep Java defaults until the setters fill them; it
     * does not touch the Parcel path.
     */
    public MicroShowInfo() {
    }

    // 读取顺序须与 writeToParcel 的写入顺序一致
    protected MicroShowInfo(Parcel in) {
        // Each read must use the same type as the matching write: strings here come from
        // writeString, and ints such as messagenum come from writeInt. A Parcel holds no field
        // names, so one mismatch shifts every later value.
        roadshowid = in.readString();
        title = in.readString();
        publishtime = in.readString();
        expiretime = in.readString();
        messagenum = in.readInt();
        newmessagenum = in.readInt();
        starter = in.readString();
        starterid = in.readString();
        expirestatus = in.readInt();
        buyercorpid = in.readString();
        buyercorpsimplename = in.readString();
        brokercorpid = in.readString();
        brokernum = in.readInt();
        brokerreplynum = in.readInt();
        totalnewmessagenum = in.readInt();
        closestatus = in.readInt();
        type = in.readInt();
        // If writeToParcel appends a new string after typename, the matching readString must also
        // come after the typename read; placing it earlier would give typename the new value and
        // misalign the rest.
        typename = in.readString();
    }

    /**
     * Android requires a public static field named CREATOR on every Parcelable. createFromParcel
     * hands the Parcel to the protected constructor, and newArray returns an array of the given
     * size with every slot null.
     */
    public static final Creator<MicroShowInfo> CREATOR = new Creator<MicroShowInfo>() {
        @Override
        public MicroShowInfo createFromParcel(Parcel in) {
            return new MicroShowInfo(in);
        }

        @Override
        public MicroShowInfo[] newArray(int size) {
            return new MicroShowInfo[size];
        }
    };

    public int getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getLastreplycorpid() {
        return lastreplycorpid;
    }

    public String getLastreplycorpsimplename() {
        return lastreplycorpsimplename;
    }

    public String getLastreplyname() {
        return lastreplyname;
    }

    public String getLastreplytime() {
        return lastreplytime;
    }

    public void setLastreplycorpid(String lastreplycorpid) {
        this.lastreplycorpid = lastreplycorpid;
    }

    public void setLastreplycorpsimplename(String lastreplycorpsimplename) {
        this.lastreplycorpsimplename = lastreplycorpsimplename;
    }

    public void setLastreplyname(String lastreplyname) {
        this.lastreplyname = lastreplyname;
    }

    public void setLastreplytime(String lastreplytime) {
        this.lastreplytime = lastreplytime;
    }

    public String getBrokercorpid() {
        return brokercorpid;
    }

    public void setBrokercorpid(String brokercorpid) {
        this.brokercorpid = brokercorpid;
    }

    public int getBrokernum() {
        return brokernum;
    }

    public void setBrokernum(int brokernum) {
        this.brokernum = brokernum;
    }

    public int getTotalnewmessagenum() {
        return totalnewmessagenum;
    }

    public void setTotalnewmessagenum(int totalnewmessagenum) {
        this.totalnewmessagenum = totalnewmessagenum;
    }

    public int getBrokerreplynum() {
        return brokerreplynum;
    }

    public void setBrokerreplynum(int brokerreplynum) {
        this.brokerreplynum = brokerreplynum;
    }

    public String getRoadshowid() {
        return roadshowid;
    }

    public void setRoadshowid(String roadshowid) {
        this.roadshowid = roadshowid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getStarter() {
        return starter;
    }

    public void setStarter(String starter) {
        this.starter = starter;
    }

    public String getStarterid() {
        return starterid;
    }

    public void setStarterid(String starterid) {
        this.starterid = starterid;
    }

    public int getNewmessagenum() {
        return newmessagenum;
    }

    public void setNewmessagenum(int newmessagenum) {
        this.newmessagenum = newmessagenum;
    }

    public int getExpirestatus() {
        return expirestatus;
    }

    public void setExpirestatus(int expirestatus) {
        this.expirestatus = expirestatus;
    }

    public int getMessagenum() {
        return messagenum;
    }

    public void setMessagenum(int messagenum) {
        this.messagenum = messagenum;
    }

    public String getBuyercorpid() {
        return buyercorpid;
    }

    public void setBuyercorpid(String buyercorpid) {
        this.buyercorpid = buyercorpid;
    }

    public String getBuyercorpsimplename() {
        return buyercorpsimplename;
    }

    public void setBuyercorpsimplename(String buyercorpsimplename) {
        this.buyercorpsimplename = buyercorpsimplename;
    }

    public int getClosestatus() {
        return closestatus;
    }

    public void setClosestatus(int closestatus) {
        this.closestatus = closestatus;
    }

    public String getLastreplycustomername() {
        return lastreplycustomername;
    }

    public void setLastreplycustomername(String lastreplycustomername) {
        this.lastreplycustomername = lastreplycustomername;
    }

    public String getOpenname() {
        return openname;
    }

    public void setOpenname(String openname) {
        this.openname = openname;
    }

    public int getCustomerreplynum() {
        return customerreplynum;
    }

    public void setCustomerreplynum(int customerreplynum) {
        this.customerreplynum = customerreplynum;
    }

    public String getBuyercustomername() {
        return buyercustomername;
    }

    public void setBuyercustomername(String buyercustomername) {
        this.buyercustomername = buyercustomername;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public int getOnair() {
        return onair;
    }

    public void setOnair(int onair) {
        this.onair = onair;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns 0 because only strings and ints are written, with no file descriptors or other
     * special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings and ints in one fixed sequence that the Parcel constructor mirrors; changing,
     * adding or removing a line here needs the same change at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string, such as an unset title, is written as null and read back as null, so no
        // null check is needed before these writes.
        dest.writeString(roadshowid);
        dest.writeString(title);
        dest.writeString(publishtime);
        dest.writeString(expiretime);
        dest.writeInt(messagenum);
        dest.writeInt(newmessagenum);
        dest.writeString(starter);
        dest.writeString(starterid);
        dest.writeInt(expirestatus);
        dest.writeString(buyercorpid);
        dest.writeString(buyercorpsimplename);
        dest.writeString(brokercorpid);
        dest.writeInt(brokernum);
        dest.writeInt(brokerreplynum);
        dest.writeInt(totalnewmessagenum);
        dest.writeInt(closestatus);
        dest.writeInt(type);
        dest.writeString(typename);
    }
}
