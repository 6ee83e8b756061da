/*
 * Lets the user pick a city from a sectioned list, then returns the chosen name to the caller
 * through setResult. The data comes from MinePresenter: initView loads all cities. That same list
 * feeds the adapter, the section header decoration and the side index bar, so all three stay
 * aligned. Searching through onSubmit swaps all three to the search result together. Tapping a
 * letter in the index bar scrolls to the first city in that section. The remaining FeedbackView
 * callbacks are empty.
 */
package com.obdenix.mine.ui

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import binding.ActivityCityListBinding
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.mine.R
import com.obdenix.mine.model.CityBean
import com.obdenix.mine.widget.city.CitySideIndexBar
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import city.header.SectionItemDecoration
import app.mine.profile.FeedbackView
import app.mine.profile.MinePresenter

@Router(scheme = "sirm", host = "router", path = "/city_list")
class CityListActivity : BaseActivity<MinePresenter, ActivityCityListBinding>(), FeedbackView,
    CitySideIndexBar.OnIndexChangedListener {

    private var cityAdapter: BaseRvQuickAdapter<CityBean>? = null
    private var cityList: ArrayList<CityBean>? = null
    private var sectionDecoration: SectionItemDecoration? = null

    override fun getViewBinding(): ActivityCityListBinding {
        return ActivityCityListBinding.inflate(layoutInflater)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.city_list_activity
    }

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun getImeAction(): Int {
        return EditorInfo.IME_ACTION_SEARCH
    }

    override fun initView() {
        val mBinding = mBinding
        if (mBinding != null) {
            val recyclerView = mBinding.listView
            // cityList is shared by the decoration and the adapter below, so headers match the
            // rows until a search replaces both.
            cityList = mPresenter?.loadAllCities(mContext)
            sectionDecoration = SectionItemDecoration(mContext, cityList)
            recyclerView.setItemDecoration(sectionDecoration, 0)
            recyclerView.setDividerItemDecoration(1, 1)
            cityAdapter = object : BaseRvQuickAdapter<CityBean>(
                com.obdenix.xnframework.app.R.layout.common_choice_text_item,
                cityList
            ) {
                override fun convert(holder: BaseRvViewHolder, item: CityBean) {
                    holder.setText(
                        com.obdenix.xnframework.app.R.id.tvLabel,
                        ExStringUtils.getString(item.name)
                    )
                }

                override fun itemClick(holder: BaseRvViewHolder, position: Int) {
                    super.itemClick(holder, position)
                    // Checks that the position is within data before indexing; taps outside it do
                    // nothing.
                    if (position >= 0 && position < data.size) {
                        val city = data[position]
                        val intent = Intent()
                        // The result extra is named "id" but carries the city name, so callers
                        // must read "id" to get the name.
                        intent.putExtra("id", city.name)

                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
            cityAdapter?.let { recyclerView.setAdapter(it) }
            val sideIndexBar = mBinding.sideIndexBar
            sideIndexBar.setIndexItems(mPresenter?.getCitySections(cityList))
            sideIndexBar.setOverlayView(mBinding.overlayView).setOnIndexChangedListener(this)
        }
    }

    /**
     * Each step uses the same search result, so section headers, index letters and rows stay in
     * sync. Returning true reports the submit as handled.
     */
    override fun onSubmit(key: String?): Boolean {
        val result = mPresenter?.searchCities(mContext, key)
        sectionDecoration?.setSections(result)
        val mBinding = mBinding
        if (mBinding != null) {
            val sideIndexBar = mBinding.sideIndexBar
            sideIndexBar.setIndexItems(mPresenter?.getCitySections(result))
            // The index bar is hidden when the search finds nothing, since it would have no
            // sections to jump to.
            sideIndexBar.visibility = if (!result.isNullOrEmpty()) View.VISIBLE else View.GONE
            cityAdapter?.setNewInstance(result)
            // Scrolls back to the top so the new result is not shown from the old scroll offset.
            mBinding.listView.scrollToPosition(0)
            if (result.isNullOrEmpty()) {
                cityAdapter?.showEmptyView()
            }
        }
        return true
    }

    override fun initData() {
        // do nothing
    }

    override fun initPresenter(): MinePresenter {
        return MinePresenter(this)
    }

    override fun showMenus(data: java.util.ArrayList<com.obdenix.ktframework.data.model.MenuBean>?) {}
    override fun onSaveSuccess(data: HashMap<*, *>?) {}

    override fun showUserInfo(message: String?, filePath: String?, data: java.util.ArrayList<String>?, maxNum: String?) {}

    override fun onLogout() {}

    override fun showUpdateDialog(isApk: Boolean, downloadUrl: String, needToast: Boolean) {}

    override fun onTextChange(text: Editable?) {
        super.onTextChange(text)
        // Clearing the field re-runs the search with an empty key, so the list is rebuilt without
        // pressing search.
        if (text != null && TextUtils.isEmpty(text.toString())) {
            onSubmit("")
        }
    }

    /**
     * Scans the rows in order and scrolls to the first one whose section starts with the same
     * first character as the tapped index. For example, with sections "A", "A", "B" and index "B",
     * it scrolls to position 2. It does nothing for an empty section or an empty list.
     */
    override fun onIndexChanged(section: String?, position: Int) {
        val adapter = cityAdapter
        val realSection = ExStringUtils.getString(section)
        // The isEmpty check on section guards the later substring(0, 1) on realSection, which
        // would fail on an empty string.
        if (adapter != null && adapter.data.isNotEmpty() && !StringUtils.isEmpty(section)) {
            val size = adapter.data.size
            for (i in 0 until size) {
                val item = adapter.data[i]
                val itemSection = ExStringUtils.getString(item.section)
                if (!StringUtils.isEmpty(itemSection) && itemSection.substring(0, 1) == realSection.substring(0, 1)) {
                    val mBinding = mBinding
                    if (mBinding != null) {
                        val list = mBinding.listView
                        if (list != null) {
                            list.scrollToPosition(i)
                            break
                        }
                    }
                    // Stops at the first match even when the binding is null, so later rows are
                    // never checked.
                    return
                }
            }
        }
    }
}
