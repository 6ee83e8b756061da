/*
 * A base quick adapter for rows held in BaseRvViewHolder. It adds router helpers, an empty-view
 * setter and debounced whole-row clicks. Each bind attaches a click handler to the item view. When
 * clicked, the handler reads the holder's current adapter position and passes it to itemClick, an
 * empty hook for subclasses.
 */
package com.obdenix.mobile.baseui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obdenix.mobile.baseui.utils.RouterUtil
import com.obdenix.toolkit.util.Utils
import com.obdenix.toolkit.util.ViewUtils
import java.util.ArrayList

abstract class BaseRvQuickAdapter<T> : BaseQuickAdapter<T,BaseRvViewHolder>  {
    private val itemClickDuration: Long
    protected val mLayoutInflater: LayoutInflater = LayoutInflater.from(Utils.getApp())

    protected fun openRouter(routerUrl: String?, bundle: Bundle? = null) {
        RouterUtil.getInstance().openRouter(routerUrl, bundle)
    }
    protected fun openRouterResult(patchId: String?, bundle: Bundle?, launcher: ActivityResultLauncher<Intent>) {
        // The adapter's own context is passed through so the router can launch the target for a
        // result via launcher.
        RouterUtil.getInstance().openRouterResult(context, patchId, bundle, launcher)
    }

    fun setNoDataLayout(id : Int){
        setEmptyView(
            id
        )
    }

    /**
     * itemClickDuration defaults to 500 and sets the debounce window for every row.
     */
    constructor(layoutResId : Int,data:ArrayList<T>?,itemClickDuration: Long = 500): super(layoutResId, data){
        this.itemClickDuration = itemClickDuration
    }

    override fun onBindViewHolder(holder: BaseRvViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // clicks within itemClickDuration of each other are ignored
        ViewUtils.setDebounceClick(holder.itemView,itemClickDuration){
            // The position is read at click time, not captured at bind, so rows that moved after
            // binding report where they are now. Removed rows yield NO_POSITION and are skipped.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                itemClick(holder, currentPosition)
            }
        }
    }

    protected open fun itemClick(holder: BaseRvViewHolder,position: Int){}
}
