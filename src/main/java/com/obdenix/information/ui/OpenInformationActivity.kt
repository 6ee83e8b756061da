/*
 * Shows a paged list of news items in one of two modes, chosen by whether an id extra was passed.
 * With no id it lists subscribed data, and its menu opens the open_list page for a result. With an
 * id it lists that source's news, and the menu icon slides in a keyword search bar. requestData
 * turns the mode, time range, search text and captcha answer into query parameters for
 * SearchPresenter. The results come back through appendJudgeList, which also shows or dismisses
 * the captcha dialog.
 */
package com.obdenix.information.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import anim.ViewAnim
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.adapter.OpenNewsAdapter
import app.information.binding.OpenInformationBinding
import com.obdenix.ktframework.app.base.JudgeListView
import com.obdenix.ktframework.app.base.SearchPresenter
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.app.widget.EsTimeRangeView
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils

/**
 * 公开
 */
@Router(scheme = "sirm", host = "router", path = "/open_information")
class OpenInformationActivity : BaseListActivity<SearchPresenter, OpenInformationBinding>(), AttachDownloadCallback,
    JudgeListView, EsTimeRangeView.OnTimeRangeClickListener {

    /**
     * Empty or null selects the subscription mode. Any other value selects the per-source news
     * mode. handleIntent fills it and onSaveInstanceState stores it.
     */
    private var openId: String? = null
    private var openGroupId: String? = null
    private var openName: String? = null
    /**
     * Sent as the "dateLimit" parameter. handleIntent sets it to "DATE_LIMIT_YEAR" when neither
     * the intent nor the saved state supplies a value.
     */
    private var dateLimit: String? = null
    private var newsAdapter: OpenNewsAdapter? = null
    /**
     * Set in registerLauncher and used by onMenuStartClick in subscription mode, where the `!!`
     * needs registration to have already run. It is unregistered in onDestroy.
     */
    private var pageLauncher: ActivityResultLauncher<Intent>? = null //页面跳转

    /**
     * Stores the new range key before refresh, so the next requestData sends it.
     */
    override fun onTimeRangeSelected(timeString: String) {
        dateLimit = timeString
        refresh()
    }

    /**
     * Reloads with the adapter's current item count, or 0 when there is no adapter yet. For
     * example, 40 loaded items passes 40.
     */
    override fun downloadWithCode(attachId: String?, filePath: String?, info: DownloadInfo?) {
        loadMoreOrRefresh(newsAdapter?.data?.size ?: 0)
    }

    /**
     * Only subscription mode gets a menu entry. News mode returns an empty list and uses the
     * search icon from getMenuText instead.
     */
    override val menuList: ArrayList<MenuBean> get() {
        return if (StringUtils.isEmpty(openId)) {
            arrayListOf(MenuBean(getString(R.string.title_self_subscribe_sub)))
        } else {
            ArrayList()
        }
    }

    override fun isDismissOnConfirm(): Boolean {
        return false
    }

    override fun getMenuText(): String {
        return if (!StringUtils.isEmpty(openId)) {
            getString(com.obdenix.xnframework.app.R.string.icon_search)
        } else {
            ""
        }
    }

    /**
     * Falls back to the subscribe-open title when the intent and saved state gave no title.
     */
    override fun getTitleText(): String {
        return if (StringUtils.isEmpty(openName)) {
            getString(R.string.title_self_subscribe_open)
        } else {
            ExStringUtils.getString(openName)
        }
    }

    override fun showJudgeError(path: String) {
        showGraphCodeImage(path)
    }

    /**
     * The keyword argument is ignored because requestData reads the search field itself. Returning
     * true consumes the IME search action.
     */
    override fun onSubmit(keyword: String?): Boolean {
        refresh()
        return true
    }

    /**
     * Back closes an open search bar first and leaves the screen only when the bar is not VISIBLE.
     * The INVISIBLE state that initView sets counts as closed.
     */
    override fun backToPreviousActivity() {
        val openSearchContainer = mBinding?.openSearchContainer
        if (openSearchContainer?.visibility == View.VISIBLE) {
            openSearch(false)
        } else {
            super.backToPreviousActivity()
        }
    }

    override fun loadPage() {
        updateEndDate(newsAdapter?.data, true)
    }

    /**
     * Emptying the field submits again, so the list returns to unfiltered results. Non-empty edits
     * wait for the IME search action.
     */
    override fun onTextChange(text: Editable?) {
        super.onTextChange(text)
        if (text != null && TextUtils.isEmpty(text.toString())) {
            onSubmit("")
        }
    }

    override fun requestData(
        isRefresh: Boolean,
        autoPage: Boolean,
        param: HashMap<String, Any?>,
        retMap: HashMap<String, StringBuilder>
    ) {
        // Example in subscription mode with the default range and no search:
        // dateLimit=DATE_LIMIT_YEAR, sortByTime=true, subscribeData=true. In news mode with openId
        // "a", no group and search "x": dateLimit, sortByTime, type=NEWS, openIds=a, search=x,
        // hyperSearchField=title.
        if (!StringUtils.isEmpty(dateLimit)) {
            param["dateLimit"] = ExStringUtils.getString(dateLimit)
        }
        param["sortByTime"] = true
        if (StringUtils.isEmpty(openId)) {
            param["subscribeData"] = true
        } else {
            param["type"] = "NEWS"
            param["openIds"] = ExStringUtils.getString(openId)
            if (!StringUtils.isEmpty(openGroupId)) {
                param["openGroupIds"] = ExStringUtils.getString(openGroupId)
            }
        }
        // Null when there is no binding, and blank text is then skipped, so only a non-empty
        // keyword adds the search parameters.
        val search = if (mBinding?.etOpenSearch?.text != null) mBinding?.etOpenSearch?.text.toString() else null
        if (!StringUtils.isEmpty(search)) {
            param["search"] = ExStringUtils.getString(search)
            param["hyperSearchField"] = "title"
        }
        // The captcha answer is sent only when the user has typed one, which lets a search that
        // hit the limit be retried after the dialog.
        if (!StringUtils.isEmpty(getInputCode())) {
            param["j_captcha_response"] = ExStringUtils.getString(getInputCode())
        }
        mPresenter?.search(param, retMap, autoPage, "NEWS")
    }

    /**
     * Intent extras take priority, and saved values only fill fields that are still empty.
     * dateLimit is an exception: it is always overwritten from a present bundle, even with null,
     * and then gets the default below.
     */
    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        intent?.let {
            openId = it.getStringExtra("id")
            openGroupId = it.getStringExtra("groupId")
            openName = it.getStringExtra("title")
        }
        savedInstanceState?.let {
            if (StringUtils.isEmpty(openId)) {
                openId = it.getString("id")
            }
            if (StringUtils.isEmpty(openGroupId)) {
                openGroupId = it.getString("groupId")
            }
            if (StringUtils.isEmpty(openName)) {
                openName = it.getString("title")
            }
            dateLimit = it.getString("dateLimit")
        }
        if (StringUtils.isEmpty(dateLimit)) {
            dateLimit = "DATE_LIMIT_YEAR"
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.open_information_activity
    }

    override fun initView() {
        val openRefreshListLayoutBinding = mBinding ?: return
        // The view is marked with the range resolved in handleIntent, so a restored range stays
        // visible after recreation.
        openRefreshListLayoutBinding.esTimeRangeView.setSelectedTime(dateLimit)
        openRefreshListLayoutBinding.esTimeRangeView.setOnTimeRangeClickListener(this)
        val pullableLayout = openRefreshListLayoutBinding.refreshListView
        newsAdapter = OpenNewsAdapter(null)
        pullableLayout.setAdapter(newsAdapter!!)
        pullableLayout.setOnRefreshOrLoadListener(this)
        // In subscription mode none of the search wiring below runs. In news mode the bar is wired
        // here but stays INVISIBLE until openSearch(true).
        if (StringUtils.isEmpty(openId)) { //没id进入
            openRefreshListLayoutBinding.openSearchContainer.visibility = View.GONE
        } else {
            applyIconFont(openRefreshListLayoutBinding.tvOpenSearchIcon)
            val search = openRefreshListLayoutBinding.etOpenSearch
            val clean = openRefreshListLayoutBinding.tvOpenClean
            applyIconFont(clean)
            search.filters = arrayOf(EmojiFilter())
            val watcher = InputLimitWatcher(clean)
            watcher.setOnTextChangeListener(this)
            search.addTextChangedListener(watcher)
            search.setOnEditorActionListener { _, actionId, _ ->
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    return@setOnEditorActionListener onSubmit(search.text.toString())
                }
                false
            }
            // When the keyboard height drops to zero or below, the field loses focus.
            KeyboardUtils.addKeyboardVisibilityListener(this) {
                if (it <= 0) {
                    search.clearFocus()
                }
            }
            // getKeyword supplies earlier search text, if any, for the field.
            if (!StringUtils.isEmpty(getKeyword())) {
                search.setText(getKeyword())
            }
            // Clearing the text fires onTextChange with empty text, which submits and reloads the
            // list.
            ViewUtils.setOnClick(clean) {
                search.setText("")
                //展示键盘
                KeyboardUtils.showKeyboard(search)
            }
            openRefreshListLayoutBinding.openSearchContainer.visibility = View.INVISIBLE
        }
    }

    override fun refreshGraphCode(key: String?) {
        mPresenter?.downloadCaptcha()
    }

    /**
     * In subscription mode this opens the open_list page, and an OK result refreshes the list
     * through pageLauncher's callback. In news mode it opens the search bar.
     */
    override fun onMenuStartClick() {
        super.onMenuStartClick()
        if (StringUtils.isEmpty(openId)) {
            openRouterResult("sirm://router/open_list", null, pageLauncher!!)
        } else {
            openSearch(true)
        }
    }

    override fun getViewBinding(): OpenInformationBinding {
        return OpenInformationBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        pageLauncher?.unregister()
        pageLauncher = null
        super.onDestroy()
    }

    /**
     * Writes the keys handleIntent reads back, plus "keyword" holding the current search text.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", openId)
        outState.putString("groupId", openGroupId)
        outState.putString("title", openName)
        val search = if (mBinding?.etOpenSearch?.text != null) mBinding?.etOpenSearch?.text.toString() else null
        outState.putString("keyword", search)
        outState.putString("dateLimit", dateLimit)
    }

    override fun initPresenter(): SearchPresenter {
        return SearchPresenter(this)
    }

    /**
     * An Android result launcher must be registered before the activity reaches STARTED. Only
     * RESULT_OK triggers a reload.
     */
    override fun registerLauncher() {
        super.registerLauncher()
        pageLauncher = registerForActivityResult(OpenPageContract()) {
            if (Activity.RESULT_OK == it?.resultCode) {
                refresh()
            }
        }
    }

    override fun showJudgeList(list: ArrayList<Any>?, judge: ListJudgeParam?, flag: Boolean) {
    }

    /**
     * Ignores results that arrive once checkAvailable reports the screen unusable.
     */
    override fun appendJudgeList(list: ArrayList<Any>?, judge: ListJudgeParam?, flag: Boolean) {
        if (!checkAvailable()) {
            return
        }
        mBinding?.refreshListView?.run {
            // The first page replaces the adapter data and scrolls to the top. Later pages are
            // appended, and a null list appends nothing.
            val isFirstPage = isFirstPage()
            finish(isFirstPage)
            newsAdapter?.run {
                if (isFirstPage) {
                    setNewInstance(list as ArrayList<CommonEsBean>?)
                    scrollToPosition(0)
                } else {
                    list?.run { addData(this as ArrayList<CommonEsBean>) }
                }
                // The empty view is checked after merging, so an empty first page shows it but an
                // empty later page does not.
                if (data.isEmpty()) {
                    showEmptyView()
                }
            }
            // A missing judge counts as "more pages available".
            val lastPage = judge?.isLastPage ?: false
            setNoMoreData(lastPage)
            setLoadEndFooter(newsAdapter, lastPage)
        }
        // When flag is false, previousPage steps the page index back.
        if (!flag) {
            previousPage()
        }
        // A non-empty searchLimit opens the captcha dialog. Any other result closes a dialog that
        // may still be showing.
        val error = judge?.searchLimit
        if (!StringUtils.isEmpty(error)) {
            showGraphCodeDialog(error, null, null, this)
        } else {
            dismissGraphCodeDialog()
        }
    }

    //搜索框获取焦点监听器
    private class SearchFocusListener(private val editText: EditText) : ViewAnim.AnimCallback {
        /**
         * Runs when the slide-in animation ends, so focus and the keyboard arrive only once the
         * bar is in place.
         */
        override fun onEnd(view: View): Boolean {
            //展示键盘
            editText.requestFocus()
            KeyboardUtils.showKeyboard(editText)
            return false
        }

        override fun onStart(view: View): Boolean {
            return false
        }

        override fun onCancel(view: View): Boolean {
            return false
        }

    }

    //打开搜索框
    private fun openSearch(open: Boolean) {
        // Does nothing while the binding is absent.
        val searchContainer = mBinding?.openSearchContainer ?: return
        val search = mBinding?.etOpenSearch ?: return
        if (open) {
            val focusListener = SearchFocusListener(search)
            searchContainer.visibility = View.VISIBLE
            //动画
            ViewAnim.start(searchContainer, focusListener)
        } else {
            KeyboardUtils.hideKeyboard(search)
            searchContainer.visibility = View.GONE
        }
        // The menu hides while the bar is open and comes back when it closes.
        setMenuVisible(!open)
    }
}
