/*
 * An abstract Activity base that builds each screen in onCreate in a fixed order: swipe-back
 * helper, screenshot flag, content view from a ViewBinding or a layout id (optionally wrapped with
 * a watermark), then presenter, intent handling, launcher registration, toolbar, view and data
 * hooks, and finally status bar styling and back handling. Subclasses steer this through
 * overridable boolean and value hooks. The loading, message and error-dialog helpers post their
 * work to the UI thread and do nothing once checkAvailable fails. Permission requests store their
 * request code and permissions so a later result from the settings page can be routed to the
 * granted or denied callback.
 */
package com.obdenix.mobile.baseui.mvp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import callback.CancelCallback
import callback.ConfirmCallback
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
import com.obdenix.mobile.baseui.widget.StatusBarHelper
import com.obdenix.mobile.baseui.widget.WaterMarkUtils
import com.obdenix.mobile.baseui.widget.swipeback.SwipeBackActivityHelper
import com.obdenix.mobile.baseui.widget.swipeback.SwipeBackActivityProvider
import com.obdenix.mobile.baseui.widget.swipeback.SwipeBackLayout
import com.obdenix.mobile.baseui.widget.swipeback.Utils
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.StatusBarUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ToastUtils

/**
 * 带MVP功能的Activity基类
 */
abstract class BaseActivity<P : BasePresenter<*>, V : ViewBinding, M> : AppCompatActivity(),
    IView<M>, SwipeBackActivityProvider, EasyPermission.PermissionCallback {
    /**
     * State from the last requestPermissions call; the settings-page launcher result reads
     * mPermissions and mRequestCode back to re-check the request and report it under the same
     * code.
     */
    private var mRequestCode: Int = 0
    private var mPermissions: Array<String>? = null
    private var tip: String? = null

    /**
     * loading窗口
     */
    protected var mLoadingView: LoadingPopupView? = null

    /**
     * 权限回调
     */
    private var permissionCallback: PermissionCallBackM? = null

    /**
     * ViewBinding
     */
    protected var mBinding: V? = null

    /**
     * Context
     */
    protected var mContext: Context? = null

    /**
     * Either the binding root or the inflated layout; it is what setContentView receives, directly
     * or inside the watermark wrapper.
     */
    private var mainView: View? = null

    /**
     * Presenter
     */
    protected var mPresenter: P? = null

    /**
     * SwipeBackHelper
     */
    private var mHelper: SwipeBackActivityHelper? = null

    /**
     * Registered only when needRequestPermission returns true, so with the default false the
     * settings action in onEasyPermissionDenied finds it null and launches nothing.
     */
    protected var mLauncherSettingPage: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // mHelper stays null when canSwipe is false, which is why onPostCreate, findViewById and
        // the swipe methods all go through canSwipe or a null-safe call.
        if (canSwipe()) {
            mHelper = SwipeBackActivityHelper(this, true)
            mHelper?.onActivityCreate()
        }

        // Inverted flag: the default screenShoot true clears FLAG_SECURE, and an override
        // returning false sets it.
        setWindowSecure(!screenShoot())

        mBinding = getViewBinding()
        // The binding root wins; initLayoutInflater is only used when getViewBinding returns null,
        // yet it must still be implemented because it is abstract.
        mainView = mBinding?.root ?: LayoutInflater.from(this).inflate(initLayoutInflater(), null)
        if (showWaterMark()) {
            setContentView(WaterMarkUtils().setWaterMark(mainView!!, this, getMarkMessage()))
        } else {
            // 设置内容视图
            setContentView(mainView!!)
        }
        // Assigned only after the content view is set; checkAvailable needs it, so progress,
        // message and dialog helpers do nothing before this line.
        mContext = this
        // The presenter exists before handleIntent, initView and initData run, so those hooks can
        // use it.
        mPresenter = initPresenter()
        handleIntent(intent, savedInstanceState)
        registerLauncher()
        initToolbar()
        initView()
        initData()

        // When fitSystemWindows is false the color passed is 0 and content extends under the
        // status bar; addStatusBarHeight is the matching way to push views back down.
        if (useStatusBarHelper()) {
            StatusBarHelper.setStatusBarLightMode(
                this,  if (fitSystemWindows()) {
                    getStatusBarColor()
                } else {
                    0
                }, fitSystemWindows(),  statusBarDarkMode()
            )
        }

        // 返回键分发
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // The callback is always enabled, so every back press goes through
            // backToPreviousActivity instead of the default handling.
            override fun handleOnBackPressed() {
                backToPreviousActivity()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown releases the popup, launcher and presenter, then nulls every held reference;
        // the null mContext also makes checkAvailable false for any late callback.
        window?.let { KeyboardUtils.fixSoftInputLeaks(it) }
        mLoadingView?.dismiss()
        mLoadingView = null
        mLauncherSettingPage?.unregister()
        mLauncherSettingPage = null
        mPresenter?.destroy()
        mPresenter = null
        mBinding = null
        mainView = null
        mHelper = null
        permissionCallback = null
        mContext = null
    }

    open fun refresh() {

    }

    protected open fun registerLauncher() {
        if (needRequestPermission()) {
            registerSettingLauncher()
        }
    }

    private fun registerSettingLauncher() {
        // 16061 为打开设置页的请求码
        mLauncherSettingPage =
            registerForActivityResult(OpenPageContract(16061)) {
                // Acts only after a permission request has stored mPermissions and only for result
                // code 16061; the permissions are re-checked because the user may have changed
                // them in settings.
                val permissions = mPermissions
                if (permissions != null && it?.requestCode == 16061) {
                    if (EasyPermission.hasPermissions(mContext, *permissions)) {
                        this@BaseActivity.onEasyPermissionGranted(mRequestCode, *permissions)
                    } else {
                        this@BaseActivity.onEasyPermissionDenied(mRequestCode, *permissions)
                    }
                }
            }
    }

    open fun getMarkMessage(): String {
        return ""
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (canSwipe()) {
            mHelper?.onPostCreate()
        }
    }

    /**
     * 界面状态栏颜色
     */
    open fun getStatusBarColor(): Int {
        return resources.getColor(android.R.color.white, null)
    }

    open fun useStatusBarHelper(): Boolean {
        return true
    }

    /**
     * 设置状态栏字体图标是否为深色
     */
    open fun statusBarDarkMode(): Boolean {
        return false
    }

    /**
     * 是否可以滑动返回
     */
    open fun canSwipe(): Boolean {
        return true
    }

    /**
     * Falls back to the swipe helper's lookup when the activity's own search returns null; with
     * swiping disabled the fallback yields null.
     */
    override fun <T : View?> findViewById(id: Int): T? {
        val v = super.findViewById<T>(id)
        if (v != null) return v
        return mHelper?.findViewById(id) as T?
    }

    /**
     * 获取ViewBinding
     */
    protected open fun getViewBinding(): V? {
        return null
    }

    abstract fun initLayoutInflater(): Int
    abstract fun initPresenter(): P?
    protected open fun initToolbar() {}
    abstract fun initView()

    /**
     * 在Activity.onCreate中通过[handleIntent]获取Intent中所带的数据
     */
    protected open fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        // 处理Intent
    }

    abstract fun initData()

    override fun showProgress(message: String?) {
        if (!checkAvailable()) {
            return
        }

        runOnUiThread {
            // The popup is built once and reused; later calls only replace the title. A null or
            // empty message falls back to the default loading text, both here and in setTitle.
            if (mLoadingView == null) {
                mLoadingView = XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .hasShadowBg(true)
                    .isDestroyOnDismiss(true)
                    .asLoading(if (StringUtils.isEmpty(message)) "加载中" else message)
            }
            mLoadingView?.run {
                // Checked again because the activity may finish between posting this block and
                // running it.
                if (checkAvailable()) {
                    setTitle(if (StringUtils.isEmpty(message)) "加载中" else message!!)
                    show()
                }
            }
        }
    }

    override fun hideProgress() {
        if (checkAvailable()) {
            runOnUiThread {
                mLoadingView?.dismiss()
            }
        }
    }

    protected open fun requestError() {}

    protected fun showErrorHintDialog(content: String?): ConfirmPopupView? {
        // Uses the prompt string as title, passes no callbacks and keeps the dialog cancelable.
        return this.showErrorDialog(getString(R.string.prompt), content, null, null, true)
    }

    override fun showErrorDialog(title: String?, content: String?,confirm: ConfirmCallback?, cancel: CancelCallback?, isCancelable: Boolean): ConfirmPopupView? {
        // Hiding the loading popup first keeps it from staying on screen alongside the dialog.
        hideProgress()
        if (!StringUtils.isEmpty(content) && checkAvailable()) {
            var confirmPopupView: ConfirmPopupView? = null
            // runOnUiThread runs the block at once on the UI thread, so the built dialog is
            // returned; from a background thread the block is only queued and the method returns
            // null.
            runOnUiThread {
                confirmPopupView = XPopup.Builder(mContext)
                    .asConfirm(
                        ExStringUtils.getString(title, getString(R.string.prompt)),
                        content,
                        getString(R.string.cancel),
                        getString(R.string.confirm),
                        confirm,
                        cancel,
                        isCancelable
                    )?.apply {
                        Util.getInstance().setTextGravity(titleTextView)
                        Util.getInstance().setTextGravity(contentTextView)
                        if(checkAvailable()){
                            show()
                        }
                    }
            }
            // Also null when the builder returned null; an empty content or an unavailable
            // activity returns null below without building anything.
            return confirmPopupView
        }
        return null
    }

    protected open fun backToPreviousActivity() {
        this.hideSoftInput()
        finish()
    }

    /**
     * 设置屏幕防窥视
     */
    protected fun setWindowSecure(isSecure: Boolean){
        window?.run {
            attributes?.run {
                // Reads the current flags so the window is only changed when the requested state
                // differs.
                val isSecured = (flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
                if(isSecure){
                    if(isSecured){
                        return
                    }
                    addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else{
                    if(!isSecured){
                        return
                    }
                    clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }

    open fun screenShoot(): Boolean {
        return true
    }

    override fun showMessage(message: String?) {
        if (!StringUtils.isEmpty(message) && checkAvailable()) {
            runOnUiThread{
                ToastUtils.showShort(message)
            }
        }
    }

    /**
     * False after finish() has been called or after onDestroy has cleared mContext.
     */
    protected fun checkAvailable(): Boolean {
        return !isFinishing && mContext != null
    }

    open fun fitSystemWindows(): Boolean {
        return true
    }

    /**
     * 是否显示用户水印
     */
    open fun showWaterMark(): Boolean {
        return false
    }

    protected fun addStatusBarHeight(view: View?) {
        // Only fixed heights (height >= 0) grow; MATCH_PARENT and WRAP_CONTENT are negative and
        // stay. Example: height 48 with a status bar of 24 becomes 72. Nothing changes when
        // fitSystemWindows is true.
        if (view != null && !fitSystemWindows()) {
            val layoutParams = view.layoutParams
            if (layoutParams != null) {
                if (layoutParams.height >= 0) layoutParams.height += StatusBarUtils.getStatusBarHeight()
                view.layoutParams = layoutParams
            }
        }
    }

    /**
     * Unlike the View overload, this also adds the status bar height to the top padding so
     * children stay below the bar; with fitSystemWindows true the added amount is 0 and sizes stay
     * the same.
     */
    protected fun addStatusBarHeight(viewGroup: ViewGroup?) {
        if (viewGroup != null) {
            val statusBarHeight = if (this.fitSystemWindows()) 0 else StatusBarUtils.getStatusBarHeight()
            val layoutParams = viewGroup.layoutParams
            if (layoutParams.height >= 0) layoutParams.height += statusBarHeight
            viewGroup.layoutParams = layoutParams
            viewGroup.setPadding(
                viewGroup.paddingLeft,
                viewGroup.paddingTop + statusBarHeight,
                viewGroup.paddingRight,
                viewGroup.paddingBottom
            )
        }
    }

    open fun needRequestPermission(): Boolean {
        return false
    }

    fun requestPermissions(
        requestCode: Int,
        tip: String?,
        permissions: Array<String>,
        callBack: PermissionCallBackM?
    ) {
        // Stored before the request is sent so the callbacks and the settings-page result can be
        // matched to this request.
        mRequestCode = requestCode
        mPermissions = permissions
        this.tip = tip
        permissionCallback = callBack
        EasyPermission.with(this).addRequestCode(requestCode)
            .permissions(*permissions)
            .positveButtonText(R.string.permission_positive_btn)
            .nagativeButtonText(R.string.permission_negative_btn)
            .rationale(tip)
            .request()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to EasyPermission with this activity as the callback target,
        // which links the request to onEasyPermissionGranted and onEasyPermissionDenied.
        EasyPermission.onRequestPermissionsResult(
            this, requestCode,
            permissions, grantResults
        )
    }

    override fun onEasyPermissionGranted(requestCode: Int, vararg perms: String) {
        permissionCallback?.onPermissionGrantedM(requestCode, *perms)
    }

    override fun onEasyPermissionDenied(requestCode: Int, vararg perms: String) {
        // The prompt's positive action opens the system settings through mLauncherSettingPage; the
        // final outcome then arrives through the launcher result in registerSettingLauncher.
        val showSettingPage = EasyPermission.checkDeniedPermissionsNeverAskAgain(
            this, "您已关闭" +
                    PermissionUtils.getRationale(*perms) + "，部分功能将不能正常使用，点击设置进入设置页面",
            R.string.permission_setting_btn,
            R.string.permission_negative_btn, {
                mLauncherSettingPage?.launch(
                    Util.getInstance().getSettingIntent(mContext)
                )
            }, null,
            *perms
        )
        // When the settings prompt is used, the denial is not reported now, so the callback
        // receives at most the later re-checked result.
        if (showSettingPage) {
            return
        }
        permissionCallback?.onPermissionDeniedM(requestCode, *perms)
    }

    /**
     * 隐藏软键盘
     */
    protected fun hideSoftInput() {
        // peekDecorView returns null until the decor view exists, in which case nothing happens.
        window?.peekDecorView()?.let {
            KeyboardUtils.hideSoftInput(it)
        }
    }

    /**
     * 显示软键盘
     */
    protected fun showSoftInput() {
        window?.peekDecorView()?.let {
            KeyboardUtils.showSoftInput(it)
        }
    }

    protected fun openRouter(url: String, bundle: Bundle? = null) {
        RouterUtil.getInstance().openRouter(url, bundle)
    }

    protected fun openRouterResult(
        url: String,
        bundle: Bundle? = null,
        launcher: ActivityResultLauncher<Intent>
    ) {
        RouterUtil.getInstance().openRouterResult(this, url, bundle, launcher)
    }

    /**
     * 设置滑动返回是否可用
     */
    override fun setSwipeBackEnable(enable: Boolean) {
        // Has no effect when canSwipe is false, because getSwipeBackLayout then returns null.
        if (canSwipe()) {
            swipeBackLayout?.setEnableGesture(enable)
        }
    }

    override fun getSwipeBackLayout(): SwipeBackLayout?  {
        return if (canSwipe()) mHelper?.swipeBackLayout else null
    }

    override fun scrollToFinishActivity() {
        // Guarded like the other swipe methods; with swiping disabled the activity is neither made
        // translucent nor scrolled away.
        if (canSwipe()) {
            Utils.convertActivityToTranslucent(this)
            swipeBackLayout?.scrollToFinishActivity()
        }
    }

    /**
     * 设置字体
     */
    protected fun setTypeface(textView: TextView?, fontPath: String?) {
        Util.getInstance().setTypeface(textView, fontPath)
    }
    protected fun setTypeface(textView: TextView?, fontPath: String?,defaultPath:String?) {
        Util.getInstance().setTypeface(textView, fontPath,defaultPath)
    }
    protected fun setTypeface(textView: TextView?, fontPath: String?,typeface: Int,defaultPath:String?) {
        Util.getInstance().setTypeface(textView, fontPath,typeface,defaultPath)
    }
}
