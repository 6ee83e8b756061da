/*
 * Inflates a layout with a title, an image, a content text, a relative container and a message
 * text, and exposes each through a getter. The view has no logic of its own, so callers set
 * images, texts and visibility through the returned views.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class QRCodeScanView extends LinearLayout {

    private TextView titleView;

    private ImageView imgView;

    private TextView contentView;

    private RelativeLayout mQRCLayout;
    private TextView mMessage;

    public QRCodeScanView(Context context) {
        this(context, null);
    }

    /**
     * All five lookups run right after inflation, and the fields are set only here, so the getters
     * return the same view objects for the whole life of this view.
     */
    public QRCodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.qr_codescan_view, this, true);
        titleView = (TextView) findViewById(R.id.titleView);
        imgView = (ImageView) findViewById(R.id.imgView);
        contentView = (TextView) findViewById(R.id.contentView);
        mQRCLayout = (RelativeLayout) findViewById(R.id.id_reclayout);
        mMessage = (TextView) findViewById(R.id.id_message);
    }

    public TextView getmMessage() {
        return mMessage;
    }

    public RelativeLayout getmQRCLayout() {
        return mQRCLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public TextView getContentView() {
        return contentView;
    }
}
