/*
 * Lays out performance-estimate results as table columns, one EstimateResult per adapter item. The
 * first EstimateItem of each result fills the header area (topText plus valueText). Each later
 * item becomes a TextView row created at bind time and added to container. The constructor
 * computes one column width from the screen width and the result count. bindHolder gives position
 * 0 twice that width and left alignment, and every other position one width and right alignment. A
 * pre-report header forwards clicks to the listener set through setOnPreReportClickListener.
 */
package com.obdenix.brokermarkclientv2.kyb.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.kanyanbao.EstimateResult;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

import java.util.List;

/**
 * 业绩预测 Adapter
 */
public class EstimateAdapter extends RecyclerView.Adapter<EstimateAdapter.ViewHolder> {

    private Context context;
    private List<EstimateResult> results;
    private LayoutInflater inflater;
    private PreReportClickListener preReportListener;
    private boolean minHeightEnabled = false;
    /**
     * Column width in pixels. It stays 0 when the list is null or empty, and only the constructor
     * sets it, so it is not recomputed if the list later changes size.
     */
    private int itemWidth = 0;

    public EstimateAdapter(Context context, List<EstimateResult> results, boolean minHeightEnabled) {
        this.context = context;
        this.results = results;
        this.minHeightEnabled = minHeightEnabled;
        inflater = LayoutInflater.from(context);
        if (results != null && results.size() > 0) {
            int width = ControlsUtils.getScreenWidth(context) - ControlsUtils.dpToPx(context, 10) * 2;
            // The usable width is split into results.size() + 1 shares because position 0 takes
            // two shares. Example: a 1080px screen where dpToPx(10) yields 30 gives 1080 - 60 =
            // 1020; with 5 results that is 1020 / 6 = 170, plus 1 = 171.
            itemWidth = width / (results.size() + 1) + 1;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the parent is passed so the root's layout params are
        // resolved against it.
        View itemView = inflater.inflate(R.layout.item_estimate, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        EstimateResult estimateResult = results.get(position);
        // A recycled holder still carries the rows added at its previous binding; without this
        // clear the rows would accumulate.
        holder.container.removeAllViews();
        // Both branches set the minimum height, so a recycled holder never keeps the value from
        // another binding.
        if (minHeightEnabled) {
            holder.topContainer.setMinimumHeight(ControlsUtils.dpToPx(context, 50));
        } else {
            holder.topContainer.setMinimumHeight(0);
        }
        List<EstimateResult.EstimateItem> estimateItems = estimateResult.getList();

        for (int item = 0; item < estimateItems.size(); item++) {
            final EstimateResult.EstimateItem estimateItem = estimateItems.get(item);
            // Only the first item feeds the header and valueText; every later item becomes a row
            // below it.
            if (item == 0) {
                String title = Tool.getInstance().cleanString(estimateItem.getClassifyTitle());
                if (!TextUtils.isEmpty(title)) {
                    holder.topContainer.setMinimumWidth(itemWidth);
                    holder.topContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    holder.topText.setText(title);
                    holder.topText.setVisibility(View.VISIBLE);
                    // Pre-report titles are enabled with a click listener. Other titles are
                    // disabled, so a listener left on a recycled holder from a pre-report binding
                    // does not fire.
                    if (estimateItem.isPreReport()) {
                        holder.topText.setTextColor(Color.parseColor("#894c4c"));
                        holder.topText.setEnabled(true);
                        holder.topText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener field is read at click time, so a listener
                                // registered after binding still gets the click.
                                if (preReportListener != null) {
                                    preReportListener.onPreReportClick();
                                }
                            }
                        });
                    } else {
                        holder.topContainer.setMinimumWidth(itemWidth);
                        holder.topText.setTextColor(context.getResources().getColor(R.color.black3));
                        holder.topText.setEnabled(false);
                    }

                } else {
                    // With no title, position 0 takes two shares, aligns left and drops the text
                    // from layout.
                    if (position == 0) {
                        holder.topContainer.setMinimumWidth(itemWidth * 2);
                        holder.topContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        holder.topText.setVisibility(View.GONE);
                    } else {
                        holder.topContainer.setMinimumWidth(itemWidth);
                        if (estimateItem.isHasTop()) {
                            // The text is set but left INVISIBLE, which, unlike GONE, still
                            // reserves the space the text measures to.
                            holder.topText.setText("本次报告");
                            holder.topContainer.setGravity(Gravity.RIGHT);
                            holder.topText.setVisibility(View.INVISIBLE);
                        } else {
                            holder.topText.setVisibility(View.GONE);
                            holder.topContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }
                    }
                }

                holder.valueText.setText(Tool.getInstance().cleanString(estimateItem.getValue()));
                holder.valueText.setTextColor(context.getResources().getColor(R.color.black3));
            } else {
                TextView textV = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textV.setLayoutParams(layoutParams);
                textV.setPadding(ControlsUtils.dpToPx(context, 5), ControlsUtils.dpToPx(context, 5),
                        ControlsUtils.dpToPx(context, 5), ControlsUtils.dpToPx(context, 5));
                textV.setTextSize(13);
                // The row container gets the same per-position width and alignment rule as the
                // header: two shares and left for position 0, otherwise one share and right.
                if (position == 0) {
                    holder.container.setMinimumWidth(itemWidth * 2);
                    textV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    holder.container.setMinimumWidth(itemWidth);
                    textV.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }

                if (estimateItem.isPreReport()) {
                    textV.setTextColor(Color.parseColor("#7D7D7D"));
                } else {
                    textV.setTextColor(context.getResources().getColor(R.color.black3));
                }
                // Rows alternate backgrounds by item index: 2, 4, … use white_pressed and 1, 3, …
                // use white. Index 0 never reaches this branch.
                if (item % 2 == 0) {
                    textV.setBackgroundColor(context.getResources().getColor(R.color.white_pressed));
                } else {
                    textV.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                StringBuilder estimateStr = new StringBuilder();
                String value = Tool.getInstance().cleanString(estimateItem.getValue());
                estimateStr.append(value);

                String arrow = Tool.getInstance().cleanString(estimateItem.getArrow());
                // The four &nbsp; spacers go in only when a value precedes the arrow. A lone arrow
                // gets no leading gap.
                if (!TextUtils.isEmpty(arrow)) {
                    if (!TextUtils.isEmpty(estimateStr)) {
                        estimateStr.append("&nbsp;");
                        estimateStr.append("&nbsp;");
                        estimateStr.append("&nbsp;");
                        estimateStr.append("&nbsp;");
                    }
                    estimateStr.append(arrow);
                }
                // The arrow is drawn with the icon font. Html.fromHtml turns the &nbsp; entities
                // into spaces.
                TypefaceHelper.getInstance().setTypeface(textV, "iconfont.ttf");
                textV.setText(Html.fromHtml(estimateStr.toString()));
                holder.container.addView(textV);
            }
        }
    }


    /**
     * Looks up the four views once per inflated row. The casts require item_estimate to declare
     * these ids with these view types.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private LinearLayout topContainer;
        private TextView topText;
        private TextView valueText;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.estimate_container);
            topContainer = (LinearLayout) itemView.findViewById(R.id.top_container);
            topText = (TextView) itemView.findViewById(R.id.tv_top);
            valueText = (TextView) itemView.findViewById(R.id.tv_value);
        }

    }

    /**
     * 点击预报告回调
     */
    public interface PreReportClickListener {
        void onPreReportClick();
    }

    /**
     * Can be set before or after binding, because clicks read the field only when they happen.
     */
    public void setOnPreReportClickListener(PreReportClickListener listener) {
        this.preReportListener = listener;
    }
}
