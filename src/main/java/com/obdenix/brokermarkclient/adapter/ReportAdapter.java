package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.dao.Reports;
import com.obdenix.brokermarkclient.dao.Reportss;

import java.util.List;
import java.util.Map;

/**
 * Report rows of the old company and investor-relations screens: each report's title and,
 * beneath it, its broker and date. A row may be a Reports or Reportss object or a report map of the
 * JSON list (TITLE, BROKERNAME, CREATETIME / WRITETIME).
 */
public class ReportAdapter extends BaseAdapter {
    private final Context context;
    private List<?> data;

    /** handler: the screen's data handler (the rows need nothing from it). */
    public ReportAdapter(Context context, List<Reports> reports, Handler handler) {
        this.context = context;
        this.data = reports;
    }

    public ReportAdapter(List<?> reports, Context context) {
        this.context = context;
        this.data = reports;
    }

    /** Shows these reports (call notifyDataSetChanged after). */
    public void setData(List<?> reports) {
        this.data = reports;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Object item = data.get(position);
        CharSequence title;
        CharSequence info;
        if (item instanceof Reports) {
            Reports report = (Reports) item;
            title = report.getTITLE() == null ? "" : Html.fromHtml(report.getTITLE(), Html.FROM_HTML_MODE_LEGACY);
            info = join(report.getBROKERNAME(), report.getCREATETIME());
        } else if (item instanceof Reportss) {
            Reportss report = (Reportss) item;
            title = report.getTITLE() == null ? "" : Html.fromHtml(report.getTITLE(), Html.FROM_HTML_MODE_LEGACY);
            info = join(report.getBROKERNAME(), report.getDOCTIME());
        } else if (item instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) item;
            title = MapRows.text(map, "TITLE", "title");
            info = join(String.valueOf(MapRows.text(map, "BROKERNAME", "brokerName")),
                    String.valueOf(MapRows.text(map, "CREATETIME", "WRITETIME", "createTime")));
        } else {
            title = String.valueOf(item);
            info = "";
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(info);
        return view;
    }

    private static String join(String first, String second) {
        String a = first == null ? "" : first;
        String b = second == null ? "" : second;
        return a.isEmpty() ? b : b.isEmpty() ? a : a + "  " + b;
    }
}
