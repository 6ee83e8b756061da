package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclientv2.utils.CustomTagHandler;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of a subscription's feed: each row shows the item's title line and its time.
 * Subclasses choose how the title line is built.
 */
public class StockBaseAdapter<T extends CommonEsBean> extends BaseAdapter {

    protected final Context context;
    protected List<T> items;
    /** Name of the subscribed stock (may be empty). */
    protected final String stockName;

    public StockBaseAdapter(Context context, List<T> items, String stockName) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
        this.stockName = stockName == null ? "" : stockName;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The HTML title line of an item. */
    protected String buildTitle(T item) {
        return Tool.getInstance().buildDetailText(context, item, false, true, false, false, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_self_subscribe_stock_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        holder.title.setText(Html.fromHtml(buildTitle(item), null, new CustomTagHandler(context, null)));
        long time = item.getCreateat();
        holder.time.setText(time <= 0 ? "" : DateUtils.formatDate(time,
                Tool.getInstance().shouldShowTime(time) ? "yyyy\u5e74MM\u6708dd\u65e5 HH:mm" : "yyyy\u5e74MM\u6708dd\u65e5"));
        return convertView;
    }

    static final class ViewHolder {
        final TextView title;
        final TextView time;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_subscribe_item_title);
            time = (TextView) view.findViewById(R.id.tv_subscribe_item_time);
        }
    }
}
