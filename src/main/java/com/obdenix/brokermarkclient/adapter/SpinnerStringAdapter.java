package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The rows of a Spinner from an array of texts (shown plainly, with the system's drop-down rows). */
public class SpinnerStringAdapter extends ArrayAdapter<String> {

    public SpinnerStringAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
