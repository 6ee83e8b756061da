package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * The web page view of the H5 screens: a long press hands the pressed image or link to the screen,
 * "tel:" links go to the call listener, and a "weixin:" link that cannot open tells the WeChat
 * error listener.
 */
public class CustomWebView extends WebView {

    public interface LongClickCallBack {
        void onLongClickCallBack(String url);
    }

    public interface OnCallClickListener {
        void onCall(String tel);
    }

    public interface OnWechatErrorListener {
        void onWechatError();
    }

    private LongClickCallBack longClickCallBack;
    private OnCallClickListener callClickListener;
    private OnWechatErrorListener wechatErrorListener;

    public CustomWebView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                if (longClickCallBack == null || result == null || result.getExtra() == null) {
                    return false;
                }
                int type = result.getType();
                if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                        || type == HitTestResult.SRC_ANCHOR_TYPE) {
                    longClickCallBack.onLongClickCallBack(result.getExtra());
                    return true;
                }
                return false;
            }
        });
    }

    public CustomWebView(Context context, LongClickCallBack longClickCallBack) {
        this(context, (AttributeSet) null);
        this.longClickCallBack = longClickCallBack;
    }

    public void setOnCallClickListener(OnCallClickListener listener) {
        this.callClickListener = listener;
    }

    public void setOnWechatErrorListener(OnWechatErrorListener listener) {
        this.wechatErrorListener = listener;
    }

    /** Hands "tel:" and "weixin:" links to their listeners; true when one of them took the link. */
    public boolean handleSpecialUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("tel:") && callClickListener != null) {
            callClickListener.onCall(Uri.parse(url).getSchemeSpecificPart());
            return true;
        }
        if (url.startsWith("weixin:") && wechatErrorListener != null) {
            wechatErrorListener.onWechatError();
            return true;
        }
        return false;
    }
}
