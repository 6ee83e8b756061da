package com.obdenix.brokermarkclientv2.presentation.ui.event.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.event.EventStockListResult;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an event type's stock list: the event text (its links open the company notice or the
 * event through the listener) and its date.
 */
public class EventStockAdapter extends BaseAdapter {

    private final Context context;
    private final List<EventStockListResult.EventsBean> events;
    private final Tool.OnDownloadListener listener;

    public EventStockAdapter(Context context, List<EventStockListResult.EventsBean> events,
                             Tool.OnDownloadListener listener) {
        this.context = context;
        this.events = events == null ? new ArrayList<>() : events;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_event_stock, parent, false);
        }
        EventStockListResult.EventsBean event = events.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.event_stock_title);
        TextView date = (TextView) convertView.findViewById(R.id.event_stock_date);
        Spanned text = Html.fromHtml(event.getEventTitle() == null ? "" : event.getEventTitle());
        CommonEsBean bean = new CommonEsBean();
        Object reportId = event.getReportId();
        bean.setDocid(reportId == null ? "" : String.valueOf(reportId));
        bean.setTitle(text.toString());
        title.setText(Tool.getInstance().addLinkClickSpans(text, bean, listener));
        title.setMovementMethod(LinkMovementMethod.getInstance());
        date.setText(event.getEventDate_str());
        return convertView;
    }
}
