/*
 * Displays a list of CommonBean entries as text cells in a RecyclerView, inflated from a layout
 * the caller chooses. Entries whose isAdd is true are drawn as blank placeholders that ignore
 * taps, and the two rows just before addPosition show a divider. Taps on other rows report the
 * adapter position to the one registered ColumnItemClickListener. Each setter replaces the list
 * reference and rebinds every row.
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

public class ColumnAndIndustryAdapter extends RecyclerView.Adapter<ColumnAndIndustryAdapter.ColumnViewHolder> {

    private List<CommonBean> items;
    private LayoutInflater inflater;
    private ColumnItemClickListener itemClickListener;
    /**
     * Defaults to 0, which puts the divider rows at -1 and -2, so no row shows a divider until
     * setItemsWithAddPosition sets a value.
     */
    private int addPosition;
    private int layoutResId;

    public ColumnAndIndustryAdapter(Context context, List<CommonBean> items, int layoutResId) {
        super();
        this.items = items;
        this.layoutResId = layoutResId;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves addPosition as it is, so dividers stay where the last setItemsWithAddPosition put
     * them.
     */
    public void setItems(List<CommonBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemsWithAddPosition(List<CommonBean> items, int addPosition){
        this.items = items;
        this.addPosition = addPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ColumnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row of a null
        // list.
        return items == null ? 0 : items.size();
    }


    @Override
    public void onBindViewHolder(ColumnViewHolder holder, final int position) {
        final CommonBean bean = items.get(position);

        // With addPosition 5, rows 3 and 4 show the divider. Every other row hides it, which also
        // clears a divider left on a recycled view.
        if (position == (addPosition - 1) || position == (addPosition - 2)) {
            //addPosition 前两项显示分隔线
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
        if (bean.isAdd()) {
            // INVISIBLE keeps the cell's space in the layout. The old text is not replaced because
            // it is hidden anyway.
            holder.nameView.setVisibility(View.INVISIBLE);
        } else {
            holder.nameView.setText(bean.getName());
            holder.nameView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setSelected(bean.isSelected());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when the row was bound, and placeholder rows
                // never reach the listener.
                if (!bean.isAdd() && itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColumnViewHolder(inflater.inflate(layoutResId, parent, false));
    }

    static class ColumnViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        View dividerView;

        ColumnViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.id_text);
            dividerView = itemView.findViewById(com.github.zalratec.R.id.line);
        }
    }

    public interface ColumnItemClickListener {

        void onItemClick(int position);
    }
}
