/*
 * Shows a broker list with sticky section headers and a letter side bar, loading its items through
 * ColumnPresenter and passing taps to a ClassifySelectListener. initView builds the adapter and
 * header decoration. initData restores the selected id and selection mode, then asks the presenter
 * to load. The presenter answers through showComments or requestError. The side bar jumps the list
 * by the first character of each item's tag, and getSelectedItem lets the host read the current
 * choice. newInstance, initData and onSaveInstanceState share the "id" and "type" bundle keys.
 */
package com.obdenix.report.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.ktframework.app.widget.TabRecyclerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.R
import com.obdenix.report.adapter.ListClassifyAdapter
import com.obdenix.report.presenter.ColumnPresenter
import com.obdenix.report.presenter.ReportCommentView
import com.obdenix.report.widget.classify.LetterSideIndexBar
import decoration.StickyHeaderDecoration
import app.report.binding.ListSideFragmentBinding
import com.obdenix.toolkit.util.StringUtils
import app.ui.CodeInputFragment
import listener.ClassifySelectListener

class BrokerListFragment : CodeInputFragment<ColumnPresenter, ListSideFragmentBinding>(),
    ReportCommentView,
    LetterSideIndexBar.OnIndexChangedListener, CommonDataErrorView.OnRefreshListener,
    TabRecyclerView.OnItemClickListener {

    /**
     * Id sent to loadBrokerColumns on the first load and again on each refresh.
     */
    private var selectedId: String? = null
    /**
     * Selection mode handed to the adapter's setSingleSelect. Because false also means "not set",
     * a true from either bundle wins.
     */
    private var typeFlag: Boolean = false
    private var itemDecoration: StickyHeaderDecoration? = null
    private var adapter: ListClassifyAdapter? = null

    private var itemClickListener: ClassifySelectListener? = null

    override fun getViewBinding(container: ViewGroup?): ListSideFragmentBinding {
        return ListSideFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun initPresenter(): ColumnPresenter {
        return ColumnPresenter(this)
    }

    /**
     * Saved state is read first, and viewModelState only fills values that are still empty or
     * false. Example: if saved state has no "id" and viewModelState holds "42", the load uses
     * "42".
     */
    override fun initData(savedInstanceState: Bundle?, viewModelState: Bundle?) {
        savedInstanceState?.let {
            selectedId = it.getString("id")
            typeFlag = it.getBoolean("type")
        }

        viewModelState?.also {
            if (StringUtils.isEmpty(selectedId)) {
                selectedId = it.getString("id")
            }

            if (!typeFlag) {
                typeFlag = it.getBoolean("type")
            }
        }
        // Because this is a safe call, it only takes effect if initView has already created the
        // adapter.
        adapter?.setSingleSelect(typeFlag)
        mPresenter?.loadBrokerColumns(selectedId)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.list_side_fragment
    }

    override fun initView(view: View) {
        mBinding?.let { binding ->
            val decoration = StickyHeaderDecoration(mContext, arrayListOf<CommonSelectBean>())
            itemDecoration = decoration
            binding.listView.setItemDecoration(decoration, 0)
            binding.listView.setDividerItemDecoration(
                1,
                1
            )

            val listAdapter = ListClassifyAdapter(null)
            adapter = listAdapter
            listAdapter.setOnTypeItemClickListener(this)
            binding.listView.setAdapter(listAdapter)
            binding.sideBar.setTipView(binding.tvOverlay).setOnIndexChangedListener(this)
        }
    }

    override fun showComments(comments: ArrayList<CommonSelectBean>?) {
        if (!checkAvailable()) {
            return
        }

        // Null and empty input both show the no-data layout and hide the side bar, since there are
        // no letters to index.
        if (comments.isNullOrEmpty()) {
            adapter?.setNoDataLayout()
            mBinding?.sideBar?.isVisible = false
        } else {
            itemDecoration?.setItems(comments)
            mBinding?.sideBar?.let { sb ->
                sb.setItems(mPresenter?.collectTags(comments))
                sb.isVisible = true
            }
            adapter?.setNewInstance(comments)
        }
    }

    /**
     * Scrolls to the first row whose tag starts with the same character as the touched index,
     * comparing the tag "#推荐" as "#". Example: index "B" with tags "#推荐", "A…", "B…" scrolls to
     * position 2. If no tag matches, the list does not move.
     */
    override fun onIndexChanged(selectedIndex: String?, position: Int) {
        if (StringUtils.isEmpty(selectedIndex)) {
            return
        }
        val selectedId = ExStringUtils.getString(selectedIndex)
        val list = adapter?.data
        if (list.isNullOrEmpty()) {
            return
        }

        val dataCount = list.size
        for (i in 0 until dataCount) {
            val item = list[i]
            var itemId = ExStringUtils.getString(item.getCustomTag())
            if ("#推荐" == itemId) {
                itemId = "#"
            }

            // Empty tags are skipped so that substring(0, 1) below always has a character to take.
            if (StringUtils.isEmpty(itemId)) {
                continue
            }
            if (selectedId.substring(0, 1) == itemId.substring(0, 1)) {
                mBinding?.listView?.scrollToPosition(i)
                return
            }
        }
    }

    /**
     * item点击事件
     */
    override fun onItemClick(position: Int) {
        // Taps are ignored until a listener is set, and positions outside the current data are
        // dropped.
        val listener = itemClickListener ?: return
        val dataList = adapter?.data
        if (dataList.isNullOrEmpty()) {
            return
        }

        if (position !in 0 until dataList.size) {
            return
        }

        // "broker" tells a shared listener which list the item came from.
        listener.onClassifySelected("broker", dataList[position])
    }

    fun setOnItemClickListener(itemClickListener: ClassifySelectListener?) {
        this.itemClickListener = itemClickListener
    }

    override fun onDestroy() {
        // Drops the host's listener before teardown, so the fragment no longer holds it.
        itemClickListener = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An empty id is not written, so a restore reads null and falls back to viewModelState.
        if (!StringUtils.isEmpty(selectedId)) {
            outState.putString("id", selectedId)
        }
        outState.putBoolean("type", typeFlag)
    }

    override fun refresh() {
        super.refresh()

        mPresenter?.loadBrokerColumns(selectedId)
    }

    override fun requestError() {
        super.requestError()
        // The fragment itself is the retry listener, so a refresh from the error layout reaches
        // refresh above and reloads with selectedId.
        adapter?.setErrorLayout(this)
    }

    /**
     * Returns the first item marked selected, or null when none is selected or no data is loaded.
     */
    fun getSelectedItem(): CommonSelectBean? {
        adapter?.data?.forEach {
            if (it.isSelected()) {
                return it
            }
        }
        return null
    }

    companion object Factory {
        /**
         * Writes the keys that initData and onSaveInstanceState use, leaving out an empty id.
         */
        fun newInstance(id: String?, type: Boolean = false): BrokerListFragment {
            val fragment = BrokerListFragment()
            val bundle = Bundle()
            bundle.putBoolean("type", type)
            if (!StringUtils.isEmpty(id)) {
                bundle.putString("id", id)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
