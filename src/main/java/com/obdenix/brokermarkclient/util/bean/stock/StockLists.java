package com.obdenix.brokermarkclient.util.bean.stock;

/** One of the user's own stock lists: its id and name ("00" is the list of all stocks). */
public class StockLists implements android.os.Parcelable {
    private String id;
    private String name;
    private boolean default_list;

    public StockLists() {
    }

    public StockLists(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** true for the list new stocks go to. */
    public void setDefault_list(boolean default_list) {
        this.default_list = default_list;
    }

    protected StockLists(android.os.Parcel in) {
        id = in.readString();
        name = in.readString();
        default_list = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (default_list ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StockLists> CREATOR = new Creator<StockLists>() {
        @Override
        public StockLists createFromParcel(android.os.Parcel in) {
            return new StockLists(in);
        }

        @Override
        public StockLists[] newArray(int size) {
            return new StockLists[size];
        }
    };
}
