/*
 * Lets the user pick analysts, or in reduce mode trim a list they already picked, and hands the
 * result back to the caller. The caller passes a "type" extra and a serialized "list" of
 * CommonSelectBean, and handleIntent copies that list into selectedList before any data is
 * requested. In "add" mode, requestData asks AnalystSelectPresenter for hot analysts or search
 * results, which come back through showLoaded. In any other mode the incoming list itself is
 * shown. Row clicks toggle isSelected, keep selectedList in step through updateSelection and
 * refresh the menu count, and the menu button returns the selected items as the "list" result.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.presenter.AnalystSelectPresenter
import com.obdenix.information.presenter.LoadView
import com.obdenix.information.widget.subscribe.SectionHeaderDecoration
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.CommonSearchView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R as XnR
import app.image.GlideImageLoader
import app.information.binding.SelfAnalystAddBinding
import java.util.ArrayList
import java.util.HashMap

@Router(path = "/self_analyst_add", scheme = "sirm", host = "router")
class SelfAnalystAddActivity : BaseListActivity<AnalystSelectPresenter, SelfAnalystAddBinding>(),
    LoadView, CommonSearchView.OnTextChangeListener {
    /**
     * Both are created in initView. itemDecoration stays null outside add mode, so section headers
     * are only set up there.
     */
    private var adapter: AnalystSelectAdapter? = null
    private var itemDecoration: SectionHeaderDecoration? = null
    /**
     * Holds the items the caller passed in, plus items toggled on in add mode. It is handed to the
     * presenter on every load and filtered by getSelectedItems to build the result.
     */
    private val selectedList: ArrayList<CommonSelectBean> = ArrayList()
    /**
     * Any value other than "add" (SelfAnalystSubscribeActivity sends "reduce") hides the search
     * bar and shows the passed list without loading anything.
     */
    private var actionType = "add"
    override fun initLayoutInflater(): Int {
        return R.layout.self_analyst_add_activity
    }

    override fun getViewBinding(): SelfAnalystAddBinding {
        return SelfAnalystAddBinding.inflate(layoutInflater)
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun handleIntent(intent: Intent?, bundle: Bundle?) {
        super.handleIntent(intent, bundle)
        if (intent != null) {
            // A missing extra falls back to add mode.
            actionType = intent.getStringExtra("type") ?: "add"
            NewsContentHelper.getInstance()
            var list: ArrayList<*>? = null
            if (!StringUtils.isEmpty("list")) {
                // API 33 added the typed getSerializableExtra overload. Older versions use the
                // untyped one with a safe cast, so a missing or non-list extra leaves list null
                // and selectedList empty.
                list = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("list", ArrayList::class.java)
                } else {
                    intent.getSerializableExtra("list") as? ArrayList<*>
                }
            }
            if (list != null) {
                // The cast is unchecked: elements are not verified here, and a wrong element type
                // only fails later when it is read as CommonSelectBean.
                selectedList.addAll(list as ArrayList<CommonSelectBean>)
            }
        }
    }

    override fun initView() {
        mBinding?.let { binding ->
            val searchView = binding.searchView
            // Searching is only offered in add mode.
            searchView.visibility = if ("add" == actionType) View.VISIBLE else View.GONE
            searchView.setOnTextChangeListener(this)

            val listView = binding.refreshListView
            if ("add" == actionType) {
                val decoration = SectionHeaderDecoration(mContext, null)
                itemDecoration = decoration
                listView.setItemDecoration(decoration, 0)
            }
            val listAdapter = AnalystSelectAdapter(null)
            adapter = listAdapter
            listView.setAdapter(listAdapter)
            listView.setOnRefreshOrLoadListener(this)
        }
    }

    override fun initPresenter(): AnalystSelectPresenter {
        return AnalystSelectPresenter(this)
    }

    override fun requestData(
        isRefresh: Boolean,
        isFinish: Boolean,
        param: HashMap<String, Any?>,
        notParam: HashMap<String, StringBuilder>
    ) {
        // Runs for every refresh or load. The keyword is read from the search view at call time,
        // so callers only need to trigger refresh().
        if ("add" == actionType) {
            val keyword = mBinding?.searchView?.searchText
            if (StringUtils.isEmpty(keyword)) {
                mPresenter?.loadHotAnalysts(selectedList, isFinish)
            } else {
                mPresenter?.searchAnalysts(keyword, selectedList, isFinish)
            }
        } else {
            // Nothing is fetched outside add mode. The passed list is shown as-is, with no keyword
            // and isSearch false.
            showLoaded(selectedList, null, false)
        }
    }

    override fun onTextChange(keyword: Editable?) {
        super.onTextChange(keyword)
        // Clearing the text refreshes at once, so the list falls back to hot analysts without a
        // submit. Non-empty edits wait for onSubmit.
        if (keyword != null && TextUtils.isEmpty(keyword.toString())) {
            onSubmit("")
        }
    }

    override fun onSubmit(keyword: String?): Boolean {
        // The keyword argument is ignored because requestData re-reads the search view.
        refresh()
        return true
    }

    override fun getTitleText(): String {
        return getString(R.string.title_analyst_add)
    }

    override fun getMenuText(): String {
        // For example, two selected items give the OK string followed by "(2)".
        return buildConfirmText(getSelectedItems())
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        val data = Intent()
        // getSelectedItems builds a new ArrayList, so later toggles on this screen do not change
        // the returned list.
        data.putExtra("list", getSelectedItems())
        setResult(RESULT_OK, data)
        backToPreviousActivity()
    }

    override fun loadPage() {
    }

    override fun showLoaded(
        data: ArrayList<CommonSelectBean>?,
        keyword: String?,
        isSearch: Boolean
    ) {
        // Returns early when checkAvailable reports the activity can no longer be updated.
        if (!checkAvailable()) return
        mBinding?.refreshListView?.let {
            it.finish(true)
            it.scrollToPosition(0)
        }
        // Search results give the decoration null instead of the items, while hot-analyst and
        // reduce-mode loads pass the data.
        itemDecoration?.setItems(if (isSearch) null else data)
        adapter?.setNewInstance(data)
        // The empty view is shown whenever the new data leaves the adapter empty, including when
        // data is null.
        if (adapter?.data?.isEmpty() == true) {
            adapter?.showEmptyView()
        }
    }

    override fun showEmpty() {
    }

    private fun buildConfirmText(items: ArrayList<CommonSelectBean>?): String {
        // A null list counts as zero, e.g. the OK string followed by "(0)".
        return getString(XnR.string.ok) + "(" + (items?.size ?: 0) + ")"
    }

    private fun getSelectedItems(): ArrayList<CommonSelectBean> {
        // Tiles (isAdd) never count. Only beans currently flagged isSelected are returned, in
        // selectedList order.
        return ArrayList(selectedList.filter { !it.isAdd && it.isSelected })
    }

    private inner class AnalystSelectAdapter(data: ArrayList<CommonSelectBean>?) :
        BaseRvQuickAdapter<CommonSelectBean>(R.layout.self_analyst_list_item, data) {
        override fun convert(holder: BaseRvViewHolder, item: CommonSelectBean) {
            holder.setText(R.id.tvName, ExStringUtils.getString(item.name))
            holder.setText(R.id.tvBroker, ExStringUtils.getString(item.brokerName))
            // The check and head views are looked up nullable and skipped when the row layout
            // lacks them.
            val ivCheck = holder.itemView.findViewById<ImageView?>(R.id.ivCheck)
            if (ivCheck != null) {
                ivCheck.isSelected = item.isSelected
            }
            val ivHead = holder.itemView.findViewById<ImageView?>(R.id.ivHead)
            if (ivHead != null) {
                val analystId: String = ExStringUtils.getString(item.id)
                // With no id there is no picture to request, so the default head is shown.
                if (!StringUtils.isEmpty(analystId)) {
                    GlideImageLoader.getInstance()
                        .loadImage(
                            context,
                            "https://images.example/imageserver/analystPic.htm?id=$analystId",
                            R.mipmap.icon_default_analyst_head,
                            ivHead
                        )
                } else {
                    ivHead.setImageResource(R.mipmap.icon_default_analyst_head)
                }
            }
        }

        override fun itemClick(holder: BaseRvViewHolder, position: Int) {
            super.itemClick(holder, position)
            // Guards against stale positions outside the current data.
            if (position < 0 || position >= data.size) return
            val item = data[position]
            item.isSelected = !item.isSelected
            // The flag is flipped first because updateSelection reads item.isSelected to decide
            // between adding and removing.
            updateSelection(item)
            setMenuText(buildConfirmText(getSelectedItems()))
            // A full rebind redraws every check mark after the flag change.
            notifyDataSetChanged()
        }
    }

    private fun updateSelection(item: CommonSelectBean?) {
        if (item == null) return
        val itemId: String = ExStringUtils.getString(item.id)
        // Items without an id never change selectedList.
        if (StringUtils.isEmpty(itemId)) return
        if ("add" == actionType) {
            // A match is only possible when the item was just deselected; the stored entry with
            // the same id is then removed. A just-selected item matches nothing and is appended.
            // Example: deselecting id 7 removes the stored id-7 bean, and selecting it again
            // appends the clicked bean.
            val index = selectedList.indexOfFirst {
                val id = ExStringUtils.getString(it.id)
                !StringUtils.isEmpty(id) && id == itemId && !item.isSelected
            }
            if (index >= 0) {
                selectedList.removeAt(index)
            } else {
                selectedList.add(item)
            }
        } else {
            // In reduce mode entries are never added or removed. The first bean with the same id
            // takes the clicked item's flag, so getSelectedItems drops it once it is unticked.
            for (bean in selectedList) {
                val id: String = ExStringUtils.getString(bean.id)
                if (StringUtils.isEmpty(id)) {
                    continue
                }
                if (id == itemId) {
                    bean.isSelected = item.isSelected
                    break
                }
            }
        }
    }
}
