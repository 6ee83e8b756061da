/*
 * Lets the user subscribe to a keyword with chosen types, stocks and industries, then submits it
 * through IndustryFilterPresenter. initData asks the presenter for three data sets, which come
 * back through the ItemsView callbacks: showOtherItems fills the type list, showMainItems fills
 * the industry grid, and showExtraItems fills the stock labels. Each section's expanded state
 * lives in its arrow view's isSelected flag, and the selection state lives on the CommonSelectBean
 * items themselves. The save button validates the keyword, turns the selected beans of each
 * section into JSON arrays and passes them to searchKeywords, and the presenter reports the
 * outcome through showSuccess.
 */
package com.obdenix.information.ui

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.didi.drouter.annotation.Router
import app.information.binding.LabelBinding
import app.information.binding.SelfKeywordSubscribeBinding
import com.obdenix.information.R
import com.obdenix.information.adapter.KeywordTypeAdapter
import com.obdenix.information.presenter.IndustryFilterPresenter
import com.obdenix.information.presenter.ItemsView
import com.obdenix.ktframework.app.base.GridClassifyAdapter
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.utils.CustomTouchListener
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.clickFlow
import com.obdenix.toolkit.util.debounceClickFlow
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Router(scheme = "sirm", host = "router", path = "/self_keyword_subscribe")
class SelfKeywordSubscribeActivity : BaseActivity<IndustryFilterPresenter, SelfKeywordSubscribeBinding>(), ItemsView{

    /**
     * Filled by showOtherItems; buildTypeJson reads the selected entries back from its data.
     */
    private var typeAdapter: KeywordTypeAdapter? = null
    /**
     * Industry grid filled by showMainItems and read back by buildIndustryJson.
     */
    private var rangeAdapter: GridClassifyAdapter? = null
    /**
     * Stock beans from showExtraItems; label clicks write their selection back into this list, and
     * buildStockJson reads it.
     */
    private var stockList:ArrayList<CommonSelectBean>? = null

    override fun getTitleText(): String {
        return getString(R.string.title_keyword_subscribe)
    }

    /**
     * On success the activity closes with RESULT_OK; otherwise the presenter's message is shown,
     * with the generic save-failure string passed as the alternative text.
     */
    override fun showSuccess(success: Boolean, message: String?) {
        if (success) {
            setResult(Activity.RESULT_OK)
            backToPreviousActivity()
        } else {
            showErrorHintDialog(ExStringUtils.getString(message, getString(com.obdenix.xnframework.app.R.string.hint_save_fail)))
        }
    }

    override fun getViewBinding(): SelfKeywordSubscribeBinding {
        return SelfKeywordSubscribeBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): IndustryFilterPresenter {
       return IndustryFilterPresenter(this)
    }

    override fun initData() {
        mPresenter?.let {
            it.loadSpecialJson()
            it.loadSavedStocks()
            it.loadIndustries()
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.self_keyword_subscribe_activity
    }

    override fun initView() {
        mBinding?.apply {
            scrollView.setOnTouchListener(CustomTouchListener())
            val tvTitle = tvSearchTitle
            val tvAll = tvSearchAll
            // Title scope starts selected, so keywordData is "title" unless the user changes it.
            tvTitle.isSelected = true
            // The arrow's isSelected flag doubles as the expanded state, and the container's
            // visibility follows it on every tap; the type, range and industry sections below use
            // the same pattern.
            searchTypeContainer.clickFlow {
                ivSearchArrow.let { it.isSelected = !it.isSelected }
                searchItemContainer.visibility = if (ivSearchArrow.isSelected) View.VISIBLE else View.GONE
            }
            // Title and All form an exclusive pair: tapping one toggles it and clears the other,
            // so at most one is selected and both may be off.
            tvTitle.clickFlow {
                tvTitle.isSelected = !tvTitle.isSelected
                tvAll.isSelected = false
            }
            tvAll.clickFlow {
                tvAll.isSelected = !tvAll.isSelected
                tvTitle.isSelected = false
            }
            typeListView.let {
                typeAdapter = KeywordTypeAdapter(null).also {  ada ->
                    it.setAdapter(ada)
                }
            }
            typeContainer.clickFlow {
                ivTypeArrow.let { it.isSelected = !it.isSelected }
                typeListView.visibility = if (ivTypeArrow.isSelected) View.VISIBLE else View.GONE
            }

            rangeContainer.clickFlow {
                ivRangeArrow.let { it.isSelected = !it.isSelected }
                stockContainer.visibility = if (ivRangeArrow.isSelected) View.VISIBLE else View.GONE
            }
            //region 行业分类
            selectRangeListView.let {
            rangeAdapter = GridClassifyAdapter(null, false).also { adapter ->
                adapter.setToggleSelect(true)
                it.setAdapter(adapter)
            }
        }
            selectRangeContainer.clickFlow {
                ivSelectRangeArrow.let { it.isSelected = !it.isSelected }
                selectRangeListView.visibility = if (ivSelectRangeArrow.isSelected) View.VISIBLE else View.GONE
            }
            // The checks run in order, and each failure shows its own hint and stops the submit.
            // For example, "a" fails the 2-character minimum, a 16-character keyword fails the
            // 15-character maximum, and a valid keyword still fails if no type is selected.
            tvSave.debounceClickFlow(500L) {
                val text = etKeyword.text.toString()
                if (TextUtils.isEmpty(text)) {
                    showErrorHintDialog(getString(R.string.hint_sub_keyword))
                    return@debounceClickFlow
                }
                if (text.length < 2) {
                    showErrorHintDialog(getString(R.string.error_keyword_limit_down))
                    return@debounceClickFlow
                }
                if (text.length > 15) {
                    showErrorHintDialog(getString(R.string.error_keyword_limit_up))
                    return@debounceClickFlow
                }
                val substance = buildTypeJson()
                // Null means the type adapter has no data; an empty array means no type was
                // selected. Types are the only required section, while the stock and industry
                // arrays may be empty or null.
                if (substance == null || substance.length() == 0) {
                    showErrorHintDialog(getString(R.string.error_keyword_type))
                    return@debounceClickFlow
                }
                // Resolves the scope: "all" wins if All is selected, else "title" if Title is,
                // else an empty string when neither is.
                val keywordTitle = if(tvTitle.isSelected)"title" else ""
                val keywordData = if(tvAll.isSelected)"all" else keywordTitle
                mPresenter?.searchKeywords(
                    buildKeywordJson(text),
                    substance,
                    buildStockJson(),
                    buildIndustryJson(),
                    keywordData
                )
            }
        }
    }

    /**
     * Nothing is drawn once checkAvailable() fails. The empty view is decided from the adapter's
     * data after replacement, so an empty incoming list shows it.
     */
    override fun showMainItems(list: ArrayList<CommonSelectBean>?) {
        if (!checkAvailable()) {
            return
        }
        rangeAdapter?.let {
            it.setNewInstance(list)
            if (it.data.isEmpty()) {
                it.showEmptyView()
            }
        }
    }

    /**
     * Same flow as showMainItems, but for the type list that buildTypeJson later reads.
     */
    override fun showOtherItems(list: ArrayList<CommonSelectBean>?) {
       if (!checkAvailable()) {
            return
        }
        typeAdapter?.let {
            it.setNewInstance(list)
            if (it.data.isEmpty()) {
                it.showEmptyView()
            }
        }
    }

    /**
     * Keeps the list so that the label clicks and buildStockJson work on the same bean objects,
     * then rebuilds the labels.
     */
    override fun showExtraItems(stockList: ArrayList<CommonSelectBean>?) {
        this.stockList = stockList
        showStockLabels(stockList)
    }

    /**
     * 构建请求参数
     */
    //region  订阅关键字参数构建
    private fun buildKeywordJson(keyword:String?): JSONArray?{
        // Returns null for an empty keyword; otherwise it returns a one-element array such as
        // [{"keyword":"steel","subId":"","id":""}]. The save handler already rejects empty text,
        // so the null branch is not reached from there.
        if (TextUtils.isEmpty(keyword)) {
            return null
        }
        val jsonArray = JSONArray()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("keyword",keyword)
            jsonObject.put("subId","")
            jsonObject.put("id","")
            jsonArray.put(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonArray
    }
    //endregion
    //region  订阅类型参数构建
    private fun buildTypeJson(): JSONArray? {
        // Returns null when the adapter or its data is null. The return inside let leaves the
        // function with the array, which holds one type/subId/id object per selected bean and may
        // be empty.
        return typeAdapter?.data?.let {
            val jsonArray = JSONArray()
            it.forEach {bean ->
                if (bean.isSelected) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("type", bean.id)
                        jsonObject.put("subId","")
                        jsonObject.put("id","")
                        jsonArray.put(jsonObject)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
           return jsonArray
        }
    }
    //endregion
    //region  我的板块参数构建
    private fun buildStockJson(): JSONArray? {
        // Same shape as buildTypeJson but keyed "mystock" and read from stockList, whose selection
        // the label click handlers keep current; the result is null while stockList is null.
        return stockList?.let { list ->
            val jsonArray = JSONArray()
            list.forEach{bean ->
                if (bean.isSelected) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("mystock", bean.id)
                        jsonObject.put("subId","")
                        jsonObject.put("id","")
                        jsonArray.put(jsonObject)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            return jsonArray
        }
    }

    private fun showStockLabels(list: ArrayList<CommonSelectBean>?) {
        mBinding?.apply {
            stockFlow?.apply {
                // Existing labels are removed first, so repeated calls rebuild the labels rather
                // than append to them.
                removeAllViews()
                if (list.isNullOrEmpty()) {
                    return@apply
                }
                val mInflater = LayoutInflater.from(mContext)
                val size = list!!.size
                for (index in 0 until size) {
                    val menuBean = list[index]
                    val labelBinding =
                        LabelBinding.bind(mInflater.inflate(R.layout.self_keyword_stock_list_item, null))
                    val view = labelBinding.tvLabel
                    view.text = ExStringUtils.getString(menuBean.name)
                    view.isSelected = menuBean.isSelected
                    // The tag carries the label's index into list, which lets the click handler
                    // find the matching bean.
                    view.tag = index
                    addView(labelBinding.root)
                    view.let {
                        it.clickFlow {
                            // Toggles the label, then copies its new state onto
                            // stockList[position]. The bounds check skips the write if the tag is
                            // missing or stockList is shorter than the labels. For example,
                            // tapping the third label flips stockList[2].isSelected.
                            it.isSelected = !it.isSelected
                            stockList?.let { list ->
                                val position = (view.tag as? Int)?:return@clickFlow
                                if (position >= 0 && position < list.size) {
                                    list[position].apply {
                                        isSelected = it.isSelected
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    //endregion
    //region  行业分类参数构建
    private fun buildIndustryJson(): JSONArray? {
        return rangeAdapter?.data?.let {
            val jsonArray = JSONArray()
            it.forEach {bean ->
                if (bean.isSelected) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("industryCode", bean.id)
                        // Beans with isTab are sent with industryType "1" and all others with "2";
                        // for example, a selected tab bean with id 801 becomes
                        // {"industryCode":801,"industryType":"1","subId":"","id":""}.
                        jsonObject.put("industryType", if(bean.isTab)"1" else "2")
                        jsonObject.put("subId","")
                        jsonObject.put("id","")
                        jsonArray.put(jsonObject)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            return jsonArray
        }
    }
    //endregion
}
