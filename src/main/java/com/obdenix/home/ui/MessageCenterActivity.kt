package com.obdenix.home.ui

import android.widget.TextView
import app.home.binding.MessageCenterActivityBinding
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.home.adapter.MessageAdapter
import com.obdenix.home.presenter.MessageCenterPresenter
import com.obdenix.home.presenter.ReadCountView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.ViewUtils
import org.json.JSONObject

/**
 * 消息中心: 上方为消息来源的标签, 中间为未读数与"全部已读", 下方为所选来源的消息列表;
 * 点击消息打开其详情(快讯打开 /cast_detail)。
 */
@Router(scheme = "sirm", host = "router", path = "/message")
class MessageCenterActivity : BaseActivity<MessageCenterPresenter, MessageCenterActivityBinding>(), ReadCountView,
    RefreshListView.OnRefreshOrLoadListener {

    private var adapter: MessageAdapter? = null
    private val sources = ArrayList<String>()
    private var source: String? = null
    private var page = 1

    override fun getViewBinding(): MessageCenterActivityBinding = MessageCenterActivityBinding.inflate(layoutInflater)

    override fun initPresenter(): MessageCenterPresenter = MessageCenterPresenter(this)

    override fun initLayoutInflater(): Int = R.layout.message_center_activity

    override fun getTitleText(): String = getString(R.string.title_message_center)

    override fun initView() {
        mBinding?.run {
            adapter = MessageAdapter(null)
            refreshListView.setAdapter(adapter!!)
            refreshListView.setOnRefreshOrLoadListener(this@MessageCenterActivity)
            ViewUtils.setDebouncedClickListener(tvCleanUnread, 500L) {
                mPresenter?.markAllRead(sources.joinToString(","))
            }
        }
    }

    override fun initData() {
        mPresenter?.loadUnreadCount()
        mPresenter?.loadSources()
    }

    override fun onResume() {
        super.onResume()
        // A message read in its detail page is counted again on return.
        if (adapter?.getLastClickUnread() == true) {
            adapter?.clearLastClickUnread()
            mPresenter?.loadUnreadCount()
            listRefresh()
        }
    }

    override fun showReadCount(readCount: Long) {
        mBinding?.tvMessageCount?.text = getString(R.string.format_message_unread, readCount)
    }

    /** The message sources, one tab each; the first is selected. */
    override fun showMostRead(list: ArrayList<Any?>?) {
        val binding = mBinding ?: return
        binding.tabView.clearItems()
        sources.clear()
        list?.filterIsInstance<JSONObject>()?.forEachIndexed { i, item ->
            val tabSource = item.optString("source")
            sources.add(tabSource)
            val tab = TextView(this)
            tab.text = item.optString("sourcename", tabSource)
            tab.setPadding(24, 16, 24, 16)
            ViewUtils.setDebouncedClickListener(tab, 500L) { selectSource(tab, tabSource) }
            binding.tabView.addItem(tab, i)
            if (i == 0) selectSource(tab, tabSource)
        }
    }

    private fun selectSource(tab: TextView, tabSource: String) {
        val container = tab.parent as? android.view.ViewGroup
        for (i in 0 until (container?.childCount ?: 0)) {
            container?.getChildAt(i)?.isSelected = false
        }
        tab.isSelected = true
        mBinding?.tabView?.scrollToItem(tab)
        source = tabSource
        listRefresh()
    }

    override fun showPagedResult(list: ArrayList<Any?>?, judge: ListJudgeParam?, isFirstPage: Boolean) {
        if (judge?.searchText != source) return
        val listView = mBinding?.refreshListView ?: return
        listView.finish(isFirstPage)
        @Suppress("UNCHECKED_CAST")
        val items = list as ArrayList<CommonEsBean>?
        adapter?.run {
            if (isFirstPage) setNewInstance(items) else items?.let { addData(it) }
            if (data.isEmpty()) showEmptyView()
        }
        listView.setNoMoreData(judge?.isLastPage ?: false)
    }

    /** All messages were marked read: the count and the list are loaded again. */
    override fun clearList() {
        mPresenter?.loadUnreadCount()
        mPresenter?.loadSources()
    }

    override fun listRefresh() {
        page = 1
        mPresenter?.loadMessages(source, page)
    }

    override fun listLoadMore() {
        page++
        mPresenter?.loadMessages(source, page)
    }
}
