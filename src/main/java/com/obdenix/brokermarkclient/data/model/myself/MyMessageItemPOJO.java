/*
 * Holds one message entry as public count, id and time fields, plus a private selection flag that
 * is reached only through isSelected and setSelected.
 */
package com.obdenix.brokermarkclient.data.model.myself;

import java.io.Serializable;

public class MyMessageItemPOJO implements Serializable {
    
    private static final long serialVersionUID = -764898951991237585L;
    public String source;
    public long user_id;
    public String sourcename;
    public long subscribe_id;
    public String subscribe_name;
    public long total;
    public long unread;
    public int read_status;
    public String title;
    public String websitetype;
    public long lastid;
    public long lasttime;
    
    /**
     * Starts false, and is serialized with the other fields because it is not transient.
     */
    private boolean isSelected;
    
    public boolean isSelected() {
        return isSelected;
    }
    
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
