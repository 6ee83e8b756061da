/*
 * Draws question-and-answer results as RecyclerView rows. The list reference comes from the
 * constructor or from setItems, and it is read on every count and bind, so the owner must notify
 * the adapter after changing it. Each row is inflated from one layout; ViewHolder looks up its
 * four text views once, and bindItem fills them.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.question.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.statistics.AnswerQuestionResult;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.List;

public class AnswerQuestionAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list itself, read live by getItemCount and bindItem.
     */
    private List<AnswerQuestionResult> items;

    public AnswerQuestionAdapter(Context context, List<AnswerQuestionResult> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only produces this class's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        bindItem(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.answer_question_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stock name, question and answer pass through Tool.cleanString. updateDate is formatted as
     * year, month and day with Chinese unit characters, followed by 24-hour time.
     */
    public void bindItem(ViewHolder holder, int position) {
        if (items != null && items.get(position) != null) {
            holder.stkNameText.setText(Tool.getInstance().cleanString(items.get(position).stkName));
            holder.answerTimeText.setText(DateUtils.formatDate(items.get(position).updateDate,"yyyy年MM月dd日 HH:mm"));
            holder.questionText.setText(Tool.getInstance().cleanString(items.get(position).question));
            holder.answerText.setText(Tool.getInstance().cleanString(items.get(position).answer));
        }
    }

    /**
     * Only swaps the reference and sends no notification, so callers follow it with
     * notifyDataSetChanged, as AnswerQuestionActivity does.
     */
    public void setItems(List<AnswerQuestionResult> items) {
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView stkNameText;
        private TextView answerTimeText;
        private TextView questionText;
        private TextView answerText;
        /**
         * The views are found once per holder and reused on every rebind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            stkNameText = (TextView) itemView.findViewById(R.id.stk_name_question);
            answerTimeText = (TextView) itemView.findViewById(R.id.answer_time);
            questionText = (TextView) itemView.findViewById(R.id.questionTv);
            answerText = (TextView) itemView.findViewById(R.id.answerTv);
        }
    }

}
