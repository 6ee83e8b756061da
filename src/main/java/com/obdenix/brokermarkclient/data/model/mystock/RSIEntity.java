/*
 * Declares one constructor that takes a list of OHLCEntity bars, and no fields.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

import java.util.List;

public class RSIEntity {
    
    public RSIEntity(List<OHLCEntity> entities) {
    }
}
