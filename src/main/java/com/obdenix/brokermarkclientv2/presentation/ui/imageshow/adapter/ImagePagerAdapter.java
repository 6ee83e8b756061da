/*
 * Supplies a ViewPager with one zoomable PhotoView page per image URL in a list. Each image is
 * loaded with Glide, and a long press on a page reports that page's URL to a single optional
 * listener. The pager creates and removes pages on demand, and each page's key object is its own
 * root view.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.imageshow.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.ui.imageshow.listener.ImageLongClickListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerAdapter extends PagerAdapter {
    private ArrayList<String> images;
    private Context context;
    private LayoutInflater inflater;
    private ImageLongClickListener longClickListener;

    public ImagePagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnImageLongClickListener(ImageLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the pager shows no pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegating keeps the default answer, which treats existing pages as unchanged when the
        // data set changes.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String url = images.get(position);
        // The page is inflated without a parent; its size comes from the MATCH_PARENT params used
        // when it is added to the container below.
        View rootView = inflater.inflate(R.layout.image_show_page_item, null);
        PhotoView photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null){
                    longClickListener.onImageLongClick(url);
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });

        // An empty or null URL leaves the PhotoView without an image instead of asking Glide to
        // load it.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(photoView);
        }

        container.addView(rootView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
