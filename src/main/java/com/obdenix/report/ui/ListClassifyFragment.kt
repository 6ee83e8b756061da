/*
 * Loads a lettered list of items for one id through ColumnPresenter.loadStockColumns and shows
 * them with sticky headers and a letter index bar. Taps are passed to a ClassifySelectListener
 * under the tag "stock". The id and flag are restored from saved state before the bundle and saved
 * again in onSaveInstanceState. showComments feeds the same list to the header decoration, the
 * side bar (through the presenter's collectTags) and the adapter. Touching a letter on the side
 * bar scrolls the list to the first item whose tag starts with that letter.
 */
package com.obdenix.report.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.ktframework.app.widget.TabRecyclerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.R
import com.obdenix.report.adapter.ListClassifyAdapter
import app.report.binding.ListSideFragmentBinding
import listener.ClassifySelectListener
import com.obdenix.report.presenter.ColumnPresenter
import com.obdenix.report.presenter.ReportCommentView
import com.obdenix.report.widget.classify.LetterSideIndexBar
import com.obdenix.toolkit.util.StringUtils
import app.ui.CodeInputFragment
import decoration.StickyHeaderDecoration

class ListClassifyFragment :
    CodeInputFragment<ColumnPresenter, ListSideFragmentBinding>(),
    ReportCommentView,
    LetterSideIndexBar.OnIndexChangedListener,
    CommonDataErrorView.OnRefreshListener,
    TabRecyclerView.OnItemClickListener {

    private var itemId: String? = null
    private var typeFlag = false

    /**
     * Created empty in initView and given the item list on each non-empty result.
     */
    private var decoration: StickyHeaderDecoration? = null
    private var adapter: ListClassifyAdapter? = null

    private var itemClickListener: ClassifySelectListener? = null

    /**
     * Returns early when checkAvailable is false. An empty result shows the adapter's no-data
     * layout and hides the side bar, while the decoration keeps whatever items it was last given.
     */
    override fun showComments(beanList: ArrayList<CommonSelectBean>?) {
        if (!checkAvailable()) return
        val isEmpty = beanList.isNullOrEmpty()
        if (isEmpty) {
            adapter?.setNoDataLayout()
            mBinding?.sideBar?.let {
                it.visibility = View.GONE
            }
            return
        }

        // The decoration is given the items before the adapter receives them.
        decoration?.setItems(beanList)
        mBinding?.let {
            it.sideBar.setItems(mPresenter?.collectTags(beanList))
            it.sideBar.visibility = View.VISIBLE
        }
        adapter?.setNewInstance(beanList)
    }

    /**
     * Resets every selected flag and then redraws the whole list. Nothing happens when the adapter
     * has no data.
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
     * Returns the first selected bean in list order, or null.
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

    override fun getViewBinding(container: ViewGroup?): ListSideFragmentBinding {
        return ListSideFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun initPresenter(): ColumnPresenter {
        return ColumnPresenter(this)
    }

    /**
     * Saved state wins and the bundle only fills gaps. The flag ends up true if either source is
     * true.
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
        // Only applied if initView has already created the adapter.
        adapter?.setSingleSelect(typeFlag)
        mPresenter?.loadStockColumns(itemId)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.list_side_fragment
    }

    override fun initView(mainView: View) {
        mBinding?.run {
            val mGridView = listView
            decoration = StickyHeaderDecoration(mContext, ArrayList<CommonSelectBean>())
            mGridView.setItemDecoration(decoration!!, 0)
            mGridView.setDividerItemDecoration(1, 1)
            adapter = ListClassifyAdapter(null)
            adapter?.setOnTypeItemClickListener(this@ListClassifyFragment)
            mGridView.setAdapter(adapter!!)
            // The side bar shows tvOverlay as its tip and reports index changes to onIndexChanged.
            sideBar.setTipView(tvOverlay)
                .setOnIndexChangedListener(this@ListClassifyFragment)
        }
    }

    /**
     * Does nothing for an empty adapter or empty text. Tags that are empty after conversion are
     * skipped, and "#推荐" is compared as "#". For example, with text "B" and tags "#推荐", "Apple"
     * and "Bank", the list scrolls to position 2. When no tag matches, the list does not move.
     */
    override fun onIndexChanged(text: String?, position: Int) {
        if (adapter == null || adapter!!.data.isNullOrEmpty() || StringUtils.isEmpty(text)) {
            return
        }
        val section = ExStringUtils.getString(text)
        //循环遍历个股的数据，取第一个首字母相同的数据做为列表的第一个可见view
        for (i in 0 until adapter!!.data.size) {
            var name = ExStringUtils.getString(adapter!!.data[i].customTag)
            if ("#推荐" == name) {
                name = "#"
            }
            if (StringUtils.isEmpty(name)) continue
            val fTemp = section.substring(0, 1)
            val fName = name.substring(0, 1)
            if (fTemp == fName) {
                mBinding?.listView?.scrollToPosition(i)
                break
            }
        }
    }

    override fun onDestroy() {
        itemClickListener = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!StringUtils.isEmpty(itemId)) outState.putString("id", itemId)
        outState.putBoolean("type", typeFlag)
    }


    override fun refresh() {
        super.refresh()
        mPresenter?.loadStockColumns(itemId)
    }

    /**
     * Here the error is shown inside the adapter, with this fragment as its refresh listener,
     * rather than by toggling views.
     */
    override fun requestError() {
        super.requestError()
        adapter?.setErrorLayout(this)
    }

    fun setOnItemClickListener(listener: ClassifySelectListener?) {
        itemClickListener = listener
    }

    /**
     * Ignores taps when no listener is set or the position is outside 0 until data.size.
     */
    override fun onItemClick(position: Int) {
        if (itemClickListener == null || adapter?.data == null || adapter!!.data.isNullOrEmpty() || position < 0 || position >= adapter!!.data.size) {
            return
        }
        itemClickListener?.run {
            onClassifySelected("stock", adapter!!.data[position])
        }
    }

    companion object Factory {

        /**
         * The flag is always stored, but the id only when it is non-empty, under the keys initData
         * reads back.
         */
        fun newInstance(id: String?, typeFlag: Boolean = false) = ListClassifyFragment().apply {
            val args = Bundle()
            args.putBoolean("type", typeFlag)
            if (!StringUtils.isEmpty(id)) {
                args.putString("id", id)
            }
            arguments = args
        }
    }
}
