package com.obdenix.brokermarkclient.util.bean;

import java.io.Serializable;

/** Carries an object (a map of maps) in an intent extra. */
public class SerializableObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
