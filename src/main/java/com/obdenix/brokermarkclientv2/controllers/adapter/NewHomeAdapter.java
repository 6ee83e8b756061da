/*
 * Renders a RecyclerView list of home-page reports, binding each NewHomePage.ReportsBean into an
 * ItemViewHolder inflated from item_home_layout. onCreateViewHolder and onBindViewHolder pass
 * straight to createItemViewHolder and bindItemViewHolder. The bind step fills the image, title,
 * content, type badges, time, source and entity tags, and the cleaned report type string decides
 * the text and colors. Tags go into one of two FlowLayouts according to an isTimeLine value, which
 * the first bind measures and writes back onto the bean. Row taps go to the HomeItemClickListener.
 * The delete view opens one shared HomeFeedbackInfoDialog, and its confirm callback reports the
 * last clicked position and the selected reasons to that listener.
 */
package com.obdenix.brokermarkclientv2.controllers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonEntityBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.index.NewHomePage;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.CustomTagHandler;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.FlowLayout;
import com.obdenix.brokermarkclientv2.widget.HomeFeedbackInfoDialog;

import java.util.List;

/**
 * The adapter is its own OnConfirmClickListener: showFeedbackDialog registers it on the dialog, so
 * onConfirmClick below receives the dialog's confirm.
 */
public class NewHomeAdapter extends RecyclerView.Adapter implements HomeFeedbackInfoDialog.OnConfirmClickListener {
    private Context context;
    /**
     * Held by reference, not copied. getItemCount treats null as an empty list, and updateReports
     * replaces the whole list.
     */
    private List<NewHomePage.ReportsBean> reports;
    private HomeItemClickListener itemClickListener;
    private Tool.OnDownloadListener downloadListener;
    private ImageLoader imageLoader;
    /**
     * Created on the first delete tap and then reused for every row.
     */
    private HomeFeedbackInfoDialog feedbackDialog;
    /**
     * Position of the row whose delete view was tapped most recently. onConfirmClick reads it, so
     * only the latest tap counts.
     */
    private int clickedPosition;
    /**
     * Built once from the context and reused both for rows and for the event-type badge views
     * added during binding.
     */
    private LayoutInflater inflater;

    /**
     * The download listener is passed only to Tool.addLinkClickSpans for EVENT titles. The item
     * click listener is set separately and may stay null.
     */
    public NewHomeAdapter(Context context, List<NewHomePage.ReportsBean> reports, Tool.OnDownloadListener downloadListener) {
        this.context = context;
        this.reports = reports;
        this.downloadListener = downloadListener;
        imageLoader = new ImageLoader(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only holder factory here; there is a
        // single row kind.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used, since every row has the same layout.
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Swaps the list and redraws every row through notifyDataSetChanged, with no per-item change
     * events.
     */
    public void updateReports(List<NewHomePage.ReportsBean> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    public void setOnHomeItemClickListener(HomeItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View inflate = inflater.inflate(R.layout.item_home_layout, parent, false);
        return new ItemViewHolder(inflate);
    }

    /**
     * Holders are recycled, so every view touched below is reset on each bind: visibility, text
     * color, link mask, movement method and child views. Otherwise a row would show leftovers from
     * the report bound before it. The listeners at the end capture the position passed in at bind
     * time.
     */
    public void bindItemViewHolder(final ItemViewHolder holder, int position) {
        final NewHomePage.ReportsBean bean = reports.get(position);
        // The cleaned type is the switch key for the title and content layout. It also picks the
        // badge text and background, and decides whether the EVENT-only stock and index tags are
        // built.
        final String type = Tool.getInstance().cleanString(bean.getType());

        // The delete view shows an iconfont glyph from R.string.closeLive and is set to GONE on
        // every bind.
        TypefaceHelper.getInstance().setTypeface(holder.delete, "iconfont.ttf");
        holder.delete.setText(context.getResources().getString(R.string.closeLive));
        holder.delete.setVisibility(View.GONE);

        // An empty pic hides the image. Otherwise Tool.getImageUrl builds the URL from the type
        // and the bean.
        if (TextUtils.isEmpty(bean.getPic())) {
            holder.image.setVisibility(View.GONE);
        } else {
            imageLoader.display(Tool.getImageUrl(type, bean), holder.image, true);
            holder.image.setVisibility(View.VISIBLE);
        }
        // A READ_LOG above 0 marks the report as read and selects read_color; 0 or less selects
        // unread_color.
        if (bean.getREAD_LOG() > 0) {
            holder.title.setTextColor(context.getResources().getColor(R.color.read_color));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.unread_color));
        }

        // 主标题
        holder.title.setAutoLinkMask(0);
        // Only the EVENT branch turns links on. Clearing the mask and movement method first stops
        // a recycled EVENT holder from keeping clickable links on a row of another type.
        holder.title.setMovementMethod(null);
        // Title line limits depend on the type, and are applied before the text is set.
        ControlsUtils.limitTitleLines(holder.title, type);
        // EVENT gets a linked title plus plain event content. CJCAST gets two HTML texts that
        // differ only in the buildDetailText flags. Every other type gets a title only, and its
        // content is hidden.
        switch (type) {
            case "EVENT":
                // 大事件
                holder.title.setAutoLinkMask(Linkify.WEB_URLS);
                // The detail HTML is built with the EVENT-only flag set, then parsed with
                // CustomTagHandler. addLinkClickSpans then adds click spans that use
                // downloadListener.
                holder.title.setText(Tool.getInstance().addLinkClickSpans(Html.fromHtml(Tool.getInstance().buildDetailText(context, bean, bean.isHotNews(), false, false, true, false), null,
                        new CustomTagHandler(context, null)), bean, downloadListener));
                // Visibility is checked on the text the TextView actually holds after parsing, so
                // HTML that parses to nothing hides the title.
                holder.title.setVisibility(TextUtils.isEmpty(holder.title.getText()) ? View.GONE : View.VISIBLE);
                holder.title.setMovementMethod(LinkMovementMethod.getInstance());
                // setMovementMethod makes a TextView focusable, so focus is switched off again
                // afterwards. Swapping these two lines would leave the title focusable.
                holder.title.setFocusable(false);
                holder.content.setText(Tool.getEventContent(bean));
                // The same Tool.getEventContent result is set as text and decides visibility.
                holder.content.setVisibility(TextUtils.isEmpty(Tool.getEventContent(bean)) ? View.GONE : View.VISIBLE);
                break;
            case "CJCAST":
                holder.title.setText(Html.fromHtml(Tool.getInstance().buildDetailText(context, bean, bean.isHotNews(), true, false, false, false), null,
                        new CustomTagHandler(context, null)));
                holder.title.setVisibility(TextUtils.isEmpty(holder.title.getText()) ? View.GONE : View.VISIBLE);
                holder.content.setText(Html.fromHtml(Tool.getInstance().buildDetailText(context, bean, bean.isHotNews(), false, false, false, false), null,
                        new CustomTagHandler(context, null)));
                // Visibility comes from Tool.getCastContent(bean), not from the HTML text shown.
                holder.content.setVisibility(TextUtils.isEmpty(Tool.getCastContent(bean)) ? View.GONE : View.VISIBLE);
                break;
            default:
                holder.title.setText(Html.fromHtml(Tool.getInstance().buildDetailText(context, bean, bean.isHotNews(), true, false, false, false), null,
                        new CustomTagHandler(context, null)));
                holder.title.setVisibility(TextUtils.isEmpty(holder.title.getText()) ? View.GONE : View.VISIBLE);
                // Types other than EVENT and CJCAST never show content.
                holder.content.setVisibility(View.GONE);
                break;
        }

        // 大事件类型icon
        Integer eventType = bean.getEvent_type_new();
        // Badges are added as children each time, so the container is emptied first, or a recycled
        // row would pile them up.
        holder.typeContainer.removeAllViews();
        List<CommonEsBean.EventTypeMergerBean> eventMerge = bean.getEvent_type_merger();
        // A non-empty merged event-type list wins over the single type badge. Each entry gets its
        // own inflated label, and holder.type is hidden.
        if (null != eventMerge && 0 != eventMerge.size()) {
            holder.type.setVisibility(View.GONE);
            for (CommonEsBean.EventTypeMergerBean eventTypeMergerBean : eventMerge) {
                View labelView = inflater.inflate(R.layout.item_consensus_type, null);
                TextView labelTV = labelView.findViewById(R.id.tv_type);
                labelTV.setText(Tool.getInstance().cleanString(eventTypeMergerBean.getName()));
                // Color.parseColor throws on a malformed or missing color string. The catch falls
                // back to white text so one bad entry does not break the bind.
                try {
                    labelTV.setTextColor(Color.parseColor(eventTypeMergerBean.getFont_color()));
                } catch (Exception e) {
                    labelTV.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // Only a GradientDrawable background is recolored. mutate gives this label its own
                // drawable state, so setColor does not also repaint other views built from the
                // same resource. Gray #999999 is the fallback for a color that fails to parse.
                Drawable typeBackground = labelTV.getBackground();
                if (typeBackground instanceof GradientDrawable) {
                    typeBackground = typeBackground.mutate();
                    try {
                        ((GradientDrawable) typeBackground).setColor(Color.parseColor(eventTypeMergerBean.getColor()));
                    } catch (Exception e) {
                        ((GradientDrawable) typeBackground).setColor(Color.parseColor("#999999"));
                    }
                }
                holder.typeContainer.addView(labelView);
            }
            holder.typeContainer.setVisibility(View.VISIBLE);
        } else {
            // No merged types, so there is at most one badge. It is hidden when Tool.getTypeTitle
            // returns empty for this type and eventType.
            holder.typeContainer.setVisibility(View.GONE);
            if (TextUtils.isEmpty(Tool.getTypeTitle(context, type, eventType))) {
                holder.type.setVisibility(View.GONE);
            } else {
                // A CJAUTONEWS report whose websitetype equals the title_official_default string
                // takes the OFFICIAL title and background instead of its own type's.
                if ("CJAUTONEWS".equals(type) && context.getString(R.string.title_official_default).equals(bean.getWebsitetype())) {
                    holder.type.setText(Tool.getTypeTitle(context, "OFFICIAL", eventType));
                    holder.type.setBackgroundResource(Tool.getTypeBackground("OFFICIAL", bean.getSub_type(), eventType));
                } else {
                    holder.type.setText(Tool.getTypeTitle(context, type, eventType));
                    holder.type.setBackgroundResource(Tool.getTypeBackground(type, bean.getSub_type(), eventType));
                }
                holder.type.setVisibility(View.VISIBLE);
            }
        }

        // 时间和来源
        holder.time.setText(DateUtils.formatDate(bean.getCreateat(), "yyyy年MM月dd日 HH:mm"));
        holder.source.setText(Html.fromHtml(Tool.getInstance().buildSubtitle(context, type, bean, false)));

        // 标签
        holder.labelContainer.removeAllViews();
        // Both label containers are emptied, since tags are re-added on every bind.
        holder.llLabelContainer.removeAllViews();
        List<NewHomePage.ReportsBean.EntityListBean> entityList = bean.getShowEntityList();

        // Stocks and index entries are read only for EVENT. For other types they stay null, so the
        // EVENT-only loops and the stock/index part of the hide check below are skipped.
        List<CommonEsBean.StockBean> stockList = null;
        List<NewHomePage.ReportsBean.EntityListBean> indexList = null;
        if ("EVENT".equals(type)) {
            // 大事件
            stockList = bean.getStock();
            indexList = bean.getIndex_event_list();
        }
        // Both containers are hidden when the entity list is null or empty and the row is either
        // not EVENT or has no stocks and no index entries. Example: a non-EVENT row with an empty
        // list hides them, while an EVENT row with no entities but one stock goes on to build
        // tags.
        if ((null == entityList || entityList.size() <= 0) && (!"EVENT".equals(type) || (null == stockList || stockList.size() <= 0)
                && (null == indexList || indexList.size() <= 0))) {
            holder.labelContainer.setVisibility(View.GONE);
            holder.llLabelContainer.setVisibility(View.GONE);
        } else {
            // The width of the rendered time text is subtracted from the screen content width. The
            // result matters only on the measuring pass.
            float timeWidth = holder.time.getPaint().measureText(holder.time.getText().toString());
            float screenWidth = Tool.getInstance().getScreenContentWidth(context);
            float availableWidth = screenWidth - timeWidth;

            // Adds up tag widths while isTimeLine is still -1. Placing any tag directly sets it to
            // -1, so the check below takes -1 to mean a layout was already chosen.
            float entityWidth = 0;
            //大事件 相关股票和相关指数添加
            if ("EVENT".equals(type)) {
                if (null != indexList || null != stockList) {
                    // The index list takes priority. Stocks are used only when indexList is null,
                    // so a non-null but empty index list means no stock tags.
                    if (null != indexList) {
                        for (NewHomePage.ReportsBean.EntityListBean bean1 : indexList) {
                            TextView textView = null;
                            // An index entry becomes a tag when the report is hot news or its
                            // entityType is not "EMPTY", and only if its home entity name is
                            // non-empty.
                            if ((bean.isHotNews() || !"EMPTY".equals(bean1.getEntityType())) && !TextUtils.isEmpty(bean1.getHomeEntityName(bean.isHotNews()))) {
                                textView = Tool.getInstance().createTagView(context, bean1, bean1.getHomeEntityName(bean.isHotNews()),
                                        getEntityTypeColor(bean1.getEntityType(), eventType), getEntityTypeBackground(bean1.getEntityType(), eventType),
                                        true, false, bean.getIsTimeLine() == 0, false);
                            }

                            if (null != textView) {
                                // With isTimeLine still -1, the tag is only measured (text width
                                // plus horizontal padding) and then dropped. With 0 it goes into
                                // llLabelContainer, otherwise into labelContainer.
                                if (bean.getIsTimeLine() == -1) {
                                    entityWidth += textView.getPaint().measureText(textView.getText().toString()) + Tool.getInstance().getHorizontalPadding(context);
                                } else {
                                    if (bean.getIsTimeLine() == 0) {
                                        holder.llLabelContainer.addView(textView);
                                    } else {
                                        holder.labelContainer.addView(textView);
                                    }
                                    entityWidth = -1;
                                }
                            }
                        }
                    } else {
                        for (CommonEsBean.StockBean stock : stockList) {
                            TextView textView = null;
                            if (!TextUtils.isEmpty(stock.name)) {
                                // Each named stock is wrapped in a new EntityListBean carrying
                                // only its code, so createTagView gets an entity. Its colors come
                                // from eventType rather than an entity type, and the last
                                // createTagView flag is true only for these stock tags.
                                CommonEntityBean eventEntity = new NewHomePage.ReportsBean.EntityListBean();
                                eventEntity.setStkCode(stock.code);
                                textView = Tool.getInstance().createTagView(context, eventEntity, stock.name, Tool.getInstance().getEventTypeColor(context, eventType), Tool.getInstance().getEventTypeBackground(eventType),
                                        true, false, bean.getIsTimeLine() == 0, true);
                            }

                            if (null != textView) {
                                if (bean.getIsTimeLine() == -1) {
                                    entityWidth += textView.getPaint().measureText(textView.getText().toString()) + Tool.getInstance().getHorizontalPadding(context);
                                } else {
                                    if (bean.getIsTimeLine() == 0) {
                                        holder.llLabelContainer.addView(textView);
                                    } else {
                                        holder.labelContainer.addView(textView);
                                    }
                                    entityWidth = -1;
                                }
                            }
                        }
                    }
                }
            }

            // The general entity list is handled for every type, after any EVENT index or stock
            // tags.
            if (null != entityList) {
                for (int i = 0; i < entityList.size(); i++) {
                    NewHomePage.ReportsBean.EntityListBean entityListBean = entityList.get(i);
                    TextView textView = null;
                    // 大事件：要根据pos_neg 显示对应的颜色
                    if ("EVENT".equals(type) && !TextUtils.isEmpty(entityListBean.getEventName())) {
                        textView = Tool.getInstance().createTagView(context, entityListBean, entityListBean.getEventName(),
                                getEntityTypeColor(Tool.getInstance().getPosNegType(entityListBean.getPos_neg()), eventType),
                                getEntityTypeBackground(Tool.getInstance().getPosNegType(entityListBean.getPos_neg()), eventType), bean.getIsTimeLine() == 0);
                    } else if ((bean.isHotNews() || !"EMPTY".equals(entityListBean.getEntityType())) && !TextUtils.isEmpty(entityListBean.getHomeEntityName(bean.isHotNews()))) {
                        textView = Tool.getInstance().createTagView(context, entityListBean, entityListBean.getHomeEntityName(bean.isHotNews()),
                                getEntityTypeColor(entityListBean.getEntityType(), eventType), getEntityTypeBackground(entityListBean.getEntityType(), eventType),
                                true, false, bean.getIsTimeLine() == 0, false);
                    }
                    if (null != textView) {
                        if (bean.getIsTimeLine() == -1) {
                            entityWidth += textView.getPaint().measureText(textView.getText().toString()) + Tool.getInstance().getHorizontalPadding(context);
                        } else {
                            if (bean.getIsTimeLine() == 0) {
                                holder.llLabelContainer.addView(textView);
                            } else {
                                holder.labelContainer.addView(textView);
                            }
                            entityWidth = -1;
                        }
                    }
                }
            }

            // entityWidth stays off -1 only when the bean still had isTimeLine == -1, so nothing
            // has been added yet. The result is cached on the bean: 0 when the labels fit beside
            // the time, 1 otherwise, and later binds skip measuring. Example: 1080 from
            // Tool.getInstance().getScreenContentWidth(context) minus a 300-wide time leaves 780. Labels of 180, 220 and 250,
            // each plus a Tool.getInstance().getHorizontalPadding(context) of 20, total 710 and give 0.
            if (entityWidth != -1) {
                if (entityWidth <= availableWidth) {
                    bean.setIsTimeLine(0);
                } else {
                    bean.setIsTimeLine(1);
                }

                //大事件 相关股票和相关指数添加
                if ("EVENT".equals(type)) {
                    if (null != indexList || null != stockList) {
                        if (null != indexList) {
                            for (NewHomePage.ReportsBean.EntityListBean bean1 : indexList) {
                                TextView textView = null;
                                if ((bean.isHotNews() || !"EMPTY".equals(bean1.getEntityType())) && !TextUtils.isEmpty(bean1.getHomeEntityName(bean.isHotNews()))) {
                                    textView = Tool.getInstance().createTagView(context, bean1, bean1.getHomeEntityName(bean.isHotNews()),
                                            getEntityTypeColor(bean1.getEntityType(), eventType), getEntityTypeBackground(bean1.getEntityType(), eventType),
                                            true, false, bean.getIsTimeLine() == 0, false);
                                }
                                if (null != textView) {
                                    if (bean.getIsTimeLine() == 0) {
                                        holder.llLabelContainer.addView(textView);
                                    } else {
                                        holder.labelContainer.addView(textView);
                                    }
                                }
                            }
                        } else {
                            for (CommonEsBean.StockBean stock : stockList) {
                                TextView textView = null;
                                if (!TextUtils.isEmpty(stock.name)) {
                                    CommonEntityBean eventEntity = new NewHomePage.ReportsBean.EntityListBean();
                                    eventEntity.setStkCode(stock.code);
                                    textView = Tool.getInstance().createTagView(context, eventEntity, stock.name, Tool.getInstance().getEventTypeColor(context, eventType), Tool.getInstance().getEventTypeBackground(eventType),
                                            true, false, bean.getIsTimeLine() == 0, true);
                                }
                                if (null != textView) {
                                    if (bean.getIsTimeLine() == 0) {
                                        holder.llLabelContainer.addView(textView);
                                    } else {
                                        holder.labelContainer.addView(textView);
                                    }
                                }
                            }
                        }
                    }
                }
                if (null != entityList) {
                    for (int i = 0; i < entityList.size(); i++) {
                        NewHomePage.ReportsBean.EntityListBean entityListBean = entityList.get(i);
                        TextView textView = null;
                        // 大事件：要根据pos_neg 显示对应的颜色
                        if ("EVENT".equals(type) && !TextUtils.isEmpty(entityListBean.getEventName())) {
                            textView = Tool.getInstance().createTagView(context, entityListBean, entityListBean.getEventName(),
                                    getEntityTypeColor(Tool.getInstance().getPosNegType(entityListBean.getPos_neg()), eventType),
                                    getEntityTypeBackground(Tool.getInstance().getPosNegType(entityListBean.getPos_neg()), eventType), bean.getIsTimeLine() == 0);
                        } else if ((bean.isHotNews() || !"EMPTY".equals(entityListBean.getEntityType())) && !TextUtils.isEmpty(entityListBean.getHomeEntityName(bean.isHotNews()))) {
                            textView = Tool.getInstance().createTagView(context, entityListBean, entityListBean.getHomeEntityName(bean.isHotNews()),
                                    getEntityTypeColor(entityListBean.getEntityType(), eventType), getEntityTypeBackground(entityListBean.getEntityType(), eventType),
                                    true, false, bean.getIsTimeLine() == 0, false);
                        }
                        if (null != textView) {
                            if (bean.getIsTimeLine() == 0) {
                                holder.llLabelContainer.addView(textView);
                            } else {
                                holder.labelContainer.addView(textView);
                            }
                        }
                    }
                }
            }
            // Each container is shown only if this bind added at least one tag to it. For example,
            // after a measuring pass that set isTimeLine to 1, llLabelContainer stays empty and is
            // hidden.
            holder.llLabelContainer.setVisibility(holder.llLabelContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            holder.labelContainer.setVisibility(holder.labelContainer.getChildCount() <= 0 ? View.GONE : View.VISIBLE);
        }
        // Records the tapped position before opening the dialog, because onConfirmClick reads it
        // later. The dialog receives bean.getEntity_list(), not the filtered getShowEntityList,
        // and is anchored at the tapped view.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = position;
                showFeedbackDialog(bean.getEntity_list(), v);
            }
        });
        // Passes the bind-time position only when a listener is set, so taps before
        // setOnHomeItemClickListener do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before data arrives.
        return reports == null ? 0 : reports.size();
    }

    /**
     * onItemClick fires on a row tap. onFeedbackSubmit fires on dialog confirm, with the position
     * recorded by the last delete tap and the dialog's selected reasons string.
     */
    public interface HomeItemClickListener {
        void onItemClick(int position);

        void onFeedbackSubmit(int position, String deleteContent);
    }

    /**
     * Does nothing if the dialog was never created. With a dialog but no listener, the reasons are
     * dropped and the dialog is still dismissed.
     */
    @Override
    public void onConfirmClick() {
        if (null != feedbackDialog) {
            if (null != itemClickListener) {
                itemClickListener.onFeedbackSubmit(clickedPosition, feedbackDialog.getSelectedReasons());
            }
            feedbackDialog.dismiss();
        }
    }

    /**
     * Maps an entity type or pos/neg key to a text color. Null or empty, OPENDID and any unlisted
     * key give gray _999999, and EVENT_HOT takes the event type's color from Tool. There is no
     * POS_NEG_NONE case, so it falls to gray here, while getEntityTypeBackground gives it its own
     * drawable.
     */
    private int getEntityTypeColor(String entityType, Integer eventType) {
        if (TextUtils.isEmpty(entityType)) {
            return context.getResources().getColor(R.color._999999);
        }
        switch (entityType) {
            case "EVENT_HOT":
                return Tool.getInstance().getEventTypeColor(context, eventType);
            case "MYSTOCK":
            case "MYBONDISSUER":
                // 深紫色
                return context.getResources().getColor(R.color.pur_9b90c2);
            case "OPENDID":
            default:
                return context.getResources().getColor(R.color._999999);
            case "PERSONAL":
            case "GUESSLIKE":
                // 暖黄色
                return context.getResources().getColor(R.color.yellow_f6ca85);
            case "POS_NEG_UP_1":
                // 大事件的利多
                return context.getResources().getColor(R.color.red_ff4d4f);
            case "POS_NEG_UP_2":
                // 大事件的利多
                return context.getResources().getColor(R.color.white);
            case "POS_NEG_DOWN":
                // 大事件的利空
                return context.getResources().getColor(R.color.blue_37af47);
            case "HOT":
                // 暗红色
                return context.getResources().getColor(R.color.red_d29);
        }
    }

    /**
     * The same keys mapped to background drawables. Null or empty, OPENDID and unlisted keys share
     * the empty background, and EVENT_HOT uses Tool's event-type background.
     */
    private int getEntityTypeBackground(String entityType, Integer eventType) {
        if (TextUtils.isEmpty(entityType)) {
            return R.drawable.shape_home_entity_type_empty_bg;
        }
        switch (entityType) {
            case "EVENT_HOT":
                return Tool.getInstance().getEventTypeBackground(eventType);
            case "MYSTOCK":
            case "MYBONDISSUER":
                // 深紫色
                return R.drawable.shape_home_entity_type_my_stock_bg;
            case "OPENDID":
            default:
                return R.drawable.shape_home_entity_type_empty_bg;
            case "PERSONAL":
            case "GUESSLIKE":
                // 暖黄色
                return R.drawable.shape_home_entity_type_gusslike_bg;
            case "POS_NEG_UP_1":
                // 大事件的利多
                return R.drawable.shape_home_entity_type_event_up_1_bg;
            case "POS_NEG_UP_2":
                // 大事件的利多
                return R.drawable.shape_home_entity_type_event_up_2_bg;
            case "POS_NEG_DOWN":
                // 大事件的利空
                return R.drawable.shape_home_entity_type_event_down_bg;
            case "POS_NEG_NONE":
                return R.drawable.shape_home_entity_type_event_none_bg;
            case "HOT":
                // 暗红色
                return R.drawable.shape_home_entity_type_hot_bg;
        }
    }

    /**
     * Builds the dialog on the first call and registers this adapter as its confirm listener.
     * Later calls reuse it with the new entity list and anchor view.
     */
    private void showFeedbackDialog(List<NewHomePage.ReportsBean.EntityListBean> entityList, View view) {
        if (null == feedbackDialog) {
            feedbackDialog = new HomeFeedbackInfoDialog(context);
            feedbackDialog.setOnConfirmClickListener(this);
        }
        feedbackDialog.show(entityList, view);
    }

    /**
     * Caches each row's views once per inflated layout, so binds do no lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        ViewGroup container;
        ImageView image;
        TextView title;
        TextView content;
        TextView type;
        LinearLayout typeContainer;
        TextView source;
        TextView delete;
        TextView time;
        FlowLayout labelContainer;
        FlowLayout llLabelContainer;

        ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.iv_img);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            type = itemView.findViewById(R.id.tv_type);
            typeContainer = itemView.findViewById(R.id.type_container);
            source = itemView.findViewById(R.id.tv_source);
            delete = itemView.findViewById(R.id.tv_del);
            time = itemView.findViewById(R.id.tv_time);
            labelContainer = itemView.findViewById(R.id.label_container);
            llLabelContainer = itemView.findViewById(R.id.ll_label_container);

            // The iconfont.ttf typeface is set once per holder here, so binds do not set it again
            // for title and content.
            TypefaceHelper.getInstance().setTypeface(title, "iconfont.ttf");
            TypefaceHelper.getInstance().setTypeface(content, "iconfont.ttf");
        }
    }
}
