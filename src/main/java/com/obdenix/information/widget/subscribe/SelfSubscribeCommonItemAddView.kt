/*
 * Renders a row that shows only the item's hint text and an icon the caller can hide. It has no
 * edit-mode look of its own, so setEditStatus only flips the item's flag.
 */
package com.obdenix.information.widget.subscribe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.obdenix.information.R
import com.obdenix.information.model.SelfSubscribeType
import com.obdenix.mobile.baseui.utils.ExStringUtils
import app.information.binding.CommonTypeAddItemBinding

class SelfSubscribeCommonItemAddView<T : SelfSubscribeType> : SelfSubscribeBaseView<T, CommonTypeAddItemBinding> {

    override val layoutResId: Int
        get() = R.layout.self_subscribe_common_type_add_item

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun createBinding(view: View): CommonTypeAddItemBinding {
        return CommonTypeAddItemBinding.bind(view)
    }

    /**
     * A null item leaves the previous hint text in place.
     */
    override fun bindItem(detail: SelfSubscribeType?, position: Int) {
        detail?.let {
            mBinding?.tvHint?.text = ExStringUtils.getString(it.hintContent)
        }

    }

    override fun updateEditState(isEdit: Boolean) {

    }

    fun setImageViewVisible(visible: Boolean) {
        // GONE is used rather than INVISIBLE, so the hidden icon frees its space.
        mBinding?.ivAdd?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
