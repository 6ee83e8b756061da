/*
 * Builds one settings row from XML attributes. The constructor first reads the styleable values
 * into fields, then inflates the row layout into itself and applies those fields to the icon,
 * title, right text, hint, toggle, arrow and divider views. That order matters, because bindViews
 * only reads the fields and never the attributes. Afterwards the public setters update both the
 * stored field and its view. The listener hears about toggle changes, and hears about clicks on
 * the whole row only for rows that show the arrow.
 */
package com.obdenix.ktframework.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.LinearLayoutCompat
import databinding.FormItemBinding
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R

/**
 * 通用设置item
 */
class FormItemView : androidx.appcompat.widget.LinearLayoutCompat {

    companion object {}

    /**
     * An empty or missing icon string hides the icon view; otherwise the string is drawn as text
     * in the icon typeface.
     */
    private var icon: String? = ""
    /**
     * The color fields stay null when no attributes were given, and bindViews then falls back to
     * the list color resources.
     */
    private var iconColor: Int? = null
    private var iconSize = 15
    private var title: String? = ""
    private var titleColor: Int? = null
    private var titleSize = 15
    private var rightText: String? = ""
    private var rightTextColor: Int? = null
    private var rightTextSize = 15
    /**
     * -1 aligns the right text to the start, 0 centers it and 1 aligns it to the end; any other
     * value keeps the layout's own gravity.
     */
    private var rightGravity = -1
    private var rightWidthWrap: Boolean = false
    private var hint: String? = ""
    private var hintColor: Int? = null
    private var hintSize = 13
    private var showToggle = false
    private var toggleState = false
    /**
     * showArrow and showRightText default to false here but to true when read from attributes, so
     * a row built without attributes hides its right text and leaves the arrow invisible.
     */
    private var showArrow = false
    private var showRightText = false
    private var showLineView = false
    private var titleSingleLine = false
    private var horizontalPadding = 0.0f
    /**
     * Both paddings are in pixels; without attributes the vertical one stays 5 px, while with
     * attributes its default is 5 dp converted to pixels.
     */
    private var verticalPadding = 5.0f

    private var hintView: TextView? = null
    private var titleView: TextView? = null
    private var rightTextView: TextView? = null
    private var toggleButton: ToggleButton? = null
    private var lineView: View? = null
    private var formItemListener: OnFormItemListener? = null


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super (context, attrs, defStyleAttr) {

        // read attributes
        readAttributes(context, attrs)
        // bind views
        bindViews(context)
    }

    /**
     * Reads nothing when attrs is null, which leaves the field defaults in place; the typed array
     * is recycled in finally even if a read throws.
     */
    private fun readAttributes(context: Context?,attrs: AttributeSet?) {
        // read attributes
        if (context != null && attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.FormItemView,
                0, 0
            )
            try {
                icon = typedArray.getString(R.styleable.FormItemView_formIcon)
                // Colors are read as plain ints with a color resource as the default, so a value
                // set in XML replaces the default directly.
                iconColor = typedArray.getInt(
                    R.styleable.FormItemView_formIconColor,
                    context.resources.getColor(R.color.listTitleColor, null)
                )
                iconSize = typedArray.getInt(R.styleable.FormItemView_formIconSize, 15)

                title = typedArray.getString(R.styleable.FormItemView_formTitle)
                titleColor = typedArray.getInt(
                    R.styleable.FormItemView_formTitleColor,
                    context.resources.getColor(R.color.listTitleColor, null)
                )
                titleSize = typedArray.getInt(R.styleable.FormItemView_formTitleSize, 15)
                titleSingleLine = typedArray.getBoolean(R.styleable.FormItemView_formTitleSingle, false)

                rightText = typedArray.getString(R.styleable.FormItemView_formRightText)
                rightTextColor = typedArray.getInt(
                    R.styleable.FormItemView_formRightTextColor,
                    context.resources.getColor(R.color.listTitleColor, null)
                )
                rightTextSize = typedArray.getInt(R.styleable.FormItemView_formRightTextSize, 15)
                rightGravity = typedArray.getInt(R.styleable.FormItemView_formRightGravity, -1)
                showRightText = typedArray.getBoolean(R.styleable.FormItemView_showFormRightText, true)
                rightWidthWrap = typedArray.getBoolean(R.styleable.FormItemView_formRightWidthWrap, false)

                hint = typedArray.getString(R.styleable.FormItemView_formHint)
                hintColor = typedArray.getInt(
                    R.styleable.FormItemView_formHintColor,
                    context.resources.getColor(R.color.listDetailColor, null)
                )
                hintSize = typedArray.getInt(R.styleable.FormItemView_formHintSize, 13)

                showToggle = typedArray.getBoolean(R.styleable.FormItemView_showToggle, false)
                toggleState = typedArray.getBoolean(R.styleable.FormItemView_toggleState, false)
                showArrow = typedArray.getBoolean(R.styleable.FormItemView_showArrow, true)
                showLineView = typedArray.getBoolean(R.styleable.FormItemView_showFormLineView, false)

                horizontalPadding =
                    typedArray.getDimension(R.styleable.FormItemView_formHorizontalPadding, 0f)
                verticalPadding = typedArray.getDimension(
                    R.styleable.FormItemView_formVerticalPadding,
                    DensityUtils.dp2px(5f).toFloat()
                )
            } finally {
                typedArray.recycle()
            }
        }
    }

    private fun bindViews(context: Context?){
        if (context != null) {
            // Inflating with this as parent attaches the row's views to this layout; every view
            // reference below comes from that binding.
            val layout = FormItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.common_form_item_layout, this))
            val iconText = layout.iconText
            if (!StringUtils.isEmpty(ExStringUtils.getString(icon))) {
                NewsContentHelper.getInstance().applyIconTypeface(iconText)
                iconText.setTextColor(iconColor ?: context.resources.getColor(R.color.listTitleColor, null))
                iconText.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconSize.toFloat())
                iconText.text = ExStringUtils.getString(icon)
                iconText.visibility = View.VISIBLE
            } else {
                iconText.visibility = View.GONE
            }

            titleView = layout.titleText
            hintView = layout.hintText
            rightTextView = layout.rightText
            toggleButton = layout.toggleButton
            val arrowText = layout.arrowText

            if (titleView != null) {
                titleView?.setTextColor(titleColor ?: context.resources.getColor(R.color.listTitleColor, null))
                titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize.toFloat())
                titleView?.text = ExStringUtils.getString(title)
                if (titleSingleLine) {
                    titleView?.setSingleLine(true)
                    titleView?.ellipsize = TextUtils.TruncateAt.END
                }
            }

            if (rightTextView != null) {
                when (rightGravity) {
                    -1 -> rightTextView?.gravity = Gravity.START
                    0 -> rightTextView?.gravity = Gravity.CENTER
                    1 -> rightTextView?.gravity = Gravity.END
                }
                rightTextView?.setTextColor(rightTextColor ?: context.resources.getColor(R.color.listTitleColor, null))
                rightTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize.toFloat())
                rightTextView?.text = ExStringUtils.getString(rightText)
                // Only applies when the right text's layout params are LinearLayoutCompat params;
                // the width becomes wrap and the weight 0, so the text stops taking the row's
                // spare width.
                if (rightWidthWrap) {
                    val lp = rightTextView?.layoutParams
                    val linearLayoutParams = lp as? LinearLayoutCompat.LayoutParams
                    linearLayoutParams?.apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        weight = 0f
                    }
                }
                rightTextView?.visibility = if (showRightText) View.VISIBLE else View.GONE
            }

            if (hintView != null) {
                hintView?.setTextColor(hintColor ?: context.resources.getColor(R.color.listDetailColor, null))
                hintView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintSize.toFloat())
                // The hint is shown only when it is non-empty, so an unset hint takes no space.
                if (!StringUtils.isEmpty(hint)) {
                    hintView?.text = hint
                    hintView?.visibility = View.VISIBLE
                } else {
                    hintView?.visibility = View.GONE
                }
            }

            toggleButton?.apply {
                visibility = if (showToggle) View.VISIBLE else View.GONE
                // The checked state is set before the listener is attached, so the initial state
                // from the attributes is not reported as a toggle.
                isChecked = toggleState
                // Also fires when setToggleState changes the state, and passes this view's id
                // together with the tag stored under that id as key.
                setOnCheckedChangeListener { buttonView, isChecked ->
                    formItemListener?.onToggle(
                        this@FormItemView.id,
                        this@FormItemView.getTag(this@FormItemView.id),
                        isChecked
                    )
                }
            }

            layout.let {
                val parentLayout = it.parentLayout
                // Padding goes on the inner parent layout, not on this view itself.
                parentLayout.setPadding(
                    horizontalPadding.toInt(),
                    verticalPadding.toInt(),
                    horizontalPadding.toInt(),
                    verticalPadding.toInt()
                )
                // side arrow
                if (showArrow) {
                    NewsContentHelper.getInstance().applyIconTypeface(arrowText)
                    arrowText.visibility = View.VISIBLE
                    // 整行点击事件
                    ViewUtils.setOnDebounceClick(parentLayout, 500)  { formItemListener?.onRightTextClick(id, rightTextView?.text?.toString() ?: "") }
                } else if (showToggle) {
                    // when show toggle, ignore arrow text
                    arrowText.visibility = View.GONE
                } else {
                    // INVISIBLE keeps the arrow's space in the row, unlike the GONE used for
                    // toggle rows.
                    arrowText.visibility = View.INVISIBLE
                }
                lineView = it.lineView
                lineView?.visibility = if (showLineView) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Reads the live button state, so it reflects user taps; returns false when there is no toggle
     * button.
     */
    fun getToggleSate(): Boolean {
        return toggleButton?.isChecked ?: false
    }

    fun setOnFormItemListener(listener: OnFormItemListener?) {
        formItemListener = listener
    }


    interface OnFormItemListener {
        fun onToggle(id: Int, tag: Any?, toggleState: Boolean)
        fun onRightTextClick(id: Int, rightText: String)
    }

    /**
     * 设置右侧文字
     */
    fun setRightText(rightText: String?, localized: Boolean = true) {
        // localized chooses between ExStringUtils.getString and the helper's safeToString for the
        // stored text.
        this.rightText =
            if (localized) ExStringUtils.getString(rightText) else NewsContentHelper.getInstance().safeToString(rightText)
        if (null != rightTextView) {
            rightTextView?.text = this.rightText
        }
    }


    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        this.title = ExStringUtils.getString(title)
        if (null != titleView) titleView?.text = this.title
    }



    /**
     * 设置提示文字，空文字时隐藏
     */
    fun setHintText(hint: String?) {
        // Hides the hint view when the resulting text is empty and shows it otherwise, the same
        // way bindViews treats the hint attribute.
        this.hint = ExStringUtils.getString(hint)
        hintView?.text = this.hint
        hintView?.visibility = if (StringUtils.isEmpty(this.hint)) View.GONE else View.VISIBLE
    }

    /**
     * 获取title view
     */
    fun getTitleView(): TextView? {
        return titleView
    }

    /**
     * 获取右边的text
     */
    fun getRightTextView(): TextView? {
        return rightTextView
    }


    /**
     * 设置toggle状态
     */
    fun setToggleState(state: Boolean) {
        // A real change of state goes through the checked-change listener, so onToggle is called
        // for it as well.
        toggleButton?.isChecked = state
    }

    /**
     * 获取底部的条
     */
    fun getLineView(): View? = lineView
}
