/*
 * Binds one list that shows hot analysts first and search results after them, both in the same row
 * layout. Positions below hotAnalysts.size() read hotAnalysts; later positions read searchAnalysts
 * at the position minus that size. A hot row's follow state comes from the bean's isSub flag. A
 * search row's follow state comes from whether attentionIds holds its id as a string. Row and
 * button taps go to OnItemViewClickListener as an index within the row's own list, a flag naming
 * that list, and the follow state stored in the button's tag. updateData swaps all three lists and
 * rebinds every row.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.analyst.HotAnalyst;
import com.obdenix.brokermarkclient.data.model.analyst.SearchAnalyst;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.RoundTransformation;
import com.obdenix.brokermarkclientv2.utils.img.ImgeFactory;

import java.util.List;

public class AnalystViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HotAnalyst.ObjectBean.MostReadBean> hotAnalysts;
    private List<SearchAnalyst.AnalystsBean> searchAnalysts;
    /**
     * Ids of followed analysts as strings; a search row matches when String.valueOf(its numeric
     * id) is in this list.
     */
    private List<String> attentionIds;
    /**
     * Optional; while it is null, taps on rows and buttons do nothing.
     */
    private OnItemViewClickListener itemClickListener;
    private LayoutInflater inflater;

    public AnalystViewAdapter(Context context, List<HotAnalyst.ObjectBean.MostReadBean> hotAnalysts, List<SearchAnalyst.AnalystsBean> searchAnalysts, List<String> attentionIds) {
        this.context = context;
        this.hotAnalysts = hotAnalysts;
        this.searchAnalysts = searchAnalysts;
        this.attentionIds = attentionIds;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given references rather than copies and calls notifyDataSetChanged, so every
     * visible row is bound again.
     */
    public void updateData(List<HotAnalyst.ObjectBean.MostReadBean> hotAnalysts, List<SearchAnalyst.AnalystsBean> searchAnalysts, List<String> attentionIds) {
        this.hotAnalysts = hotAnalysts;
        this.searchAnalysts = searchAnalysts;
        this.attentionIds = attentionIds;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AnalystViewHolder) holder, position);
    }

    /**
     * Every row uses the same layout and holder, so viewType is ignored.
     */
    public AnalystViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_analyst_attention, parent, false);
        AnalystViewHolder viewHolder = new AnalystViewHolder(view);
        return viewHolder;
    }

    public void bindItem(AnalystViewHolder holder, final int position) {
        if (hotAnalysts != null && position >= 0 && position < hotAnalysts.size()) {
            HotAnalyst.ObjectBean.MostReadBean hotAnalyst = hotAnalysts.get(position);
            // The divider is hidden on the first row of each section, so neither group starts with
            // a top line.
            if (position == 0) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            // The tag records the state the button shows, so the click listener can report it
            // without looking at the bean again.
            if (hotAnalyst.isSub()) {
                holder.subscribeButton.setSelected(true);
                holder.subscribeButton.setText(context.getResources().getString(R.string.attention));
                holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.subscribeButton.setTag(true);
            } else {
                holder.subscribeButton.setSelected(false);
                holder.subscribeButton.setText(context.getResources().getString(R.string.un_attention));
                holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.subscribe_color));
                holder.subscribeButton.setTag(false);
            }
            holder.nameView.setText(hotAnalyst.getANALYSTNAME());
            holder.brokerView.setText(hotAnalyst.getBROKERNAME());
            // The portrait URL is the base URL plus id plus ".gif"; for example, id 123 gives
            // analystImageUrl + "123.gif".
            final String analystHeaderUrl = HttpValues.analystImageUrl + hotAnalyst.getANALYSTID() + ".gif";
            ImgeFactory.getInstance().createLoader().loadCircleImage(context, analystHeaderUrl, holder.portraitView);

            // Listeners are replaced on every bind and capture this row's position, so a recycled
            // holder never reports an earlier row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, true);
                    }
                }
            });
            holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the state shown before the tap; the adapter does not flip it, so
                        // the button changes only after new data is bound.
                        itemClickListener.onItemSubscribeClick(position, true, (Boolean) v.getTag());
                    }
                }
            });
        } else if (position >= (hotAnalysts == null ? 0 : hotAnalysts.size())) {
            // positions after the hot analysts belong to the search results
            int index = position - (hotAnalysts == null ? 0 : hotAnalysts.size());
            // With 3 hot analysts, adapter position 5 reads searchAnalysts index 2.
            final SearchAnalyst.AnalystsBean searchAnalyst = searchAnalysts.get(index);
            // With no hot analysts this is position 0; otherwise it is the first row after the hot
            // section.
            if (position == (hotAnalysts == null ? 0 : hotAnalysts.size())) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            // attentionIds must be non-null whenever search rows are bound.
            if (attentionIds.contains(String.valueOf(searchAnalyst.getId()))) {
                holder.subscribeButton.setSelected(true);
                holder.subscribeButton.setText(context.getResources().getString(R.string.attention));
                holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.subscribeButton.setTag(true);
            } else {
                holder.subscribeButton.setSelected(false);
                holder.subscribeButton.setText(context.getResources().getString(R.string.un_attention));
                holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.subscribe_color));
                holder.subscribeButton.setTag(false);
            }
            holder.nameView.setText(searchAnalyst.getName());
            holder.brokerView.setText(searchAnalyst.getBrokerName());

            final String analystHeaderIconUrl = HttpValues.analystImageUrl + searchAnalyst.getId() + ".gif";
            ImgeFactory.getInstance().createLoader().loadCircleImage(context, analystHeaderIconUrl, holder.portraitView);
            // Glide also loads the same URL into the portrait, with the default circle head as
            // placeholder and error image and a round transform.
            Glide.with(context).load(analystHeaderIconUrl).placeholder(R.drawable.default_circle_head).error(R.drawable.default_circle_head).transform
                    (new RoundTransformation(context, 90)).into(holder.portraitView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Passes the index within searchAnalysts, not the adapter position,
                        // together with false to mark a search row.
                        itemClickListener.onItemClick(index, false);
                    }
                }
            });
            holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemSubscribeClick(index, false, (Boolean) v.getTag());
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // For example, 3 hot and 4 search analysts give 7 rows. When hotAnalysts is non-null,
        // searchAnalysts is read directly and must be non-null too.
        return hotAnalysts == null ? searchAnalysts == null ? 0 : searchAnalysts.size() : hotAnalysts.size() +
                searchAnalysts.size();
    }

    public static class AnalystViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView brokerView;
        TextView categoryView;
        TextView subscribeButton;
        ImageView portraitView;
        View dividerView;

        public AnalystViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.contact_item_title);
            brokerView = (TextView) view.findViewById(R.id.contact_realname_title);
            categoryView = (TextView) view.findViewById(R.id.contact_category_title);
            subscribeButton = (TextView) view.findViewById(R.id.tv_subscribe);
            portraitView = (ImageView) view.findViewById(R.id.contact_portrait);
            dividerView = view.findViewById(R.id.contact_divider);
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The position is an index within the list named by isHotAnalyst; isAttention is the follow
     * state shown at the moment of the tap.
     */
    public interface OnItemViewClickListener {
        void onItemClick(int position, boolean isHotAnalyst);

        void onItemSubscribeClick(int position, boolean isHotAnalyst, boolean isAttention);
    }
}
