/*
 * Reads every event from the system calendar provider and returns one CalendarEvent per row
 * holding its _id and title. The result is an empty list when no cursor comes back.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.obdenix.brokermarkclient.data.model.meeting.CalendarEvent;

import java.util.ArrayList;
import java.util.List;

public class SystemCalendarUtils {

    public static List<CalendarEvent> queryCalendarEvents(Activity activity){
        List<CalendarEvent> list = new ArrayList<>();
        String[] EVENT_PROJECTION = new String[] {
                CalendarContract.Calendars._ID, // 0
                CalendarContract.Events.TITLE, // 1
        };
        ContentResolver resolver = activity.getContentResolver();

        // With no selection or sort order, all events come in the provider's default order. This
        // query sits outside the try, so its exceptions reach the caller.
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                EVENT_PROJECTION, null, null,null);

        try {
            if (cursor != null) {
                // Calendars._ID is the "_id" column, which on the Events URI is each event's own
                // id; that value is passed to setCalendar_id.
                int IDINDEX = cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID);
                int TITLEINDEX = cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE);
                while (cursor.moveToNext()) {
                    CalendarEvent mou = new CalendarEvent();
                    String id = cursor.getString(IDINDEX);
                    String title = cursor.getString(TITLEINDEX);
                    mou.setTitle(title);
                    mou.setCalendar_id(id);
                    list.add(mou);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }
}
