/*
 * Shows and edits recommendation preferences in three tab lists and a toggle, then sends them back
 * through the presenter. initData fills the three tab views from the presenter's item lists and
 * asks it to fetch the stored settings. The presenter answers through showRecommendSettings, which
 * keeps the settings object and marks the matching tabs. When the menu button is tapped,
 * collectSettings writes the current selections and toggle state back into that same object, which
 * is then passed field by field to saveRecommendSettings, so nothing can be saved before settings
 * have arrived.
 */
package com.obdenix.mine.ui

import app.mine.profile.FilterResultView
import app.mine.profile.RecommendSettingsPresenter
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mine.R
import com.obdenix.mine.model.RecommendSettings
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import ui.binding.RecommendSettingBinding

@Router(host = "router", path = "/recommend", scheme = "sirm")
class RecommendSettingActivity : BaseActivity<RecommendSettingsPresenter, RecommendSettingBinding>(),
    FilterResultView {

    companion object {
    }
    /**
     * Settings last received from the presenter, null until showRecommendSettings runs;
     * collectSettings changes this same instance in place before it is saved.
     */
    private var recommendSettings: RecommendSettings? = null

    override fun getViewBinding(): RecommendSettingBinding {
        return RecommendSettingBinding.inflate(layoutInflater)
    }

    override fun initPresenter() = RecommendSettingsPresenter(this)

    override fun getTitleText(): String {
        return getString(R.string.person_recommend_setting)
    }

    /**
     * A single menu entry with the ok label; tapping it reaches onMenuStartClick.
     */
    override val menuList: ArrayList<MenuBean> get() {
        return arrayListOf<MenuBean>(MenuBean(getString(com.obdenix.xnframework.app.R.string.ok)))
    }

    override fun showRecommendSettings(settings: RecommendSettings?) {
        recommendSettings = settings
        mBinding?.also {
            val tabRvType = it.tabRvType
            val tabRvPreference = it.tabRvPreference
            val tabRvContentType = it.tabRvContentType
            val guessLike = it.guessLike
            // With null settings the tabs keep the selection they were built with, and
            // recommendSettings is now null, so a later save does nothing.
            if (settings != null) {
                // Flags arrive as strings and only exactly "1" counts as on; "0", null or any
                // other value shows off.
                guessLike.setToggleState("1" == settings.guessLikeEntity)

                val typeAdapter = tabRvType.defaultAdapter
                val typeData = typeAdapter?.data
                typeData?.also { typeDataList ->
                    for (index in 0 until 2) {
                        if (index < typeDataList.size) {
                            val selectBean = typeDataList[index]
                            when (index) {
                                0 -> selectBean.isSelected = "1" == settings.hotEntity
                                1 -> selectBean.isSelected = "1" == settings.myStockEntity
                            }
                        }
                    }
                    tabRvType.defaultAdapter?.notifyDataSetChanged()
                }

                val preferenceAdapter = tabRvPreference.defaultAdapter
                val preferenceData = preferenceAdapter?.data
                // Every item is compared with feel, so matching items become selected and the rest
                // are cleared in the same pass.
                preferenceData?.forEach { selectBean ->
                    selectBean.isSelected = ExStringUtils.getString(settings.feel) == selectBean.id
                }
                preferenceData?.also {
                    tabRvPreference.defaultAdapter?.notifyDataSetChanged()
                }

                val contentAdapter = tabRvContentType.defaultAdapter
                val contentData = contentAdapter?.data
                contentData?.also { dataList ->
                    val typeString = ExStringUtils.getString(settings.reportsType)
                    // An empty reportsType leaves every item's selection as it was, though the
                    // list is still refreshed.
                    if (!StringUtils.isEmpty(typeString)) {
                        val tempList = typeString.split(",".toRegex())
                        contentData?.forEach { selectBean ->
                            val tempId = "-${ExStringUtils.getString(selectBean.id)}-"
                            tempList.forEach { type  ->
                                if (!StringUtils.isEmpty(type) && tempId.contains("-$type-")) {
                                    // This only ever sets true, so an item already selected stays
                                    // selected even when reportsType does not list it.
                                    selectBean.isSelected = true
                                }
                            }
                        }
                    }
                    tabRvContentType.defaultAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun initData() {
        mPresenter?.also { presenter ->
            mBinding?.also {
                val tabRvType = it.tabRvType
                tabRvType?.setTabData(presenter.recommendTypeItems, "", false, 1)
            }
            mBinding?.also {
                val tabRvPreference = it.tabRvPreference
                tabRvPreference?.setTabData(presenter.preferenceItems, "", true, 1)
            }

            mBinding?.also {
                val tabRvContentType = it.tabRvContentType
                tabRvContentType?.setTabData(presenter.contentTypeItems, "", false, 1)
            }

            // Fetching runs after all three tab views have data, so the reply has items to mark.
            presenter.fetchSettings(false)
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.recommend_setting_activity
    }

    override fun initView() {
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        // Saving runs only once settings have loaded, and collectSettings runs first so the values
        // passed below reflect the screen.
        recommendSettings?.also {
            collectSettings()
            mPresenter?.saveRecommendSettings(
                it.dayoff,
                it.timeBoost,
                it.hotBoost,
                it.personalBoost,
                it.guessLikeBoost,
                it.hotEntity,
                it.personalEntity,
                it.guessLikeEntity,
                it.myStockEntity,
                it.myBondIssuerEntity,
                it.feel,
                it.reportsType
            )
        }
    }

    private fun collectSettings() {
        mBinding?.also {
            val tabRvType = it.tabRvType
            val tabRvPreference = it.tabRvPreference
            val tabRvContentType = it.tabRvContentType
            val guessLike = it.guessLike
            recommendSettings?.also { settings ->
                settings.personalEntity = if (guessLike.getToggleSate()) "1" else "0"
                settings.guessLikeEntity = if (guessLike.getToggleSate()) "1" else "0"
                val typeAdapter = tabRvType.defaultAdapter
                val typeData = typeAdapter?.data
                typeData?.forEach { bean ->
                    when (ExStringUtils.getString(bean.id)) {
                        "hotEntity" -> settings.hotEntity = if (bean.isSelected) "1" else "0"
                        "myStockEntity" -> {
                            settings.myStockEntity = if (bean.isSelected) "1" else "0"
                            settings.myBondIssuerEntity = if (bean.isSelected) "1" else "0"
                        }
                    }
                }

                val preferenceAdapter = tabRvPreference.defaultAdapter
                val preferenceData = preferenceAdapter?.data
                // Only the first selected preference is taken; if none is selected, feel keeps its
                // loaded value.
                preferenceData?.firstOrNull { bean -> bean.isSelected }?.also { bean ->
                    settings.feel = bean.id
                }

                val contentAdapter = tabRvContentType.defaultAdapter
                val contentData = contentAdapter?.data
                contentData?.also { dataList ->
                    var selectType = StringBuilder()
                    // Selected ids have their dashes turned into commas, and a comma follows every
                    // position but the last, selected or not. For items "1", "2-3", "4" with the
                    // first two selected, the result is "1,2,3,"; showRecommendSettings skips the
                    // empty entries such strings produce.
                    for (index in dataList.indices) {
                        val selectBean = dataList[index]
                        if (selectBean.isSelected) {
                            selectType.append(ExStringUtils.getString(selectBean.id).replace("-", ","))
                        }
                        if (index != (dataList?.size?:0) - 1) {
                            selectType.append(",")
                        }
                    }
                    // An empty content list yields an empty reportsType.
                    settings.reportsType = selectType.toString()
                }
            }
        }
    }
}
