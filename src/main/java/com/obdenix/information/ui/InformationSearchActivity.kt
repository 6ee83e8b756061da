/*
 * Drives a news search screen whose list fragment is chosen by the incoming "type": "0" hosts
 * OverseasPointListFragment2, "1" hosts OverseasPointListFragment, and any other value hosts no
 * list. The activity owns the query state (search field, date range, sort order,
 * industry/column/entity/stock filters and news type) and pushes each change straight into
 * whichever fragment exists. Filters come back from a routed filter page through an
 * activity-result launcher, dates come from TimeFilterDialogFragment, and the search scope comes
 * from a popup under the menu text. handleIntent must run before initData and initView, because
 * both read the restored type, sort and newsType.
 */
package com.obdenix.information.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.information.binding.InformationSearchActivityBinding
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.CommonFilterDisplayView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.base.BaseDialogFragment
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R
import app.information.TimeFilterDialogFragment
import app.layout.ValueListBinding

@Router(path = "/information_search", scheme = "sirm", host = "router")
class InformationSearchActivity : BaseActivity<BasePresenter<*>, InformationSearchActivityBinding>(),
    TimeFilterDialogFragment.OnCustomTimeSelectListener, CommonFilterDisplayView.OnFilterItemClickListener {
    private var type: String? = null
    private var title: String? = null
    private var source: String? = null
    private var industryId: String? = null
    private var columnId: String? = null
    private var newsType: CommonSelectBean? = null
    private var entity: String? = null
    private var stkCode: String? = null
    private var stkName: String? = null
    private var attention = false
    private var filterLauncher: ActivityResultLauncher<Intent>? = null
    private var filterPopup: PopupWindow? = null
    /**
     * Index of the checked row in the search-range popup; createSelectBeans sets it from the
     * current searchField and itemClick updates it.
     */
    private var selectedIndex = 0
    /**
     * Search scope sent to the fragments; getMenuText maps "title" and "all" to labels, and any
     * other value gets no label.
     */
    private var searchField: String? = "title"
    private var dateLimit: String? = "DATE_LIMIT_YEAR"
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * "WRITETIME" means time ordering is on and an empty string means it is off; tvTimeOrder is
     * visible exactly when this is "WRITETIME".
     */
    private var sort: String? = "WRITETIME"
    private var searchResultFragment: OverseasPointListFragment2? = null
    private var autoNewsFragment: OverseasPointListFragment? = null

    private var customTimeDialog: TimeFilterDialogFragment? = null

    override fun getImeAction(): Int {
        return EditorInfo.IME_ACTION_SEARCH
    }

    override fun getViewBinding(): InformationSearchActivityBinding =
        InformationSearchActivityBinding.inflate(layoutInflater)

    /**
     * Returns true as soon as one hosted fragment takes the query, so super.onSubmit runs only
     * when neither fragment exists. An empty key hides the sort toggle and forces sort back to
     * "WRITETIME" before it is pushed. Only the search-text call passes true as its second
     * argument.
     */
    override fun onSubmit(key: String?): Boolean {
        mBinding?.apply {
            if (StringUtils.isEmpty(key)) {
                sortContainer.visibility = View.GONE
                sort = "WRITETIME"
                tvTimeOrder.visibility = View.VISIBLE
            } else {
                sortContainer.visibility = View.VISIBLE
            }
        }
        searchResultFragment?.let {
            it.setTimeSort(sort, false)
            it.setSearchText(key, true)
            return true
        }
        autoNewsFragment?.let {
            it.setTimeSort(sort, false)
            it.setSearchText(key, true)
            return true
        }
        return super.onSubmit(key)
    }

    override fun backToPreviousActivity() {
        // The time dialog gets the first chance to consume back; the activity closes only if the
        // dialog returns false.
        customTimeDialog?.let {
            if (it.onBackPressed()) {
                return
            }
        }
        super.backToPreviousActivity()
    }

    override fun onTextChange(text: Editable?) {
        super.onTextChange(text)
        // Clearing the box resubmits an empty key, so the list and sort state reset without the
        // user pressing search.
        if (text != null && TextUtils.isEmpty(text.toString())) {
            onSubmit("")
        }
    }

    /**
     * Intent extras are read first; the saved bundle fills type, title and source only where the
     * extra was empty. The remaining fields are always taken from the bundle when one is given,
     * with "title" and "WRITETIME" as defaults.
     */
    override fun handleIntent(intent: Intent?, bundle: Bundle?) {
        super.handleIntent(intent, bundle)

        intent?.let {
            type = it.getStringExtra("type")
            title = it.getStringExtra("title")
            source = it.getStringExtra("source")
        }
        bundle?.let {
            if (StringUtils.isEmpty(type)) {
                type = it.getString("type")
            }
            if (StringUtils.isEmpty(title)) {
                title = it.getString("title")
            }
            if (StringUtils.isEmpty(source)) {
                source = it.getString("source")
            }
            searchField = it.getString("searchField") ?: "title"
            dateLimit = it.getString("dateLimit")
            startTime = it.getString("startTime")
            endTime = it.getString("endTime")
            sort = it.getString("sort") ?: "WRITETIME"
            NewsContentHelper.instance
            // On API 33 and above the typed lookup is used; below it, a value of another type
            // becomes null through the safe cast.
            newsType =
                if (StringUtils.isEmpty("newsType")) {
                    null
                } else if (Build.VERSION.SDK_INT >= 33) {
                    // the typed getSerializable overload exists from API 33 on
                    it.getSerializable("newsType", CommonSelectBean::class.java)
                } else {
                    it.getSerializable("newsType") as? CommonSelectBean
                }
            stkCode = it.getString("stkCode")
            stkName = it.getString("stkName")
        }

        // A missing newsType becomes an "all" entry with an empty id, so later newsType?.id reads
        // never hit null.
        if (newsType == null) {
            newsType = CommonSelectBean("", getString(R.string.title_all))
        }

    }

    /**
     * Creates the list fragment once, seeded with the state restored in handleIntent. Type "0"
     * also receives columnId and attention, while type "1" receives the news-type id.
     */
    override fun initData() {
        if ("0" == type) {
            searchResultFragment = OverseasPointListFragment2.newInstance(
                getSearchText2(), dateLimit, startTime, endTime, searchField, sort,
                industryId, columnId, entity, stkCode, attention
            )
            searchResultFragment?.let {
                FragmentUtils.addFragment(
                    supportFragmentManager,
                    it,
                    com.obdenix.information.R.id.listContainer
                )
            }
        } else if ("1" == type) {
            autoNewsFragment = OverseasPointListFragment.newInstance(
                getSearchText2(), dateLimit, startTime, endTime, searchField, sort, industryId,
                newsType?.id, entity, stkCode
            )
            autoNewsFragment?.let {
                FragmentUtils.addFragment(
                    supportFragmentManager,
                    it,
                    com.obdenix.information.R.id.listContainer
                )
            }
        }

    }

    override fun initLayoutInflater(): Int {
        return com.obdenix.information.R.layout.information_search_activity
    }


    private fun onDateClick(v: View) {
        showCustomTimeDialog()
    }

    override fun onTimeSelected(dateLimit: String?, startTime: String?, endTime: String?) {
        this.dateLimit = dateLimit
        this.startTime = startTime
        this.endTime = endTime
        searchResultFragment?.setDateFilter(dateLimit, startTime, endTime)
        autoNewsFragment?.setDateLimit(dateLimit, startTime, endTime)
        updateDateText()
    }

    /**
     * For type "1", the type and stock labels take the filter view's title width so the rows line
     * up. If that width is not yet known (0 or less), an 80dp minimum is used instead.
     */
    override fun initView() {
        mBinding?.apply {
            if ("1" == type) {
                val filterTitleWidth = filterDisplayView.filterTitleWidth
                if (filterTitleWidth > 0) {
                    tvTypeName.width = filterTitleWidth
                    tvSelectStockName.width = filterTitleWidth
                } else {
                    tvTypeName.minWidth = DensityUtils.dpToPx(80f)
                    tvSelectStockName.minWidth = DensityUtils.dpToPx(80f)
                }
            }
            applyIconFont(tvValueClean)
            applyIconFont(tvTimeOrder)
            // Restores the toggle icon from a restored sort, so a saved empty sort shows as off.
            tvTimeOrder.visibility = if ("WRITETIME" == sort) View.VISIBLE else View.GONE

            applyIconFont(tvFilter)
            applyIconFont(tvTime)
            if ("1" == type) {
                newsTypeContainer.visibility = View.VISIBLE
                // The news-type chips are built from a string array, with the entry matching the
                // current newsType id preselected.
                filterDisplayView.setList(
                    NewsContentHelper.instance.buildSelectBeans(
                        resources.getStringArray(com.obdenix.information.R.array.auto_news_type_filter),
                        newsType?.id
                    )
                )
                filterDisplayView.setOnFilterItemClickListener(this@InformationSearchActivity)
            } else {
                newsTypeContainer.visibility = View.GONE
            }
            updateDateText()
            refreshHeader()

            // A 500 ms debounce on the date, sort and filter buttons stops double taps from
            // opening two dialogs or pages or flipping the sort twice. The clear button is not
            // debounced.
            ViewUtils.setDebounceClick(tvTime, 500L, this@InformationSearchActivity::onDateClick)
            ViewUtils.setDebounceClick(sortContainer, 500L) { v -> onTimeOrderClick(tvTimeOrder, v) }
            ViewUtils.setDebounceClick(tvFilter, 500L, this@InformationSearchActivity::onFilterClick)
            ViewUtils.setClick(tvValueClean, this@InformationSearchActivity::onCleanClick)
        }

    }

    /**
     * Flips between off ("") and "WRITETIME", using the icon's visibility as the current state.
     * Both fragments get the new value with true.
     */
    private fun onTimeOrderClick(tvTimeOrder: TextView, v: View) {
        if (tvTimeOrder.visibility == View.VISIBLE) {
            sort = ""
            tvTimeOrder.visibility = View.GONE
        } else {
            sort = "WRITETIME"
            tvTimeOrder.visibility = View.VISIBLE
        }
        searchResultFragment?.setTimeSort(sort, true)
        autoNewsFragment?.setTimeSort(sort, true)
    }

    /**
     * columnId is sent only for type "0". If the launcher is not registered yet, the elvis return
     * skips the navigation.
     */
    private fun onFilterClick(v: View) {
        val bundle = Bundle()
        bundle.putString("industryId", industryId)
        if ("0" == type) {
            bundle.putString("columnId", columnId)
        }
        bundle.putString("type", type)
        openRouterResult("sirm://router/information_search_filter", bundle, filterLauncher ?: return)
    }

    /**
     * Filters are reset to empty strings rather than null, and attention to false. The same values
     * are then sent to whichever fragment exists.
     */
    private fun onCleanClick(v: View) {
        title = ""
        source = ""
        industryId = ""
        columnId = ""
        entity = ""
        stkCode = ""
        stkName = ""
        attention = false
        refreshHeader()
        searchResultFragment?.setFilterParams(industryId, columnId, entity, stkCode, attention)
        autoNewsFragment?.setFilters(industryId, entity, stkCode)
    }

    /**
     * Only the type-"1" fragment reacts to a news-type change; newsType is also kept so it can be
     * saved.
     */
    override fun onItemSelected(item: CommonSelectBean) {
        item?.let {
            newsType = it
            autoNewsFragment?.setNewsType(it.id)
        }
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        showFilterPopup()
    }

    /**
     * Dismisses a showing popup, unregisters the launcher and detaches the dialog listener before
     * the base teardown, so no callback reaches this activity after it is destroyed.
     */
    override fun onDestroy() {
        filterPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        filterPopup = null
        filterLauncher?.unregister()
        filterLauncher = null
        customTimeDialog?.setOnCustomTimeSelectListener(null)
        super.onDestroy()
    }

    /**
     * The keys here match the ones handleIntent reads back. industryId, columnId, entity and
     * attention are not among them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", type)
        outState.putString("searchField", searchField)
        outState.putString("dateLimit", dateLimit)
        outState.putString("startTime", startTime)
        outState.putString("endTime", endTime)
        outState.putString("sort", sort)
        outState.putSerializable("newsType", newsType)
        outState.putString("stkCode", stkCode)
        outState.putString("stkName", stkName)

        outState.putString("title", title)
        outState.putString("source", source)
    }

    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun registerLauncher() {
        super.registerLauncher()
        // A null result from OpenPageContract is ignored.
        filterLauncher = registerForActivityResult(OpenPageContract()) { result -> result?.let { handleSelectResult(it) } }
    }

    override fun onFilterOpened() {
        hideSoftInput()
    }

    /**
     * Only RESULT_OK with a non-null intent applies. columnId and attention are read only for type
     * "0", so for type "1" they keep their previous values. title and source are read after the
     * filters are pushed, and refreshHeader then redraws the header from them.
     */
    private fun handleSelectResult(result: SelectResult) {
        if (Activity.RESULT_OK == result.resultCode) {
            result.intent?.let {
                industryId = it.getStringExtra("industryId")
                if ("0" == type) {
                    columnId = it.getStringExtra("columnId")
                    attention = it.getBooleanExtra("attention", false)
                }
                entity = it.getStringExtra("entity")
                stkCode = it.getStringExtra("stkCode")
                stkName = it.getStringExtra("stkName")
                searchResultFragment?.setFilterParams(industryId, columnId, entity, stkCode, attention)
                autoNewsFragment?.setFilters(industryId, entity, stkCode)

                title = it.getStringExtra("title")
                source = it.getStringExtra("source")
                refreshHeader()
            }
        }
    }

    /**
     * The header row shows only when source is non-empty. The stock row also requires type "1", a
     * title equal to the my_select_stock string and a non-empty stkName. typeContainer is hidden
     * only when both the news-type and selected-type rows are hidden.
     */
    private fun refreshHeader() {
        mBinding?.apply {
            if (StringUtils.isEmpty(source)) {
                tvTypeName.text = ""
                tvTypeValue.text = ""
                selectTypeContainer.visibility = View.GONE
                selectStockContainer.visibility = View.GONE
            } else {
                tvTypeName.text =
                    String.format(getString(R.string.format_title_with_mark), ExStringUtils.getString(title))
                tvTypeValue.text = ExStringUtils.getString(source)
                selectTypeContainer.visibility = View.VISIBLE
                if ("1" == type && getString(R.string.my_select_stock) == title && !StringUtils.isEmpty(
                        stkName
                    )
                ) {
                    tvStockValue.text = ExStringUtils.getString(stkName)
                    selectStockContainer.visibility = View.VISIBLE
                } else {
                    selectStockContainer.visibility = View.GONE
                }
            }
            val typeVisibility = if (newsTypeContainer.visibility != View.VISIBLE
                && selectTypeContainer.visibility != View.VISIBLE) View.GONE else View.VISIBLE
            typeContainer.visibility = typeVisibility
        }
        // Copies source into the filter field named by the title. For example, a title equal to
        // the title_industry string with source "12" sets industryId to "12", and the
        // title_attention string sets attention to true.
        when (ExStringUtils.getString(title)) {
            getString(R.string.title_industry) -> {
                industryId = source
            }
            getString(R.string.title_type) -> {
                columnId = source
            }
            getString(R.string.title_entity) -> {
                entity = source
            }
            getString(R.string.title_attention) -> {
                attention = true
            }
        }
    }

    /**
     * Type "2" always gets an empty menu, whatever searchField holds.
     */
    override fun getMenuText(): String {
        if ("2" == type) {
            return ""
        }
        if ("title" == searchField) {
            return getString(R.string.title_search_title)
        }
        return if ("all" == searchField) {
            getString(R.string.title_search_content)
        } else ""
    }

    /**
     * The popup is built once and reused; it needs the menu text view, is sized to that view's
     * measured width, and each later call toggles between showing and dismissing it.
     */
    private fun showFilterPopup() {
        if (checkAvailable()) {

            val textView: View? = getMenuTextView()
            if (textView == null) {
                return
            }
            if (filterPopup == null) {
                val valueListBinding: ValueListBinding =
                    ValueListBinding.bind(LayoutInflater.from(mContext).inflate(R.layout.common_pop_list, null))
                filterPopup = PopupWindow(
                    valueListBinding.root, textView.measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // A transparent background together with outside-touchable and focusable lets a
                // tap outside the window dismiss it.
                filterPopup!!.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent, null)))
                filterPopup!!.isOutsideTouchable = true
                filterPopup!!.isFocusable = true
                valueListBinding.valueList.setAdapter(object : BaseRvQuickAdapter<CommonSelectBean>(
                    R.layout.common_choice_item, createSelectBeans(
                        resources.getStringArray(R.array.filter_search_range), searchField
                    )
                ) {
                    override fun convert(holder: BaseRvViewHolder, item: CommonSelectBean) {
                        val title = holder.itemView.findViewById<TextView>(com.obdenix.information.R.id.tvLabel)!!
                        title.text = item.name
                        title.isSelected = item.isSelected
                    }

                    // The previous checkmark is cleared only when selectedIndex is inside the
                    // list. The new row is then checked, the menu label and searchField are
                    // updated and sent to both fragments, and the popup closes whether or not the
                    // position was valid.
                    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
                        if (selectedIndex != position && selectedIndex >= 0 && selectedIndex < data.size) {
                            data[selectedIndex].isSelected = false
                        }
                        if (position >= 0 && position < data.size) {
                            val item: CommonSelectBean = data[position]
                            item.isSelected = true
                            setMenuText(item.name)
                            notifyDataSetChanged()
                            searchField = item.id
                            searchResultFragment?.setSearchField(searchField)
                            autoNewsFragment?.setSearchField(searchField)
                            selectedIndex = position
                        }
                        if (filterPopup!!.isShowing) {
                            filterPopup!!.dismiss()
                        }
                    }
                })
            }
            filterPopup?.let {
                if (it.isShowing) {
                    it.dismiss()
                } else {
                    it.showAsDropDown(textView, DensityUtils.dpToPx(3f), 0)
                }
            }
        }
    }

    /**
     * A new dialog is made on every call from the current date state. Any fragment already tagged
     * "CustomTimeDialog" is removed in the same transaction so only one copy is shown.
     */
    private fun showCustomTimeDialog() {
        if (checkAvailable()) {
            val bundle = Bundle()
            bundle.putString("dateLimit", dateLimit)
            bundle.putString("startTime", startTime)
            bundle.putString("endTime", endTime)
            customTimeDialog = BaseDialogFragment.newInstance(TimeFilterDialogFragment::class.java, bundle, 0f)
            customTimeDialog?.let {
                it.setOnCustomTimeSelectListener(this)
                val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                val fragment: Fragment? = supportFragmentManager.findFragmentByTag("CustomTimeDialog")
                if (fragment != null) {
                    fragmentTransaction.remove(fragment)
                }
                it.show(fragmentTransaction, "CustomTimeDialog")
            }
        }
    }

    /**
     * Any start or end time wins and shows the custom label. Otherwise "DATE_LIMIT_YEAR" shows the
     * year label and "NOLIMIT" shows the all-time label; every other dateLimit, including null,
     * falls back to the custom label.
     */
    private fun updateDateText() {
        mBinding?.apply {
            if ((!StringUtils.isEmpty(startTime) || !StringUtils.isEmpty(endTime))) {
                tvTime.text = String.format(
                    getString(R.string.format_two_content_with_space),
                    getString(R.string.title_custom),
                    getString(R.string.icon_arrow_down)
                )
            } else if ("DATE_LIMIT_YEAR" == dateLimit) {
                tvTime.text = String.format(
                    getString(R.string.format_two_content_with_space),
                    getString(com.obdenix.information.R.string.title_time_year),
                    getString(R.string.icon_arrow_down)
                )
            } else if ("NOLIMIT" == dateLimit) {
                tvTime.text = String.format(
                    getString(R.string.format_two_content_with_space),
                    getString(R.string.title_time_all),
                    getString(R.string.icon_arrow_down)
                )
            } else {
                tvTime.text = String.format(
                    getString(R.string.format_two_content_with_space),
                    getString(R.string.title_custom),
                    getString(R.string.icon_arrow_down)
                )
            }
        }
    }

    /**
     * Each entry is split on commas into a name part and an id part. For example, with defaultId
     * "all", the entry "Content,all" at array index 1 gives a checked bean with id "all" and sets
     * selectedIndex to 1. Entries with fewer than two parts are skipped, but they still count
     * toward the array index.
     */
    private fun createSelectBeans(strings: Array<String>?, defaultId: String?): ArrayList<CommonSelectBean> {
        val list = ArrayList<CommonSelectBean>()
        if (strings != null) {
            for ((i, string) in strings.withIndex()) {
                val split = string.split(",")
                if (split.size >= 2) {
                    val id = split[1]
                    if (id == defaultId) {
                        selectedIndex = i
                    }
                    list.add(CommonSelectBean(id, split[0], id == defaultId))
                }
            }
        }
        return list
    }

}
