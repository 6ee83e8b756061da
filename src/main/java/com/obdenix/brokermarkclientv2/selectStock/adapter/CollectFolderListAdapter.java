/*
 * Shows a list of HotReportInfo entries in a swipe-menu recycler list: an entry whose isEnd() is
 * true becomes a footer row, and every other entry becomes a report row with a title, an optional
 * open name and a write time. getItemViewType picks type 13 or 14, and that number decides which
 * layout onCreateContentView inflates, which holder onCompatCreateViewHolder builds and whether
 * onBindViewHolder fills anything. setSelectMode turns a check icon on or off for all report rows.
 * Clicks on report rows go to the listener set by setOnItemClickListener, with the position
 * captured when the row was bound.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.bean.HotReportInfo;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.SwipeMenuAdapter;

import java.util.List;

public class CollectFolderListAdapter extends SwipeMenuAdapter {

    private Context context;
    /**
     * Kept by reference to the caller's list, so the caller's changes appear after a notify call.
     * It may be null, and getItemCount then reports zero rows.
     */
    private List<HotReportInfo> list;

    private CollectFolderItemClickListener itemClickListener;

    /**
     * When true, report rows show a check icon that follows each item's isCheck(). When false, the
     * icon is hidden.
     */
    private boolean selectMode=false;

    public CollectFolderListAdapter(Context context, List<HotReportInfo> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so all check icons appear or disappear
     * together.
     */
    public void setSelectMode(boolean selectMode){
        this.selectMode=selectMode;
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // 14 is the footer type from getItemViewType; any other type gets the report row layout.
        if(viewType==14){
            return inflater.inflate(R.layout.layout_list_end_item,parent,false);
        }
        return inflater.inflate(R.layout.item_collect_folder_layout, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        if(viewType==14){
            return new CollectFolderEndHolder(realContentView);
        }
        return new CollectFolderItemHolder(realContentView);
    }

    @Override
    public int getItemViewType(int position) {
        // 在这里可以根据条目位置返回不同的类型。
        if(list!=null && null!= list.get(position) && list.get(position).isEnd()){
            // A null item, or one that is not isEnd(), falls through to type 13.
            return 14;
        }
        return 13;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Footer rows (type 14) are left as inflated; only type 13 rows get data.
        if(type == 13){
            CollectFolderItemHolder itemHolder = (CollectFolderItemHolder) holder;
            // The listener is set before the null check, so a null item still reports clicks. The
            // position reported is the one captured at this bind.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(position);
                    }
                }
            });

            HotReportInfo vo = list.get(position);
            // A null item leaves the recycled holder's texts and check icon as they were; only the
            // click listener is refreshed.
            if (vo == null){
                return;
            }

            if(selectMode){
                itemHolder.checkBox.setVisibility(View.VISIBLE);
                if(vo.isCheck()){
                    itemHolder.checkBox.setImageResource(R.mipmap.icon_check_box_checked_circle_img);
                }else{
                    itemHolder.checkBox.setImageResource(R.mipmap.icon_check_box_unchecked_circle_img);
                }
            }else{
                itemHolder.checkBox.setVisibility(View.GONE);
            }

            // The title is parsed as HTML, so markup in it is rendered rather than shown as plain
            // text.
            itemHolder.titleView.setText(Html.fromHtml(Tool.instance().getString(vo.getTitle())));
            // With an open name the line reads the name, two tab characters, then the formatted
            // write time. Without one, only the time is shown.
            if(!TextUtils.isEmpty(vo.getOpenName())){
                itemHolder.brokerNameView.setText(vo.getOpenName()+"\t\t"+Tool.instance().getTimeStrTxt(vo.getWriteTime()));
            }else{
                itemHolder.brokerNameView.setText(Tool.instance().getTimeStrTxt(vo.getWriteTime()));
            }

        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class CollectFolderEndHolder extends RecyclerView.ViewHolder{

        CollectFolderEndHolder(View itemView){
            super(itemView);
        }

    }

    class CollectFolderItemHolder extends RecyclerView.ViewHolder {

        ImageView checkBox;

        TextView timeView;

        TextView brokerNameView;

        TextView titleView;

        CollectFolderItemHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_collect_folder_cbx);
            timeView=itemView.findViewById(R.id.item_collect_folder_time);
            titleView=itemView.findViewById(R.id.item_collect_folder_title);
            brokerNameView=itemView.findViewById(R.id.item_collect_folder_menu_brokername);
            // The separate time view stays hidden because the time is shown inside brokerNameView
            // instead.
            timeView.setVisibility(View.GONE);
        }


    }

    /**
     * Replaces any earlier listener. Passing null stops click reports, because onClick checks for
     * null.
     */
    public void setOnItemClickListener(CollectFolderItemClickListener listener){
        this.itemClickListener=listener;
    }


    public interface CollectFolderItemClickListener{
        void onItemClick(int position);
    }
}
