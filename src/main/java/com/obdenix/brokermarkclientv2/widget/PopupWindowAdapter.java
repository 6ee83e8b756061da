/*
 * A list adapter for a popup that shows each string in the list plus one extra row after the last
 * string. In style 1, the extra row reads a fixed label, "编辑分组". The other rows show their string,
 * and both hide the device name and read time views. A tap on a row's text is passed on to the
 * parent ListView as an ordinary item click at that position. Any other style binds no content, so
 * rows keep what the inflated or recycled view already holds.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

import java.util.List;

class PopupWindowAdapter extends BaseAdapter {
    private List<String> list;
    /**
     * Only the value 1 changes how rows are bound in getView.
     */
    private int style = 0;
    private Context context;

    public PopupWindowAdapter(List<String> list, Context context, int style) {
        super();
        this.list = list;
        this.style = style;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One more row than strings. With 3 strings there are 4 rows, positions 0 to 3, and
        // position 3 is the extra row.
        return list.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_popupwindow, null);

            holder.text = (TextView) view.findViewById(R.id.popup_text);
            holder.deviceName = (TextView) view.findViewById(R.id.popup_device_name);
            holder.readTime = (TextView) view.findViewById(R.id.popup_read_time);

            // The holder is stored in the tag so recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (style == 1){
            // The position equals list.size() only for the trailing extra row.
            if (position == list.size()){
                holder.text.setText("编辑分组");
                holder.deviceName.setVisibility(View.GONE);
                holder.readTime.setVisibility(View.GONE);
                // The text view takes the tap itself, so the tap is forwarded with
                // performItemClick to fire the list's OnItemClickListener. This cast means the
                // adapter must sit in a ListView.
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ListView) viewGroup).performItemClick(view, position, 0);//把事件传递到列表项
                    }
                });
            }else{
                holder.text.setText(list.get(position));
                Log.i("zl","text="+list.get(position));
                holder.deviceName.setVisibility(View.GONE);
                holder.readTime.setVisibility(View.GONE);
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ListView) viewGroup).performItemClick(view, position, 0);//把事件传递到列表项
                    }
                });
            }
        }

        return view;
    }

    /**
     * Caches the three text views of one row layout.
     */
    class ViewHolder {
        public TextView text;
        public TextView deviceName;
        public TextView readTime;
    }

}
