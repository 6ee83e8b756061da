/*
 * Writes one name/value pair by inserting it into a content provider's property URI.
 */
package com.github.zalratec.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public class SystemPropertyUtils {


    public static void setSystemProperty(Context context,String name,String value){
        String AUTHORITY = "com.okay.property.provider";
        Uri uri = Uri.parse("content://"+AUTHORITY+"/"+"property");
        // A null or empty name or value writes nothing, and the caller is not told.
        if(name != null && !name.equals("") && value != null && !value.equals("")){
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("value", value);
            try{
                // Any exception from the insert is printed and swallowed, so callers cannot detect
                // failure.
                context.getContentResolver().insert(uri, values);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
