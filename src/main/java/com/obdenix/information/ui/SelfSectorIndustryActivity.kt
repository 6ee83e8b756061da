/*
 * Shows a grid of industries for multi-selection and returns the chosen ones to the caller. The
 * previously selected list arrives as the "list" extra, or from saved state after recreation. It
 * is handed to IndustryPresenter.loadIndustryList whenever the list base asks for data, and the
 * presenter answers through showTypes. Tapping the single OK menu item collects the selected beans
 * and finishes with RESULT_OK and a new "list" extra.
 */
package com.obdenix.information.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.presenter.IndustryPresenter
import com.obdenix.information.presenter.SubscribeTypeView
import com.obdenix.ktframework.app.base.GridClassifyAdapter
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.toolkit.util.StringUtils
import app.information.binding.SelfSectorIndustryBinding

@Router(scheme = "sirm", host = "router", path = "/self_sector_industry")
class SelfSectorIndustryActivity : BaseListActivity<IndustryPresenter, SelfSectorIndustryBinding>(), SubscribeTypeView{

    //所有的 行业列表
    private var industryAdapter: GridClassifyAdapter? = null
    // 选中的 行业列表
    private var selectedList:ArrayList<CommonSelectBean>? = null

    override fun showResult(success: Boolean, message: String) {
    }
    /**
     * Refresh and load-more both reload the whole industry list; the paging parameters are
     * ignored, and the current selectedList is passed along.
     */
    override fun requestData(
        refresh: Boolean,
        loadMore: Boolean,
        params: HashMap<String, Any?>,
        notMap: HashMap<String, StringBuilder>
    ) {
        mPresenter?.loadIndustryList(selectedList)
    }

    /**
     * Reads the preselected list from the intent first; saved state is consulted only when the
     * activity is being recreated and the intent gave no list. API 33 and later use the typed
     * getSerializable overloads, while older versions use the untyped call with a safe cast, so a
     * value of the wrong type yields null.
     */
    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        NewsContentHelper.instance
        selectedList = intent?.run {
            if (StringUtils.isEmpty("list")) {
                null
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("list", ArrayList::class.java)
            } else {
                getSerializableExtra("list") as? ArrayList<*>
            }
        } as ArrayList<CommonSelectBean>?

        if (savedInstanceState != null && selectedList == null) {
            NewsContentHelper.instance
            selectedList = (if (StringUtils.isEmpty("list")) {
                null
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(
                    "list",
                    ArrayList::class.java
                )
            } else {
                savedInstanceState.getSerializable("list") as? ArrayList<*>
            }) as ArrayList<CommonSelectBean>?
        }
    }

    override val menuList: ArrayList<MenuBean> get() {
        return arrayListOf(MenuBean(getString(com.obdenix.xnframework.app.R.string.ok)))
    }

    override fun getTitleText(): String {
        return getString(R.string.title_industry_selected)
    }

    /**
     * A null or empty result shows the empty view and leaves the adapter's previous data in place;
     * nothing happens once checkAvailable() fails.
     */
    override fun showTypes(types: ArrayList<*>?) {
        @Suppress("UNCHECKED_CAST") val list = types as ArrayList<CommonSelectBean>?
        if (!checkAvailable()) {
            return
        }
        if (list.isNullOrEmpty()) {
            industryAdapter?.showEmptyView()
            return
        }
        industryAdapter?.setNewInstance(list)
    }

    override fun showChildTypes(list: ArrayList<*>?) {

    }

    override fun loadPage() {
    }

    override fun initLayoutInflater(): Int {
      return  R.layout.self_sector_industry_activity
    }

    override fun initView() {
        mBinding?.let {
            it.tabTypeRv?.let {rv ->
                industryAdapter = GridClassifyAdapter(null, false).also { ada ->
                    ada.setToggleSelect(true)
                    rv.setAdapter(ada)
                }
            }
        }
    }

    override fun getViewBinding(): SelfSectorIndustryBinding {
      return  SelfSectorIndustryBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): IndustryPresenter {
        return IndustryPresenter(this)
    }

    /**
     * Builds a fresh list of beans that are selected and not flagged isAdd; the caller receives it
     * under "list", and it may be empty.
     */
    override fun onMenuStartClick() {
        super.onMenuStartClick()
        //只把选中的行业传出去
        val selectList = ArrayList<CommonSelectBean>()
        industryAdapter?.data?.run {
            forEach {
                if ( !it.isAdd && it.isSelected) {
                    selectList.add(it)
                }
            }
        }
        val intent = Intent().also {
            it.putExtra("list", selectList)
        }
        setResult(Activity.RESULT_OK, intent)
        backToPreviousActivity()
    }

    /**
     * Saves the list received at start rather than the current grid selection, so a recreated
     * screen reloads with the original preselection.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("list", selectedList)
    }
}
