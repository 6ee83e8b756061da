package com.obdenix.brokermarkclient.util.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the collections screens: a collection folder (listId, listName, count of documents) or
 * a document in a folder (id, title, openName, writeTime). check marks a row picked in edit mode;
 * end marks the footer row at the end of the list.
 */
public class HotReportInfo implements Parcelable {
    private String id;
    private String title;
    private String openName;
    private String writeTime;
    private String createTime;
    private String listId;
    private String listName;
    private String count;
    private boolean check;
    private boolean end;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public String getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(String writeTime) {
        this.writeTime = writeTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    /** A folder is shown (e.g. on the move-to-folder picker) by its name. */
    @Override
    public String toString() {
        return listName == null ? "" : listName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public HotReportInfo() {
    }

    private HotReportInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        openName = in.readString();
        writeTime = in.readString();
        createTime = in.readString();
        listId = in.readString();
        listName = in.readString();
        count = in.readString();
        check = in.readInt() != 0;
        end = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(openName);
        out.writeString(writeTime);
        out.writeString(createTime);
        out.writeString(listId);
        out.writeString(listName);
        out.writeString(count);
        out.writeInt(check ? 1 : 0);
        out.writeInt(end ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HotReportInfo> CREATOR = new Creator<HotReportInfo>() {
        @Override
        public HotReportInfo createFromParcel(Parcel in) {
            return new HotReportInfo(in);
        }

        @Override
        public HotReportInfo[] newArray(int size) {
            return new HotReportInfo[size];
        }
    };
}
