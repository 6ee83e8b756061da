package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The rows of the old report lists: first the news rows (if any), then the report rows. A report
 * row shows its title, its broker and time, and in reading mode 1 its summary (summaryMap, by
 * the report's id). Each row's tag is "news" or "report" (the screens check the tag to tell rows
 * from their "footer").
 */
abstract class ReportRowsAdapter extends BaseAdapter {
    protected final Context context;
    protected int readMode;
    protected List<Map<String, Object>> news = Collections.emptyList();
    protected List<Map<String, Object>> reports;
    protected Map<String, Object> summaryMap;
    protected Map<String, Map<String, Object>> attachImages;
    protected Map<String, List<Map<String, Object>>> reportAttachments;

    ReportRowsAdapter(Context context, int readMode, List<Map<String, Object>> reports) {
        this.context = context;
        this.readMode = readMode;
        this.reports = reports;
    }

    private int newsCount() {
        return news == null ? 0 : news.size();
    }

    @Override
    public int getCount() {
        return newsCount() + (reports == null ? 0 : reports.size());
    }

    @Override
    public Object getItem(int position) {
        return row(position);
    }

    /** The news row or report at the position of this adapter's own rows (a subclass's extra rows aside). */
    private Object row(int position) {
        return position < newsCount() ? news.get(position) : reports.get(position - newsCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String value(Map<String, Object> row, String... keys) {
        return String.valueOf(MapRows.text(row, keys));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        box.setPadding(pad, pad / 2, pad, pad / 2);
        Map<String, Object> row = (Map<String, Object>) row(position);
        boolean isNews = position < newsCount();
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        title.setText(value(row, "TITLE", "title"));
        box.addView(title);
        String info = isNews ? value(row, "time", "dtime", "createTime", "CREATETIME")
                : join(value(row, "BROKERNAME", "brokerName", "author"), value(row, "WRITETIME", "CREATETIME", "dtime"));
        if (!info.isEmpty()) {
            TextView infoView = new TextView(context);
            infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            infoView.setTextColor(Color.GRAY);
            infoView.setText(info);
            box.addView(infoView);
        }
        if (!isNews && readMode == 1 && summaryMap != null && row != null) {
            Object summary = summaryMap.get(value(row, "OBJID", "id", "ID"));
            if (summary != null && !TextUtils.isEmpty(String.valueOf(summary))) {
                TextView summaryView = new TextView(context);
                summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                summaryView.setTextColor(Color.DKGRAY);
                summaryView.setMaxLines(3);
                summaryView.setText(String.valueOf(summary));
                box.addView(summaryView);
            }
        }
        box.setTag(isNews ? "news" : "report");
        return box;
    }

    private static String join(String first, String second) {
        return first.isEmpty() ? second : second.isEmpty() ? first : first + "  " + second;
    }
}
