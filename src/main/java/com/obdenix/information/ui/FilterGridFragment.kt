/*
 * Shows a grid of items loaded for one id and passes the tapped item to a registered
 * SelectCallback. The id comes from the arguments built by newInstance, or from saved state, and
 * is saved again under the same "id" key. Every requestData call hands that id to the presenter's
 * loadMergedIndustries. The result comes back through showItemList, which fills the
 * GridClassifyAdapter. toggleEmptyView switches between the grid and the error view: a result
 * shows the grid, and requestError shows the error view, whose refresh listener is this fragment.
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

class FilterGridFragment : BaseListFragment<IndustryPresenter2, GridListBinding>(), ItemListView,
    TabRecyclerView.OnItemClickListener, CommonDataErrorView.OnRefreshListener {
    private var id: String? = null
    private var filterSelectListener: SelectCallback? = null
    private var gridAdapter: GridClassifyAdapter? = null

    override fun onInitExtra(mArgument: Bundle?, mState: Bundle?) {
        super.onInitExtra(mArgument, mState)
        // Arguments take priority. Saved state is read only when the argument id is null or empty.
        id = if (mArgument != null) mArgument.getString("id") else null
        if (mState != null && StringUtils.isEmpty(id)) {
            id = mState.getString("id")
        }
    }

    override fun getViewBinding(container: ViewGroup?): GridListBinding? {
        return GridListBinding.inflate(getLayoutInflater(), container, false)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_grid_list
    }

    override fun initPresenter(): IndustryPresenter2 {
        return IndustryPresenter2(this)
    }

    /**
     * The adapter is built only when a binding exists. Without one, gridAdapter stays null, and
     * the null checks in showItemList and onItemClick turn both into no-ops.
     */
    override fun initView(view: View) {
        if (mBinding != null) {
            val binding: GridListBinding? = mBinding
            binding!!.errorView.setOnRefreshListener(this)
            gridAdapter = GridClassifyAdapter(null)
            gridAdapter!!.setToggleSelect(true)
            gridAdapter!!.setOnTypeItemClickListener(this)
            binding.tabTypeList.setAdapter(gridAdapter!!)
        }
    }

    override fun onDestroy() {
        // Drops the listener reference before the base teardown, so no selection is delivered to
        // it after destroy.
        filterSelectListener = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", id)
    }

    /**
     * The refresh and load-more flags and the param maps are ignored: each call reloads the whole
     * set for the current id.
     */
    override fun requestData(
        isRefresh: Boolean,
        isLoadMore: Boolean,
        params: HashMap<String, Any>,
        extraMap: HashMap<String, StringBuilder>
    ) {
        if (mPresenter != null) {
            mPresenter!!.loadMergedIndustries(id)
        }
    }

    override fun showItemList(datas: ArrayList<Any?>?) {
        if (!checkAvailable()) return
        // The grid is made visible even for an empty result. An empty list therefore shows the
        // adapter's own empty view, not the error view, which only requestError brings up.
        toggleEmptyView(true)
        if (datas == null || datas.isEmpty()) {
            if (gridAdapter != null) {
                gridAdapter!!.showEmptyView()
            }
            return
        }
        if (gridAdapter != null) {
            gridAdapter!!.setNewInstance(datas as ArrayList<CommonSelectBean>)
        }
    }

    override fun requestError() {
        super.requestError()
        toggleEmptyView(false)
    }

    private fun toggleEmptyView(isDataAvailable: Boolean) {
        if (mBinding != null) {
            mBinding!!.errorView.visibility = if (isDataAvailable) View.GONE else View.VISIBLE
            mBinding!!.tabTypeList.visibility = if (isDataAvailable) View.VISIBLE else View.GONE
        }
    }

    /**
     * Left empty: the grid has no paging, so there is nothing to prepare before a load-more.
     */
    override fun prepareLoadMore() {
    }

    fun setOnFilterSelectListener(filterSelectListener: SelectCallback?) {
        this.filterSelectListener = filterSelectListener
    }

    override fun onItemClick(position: Int) {
        if (!checkAvailable() || gridAdapter == null) return
        val types = gridAdapter!!.getData()
        // Positions outside the adapter data are ignored. For example, with 4 items only 0 to 3
        // reach the listener, and -1 is dropped.
        if (types != null && position >= 0 && position < types.size) {
            val bean = types.get(position)
            if (filterSelectListener != null) {
                filterSelectListener!!.onBeanSelected(bean)
            }
        }
    }

    companion object {
        fun newInstance(id: String?): FilterGridFragment {
            val args = Bundle()
            args.putString("id", id)
            val fragment = FilterGridFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
