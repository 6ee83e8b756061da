package com.obdenix.brokermarkclient.util.bean.stock;

/** A stock in the user's own stock lists (old stock screens), as in the stock list JSON. */
public class MyStock {
    private String stkcode;
    private String stkname;
    private String listId;
    private boolean selected;

    public String getStkcode() {
        return stkcode;
    }

    public void setStkcode(String stkcode) {
        this.stkcode = stkcode;
    }

    public String getStkname() {
        return stkname;
    }

    public void setStkname(String stkname) {
        this.stkname = stkname;
    }

    /** The id of the list the stock is in. */
    public String getListId() {
        return listId;
    }

    /** true when the stock is picked in the list being edited. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
