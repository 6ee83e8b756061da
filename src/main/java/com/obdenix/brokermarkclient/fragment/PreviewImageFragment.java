/*
 * Shows an image in a plain ImageView, loading the bitmap from imagePath with BitmapUtil when the
 * view is created.
 */
package com.obdenix.brokermarkclient.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.util.BitmapUtil;

public class PreviewImageFragment extends Fragment {
	private String imagePath;

	private ImageView imageView;

	private View rootView;

	

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView =
				inflater.inflate(R.layout.preview_image_fragment, container,
						false);
		imageView =
				(ImageView) rootView
						.findViewById(R.id.chat_image_preview_fragment_imageview);
		// The bitmap is decoded from imagePath at creation time.
		Bitmap bitmap=BitmapUtil.loadBitmap(imagePath);
		// The result is set even when it is null, which leaves the view empty.
		imageView.setImageBitmap(bitmap);
		return rootView;
	}
}
