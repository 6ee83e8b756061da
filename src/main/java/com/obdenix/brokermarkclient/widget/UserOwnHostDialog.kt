/*
 * Lets the user type a custom server host, turns it into a full base URL and applies it across the
 * app. initView wires the input field so each edit reaches onTextChange, which builds a one-entry
 * suggestion list with buildSuggestions and shows it in a drop-down PopupWindow under the field.
 * Picking the suggestion writes it back into the field. Confirm runs onConfirmClick, which
 * normalizes the text and hands it to saveBaseUrl; a regex check there gates storing the URL in
 * ApplicationParams and HttpRequestClient and notifying the registered listener. The popup, its
 * binding and its adapter are created lazily on first use and shared by the touch, text, theme and
 * destroy paths.
 */
package com.obdenix.brokermarkclient.widget

import databinding.PopListBinding
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.obdenix.brokermarkclient.R
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.app.util.DarkModeChecker
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.base.BaseDialogFragment
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R.color
import com.obdenix.xnframework.app.R.drawable
import java.util.regex.Pattern

/**
 * Implements TextChangeListener so the InputLimitWatcher attached in initView can report edits of
 * the host field back to onTextChange.
 */
class UserOwnHostDialog : BaseDialogFragment(), InputLimitWatcher.TextChangeListener {

    /**
     * Kept from initView so onConfigurationChanged can restyle the views; onDestroy nulls it, and
     * after that restyling is skipped.
     */
    private var rootView: View? = null
    private var title: String? = null

    private var hostEditText: EditText? = null

    /**
     * Created the first time showLinkUrlPopup gets a non-empty list and reused afterwards; its
     * width is fixed to the host field's measured width at that moment.
     */
    private var popupWindow: PopupWindow? = null
    private var popupBinding: PopListBinding? = null
    /**
     * Adapter of the popup list; dismissPopup empties it and showLinkUrlPopup refills it through
     * setNewInstance.
     */
    private var adapter: BaseRvQuickAdapter<CommonSelectBean>? = null
    /**
     * Set right before a picked suggestion is written into the field, so the next onTextChange
     * call resets it and returns early instead of rebuilding suggestions.
     */
    private var ignoreTextChange = false


    /**
     * 监听自定义域名的变化
     */
    private var baseUrlUpdateListener: OnBaseUrlUpdateListener? = null

    companion object {}

    /**
     * Falls back to the default title string when the bundle is null or has no non-empty "title"
     * entry.
     */
    override fun initData(bundle: Bundle?) {
        title = bundle?.getString("title")
        if (StringUtils.isEmpty(title)) {
            title = getString(com.obdenix.xnframework.app.R.string.title_input_own_host)
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.modify_host_dialog
    }

    override fun initView(view: View) {
        rootView = view
        // Touching the dialog background hides the keyboard and the suggestion popup; the listener
        // returns false, so the touch is not consumed.
        view.setOnTouchListener { _, event ->
            onTouchDismissKeyboard(view, event)
        }
        view.findViewById<TextView>(R.id.tvDialogTitle)?.apply {
            text = ExStringUtils.getString(title)
        }

        view.findViewById<TextView>(R.id.tvCurrentAddress)?.apply {
            // The stored base URL is shown without its trailing slash, as returned by
            // getCurrentBaseUrl.
            val currentAddress = String.format(
                getString(R.string.format_current_address),
                ExStringUtils.getString(getCurrentBaseUrl())
            )
            text = currentAddress
        }

        hostEditText = view.findViewById<EditText>(R.id.etHost)?.apply {
            // Assigning the array replaces any existing input filters with the emoji filter alone.
            filters = arrayOf<InputFilter>(EmojiFilter())
            // The watcher forwards edits to this dialog's onTextChange, which drives the
            // suggestion popup.
            val changeWatcher = InputLimitWatcher(null)
            changeWatcher.setOnTextChangeListener(this@UserOwnHostDialog)
            addTextChangedListener(changeWatcher)
        }

        // 防抖点击，间隔 500ms
        ViewUtils.setOnDebounceClickListener(view.findViewById(R.id.tvCancel), 500L) {
            onCancelClick(it)
        }
        ViewUtils.setOnDebounceClickListener(view.findViewById(R.id.tvConfirm), 500L) {
            onConfirmClick(it)
        }
    }

    /**
     * Re-applies night or light colors to each themed view; the mode is read from DarkModeChecker,
     * not from newConfig.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // There is nothing to restyle before initView has run or after onDestroy.
        val currentView = rootView ?: return
        val isDark = DarkModeChecker.getInstance().isDarkMode()

        currentView.findViewById<ViewGroup>(R.id.rootContainer)?.apply {
            setBackgroundColor(currentView.resources.getColor(if (isDark) color.colorViewBgNight else color.colorViewBgLight,null))
        }

        currentView.findViewById<TextView>(R.id.tvCurrentAddress)?.apply {
            setTextColor(currentView.resources.getColor( if (isDark)color.textColorPrimaryNight else color.textColorPrimaryLight,null))
        }

        currentView.findViewById<ImageView>(R.id.ivImg)?.apply {
            setImageResource(if (isDark) R.mipmap.icon_own_host_night else R.mipmap.icon_own_host_light)
        }

        currentView.findViewById<EditText>(R.id.etHost)?.apply {
            setTextColor(currentView.resources.getColor( if (isDark)color.textColorPrimaryNight else color.textColorPrimaryLight,null))
            setBackgroundResource(if (isDark) drawable.shape_window_solid_bg_night else drawable.shape_window_solid_bg_light)
        }

        currentView.findViewById<View>(R.id.lineView)?.apply {
            setBackgroundColor(currentView.resources.getColor(if (isDark) color.colorLineNight else color.colorLineLight,null))
        }

        currentView.findViewById<LinearLayoutCompat?>(R.id.bottomContainer)?.apply {
            dividerDrawable = ResourcesCompat.getDrawable(currentView.resources,
                if (isDark) drawable.shape_vertical_line_view_night else drawable.shape_vertical_line_view_light,null
            )
        }

        // Runs only once the popup binding exists, that is after the first suggestion has been
        // shown.
        popupBinding?.let {
            it.popContainer.setBackgroundResource(getSearchBackground(isDark))
            it.recyclerView.setBackgroundColor(
                getBackgroundColor(
                    isDark
                )
            )
            adapter?.setNightMode(isDark)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        baseUrlUpdateListener = null
        rootView = null
        // dismissPopup reads popupWindow, so it has to run before the window reference is cleared.
        dismissPopup()
        popupBinding = null
        popupWindow = null
    }

    private fun onCancelClick(view: View) {
        dialogDismiss()
    }

    private fun onConfirmClick(view: View) {
        val host = hostEditText?.text?.toString()
        if (StringUtils.isEmpty(host)) {
            // 提示输入自定义域名
            NewsContentHelper.getInstance().showToast(getString(R.string.error_input_own_host))
            return
        }

        var prefix = "https://"
        if (host?.startsWith("http://") == true) {
            prefix = "http://"
        }

        var path = host?.replace("https://","")?.replace("http://","")
        path = if (path?.endsWith("/") == true) path.substring(0,path.length - 1) else path

        // Counts dot-separated segments, not dots: "a.b.c.d" gives 4, "abc" gives 1, and a null
        // path also counts as 1.
        val dotSize = path?.split(".")?.size ?: 1
        if (dotSize >= 4) {
            // level >= 4级
            saveBaseUrl(prefix,path)
            return
        }

        // Hosts that already end in one of the two full suffixes are saved unchanged.
        if (path?.endsWith(".researchportal.example") == true || path?.endsWith(".brokerportal.example") == true) {
            // 以指定域名结尾
            saveBaseUrl(prefix,path)
            return
        }

        // A single trailing dot is removed before shortening, so "abc." ends up as "abc".
        if (path?.endsWith(".") == true) {
            path = path.substring(0,path.length - 1)
        }

        // Cuts everything from the first ".brokerportal" on, so "abc.brokerportal" becomes "abc";
        // a match at index 0 or no match leaves the path as it is.
        val index = path?.indexOf(".brokerportal") ?: 0
        if (index > 0) {
            path = path?.substring(0, index) ?: ""
        }

        // The remaining short name is inserted into the format_zq_host template, and the result
        // still has to pass the regex in saveBaseUrl.
        val newHost = String.format(getString(R.string.format_zq_host),path)

        saveBaseUrl(prefix,newHost)
    }

    private fun getCurrentBaseUrl() : String? {
        val url = ApplicationParams.getInstance().getBaseUrl()
        // Removes a single trailing slash for display; a null URL is passed through as null.
        return if (url?.endsWith("/") == true) url.substring(0,url.length - 1) else url
    }

    private fun saveBaseUrl(prefix: String,host: String?) {
        // An empty host is dropped silently, with no toast, and the dialog stays open.
        if (StringUtils.isEmpty(host)) return

        val newHost = ExStringUtils.getString(host)
        // Requires at least two dot-separated labels, each starting with a letter or digit and at
        // most 63 characters long, then an optional port of 1 to 5 digits and an optional tail of
        // URL characters; "abc" alone fails, while "abc.com:8080/x" passes.
        val pattern = "^[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+(:[0-9]{1,5})?[-a-zA-Z0-9()@:%_\\\\+.~#?&/=]*$"
        val matcher = Pattern.compile(pattern).matcher(newHost)
        // On a mismatch nothing is stored and the dialog stays open for correction.
        if (!matcher.matches()) {
            // 域名格式不规范
            NewsContentHelper.getInstance().showToast(getString(R.string.error_pattern_own_host))
            return
        }

        val prefixText = ExStringUtils.getString(prefix)
        val httpPrefix = if (StringUtils.isEmpty(prefixText)) "https://" else prefixText
        val endPoint = httpPrefix + newHost
        // The URL is stored first, then the HTTP client is switched, then the listener is told the
        // same full URL.
        ApplicationParams.getInstance().setBaseUrl(endPoint)
        HttpRequestClient.getInstance().setHost(endPoint)
        baseUrlUpdateListener?.onBaseUrlChanged(endPoint)

        // 保存成功
        NewsContentHelper.getInstance().showToast(getString(com.obdenix.xnframework.app.R.string.hint_save_success))
        dialogDismiss()
    }

    /**
     * Holds a single listener; a later call replaces it and onDestroy clears it.
     */
    fun setOnBaseUrlUpdateListener(listener: OnBaseUrlUpdateListener?) {
        this.baseUrlUpdateListener = listener
    }

    private fun onTouchDismissKeyboard(
        rootView: View,
        event: MotionEvent
    ): Boolean {
        KeyboardUtils.hideSoftInput(rootView)
        dismissPopup()
        return false
    }

    override fun onTextChange(editable: Editable?) {
        // Consumes the flag set by a suggestion click: this call is skipped once and the flag is
        // reset.
        if (ignoreTextChange) {
            ignoreTextChange = false
            return
        }
        var text = editable?.toString() ?: ""
        // Collapses double dots, so "abc..com" becomes "abc.com"; the corrected text is written
        // back and is also used for the suggestions below.
        if (text.contains("..")) {
            text = text.replace("..",".")
            setHostText(text)
        }

        val validList = buildSuggestions(text)
        if (validList.isNullOrEmpty()) {
            dismissPopup()
        } else {
            showLinkUrlPopup(validList)
        }
    }

    private fun dismissPopup() {
        // Clears the list data before hiding, whenever the popup is showing.
        if (popupWindow?.isShowing == true) {
            adapter?.setNewInstance(null)
            popupWindow?.dismiss()
        }
    }

    /**
     * Returns null when no hint should be shown; otherwise it returns a one-entry list built from
     * the typed short name and the host formatted from it.
     */
    private fun buildSuggestions(currentText: String?): ArrayList<CommonSelectBean>? {
        var path = currentText ?: ""
        if (StringUtils.isEmpty(path)) return null
        if (path.endsWith(".researchportal.example") || path.split(".").size >= 4 || (path.contains(".brokerportal.example") && !path.endsWith(".brokerportal.example"))) {
            // 以指定域名结尾、四级及以上域名或包含但不以指定域名结尾时不提示
            return null
        }
        // A partly typed tail after ".brokerportal." is accepted only if it is the start of
        // "example": for "abc.brokerportal.ex" the tail ".ex" is found in ".example" and the path
        // is cut to "abc", while "abc.brokerportal.com" yields no hint.
        if (path.contains(".brokerportal.") && !path.endsWith(".brokerportal.")) {
            val subIndex = path.indexOf(".brokerportal.")
            val endSuffix = path.substring(subIndex + ".brokerportal.".length)
            val validValue = ".example".contains(".$endSuffix")
            if (!validValue) return null
            path = path.substring(0,subIndex)
        }

        if (path.endsWith(".brokerportal.example")) {
            return arrayListOf(CommonSelectBean(path, path))
        }
        // For example "abc." and "abc.brokerportal" both give "abc", while a path starting with
        // ".brokerportal" gives an empty name.
        if (path.endsWith(".")) path = path.substring(0,path.length - 1)
        var text = ""
        val index = path.indexOf(".brokerportal")
        if (index != 0) {
            text = if (index > 0) path.substring(0, index) else path
        }
        val value = String.format(getString(R.string.format_zq_host), text)
        return arrayListOf(CommonSelectBean(text, value))
    }

    private fun showLinkUrlPopup(validList: ArrayList<CommonSelectBean>?) {
        // Skips showing when the fragment is detached or its activity is finishing.
        if (!checkAvailable()) return
        if (validList.isNullOrEmpty()) {
            dialogDismiss()
            return
        }
        val anchorView = hostEditText ?: return
        // On first use this inflates the popup, sizes it to the field's measured width and builds
        // the adapter around this list.
        if (popupWindow == null) {
            popupBinding = PopListBinding.bind(
                View.inflate(
                    context,
                    com.obdenix.xnframework.app.R.layout.common_pop_list,
                    null
                )
            )
            val binding = popupBinding ?: return
            val window = PopupWindow(binding.root, anchorView.measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow = window

            window.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent,null)))

            adapter = object : BaseRvQuickAdapter<CommonSelectBean>(
                R.layout.host_list_item,
                validList
            ) {
                override fun convert(holder: BaseRvViewHolder, item: CommonSelectBean) {
                    holder.itemView.setBackgroundColor(
                        getViewBackgroundColor()
                    )

                    val tvLabel = holder.itemView.findViewById<TextView?>(com.obdenix.home.R.id.tvLabel)
                    tvLabel?.apply {
                        this.text = item.name
                        setTextColor(getTitleColor())
                    }
                }

                // Writes the picked entry's name into the field with ignoreTextChange set, then
                // hides the window directly; unlike dismissPopup, this leaves the adapter data in
                // place.
                override fun itemClick(holder: BaseRvViewHolder, position: Int) {
                    val realPosition = position
                    if (realPosition >= 0 && realPosition < data.size) {
                        ignoreTextChange = true
                        setHostText(data[realPosition]?.name)
                    }
                    if (window.isShowing) {
                        window.dismiss()
                    }
                }
            }.also {adapter ->
                binding.recyclerView.adapter = adapter
            }
        } else {
            // Later calls reuse the window and only swap in the new list.
            adapter?.setNewInstance(validList)
        }

        val popupView = popupBinding?.recyclerView
        popupView?.apply {
            layoutParams?.apply {
                // Caps the list at 80dp once it holds three or more entries; shorter lists wrap
                // their content.
                height = if (validList.size >= 3) DensityUtils.dp2px(80f) else ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // showAsDropDown is called only while the window is hidden, so repeated edits just refresh
        // the list in place.
        if (popupWindow?.isShowing == false) {
            popupWindow?.showAsDropDown(anchorView,0,0)
        }
    }

    private fun setHostText(path: String?) {
        hostEditText?.apply {
            setText(ExStringUtils.getString(path))
            // Moves the cursor to the end of the new text.
            setSelection(text.toString().length)
        }
    }

    private fun getBackgroundColor(isDark: Boolean): Int {
        return resources.getColor(if (isDark) color.windowBackgroundNight else color.windowBackgroundLight,null)
    }

    private fun getSearchBackground(isDark: Boolean): Int {
        return if (isDark) drawable.shape_search_bg_night else drawable.shape_search_bg_light
    }

    /**
     * Inside run, isAdded resolves to the fragment because Activity has no such member, so this is
     * true only when the fragment is attached and its activity is not finishing.
     */
    private fun checkAvailable() = activity?.run { isAdded && !isFinishing } == true

    /**
     * Called by saveBaseUrl with the complete URL, scheme included, after it has been stored.
     */
    interface OnBaseUrlUpdateListener {
        fun onBaseUrlChanged(baseUrl: String)
    }
}
