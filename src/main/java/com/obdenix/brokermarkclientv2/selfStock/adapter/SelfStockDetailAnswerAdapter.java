/*
 * Shows question-and-answer entries for a stock as RecyclerView rows, each with the question, the
 * answer and the day it was created. The question and answer lines are built from format string
 * resources on the activity, which also inflates the rows. setItems swaps the list and redraws all
 * rows. Rows have no click handling.
 */
package com.obdenix.brokermarkclientv2.selfStock.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailAnswer;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.ArrayList;

/**
 * 投研互动
 */
public class SelfStockDetailAnswerAdapter extends RecyclerView.Adapter<SelfStockDetailAnswerAdapter.AnswerViewHolder> {

    /**
     * Used both as the inflater source and to load the question and answer format resources.
     */
    private Activity activity;
    private ArrayList<SelfStockDetailAnswer.InvestorListBean> items;

    public SelfStockDetailAnswerAdapter(Activity activity, ArrayList<SelfStockDetailAnswer.InvestorListBean> items) {
        this.items = items;
        this.activity = activity;
    }

    public void setItems(ArrayList<SelfStockDetailAnswer.InvestorListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_self_stock_detail_answer_v2, parent, false);
        return new AnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, final int position) {
        SelfStockDetailAnswer.InvestorListBean bean = items.get(position);
        // The title fills the question format resource and view_point fills the answer one; each
        // passes through Tool.instance().getString before formatting.
        holder.questionView.setText(String.format(activity.getString(R.string.self_stock_detail_question), Tool.instance().getString(bean.getTitle())));
        holder.answerView.setText(String.format(activity.getString(R.string.self_stock_detail_answer), Tool.instance().getString(bean.getView_point())));
        // Always year, month and day only, with no time-of-day branch as the other lists have.
        holder.answerTimeView.setText(DateUtils.formatDate(bean.getCreateat(), "yyyy年MM月dd日"));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be created before data arrives.
        return items == null ? 0 : items.size();
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder {
        TextView questionView;
        TextView answerView;
        TextView answerTimeView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            questionView = (TextView) itemView.findViewById(R.id.tv_question);
            answerView = (TextView) itemView.findViewById(R.id.tv_answer);
            answerTimeView = (TextView) itemView.findViewById(R.id.tv_answer_time);
            itemView.setTag(this);
        }
    }
}
