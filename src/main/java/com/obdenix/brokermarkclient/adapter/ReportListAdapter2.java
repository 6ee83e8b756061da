package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.ListView;

import com.obdenix.brokermarkclient.dao.Reports;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A plain report list (pushed reports, bond offerings): the report rows of the JSON list. */
public class ReportListAdapter2 extends ReportRowsAdapter {

    /** The bond offerings list. */
    public ReportListAdapter2(List<Map<String, Object>> reports, Context context, Handler handler) {
        super(context, 0, reports);
    }

    /** The pushed reports list. */
    public ReportListAdapter2(Context context, List<Map<String, Object>> reports, Handler handler, ListView listView) {
        super(context, 0, reports);
    }

    /** Replaces the rows (the caller then calls notifyDataSetChanged). */
    public void setData(List<Map<String, Object>> reports) {
        this.reports = reports;
    }

    /** The pushed reports: each report becomes a row with its id, title, broker, times and attachments (null clears the list). */
    public void setReports(List<Reports> reports) {
        if (reports == null) {
            setData(null);
            return;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Reports r : reports) {
            Map<String, Object> row = new HashMap<>();
            row.put("OBJID", r.getOBJID());
            row.put("DOCID", r.getDOCID());
            row.put("TITLE", r.getTITLE());
            row.put("BROKERNAME", r.getBROKERNAME());
            row.put("WRITETIME", r.getWRITETIME());
            row.put("CREATETIME", r.getCREATETIME());
            List<Map<String, Object>> attachments = new ArrayList<>();
            if (r.getAttachments() != null) {
                for (com.obdenix.brokermarkclient.dao.Attachment a : r.getAttachments()) {
                    Map<String, Object> entry = new HashMap<>();
                    entry.put("NAME", a.getNAME());
                    attachments.add(entry);
                }
            }
            row.put("attachments", attachments);
            rows.add(row);
        }
        setData(rows);
    }
}
