/*
 * Shows a bottom-sheet confirmation whose confirm-button text and callback are supplied by
 * presentWithListener. initView builds the layout and the click handlers. Confirm runs the
 * listener and then dismissSafely, which dismisses only through a live activity and then drops the
 * activity, listener and binding. The next presentWithListener rebuilds the view once the binding
 * is gone.
 */
package com.obdenix.information.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import app.information.binding.SelfSubscribeDeleteDialogBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obdenix.information.R as InformationR
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ViewUtils

/**
 * 自选订阅删除确认弹窗：用于提示删除确认文案并支持确认回调
 */
class SelfSubscribeDeleteDialog(context: Context) : BottomSheetDialog(context) {

    private var binding: SelfSubscribeDeleteDialogBinding? = null
    private var activity: Activity? = null
    private var listener: ConfirmListener? = null

    init{
        initView(context)
    }

    fun interface ConfirmListener {
        /**
         * 用户点击确认后回调
         */
        fun onConfirm()
    }

    /**
     * 构建弹窗布局、绑定点击事件，并将背景设为透明
     */
    @SuppressLint("InflateParams")
    private fun initView(context: Context) {
        val v = LayoutInflater.from(context).inflate(InformationR.layout.self_subscribe_delete_dialog, null)
        binding = SelfSubscribeDeleteDialogBinding.bind(v)
        setContentView(binding!!.root)

        // The design sheet's background is made transparent so that only the layout's own
        // background shows.
        val sheet = findViewById<android.view.View>(R.id.design_bottom_sheet)
        sheet?.setBackgroundResource(android.R.color.transparent)

        // The listener runs before dismissSafely clears it.
        ViewUtils.setOnSafeClickListener(binding!!.tvConfirm) {
            listener?.onConfirm()
            dismissSafely()
        }

        ViewUtils.setOnSafeClickListener(binding!!.tvCancel) {
            // 取消直接走 dismissSafely，listener 不触发
            dismissSafely()
        }
    }

    /**
     * 安全关闭弹窗，并清空引用
     */
    fun dismissSafely() {
        // dismiss runs only when an activity was stored and is not finishing; the references are
        // cleared in every case.
        activity?.takeIf { !it.isFinishing }?.let { _ ->
            dismiss()
        }
        activity = null
        listener = null
        // After this, presentWithListener rebuilds the binding before setting the confirm text.
        binding = null
    }

    /**
     * 弹窗展示入口，支持自定义内容文案和确认回调
     * @param content 显示在确认按钮上的文案
     * @param listener 点击确认后的回调
     */
    fun presentWithListener(activity: Activity?, content: String?, listener: ConfirmListener?) {
        // A null or finishing activity makes the call do nothing: no listener is stored and the
        // dialog is not shown.
        if (activity != null && !activity.isFinishing) {
            this.activity = activity
            this.listener = listener

            if (binding == null) initView(context)
            val customTitle = binding?.tvConfirm
            customTitle?.text = ExStringUtils.getString(content)

            show()
        }
    }
}
