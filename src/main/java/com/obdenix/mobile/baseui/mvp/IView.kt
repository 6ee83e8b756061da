/*
 * View contract that presenters call for loading, messages, error results and confirm dialogs.
 * BaseFragment implements every member except handleErrorResult.
 */
package com.obdenix.mobile.baseui.mvp

import com.obdenix.mobi.widget.view.popup.impl.ConfirmPopupView
import callback.CancelCallback
import callback.ConfirmCallback

interface IView<M> {
    fun showProgress(message:String?="")
    fun hideProgress()
    fun showMessage(message: String?)
    /**
     * M is the third type parameter of the implementing fragment.
     */
    fun handleErrorResult(result:M?)

    fun showErrorDialog(title:String?="提示",
                        message:String?,
                        confirmCallback: ConfirmCallback?,
                        cancelCallback: CancelCallback?,
                        cancelable:Boolean=true): ConfirmPopupView?
}
