/*
 * Shows a read history filter panel with three tab groups for time, device and content type, whose
 * options come from ReadHistoryPresenter. The current selections live in three string fields.
 * updateFilters stores new values and pushes them into the tab groups, and initView uses the same
 * fields as the starting selections. Cancel and Confirm are reported to a
 * ReadHistoryFilterListener set by the host and cleared in onDestroy. The ReadHistoryView list
 * callbacks do nothing, so the presenter serves only the option lists.
 */
package com.obdenix.mine.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.mine.profile.ReadHistoryPresenter
import app.mine.profile.ReadHistoryView
import app.ui.CodeInputFragment
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mine.R
import com.obdenix.mine.model.ReadHistoryBean
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R as AppR
import ui.binding.ReadHistoryFilterBinding

class ReadHistoryFilterFragment :
    CodeInputFragment<ReadHistoryPresenter, ReadHistoryFilterBinding>(),
    ReadHistoryView {

    /**
     * The host is told the chosen ids, in which the type is never empty, or is asked to close the
     * panel.
     */
    interface ReadHistoryFilterListener {
        fun onFilterSelected(dateFilter: String?, deviceFilter: String?, typeFilter: String?)

        fun onCloseRequested()
    }

    private var itemClickListener: ReadHistoryFilterListener? = null
    /**
     * Empty date and device mean no selection. The type default is the full comma-separated type
     * list, the same value that Clean and Confirm fall back to.
     */
    private var dateFilter: String = ""
    private var deviceFilter: String = ""
    private var typeFilter: String = "report,news,autonews,cjgg"

    override fun getViewBinding(container: ViewGroup?): ReadHistoryFilterBinding =
        ReadHistoryFilterBinding.inflate(layoutInflater, container, false)

    override fun initPresenter(): ReadHistoryPresenter = ReadHistoryPresenter(this)

    override fun initLayoutInflater(): Int = R.layout.read_history_filter_fragment

    override fun initData(savedInstanceState: Bundle?, arguments: Bundle?) {
    }

    override fun initView(view: View) {
        mBinding?.apply {
            // Values given to updateFilters before the view exists are still stored in the fields,
            // so they become the starting selections here.
            tabTimeRv.setTabData(mPresenter?.getReadTimeOptions(), dateFilter, true, 0)
            tabDeviceRv.setTabData(mPresenter?.getReadDeviceOptions(), deviceFilter, true, 0)
            tabTypeRv.setTabData(mPresenter?.getReadTypeOptions(), typeFilter, true, 0)

            ViewUtils.setClickListener(tvCancel) {
                itemClickListener?.onCloseRequested()
            }

            // Clean resets both the fields and the tab groups through updateFilters, but the
            // listener hears nothing until Confirm.
            ViewUtils.setClickListener(tvClean) {
                updateFilters("", "", "report,news,autonews,cjgg")
            }

            // Confirm reads the live tab selections, not the fields, so taps since the last
            // updateFilters are included. Date and device may be null or empty, and only the type
            // gets a fallback.
            ViewUtils.setClickListener(tvConfirm) {
                var selectedType = mBinding?.tabTypeRv?.getDefaultSingleSelectedId()
                // No type selected means all content types
                if (StringUtils.isEmpty(selectedType)) {
                    selectedType = "report,news,autonews,cjgg"
                }
                itemClickListener?.onFilterSelected(
                    mBinding?.tabTimeRv?.getDefaultSingleSelectedId(),
                    mBinding?.tabDeviceRv?.getDefaultSingleSelectedId(),
                    selectedType
                )
            }
        }
    }

    override fun onThemeChanged(isNight: Boolean) {
        super.onThemeChanged(isNight)
        mBinding?.apply {
            tvCancel.setTextColor(
                resources.getColor(
                    if (isNight)
                        AppR.color.textColorPrimaryNight
                    else
                        AppR.color.textColorPrimaryLight,
                    null
                )
            )
            nestedScroll.setBackgroundColor(
                resources.getColor(
                    if (isNight)
                        AppR.color.colorViewBgNight
                    else
                        AppR.color.colorViewBgLight,
                    null
                )
            )
            // The divider is updated only while mContext is non-null.
            mContext?.let {
                parentLayout.dividerDrawable = ContextCompat.getDrawable(
                    it,
                    if (isNight)
                        AppR.drawable.shape_horizontal_line_view_night
                    else
                        AppR.drawable.shape_horizontal_line_view_light
                )
            }
            tabTimeRv.setBackgroundColor(
                resources.getColor(
                    if (isNight)
                        AppR.color.colorViewBgNight
                    else
                        AppR.color.colorViewBgLight,
                    null
                )
            )
        }
    }

    override val backgroundView: View? get() = mBinding?.body

    override fun refreshPage() = Unit

    override fun showReadHistory(list: ArrayList<ReadHistoryBean>?, extra: ListJudgeParam?, append: Boolean) = Unit

    /**
     * Clearing the listener stops a destroyed fragment from calling into its host.
     */
    override fun onDestroy() {
        itemClickListener = null
        super.onDestroy()
    }

    fun setOnReadHistoryFilterItemClickListener(l: ReadHistoryFilterListener?) {
        itemClickListener = l
    }

    /**
     * ExStringUtils.getString returns a non-null String for each field. Unlike Confirm, an empty
     * type here is stored as given and no default is put in its place.
     */
    fun updateFilters(dateOff: String?, device: String?, type: String?) {
        dateFilter = ExStringUtils.getString(dateOff)
        deviceFilter = ExStringUtils.getString(device)
        typeFilter = ExStringUtils.getString(type)
        applyFilters()
    }

    /**
     * Does nothing while mBinding is null, and initView later applies the stored fields.
     */
    private fun applyFilters() {
        mBinding?.apply {
            tabTimeRv.setDefaultSingleSelectedId(dateFilter)
            tabDeviceRv.setDefaultSingleSelectedId(deviceFilter)
            tabTypeRv.setDefaultSingleSelectedId(typeFilter)
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; the listener and filters are set afterwards
         * through the public setters.
         */
        fun newInstance(): ReadHistoryFilterFragment = ReadHistoryFilterFragment()
    }
}
