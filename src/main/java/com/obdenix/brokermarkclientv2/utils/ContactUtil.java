package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactUtil {

    private Context context;

    private List<ContactInfo> contacts;

    private final String[] projection = new String[] {

            /** The display name of the contact. */
            "display_name",

            /** The phone number as the user entered it. */
            "data1",

            /** The ID of the data row holding the contact's photo. */
            "photo_id",

            /** The ID of the contact this row belongs to. */
            "contact_id",
    };

    /**
     * These indexes must match the column order in projection, so reordering one means updating
     * the other.
     */
    private final int displayNameIndex = 0;

    private final int valueIndex = 1;

    private final int photoIdIndex = 2;

    private final int contactIdIndex = 3;

    public ContactUtil(Context context) {
        this.context = context;
        contacts =  new ArrayList<ContactInfo>();
    }



}
