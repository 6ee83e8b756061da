/*
 * Loads a list of selectable items for one id through ColumnPresenter.loadIndustryColumns, shows
 * them in a grid adapter, and passes taps to a ClassifySelectListener under the tag "industry".
 * The id and the boolean flag come from saved state first and from the bundle second, and both are
 * saved again in onSaveInstanceState. The adapter is created in initView, so the initData calls
 * that use it only reach it once initView has run. A failed request swaps the grid for the error
 * view, whose refresh callback repeats the load.
 */
package com.obdenix.report.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.obdenix.ktframework.app.base.GridClassifyAdapter
import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.ktframework.app.widget.TabRecyclerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import listener.ClassifySelectListener
import com.obdenix.report.presenter.ColumnPresenter
import com.obdenix.report.presenter.ReportCommentView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R
import app.layout.GridListBinding
import app.ui.CodeInputFragment

class IndustryGridFragment :
    CodeInputFragment<ColumnPresenter, GridListBinding>(),
    ReportCommentView,
    TabRecyclerView.OnItemClickListener,
    CommonDataErrorView.OnRefreshListener {
    private var itemId: String? = null
    private var typeFlag = false

    private var adapter: GridClassifyAdapter? = null

    private var itemClickListener: ClassifySelectListener? = null

    /**
     * True hides the error view and shows the grid; false does the opposite. Nothing happens while
     * the binding is null.
     */
    private fun showEmptyState(hasData: Boolean) {
        mBinding?.let {
            it.errorView.visibility = if (hasData) View.GONE else View.VISIBLE
            it.tabTypeList.visibility = if (hasData) View.VISIBLE else View.GONE
        }
    }

    /**
     * An empty or null result still shows the grid rather than the error view, and the adapter
     * displays its no-data layout instead.
     */
    override fun showComments(beanList: ArrayList<CommonSelectBean>?) {
        if (!checkAvailable()) return
        showEmptyState(true)
        if (beanList.isNullOrEmpty()) {
            adapter?.setNoDataLayout(); return
        }
        adapter?.setNewInstance(beanList)
    }

    /**
     * Clears every selected flag and then redraws the whole adapter. Nothing happens when the
     * adapter or its data is null.
     */
    fun clearSelection() {
        adapter?.data?.run {
            for (bean in this) {
                if (bean.isSelected)
                    bean.isSelected = false
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Returns the first selected bean in adapter order, or null when nothing is selected.
     */
    fun getSelectedItem(): CommonSelectBean? {
        adapter?.data?.run {
            for (bean in this) {
                if (bean.isSelected)
                    return bean
            }
        }
        return null
    }

    override fun getViewBinding(container: ViewGroup?): GridListBinding {
        return GridListBinding.inflate(layoutInflater, container, false)
    }

    override fun initPresenter(): ColumnPresenter {
        return ColumnPresenter(this)
    }

    /**
     * The bundle fills in only what saved state left empty. The flag therefore ends up true if
     * either source holds true: a saved false with a bundle true gives true.
     */
    override fun initData(savedInstanceState: Bundle?, bundle: Bundle?) {
        savedInstanceState?.run {
            itemId = getString("id")
            typeFlag = getBoolean("type")
        }
        bundle?.run {
            if (StringUtils.isEmpty(itemId)) {
                itemId = getString("id")
            }
            if (!typeFlag) {
                typeFlag = getBoolean("type")
            }
        }
        // Skipped while the adapter is null.
        adapter?.setToggleSelect(typeFlag)
        mPresenter?.loadIndustryColumns(itemId)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_grid_list
    }

    override fun initView(mainView: View) {
        mBinding?.run {
            errorView.setOnRefreshListener(this@IndustryGridFragment)
            adapter = GridClassifyAdapter(null)
            adapter?.setOnTypeItemClickListener(this@IndustryGridFragment)
            tabTypeList.setAdapter(adapter!!)
        }
    }

    override fun onDestroy() {
        itemClickListener = null
        super.onDestroy()
    }

    /**
     * An empty id is not written, so a later getString("id") yields null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!StringUtils.isEmpty(itemId)) outState.putString("id", itemId)
        outState.putBoolean("type", typeFlag)
    }

    override fun refresh() {
        super.refresh()
        mPresenter?.loadIndustryColumns(itemId)
    }

    override fun requestError() {
        super.requestError()
        showEmptyState(false)
    }

    fun setOnItemClickListener(listener: ClassifySelectListener?) {
        itemClickListener = listener
    }

    /**
     * Out-of-range taps are dropped: with 3 items, position 3 is ignored.
     */
    override fun onItemClick(position: Int) {
        if (itemClickListener == null || adapter?.data == null) return
        if (adapter!!.data.isNullOrEmpty() || position < 0 || position >= adapter!!.data.size) return
        itemClickListener!!.onClassifySelected("industry", adapter!!.data[position])
    }

    companion object Factory {

        /**
         * The flag is always stored, but the id only when it is non-empty. The keys match the ones
         * initData reads.
         */
        fun newInstance(id: String?, typeFlag: Boolean = false) = IndustryGridFragment().apply {
            val args = Bundle()
            args.putBoolean("type", typeFlag)
            if (!StringUtils.isEmpty(id)) {
                args.putString("id", id)
            }
            arguments = args
        }
    }
}
