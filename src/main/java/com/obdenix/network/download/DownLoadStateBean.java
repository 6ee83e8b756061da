/*
 * Holds one download's state (total size, bytes loaded so far and an identifying tag) and can pass
 * between Android components through Java serialization or as a Parcelable.
 */
package com.obdenix.network.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 下载状态
 */

public class DownLoadStateBean implements Serializable, Parcelable {
    private long total;//文件大小
    private long bytesLoaded;//已经下载的大小
    private String tag;//下载文件的标识

    public long getBytesLoaded() {
        return bytesLoaded;
    }

    /**
     * Leaves tag null; use the three-argument form or setTag when a tag is needed.
     */
    public DownLoadStateBean(long total, long bytesLoaded) {
        this.total = total;
        this.bytesLoaded = bytesLoaded;
    }

    public DownLoadStateBean(long total, long bytesLoaded, String tag) {
        this.total = total;
        this.bytesLoaded = bytesLoaded;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public long getTotal() {
        return total;
    }


    public void setBytesLoaded(long bytesLoaded) {
        this.bytesLoaded = bytesLoaded;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order, total, bytesLoaded, tag, so
        // both must change together or values land in the wrong fields.
        dest.writeLong(this.total);
        dest.writeLong(this.bytesLoaded);
        dest.writeString(this.tag);
    }

    protected DownLoadStateBean(Parcel in) {
        this.total = in.readLong();
        this.bytesLoaded = in.readLong();
        this.tag = in.readString();
    }

    /**
     * Lets Android rebuild instances through the protected Parcel constructor and allocate typed
     * arrays when unparceling in bulk.
     */
    public static final Creator<DownLoadStateBean> CREATOR = new Creator<DownLoadStateBean>() {
        @Override
        public DownLoadStateBean createFromParcel(Parcel source) {
            return new DownLoadStateBean(source);
        }

        @Override
        public DownLoadStateBean[] newArray(int size) {
            return new DownLoadStateBean[size];
        }
    };
}
