package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.meeting.SummaryNewsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's meeting summaries, each with "edit" and "delete". A keyword, when given, is shown in
 * bold in the titles; readOnly hides the actions.
 */
public class MeetingSummaryAdapter extends BaseAdapter {

    public static final int ACTION_DELETE = 0;
    public static final int ACTION_EDIT = 1;

    public interface ActionListener {
        /** type: the row kind (0); action: ACTION_DELETE or ACTION_EDIT; position in the list. */
        void onItemAction(int type, int action, int position);
    }

    private final Context context;
    private List<SummaryNewsResult> news;
    private final String keyword;
    private final ActionListener listener;
    private final boolean readOnly;

    public MeetingSummaryAdapter(Context context, List<SummaryNewsResult> news, String keyword, ActionListener listener, boolean readOnly) {
        this.context = context;
        this.news = news == null ? new ArrayList<>() : news;
        this.keyword = keyword;
        this.listener = listener;
        this.readOnly = readOnly;
    }

    public void updateData(List<SummaryNewsResult> news) {
        this.news = news == null ? new ArrayList<>() : news;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public SummaryNewsResult getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = MeetingRow.inflate(context, convertView, parent);
        MeetingRow row = MeetingRow.of(view);
        SummaryNewsResult item = news.get(position);
        String title = item.title == null ? "" : TextUtils.htmlEncode(item.title);
        if (!TextUtils.isEmpty(keyword)) {
            title = title.replace(TextUtils.htmlEncode(keyword), "<b>" + TextUtils.htmlEncode(keyword) + "</b>");
        }
        row.month.setVisibility(View.GONE);
        row.title.setText(Html.fromHtml(title));
        row.sub.setVisibility(View.GONE);
        row.time.setText("");
        boolean actions = !readOnly && listener != null;
        MeetingRow.show(row.action1, actions ? "编辑" : null, actions ? v -> listener.onItemAction(0, ACTION_EDIT, position) : null);
        MeetingRow.show(row.action2, actions ? "删除" : null, actions ? v -> listener.onItemAction(0, ACTION_DELETE, position) : null);
        return view;
    }
}
