/*
 * Shows the user's subscribed analysts in a four-column grid, lets them add or remove analysts
 * through the analyst-add screen, and saves the difference. The presenter's first load arrives in
 * showLoaded. That method records originalList, sets mode (0 when its string argument is empty, 1
 * otherwise) and appends the add and reduce tiles. Lists returned by the add screen come back
 * through the launcher from registerLauncher and rebuild the grid in populateList. On save or
 * back, getChangedItems compares the grid with originalList to decide which ids to subscribe and
 * which to unsubscribe.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.adapter.SelfSubscribeAnalystAdapter
import com.obdenix.information.presenter.AnalystSelectPresenter
import com.obdenix.information.presenter.LoadView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R as XnR
import app.information.binding.SelfAnalystSubscribeBinding
import java.util.ArrayList

/**
 * 自选-分析师
 *
 */
@Router(path = "/self_analyst_subscribe", scheme = "sirm", host = "router")
class SelfAnalystSubscribeActivity :
    BaseActivity<AnalystSelectPresenter, SelfAnalystSubscribeBinding>(), LoadView,
    SelfSubscribeAnalystAdapter.AnalystItemClickListener {
    /**
     * Stays null until the first showLoaded. Until then the title is empty and menuList returns no
     * entries.
     */
    private var mode: Int? = null
    private var adapter: SelfSubscribeAnalystAdapter? = null
    /**
     * Baseline for every diff. The adapter gets its own list built from these items, so adding or
     * removing grid entries leaves this list unchanged.
     */
    private var originalList: ArrayList<CommonSelectBean>? = null
    /**
     * Registered in registerLauncher and unregistered in onDestroy.
     */
    private var launcher: ActivityResultLauncher<Intent>? =
        null

    companion object {}

    override fun initLayoutInflater(): Int {
        return R.layout.self_analyst_subscribe_activity
    }

    override fun getViewBinding(): SelfAnalystSubscribeBinding {
        return SelfAnalystSubscribeBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mPresenter?.loadFirstSubscribed()
    }

    override fun initView() {
        mBinding?.let { binding ->
            val rv: RecyclerView? = binding.rv
            if (rv != null) {
                // Four columns, so a fifth tile starts a second row.
                val manager = GridLayoutManager(mContext, 4)
                val adapter = SelfSubscribeAnalystAdapter(null)
                this.adapter = adapter
                adapter.setOnAnalystItemClickListener(this)
                rv.layoutManager = manager
                rv.adapter = adapter
            }
        }
    }

    override fun initPresenter(): AnalystSelectPresenter {
        return AnalystSelectPresenter(this)
    }

    /**
     * Treated as a successful save: shows the hint, returns RESULT_OK to the caller and closes.
     */
    override fun showEmpty() {
        showMessage(getString(R.string.hint_subscribe_success))
        setResult(RESULT_OK)
        finish()
    }

    override fun showLoaded(data: ArrayList<CommonSelectBean>?, s: String?, b: Boolean) {
        if (!checkAvailable()) return
        originalList = data
        // Mode 0 drives the create title and menu, and mode 1 drives the save title and menu.
        mode = if (StringUtils.isEmpty(s)) 0 else 1
        val oldList: MutableList<CommonSelectBean?> = ArrayList()
        // Example: two subscribed analysts give [a, b, add, reduce]. Null or empty data gives just
        // [add], because the reduce tile is only appended when a real entry precedes the add tile.
        val bean: CommonSelectBean? = if (data != null) {
            oldList.addAll(data)
            CommonSelectBean("", "")
        } else {
            CommonSelectBean("", "")
        }
        bean?.isAdd = true
        bean?.customTag = "add"
        oldList.add(bean)
        if (oldList.size > 1) {
            val bean1: CommonSelectBean? = CommonSelectBean("", "")
            bean1?.isAdd = true
            bean1?.customTag = "reduce"
            oldList.add(bean1)
        }
        // Title and options menu both depend on mode, so they are refreshed after mode is set.
        setTitleText(getTitleText())
        invalidateOptionsMenu()
        adapter?.let { adapter ->
            val headerView: View = View.inflate(mContext, R.layout.self_analyst_subscribe_head, null)
            // The header is added before the data and the footer after it, around the grid items.
            adapter.addHeaderView(headerView)
            adapter.setNewInstance(oldList)
            val footerView: View = View.inflate(mContext, R.layout.self_analyst_subscribe_footer, null)
            adapter.addFooterView(footerView)
        }
    }

    override fun getTitleText(): String {
        setMenuLeftVisible(menuList.size > 1)
        setMenuText(null)
        // A null mode matches neither branch and yields an empty title.
        return if (mode != null && 0 == mode) {
            getString(R.string.title_subscribe_create)
        } else if (mode != null && 1 == mode) {
            getString(R.string.title_self_subscribe_type_analyst)
        } else {
            ""
        }
    }

    override val menuList: ArrayList<MenuBean>
        get() {
        // At most one menu entry is returned. Its label depends on mode, and no mode gives an
        // empty menu.
        if (mode != null && 0 == mode) {
            return ArrayList(listOf(MenuBean(getString(R.string.title_create))))
        } else if (mode != null && 1 == mode) {
            return ArrayList(listOf(MenuBean(getString(XnR.string.title_save_no_space))))
        } else {
            return ArrayList();
        }
    }

    override fun onAnalystItemClick(item: CommonSelectBean) {
        if (item == null) return
        val tag: String = ExStringUtils.getString(item.customTag)
        // Tiles are told apart by customTag. Both open the same route with a different "type",
        // passing the current real entries so the add screen starts from them.
        if ("add" == tag) {
            val bundle = Bundle()
            bundle.putString("type", "add")
            val list: ArrayList<CommonSelectBean?>? = getNonAddItems(adapter?.data)
            if (list != null) {
                bundle.putSerializable("list", list)
            }
            // The returned list is handled in the registerLauncher callback.
            openRouterResult("sirm://router/self_analyst_add", bundle, launcher!!)
        } else if ("reduce" == tag) {
            val bundle = Bundle()
            bundle.putString("type", "reduce")
            val list: ArrayList<CommonSelectBean?>? = getNonAddItems(adapter?.data)
            if (list != null) {
                bundle.putSerializable("list", list)
            }
            openRouterResult("sirm://router/self_analyst_add", bundle, launcher!!)
        } else {
            // A real analyst entry opens its detail page by id and name.
            NewsContentHelper.getInstance()
                .openAnalystDetail(null, item.id, item.name, null)
        }
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        // Subscribe means in the grid but not in originalList, and unsubscribe means the reverse.
        // Example: original [a, b] and grid [b, c] give subscribe [c] and unsubscribe [a].
        val subscribeItems = getChangedItems(adapter?.data, originalList)
        val unsubscribeItems = getChangedItems(originalList, adapter?.data)
        // A create-mode save needs at least one new analyst.
        if (mode != null && 0 == mode && subscribeItems.isEmpty()) {
            showErrorHintDialog(getString(R.string.hint_analyst_select))
            return
        }
        if (subscribeItems.isNotEmpty()) {
            // The third argument is true only when no unsubscribe request follows this one.
            mPresenter?.setSubscribed(
                joinIds(subscribeItems),
                true,
                unsubscribeItems.isEmpty()
            )
        }
        if (unsubscribeItems.isNotEmpty()) {
            mPresenter?.setSubscribed(joinIds(unsubscribeItems), false, true)
        } else if (subscribeItems.isEmpty()) {
            showMessage(getString(R.string.hint_subscribe_success))
            finish()
        }
    }

    override fun backToPreviousActivity() {
        val subscribeItems = getChangedItems(adapter?.data, originalList)
        val unsubscribeItems = getChangedItems(originalList, adapter?.data)
        // With no changes, back works normally. Otherwise the dialog offers to save through
        // onMenuStartClick or to discard by finishing.
        if (subscribeItems.isEmpty() && unsubscribeItems.isEmpty()) {
            super.backToPreviousActivity()
            return
        }
        showErrorDialog(
            null,
            getString(R.string.hint_data_change_save),
            { onMenuStartClick() },
            { finish() },
            false
        )
    }

    override fun onDestroy() {
        // Releases the launcher before the activity is destroyed.
        launcher?.unregister()
        launcher = null
        super.onDestroy()
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun registerLauncher() {
        super.registerLauncher()
        launcher = registerForActivityResult(OpenPageContract()) { result ->
            if (result?.resultCode != null && result.resultCode == RESULT_OK) {
                NewsContentHelper.getInstance()
                val intent = result?.intent
                var list: ArrayList<*>? = null
                if (intent != null && !StringUtils.isEmpty("list")) {
                    // API 33 added the typed overload, and older versions use the untyped one with
                    // a safe cast.
                    list = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getSerializableExtra("list", ArrayList::class.java)
                    } else {
                        intent.getSerializableExtra("list") as? ArrayList<*>
                    }
                }
                // A missing list reaches populateList as null, which leaves the grid with only the
                // add tile.
                populateList(list as ArrayList<CommonSelectBean?>?)
            }
        }
    }

    /**
     * Returns the source items whose id is absent from target, skipping nulls, tiles and empty
     * ids. Example: source [a, b, c] and target [b] give [a, c].
     */
    private fun getChangedItems(
        source: List<CommonSelectBean?>?,
        target: List<CommonSelectBean?>?
    ): ArrayList<CommonSelectBean?> {
        val list: ArrayList<CommonSelectBean?> = ArrayList()
        if (source == null) return list
        // An empty or null target means every valid source item counts as changed.
        if (target == null || target.isEmpty()) {
            for (item in source) {
                if (item == null || item.isAdd) continue
                val id: String = ExStringUtils.getString(item.id)
                if (StringUtils.isEmpty(id)) continue
                list.add(item)
            }
            return list
        }
        for (item in source) {
            if (item == null || item.isAdd) continue
            val id: String = ExStringUtils.getString(item.id)
            if (StringUtils.isEmpty(id)) continue
            var found = false
            for (oldItem in target) {
                if (oldItem == null || oldItem.isAdd) continue
                val oldId: String = ExStringUtils.getString(oldItem.id)
                if (StringUtils.isEmpty(oldId)) continue
                if (id == oldId) {
                    found = true
                    break
                }
            }
            if (!found) list.add(item)
        }
        return list
    }

    /**
     * Joins the non-empty ids with commas, e.g. ids a, empty and c give "a,c". Null or empty input
     * gives an empty string.
     */
    private fun joinIds(items: List<CommonSelectBean?>?): String {
        val sb = StringBuilder()
        if (items == null) return sb.toString()
        for (item in items) {
            if (item == null) continue
            val id: String = ExStringUtils.getString(item.id)
            if (StringUtils.isEmpty(id)) continue
            if (!TextUtils.isEmpty(sb)) sb.append(",")
            sb.append(id)
        }
        return sb.toString()
    }

    /**
     * Drops the add and reduce tiles, leaving only real analysts to pass to the add screen.
     */
    private fun getNonAddItems(items: List<CommonSelectBean?>?): ArrayList<CommonSelectBean?>? {
        if (items == null) return null
        return ArrayList(items.filter { !it!!.isAdd })
    }

    /**
     * Uses the same tile rules as showLoaded but leaves mode, originalList and the header
     * untouched, so a later save still diffs against the first load.
     */
    private fun populateList(selectedItems: ArrayList<CommonSelectBean?>?) {
        val newList: MutableList<CommonSelectBean?> = ArrayList()
        if (selectedItems != null) newList.addAll(selectedItems)
        val addItem: CommonSelectBean? = CommonSelectBean("", "")
        addItem?.isAdd = true
        addItem?.customTag = "add"
        newList.add(addItem)
        if (newList.size > 1) {
            val clearItem: CommonSelectBean? = CommonSelectBean("", "")
            clearItem?.isAdd = true
            clearItem?.customTag = "reduce"
            newList.add(clearItem)
        }
        adapter?.setNewInstance(newList)
    }
}
