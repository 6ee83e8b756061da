package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.editImage.view.ViewPagerFixed;
import com.obdenix.brokermarkclient.util.BitmapUtil;
import com.obdenix.brokermarkclient.util.LocalDataStore;

import java.util.ArrayList;

public class PreviewImageActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity {
    ArrayList<String> imagePaths;

    private Bitmap bitmap;

    private ImageView sizeView;
    private TextView sendText;
    private TextView sizeText;
    private ViewPagerFixed viewPager;
    private TextView previewText;
    private TextView backText;
    private TextView compileText;

    private ImageView showImage;
    private SharedPreferences prefs;
    String sizeFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "listSelect" extra is required; size() is called on it below without a null check.
        imagePaths = this.getIntent().getStringArrayListExtra("listSelect");
        // These lookups run after super.onCreate and resolve only if the getLayoutId layout is
        // already set by then.
        backText = (TextView) findViewById(R.id.chat_image_preview_back);
        sizeText = (TextView) findViewById(R.id.preview_send_image_size);
        viewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        sizeView = (ImageView) findViewById(R.id.image_size_view);
        showImage = (ImageView) findViewById(R.id.showImage);
        previewText = (TextView) findViewById(R.id.tv_chat_preview);
        compileText = (TextView) findViewById(R.id.tv_chat_compile);
        sendText = (TextView) findViewById(R.id.bt_preview_send);
        prefs = getSharedPreferences(LocalDataStore.PREFERENCES_NAME, 0);

        // 0, the default, leaves the label unchanged. 1 shows "标清" and 2 shows "原图", the same
        // mapping that onActivityResult applies to the strings "1" and "2".
        int sizeMode = prefs.getInt(LocalDataStore.IMAGE_SIZE_KEY, 0);
        if (sizeMode == 1) {
            sizeText.setText("标清");
        }
        if (sizeMode == 2) {
            sizeText.setText("原图");
        }


        if (imagePaths.size() > 0) {
            // The compile label is highlighted only when exactly one image is selected.
            if (imagePaths.size() == 1) {
                compileText.setTextColor(getResources().getColor(R.color.imageButtomTitleColor));
            }
            sizeText.setTextColor(getResources().getColor(
                    R.color.imageButtomTitleColor));
            sizeView.setBackgroundResource(R.drawable.triangleblue);
        } else {
            sizeText.setTextColor(getResources().getColor(R.color.editColor));
            sizeView.setBackgroundResource(R.drawable.trianglegray);
        }


        sendText.setText("发送");
        sendText.setTextColor(Color.WHITE);
        sendText.setBackgroundColor(getResources().getColor(R.color.imageButtomTitleColor));
        // 没有选中图片时不加载预览
        if (imagePaths.size() > 0) {
            // Only the first image is shown. The bitmap is kept so onDestroy can recycle it.
            bitmap = BitmapUtil.loadBitmap(imagePaths.get(0));
            showImage.setImageBitmap(bitmap);
        }

        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request 0 and result 1 must carry a "size" extra; null data or a missing
        // extra throws here.
        if (requestCode == 0 && resultCode == 1) {
            sizeFlag = data.getStringExtra("size");
            if (sizeFlag.equals("1")) {
                sizeText.setText("标清");
            }
            if (sizeFlag.equals("2")) {
                sizeText.setText("原图");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps recycle from running twice on the same bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.preview_image_layout;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initData() {

    }
}
