package com.obdenix.brokermarkclientv2.widget.swiperecyclerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of a {@link SwipeMenuRecyclerView}. Subclasses make the row content in
 * {@link #onCreateContentView} and the holder in {@link #onCompatCreateViewHolder}; the holder's
 * itemView is the content wrapped with the menus the list's {@link SwipeMenuCreator} gives for the
 * view type (the bare content when there are none).
 */
public abstract class SwipeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType);

    void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
    }

    void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (swipeMenuCreator == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        Context context = parent.getContext();
        SwipeMenu leftMenu = new SwipeMenu(context, viewType);
        SwipeMenu rightMenu = new SwipeMenu(context, viewType);
        swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        if (!leftMenu.hasMenuItems() && !rightMenu.hasMenuItems()) {
            return onCompatCreateViewHolder(content, viewType);
        }
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        View[] menuViews = new View[2];
        SwipeMenuLayout[] row = new SwipeMenuLayout[1];
        menuViews[0] = leftMenu.hasMenuItems() ? menuView(context, leftMenu, row, SwipeMenuRecyclerView.LEFT_DIRECTION) : null;
        menuViews[1] = rightMenu.hasMenuItems() ? menuView(context, rightMenu, row, SwipeMenuRecyclerView.RIGHT_DIRECTION) : null;
        row[0] = new SwipeMenuLayout(context, content, menuViews[0], menuViews[1]);
        row[0].setLayoutParams(new RecyclerView.LayoutParams(
                contentParams == null ? ViewGroup.LayoutParams.MATCH_PARENT : contentParams.width,
                contentParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentParams.height));
        return onCompatCreateViewHolder(row[0], viewType);
    }

    private View menuView(Context context, SwipeMenu menu, final SwipeMenuLayout[] row, final int direction) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setBackgroundColor(item.getBackgroundColor());
            cell.setText(item.getText());
            cell.setTextColor(item.getTextColor());
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.getWidth(), item.getHeight());
            params.gravity = Gravity.CENTER_VERTICAL;
            layout.addView(cell, params);
            final int menuPosition = i;
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwipeMenuLayout swipeRow = row[0];
                    if (swipeMenuItemClickListener == null || !(swipeRow.getParent() instanceof RecyclerView)) {
                        return;
                    }
                    int position = ((RecyclerView) swipeRow.getParent()).getChildAdapterPosition(swipeRow);
                    if (position != RecyclerView.NO_POSITION) {
                        swipeMenuItemClickListener.onItemClick(swipeRow, position, menuPosition, direction);
                    }
                }
            });
        }
        return layout;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).closeMenuNow();
        }
    }
}
