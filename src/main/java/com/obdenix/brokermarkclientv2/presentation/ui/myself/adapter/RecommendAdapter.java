/*
 * Shows a list of CommonBean items as text cells whose selected state mirrors each bean's flag.
 * Clicks are reported to one listener together with the view registered alongside it, so one
 * callback can serve several lists.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.myself.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {

    private LayoutInflater inflater;
    /**
     * May be null; getItemCount then returns 0.
     */
    private List<CommonBean> items;

    public RecommendAdapter(Context mContext, List<CommonBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(mContext);
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public RecommendViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.id_text);
            view.setTag(this);
        }
    }

    /**
     * Swaps the list reference and redraws every row. Callers that change the beans in place rely
     * on this full refresh.
     */
    public void setData(List<CommonBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(inflater.inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder vh, final int p) {
        CommonBean item = items.get(p);
        vh.nameText.setText(item.getName());
        // Setting the view's selected state lets a state-based background or text colour show the
        // choice.
        vh.nameText.setSelected(item.isSelected());

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(listenerView, p);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private OnItemClickListener listener;
    private View listenerView;

    /**
     * The view passed here is given back on every click.
     */
    public void setListener(View v, OnItemClickListener listener) {
        this.listener = listener;
        this.listenerView = v;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
