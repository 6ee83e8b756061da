package com.obdenix.brokermarkclientv2.playcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.data.model.networth.ReadEventsResult;

import java.util.List;

/**
 * The reports of one read-aloud column: title and source/time per row; the row being read is
 * shown in red.
 */
public class ReadReportAdapter extends BaseAdapter {
    private static final int PLAYING_COLOR = 0xFFE53935;

    private final Context context;
    private List<ReadEventsResult> items;
    private String playId;

    public ReadReportAdapter(Context context, List<ReadEventsResult> items, String playId) {
        this.context = context;
        this.items = items;
        this.playId = playId;
    }

    public void setData(List<ReadEventsResult> items, String playId) {
        this.items = items;
        this.playId = playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ReadEventsResult getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        TextView source;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            source = new TextView(context);
            source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            source.setTextColor(Color.GRAY);
            row.addView(title);
            row.addView(source);
            row.setTag(new TextView[]{title, source});
            convertView = row;
        } else {
            TextView[] views = (TextView[]) convertView.getTag();
            title = views[0];
            source = views[1];
        }
        ReadEventsResult item = items.get(position);
        title.setText(item.title == null ? "" : Html.fromHtml(item.title));
        String from = item.sourcename != null ? item.sourcename : (item.author != null ? item.author : "");
        source.setText(item.createtime == null ? from : from + "  " + item.createtime);
        boolean playing = !TextUtils.isEmpty(playId) && playId.equals(String.valueOf(item.id));
        title.setTextColor(playing ? PLAYING_COLOR : Color.BLACK);
        return convertView;
    }
}
