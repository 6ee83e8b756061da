/*
 * Renders a subscription-type row with a name, an optional type icon, a delete icon and a divider
 * line. In edit mode the delete icon shows, and tapping it or the row (through the base click
 * handler) reaches onItemGroupClick, which forwards to the listener's onItemChanged. Outside edit
 * mode only the row click fires, and it reports onItemSelected.
 */
package com.obdenix.information.widget.subscribe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.obdenix.information.R
import com.obdenix.information.model.SelfSubscribeType
import com.obdenix.mobile.baseui.utils.ExStringUtils
import app.information.binding.CommonTypeItemBinding

class SelfSubscribeCommonItemView<T : SelfSubscribeType> : SelfSubscribeBaseView<T, CommonTypeItemBinding> {
    override val layoutResId: Int
        get() = R.layout.self_subscribe_common_type_item

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun createBinding(view: View): CommonTypeItemBinding {
        return CommonTypeItemBinding.bind(view)
    }

    private fun onDeleteClick(detail: SelfSubscribeType, position: Int, v: View?) {
        onItemGroupClick(detail.groupType, position)
    }

    override fun onItemGroupClick(groupType: String?, position: Int) {
        super.onItemGroupClick(groupType, position)
        mItemClickListener?.onItemChanged(groupType, position)
    }

    override fun bindItem(detail: SelfSubscribeType?, position: Int) {
        detail?.let {
            mBinding?.run {
                tvTypeName.text = ExStringUtils.getString(it.typeName)
                // Visibility follows isEdit at bind time; updateEditState changes it later without
                // a rebind.
                ivDelete.visibility = if (it.isEdit) View.VISIBLE else View.GONE
                ivDelete.isSelected = it.isSelected
                // The listener is replaced on each bind, so a recycled view reports the latest
                // item and position.
                ivDelete.setOnClickListener { v: View? -> onDeleteClick(it, position, v) }
                // A resId of -1 means no icon, and the view is hidden rather than left showing an
                // old image.
                if (it.resId != -1) {
                    ivType.setImageResource(it.resId)
                    ivType.visibility = View.VISIBLE
                } else {
                    ivType.visibility = View.GONE
                }
            }

        }
    }

    override fun updateEditState(isEdit: Boolean) {
        mBinding?.ivDelete?.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    fun setLineViewVisible(visible: Boolean) {
        mBinding?.viewLine?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
