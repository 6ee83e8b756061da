// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which Maven Central does not serve.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: each item gets a row inflated from layoutResId and
 * filled by {@link #convert}. Header views sit together in one row before the items and footer
 * views in one row after them; while there are no items and an empty view is set, that view is
 * the only row. In a grid each of these rows spans the whole width.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_FOOTER = 0x10000333;
    private static final int TYPE_EMPTY = 0x10000555;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View emptyView;
    private int emptyLayoutResId;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = mutable(data);
    }

    /** Fills the row of one item. */
    protected abstract void convert(@NonNull VH holder, T item);

    /** The items; changes made to it directly show after a notify call. */
    @NonNull
    public List<T> getData() {
        return data;
    }

    /** Shows this list itself from now on (null: no items). */
    public void setNewInstance(@Nullable List<T> list) {
        data = mutable(list);
        notifyDataSetChanged();
    }

    /** Replaces the items with a copy of the list's contents (null: no items). */
    public void setList(@Nullable Collection<? extends T> list) {
        if (list != data) {
            List<T> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
            data.clear();
            data.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        boolean wasEmpty = data.isEmpty();
        data.add(item);
        notifyAdded(wasEmpty, data.size() - 1, 1);
    }

    public void addData(@NonNull Collection<? extends T> items) {
        boolean wasEmpty = data.isEmpty();
        int start = data.size();
        data.addAll(items);
        notifyAdded(wasEmpty, start, items.size());
    }

    private void notifyAdded(boolean wasEmpty, int start, int count) {
        if (wasEmpty && hasEmptyView()) {
            // the empty view row goes away and every other row comes back
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + start, count);
        }
    }

    /** 1 while header views are set (they share one row), else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** Footer views are stacked in one row, not laid out as separate rows. */
    public boolean getFooterViewAsFlow() {
        return false;
    }

    public void addHeaderView(@NonNull View view) {
        if (headerLayout == null) {
            headerLayout = stack(view.getContext());
        }
        detach(view);
        headerLayout.addView(view);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (headerLayout != null && headerLayout.getChildCount() > 0) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void addFooterView(@NonNull View view) {
        if (footerLayout == null) {
            footerLayout = stack(view.getContext());
        }
        detach(view);
        footerLayout.addView(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(@NonNull View view) {
        if (footerLayout != null && view.getParent() == footerLayout) {
            footerLayout.removeView(view);
            notifyDataSetChanged();
        }
    }

    /** The layout shown (inflated into the list) while there are no items. */
    public void setEmptyView(@LayoutRes int layoutResId) {
        emptyView = null;
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /** The view shown while there are no items. */
    public void setEmptyView(@NonNull View view) {
        emptyView = view;
        emptyLayoutResId = 0;
        notifyDataSetChanged();
    }

    public void removeEmptyView() {
        if (hasEmptyView()) {
            emptyView = null;
            emptyLayoutResId = 0;
            notifyDataSetChanged();
        }
    }

    private boolean hasEmptyView() {
        return emptyView != null || emptyLayoutResId != 0;
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && hasEmptyView();
    }

    /** The context of the RecyclerView that shows this adapter. */
    @NonNull
    public Context getContext() {
        if (recyclerView == null) {
            throw new IllegalStateException("The adapter is not attached to a RecyclerView");
        }
        return recyclerView.getContext();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // in a grid the header, footer and empty rows take the whole row; items keep their own span
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup itemSpans = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ITEM ? itemSpans.getSpanSize(position) : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return TYPE_EMPTY;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        return position - headers < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return newHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        }
        // header, footer and empty rows get a frame; the shared view is moved into it when bound
        FrameLayout frame = new FrameLayout(parent.getContext());
        int height = viewType == TYPE_EMPTY ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return newHolder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                moveInto(headerLayout, (ViewGroup) holder.itemView);
                break;
            case TYPE_FOOTER:
                moveInto(footerLayout, (ViewGroup) holder.itemView);
                break;
            case TYPE_EMPTY:
                ViewGroup frame = (ViewGroup) holder.itemView;
                if (emptyView == null) {
                    emptyView = LayoutInflater.from(frame.getContext()).inflate(emptyLayoutResId, frame, false);
                }
                moveInto(emptyView, frame);
                break;
            default:
                convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    private static void moveInto(View view, ViewGroup frame) {
        if (view.getParent() != frame) {
            detach(view);
            frame.removeAllViews();
            frame.addView(view);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static LinearLayout stack(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static <E> List<E> mutable(List<E> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        // a list that may not grow (Arrays.asList, Kotlin listOf) is copied so that items can be added
        return list instanceof ArrayList ? list : new ArrayList<>(list);
    }

    /** Makes a holder of the class the subclass names as VH (BaseViewHolder for a raw subclass). */
    @SuppressWarnings("unchecked")
    private VH newHolder(View view) {
        Class<?> holderClass = holderClass();
        try {
            return (VH) holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName() + "(View)", e);
        }
    }

    private Class<?> holderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseQuickAdapter.class) {
                Type vh = ((ParameterizedType) type).getActualTypeArguments()[1];
                if (vh instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) vh)) {
                    return (Class<?>) vh;
                }
                break;
            }
        }
        return BaseViewHolder.class;
    }
}
