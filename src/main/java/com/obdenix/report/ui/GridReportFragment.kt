/*
 * Shows report classification items in a grid loaded through ColumnPresenter, with an error view
 * that can retry and a selection the host can read or clear. As in the broker list, initData
 * restores id, hasId and selection mode before asking the presenter to load. showComments or
 * requestError then switch between the grid and the error view through setLoadingState. Taps go to
 * a ClassifySelectListener tagged "report". The "id", "ifId" and "type" keys tie newInstance,
 * initData and onSaveInstanceState together.
 */
package com.obdenix.report.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.obdenix.ktframework.app.base.GridClassifyAdapter
import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.ktframework.app.widget.TabRecyclerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.report.presenter.ColumnPresenter
import com.obdenix.report.presenter.ReportCommentView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R
import app.layout.GridListBinding
import app.ui.CodeInputFragment
import listener.ClassifySelectListener

class GridReportFragment : CodeInputFragment<ColumnPresenter, GridListBinding>(),
    ReportCommentView, TabRecyclerView.OnItemClickListener, CommonDataErrorView.OnRefreshListener {

    private var selectedId: String? = null
    /**
     * Second argument to loadReportColumns, stored under "ifId". Because false also means "not
     * set", a true in viewModelState replaces it.
     */
    private var hasId = false
    private var adapter: GridClassifyAdapter? = null

    private var itemClickListener: ClassifySelectListener? = null

    private var typeFlag: Boolean = false

    override fun getViewBinding(container: ViewGroup?): GridListBinding {
        return GridListBinding.inflate(layoutInflater, container, false)
    }

    override fun initPresenter(): ColumnPresenter {
        return ColumnPresenter(this)
    }

    /**
     * Saved state comes first, and viewModelState only fills an empty id or a false flag.
     */
    override fun initData(savedInstanceState: Bundle?, viewModelState: Bundle?) {
        savedInstanceState?.let {
            selectedId = it.getString("id")
            typeFlag = it.getBoolean("type")
            hasId = it.getBoolean("ifId")
        }

        viewModelState?.also {
            if (StringUtils.isEmpty(selectedId)) {
                selectedId = it.getString("id")
            }

            if (!typeFlag) {
                typeFlag = it.getBoolean("type")
            }

            if (!hasId) {
                hasId = it.getBoolean("ifId")
            }
        }
        // Has effect only if initView has already made the adapter.
        adapter?.setToggleSelect(typeFlag)
        mPresenter?.loadReportColumns(selectedId, hasId)
    }


    override fun initLayoutInflater(): Int {
        return R.layout.common_grid_list
    }

    override fun initView(view: View) {
        mBinding?.let {
            // 设置重试
            it.errorView.setOnRefreshListener(this)
            val gridAdapter = GridClassifyAdapter(null)
            adapter = gridAdapter
            gridAdapter.setOnTypeItemClickListener(this)
            it.tabTypeList.setAdapter(gridAdapter)
        }
    }

    override fun showComments(comments: ArrayList<CommonSelectBean>?) {
        if (!checkAvailable()) {
            return
        }

        // Any answer, even an empty one, hides the error view and shows the grid. An empty list
        // then shows the adapter's no-data layout inside it.
        setLoadingState(true)

        if (comments.isNullOrEmpty()) {
            adapter?.setNoDataLayout()
        } else {
            adapter?.setNewInstance(comments)
        }
    }

    /**
     * Unselects every item and redraws the whole grid. Does nothing when no data is loaded.
     */
    fun clearSelection() {
        adapter?.data?.let { list ->
            list.forEach {
                if (it.isSelected()) {
                    it.setSelected(false)
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * First selected item, or null when nothing is selected or loaded.
     */
    fun getSelectedItem(): CommonSelectBean? {
        adapter?.data?.forEach {
            if (it.isSelected()) {
                return it
            }
        }
        return null
    }

    /**
     * Exactly one of the error view and the grid is visible: true shows the grid, false shows the
     * error view.
     */
    private fun setLoadingState(loadOk: Boolean) {
        mBinding?.let {
            it.errorView.isVisible = !loadOk
            it.tabTypeList.isVisible = loadOk
        }
    }

    /**
     * item点击事件
     */
    override fun onItemClick(position: Int) {
        // Ignores taps when no listener is set or the position is outside the data range.
        val listener = itemClickListener ?: return
        val dataList = adapter?.data
        if (dataList.isNullOrEmpty()) {
            return
        }

        if (position !in 0 until dataList.size) {
            return
        }

        listener.onClassifySelected("report", dataList[position])
    }

    fun setOnItemClickListener(itemClickListener: ClassifySelectListener?) {
        this.itemClickListener = itemClickListener
    }

    override fun onDestroy() {
        // Clears the host's listener before teardown.
        itemClickListener = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An empty id is not saved, so a restore falls back to viewModelState.
        if (!StringUtils.isEmpty(selectedId)) {
            outState.putString("id", selectedId)
        }
        outState.putBoolean("ifId", hasId)
        outState.putBoolean("type", typeFlag)
    }

    override fun refresh() {
        super.refresh()

        mPresenter?.loadReportColumns(selectedId, hasId)
    }

    override fun requestError() {
        super.requestError()

        // Hides the grid and shows the error view with its retry.
        setLoadingState(false)
    }

    companion object Factory {
        /**
         * Writes the keys initData reads, leaving out an empty id.
         */
        fun newInstance(id: String?, hasId: Boolean, type: Boolean = false): GridReportFragment {
            val fragment = GridReportFragment()
            val bundle = Bundle()
            bundle.putBoolean("type", type)
            bundle.putBoolean("ifId", hasId)

            if (!StringUtils.isEmpty(id)) {
                bundle.putString("id", id)
            }
            fragment.arguments = bundle
            return fragment
        }

    }
}
