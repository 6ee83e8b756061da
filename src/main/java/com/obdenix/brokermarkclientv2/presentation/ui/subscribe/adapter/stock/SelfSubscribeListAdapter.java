/*
 * Fills a list in which each row is a plain container holding a newly built
 * SelfSubscribeCommonItemView. When addItemView is set, row 0 holds that view and item i sits at
 * row i + 1, so the count is the item count plus one. Before each item is bound, its resId is set
 * to -1 and its edit flag to the adapter's editable value. The shared click listener is passed on
 * to each item view.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeType;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener.OnSelfSubscribeItemClickListener;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view.SelfSubscribeCommonItemAddView;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view.SelfSubscribeCommonItemView;

import java.util.List;

public class SelfSubscribeListAdapter<T extends SelfSubscribeType> extends RecyclerView.Adapter<RecyclerView
        .ViewHolder> {
    private List<T> items;
    private Context context;
    /**
     * Copied onto each item as its edit flag every time that item is bound.
     */
    private boolean editable;
    private OnSelfSubscribeItemClickListener itemClickListener;
    /**
     * An optional leading row; when it is non-null, every item is shifted down one position.
     */
    private SelfSubscribeCommonItemAddView<T> addItemView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.self_subscribe_child_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindItem(ViewHolder holder, int position) {
        // The top line shows only on row 0, whether that row is the add view or the first item.
        holder.lineView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Clearing the container first keeps a recycled row from also holding the view it showed
        // before.
        holder.container.removeAllViews();
        // with an add view, the first row is the add view and the items are shifted by one
        if (addItemView != null) {
            if (position == 0) {
                holder.container.addView(addItemView);
            } else {
                // The null check and the add each call createItemView, so two views are built and
                // only the second is added. With the add view present, row 3 shows item 2.
                if (createItemView(position - 1) != null) {
                    holder.container.addView(createItemView(position - 1));
                }
            }
        } else {
            if (createItemView(position) != null) {
                holder.container.addView(createItemView(position));
            }
        }
    }

    @Nullable
    private SelfSubscribeCommonItemView<SelfSubscribeType> createItemView(final int finalPosition) {
        if (context == null) {
            return null;
        }
        if (items == null || items.size() == 0) {
            return null;
        }
        if (finalPosition < 0 || finalPosition >= items.size()) {
            return null;
        }
        SelfSubscribeType item = items.get(finalPosition);
        // Writes into the list's own item before bind, so the view reads resId -1 and the current
        // edit flag.
        item.setResId(-1);
        item.setEdit(editable);
        SelfSubscribeCommonItemView<SelfSubscribeType> itemView = new SelfSubscribeCommonItemView<>(context);
        itemView.setOnItemClickListener(itemClickListener);
        itemView.bind(item, finalPosition);
        // Every item except the last shows its bottom line; with 3 items, indexes 0 and 1 show it
        // and index 2 does not.
        itemView.setLineViewVisible(finalPosition < (items.size() - 1) ? true : false);
        return itemView;
    }

    @Override
    public int getItemCount() {
        // For example, 4 items plus the add view give 5 rows, and a null list with the add view
        // gives 1.
        return (items == null ? 0 : items.size()) + (addItemView == null ? 0 : 1);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View lineView;
        private ViewGroup container;

        public ViewHolder(View view) {
            super(view);
            lineView = view.findViewById(R.id.line_view);
            container = (ViewGroup) view.findViewById(R.id.view_container);
        }
    }
}
