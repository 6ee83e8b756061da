/*
 * A view holder for BaseRvQuickAdapter. Its three setTypeface overloads pass the text view, path
 * and any weight or asset path unchanged to the Util singleton.
 */
package com.obdenix.mobile.baseui.base

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdenix.mobile.baseui.utils.Util

open class BaseRvViewHolder(view: View) : BaseViewHolder(view) {
    fun setTypeface(textView: TextView?, path: String?) {
        Util.getInstance().setTypeface(textView, path)
    }

    fun setTypeface(textView: TextView?, path: String?, assertPath: String?) {
        Util.getInstance().setTypeface(textView, path, assertPath)
    }

    fun setTypeface(textView: TextView?, path: String?, weight: Int, assertPath: String?) {
        Util.getInstance().setTypeface(textView, path, weight, assertPath)
    }
}
