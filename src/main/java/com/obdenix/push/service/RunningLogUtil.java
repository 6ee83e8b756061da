/*
 * Collects timestamped text entries in a static list and writes them to a file in the temporary
 * directory. addInfo appends a one-entry map from the formatted time to the text while holding the
 * list's lock. saveServiceInfo2File copies the list under the same lock and then writes the copy
 * without holding it.
 */
package com.obdenix.push.service;

import com.obdenix.brokermarkclientv2.utils.MyDateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RunningLogUtil {
    private static ArrayList<Map<String, String>> list = new ArrayList();
    private DateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");
    private static RunningLogUtil runningLogUtil;

    /**
     * Creates the shared instance on first call; the list is static, so every instance shares it
     * anyway.
     */
    public static RunningLogUtil instance() {
        if (runningLogUtil == null) {
            runningLogUtil = new RunningLogUtil();
        }
        return runningLogUtil;
    }

    public void addInfo(String info) {
        if (list != null) {
            Map map = new HashMap();
            // The key is the current time in milliseconds, passed as a string and formatted by
            // MyDateUtils. Each entry is its own map, so two entries with the same timestamp do
            // not overwrite each other.
            map.put(MyDateUtils.getInstance().formatDateTime("" + System.currentTimeMillis()), info);
            synchronized (list) {
                list.add(map);
            }
        }
    }

    /**
     * Writes every entry, one "time: info" line each, to push_running_log.txt in the temporary
     * directory, replacing the file's earlier content.
     */
    public void saveServiceInfo2File() {
        ArrayList<Map<String, String>> snapshot;
        synchronized (list) {
            // Copying under the lock lets addInfo keep appending while the file is written.
            // Entries added after the copy are left out of this write.
            snapshot = new ArrayList<>(list);
        }
        File file = new File(System.getProperty("java.io.tmpdir"), "push_running_log.txt");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8")) {
            for (Map<String, String> entry : snapshot) {
                for (Map.Entry<String, String> e : entry.entrySet()) {
                    out.write(e.getKey() + ": " + e.getValue() + "\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
