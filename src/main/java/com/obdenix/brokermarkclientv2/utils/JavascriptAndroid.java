/*
 * Collects the image addresses of a page shown in a WebView and opens a full-screen viewer when
 * one is tapped. injectImageScript runs a script that calls initImgList, then readImageUrl for
 * each img element in page order, and sets each image's click handler to call openImage.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obdenix.brokermarkclientv2.presentation.ui.imageshow.ui.ImageShowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JavascriptAndroid {

    private List<String> imageUrls;
    private Context context;

    public JavascriptAndroid(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void initImgList() {
        // Clearing rather than replacing the list lets the script run again on a new page without
        // stale entries; readImageUrl needs this to have run first.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        } else {
            imageUrls.clear();
        }
    }

    @JavascriptInterface
    public void readImageUrl(String uri) {
        imageUrls.add(uri);
    }

    @JavascriptInterface
    public void openImage(String uri) {

        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }

        int index = 0;
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            // Both addresses pass through Tool.cleanString before comparing; with no match index
            // stays 0, so the viewer opens at the first image.
            if (Tool.getInstance().cleanString(url).equals(Tool.getInstance().cleanString(uri))) {
                index = i;
                break;
            }
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ImageShowActivity.class);
        // imageUrls is only ever created as an ArrayList, which is Serializable.
        intent.putExtra("image_list", (Serializable) imageUrls);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

    /**
     * 注入js函数监听
     */
    public static void injectImageScript(WebView webView) {
        if (webView == null) {
            return;
        }
        // The script reaches this object as window.android, so it must be added to the WebView
        // under the name android.
        webView.loadUrl("javascript:(function(){" +
                "window.android.initImgList(); " +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                " window.android.readImageUrl(objs[i].src); " +
                " objs[i].onclick=function() " +
                " { " +
                "  window.android.openImage(this.src); " +
                " } " +
                "}" +
                "})()");
    }
}
