/*
 * Binds each smart Q&A chat entry: the question, progress messages, an error notice with a
 * tappable phrase, the answer text with numbered citations, reference rows and suggested follow-up
 * questions. convert first resets every reused child view, then fills it from the SmartChatBean
 * and its AnswerState. A NO_LOGIN or LIMIT state shows only the error notice. Answer text comes
 * from buildAnswerSpan, which shares the newlineCount field with countParagraphs and resets it on
 * entry, so two builds must not interleave; the result is cached on the item. Taps on citations,
 * reference rows, suggestions and the repeat button lead to openReference or to the ChatListener
 * given to setListener.
 */
package com.obdenix.home.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.obdenix.home.R
import com.obdenix.home.model.SmartAnswerBean
import com.obdenix.home.model.SmartChatBean
import com.obdenix.home.model.SmartQaDetailBean
import com.obdenix.home.model.SmartQaIndexDetailBean
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R as FrameworkR
import java.io.File
import databinding.SmartQaChatMessageListItemBinding
import databinding.SmartQaChatSuggestListItemBinding
import databinding.SmartQaReferenceItemBinding
import smartqa.AnswerState
import span.DualColorSpan

/**
 * Implements DownloadListener2 so the adapter itself can be registered with DownloadDialogHelper
 * when a cj_gg reference is opened.
 */
class SmartChatAdapter(list: ArrayList<SmartChatBean>?) :
    BaseRvQuickAdapter<SmartChatBean>(R.layout.smart_qa_chat_list_item, list),
    DownloadDialogHelper.DownloadListener2 {

    /**
     * onChatClick is fired by the tappable phrase in the LIMIT notice; onSendQuestion is fired by
     * the repeat button and by suggestion chips.
     */
    interface ChatListener {
        fun onChatClick()
        fun onSendQuestion(question: String?)
    }

    /**
     * While this is null, repeat and suggestion taps still mark the item as repeated, but no
     * question is sent.
     */
    private var listener: ChatListener? = null

    fun setListener(listener: ChatListener?) {
        this.listener = listener
    }

    override fun convert(holder: BaseRvViewHolder, item: SmartChatBean) {
        val state: AnswerState = item.state
        // The question is normalised with safeToString; an empty result hides the whole question
        // container.
        val question = NewsContentHelper.getInstance().safeToString(item.question)
        holder.setGone(R.id.questionContainer, StringUtils.isEmpty(question))
        holder.setText(R.id.tvQuestion, question)

        // Becomes true only when buildErrorText returns text. It then suppresses the message rows,
        // the repeat button and the answer block further down.
        var isNoSession = false
        val errorTextView = holder.itemView.findViewById<TextView>(R.id.tvError)
        errorTextView?.let {
            // Colours and background are set on every bind because holders are recycled and night
            // mode may have changed.
            it.setTextColor(getTitleColor())
            it.setBackgroundResource(getBackgroundRes())
            val errorString = buildErrorText(item.content, state)
            if (errorString != null) {
                it.text = errorString
                // LinkMovementMethod is what lets the ClickableSpan receive taps; the else branch
                // clears it so a recycled view does not keep a stale link.
                it.movementMethod = LinkMovementMethod.getInstance()
                it.visibility = View.VISIBLE
                isNoSession = true
            } else {
                it.text = ""
                it.movementMethod = null
                it.visibility = View.GONE
            }
        }

        val stateContainer = holder.itemView.findViewById<ViewGroup>(R.id.stateContainer)
        stateContainer?.let {
            // Holders are reused, so rows added for a previous item must be removed or they would
            // pile up.
            it.removeAllViews()
            if (!isNoSession) {
                val list = item.message
                if (list != null) {
                    for (message in list) {
                        val binding = SmartQaChatMessageListItemBinding
                            .bind(View.inflate(context, R.layout.smart_qa_chat_message_list_item, null))
                        binding.tvMessage.text =
                            ExStringUtils.getString(message.message)
                        binding.tvMessage.setTextColor(getTitleColor())
                        // The status indicator shows for every message state except ERROR and
                        // TIMEOUT.
                        binding.statusView.visibility = if (AnswerState.ERROR != message.answerStatus &&
                            AnswerState.TIMEOUT != message.answerStatus
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        it.addView(binding.root)
                    }
                }
            }
            // An empty container is hidden; this covers a null message list, an empty list and the
            // error case.
            it.visibility = if (it.childCount > 0) View.VISIBLE else View.GONE
        }

        val answerContainer = holder.itemView.findViewById<ViewGroup>(R.id.answerContainer)
        answerContainer?.let {
            it.setBackgroundResource(getBackgroundRes())
            // The item is handed its current container and answer view on each bind, so it always
            // refers to the views now showing it.
            item.setAnswerContainer(it)
            val tvAnswer: TextView? = holder.itemView.findViewById(R.id.tvAnswer)
            item.setAnswerView(tvAnswer)
            tvAnswer?.let {
                it.setTextColor(getTitleColor())
                // The answer text and movement method are cleared first, so a hidden answer never
                // shows the previous item's span.
                it.text = ""
                it.movementMethod = null
            }
            // The repeat button shows only when all three hold: the chat is finished, it was not
            // repeated, and there is no error notice. For example, isChatFinish true and isRepeat
            // false shows it; after a tap sets isRepeat, the next bind hides it.
            holder.setGone(R.id.tvRepeat, !item.isChatFinish || item.isRepeat || isNoSession)
            val suggestParent = holder.itemView.findViewById<HorizontalScrollView>(R.id.suggestParent)
            // Resets the horizontal scroll that a recycled suggestion row may have kept.
            suggestParent?.scrollTo(0, 0)
            // Empty answer content or an error notice hides the answer together with the divider,
            // references and suggestions.
            if (TextUtils.isEmpty(NewsContentHelper.getInstance().safeToString(item.content)) || isNoSession) {
                it.visibility = View.GONE
                holder.setGone(R.id.lineView, true)
                holder.setGone(R.id.referenceParent, true)
                holder.setGone(R.id.suggestParent, true)
            } else {
                it.visibility = View.VISIBLE
                val list = item.reference
                tvAnswer?.let {
                    // The span is built once and stored on the item, so later binds of the same
                    // item skip the rebuild.
                    if (item.answerSpan == null) {
                        item.answerSpan = buildAnswerSpan(item.content, list)
                    }
                    it.text = item.answerSpan
                    it.movementMethod = LinkMovementMethod.getInstance()
                }
                holder.setTextColor(R.id.tvReferenceTitle, getDetailColor())
                holder.setBackgroundColor(R.id.lineView, lineColor)
                val referenceContainer = holder.itemView.findViewById<ViewGroup>(R.id.referenceContainer)
                referenceContainer?.let {
                    it.removeAllViews()
                    // Reference rows are listed only once the answer state is DONE.
                    if (state == AnswerState.DONE && list != null) {
                        if (!list.isEmpty()) {
                            for ((i, bean) in list.withIndex()) {
                                // Numbers follow the position in the full list, matching the
                                // numbers shown in the answer text.
                                val view = createReferenceView(bean, i + 1)
                                view?.let { itemView ->
                                    it.addView(itemView)
                                    ViewUtils.setDebouncedClickListener(itemView, 500L) {
                                        openReference(bean)
                                    }
                                }
                            }
                        }
                    }
                    // The divider and reference section stay hidden when no row was added, for
                    // example when every title was blank.
                    holder.setGone(R.id.lineView, it.childCount <= 0)
                    holder.setGone(R.id.referenceParent, it.childCount <= 0)
                }
                val repeatView = holder.itemView.findViewById<TextView>(R.id.tvRepeat)
                repeatView?.let { view ->
                    item.setRepeatView(view)
                    view.setTextColor(getDetailColor())
                    ViewUtils.setDebouncedClickListener(view, 500L) {
                        // isRepeat is set before sending, so the check on tvRepeat above keeps the
                        // button hidden on later binds.
                        item.isRepeat = true
                        item.repeatView.visibility = View.GONE
                        listener?.onSendQuestion(context.getString(R.string.title_smart_chat_repeat))
                    }
                }
                val suggestContainer = holder.itemView.findViewById<ViewGroup>(R.id.suggestContainer)
                suggestContainer?.let {
                    it.removeAllViews()
                    // Suggestions appear only in the DONE state; blank strings produce no chip.
                    if (state == AnswerState.DONE) {
                        item.suggested_response?.let { suggests ->
                            for (suggest in suggests) {
                                val suggestView = createSuggestView(suggest)
                                suggestView?.let { view ->
                                    ViewUtils.setDebouncedClickListener(view, 500L) {
                                        // Choosing a suggestion also counts as a repeat and hides
                                        // the repeat button.
                                        item.isRepeat = true
                                        item.repeatView?.visibility = View.GONE
                                        listener?.onSendQuestion(suggest)
                                    }
                                    it.addView(view)
                                }
                            }
                        }
                    }
                    holder.setGone(R.id.suggestParent, it.childCount <= 0)
                }
            }
        }
    }

    /**
     * Returns null for every state except NO_LOGIN and LIMIT; a non-null result is what switches
     * convert into its error layout.
     */
    private fun buildErrorText(content: String?, state: AnswerState): SpannableString? {
        var str: String? = null
        if (state == AnswerState.NO_LOGIN || state == AnswerState.LIMIT) {
            val isLogin = state == AnswerState.NO_LOGIN
            str = ExStringUtils.getString(content)
            // A fixed fallback message stands in when a NO_LOGIN item carries no content.
            if (StringUtils.isEmpty(str) && isLogin) {
                str = "登录信息失效！"
            }
            if (isLogin) {
                // NO_LOGIN formats the message into a resource string; LIMIT ignores the content
                // and uses a fixed hint.
                str = String.format(context.getString(R.string.format_smart_qa_no_login), str)
            } else {
                str = context.getString(R.string.hint_smart_qa_limit)
            }
            val spannable = SpannableString(str)
            val link = context.getString(
                if (isLogin) R.string.hint_smart_qa_click_login else R.string.hint_smart_qa_click_chat
            )
            // Case-sensitive search for the link phrase. If it is absent, the text is returned
            // without colour or click spans.
            val i = str.indexOf(link, 0, false)
            if (i >= 0) {
                // The warning colour falls back to a fixed colour if resources are unavailable.
                spannable.setSpan(
                    ForegroundColorSpan(
                        context.resources?.getColor(
                            FrameworkR.color.colorWarning,
                            null
                        ) ?: Color.parseColor("#dc4f45")
                    ),
                    i, i + link.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // The click span covers the same range as the colour span; its action depends on
                // whether this is a login or a limit notice.
                spannable.setSpan(
                    LoginLinkSpan(isLogin, this),
                    i, i + link.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            return spannable
        }
        return null
    }

    // Bubble background: the night or light grey, or the plain grey when no mode is set.
    private fun getBackgroundRes(): Int {
        val isNight = getNightMode()
        return when {
            isNight == true -> R.drawable.shape_grey_f4_bg_night
            isNight == false -> R.drawable.shape_grey_f4_bg_light
            else -> R.drawable.shape_grey_f4_bg
        }
    }

    /**
     * Uses the same three-way night-mode choice as getBackgroundRes, here for the divider colour.
     */
    private val lineColor: Int
        get() {
            val isNight = getNightMode()
            return when {
                isNight == true -> context.resources.getColor(FrameworkR.color.colorLineNight, null)
                isNight == false -> context.resources.getColor(FrameworkR.color.colorLineELight, null)
                else -> context.resources.getColor(FrameworkR.color.colorLineE, null)
            }
        }

    /**
     * Returns null for a null bean or a blank title. Otherwise index and title fill
     * format_title_number, matching the numbers inserted into the answer.
     */
    private fun createReferenceView(bean: SmartAnswerBean.ReferenceBean?, index: Int): View? {
        if (bean != null) {
            val title = ExStringUtils.getString(bean.title)
            if (!StringUtils.isEmpty(title)) {
                val binding = SmartQaReferenceItemBinding
                    .bind(View.inflate(context, R.layout.smart_qa_reference_item, null))
                binding.tvTitle.text = String.format(context.getString(R.string.format_title_number), index, title)
                return binding.root
            }
        }
        return null
    }

    /**
     * Returns null for a blank suggestion, so no empty chip is added.
     */
    private fun createSuggestView(item: String?): View? {
        if (TextUtils.isEmpty(item)) {
            return null
        }
        val binding = SmartQaChatSuggestListItemBinding
            .bind(View.inflate(context, R.layout.smart_qa_chat_suggest_list_item, null))
        binding.tvSuggest.text = NewsContentHelper.getInstance().safeToString(item)
        return binding.root
    }

    /**
     * Running count of double breaks collapsed so far. countParagraphs adds to it, and
     * buildAnswerSpan subtracts it when placing spans.
     */
    private var newlineCount: Int = 0

    // Collapses double line breaks and appends each reference number after its cited range
    // as a clickable span; span offsets are shifted by the collapsed and inserted characters.
    private fun buildAnswerSpan(anwser: String?, list: ArrayList<SmartAnswerBean.ReferenceBean>?): SpannableString {
        newlineCount = 0
        val content: String = ExStringUtils.getString(anwser)
        if (!StringUtils.isEmpty(content) && list != null) {
            // First pass: each valid position pair is keyed by its start string. A later reference
            // with the same start replaces the detail, but the key stays listed once. The number
            // is the 1-based index of the reference.
            val details = ArrayList<SmartQaIndexDetailBean>()
            val keys = ArrayList<String>()
            val detailMap = HashMap<String, SmartQaDetailBean>()
            val size = list.size
            for (i in 0 until size) {
                val bean = list[i]
                val positions = bean.positions
                if (positions != null) {
                    for (positionList in positions) {
                        // Position entries that are null or not exactly a start/end pair are
                        // ignored.
                        if (positionList != null && positionList.size == 2) {
                            val no = ExStringUtils.getString(positionList[0])
                            if (!detailMap.containsKey(no)) {
                                keys.add(no)
                            }
                            detailMap[no] = SmartQaDetailBean(
                                positionList,
                                bean.id,
                                bean.source,
                                ExStringUtils.getString(i + 1)
                            )
                        }
                    }
                }
            }
            if (!keys.isEmpty() && !detailMap.isEmpty()) {
                // Keys are sorted as integers so the text is walked left to right; as strings,
                // "10" would sort before "9".
                keys.sortWith { o1, o2 ->
                    ExStringUtils.getInt(o1).compareTo(ExStringUtils.getInt(o2))
                }
                var paragraphString = ""
                var end = 0
                var position = 0
                var index = 0
                for (key in keys) {
                    val bean = detailMap[key]
                    if (bean != null) {
                        val list = bean.positionList
                        if (list != null && list.size == 2) {
                            val start2: Int = ExStringUtils.getInt(list[0])
                            // Plain text before a citation is added only when the citation starts
                            // past the text already consumed and lies within the content.
                            if (start2 > position && start2 <= content.length) {
                                val substring = content.substring(position, start2)
                                countParagraphs(substring)
                                var paragraph1 = substring.replace("\n\n".toRegex(), "\n")
                                paragraphString += paragraph1
                            }
                            // position only moves forward, to the furthest end seen so far.
                            end = ExStringUtils.getInt(list[1])
                            if (position < end) {
                                position = end
                            }
                            if (start2 >= 0 && end <= content.length) {
                                val no = ExStringUtils.getString(bean.no)
                                val length = no.length
                                val substring2 = content.substring(start2, end)
                                countParagraphs(substring2)
                                val paragraph2 = substring2
                                    .replace("\n\n".toRegex(), "\n")
                                paragraphString += paragraph2 + no
                                // Worked case: content "ab\n\ncd ef" with one reference at [4,6].
                                // The gap "ab\n\n" collapses to "ab\n" and newlineCount becomes 1.
                                // "cd1" is then added, giving startPosition (6-1)+0 = 5, which is
                                // the "1" in "ab\ncd1".
                                val startPosition = (end - newlineCount) + index
                                val linkBean = SmartQaIndexDetailBean(startPosition, startPosition + length, bean)
                                details.add(linkBean)
                                val substring3 = content.substring(end)
                                // When the rest of the content has no line break, a break is
                                // placed after the number. Its character is counted in index so
                                // later spans stay aligned; in the example, index becomes 1 and
                                // then 2.
                                if (!TextUtils.isEmpty(substring3) && !substring3.contains("\n")) {
                                    paragraphString += "\n"
                                    index++
                                }
                                // index accumulates every character inserted that is not in the
                                // content: reference numbers and added breaks.
                                index += length
                            }
                        }
                    }
                }
                // The text after the furthest handled end is appended collapsed. Its breaks are not
                // counted because no span comes after it.
                if (position < content.length) {
                    val substring = content.substring(position)
                    var paragraph1 = substring.replace("\n\n".toRegex(), "\n")
                    paragraphString += paragraph1
                }
                if (!StringUtils.isEmpty(paragraphString) && !details.isEmpty()) {
                    val spannable = SpannableString(paragraphString)
                    for (bean in details) {
                        val start3 = bean.start
                        val end = bean.end
                        // A span whose range falls outside the built text is skipped rather than
                        // applied.
                        if (start3 >= 0 && start3 < end && end <= paragraphString.length) {
                            val linkColor: Int = context.resources.getColor(R.color.red_fbe2df, null)
                            val normalColor: Int = context.resources.getColor(FrameworkR.color.colorWarning, null)
                            spannable.setSpan(
                                DualColorSpan(linkColor, normalColor),
                                start3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // Both spans share the range of the inserted number; the click span
                            // opens the cited source.
                            spannable.setSpan(
                                ReferenceLinkSpan(bean, this),
                                start3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    return spannable
                }
            }
        }
        // Fallback when the content is empty, there are no references, no valid positions or no
        // spans: the collapsed text without links.
        return SpannableString(content.replace("\n\n".toRegex(), "\n"))
    }

    // Counts the double line breaks in the text, each of which loses one character when collapsed.
    private fun countParagraphs(text: String?) {
        @Suppress("NAME_SHADOWING") var text = text ?: ""
        if (!TextUtils.isEmpty(text)) {
            // Counts non-overlapping pairs, just as the regex replace collapses them. "\n\n\n"
            // counts 1 and loses one character; "\n\n\n\n" counts 2 and loses two.
            var index: Int = text.indexOf("\n\n", 0, false)
            if (index >= 0) {
                newlineCount++
                index += 2
                if (index < text.length) {
                    text = text.substring(index)
                    countParagraphs(text)
                }
            }
        }
    }

    /**
     * The download callbacks are left empty; the adapter takes no action on download progress or
     * results.
     */
    override fun onAttachStatusChanged(
        status: ProgressCallBack.AttachDownloadStatus?,
        downInfo: DownloadInfo?,
        msg: String?
    ) {
    }

    override fun onDownloadIdSaved(filePath: String?) {}

    override fun onDownloadFinished(file: File?) {}

    override fun onDownloadError(downloadInfo: Throwable?) {}

    /**
     * Opens a reference by its source. An unknown source does nothing, and a cj_gg source also
     * requires a non-empty id.
     */
    private fun openReference(bean: SmartAnswerBean.ReferenceBean?) {
        if (bean != null) {
            val id = ExStringUtils.getString(bean.id)
            val source = ExStringUtils.getString(bean.source)
            if (source != null) {
                // The switch is on the source's hashCode, and each branch then compares the exact
                // string, since different strings can share a hash.
                when (source.hashCode()) {
                    -1770344551 -> if (source == "km_reportsearch") {
                        NewsContentHelper.getInstance().openReportById(id)
                    }
                    94681016 -> if (source == "cj_gg") {
                        if (!StringUtils.isEmpty(id)) {
                            val downloadHelper = DownloadDialogHelper.getInstance()
                            // The adapter registers itself as the download listener before each
                            // attachment download.
                            downloadHelper.setOnDownloadListener(this)
                            downloadHelper.downloadAttachment(
                                id, "", "newsadapter/cjgg/click.htm?ggid=$id", "",
                                bean.title, "pdf", "信用评级"
                            )
                        }
                    }
                    794021911 -> if (source == "cj_cast") {
                        NewsContentHelper.getInstance().openCastDetail(null, id, null, null)
                    }
                    794353579 -> if (source == "cj_news") {
                        NewsContentHelper.getInstance().openInformationFromLink(id, null, false)
                    }
                    1463261528 -> if (source == "di_interaction") {
                        NewsContentHelper.getInstance().openInformationDetail(null, id, null, false, false, null)
                    }
                }
            }
        }
    }

    /**
     * Click span placed over an inserted reference number in the answer text.
     */
    private class ReferenceLinkSpan(
        private val bean: SmartQaIndexDetailBean,
        private val adapter: SmartChatAdapter
    ) : ClickableSpan() {

        override fun onClick(view: View) {
            val detailBean = bean.detail
            detailBean?.let {
                // A fresh ReferenceBean is filled from the stored detail with id and source only.
                val b = SmartAnswerBean.ReferenceBean()
                b.id = it.id
                b.source = it.source
                adapter.openReference(b)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Drops the underline the base span draws, leaving the citation number as coloured
            // text.
            ds.isUnderlineText = false
        }

    }

    /**
     * Click span for the error notice: true opens the login route, false asks the listener to open
     * chat.
     */
    private class LoginLinkSpan(
        private val noLogin: Boolean,
        private val adapter: SmartChatAdapter
    ) : ClickableSpan() {

        override fun onClick(view: View) {
            if (noLogin) {
                NewsContentHelper.getInstance().openRouter("sirm://router/login")
            } else {
                adapter.listener?.onChatClick()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Forces the warning colour, with the same fallback as the foreground span, so the
            // phrase keeps that colour instead of the default link colour.
            ds.color = (adapter.context.resources?.getColor(FrameworkR.color.colorWarning, null)
                ?: Color.parseColor("#dc4f45"))
            ds.isUnderlineText = false
        }

    }

}
