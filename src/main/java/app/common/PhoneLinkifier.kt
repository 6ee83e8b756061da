/*
 * Turns runs of text that look like phone numbers in a TextView into clickable spans. Linkify
 * marks each match with a URLSpan. The text is then copied with all of its spans removed, and each
 * URLSpan range gets a PhoneSpan instead, so any other spans on the text are dropped.
 */
package app.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.utils.Util
import com.obdenix.toolkit.util.StringUtils
import java.util.regex.Pattern

class PhoneLinkifier {
    companion object {
        /**
         * Matches an optional full-width bracketed prefix of three or more digits, an optional
         * plus code, an optional bracketed area code, and then a run that starts with a digit and
         * ends in at least five digits, for example 13812345678.
         */
        val phonePattern = Pattern.compile("(（\\+?\\d{3,}）)?((\\+[0-9]+[\\- .]*)?" + "(\\([0-9]+\\)[\\- .]*)?" + "([0-9][0-9\\- .][0-9\\- .]+[0-9]{5,}))")
    }


    fun addPhoneLinks(context: Context?,textView: TextView?){
        if (textView == null)
            return

        Linkify.addLinks(textView, phonePattern, null)

        val text = textView.getText()
        if (text != null && !StringUtils.isEmpty(text.toString()) && text is Spannable) {
            val length = text.length

            val urlSpans = text.getSpans(0, length, URLSpan::class.java)
            val textBuilder = SpannableStringBuilder(text)
            // Span positions are read from the original text below, because this copy has lost all
            // of its spans.
            textBuilder.clearSpans()
            for (urlSpan in urlSpans) {
                val content = ExStringUtils.getString(urlSpan.url)
                if (!StringUtils.isEmpty(content)) {
                    val phoneSpan = PhoneSpan(context,content)
                    val start = text.getSpanStart(urlSpan)
                    val end = text.getSpanEnd(urlSpan)
                    try {
                        // A span that cannot be set is logged and skipped, and the other spans
                        // stay linked.
                        textBuilder.setSpan(phoneSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            textView.setLinkTextColor(ColorStateList.valueOf(Color.BLUE))
            textView.highlightColor = Color.parseColor("#00000000")
            textView.text = textBuilder
        }
    }

    private inner class PhoneSpan(
        private val context: Context?,
        private val content: String
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (!StringUtils.isEmpty(content)) {
                val matcher = phonePattern.matcher(content)
                // Checks the pattern again on the span's own text, so dialPhone is called only for
                // text that still matches.
                if (matcher.find()) {
                    Util.getInstance().dialPhone(context,content)
                }
            }
        }
    }
}
