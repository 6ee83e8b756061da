/*
 * Shows a web page in a CustomWebView added at runtime, taking the URL from the intent extra
 * "link" and an optional title from "name". A long press on an image stores its URL, shows
 * LongClickView and asks HtmlPresenter to prepare the image. The resulting bitmap reaches
 * onBitmapLoaded, which tries to decode a QR code and offers the recognize option only on success.
 * Save checks storage permissions and then starts a download; the downloading flag blocks a second
 * download until a download callback clears it.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.statistics;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.mining.app.zxing.decode.RgbLuminanceSource;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.DownloadInfo;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.impl.HtmlDataRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.listener.PermissionCallback;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.HtmlPresenter;
import com.obdenix.brokermarkclientv2.utils.LinkifySpannableUtils;
import com.obdenix.brokermarkclientv2.utils.PermissionUtils;
import com.obdenix.brokermarkclientv2.widget.CustomWebView;
import com.obdenix.brokermarkclientv2.widget.LongClickView;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class     TestActivity extends BaseActivity implements HtmlPresenter.HtmlView,
        CustomWebView.LongClickCallBack,CustomWebView.OnCallClickListener,CustomWebView.OnWechatErrorListener,
        LongClickView.OnOperaClickListener{

    @BindView(R.id.site_message)
    FrameLayout webViewContainer;
    @BindView(R.id.view_long_click)
    LongClickView longClickView;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private CustomWebView webView;
    /**
     * Text of the last QR code that decoded; onRecognizeClick loads it as a URL.
     */
    private String qrResult;
    /**
     * URL from the latest long press; the save action downloads this image.
     */
    private String imageUrl;
    private HtmlPresenter htmlPresenter;
    /**
     * True from the start of a download until onDownloadSuccess or onDownloadResult runs.
     * onSaveClick checks it to avoid overlapping downloads.
     */
    private boolean downloading = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The presenter is built before the web view exists, so it is already there when the first
        // long-press callback arrives.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        htmlPresenter = new HtmlPresenter(executor, mainThread, this,
                new HtmlDataRepositoryImpl());
    }

    @Override
    protected void initData() {
        // Uses a generic detail title when no name extra is given.
        if (getIntent().getStringExtra("name") != null) {
            setToolbarHtmlTitle(getIntent().getStringExtra("name"));
        }
        else {
            setToolbarHtmlTitle(getString(R.string.title_detail));
        }
        // These headers go only with the first loadUrl call below. Later loads, such as the one in
        // onRecognizeClick, are sent without them.
        Map<String, String> headers = new HashMap<>();
        headers.put("X-OBDENIX-APPID", "YOUR_APP_ID");
        headers.put("X-OBDENIX-SESSIONID", HttpReqBaseApi.getSessionidHeader("", ""));
        // Created in code and added to the container. This activity is passed in as the long-press
        // callback.
        webView = new CustomWebView(this, this);
        webView.setOnCallClickListener(this);
        webView.setOnWechatErrorListener(this);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webViewContainer.addView(webView, params);
        webView.loadUrl(getIntent().getStringExtra("link"), headers);
        longClickView.setOnOperaClickListener(this);
    }


    @Override
    public void onLongClickCallBack(String url) {
        imageUrl = url;
        // The menu appears at once; whether it offers recognize is decided later, when the bitmap
        // arrives.
        longClickView.show(200);
        if (htmlPresenter != null) {
            htmlPresenter.prepareLongClick(url);
        }
    }

    @Override
    public void onCall(String tel) {
        LinkifySpannableUtils.getInstance().linkify(context, tel);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Copies the bitmap row by row as one int per pixel, with stride equal to the width. For
        // example, a 200x100 image gives 20,000 ints, the input RgbLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RgbLuminanceSource source = new RgbLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        // Each ZXing failure (no code found, bad checksum, bad format) is only logged, and result
        // stays null.
        try {
            result = reader.decode(binaryBitmap);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException checksum) {
            checksum.printStackTrace();
        } catch ( FormatException formatException) {
            formatException.printStackTrace();
        }
        // qrResult changes only on success. After a failure the old value stays, but the recognize
        // option is hidden.
        if (result != null) {
            qrResult = result.getText();
        }
        longClickView.showRecognizeView(result != null);
    }

    @Override
    public void onDownloadSuccess(DownloadInfo info) {
        downloading = false;
        try {
            // Adds the downloaded file to the media store and asks the media scanner to index it.
            // A missing file is only logged, and the completion toast still shows.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    info.file.getAbsolutePath(), info.fileName, null);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + info.file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        showToast2(getString(R.string.endDownload));
    }

    @Override
    public void onDownloadResult(boolean success, String msg) {
        downloading = false;
        showToast2(msg);
    }

    @Override
    public void onSaveClick() {
        if (longClickView != null) {
            longClickView.hide(200);
        }
        // While a download is running, a toast appears instead of a second download starting.
        if (downloading) {
            showToast2(getString(R.string.lakornDownload));
        } else {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // Both storage permissions are needed. If either is missing, permission is requested
            // with code 1000 and the storage note.
            if (PermissionUtils.hasPermissions(context, permissions)) {
                startImageDownload();
            } else {
                requestPermission(1000, PermissionUtils.storagePermissionNote, permissions,
                        new PermissionCallback() {
                            @Override
                            public void onPermissionGranted(int requestCode, String... perms) {
                                // Once permission is granted, the download starts straight away.
                                startImageDownload();
                            }

                            @Override
                            public void onPermissionDenied(int requestCode, String... perms) {
                                // On denial, a dialog explains the need and no download starts.
                                new MaterialDialog.Builder(context).title(R.string.toasts)
                                        .positiveText(R.string.confirm)
                                        .content(PermissionUtils.storagePermissionNote).theme(Theme.LIGHT)
                                        .show();
                            }
                        });
            }
        }
    }

    private void startImageDownload() {
        showToast2(getString(R.string.startDownload));
        // downloading is set only when a request is actually sent, so without a presenter the flag
        // stays false.
        if (htmlPresenter != null) {
            downloading = true;
            htmlPresenter.downloadImage(imageUrl);
        }
    }

    @Override
    public void onRecognizeClick() {
        if (longClickView != null) {
            longClickView.hide(200);
        }
        webView.loadUrl(qrResult);
    }

    @Override
    public void onWechatError() {
        // When the web view reports this error, the page container is hidden and the hint text
        // shows instead.
        webViewContainer.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
    }
}
