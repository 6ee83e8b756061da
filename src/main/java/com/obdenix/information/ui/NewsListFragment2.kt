/*
 * Shows a grid of selectable classification beans that IndustryPresenter2 loads for the id given
 * to newInstance, and forwards a tapped bean to a SelectCallback. The id comes from the arguments,
 * or from saved state when the arguments lack it, and is saved again in onSaveInstanceState. Every
 * data request calls loadIndustries with that id whatever the paging flags, and the presenter
 * answers through showItemList or requestError, which switch between the grid and the error view.
 */
package com.obdenix.information.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.layout.GridListBinding
import app.ui.BaseListFragment
import callbacks.SelectCallback
import com.obdenix.information.presenter.IndustryPresenter2
import com.obdenix.information.presenter.ItemListView
import com.obdenix.ktframework.app.base.GridClassifyAdapter
import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.ktframework.app.widget.TabRecyclerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

class NewsListFragment2 : BaseListFragment<IndustryPresenter2, GridListBinding>(), ItemListView,
    TabRecyclerView.OnItemClickListener,
    CommonDataErrorView.OnRefreshListener {
    private var newsId: String? = null
    private var classifyAdapter: GridClassifyAdapter? = null
    private var filterSelectListener: SelectCallback? = null

    /**
     * 设置内容可见性
     * @param visible
     */
    private fun setContentVisible(visible: Boolean) {
        // The error view and the grid are shown one at a time, never together.
        mBinding?.let {
            it.errorView.visibility = if (visible) View.GONE else View.VISIBLE
            it.tabTypeList.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * 通过presenter加载数据
     */
    override fun requestData(
        refresh: Boolean,
        loadMore: Boolean,
        params: HashMap<String, Any>,
        notMap: HashMap<String, StringBuilder>
    ) {
        // The refresh and paging flags and both maps are ignored, so each request reloads the
        // whole list.
        mPresenter?.loadIndustries(newsId)
    }

    /**
     * 创建ViewBinding对象
     */
    override fun getViewBinding(parent: ViewGroup?): GridListBinding {
        val bindingInflate = GridListBinding.inflate(layoutInflater, parent, false)
        return bindingInflate
    }

    override fun prepareLoadMore() {}

    override fun initPresenter(): IndustryPresenter2? {
        return IndustryPresenter2(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun showItemList(list: ArrayList<Any?>?) {
        // Results that arrive once checkAvailable reports false are dropped.
        if (!checkAvailable()) {
            return
        }
        setContentVisible(true)
        // A null or empty list still counts as success: the grid stays visible and shows its empty
        // view instead of the error view.
        if (list.isNullOrEmpty()) {
            classifyAdapter?.showEmptyView()
            return
        }
        // The unchecked cast relies on the presenter delivering CommonSelectBean elements.
        classifyAdapter?.setNewInstance(list as ArrayList<CommonSelectBean>)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_grid_list
    }

    override fun initView(ret: View) {
        mBinding?.run {
            errorView.setOnRefreshListener(this@NewsListFragment2)
            classifyAdapter = GridClassifyAdapter(null)
            classifyAdapter?.run {
                setToggleSelect(true)
                // Registering the fragment here routes grid taps to onItemClick.
                setOnTypeItemClickListener(this@NewsListFragment2)
                tabTypeList.setAdapter(this@run)
            }
        }
    }

    override fun onDestroy() {
        filterSelectListener = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", newsId)
    }

    override fun requestError() {
        super.requestError()
        setContentVisible(false)
    }

    fun setOnFilterSelectListener(onFilterSelectListener: SelectCallback?) {
        filterSelectListener = onFilterSelectListener
    }

    override fun onItemClick(position: Int) {
        if (!checkAvailable()) {
            return
        }
        if (classifyAdapter?.data != null) {
            // Positions outside the current data, such as -1 or the list size, are ignored.
            if (position >= 0 && position < classifyAdapter?.data!!.size) {
                val item = classifyAdapter?.data!![position]
                // The tapped bean is handed to onBeanDeselected on the listener, if one is set.
                filterSelectListener?.onBeanDeselected(item)
            }
        }
    }

    override fun onInitExtra(extras: Bundle?, saveInstanceState: Bundle?) {
        super.onInitExtra(extras, saveInstanceState)
        newsId = extras?.getString("id")
        if (saveInstanceState != null) {
            // The id from the arguments wins; the saved one is used only when the arguments give
            // none.
            if (StringUtils.isEmpty(newsId)) {
                newsId = saveInstanceState.getString("id")
            }
        }
    }

    companion object {
        fun newInstance(id: String?): NewsListFragment2 {
            val fragment = NewsListFragment2()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
