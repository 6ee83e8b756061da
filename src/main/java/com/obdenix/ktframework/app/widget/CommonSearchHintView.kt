/*
 * Lays out a search box on the left and a message icon with a count badge on the right, on a
 * primary-color background. The hint comes from the searchHint attribute or from setSearchHint,
 * and only setMsgCount drives the badge. Tapping the message container opens a fixed route through
 * NewsContentHelper.openRouter. applyNightMode swaps the background, text colors and badge
 * background between the night and light sets. searchView can be read from outside but is set only
 * here.
 */
package com.obdenix.ktframework.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.layout.MessageSearchBinding
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R

/**
 * description：左边搜索框，右边小喇叭的View
 */
class CommonSearchHintView : LinearLayoutCompat {
    /**
     * Starts empty and is replaced by the attribute value, which may be null; it passes through
     * ExStringUtils.getString before it is shown.
     */
    private var searchHint: String? = ""
    var searchView: TextView? = null
        private set
    private var messageIcon: TextView? = null
    private var messageCount: TextView? = null

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
        initView(context)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        // The try/finally recycles the TypedArray even if reading the string throws.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CommonSearchHintView, 0, 0)
        try {
            searchHint = arr.getString(R.styleable.CommonSearchHintView_searchHint)
        } finally {
            arr.recycle()
        }
    }

    private fun initView(context: Context) {
        // Sets the starting background; applyNightMode replaces it later.
        setBackgroundColor(resources.getColor(R.color.colorPrimary, null))
        val binding = MessageSearchBinding.bind(LayoutInflater.from(context).inflate(R.layout.common_search_layout, this))
        searchView = binding.searchText
        if (searchView != null) {
            searchView!!.setText(ExStringUtils.getString(searchHint))
            // The icon typeface goes on the search text as well as on the message icon.
            NewsContentHelper.getInstance2().applyIconTypeface(searchView!!)
        }
        messageIcon = binding.msgText
        NewsContentHelper.getInstance2().applyIconTypeface(messageIcon!!)
        messageCount = binding.msgCountText
        // The count badge stays hidden until setMsgCount is first called, and from then on it
        // shows only while the count is not empty.
        if (messageCount != null) messageCount!!.visibility = GONE
        // Taps on the message container are registered through ViewUtils.setOnClickWithInterval
        // with an interval value of 500.
        ViewUtils.setOnClickWithInterval(binding.msgContainer, (500).toLong()) { onSearchClick(it) }
    }

    private fun onSearchClick(@Suppress("UNUSED_PARAMETER") view: View) {
        NewsContentHelper.getInstance2().openRouter("sirm://router/message")
    }

    /**
     * Each color is chosen by isNight, and views that are still null are skipped.
     */
    fun applyNightMode(isNight: Boolean) {
        setBackgroundColor(resources.getColor(if (isNight) R.color.colorPrimaryNight else R.color.colorPrimaryLight, null))
        if (searchView != null) searchView!!.setTextColor(resources.getColor(if (isNight) R.color.colorSearchHitNight else R.color.colorSearchHitLight, null))
        if (messageIcon != null) messageIcon!!.setTextColor(resources.getColor(if (isNight) R.color.colorMsgIconNight else R.color.colorMsgIconLight, null))
        if (messageCount != null) {
            messageCount!!.setTextColor(resources.getColor(if (isNight) R.color.colorMsgCountNight else R.color.colorMsgCountLight, null))
            messageCount!!.setBackgroundResource(if (isNight) R.drawable.shape_msg_bg_night else R.drawable.shape_msg_bg_light)
        }
    }

    fun setMsgCount(msgCount: String?) {
        if (messageCount != null) {
            // A null or empty count hides the badge.
            messageCount!!.text = ExStringUtils.getString(msgCount, "")
            messageCount!!.visibility = if (msgCount.isNullOrEmpty()) GONE else VISIBLE
        }
    }

    /**
     * Also stores the hint, so the field and the shown text stay the same.
     */
    fun setSearchHint(hint: String) {
        searchHint = hint
        if (searchView != null) searchView!!.text = ExStringUtils.getString(hint)
    }
}
