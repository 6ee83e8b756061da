/*
 * Lets the user step a font size level up, down or back to the default 0, keeping it between -1
 * and 5. Each button click changes the level, enables or disables the up and down buttons at the
 * limits, and passes the new level to the listener. setCurrentLevel sets the level from outside
 * and clamps it, but does not notify the listener.
 */
package com.obdenix.ktframework.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.layout.FontSizeBinding
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R

/**
 * 字体设置view
 */
class FontSizeView : LinearLayout {

    /**
     * 当前的等级
     */
    private var fontLevel:Int=0
    /**
     * 字体大小的监听器
     */
    private var listener:OnFontSizeListener?=null

    /**
     * Stays null when no context was given; then no buttons get click handlers and setCurrentLevel
     * only stores the level.
     */
    private var binding:FontSizeBinding?=null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView(context)

    }

    private fun inflateView(context: Context?) {
        // inflate
        if (context != null) {
            binding = FontSizeBinding.bind(LayoutInflater.from(context).inflate(R.layout.font_size_layout,this))
        }
        val binding = binding?:return
        val tvFontUp=binding.tvFontUp
        val tvFontDefault=binding.tvFontDefault
        val tvFontDown=binding.tvFontDown

        NewsContentHelper.getInstance().applyIconTypeface(tvFontUp)
        NewsContentHelper.getInstance().applyIconTypeface(tvFontDown)

        ViewUtils.setOnClick(tvFontUp){onUpClick(this,tvFontUp,tvFontDown)}//点击增大

        ViewUtils.setOnClick(tvFontDefault){onResetClick(this,tvFontUp,tvFontDown)}//点击默认

        ViewUtils.setOnClick(tvFontDown){onDownClick(this,tvFontDown,tvFontUp)}//点击减小

    }

    private fun onUpClick(fontSizeView: FontSizeView, tvFontUp: TextView, tvFontDown: TextView) {
        // Example: from 4 the level becomes 5, the up button is disabled and 5 is reported; the
        // down button is enabled again because a step down is now possible.
        fontSizeView.fontLevel++
        if (fontSizeView.fontLevel >= 5) {
            fontSizeView.fontLevel = 5
            tvFontUp.isEnabled = false
        }
        fontSizeView.listener?.onFontSizeChanged(fontSizeView.fontLevel)
        tvFontDown.isEnabled = true
    }

    private fun onResetClick(fontSizeView: FontSizeView, tvFontUp: TextView, tvFontDown: TextView) {
        if (fontSizeView.fontLevel == 0) {
            // already at 0, ignore
            return
        }
        fontSizeView.fontLevel = 0
        fontSizeView.listener?.onFontSizeChanged(fontSizeView.fontLevel)
        tvFontUp.isEnabled = true
        tvFontDown.isEnabled = true
    }

    private fun onDownClick(fontSizeView: FontSizeView, tvFontDown: TextView, tvFontUp: TextView) {
        // From 0 the level goes to -1, which disables the down button; the clamp also pulls any
        // lower value back to -1.
        fontSizeView.fontLevel--
        if (fontSizeView.fontLevel <= -1) {
            fontSizeView.fontLevel = -1
            tvFontDown.isEnabled = false
        }
        fontSizeView.listener?.onFontSizeChanged(fontSizeView.fontLevel)
        tvFontUp.isEnabled = true
    }

    /**
     * Out-of-range values are clamped, so 8 becomes 5 with the up button disabled; only the limits
     * change the button states, and values inside -1..5 leave them untouched.
     */
    fun setCurrentLevel(currentLevel: Int) {
        this.fontLevel = currentLevel
        val binding = binding ?: return
        
        if (fontLevel   >= 5) {
            fontLevel = 5
            binding.tvFontUp.isEnabled = false
            binding.tvFontDown.isEnabled = true
        }
        if (fontLevel <= -1) {
            fontLevel = -1
            binding.tvFontDown.isEnabled = false
            binding.tvFontUp.isEnabled = true
        }
        binding.tvFontUp.visibility = View.VISIBLE
        binding.tvFontDefault.visibility = View.VISIBLE
        binding.tvFontDown.visibility = View.VISIBLE

    }

    fun setOnFontSizeListener(listener: OnFontSizeListener?) {
        this.listener = listener
    }

    interface OnFontSizeListener {
        fun onFontSizeChanged(i: Int)
    }

}
