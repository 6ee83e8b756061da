package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.dao.Queues;
import com.obdenix.brokermarkclient.tool.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the information center (title, source and time; unread in bold). checkMode 0 shows
 * plain rows that open their item (handler what 2, obj the row); in the other modes each row has
 * a check box, and every change of the checked rows is told to the handler (what 1, arg1 the count).
 */
public class InfoDataCenterAdapter extends BaseAdapter {
    public static final int MSG_CHECKED = 1;
    public static final int MSG_OPEN = 2;

    private final Context context;
    private final Handler handler;
    private List<Queues> rows;
    private List<Queues> checkedList = new ArrayList<Queues>();
    private int checkMode;
    private int page;

    public InfoDataCenterAdapter(List<Queues> rows, Context context, int checkMode, int page, Handler handler) {
        this.rows = rows;
        this.context = context;
        this.checkMode = checkMode;
        this.page = page;
        this.handler = handler;
    }

    /** New rows of the tab (all of them in list, the page just loaded in newList) and the current mode. */
    public void updateData(List<Queues> list, List<Queues> newList, int checkMode, int page) {
        this.rows = list;
        this.checkMode = checkMode;
        this.page = page;
        if (checkMode == 0 || checkMode == 3) {
            checkedList.clear();
            tellChecked();
        }
    }

    public List<Queues> getCheckedList() {
        return checkedList;
    }

    public void setCheckedList(List<Queues> checkedList) {
        this.checkedList = checkedList == null ? new ArrayList<Queues>() : checkedList;
        tellChecked();
    }

    private void tellChecked() {
        if (handler != null) {
            handler.obtainMessage(MSG_CHECKED, checkedList.size(), 0).sendToTarget();
        }
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            row = new LinearLayout(context);
            row.setPadding((int) (12 * density), (int) (10 * density), (int) (12 * density), (int) (10 * density));
            row.addView(new CheckBox(context));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setTextSize(15);
            texts.addView(title);
            TextView info = new TextView(context);
            info.setTextSize(12);
            info.setTextColor(Color.GRAY);
            texts.addView(info);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        final Queues item = rows.get(position);
        CheckBox check = (CheckBox) row.getChildAt(0);
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        TextView title = (TextView) texts.getChildAt(0);
        TextView info = (TextView) texts.getChildAt(1);
        title.setText(Tool.instance().getString(item.getTitle()));
        title.setTextColor("1".equals(item.getStatus()) ? Color.GRAY : Color.BLACK);
        title.getPaint().setFakeBoldText(!"1".equals(item.getStatus()));
        info.setText((Tool.instance().getString(item.getSource()) + "  " + Tool.instance().getString(item.getCreateTime())).trim());
        check.setOnCheckedChangeListener(null);
        check.setVisibility(checkMode == 0 ? View.GONE : View.VISIBLE);
        check.setChecked(checkedList.contains(item));
        check.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !checkedList.contains(item)) {
                    checkedList.add(item);
                } else if (!isChecked) {
                    checkedList.remove(item);
                }
                tellChecked();
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMode == 0) {
                    if (handler != null) {
                        handler.obtainMessage(MSG_OPEN, item).sendToTarget();
                    }
                } else {
                    CheckBox box = (CheckBox) ((LinearLayout) v).getChildAt(0);
                    box.setChecked(!box.isChecked());
                }
            }
        });
        return row;
    }
}
