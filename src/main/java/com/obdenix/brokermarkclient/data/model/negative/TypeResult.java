/*
 * Wraps a list of strings; getObject returns a fresh empty list instead of null, and that list is
 * not stored back.
 */
package com.obdenix.brokermarkclient.data.model.negative;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class TypeResult extends HttpResult {

    private List<String> object;

    public List<String> getObject() {
        return object==null?new ArrayList<String>():object;
    }

    public void setObject(List<String> object) {
        this.object = object;
    }
}
