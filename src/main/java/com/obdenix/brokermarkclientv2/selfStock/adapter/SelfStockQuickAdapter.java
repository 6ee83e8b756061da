/*
 * Shows one quick-pick stock per row with its name, market code text and industry name, and passes
 * a row tap to the listener set by setOnQuickItemClickListener as the adapter position.
 */
package com.obdenix.brokermarkclientv2.selfStock.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.QuickSelfStockSimple;

import java.util.ArrayList;

public class SelfStockQuickAdapter extends RecyclerView.Adapter<SelfStockQuickAdapter.QuickViewHolder> {

    /**
     * May be null, which yields zero rows; setQuickStocks swaps the reference and rebinds every
     * row.
     */
    private ArrayList<QuickSelfStockSimple> quickStocks;
    private LayoutInflater inflater;

    public class QuickViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView codeText;
        TextView typeText;

        public QuickViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            codeText = itemView.findViewById(R.id.tv_code);
            typeText = itemView.findViewById(R.id.tv_type);
        }
    }

    public SelfStockQuickAdapter(Activity activity, ArrayList<QuickSelfStockSimple> quickStocks) {
        this.quickStocks = quickStocks;
        inflater = LayoutInflater.from(activity);
    }

    public void setQuickStocks(ArrayList<QuickSelfStockSimple> quickStocks) {
        this.quickStocks = quickStocks;
        notifyDataSetChanged();
    }

    @Override
    public QuickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_self_stock_quick_v2, parent, false);
        return new QuickViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, final int position) {
        QuickSelfStockSimple quickSelfStock = quickStocks.get(position);
        holder.nameText.setText(quickSelfStock.getName());
        holder.codeText.setText(quickSelfStock.getMktContent());
        holder.typeText.setText(quickSelfStock.getIndustryName());
        // The position is captured at bind time, and the listener field is read only when the tap
        // happens, so it can be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quickItemClickListener != null) {
                    quickItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return quickStocks == null ? 0 : quickStocks.size();
    }

    private QuickItemClickListener quickItemClickListener;

    public void setOnQuickItemClickListener(QuickItemClickListener quickItemClickListener) {
        this.quickItemClickListener = quickItemClickListener;
    }

    /**
     * The position passed is the index into the quick-stock list.
     */
    public interface QuickItemClickListener {
        void onItemClick(int position);
    }
}
