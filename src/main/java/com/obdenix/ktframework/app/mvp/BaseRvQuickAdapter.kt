/*
 * Extends the base UI adapter with row colours that follow a three-state night mode, plus
 * shortcuts for its empty view. When nightMode is null, each colour getter returns the neutral
 * resource; true or false selects the Night or Light variant. setNightMode stores the choice and
 * calls notifyDataSetChanged, so rows that read the getters while binding pick up the new colours.
 * The empty-view helpers switch between two no-data layouts and an error view that passes a
 * refresh listener through.
 */
package com.obdenix.ktframework.app.mvp

import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R

abstract class BaseRvQuickAdapter<T>(layoutResId: Int, data: ArrayList<T>?) :
    com.obdenix.mobile.baseui.base.BaseRvQuickAdapter<T>(layoutResId, data) {
    /**
     * null means no explicit mode was chosen; true means night, false means light.
     */
    private var nightMode: Boolean? = null

    protected open fun getTitleColor(): Int {
        return if (nightMode != null) {
            // The !! is reached only after the null check above, and every getter below follows
            // the same pattern.
            if (nightMode!!) context.resources.getColor(R.color.listTitleColorNight, null)
            else context.resources.getColor(R.color.listTitleColorLight, null)
        } else context.resources.getColor(R.color.listTitleColor, null)
    }

    protected fun getDetailColor(): Int {
        return if (nightMode != null) {
            if (nightMode!!) context.resources.getColor(R.color.listDetailColorNight, null)
            else context.resources.getColor(R.color.listDetailColorLight, null)
        } else context.resources.getColor(R.color.listDetailColor, null)
    }

    protected fun getContentColor(): Int {
        return if (nightMode != null) {
            if (nightMode!!) context.resources.getColor(R.color.listContentColorNight, null)
            else context.resources.getColor(R.color.listContentColorLight, null)
        } else context.resources.getColor(R.color.listContentColor, null)
    }

    protected open fun getReadColor(): Int {
        return if (nightMode != null) {
            if (nightMode!!) context.resources.getColor(R.color.colorReadNight, null)
            else context.resources.getColor(R.color.colorReadLight, null)
        } else context.resources.getColor(R.color.colorRead, null)
    }

    protected open fun getViewBackgroundColor(): Int {
        return if (nightMode != null) {
            if (nightMode!!) context.resources.getColor(R.color.colorViewBgNight, null)
            else context.resources.getColor(R.color.colorViewBgLight, null)
        } else context.resources.getColor(R.color.colorViewBg, null)
    }

    protected fun getNightMode(): Boolean? {
        return nightMode
    }

    fun setNightMode(nightMode: Boolean?) {
        this.nightMode = nightMode
        // Rebinds every row so the new mode's colours show at once.
        notifyDataSetChanged()
    }

    fun setNoDataLayout() {
        setEmptyView(R.layout.common_no_data_img_layout)
    }

    /** Shows the plain no-data view while the list is empty. */
    fun showEmptyView() {
        setNoDataLayout()
    }

    fun setNoDataTopLayout() {
        setEmptyView(R.layout.common_no_data_img_top_layout)
    }

    fun setErrorLayout(onRefreshListener: CommonDataErrorView.OnRefreshListener?) {
        // The error view is built with the context from Utils.getApp(), not the adapter's context;
        // the listener is passed through unchanged.
        val errorView = CommonDataErrorView(Utils.getApp())
        errorView.setOnRefreshListener(onRefreshListener)
        setEmptyView(errorView)
    }
}
