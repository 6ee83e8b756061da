/*
 * Lists the hot-reminder messages for one subscription and opens the matching detail screen when
 * an item is tapped. The list base class calls requestData, which adds the subscription filter and
 * asks MessageListPresenter to load messages. The presenter answers through showJudgedResults.
 * That method replaces the adapter data on the first page or appends it on later pages, then
 * updates the empty view and the no-more-data footer from the page parameters. The subscription id
 * comes from the Intent, with saved state as a fallback.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.layout.ListPageBinding
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.model.MessageListResult.QueuesBean
import com.obdenix.information.presenter.JudgedResultView
import com.obdenix.information.presenter.MessageListPresenter
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R as AppR

/**
 * 热点提醒
 */
@Router(host = "router", scheme = "sirm", path = "/subscribe_hot")
class SelfSubscribeHotActivity : BaseListActivity<MessageListPresenter, ListPageBinding>(), JudgedResultView {

    /**
     * Created in initView; showJudgedResults does nothing to the list while it is null.
     */
    private var adapter: HotQueueAdapter? = null
    private var subscribeId: String? = null

    override fun getRefreshView(): RefreshListView? {
        return mBinding?.listView
    }

    override fun loadPage() {
    }

    override fun showJudgedResults(data: ArrayList<QueuesBean>?, pageParam: ListJudgeParam?, isLoadMore: Boolean) {
        if (!checkAvailable()) {
            return
        }
        mBinding?.apply {
            listView.run {
                // isFirstPage decides between replacing and appending. A first page also scrolls
                // back to the top, so a refresh does not keep the old scroll position.
                val refresh = isFirstPage()
                finish(refresh)
                this@SelfSubscribeHotActivity.adapter?.let {
                    if (refresh) {
                        it.setNewInstance(data)
                        scrollToPosition(0)
                    } else {
                        data?.let { list -> it.addData(list) }
                    }
                    // The empty view is checked after merging, so an empty later page does not
                    // hide rows already loaded.
                    if (it.data.isEmpty()) {
                        it.showEmptyView()
                    }
                }
                // A missing pageParam counts as "not last page", which keeps loading more enabled.
                val isLastPage = pageParam?.isLastPage == true
                setNoMoreData(isLastPage)
                setLoadEndFooter(this@SelfSubscribeHotActivity.adapter, isLastPage)
            }
        }
        if (!isLoadMore) {
            previousPage()
        }
    }

    override fun getViewBinding(): ListPageBinding {
        return ListPageBinding.inflate(layoutInflater)
    }

    override fun initLayoutInflater(): Int {
        return AppR.layout.common_list_page
    }

    override fun initPresenter(): MessageListPresenter? {
        return MessageListPresenter(this)
    }

    override fun getTitleText(): String {
        return getString(R.string.title_self_subscribe_hot_reminder)
    }

    override fun initView() {
        mBinding?.run {
            adapter = HotQueueAdapter(null)
            listView.setAdapter(adapter!!)
            listView.setOnRefreshOrLoadListener(this@SelfSubscribeHotActivity)
        }
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        subscribeId = intent?.getStringExtra("id")
        // The Intent id takes precedence; the saved id is used only when the Intent gave an empty
        // one.
        if (savedInstanceState != null) {
            if (StringUtils.isEmpty(subscribeId)) {
                subscribeId = savedInstanceState.getString("id")
            }
        }
    }

    override fun requestData(
        isRefresh: Boolean,
        isLoadMore: Boolean,
        params: java.util.HashMap<String, Any?>,
        notMap: java.util.HashMap<String, StringBuilder>
    ) {
        // These keys are added to the shared params map on every request, whether it is a refresh
        // or a load-more.
        params.apply {
            put("readOff", true)//只看未读详情
            put("source", "ALERT")
            put("subscribeids", ExStringUtils.getString(subscribeId))
        }
        mPresenter?.loadMessages(params, isLoadMore)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", subscribeId)
    }

    private inner class
    HotQueueAdapter(data: ArrayList<QueuesBean>?) :
        BaseRvQuickAdapter<QueuesBean>(R.layout.self_subscribe_hot_list_item, data) {

        override fun convert(holder: BaseRvViewHolder, item: QueuesBean) {
            bindItem(holder, item)
        }

        private fun bindItem(holder: BaseRvViewHolder, item: QueuesBean) {
            holder.setText(R.id.tvTitle, ExStringUtils.getString(item.title))
            // The time view is looked up with a nullable type, so a layout without tvTime just
            // skips this block.
            holder.itemView.findViewById<TextView?>(R.id.tvTime)?.apply {
                this@SelfSubscribeHotActivity.applyIconFont(this)
                val textStr =
                    NewsContentHelper.getInstance().createTimeText(this@HotQueueAdapter.context, item.createTime)
                // When the helper returns no time text, the view is hidden, so no empty row is
                // left in place of it.
                if (StringUtils.isEmpty(textStr)) {
                    visibility = View.GONE
                } else {
                    text = textStr
                    visibility = View.VISIBLE
                }
            }
        }

        override fun itemClick(holder: BaseRvViewHolder, position: Int) {
            super.itemClick(holder, position)
            // Positions outside the data list are ignored.
            if (position in 0 until data.size) {
                val item = data[position]
                val keyType = ExStringUtils.getString(item.keyType)
                // Routing is decided by keyType. REPORT opens a report by its keyword, STOCK opens
                // the stock page for paramObj's stkCode, and any other value, including a missing
                // one, opens the news detail page by item id.
                if (keyType == "REPORT") {
                    NewsContentHelper.getInstance().openReportById(item.keyword)
                } else if (keyType == "STOCK") {
                    NewsContentHelper.getInstance().openSelfStockSimple(item.paramObj?.stkCode)
                } else {
                    NewsContentHelper.getInstance().openNewsDetail(
                        this@SelfSubscribeHotActivity.mContext,
                        item.id,
                        null,
                        item.title,
                        "https://www.newsportal.example/ifqueue/jumpToHot.htm?id=",
                        item.sourceName,
                        null
                    )
                }
            }
        }
    }
}
