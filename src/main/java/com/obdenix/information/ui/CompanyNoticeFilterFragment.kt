/*
 * Shows a filter panel with a type tab group and a time tab group, and reports the chosen pair to
 * an OnFilterClickListener. The presenter builds each group's tab data from the current selection.
 * Cancel, reset and confirm clicks go to their own handlers. applyFilter lets the host preset both
 * selections and keeps them in fields, so a later initView starts from them.
 */
package com.obdenix.information.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.information.binding.CompanyNoticeFilterBinding
import app.ui.CodeInputFragment
import com.obdenix.information.R
import com.obdenix.information.presenter.CompanyNoticePresenter
import com.obdenix.information.presenter.JudgedListView
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ViewUtils

class CompanyNoticeFilterFragment : CodeInputFragment<CompanyNoticePresenter, CompanyNoticeFilterBinding>(), JudgedListView {

    private var filterListener: OnFilterClickListener? = null
    /**
     * Selection ids shared by applyFilter and initView; "1" and "14" are also the values reset
     * restores.
     */
    private var types = "1"
    private var times = "14"

    override fun initLayoutInflater(): Int {
        return R.layout.company_notice_filter_fragment
    }

    override fun initPresenter(): CompanyNoticePresenter? {
        return CompanyNoticePresenter(this)
    }

    override fun getViewBinding(container: ViewGroup?): CompanyNoticeFilterBinding? {
        return CompanyNoticeFilterBinding.inflate(layoutInflater, container, false)
    }

    override fun showJudgedList(list: ArrayList<*>?, param: ListJudgeParam?, loadMore: Boolean) {

    }

    override fun initView(v: View) {
        mBinding?.let { binding ->
            binding.typeTabs.setTabData(mPresenter?.filterByStock(types), types, true, 1)
            binding.timeTabs.setTabData(mPresenter?.filterByTime(times), times, true, 1)
            ViewUtils.oClick(binding.cancelButton) {
                onCancelClick(it)
            }
            ViewUtils.oClick(binding.resetButton) {
                onResetClick(it)
            }
            ViewUtils.oClick(binding.confirmButton) {
                onConfirmClick(it)
            }
        }
    }

    private fun onCancelClick(click: View) {
        filterListener?.onFilterCancelled()
    }

    private fun onResetClick(click: View) {
        // Reset only moves both tab groups back to "1" and "14"; the listener hears nothing until
        // confirm is pressed.
        applyFilter("1", "14")
    }

    private fun onConfirmClick(click: View) {
        // With no listener set, confirm does nothing; otherwise the ids are read from the tabs
        // rather than from the fields, and are null when the binding is gone.
        filterListener?.let {
            val type = mBinding?.typeTabs?.getDefaultSingleSelectedId()
            val time = mBinding?.timeTabs?.getDefaultSingleSelectedId()
            it.onFilterConfirmed(type, time)
        }
    }

    override fun onDestroy() {
        // Dropping the listener stops later calls from reaching the host after destruction.
        filterListener = null
        super.onDestroy()
    }

    interface OnFilterClickListener {
        fun onFilterCancelled()
        fun onFilterConfirmed(type: String?, time: String?)
    }

    fun applyFilter(type: String?, time: String?) {
        types = ExStringUtils.getString(type)
        times = ExStringUtils.getString(time)
        // Without a binding only the fields change, and initView picks them up later.
        mBinding?.let {
            it.typeTabs.setDefaultSingleSelectedId(types)
            it.timeTabs.setDefaultSingleSelectedId(times)
        }
    }

    fun setOnFilterClickListener(listener: OnFilterClickListener?) {
        filterListener = listener
    }

    override fun initData(bundle: Bundle?, savedInstanceState: Bundle?) {
    }

}
