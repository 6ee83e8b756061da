package com.obdenix.brokermarkclientv2.overseaspoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;

/**
 * Grid of the region filter: the columns (isColumn) or the industries of an IndustryBean.
 */
public class IndustryAdapter extends RecyclerView.Adapter<IndustryAdapter.PlateHolder> {

    public interface OnIndustryItemClickListener {
        void onColumnClick(int position);

        void onIndustryClick(int position);
    }

    private final LayoutInflater inflater;
    private final boolean isColumn;
    private final int layoutId;
    private IndustryBean industryBean;
    private OnIndustryItemClickListener listener;

    public IndustryAdapter(Context context, IndustryBean industryBean, boolean isColumn, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.industryBean = industryBean;
        this.isColumn = isColumn;
        this.layoutId = layoutId;
    }

    public void setIndustryBean(IndustryBean industryBean) {
        this.industryBean = industryBean;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnIndustryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PlateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlateHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(PlateHolder holder, int position) {
        String name = isColumn ? industryBean.getColumns().get(position).getName()
                : industryBean.getIndustries().get(position).getName();
        holder.name.setText(name == null ? "" : name);
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            int at = holder.getAdapterPosition();
            if (isColumn) {
                listener.onColumnClick(at);
            } else {
                listener.onIndustryClick(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (industryBean == null) {
            return 0;
        }
        if (isColumn) {
            return industryBean.getColumns() == null ? 0 : industryBean.getColumns().size();
        }
        return industryBean.getIndustries() == null ? 0 : industryBean.getIndustries().size();
    }

    static class PlateHolder extends RecyclerView.ViewHolder {
        final TextView name;

        PlateHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_plate_name);
        }
    }
}
