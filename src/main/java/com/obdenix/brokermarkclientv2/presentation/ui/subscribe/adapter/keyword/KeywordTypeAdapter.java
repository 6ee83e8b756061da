/*
 * Shows a list of CommonBean rows. Each row has the bean's name after Tool.cleanString and a
 * toggle checked from the bean's isSelected flag. The toggle itself is not clickable, so taps land
 * on the row and are passed to OnTypeItemClickListener with the row position. The adapter never
 * changes isSelected itself. A tap therefore changes the toggle only after the bean changes and
 * the row is bound again, for example through setItems.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.keyword;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener.OnTypeItemClickListener;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.List;

public class KeywordTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CommonBean> items;
    private Context context;
    private OnTypeItemClickListener typeClickListener;

    public KeywordTypeAdapter(Context context, List<CommonBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the given reference instead of a copy and redraws every row, so it is the way to show
     * changed selections.
     */
    public void setItems(List<CommonBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnTypeItemClickListener(OnTypeItemClickListener listener) {
        this.typeClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((KeywordViewHolder) holder, position);
    }

    public KeywordViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.self_subscribe_keyword_type_list_item, parent,
                false);
        return new KeywordViewHolder(view);
    }

    public void bindItem(KeywordViewHolder holder, int position) {
        // The position is copied to a final local so the anonymous listener can capture it for
        // this binding.
        final int finalPosition = position;
        final CommonBean bean = items.get(finalPosition);
        holder.nameView.setText(Tool.getInstance().cleanString(bean.getName()));
        holder.toggleButton.setChecked(bean.isSelected());
        // With the toggle not clickable, the touch falls through to the row's listener, and the
        // checked state always follows bean.isSelected.
        holder.toggleButton.setClickable(false);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeClickListener != null) {
                    typeClickListener.onTypeItemClick(finalPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, but bindItem itself expects a non-null list.
        return items == null ? 0 : items.size();
    }

    static class KeywordViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ToggleButton toggleButton;

        KeywordViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            toggleButton = (ToggleButton) itemView.findViewById(R.id.toggle);
        }
    }
}
