/*
 * Holds a view reference that destroy clears during fragment teardown.
 */
package com.obdenix.mobile.baseui.mvp

abstract class BasePresenter<T : IView<*>>(
    mView:T?=null
) {

    var mView:T? =mView
    protected set
    open fun destroy(){
        mView=null
    }
}
