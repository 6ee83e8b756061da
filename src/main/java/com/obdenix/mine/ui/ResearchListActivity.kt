/*
 * Lets the user pick one research area from a list passed in and returns the pick to the caller.
 * The current area and the list come from the launching intent, with the saved bundle as a
 * fallback, and onSaveInstanceState stores them again so they survive recreation. initView builds
 * the options with buildAreaOptions, which puts a "-" entry first and marks the current area. A
 * tap marks the new item, sets RESULT_OK with the item's name under "id" and closes the screen;
 * there is no presenter.
 */
package com.obdenix.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.layout.ListPageBinding
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mine.R
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils

@Router(host = "router", path = "/research_list", scheme = "sirm")
class ResearchListActivity : BaseActivity<BasePresenter<*>, ListPageBinding>() {

    /**
     * Area selected on entry, compared by exact string with each option.
     */
    private var selectedArea: String? = null

    private var areaList: ArrayList<String>? = null

    /**
     * Position of the marked option in the adapter list, -1 while none; because "-" sits at
     * position 0, it is one more than the area's index in areaList.
     */
    private var selectedIndex = -1

    override fun getViewBinding(): ListPageBinding {
        return ListPageBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    override fun getTitleText(): String {
        return getString(R.string.title_research_area)
    }

    override fun handleIntent(intent: Intent?, bundle: Bundle?) {
        super.handleIntent(intent, bundle)
        intent?.apply {
            selectedArea = getStringExtra("id")
            areaList = getStringArrayListExtra("list")
        }
        // Bundle values are used only when the intent gave none: an empty id, or a missing or
        // empty list.
        bundle?.apply {
            if (StringUtils.isEmpty(selectedArea)) {
                selectedArea = getString("id")
            }
            if (areaList == null || areaList?.isEmpty() == true) {
                areaList = bundle.getStringArrayList("list")
            }
        }
    }

    override fun initData() {
    }

    public override fun initLayoutInflater(): Int {
        return com.obdenix.xnframework.app.R.layout.common_list_page
    }

    public override fun initView() {
        mBinding?.apply {
            listView?.apply {
                setEnableRefresh(false)
                setEnableLoadMore(false)
                listToTop = false

                // Options are built once here, so handleIntent must already have set selectedArea
                // and areaList for the current area to be marked.
                setAdapter(object : BaseRvQuickAdapter<CommonSelectBean>(com.obdenix.xnframework.app.R.layout.common_choice_text_item, buildAreaOptions(selectedArea, areaList)) {
                    override fun convert(holder: BaseRvViewHolder, item: CommonSelectBean) {
                        val tvLabel = holder.itemView.findViewById<TextView>(com.obdenix.xnframework.app.R.id.tvLabel)
                        tvLabel?.text = item.name
                        tvLabel?.isSelected = item.isSelected
                    }

                    override fun itemClick(holder: BaseRvViewHolder, i: Int) {
                        // The previous mark is cleared first; an index outside the list, such as
                        // -1, is skipped.
                        if (selectedIndex != i) {
                            val position = selectedIndex
                            if (position >= 0 && position < data.size) {
                                val lastSelectedItem = data[position]
                                lastSelectedItem.isSelected = false
                            }
                        }
                        // Any valid tap, even on the item already marked, ends the screen. The
                        // name is returned, which equals the id because options use the same
                        // string for both, so tapping "-" returns "-".
                        if (i >= 0 && i < data.size) {
                            val selectedItem = data[i]
                            selectedItem.isSelected = true
                            notifyDataSetChanged()
                            selectedIndex = i
                            val intent = Intent()
                            intent.putExtra("id", selectedItem.name)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                })
            }
        }
    }

    /**
     * The inputs are saved, not the tapped position, so a recreated screen marks the area it was
     * opened with.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", selectedArea)
        outState.putStringArrayList("list", areaList)
    }

    private fun buildAreaOptions(area: String?, list: ArrayList<String>?): ArrayList<CommonSelectBean> {
        // The "-" entry always comes first, so n areas give n+1 options; area "B" with list
        // ["A","B"] gives "-", "A", "B" and selectedIndex 2.
        val allList = arrayListOf<String>("-")
        list?.also {
            allList.addAll(it)
        }
        val items = arrayListOf<CommonSelectBean>()
        var selectedId = ExStringUtils.getString(area)
        // With an empty current area, the options are built with none selected.
        run {
            for (index in allList.indices) {
                val id = allList[index]
                val item = CommonSelectBean(id, id)
                // If the area occurs twice, both entries are marked and selectedIndex ends at the
                // later one.
                if (!StringUtils.isEmpty(selectedId) && selectedId == id) {
                    selectedIndex = index
                    item.isSelected = true
                } else {
                    item.isSelected = false
                }
                items.add(item)
            }
        }
        return items
    }
}
