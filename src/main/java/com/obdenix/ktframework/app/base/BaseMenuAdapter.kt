/*
 * Shows menu entries as icon-and-text rows with an optional unread dot, and opens each entry's
 * router with its bundle when tapped.
 */
package com.obdenix.ktframework.app.base

import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.xnframework.app.R

class BaseMenuAdapter(list: ArrayList<MenuBean>?) :
    BaseRvQuickAdapter<MenuBean>(R.layout.common_item_img_text, list) {
    override fun convert(holder: BaseRvViewHolder, item: MenuBean) {
        holder.setText(R.id.tvText, ExStringUtils.getString(item.title))
            .setImageResource(R.id.ivImg, item.imgRes)
            .setGone(R.id.viewPoint, !item.isShowReadPoint)
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        // Click positions count header views, so subtracting headerLayoutCount maps back into
        // data; with one header, position 3 is data[2]. Results outside data are ignored.
        val realPosition = position - headerLayoutCount
        if (realPosition in data.indices) {
            val menuBean = data[realPosition]
            openRouter(menuBean.router, menuBean.bundle)
        }
    }
}
