/*
 * Inflates an error layout into itself and turns taps on its refresh text into a call to the
 * OnRefreshListener set last. The listener can be set or cleared at any time, and a tap with no
 * listener does nothing.
 */
package com.obdenix.ktframework.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R

class CommonDataErrorView : LinearLayoutCompat {
    /**
     * Null until setOnRefreshListener is called; passing null clears it again.
     */
    private var refreshListener: OnRefreshListener? = null

    interface OnRefreshListener {
        fun refresh()
    }

    fun setOnRefreshListener(onRefreshListener: OnRefreshListener?) {
        refreshListener = onRefreshListener
    }

    /**
     * Both shorter constructors delegate to the three-argument one, so initView runs once however
     * the view is created.
     */
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_data_error_layout, this)
        val refresh = view.findViewById<TextView>(R.id.tvRefresh)
        NewsContentHelper.getInstance2().applyIconTypeface(refresh)
        ViewUtils.setOnClick(refresh) { onRefreshClick(it) }
    }

    private fun onRefreshClick(@Suppress("UNUSED_PARAMETER") view: View) {
        refreshListener?.refresh()
    }
}
