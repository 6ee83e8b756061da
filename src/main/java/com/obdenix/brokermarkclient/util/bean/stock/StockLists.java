package com.obdenix.brokermarkclient.util.bean.stock;

/** One of the user's own stock lists: its id and name ("00" is the list of all stocks). */
public class StockLists {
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
}
