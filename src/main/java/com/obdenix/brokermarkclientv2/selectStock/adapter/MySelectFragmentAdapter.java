/*
 * Binds MySelectStockFragmentVo rows for a swipe-menu recycler list of stocks: name, code with
 * market, price, and a change percentage colored by its sign. All rows share one layout and one
 * view type. setList swaps the backing list and rebinds everything. Each row's click goes to the
 * listener set by setOnItemClickListener with the position captured at bind time, and only the
 * last row shows its divider.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockFragmentVo;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class MySelectFragmentAdapter extends SwipeMenuAdapter{

    private Context context;

    /**
     * Kept by reference and may be null, which getItemCount reports as zero rows.
     */
    private List<MySelectStockFragmentVo> list;

    public MySelectFragmentAdapter(Context context, ArrayList<MySelectStockFragmentVo> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list and rebinds every row; a null list empties the view.
     */
    public void setList(List<MySelectStockFragmentVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private MySelectStockItemClickListener onItemClickListener;

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.item_myselectfragment_v2, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MySelectStockItemHolder(realContentView);
    }


    /**
     * Returned for every position, since there is only one row layout.
     */
    public static final int NORMAL = 13;
    @Override
    public int getItemViewType(int position) {
        return NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MySelectStockItemHolder holderItem = (MySelectStockItemHolder) holder;
        // Set before the null check on the item, so null rows still report clicks.
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        MySelectStockFragmentVo vo = list.get(position);
        if (vo != null) {
            holderItem.stockNameView.setText(Tool.instance().getString(vo.stkname));
            String code = Tool.instance().getString(vo.stkcode);
            String market = Tool.instance().getString(vo.market);
            // With an empty code only the market is shown. Otherwise stock_code_format is filled
            // with the code first and the market second.
            if (TextUtils.isEmpty(code)) {
                holderItem.stockCodeView.setText(market);
            }else {
                holderItem.stockCodeView.setText(String.format(context.getString(R.string.stock_code_format)
                        ,code,market));
            }
            holderItem.currentPriceView.setText(Tool.instance().getDecimalFormatString(vo.price));
            // When rt is false the change shows as "--" in the neutral color. When rt is true,
            // openPrice is multiplied by 100 and shown with a percent sign; for example, 0.015
            // becomes 1.5 before formatting.
            if (vo.rt) {
                holderItem.changeView.setText(String.format(
                        "%s%%", Tool.instance().getDecimalFormatString(vo.openPrice * 100.0)));
                // The sign of openPrice picks one color for both the change and the price: red
                // above zero, green below zero, and the neutral font color at exactly zero. Every
                // branch sets both views, so a recycled holder does not keep the previous row's
                // color.
                if (vo.openPrice > 0) {
                    holderItem.changeView.setTextColor(context.getResources().getColor(R.color.red_backgroud1_v2));
                    holderItem.currentPriceView.setTextColor(context.getResources().getColor(R.color.red_backgroud1_v2));
                }else if (vo.openPrice < 0) {
                    holderItem.changeView.setTextColor(context.getResources().getColor(R.color.green));
                    holderItem.currentPriceView.setTextColor(context.getResources().getColor(R.color.green));
                }else {
                    holderItem.changeView.setTextColor(context.getResources().getColor(R.color.white_font1_v2));
                    holderItem.currentPriceView.setTextColor(context.getResources().getColor(R.color.white_font1_v2));
                }
            }else{
                holderItem.changeView.setText("--");
                holderItem.changeView.setTextColor(context.getResources().getColor(R.color.white_font1_v2));
                holderItem.currentPriceView.setTextColor(context.getResources().getColor(R.color.white_font1_v2));
            }
        }
        // This runs even for a null item, so only the final row shows its divider. The list is
        // non-null here because getItemCount returns zero otherwise.
        if(position == list.size()-1){
            holderItem.dividerView.setVisibility(View.VISIBLE);
        }else{
            holderItem.dividerView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MySelectStockItemHolder extends RecyclerView.ViewHolder{

        TextView stockNameView;

        TextView stockCodeView;

        TextView changeView;

        TextView currentPriceView;

        TextView dividerView;

        MySelectStockItemHolder(View itemView) {
            super(itemView);
            stockNameView = itemView.findViewById(R.id.stock_name);
            stockCodeView = itemView.findViewById(R.id.stock_code);
            changeView = itemView.findViewById(R.id.chg);
            currentPriceView = itemView.findViewById(R.id.current_price);
            dividerView=itemView.findViewById(R.id.line);
        }

    }

    /**
     * Replaces any earlier listener. Passing null stops click reports.
     */
    public void setOnItemClickListener(MySelectStockItemClickListener listener){
        this.onItemClickListener=listener;
    }


    public interface MySelectStockItemClickListener{
        void onItemClick(int position);
    }
}
