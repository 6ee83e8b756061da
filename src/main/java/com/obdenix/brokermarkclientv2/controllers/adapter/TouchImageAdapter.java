/*
 * Feeds a ViewPager with one page per NewsBannerVO in the banner list. Each page is inflated from
 * home_page_image_view and filled either with a bundled drawable plus two optional text buttons or
 * with an image loaded by Glide. The page is then added to the pager's container, and the page
 * view itself is returned as the page key, which isViewFromObject and destroyItem rely on. Click
 * listeners store only the page index and read the current list when tapped. The buttons open
 * ResearchHotPointActivity, and the image opens OverseasPointActivity or TestActivity depending on
 * jumpType.
 */
package com.obdenix.brokermarkclientv2.controllers.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.OverseasPointActivity;
import com.obdenix.brokermarkclientv2.explosionpoint.activity.ResearchHotPointActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.statistics.TestActivity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.NewsBannerVO;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;

import java.util.List;

/**
 * 首页顶部图片轮播
 */
public class TouchImageAdapter extends PagerAdapter implements View.OnTouchListener {

    /**
     * Shared by every page and every listener; may be null, in which case the pager shows no
     * pages.
     */
    private List<NewsBannerVO> banners;
    private Context context;

    public TouchImageAdapter(Context context, List<NewsBannerVO> banners) {
        this.banners = banners;
        this.context = context;
    }


    /**
     * 获取当前窗体界面数
     *
     * @return 获取当前窗体界面数
     */
    @Override
    public int getCount() {
        // A null list counts as empty so the adapter can be attached before any banners arrive.
        return banners != null ? banners.size() : 0;
    }


    /**
     * 判断是否由对象生成界面
     *
     * @param view
     * @param object
     * @return 是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as its key object.
        return view == object;
    }

    /**
     * Only swaps the reference; listeners on pages already built will read this new list at their
     * stored index when tapped.
     */
    public void setNewsBanners(List<NewsBannerVO> banners) {
        this.banners = banners;
    }

    /**
     * 初始化position位置的界面
     *
     * @param container
     * @param position
     * @return 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    public View createItemView(ViewGroup container, int position) {

        // Inflated without a parent and attached at the end with addView, so the page stays in the
        // container until destroyItem removes it.
        View view = View.inflate(context, R.layout.home_page_image_view, null);
        ImageView imageView = view.findViewById(R.id.home_page_image);
        TextView leftBtn = view.findViewById(R.id.leftButton);
        TextView rightBtn = view.findViewById(R.id.RightButton);
        // The literal sentinel in imgUrl marks a banner drawn from the bundled banner_words
        // drawable instead of a remote image; only such banners can show the two text buttons, and
        // only when jumpType is "button".
        if (banners.get(position).imgUrl.equals("loacl")) {
            imageView.setBackgroundResource(R.drawable.banner_words);
            if (banners.get(position).jumpType.equals("button")) {
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(banners.get(position).button_config);
                rightBtn.setText(banners.get(position).button_config1);
            } else {
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
            }
        } else {
            // Remote banners show img_background until Glide finishes the load, and Glide caches
            // with DiskCacheStrategy.ALL.
            Glide.with(context).load(banners.get(position).imgUrl)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.img_background)
                    .into(imageView);
        }

        // Listeners are set on every page whatever the buttons' visibility; each keeps only the
        // index, so page 2's listener later reads banners.get(2) from whatever list is current.
        leftBtn.setOnClickListener(new LeftButtonClickListener(position));
        rightBtn.setOnClickListener(new RightButtonClickListener(position));
        imageView.setOnClickListener(new ImageClickListener(position));
        container.addView(view);

        return view;
    }

    private class LeftButtonClickListener implements View.OnClickListener {
        private int position;

        public LeftButtonClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Logs click code 14, then opens the research screen with the left button's label as
            // the search string.
            SubmitClicklogUtil.getInstance().recordClick(context.getApplicationContext(), 14);
            Intent intent = new Intent(context, ResearchHotPointActivity.class);
            intent.putExtra("searchStr", banners.get(position).button_config);
            intent.putExtra("portfolioid", banners.get(position).portfolioid);
            intent.putExtra("tagid", banners.get(position).tagid);
            intent.putExtra("tagName",banners.get(position).tagid);
            context.startActivity(intent);
        }
    }

    private class RightButtonClickListener implements View.OnClickListener {
        private int position;

        public RightButtonClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            SubmitClicklogUtil.getInstance().recordClick(context.getApplicationContext(), 14);
            Intent intent = new Intent(context, ResearchHotPointActivity.class);
            // Same flow as the left button, but it searches by button_config1 and sends no tagName
            // extra.
            intent.putExtra("searchStr", banners.get(position).button_config1);
            intent.putExtra("portfolioid", banners.get(position).portfolioid);
            intent.putExtra("tagid", banners.get(position).tagid);
            context.startActivity(intent);
        }
    }

    private class ImageClickListener implements View.OnClickListener {
        private int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only "section" and "url" lead anywhere; a null or any other jumpType makes the tap
            // do nothing, and only the "section" path logs a click.
            String jumptype = banners.get(position).jumpType;
            if (jumptype != null) {
                if (jumptype.equals("section")) {
                    SubmitClicklogUtil.getInstance().recordClick(context.getApplicationContext(), 14);
                    Intent intent = new Intent(context, OverseasPointActivity.class);
                    intent.putExtra("title", context.getString(R.string.InformationAggregation));
                    context.startActivity(intent);
                } else if (jumptype.equals("url")) {
                    Intent intent = new Intent(context, TestActivity.class);
                    // For "url" banners the section field carries the link handed to TestActivity,
                    // with the banner name as the second extra.
                    intent.putExtra("link", banners.get(position).section);
                    intent.putExtra("name", banners.get(position).name);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 销毁position位置的界面
     *
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, because that view is the key object
        // passed back here.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup arg0) {
        super.finishUpdate(arg0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch events unconsumed, so normal click and swipe handling still
        // runs.
        return false;
    }
}
