/*
 * Shows one entity linked to a news item as a tag: a name cell coloured by getAsso, an optional
 * quote with its line view, and a trailing space view. setDetail fills these views, measures their
 * text to derive widths, stores the widths as tags on the name view and on this view, and returns
 * the full width including the space. The width getters read those tags back, so setDetail must
 * first have run with a non-null entity. A tap opens PreviewGraphImageActivity with a graph image
 * URL built from the entity.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.zalratec.R;
import com.obdenix.brokermarkclient.activity.PreviewGraphImageActivity;
import com.obdenix.brokermarkclient.data.model.home.NewsEntity;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;

/*******************
 *  资讯的实体控件
 ******************/

public class NewsEntityView extends LinearLayout{


    @BindView(com.obdenix.app.zhiqiu.R.id.tv_name)
    TextView tvName;

    @BindView(R.id.line)
    View line;

    @BindView(com.obdenix.app.zhiqiu.R.id.tv_quote)
    TextView tvQuote;

    @BindView(com.obdenix.app.zhiqiu.R.id.space)
    View spaceView;

    private Context context;

    /**
     * Pixel value of 5 dp; setDetail adds it to its returned width, and getSpaceWidth exposes it.
     */
    private int spaceWidth;

    public NewsEntityView(Context context){
        this(context,null);
    }

    public NewsEntityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The shorter constructors chain here, so every path converts the spacing and inflates the
     * layout.
     */
    public NewsEntityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        spaceWidth = ControlsUtils.dpToPx(context,5);

        initView(context);
    }

    private void initView(Context context) {
        // With this as root and attached, inflate returns this view, so the bind call fills this
        // view's annotated fields, which setDetail relies on.
        View view = LayoutInflater.from(context).inflate(com.obdenix.app.zhiqiu.R.layout.layout_news_entity,this);
        ButterKnife.bind(view);
    }

    /**
     * 设置具体的实体信息
     */
    public float setDetail(final NewsEntity.ArticleAssociationBean entityDetail) {
        // A null entity returns 0 without touching the views or tags, so the width getters stay
        // unset.
        if (entityDetail == null) {
            return 0;
        }
        // An asso value of 1 gives white text on the red background; any other value swaps the two
        // colours.
        if (entityDetail.getAsso() == 1){
            tvName.setBackgroundColor(getResources().getColor(com.obdenix.app.zhiqiu.R.color.red_backgroud_v2));
            tvName.setTextColor(getResources().getColor(com.obdenix.app.zhiqiu.R.color.white));
        } else {
            tvName.setBackgroundColor(getResources().getColor(com.obdenix.app.zhiqiu.R.color.white));
            tvName.setTextColor(getResources().getColor(com.obdenix.app.zhiqiu.R.color.red_backgroud_v2));
        }

        tvName.setText(Tool.instance().getString(entityDetail.getName()));
        // With no change rate, the divider and quote are hidden and the quote's earlier text
        // is cleared.
        if (TextUtils.isEmpty(entityDetail.getPriceChangeRate2())) {
            line.setVisibility(GONE);
            tvQuote.setVisibility(GONE);
            tvQuote.setText("");
        } else {
            line.setVisibility(VISIBLE);
            tvQuote.setVisibility(VISIBLE);
            tvQuote.setText(Html.fromHtml(entityDetail.getPriceChangeRate2()));
        }

        // Each width is the painted text width plus horizontal padding; a hidden quote has empty
        // text, so its width is only its padding.
        float nameWidth = tvName.getPaint().measureText(tvName.getText().toString()) + tvName.getPaddingLeft() + tvName.getPaddingRight();
        float quoteWidth = tvQuote.getPaint().measureText(tvQuote.getText().toString()) + tvQuote.getPaddingLeft() + tvQuote.getPaddingRight();

        // Each call replaces the earlier listener with one bound to this entity. Nothing opens for
        // an empty name or when neither flag is set; the base-quote case wins and uses type stock,
        // and the tree case uses getTreeType. Both pass the URL as the imageurl extra.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(entityDetail.getName())){
                    if (entityDetail.isHasBaseQuote()){
                        String url = "https://www.stockgraph.example/i/graphToImg/showGraphImg.htm?entity="
                                + entityDetail.getStockName()+
                                "&type="+"stock";
                        Intent stockIntent = new Intent(context, PreviewGraphImageActivity.class);
                        stockIntent.putExtra("imageurl",url);
                        context.startActivity(stockIntent);
                    } else if (entityDetail.isHasTree()){
                        String url = "https://www.stockgraph.example/i/graphToImg/showGraphImg.htm?entity="
                                + entityDetail.getStockName()+"&type="+entityDetail.getTreeType();
                        Intent stockIntent = new Intent(context, PreviewGraphImageActivity.class);
                        stockIntent.putExtra("imageurl",url);
                        context.startActivity(stockIntent);
                    }
                }
            }
        });

        float contentViewWidth = Math.max(nameWidth,quoteWidth);
        tvName.setTag(contentViewWidth);

        // Adds 1 dp per side to the wider cell: with name 56 px, quote 46 px and 1 dp = 2 px this
        // gives max(60, 50) = 60, and with a 10 px spaceWidth the method returns 70.
        float viewWidth = Math.max(nameWidth + ControlsUtils.dpToPx(context,1) * 2,quoteWidth + ControlsUtils.dpToPx(context,1) *2);
        this.setTag(viewWidth);

        return viewWidth + spaceWidth;
    }

    /**
     * GONE removes the space from layout, but setDetail's return value still counts spaceWidth.
     */
    public void hideSpaceView(){
        spaceView.setVisibility(GONE);
    }

    public void setViewWidth(float width){
        // This only sets a floor, with the fraction dropped; the view can still grow wider.
        setMinimumWidth((int)width);
    }

    public float getContentViewWidth(){
        // Unboxes the tag set by setDetail, so it needs that call to have stored one.
        return (float)tvName.getTag();
    }

    public void setContentViewWidth(float width){
        // Gives both cells the same pixel width, fraction dropped, so they line up at that width.
        tvName.setWidth((int)width);
        tvQuote.setWidth((int)width);
    }

    public float getViewWidth(){
        // The outer width stored by setDetail, without spaceWidth.
        return (float)this.getTag();
    }

    public int getSpaceWidth(){
        return spaceWidth;
    }
}
