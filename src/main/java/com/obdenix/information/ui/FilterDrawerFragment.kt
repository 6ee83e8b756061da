/*
 * Drawer panel where the user picks one of four sort orders, an on/off form toggle and a set of
 * tab ids, then hands the choice to a FilterCallback. newInstance stores the tab list in the
 * arguments. initData turns that list into selectable beans headed by an "all" entry, and initView
 * builds the sort header and wires the cancel, clear and confirm buttons. The fields sortField and
 * ascending are shared: applyFilter writes them and updateSelectionState shows them on the views,
 * while confirm reads them back from the views through resolveSortOrder. Choosing a sort switches
 * the toggle off, and switching the toggle on clears the sort.
 */
package com.obdenix.information.ui

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.information.binding.AttentionCountBinding
import app.layout.DrawerFilterBinding
import app.ui.CodeInputFragment
import com.obdenix.information.R
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.FormItemView
import com.obdenix.ktframework.app.widget.TabRecyclerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils

class FilterDrawerFragment : CodeInputFragment<BasePresenter<*>, DrawerFilterBinding>(),
    TabRecyclerView.OnItemClickListener, FormItemView.OnFormItemListener {
    private var timeDescView: TextView? = null
    private var timeAscView: TextView? = null
    private var countDescView: TextView? = null
    private var countAscView: TextView? = null
    /**
     * The sort view currently highlighted, or null when none is; selectSortView and
     * updateSelectionState keep it in step with the views' isSelected flags.
     */
    private var selectedView: TextView? = null
    private var toggleItem: FormItemView? = null

    /**
     * Default sort key; resolveSortOrder writes "-1" here when no sort view is selected.
     */
    private var sortField = "lastnewstime"
    private var ascending = false
    private var toggleState = false
    private var filterItems: ArrayList<*>? = null
    private var filterCallback: FilterCallback? = null

    /**
     * Tapping the view that is already selected deselects it, leaving no sort; passing null just
     * clears the current selection. Only a non-null target turns the toggle off, so a sort choice
     * and the toggle never stay on together.
     */
    private fun selectSortView(targetView: TextView?) {
        selectedView?.isSelected = false
        if (selectedView != targetView) {
            targetView?.isSelected = true
            selectedView = targetView
        } else {
            selectedView = null
        }
        if (targetView != null) {
            toggleState = false
            toggleItem?.let {
                it.setToggleState(false)
            }
        }
    }

    /**
     * Inverse of updateSelectionState: for example countAscView selected gives "newscount" with
     * ascending false, and no selection gives "-1" with ascending false.
     */
    private fun resolveSortOrder() {
        if (timeDescView?.isSelected == true) {
            sortField = "lastnewstime"
            ascending = true
        } else if (timeAscView?.isSelected == true) {
            sortField = "lastnewstime"
            ascending = false
        } else if (countDescView?.isSelected == true) {
            sortField = "newscount"
            ascending = true
        } else if (countAscView?.isSelected == true) {
            sortField = "newscount"
            ascending = false
        } else {
            sortField = "-1"
            ascending = false
        }
    }

    /**
     * Each string becomes both id and label of a bean, and an "all" bean carrying the joined ids
     * is put first. For example ["a","b"] gives [all("a,b"), a, b]; a null list gives only the all
     * bean with an empty id string.
     */
    private fun buildFilterItems(items: ArrayList<*>?): ArrayList<CommonSelectBean> {
        val result = ArrayList<CommonSelectBean>()
        val allIds = StringBuilder()
        if (items != null) {
            for (item in items as ArrayList<String?>) {
                // The comma goes in only after the first id, so the joined string has no leading
                // separator.
                if (!TextUtils.isEmpty(allIds)) {
                    allIds.append(",")
                }
                allIds.append(item)
                result.add(CommonSelectBean(item, item))
            }
        }
        val allBean =
            CommonSelectBean(
                allIds.toString(),
                getString(com.obdenix.xnframework.app.R.string.title_all)
            ).apply {
                this.isAll = true
                this.isOnlySelectedAll = false
            }
        result.add(0, allBean)
        return result
    }

    /**
     * All four views are cleared first so at most one ends up selected; a sortField other than the
     * two known keys, such as "-1", leaves none selected.
     */
    private fun updateSelectionState() {
        timeDescView?.isSelected = false
        timeAscView?.isSelected = false
        countDescView?.isSelected = false
        countAscView?.isSelected = false
        selectedView = null

        when (ExStringUtils.getString(sortField)) {
            "lastnewstime" -> if (ascending) {
                timeDescView?.isSelected = true
                selectedView = timeDescView
            } else {
                timeAscView?.isSelected = true
                selectedView = timeAscView
            }

            "newscount" -> if (ascending) {
                countDescView?.isSelected = true
                selectedView = countDescView
            } else {
                countAscView?.isSelected = true
                selectedView = countAscView
            }
        }
    }

    /**
     * The header comes from its own layout, and updateSelectionState runs right after binding so
     * the new views show the current sortField and ascending values.
     */
    private fun setupFilterHeader() {
        val headerBinding =
            AttentionCountBinding.bind(View.inflate(context, R.layout.open_list_filter_header, null))
        timeDescView = headerBinding.tvTimeUp
        timeAscView = headerBinding.tvTimeDown
        countDescView = headerBinding.tvCountUp
        countAscView = headerBinding.tvCountDown
        toggleItem = headerBinding.fivAttention
        updateSelectionState()

        timeDescView?.let { view ->
            ViewUtils.setOnClick(view) {
                selectSortView(view)
            }
        }
        timeAscView?.let { view ->
            ViewUtils.setOnClick(view) {
                selectSortView(view)
            }
        }
        countDescView?.let { view ->
            ViewUtils.setOnClick(view) {
                selectSortView(view)
            }
        }
        countAscView?.let { view ->
            ViewUtils.setOnClick(view) {
                selectSortView(view)
            }
        }
        // The fragment receives onToggle from this item, which is how the toggle clears the sort
        // selection.
        toggleItem?.setOnFormItemListener(this@FilterDrawerFragment)
        mBinding?.tabRecyclerView?.defaultAdapter
            ?.addHeaderView(headerBinding.root)
    }

    /**
     * 创建ViewBinding对象
     */
    override fun getViewBinding(parent: ViewGroup?): DrawerFilterBinding? {
        val bindingInflate = DrawerFilterBinding.inflate(layoutInflater, parent, false)
        return bindingInflate
    }

    override fun onItemClick(position: Int) {}

    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    /**
     * Only switching on clears the sort; switching off leaves any selected sort view as it is.
     */
    override fun onToggle(pos: Int, data: Any?, ret: Boolean) {
        if (ret) {
            selectSortView(null)
        }
    }

    override fun onRightTextClick(position: Int, text: String) {}

    /**
     * Restores an earlier filter into the fields and views; a null sort falls back to
     * "lastnewstime", and selectedIds passes through ExStringUtils.getString before presetting the
     * tab selection.
     */
    fun applyFilter(
        sort: String?,
        isAsc: Boolean,
        hasUpdate: Boolean,
        selectedIds: String?
    ) {
        sortField = sort ?: "lastnewstime"
        ascending = isAsc
        toggleState = hasUpdate
        updateSelectionState()
        toggleItem?.setToggleState(toggleState)
        mBinding?.tabRecyclerView?.setDefaultSelectedIds(ExStringUtils.getString(selectedIds))
    }

    override fun initData(extras: Bundle?, saveInstanceState: Bundle?) {
        NewsContentHelper.getInstance()
        var recenlyTabList: ArrayList<*>? = null
        if (extras != null) {
            if (!StringUtils.isEmpty("list")) {
                // From API 33 the typed getSerializable overload is used; older versions read it
                // untyped and keep the value only if it is an ArrayList.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    recenlyTabList =
                        extras.getSerializable("list", ArrayList::class.java)
                } else {
                    val recent = extras.getSerializable("list")
                    if (recent is ArrayList<*>) {
                        recenlyTabList = recent
                    }
                }
            }
        }
        filterItems = buildFilterItems(recenlyTabList)
        mBinding?.tabRecyclerView?.setTabData(filterItems as ArrayList<CommonSelectBean>, "", false, 0)
    }

    override fun initLayoutInflater(): Int {
        return com.obdenix.xnframework.app.R.layout.common_drawer_filter_layout
    }

    override fun initView(ret: View) {
        mBinding?.let { binding ->
            binding.tabRecyclerView.setOnItemClickListener(this)
            binding.tabRecyclerView.setupAdapter("", false, 0)
            setupFilterHeader()
            ViewUtils.setOnClick(binding.cancelText) {
                filterCallback?.cancel()
            }
            ViewUtils.setOnClick(binding.cleanText) {
                // Clearing selects timeAscView (time key, not ascending), turns the toggle off and
                // presets no ids, without notifying the callback.
                applyFilter("lastnewstime", false, false, "")
            }
            ViewUtils.setOnClick(binding.confirmText) {
                // Sort clicks change only view selection, not the fields, so the order is read
                // back from the views before it is reported.
                resolveSortOrder()
                filterCallback?.let { callback ->
                    callback.onConfirm(
                        sortField,
                        ascending,
                        toggleItem?.getToggleSate() ?: false,
                        mBinding?.tabRecyclerView?.getDefaultAdapterSelectedIds() ?: ""
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops the callback so the fragment no longer holds the host listener after destruction.
        filterCallback = null
        super.onDestroy()
    }

    fun setOnOpenListFilterListener(onOpenListFilterListener: FilterCallback?) {
        filterCallback = onOpenListFilterListener
    }

    interface FilterCallback {
        fun onConfirm(sortKey: String?, isAsc: Boolean, hasUpdate: Boolean, newTabIds: String?)

        fun cancel()
    }

    companion object {
        fun newInstance(recenlyTabList: ArrayList<*>?): FilterDrawerFragment {
            val args = Bundle()
            // Stored under the "list" key that initData reads back.
            args.putSerializable("list", recenlyTabList)
            val fragment = FilterDrawerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
