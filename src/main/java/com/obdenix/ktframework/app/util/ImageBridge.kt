/*
 * Exposes methods to page JavaScript. loadImageScript injects a script that first calls
 * initImgList to reset the list, then feeds each img src to readImageUrl and attaches a click
 * handler that calls openImage. openImage finds the clicked source's position and routes to the
 * image preview with the full list and that index. readImageUrl adds nothing until initImgList has
 * created the list.
 */
package com.obdenix.ktframework.app.util

import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.obdenix.mobile.baseui.utils.ExStringUtils

class ImageBridge {
    private var images: ArrayList<String>? = null

    // Collects every <img> source on the page and opens the image viewer when one is clicked
    fun loadImageScript(view: WebView?) {
        view?.loadUrl("javascript:(function(){window.android.initImgList(); var objList = document.getElementsByTagName(\"img\"); for(var i=0;i<objList.length;i++) { window.android.readImageUrl(objList[i].src);  objList[i].onclick=function()  {   window.android.openImage(this.src);  } }})()")
    }

    @JavascriptInterface
    fun initImgList() {
        if (images != null) {
            images!!.clear()
        } else {
            images = ArrayList()
        }
    }

    @JavascriptInterface
    fun openImage(image: String?) {
        // If the list is null or empty, nothing opens. If no entry matches, the index stays 0, so
        // the first image is shown.
        if (images != null && images!!.size > 0) {
            var index = 0
            for (i in images!!.indices) {
                if (ExStringUtils.getString(images!![i]) == ExStringUtils.getString(image)) {
                    index = i
                    break
                }
            }
            val p = Bundle()
            p.putStringArrayList("image_list", images)
            p.putInt("image_index", index)
            NewsContentHelper.getInstance().openRouter2("sirm://router/image_pre", p)
        }
    }

    @JavascriptInterface
    fun readImageUrl(img: String) {
        images?.add(img)
    }

    companion object {
    }
}
