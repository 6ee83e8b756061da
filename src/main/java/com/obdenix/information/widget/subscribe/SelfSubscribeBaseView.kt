/*
 * Base class for subscription-type rows. The constructor inflates layoutResId into this layout and
 * has the subclass wrap the result in a binding. bindData stores the item, lets the subclass fill
 * the views and installs a row click handler. setEditStatus flips the item's edit flag and asks
 * the subclass to redraw. Clicks go to onItemGroupClick while the item is in edit mode, and to the
 * listener's onItemSelected otherwise.
 */
package com.obdenix.information.widget.subscribe

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.obdenix.information.model.SelfSubscribeType
import androidx.viewbinding.ViewBinding
import callbacks.PositionCallback

abstract class SelfSubscribeBaseView<T : SelfSubscribeType, V : ViewBinding> : LinearLayoutCompat {
    protected var mItemClickListener: PositionCallback? = null
    protected var mDetail: T? = null

    protected var mBinding: V? = null

    protected abstract val layoutResId: Int

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // This runs during base construction, so subclass layoutResId and createBinding overrides
        // run before subclass fields exist and must not rely on them.
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        val view = LayoutInflater.from(context).inflate(layoutResId, this)
        mBinding = createBinding(view)
    }

    protected abstract fun createBinding(view: View): V

    protected abstract fun bindItem(detail: SelfSubscribeType?, position: Int)

    fun bindData(detail: T?, position: Int) {
        this.mDetail = detail
        detail?.let {
            bindItem(it, position)
            setOnClickListener { v: View? ->
                if (it.isEdit) {
                    onItemGroupClick(it.groupType, position)
                } else {
                    mItemClickListener?.onItemSelected(it.groupType, position)
                }
            }
        }
    }

    fun setEditStatus(editStatus: Boolean) {
        mDetail?.isEdit = editStatus
        updateEditState(editStatus)
    }

    protected abstract fun updateEditState(isEdit: Boolean)

    fun setOnItemClickListener(itemClickListener: PositionCallback?) {
        this.mItemClickListener = itemClickListener
    }

    protected open fun onItemGroupClick(groupType: String?, position: Int) {}
}
