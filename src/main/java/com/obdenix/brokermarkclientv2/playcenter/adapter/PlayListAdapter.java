package com.obdenix.brokermarkclientv2.playcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.data.model.networth.ReadEventsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The read-aloud play list (popup list): one row per item, the playing one in red, each with a
 * remove button that reports the row to the ItemRemoveListener.
 */
public class PlayListAdapter extends BaseAdapter {

    public interface ItemRemoveListener {
        /** The remove button of row {@code listPosition} was pressed ({@code position} is the same row). */
        void onPlayItemRemoved(int position, int listPosition);
    }

    private static final int PLAYING_COLOR = 0xFFE53935;

    private final Context context;
    private List<ReadEventsResult> items;
    private String playId;
    private final ItemRemoveListener removeListener;

    public PlayListAdapter(Context context, List<ReadEventsResult> items, String playId, ItemRemoveListener removeListener) {
        this.context = context;
        this.items = items;
        this.playId = playId;
        this.removeListener = removeListener;
    }

    public void setData(List<ReadEventsResult> items, String playId) {
        this.items = items;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(12);
            row.setPadding(pad, pad, pad, pad);
            holder = new Holder();
            holder.title = new TextView(context);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.title.setSingleLine(true);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(holder.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            holder.remove = new TextView(context);
            holder.remove.setText("×");
            holder.remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            holder.remove.setPadding(pad, 0, 0, 0);
            row.addView(holder.remove, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        ReadEventsResult item = items.get(position);
        holder.title.setText(item == null || item.title == null ? "" : Html.fromHtml(item.title));
        boolean playing = item != null && !TextUtils.isEmpty(playId) && playId.equals(String.valueOf(item.id));
        holder.title.setTextColor(playing ? PLAYING_COLOR : Color.DKGRAY);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) {
                    removeListener.onPlayItemRemoved(position, position);
                }
            }
        });
        return convertView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static class Holder {
        TextView title;
        TextView remove;
    }
}
