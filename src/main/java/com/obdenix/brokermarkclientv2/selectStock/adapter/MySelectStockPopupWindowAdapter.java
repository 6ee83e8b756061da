/*
 * Supplies rows for a popup list, each with a group name and delete, rename and set-top actions
 * split between a left and a right container. getView reuses a row through a holder stored in the
 * view's tag, and resizes both containers on every call. getCount, getItem and getItemId return
 * fixed values: zero, null and zero.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

public class MySelectStockPopupWindowAdapter extends BaseAdapter {

    private Context context;

    public MySelectStockPopupWindowAdapter(Context context){
        this.context=context;
    }

    /**
     * Width given to the right container in getView; layout params read it as pixels.
     */
    private int itemWidth;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MySelectStockPopupItemHolder itemHolder;
        // A holder is created and stored in the tag only when convertView is null. Otherwise the tag of
        // convertView is read as the holder, so convertView must come from this method.
        if (convertView == null) {
            itemHolder = new MySelectStockPopupItemHolder();
            // Inflated with no parent, so the root's layout attributes from the XML are not
            // applied; getView sets the child containers' params itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_selectstock_sliding_listview_v2, null);
            itemHolder.groupNameView = convertView.findViewById(R.id.group_name);
            itemHolder.deleteView = convertView.findViewById(R.id.del);
            itemHolder.renameView = convertView.findViewById(R.id.rename);
            itemHolder.setTopView=convertView.findViewById(R.id.settop);
            itemHolder.rightContainer = convertView.findViewById(R.id.right);
            itemHolder.leftContainer = convertView.findViewById(R.id.left);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (MySelectStockPopupItemHolder) convertView.getTag();
        }

        // The left container fills its parent and the right container takes itemWidth. The params
        // are rebuilt on each call, so a reused row picks up the current width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        itemHolder.leftContainer.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                itemWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        itemHolder.rightContainer.setLayoutParams(params2);


        return convertView;
    }


    /**
     * Caches a row's views so a reused row skips the findViewById lookups.
     */
    class MySelectStockPopupItemHolder{

        RelativeLayout leftContainer;

        LinearLayout rightContainer;

        TextView groupNameView;

        TextView deleteView;

        TextView renameView;

        TextView setTopView;

    }
}
