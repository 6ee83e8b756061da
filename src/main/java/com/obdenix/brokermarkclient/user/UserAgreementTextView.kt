/*
 * A text view for a consent line: a check icon drawn over the first character, a tappable hint
 * that toggles the check, and tappable agreement titles in their own color. initAttributes reads
 * the content, hint, titles, colors, icons and initial state from XML and builds one
 * SpannableString. setDrawable puts the icon span on that string, and applySpans adds the click
 * spans and link movement. Every tap goes through AgreementSpan, which flips checkStatus only for
 * the hint tag and then reports the tag, text and check state to the listener.
 */
package com.obdenix.brokermarkclient.user

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.obdenix.brokermarkclient.R
import com.obdenix.mobi.widget.utils.DensityUtils
import span.DrawableImageSpan

class UserAgreementTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var agreementsColor = Color.BLACK
    private var agreementText: SpannableString? = null

    private var uncheckedDrawable: Drawable? = null
    private var checkedDrawable: Drawable? = null

    /**
     * Holds the current check state, which chooses the icon that setDrawable shows. It is read
     * from XML, flipped by hint taps and set by setCheckStatus.
     */
    private var checkStatus = false

    private var clickListener: AgreementClickListener? = null
    interface AgreementClickListener {
        fun onAgreementClick(tag: String, agreement: String, checked: Boolean)
    }

    /**
     * 整体协议
     */
    private var agreementContent = "我已经详细阅读并同意《示例服务协议》、《示例隐私政策》"

    /**
     * 提示文本
     */
    private var hintText = "我已经详细阅读并同意"

    /**
     * 内部协议字段格式 默认为《xxxx》
     */
    private var agreements = arrayOf("《示例服务协议》", "《示例隐私政策》")

    /**
     * 提示文字颜色
     */
    private var hintColor = Color.BLACK

    init {
        initAttributes(context, attrs)
    }

    /**
     * Sizes the icon to a 16dp square, lays it over characters 0..1 of agreementText and reassigns
     * the text. With a null drawable, only the text is reset.
     */
    private fun setDrawable(drawable: Drawable?) {
        if (drawable != null){
            drawable.setBounds(0, 0, DensityUtils.dp2px(context, 16f), DensityUtils.dp2px(context, 16f))
            agreementText?.setSpan(DrawableImageSpan(drawable),0, 1, 1)
        }
        setText(agreementText)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Without attributes nothing is built: agreementText stays null and no spans or text are
        // set here.
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserAgreementTextView)
        val tagContent = typedArray.getString(R.styleable.UserAgreementTextView_agreementContent)
        val tagHintText = typedArray.getString(R.styleable.UserAgreementTextView_agreementHintText)
        val tagContents = typedArray.getTextArray(R.styleable.UserAgreementTextView_agreementsId)
        // This value is a color, and it becomes the text color of everything outside the spans.
        val tagDrawableId = typedArray.getColor(R.styleable.UserAgreementTextView_agreementContentColor, Color.BLACK)
        hintColor = typedArray.getColor(R.styleable.UserAgreementTextView_agreementHintColor, Color.BLACK)
        agreementsColor = typedArray.getColor(R.styleable.UserAgreementTextView_agreementsColor, Color.RED)
        checkStatus = typedArray.getBoolean(R.styleable.UserAgreementTextView_agreementsIsChecked, false)
        checkedDrawable = typedArray.getDrawable(R.styleable.UserAgreementTextView_agreementCheckedId)
        uncheckedDrawable = typedArray.getDrawable(R.styleable.UserAgreementTextView_agreementUnCheckedId)

        typedArray.recycle()
        setTextColor(tagDrawableId)
        agreementContent = tagContent ?: ""
        // The added leading space is the character that setDrawable's image span at 0..1 covers,
        // so the icon does not hide the first real character.
        agreementContent = if (agreementContent.isNullOrEmpty()) "" else " $agreementContent"
        hintText = tagHintText ?: ""
        hintText = if (hintText.isNullOrEmpty()) "" else " $hintText"
        // Titles from XML overwrite the defaults by position; more titles than defaults are all kept.
        tagContents?.let {
            agreements = Array(maxOf(agreements.size, it.size)) { index ->
                it.getOrNull(index)?.toString() ?: agreements[index]
            }
        }
        // A transparent highlight hides the background that LinkMovementMethod paints on a tapped
        // span.
        highlightColor = resources.getColor(android.R.color.transparent, null)
        agreementText = SpannableString(agreementContent)
        // The icon span is added first; applySpans then assigns the text again with all click
        // spans on it.
        setDrawable(if (checkStatus) checkedDrawable else uncheckedDrawable)
        applySpans()
    }


    private fun applySpans() {
        agreements.indices.forEach { index ->
            val agreement = agreements[index]
            // Only the first occurrence of each title becomes clickable, and a title missing from
            // the content is skipped. The title's array index becomes the tag reported on click.
            val intStartIndex = agreementContent.indexOf(agreement)
            if (intStartIndex < 0) return@forEach
            val intEndIndex = intStartIndex + agreement.length
            agreementText?.setSpan(AgreementSpan(index.toString(), agreement, agreementsColor),
                intStartIndex, intEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        val index = agreementContent.indexOf(hintText)
        val intEndIndex = index + hintText.length
        // When the hint opens the content, its span also covers the icon at index 0, so tapping
        // the icon toggles the check too.
        if (index >= 0) {
            agreementText?.setSpan(AgreementSpan(AGREEMENT_HINT_TAG, hintText, hintColor),
                index, intEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        text = agreementText
        // LinkMovementMethod routes taps to the ClickableSpans; without it onClick never fires.
        movementMethod = LinkMovementMethod.getInstance()

    }

    fun setAgreementClickListener(clickListener: AgreementClickListener) {
        this.clickListener = clickListener
    }

    private inner class AgreementSpan internal constructor(
        private val tag: String,
        private val agreement: String,
        private val color: Int
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // The icon switches based on the old state before the flag flips, so the listener
            // receives the new state. Taps on agreement titles leave the state unchanged.
            if (tag == AGREEMENT_HINT_TAG) {
                setDrawable(if (checkStatus) uncheckedDrawable else checkedDrawable)
                checkStatus = !checkStatus
            }
            clickListener?.onAgreementClick(tag, agreement, checkStatus)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /**
     * Updates the icon and the state without notifying the listener.
     */
    fun setCheckStatus(checkStatus: Boolean) {
        setDrawable(if (checkStatus) checkedDrawable else uncheckedDrawable)
        this.checkStatus = checkStatus
    }

    fun getCheckStatus(): Boolean {
        return this.checkStatus
    }

    companion object {
        const val AGREEMENT_HINT_TAG = "AGREEMENT_HINT_TAG"
    }
}
