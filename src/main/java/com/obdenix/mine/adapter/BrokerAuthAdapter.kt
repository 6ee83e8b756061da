/*
 * Shows one row per broker permission entry: the broker name with its id in parentheses, plus read
 * and download columns that each hold a check-hook icon when the right is granted. When
 * getNightMode() returns a value, the row background and both icon colours switch between the
 * night and light resources. When it returns null, the colours that are already set stay as they
 * are. Any view the layout lacks is skipped, so the same binding works for layouts without one of
 * the columns.
 */
package com.obdenix.mine.adapter

import android.view.View
import android.widget.TextView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.data.model.UserInfoBean
import com.obdenix.mine.R
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils.getString
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R.color
import com.obdenix.xnframework.app.R.string

class BrokerAuthAdapter(list: ArrayList<UserInfoBean.RightlistBean>?) :
    BaseRvQuickAdapter<UserInfoBean.RightlistBean>(R.layout.authority_list_item, list) {

    override fun convert(holder: BaseRvViewHolder, item: UserInfoBean.RightlistBean) {
        getNightMode()?.let { night ->
            holder.itemView.findViewById<View>(R.id.topParent)?.setBackgroundColor(
                context.resources.getColor(
                    if (night) color.colorViewBgNight else color.colorViewBgLight, null
                )
            )
        }
        // brokerId is read once so the same string is both tested and appended. For example, name
        // "X" with id "12" gives "X(12)", and an empty id gives just "X".
        val brokerId = getString(item.brokerId)
        holder.setText(R.id.tvName, StringBuilder().apply {
            append(getString(item.brokerName))
            if (!StringUtils.isEmpty(brokerId))
                append("(").append(brokerId).append(")")
        })

        //已读权限
        val tvReadAuth: TextView? = holder.itemView.findViewById(R.id.tvReadAuth)
        if (tvReadAuth != null) {
            // The icon font is applied on every bind, so the check-hook string resource is always
            // drawn with that typeface.
            holder.setTypeface(tvReadAuth, "iconfont.ttf")
            getNightMode()?.let { night ->
                tvReadAuth.setTextColor(
                    context.resources.getColor(
                        if (night) color.textColorPrimaryNight else color.textColorPrimaryLight,
                        null
                    )
                )
            }
            // Both branches assign text, so a row bound again never keeps a check from an earlier
            // item. A missing right leaves the view visible but empty.
            tvReadAuth.text = if (item.isReadable) context.getString(string.icon_check_hook) else ""
        }

        //下载权限
        val tvDownAuth: TextView? = holder.itemView.findViewById(R.id.tvDownAuth)
        if (tvDownAuth != null) {
            holder.setTypeface(tvDownAuth, "iconfont.ttf")
            getNightMode()?.let { night ->
                tvDownAuth.setTextColor(
                    context.resources.getColor(
                        if (night) color.textColorPrimaryNight else color.textColorPrimaryLight,
                        null
                    )
                )
            }
            // Same rule as the read column: the check appears only when isDownloadable is true,
            // and an empty string clears it otherwise.
            tvDownAuth.text =
                if (item.isDownloadable) context.getString(string.icon_check_hook) else ""
        }

    }


}
