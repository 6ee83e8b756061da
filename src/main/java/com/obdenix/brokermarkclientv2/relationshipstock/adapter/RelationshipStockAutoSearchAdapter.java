/*
 * Flattens one relationship-stock autocomplete result into a RecyclerView list, where label rows
 * head a group of product rows and a group of company rows. buildItems and extractQuery run on
 * construction and again in setSearch, which then redraws the whole list. onBindViewHolder shows
 * either a label or a name with the search keyword highlighted as HTML, sets divider lines from
 * each row's neighbours, and reports name clicks by position to a LetterClickListener. getItems
 * exposes the same list, so a listener can map a position back to its bean.
 */
package com.obdenix.brokermarkclientv2.relationshipstock.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.relationshipstock.RelationshipStockAutoSearch;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class RelationshipStockAutoSearchAdapter extends RecyclerView.Adapter<RelationshipStockAutoSearchAdapter.LetterViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null when the result was null, in which case getItemCount reports 0. Label rows are beans
     * built here with only stockTree and showLetter set.
     */
    private List<RelationshipStockAutoSearch.StockTreesBean> items;
    private String query;//搜索关键字
    private LetterClickListener itemClickListener;

    public RelationshipStockAutoSearchAdapter(Context context, RelationshipStockAutoSearch result) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = buildItems(result);
        query = extractQuery(result);
    }

    public void setSearch(RelationshipStockAutoSearch result) {
        items = buildItems(result);
        query = extractQuery(result);
        notifyDataSetChanged();
    }

    public List<RelationshipStockAutoSearch.StockTreesBean> getItems() {
        return items;
    }

    /**
     * Three shapes come out. With both groups present: [product label, products…, company label,
     * trees…]. With trees only: [company label, trees…]. With no trees: [product label, products
     * if any], so even an empty result yields one label row. Example: 2 products and 3 trees give
     * 7 rows, with labels at positions 0 and 3.
     */
    private List<RelationshipStockAutoSearch.StockTreesBean> buildItems(RelationshipStockAutoSearch result) {
        if(result == null) {
            return null;
        }
        //把搜索结果归类
        List<RelationshipStockAutoSearch.StockTreesBean> beans = new ArrayList<>();
        List<RelationshipStockAutoSearch.StockTreesBean> productList = result.getProducts();
        List<RelationshipStockAutoSearch.StockTreesBean> stockTreeList = result.getStockTrees();
        if(stockTreeList != null && stockTreeList.size() != 0) {//有产链关系
            if(productList != null && productList.size() != 0) {//有上下游产品
                RelationshipStockAutoSearch.StockTreesBean productLabel = new RelationshipStockAutoSearch.StockTreesBean();
                // stockTree=false picks the product label string in onBindViewHolder, and true
                // picks the company one.
                productLabel.setStockTree(false);
                productLabel.setShowLetter(true);
                beans.add(productLabel);
                beans.addAll(productList);
                RelationshipStockAutoSearch.StockTreesBean stockTreeLabel = new RelationshipStockAutoSearch.StockTreesBean();
                stockTreeLabel.setStockTree(true);
                stockTreeLabel.setShowLetter(true);
                beans.add(stockTreeLabel);
                beans.addAll(stockTreeList);
            }else {//没有上下游产品，只有产链关系
                RelationshipStockAutoSearch.StockTreesBean stockTreeLabel = new RelationshipStockAutoSearch.StockTreesBean();
                stockTreeLabel.setStockTree(true);
                stockTreeLabel.setShowLetter(true);
                beans.add(stockTreeLabel);
                beans.addAll(stockTreeList);
            }
        }else {//没有产链关系
            RelationshipStockAutoSearch.StockTreesBean productLabel = new RelationshipStockAutoSearch.StockTreesBean();
            productLabel.setStockTree(false);
            productLabel.setShowLetter(true);
            beans.add(productLabel);
            if(productList != null) {
                beans.addAll(productList);
            }
        }
        return beans;
    }

    private String extractQuery(RelationshipStockAutoSearch result) {
        if(result == null) {
            return null;
        }
        return result.getQuery();
    }

    @Override
    public LetterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LetterViewHolder(inflater.inflate(R.layout.relationship_stock_letter_listview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LetterViewHolder holder, int position) {
        RelationshipStockAutoSearch.StockTreesBean item = items.get(position);
        // A label row shows only letterView; any other row shows nameView and, for now, the
        // divider, which is decided again further down.
        holder.letterView.setVisibility(item.isShowLetter() ? View.VISIBLE : View.GONE);
        holder.nameView.setVisibility(item.isShowLetter() ? View.GONE : View.VISIBLE);
        holder.line.setVisibility(item.isShowLetter() ? View.GONE : View.VISIBLE);
        if(holder.letterView.getVisibility() == View.VISIBLE) {
            holder.letterView.setText(item.isStockTree() ? context.getString(R.string.relationship_stock_letter_company) : context.getString(R.string.relationship_stock_letter_product));
        }
        if(holder.nameView.getVisibility() == View.VISIBLE) {
            // Both values pass through Tool.cleanHtmlClass. Only the name gets the keyword
            // highlight; the code goes into the format string unchanged.
            String stkname = Tool.cleanHtmlClass(item.getName(), false);
            String stkcode = Tool.cleanHtmlClass(item.getStkcode(), false);
            if(TextUtils.isEmpty(stkcode)) {
                String _stkname = highlightKeyword(query, stkname);
                holder.nameView.setText(Html.fromHtml(_stkname));
            }else {
                String _stkname = highlightKeyword(query, stkname);
                String _stkcode = stkcode;
                holder.nameView.setText(Html.fromHtml(String.format(context.getString(R.string.format_report_stock_name), _stkname, _stkcode)));
            }
        }
        if(holder.letterView.getVisibility() == View.VISIBLE) {
            // The top and bottom lines appear only around labels, and the top line is dropped for
            // a label in the first position.
            holder.lineTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.lineBottom.setVisibility(View.VISIBLE);
        }else {
            holder.lineTop.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.GONE);
        }
        // A row's divider is hidden when it is a label or the next row is a label, and it is
        // always shown on the last row, even a lone label. For example, in [label, p1, p2, label,
        // t1], p1 and t1 show the line and p2 does not.
        if(position + 1 < items.size()) {
            RelationshipStockAutoSearch.StockTreesBean nextItem = items.get(position + 1);
            holder.line.setVisibility(nextItem.isShowLetter() || holder.letterView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // Only nameView is clickable, so label rows, whose nameView is gone, never report clicks.
        // The index passed on is the position at bind time.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null) {
                    itemClickListener.onLetterClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class LetterViewHolder extends RecyclerView.ViewHolder {
        TextView letterView;
        TextView nameView;
        View line;// 分割线
        View lineTop;//标签上边的线
        View lineBottom;//标签下边的线

        public LetterViewHolder(View itemView) {
            super(itemView);
            letterView = (TextView)itemView.findViewById(R.id.letter);
            nameView = (TextView)itemView.findViewById(R.id.name);
            line = itemView.findViewById(R.id.line);
            lineTop = itemView.findViewById(R.id.line_top);
            lineBottom = itemView.findViewById(R.id.line_bottom);
        }
    }

    /**
     * Empty text gives "", and an empty keyword returns the text as is. Otherwise String.replace
     * wraps every exact, case-sensitive match in a font tag, for example "stainless steel" with
     * "steel" becomes "stainless <font color='#dc4f45'>steel</font>", which Html.fromHtml then
     * renders.
     */
    private String highlightKeyword(String keyword, String text) {
        if(TextUtils.isEmpty(text)) {
            return "";
        }
        if(TextUtils.isEmpty(keyword)) {
            return text;
        }
        if(text.contains(keyword)) {
            //文本有关键字需要高亮显示
            String defaultColor = "<font color='#dc4f45'>";
            String finishColor = "</font>";
            String _keyword = defaultColor + keyword + finishColor;
            String _text = text.replace(keyword, _keyword);
            return _text;
        }else {
            return text;
        }
    }

    /**
     * Passing null turns clicks off, since onClick checks the listener before each call.
     */
    public void setOnItemClickListener(LetterClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The position is an index into getItems(), and it may point at a product row or a company
     * row.
     */
    public interface LetterClickListener {
        void onLetterClick(int position);
    }
}
