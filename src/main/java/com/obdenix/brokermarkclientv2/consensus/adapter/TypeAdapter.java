/*
 * Shows a list of CommonBean entries as selectable text cells from the item_industry_filter layout
 * in a RecyclerView. Each tap's adapter position goes to the one registered TypeItemClickListener.
 * Unlike the column adapter, every row is clickable, always shows its name and always hides the
 * divider. setItems replaces the list reference and rebinds every row.
 */
package com.obdenix.brokermarkclientv2.consensus.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {

    private List<CommonBean> items;
    private LayoutInflater inflater;
    private TypeItemClickListener itemClickListener;

    public TypeAdapter(Context context, List<CommonBean> items) {
        super();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<CommonBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(TypeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row of a null
        // list.
        return items == null ? 0 : items.size();
    }


    @Override
    public void onBindViewHolder(TypeViewHolder holder, final int position) {
        final CommonBean bean = items.get(position);

        holder.dividerView.setVisibility(View.GONE);
        holder.nameView.setText(bean.getName());
        // Selection state comes from the bean on every bind, so a recycled view never keeps an old
        // selected look.
        holder.nameView.setSelected(bean.isSelected());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // position is the value captured when the row was bound. The
                    // notifyDataSetChanged in setItems rebinds rows so they get fresh positions.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeViewHolder(inflater.inflate(R.layout.item_industry_filter, parent, false));
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        View dividerView;

        TypeViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the item layout. The lookup runs once per inflated view, and
            // the holder reuses the references on every bind.
            nameView = (TextView) itemView.findViewById(R.id.id_text);
            dividerView = itemView.findViewById(com.github.zalratec.R.id.line);
        }
    }

    public interface TypeItemClickListener {

        void onItemClick(int position);
    }
}
