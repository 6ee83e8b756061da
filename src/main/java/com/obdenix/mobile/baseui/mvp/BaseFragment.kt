/*
 * Base fragment that ties a presenter, an optional view binding, lazy data loading, runtime
 * permission requests and popup dialogs to the fragment lifecycle. onCreate captures the context,
 * arguments and saved state, builds the presenter and registers launchers. onCreateView uses the
 * binding root or inflates the layout, then calls initView. The first onResume after a view is
 * created calls initData. Permission results pass through EasyPermission into the granted and
 * denied handlers, which forward to the stored callback or offer the settings page. onDestroy
 * dismisses the loading popup, unregisters the launcher and releases the presenter, binding,
 * callback and context.
 */
package com.obdenix.mobile.baseui.mvp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobi.widget.view.popup.impl.ConfirmPopupView
import com.obdenix.mobi.widget.view.popup.impl.LoadingPopupView
import com.obdenix.mobile.baseui.R
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.permission.EasyPermission
import com.obdenix.mobile.baseui.permission.PermissionCallBackM
import com.obdenix.mobile.baseui.permission.PermissionUtils
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.utils.RouterUtil
import com.obdenix.mobile.baseui.utils.Util
import com.obdenix.toolkit.util.StatusBarUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ToastUtils
import androidx.viewbinding.ViewBinding
import callback.ConfirmCallback

/**
 * T is the presenter type, V the view binding type, and M the result type passed to
 * handleErrorResult.
 */
abstract class BaseFragment<T : BasePresenter<*>, V : ViewBinding, M> : Fragment(), IView<M>,
    EasyPermission.PermissionCallback {

    protected var mContext: Context? = null
    protected var mPresenter: T? = null
    protected var mBinding: V? = null
    private var permissionCallback: PermissionCallBackM? = null
    /**
     * Stays true until lazyLoad runs, and onDestroyView sets it back to true, so a recreated view
     * loads its data again.
     */
    protected var mFirstLoad: Boolean = true
    protected var mLoadingView: LoadingPopupView? = null
    protected var mLauncherSettingPage: ActivityResultLauncher<Intent>? = null

    /**
     * 懒加载
     */
    private fun lazyLoad() {
        // onResume runs on every return to the foreground, so this flag limits initData to one
        // call per view: resume, pause, resume calls it only on the first resume.
        if (mFirstLoad) {
            mFirstLoad = false
            initData(mArguments, mSavedInstanceState)
        }
    }

    /**
     * 提供获取binding方式
     */
    protected open fun getViewBinding(container: ViewGroup?): V? {
        // Returning null makes onCreateView inflate the layout ID from initLayoutInflater instead.
        return null
    }

    /**
     * 是否需要申请权限
     */
    protected open fun needRequestPermission(): Boolean {
        // When true, registerLauncher creates the settings-page launcher; without it, the settings
        // button in onEasyPermissionDenied does nothing.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding root takes priority, and the layout ID is used only when no binding is
        // supplied; initView always runs before initData.
        mBinding = getViewBinding(container)
        val view: View = mBinding?.root
            ?: inflater.inflate(
                initLayoutInflater(),
                container, false
            )
        initView(view)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mContext = activity
        // These are kept because initData runs later, from onResume, and not here.
        this.mArguments = arguments
        this.mSavedInstanceState = savedInstanceState
        mPresenter = initPresenter()
        // Result launchers have to be registered before the fragment is started, so registration
        // happens in onCreate. An override of registerLauncher that skips the super call leaves
        // mLauncherSettingPage null.
        registerLauncher()

    }

    /**
     * 一个注册所有launcher的方法,子类不需要重写，如果需要注册多个，只需要重写该方法
     */
    protected open fun registerLauncher() {
        if (needRequestPermission())
            registerSettingLauncher()
    }

    /**
     * 从设置页面返回后（请求码 16061）重新检查权限
     */
    private fun registerSettingLauncher() {
        mLauncherSettingPage =
            registerForActivityResult(OpenPageContract(16061)) {
                // Without an earlier requestPermissions call there is nothing to recheck.
                if (mPermissions == null) return@registerForActivityResult
                // After returning from settings, the grant state is checked again whatever the
                // result was. A fresh denial goes back through onEasyPermissionDenied and can show
                // the settings prompt again.
                if (it?.requestCode == 16061) {
                    if (EasyPermission.hasPermissions(mContext, *mPermissions!!)) {
                        onEasyPermissionGranted(mRequestCode, *mPermissions!!)
                    } else {
                        onEasyPermissionDenied(mRequestCode, *mPermissions!!)
                    }
                }
            }
    }


    /**
     * 打开路由
     */
    protected fun openRouter(routerStr: String?, bundle: Bundle? = null) {
        RouterUtil.getInstance().openRouter(routerStr, bundle)
    }

    /**
     * 打开路由，返回结果
     */
    protected fun openRouterResult(routerStr: String?, bundle: Bundle? = null, launcher: ActivityResultLauncher<*>?) {
        RouterUtil.getInstance().openRouterResult(mContext, routerStr, bundle, launcher)
    }

    /**
     * 设置字体
     */
    protected fun setTypeface(textView: TextView?, fontName: String?) {
        Util.getInstance().setTypeface(textView, fontName)
    }

    /**
     * 设置字体
     */
    protected fun setTypeface(textView: TextView?, fontName: String?, path: String?) {
        Util.getInstance().setTypeface(textView, fontName, path)
    }

    protected fun setTypeface(
        textView: TextView?,
        fontName: String?,
        style: Int,
        path: String?
    ) {
        Util.getInstance().setTypeface(textView, fontName, style, path)
    }

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    /**
     * hideProgress returns early once the activity is finishing, so the popup is also dismissed
     * directly here.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
        mLoadingView?.dismiss()
        mLoadingView = null
        mLauncherSettingPage?.unregister()
        mLauncherSettingPage = null
        mPresenter?.destroy()
        mPresenter = null
        mBinding = null
        permissionCallback = null
        mContext = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This makes the next onResume after the view is recreated call initData again.
        mFirstLoad = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermission is what routes results into onEasyPermissionGranted or
        // onEasyPermissionDenied.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onEasyPermissionDenied(requestCode: Int, vararg perms: String?) {
        // When this call returns true, the never-ask-again prompt handles the denial and the
        // callback is not told here. The outcome arrives later through the settings launcher's
        // recheck.
        if (EasyPermission.checkDeniedPermissionsNeverAskAgain(
                this,
                "您已关闭${PermissionUtils.getRationale(
                    *perms
                )}，部分功能将不能正常使用，点击设置进入设置页面",
                R.string.permission_setting_btn,
                R.string.permission_negative_btn,
                {
                    // The launcher is null unless needRequestPermission returned true, in which
                    // case this click has no effect.
                    mLauncherSettingPage?.launch(Util.getInstance().getSettingIntent(mContext))
                },
                null, *perms
            )
        ) {
            return
        }
        permissionCallback?.onPermissionDeniedM(requestCode, *perms)
    }

    override fun onEasyPermissionGranted(requestCode: Int, vararg perms: String?) {
        permissionCallback?.onPermissionGrantedM(requestCode, *perms)
    }

    protected var mArguments: Bundle? = null
    protected var mSavedInstanceState: Bundle? = null


    /**
     * 初始化Presenter
     */
    abstract fun initPresenter(): T?

    /**
     * @return 界面，初始化布局
     */
    abstract fun initLayoutInflater(): Int

    /**
     * 初始化 View
     */
    abstract fun initView(view: View)


    /**
     * 数据 初始化
     */
    abstract fun initData(arguments: Bundle?, savedInstanceState: Bundle?)

    open fun refresh() {

    }

    /**
     * 只有在activity存活，fragment添加，context不为空
     */
    protected fun checkAvailable(): Boolean {
        return activity?.let {
            // The check is false if there is no activity, if the fragment is detached, if the
            // activity is finishing, or if mContext was cleared in onDestroy.
            isAdded && !it.isFinishing && mContext != null
        } ?: run {
            false
        }
    }

    override fun showProgress(message: String?) {
        if (!checkAvailable()) return
        // Posting to the UI thread lets presenters call this from background threads.
        activity?.runOnUiThread {
            // The popup is built once and reused, and only its title changes on later calls. A
            // null or empty message falls back to the default loading text.
            if (mLoadingView == null) {
                mLoadingView =
                    XPopup.Builder(mContext).dismissOnBackPressed(false).hasShadowBg(true).isDestroyOnDismiss(true).asLoading(
                        if (StringUtils.isEmpty(message)) "加载中" else message
                    ) as LoadingPopupView
            }
            mLoadingView?.run {
                // The check is repeated because the runnable may run after the activity has
                // started finishing.
                if (!checkAvailable()) return@run
                setTitle(if (StringUtils.isEmpty(message)) "加载中" else message)
                show()
            }
        }
    }

    override fun hideProgress() {
        if (!checkAvailable()) return
        activity?.runOnUiThread {
            mLoadingView?.dismiss()
        }
    }

    protected open fun requestError() {

    }

    override fun showErrorDialog(
        title: String?,
        message: String?,
        confirmCallback: ConfirmCallback?,
        cancelCallback: callback.CancelCallback?,
        cancelable: Boolean
    ): ConfirmPopupView? {
        hideProgress()
        // If the message is empty or the fragment is unavailable, no dialog is shown and null is
        // returned.
        if (!StringUtils.isEmpty(message) && checkAvailable()) {
            var dialog: ConfirmPopupView? = null
            activity?.runOnUiThread {
                dialog = XPopup.Builder(mContext).asConfirm(
                    ExStringUtils.getString(title, getString(R.string.prompt)),
                    message, getString(R.string.cancel),
                    getString(R.string.confirm), confirmCallback, cancelCallback, cancelable
                )
                dialog?.run {
                    Util.getInstance().setTextGravity(titleTextView)
                    Util.getInstance().setTextGravity(contentTextView)
                    if (checkAvailable())
                        show()
                }
            }
            // runOnUiThread runs the block at once on the main thread, so dialog is set. When
            // called from another thread, the block is posted instead and this can return null.
            return dialog
        }
        return null
    }

    protected fun showErrorHintDialog(message: String?): ConfirmPopupView? {
        // The prompt string is the title, there are no callbacks, and the default cancelable of
        // true applies.
        return showErrorDialog(
            getString(R.string.prompt), message,
            null, null
        )
    }

    /**
     * 为了识别permission请求
     */
    private var mRequestCode: Int = 0

    /**
     * 请求权限
     */
    private var mPermissions: Array<out String>? = null

    /**
     * 权限说明
     */
    private var tip: String? = null

    /**
     * 请求权限EsayPermission
     */
    fun requestPermissions(
        code: Int,
        tip: String?,
        vararg permissions: String,
        permissionCallback: PermissionCallBackM?
    ) {
        // Each call overwrites this state, so only the latest request is tracked. The settings
        // recheck and the denial handling reuse its code, permissions and callback.
        mRequestCode = code
        mPermissions = permissions
        this.tip = tip
        this.permissionCallback = permissionCallback
        EasyPermission.with(this).addRequestCode(code).permissions(*permissions)
            .positveButtonText(R.string.permission_positive_btn)
            .nagativeButtonText(R.string.permission_negative_btn)
            .rationale(tip).request()
    }


    override fun showMessage(message: String?) {
        if (!StringUtils.isEmpty(message) && checkAvailable()) {
            activity?.runOnUiThread {
                ToastUtils.show(message)
            }
        }
    }

    /**
     * A View argument goes here, while a statically typed ViewGroup picks the overload below,
     * which also adds padding.
     */
    protected fun addStatusBarHeight(view: View?) {
        view?.run {
            layoutParams?.apply {
                // Only fixed heights grow; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are left alone.
                // For example, 56 px plus a 24 px status bar gives 80 px.
                if (this.height >= 0) this.height += StatusBarUtils.getStatusBarHeight()
                layoutParams = this
            }
        }
    }

    /**
     * 为任意view增加状态栏高度
     */
    protected fun addStatusBarHeight(group: ViewGroup?) {
        group?.apply {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight()
            val layoutParams = this.layoutParams.apply {
                // Along with the taller height, the larger top padding pushes the children below
                // the status bar, so a 56 px bar with 24 px added keeps 56 px for content.
                if (height >= 0) height += statusBarHeight
            }
            this.layoutParams = layoutParams
            setPadding(
                paddingLeft, paddingTop + statusBarHeight,
                paddingRight, paddingBottom
            )
        }
    }
}
