/*
 * Shows a refreshable list of broker permission entries, reached through the sirm router path
 * /permission. The activity creates a BrokerAuthAdapter in initView and attaches itself as refresh
 * listener. BrokerPresenter then loads data in initData and on pull-to-refresh, and hands results
 * back through showBrokers. The whole list arrives in one call, which replaces the adapter data
 * and closes loading. Night-mode changes recolor the header, the list parent and the adapter.
 */
package com.obdenix.mine.ui

import android.view.View
import binding.ActivityAuthorityBinding
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.mine.R
import com.obdenix.mine.adapter.BrokerAuthAdapter
import com.obdenix.mine.widget.AuthorityTitleView
import com.obdenix.mobile.baseui.widget.RefreshListView
import app.mine.profile.BrokerPresenter
import presenter.BrokerView

@Router(scheme = "sirm", host = "router", path = "/permission")
class AuthorityActivity :
    BaseActivity<BrokerPresenter, ActivityAuthorityBinding>(), BrokerView, RefreshListView.OnRefreshOrLoadListener {
    private var brokerAdapter: BrokerAuthAdapter? = null

    override fun getViewBinding(): ActivityAuthorityBinding {
        return ActivityAuthorityBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View? {
        return mBinding?.contentLayout
    }

    override fun getTitleText(): String {
        return getString(R.string.title_authority)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.authority_activity
    }

    override fun initView() {
        val binding = mBinding
        if (binding != null) {
            val recyclerView = binding.listView
            if (recyclerView != null) {
                brokerAdapter = BrokerAuthAdapter(null)
                // The adapter starts with no data; showBrokers later swaps in the presenter's
                // list.
                recyclerView.setAdapter(brokerAdapter!!)
                recyclerView.setOnRefreshOrLoadListener(this)
            }
        }
    }

    override fun initData() {
        val mPresenter = mPresenter
        mPresenter?.loadBrokers()
    }

    override fun listRefresh() {
        val mPresenter = mPresenter
        // Pull-to-refresh passes false to loadBrokers, while the first load in initData uses the
        // default argument.
        mPresenter?.loadBrokers(false)
    }

    override fun listLoadMore() {

    }

    override fun showBrokers(brokerList: java.util.ArrayList<*>?) {
        // Returns early when checkAvailable reports false, leaving the list untouched.
        if (!checkAvailable()) {
            return
        }
        val binding = mBinding
        if (binding != null) {
            val list = binding.listView
            list.finish(true)
            val adapter = brokerAdapter
            if (adapter != null) {
                @Suppress("UNCHECKED_CAST")
                adapter.setNewInstance(brokerList as java.util.ArrayList<com.obdenix.ktframework.data.model.UserInfoBean.RightlistBean>?)
                list.scrollToPosition(0)
                if (adapter.data.isEmpty()) {
                    // An empty or null result shows the adapter's no-data layout instead of a
                    // blank list.
                    adapter.setNoDataLayout()
                }
            }
            // No more data is set after every result, since each call replaces the full list.
            list.setNoMoreData(true)
        }
    }

    override fun onNightModeChanged(isNight: Boolean) {
        super.onNightModeChanged(isNight)
        val binding = mBinding
        if (binding != null) {
            (binding.headerView as AuthorityTitleView).applyNightMode(isNight)
            val parent = binding.listView.findViewById<View>(R.id.parent)
            parent?.setBackgroundColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.windowBackgroundNight else com.obdenix.xnframework.app.R.color.windowBackgroundLight,
                    null)
            )
            brokerAdapter?.setNightMode(isNight)
        }
    }

    override fun initPresenter(): BrokerPresenter {
        return BrokerPresenter(this)
    }
}
