package com.obdenix.brokermarkclientv2.overseaspoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.app.zhiqiu.R;

import java.util.List;

/**
 * Grid of the open-information types (overseas-point type filter).
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeHolder> {

    public interface OnTypeItemClickListener {
        void onTypeItemClick(int position);
    }

    private final LayoutInflater inflater;
    private List<String> types;
    private OnTypeItemClickListener listener;

    public TypeAdapter(Context context, List<String> types) {
        this.inflater = LayoutInflater.from(context);
        this.types = types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    public void setOnTypeItemClickListener(OnTypeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(inflater.inflate(R.layout.industry_plate_view, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        holder.name.setText(types.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTypeItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TypeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_plate_name);
        }
    }
}
