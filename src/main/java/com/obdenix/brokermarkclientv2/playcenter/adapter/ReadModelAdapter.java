/*
 * Binds ReadListModelResult entries to RecyclerView rows that each show a cover image, and reports
 * row clicks to an ItemClickListener. Every row view uses this adapter as its click listener.
 * onBindViewHolder stores the row's position in the view tag, and onClick reads that tag and
 * passes it to the listener.
 */
package com.obdenix.brokermarkclientv2.playcenter.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.common.HttpConfig;
import com.obdenix.brokermarkclient.data.model.networth.ReadListModelResult;

import java.util.List;

public class ReadModelAdapter extends RecyclerView.Adapter<ReadModelAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * getItemCount reads this list without a null check, so it must be non-null whenever the
     * RecyclerView asks for the count.
     */
    private List<ReadListModelResult> items;
    private ItemClickListener itemClickListener = null;
    private Context context;


    public ReadModelAdapter(Context context, List<ReadListModelResult> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 创建 ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.read_model_list_view, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    /**
     * 绑定 ViewHolder
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only rows whose entry is non-null get the position tag that onClick reads.
        if (items != null && items.get(position) != null) {
            ReadListModelResult item = items.get(position);
            if (item != null) {
                Glide.with(context).load("http://" + HttpConfig.CHECK_URL + item.cover_url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_background)
                        .into(holder.coverView);
                // enabled decides whether the cover is shown at all; GONE also removes the space
                // it takes up.
                if (item.enabled) {
                    //选中
                    holder.coverView.setVisibility(View.VISIBLE);
                } else {
                    //未选中
                    holder.coverView.setVisibility(View.GONE);
                }
            }
            holder.itemView.setTag(position);
        }
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter before the list redraws.
     */
    public void setItems(List<ReadListModelResult> items) {
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag holds the Integer position set in onBindViewHolder and is unboxed here.
            itemClickListener.onReadModelClick(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;

        public ViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.model_img);
        }
    }

    public interface ItemClickListener {
        void onReadModelClick(View view, int position);
    }
}
