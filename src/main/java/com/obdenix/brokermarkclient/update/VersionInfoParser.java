package com.obdenix.brokermarkclient.update;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Reads the version file of the update check: each element with text becomes an entry
 * (e.g. version, file_version, name, url).
 */
public class VersionInfoParser {

    public HashMap<String, String> parse(InputStream xml) throws Exception {
        HashMap<String, String> info = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(xml, "UTF-8");
        String tag = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.TEXT && tag != null) {
                String text = parser.getText() == null ? "" : parser.getText().trim();
                if (!text.isEmpty()) {
                    info.put(tag, text);
                }
            } else if (event == XmlPullParser.END_TAG) {
                tag = null;
            }
        }
        return info;
    }
}
