/*
 * Shows one image file in a zoomable view. A caller sets the path with setImagePath before the
 * view is created; onCreateView then loads the bitmap from that path and shows it.
 */
package com.obdenix.brokermarkclient.fragment;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.util.BitmapUtil;
import com.obdenix.brokermarkclient.widget.SearchFileImage;

public class PreviewFileImageFragment extends Fragment{

	//图片文件路径
    private String imagePath;
    private Point imageSize = new Point(0, 0);

    private ViewPager viewPager;

    private SearchFileImage imageView;

    private View rootView;

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView =
                inflater.inflate(R.layout.preview_file_image_fragment, container, false);
        imageView = (SearchFileImage) rootView.findViewById(R.id.sfi_chat_img);
        // The decode happens on the calling thread during view creation.
        Bitmap bitmap = BitmapUtil.loadBitmap(imagePath);
        // If the file cannot be decoded, the view is left without an image instead of being set to
        // null.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return rootView;
    }
}
