/*
 * Opens and shows a PDF document, restoring the file name, path and spName from saved state or
 * fragment arguments. The presenter loads the document through an ACTION_VIEW intent, and createUI
 * then wraps its MuPDFCore in a MuPdfDocView that is placed in docContainer. Public methods let
 * the host act on the page view currently on screen: marking up, copying, drawing, deleting
 * annotations and changing pages. They also handle search, screen orientation and moving the
 * document to a secondary display through PdfPresentation. Page, hit and touch events go to the
 * OnPdfListener, which should be set before initData runs so that createUI can hand it the core
 * and view through initOperaView. In the lifecycle, onResume starts MuPDF alerts and an alert
 * waiter, onStop stops them, and onDestroy releases the view bitmaps and the presenter.
 */
package com.github.zalratec.pdf.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.EditText
import com.github.zalratec.app.common.ApplicationParams
import com.github.zalratec.app.model.entity.BaseAnnotation
import com.github.zalratec.app.ui.view.BaseDocView
import com.github.zalratec.app.ui.view.IBaseDocView
import com.github.zalratec.pdf.interf.OnPdfListener
import com.github.zalratec.pdf.model.Hit
import com.github.zalratec.pdf.model.MuPDFAlert
import com.github.zalratec.pdf.model.MuPDFCore
import com.github.zalratec.pdf.model.PdfBean
import com.github.zalratec.pdf.model.SearchTaskResult
import com.github.zalratec.pdf.presenter.PdfMainPresenter
import com.github.zalratec.pdf.presenter.PdfMainView
import com.github.zalratec.pdf.ui.adapter.MuPDFPageAdapter
import com.github.zalratec.pdf.ui.presentation.PdfPresentation
import com.github.zalratec.pdf.ui.view.MuPdfDocView
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobi.widget.view.popup.impl.InputConfirmPopupView
import com.obdenix.mobile.baseui.R
import com.obdenix.mobile.baseui.mvp.BaseFragment
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.utils.Util
import com.obdenix.mobile.mupdf.R as MupdfR
import com.obdenix.toolkit.util.StringUtils
import databinding.PdfFragmentBinding

/**
 * PDF 文档阅读：搜索、高亮、下划线、删除线、复制、涂抹
 */
class PdfFragment : BaseFragment<PdfMainPresenter, PdfFragmentBinding, PdfBean>(),
    PdfMainView {

    /**
     * These three values come from saved state first, then from arguments; onSaveInstanceState
     * writes them back under the same keys.
     */
    private var mFileName: String? = null
    private var mFilePath: String? = null
    private var mSpName: String? = null

    //文档控件
    private var mDocView: MuPdfDocView? = null

    //文档事件监听接口
    private var mListener: OnPdfListener? = null

    //副屏
    private var mPresentation: PdfPresentation? = null

    /**
     * Error results are ignored here; the fragment shows nothing for them.
     */
    override fun handleErrorResult(bean: PdfBean?) {

    }

    /**
     * Saved state is read before arguments, and an argument only fills a field that is still
     * empty, so a restored value takes priority over the original argument.
     */
    override fun initData(savedInstanceState: Bundle?, arguments: Bundle?) {
        if (savedInstanceState != null) {
            mFileName = savedInstanceState.getString("fileName")
            mFilePath = savedInstanceState.getString("filePath")
            mSpName = savedInstanceState.getString("spName")
        }
        if (arguments != null) {
            if (StringUtils.isEmpty(mFileName)) {
                mFileName = arguments.getString("fileName")
            }
            if (StringUtils.isEmpty(mFilePath)) {
                mFilePath = arguments.getString("filePath")
            }
            if (StringUtils.isEmpty(mSpName)) {
                mSpName = arguments.getString("spName")
            }
        }
        // Nothing is opened when the path is empty. The path becomes the intent data URI and the
        // name becomes an extra. createUI builds the view only if getDocManager already returns a
        // MuPDFCore; otherwise the password dialog calls createUI again after a successful
        // authentication.
        if (!StringUtils.isEmpty(mFilePath)) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(mFilePath)
            intent.putExtra("fileName", mFileName)
            mPresenter?.openDocument(intent, mSpName)
            createUI()
        }
    }

    override fun initLayoutInflater(): Int {
        return MupdfR.layout.pdf_fragment
    }

    override fun getViewBinding(parent: ViewGroup?): PdfFragmentBinding {
        return PdfFragmentBinding.inflate(layoutInflater, parent, false)
    }

    override fun initPresenter(): PdfMainPresenter {
        return PdfMainPresenter(activity, this)
    }

    override fun initView(view: View) {

    }

    /**
     * The presenter calls this through PdfMainView. The password dialog is skipped when
     * checkAvailable fails.
     */
    override fun requestPassword() {
        if (!checkAvailable()) {
            return
        }
        showPwdInputDialog()
    }

    /**
     * The pressed array holds one slot per dialog button: index 0 is positive, 1 is negative and 2
     * is neutral. The when block below fills these slots as it adds each button, so a click can be
     * mapped back to a MuPDF answer.
     */
    override fun showMuPdfAlertDialog(
        shouldReply: Boolean,
        alert: MuPDFAlert?,
        pressed: Array<MuPDFAlert.ButtonPressed>
    ) {
        if (!checkAvailable()) {
            return
        }
        if (alert != null) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                .setTitle(ExStringUtils.getString(alert.title))
                .setMessage(ExStringUtils.getString(alert.message))
            // The listener reads pressed when a button is clicked, not when the listener is
            // created, so it sees the values the when block fills in afterwards.
            val listener =
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    if (shouldReply) {
                        // Example for YesNoCancel: BUTTON_NEGATIVE reads pressed[1], which is No.
                        // Any other value of which, such as BUTTON_POSITIVE, falls through to
                        // pressed[0].
                        alert.buttonPressed = when (which) {
                            DialogInterface.BUTTON_NEUTRAL ->
                                pressed[2]
                            DialogInterface.BUTTON_NEGATIVE ->
                                pressed[1]
                            else ->
                                pressed[0]
                        }
                        // The reply goes to the core only when it is a MuPDFCore. After that a new
                        // alert waiter is created so that later alerts are received.
                        val core = mPresenter?.getDocManager()
                        (core as? MuPDFCore)?.replyToAlert(alert)
                        mPresenter?.createAlertWaiter()
                    }
                }
            // Any other group type adds no buttons, so the dialog can only be closed by cancelling
            // it.
            when (alert.buttonGroupType) {
                MuPDFAlert.ButtonGroupType.OkCancel -> {
                    builder.setNegativeButton(getString(R.string.cancel), listener)
                    pressed[1] = MuPDFAlert.ButtonPressed.Cancel
                    builder.setPositiveButton(getString(R.string.confirm), listener)
                    pressed[0] = MuPDFAlert.ButtonPressed.Ok

                }

                MuPDFAlert.ButtonGroupType.Ok -> {
                    builder.setPositiveButton(getString(R.string.confirm), listener)
                    pressed[0] = MuPDFAlert.ButtonPressed.Ok
                }

                MuPDFAlert.ButtonGroupType.YesNoCancel -> {
                    builder.setNeutralButton(getString(R.string.cancel), listener)
                    pressed[2] = MuPDFAlert.ButtonPressed.Cancel
                    builder.setPositiveButton(getString(MupdfR.string.btn_yes), listener)
                    pressed[0] = MuPDFAlert.ButtonPressed.Yes
                    builder.setNegativeButton(getString(MupdfR.string.btn_no), listener)
                    pressed[1] = MuPDFAlert.ButtonPressed.No
                }

                MuPDFAlert.ButtonGroupType.YesNo -> {
                    builder.setPositiveButton(getString(MupdfR.string.btn_yes), listener)
                    pressed[0] = MuPDFAlert.ButtonPressed.Yes
                    builder.setNegativeButton(
                        getString(MupdfR.string.btn_no),
                        listener
                    )
                    pressed[1] = MuPDFAlert.ButtonPressed.No
                }
                else -> {}
            }

            // Closing the dialog with back or an outside tap replies with None, so the core still
            // gets an answer.
            builder.setOnCancelListener { dialog: DialogInterface? ->
                if (shouldReply) {
                    alert.buttonPressed = MuPDFAlert.ButtonPressed.None
                    val core = mPresenter?.getDocManager()
                    (core as? MuPDFCore)?.replyToAlert(alert)
                    mPresenter?.createAlertWaiter()
                }
            }
            builder.show()
        }
    }

    /**
     * 设置全局监听
     * */
    fun setOnPdfListener(listener: OnPdfListener?) {
        mListener = listener
    }

    override fun getDocView(): BaseDocView? {
        return mDocView
    }

    /**
     * 返回按键动作放在fragment内部处理
     * */
    fun onBackPressed(): Boolean {
        // Returns true when the back press was handled because the core has unsaved changes; the
        // host then must not close the screen itself.
        val core = mPresenter?.getDocManager()
        if (core is MuPDFCore && core.hasChanges()) {
            // The first lambda saves the document and then finishes the activity; the second
            // finishes without saving. Each checks checkAvailable before finishing.
            val dialogView = XPopup.Builder(mContext)
                .asConfirm(
                    getString(R.string.prompt),
                    getString(MupdfR.string.document_has_changes_save_them_),
                    getString(MupdfR.string.not_save),
                    getString(MupdfR.string.save),
                    {
                        core.save()
                        if (checkAvailable()) {
                            activity?.finish()
                        }
                    },
                    {
                        if (checkAvailable()) {
                            activity?.finish()
                        }
                    }, false
                )
            if (dialogView != null) {
                val util = Util.instance
                util.setTextGravity(dialogView.titleTextView)
                util.setTextGravity(dialogView.contentTextView)
                dialogView.show()
            }
            return true
        }
        // False means there are no pending changes, or the core is not a MuPDFCore, so the host
        // handles back normally.
        return false
    }

    /**
     * Clears any text selection, selected annotation and unfinished drawing on the page on screen
     * before going back to Viewing mode.
     */
    fun changeToViewMode() {
        if (mDocView != null) {
            val view: View? = mDocView?.displayedView
            if (view != null) {
                if (view is IBaseDocView) {
                    (view as IBaseDocView).deselectText()
                    (view as IBaseDocView).deselectAnnotation()
                    (view as IBaseDocView).cancelDraw()
                }
            }
            mDocView?.mode = BaseDocView.Mode.Viewing
        }
    }

    /**
     * Deletes the selected annotation on the page on screen. Mode is reset to Viewing even when no
     * page view can act.
     */
    fun deleteSelectedAnnotation() {
        if (mDocView != null) {
            val view: View? = mDocView?.displayedView
            if (view != null) {
                if (view is IBaseDocView) {
                    (view as IBaseDocView).deleteSelectedAnnotation()
                }
            }
            mDocView?.mode = BaseDocView.Mode.Viewing
        }
    }

    /**
     * Returns the result of saveDraw, or false when there is no doc view or the page on screen is
     * not an IBaseDocView. Mode returns to Viewing in either case.
     */
    fun getDrawResult(): Boolean {
        var result = false
        if (mDocView != null) {
            val view: View? = mDocView?.displayedView
            if (view != null) {
                if (view is IBaseDocView) {
                    result = (view as IBaseDocView).saveDraw()
                }
            }
            mDocView?.mode = BaseDocView.Mode.Viewing
        }
        return result
    }

    /**
     * Copies the current selection. Returns false under the same conditions as getDrawResult and
     * always leaves Viewing mode set afterwards.
     */
    fun getCopyResult(): Boolean {
        var result = false
        if (mDocView != null) {
            val view: View? = mDocView?.displayedView
            if (view != null) {
                if (view is IBaseDocView) {
                    result = (view as IBaseDocView).copySelection()
                }
            }
            mDocView?.mode = BaseDocView.Mode.Viewing
        }
        return result
    }

    /**
     * This method and the underline and strike-out methods below differ only in the annotation
     * type passed to markupSelection.
     */
    fun getHighlightResult(): Boolean {
        var result = false
        if (mDocView != null) {
            val view: View? = mDocView?.displayedView
            if (view != null) {
                if (view is IBaseDocView) {
                    result = (view as IBaseDocView).markupSelection(BaseAnnotation.Type.Highlight)
                }
            }
            mDocView?.mode = BaseDocView.Mode.Viewing
        }
        return result
    }

    fun getUnderlineResult(): Boolean {
        var result = false
        if (mDocView != null) {
            val view: View? = mDocView?.displayedView
            if (view != null) {
                if (view is IBaseDocView) {
                    result = (view as IBaseDocView).markupSelection(BaseAnnotation.Type.Underline)
                }
            }
            mDocView?.mode = BaseDocView.Mode.Viewing
        }
        return result
    }

    fun getStrikeOutResult(): Boolean {
        var result = false
        if (mDocView != null) {
            val view: View? = mDocView?.displayedView
            if (view != null) {
                if (view is IBaseDocView) {
                    result = (view as IBaseDocView).markupSelection(BaseAnnotation.Type.StrikeOut)
                }
            }
            mDocView?.mode = BaseDocView.Mode.Viewing
        }
        return result
    }

    /**
     * Does nothing when no doc view has been created yet.
     */
    fun setDrawingMode() {
        if (mDocView != null) {
            mDocView?.mode = BaseDocView.Mode.Drawing
        }
    }

    fun setSelectingMode() {
        if (mDocView != null) {
            mDocView?.mode = BaseDocView.Mode.Selecting
        }
    }

    /**
     * Delegated to the presenter. configurationChanged also uses it to turn horizontal scrolling
     * off in landscape.
     */
    fun switchReadMode(horizontalScroll: Boolean) {
        mPresenter?.switchReadMode(horizontalScroll)
    }

    /**
     * The choice of screen is stored in ApplicationParams before any view work, even if no
     * presentation exists.
     */
    fun switchScreen(isMainScreen: Boolean) {
        if (!checkAvailable()) {
            return
        }
        ApplicationParams.instance.setShowInMainScreen(isMainScreen)
        if (isMainScreen) {
            /**
             * 需要退出副屏显示，切换到主屏显示
             * */
            if (mPresentation != null && mPresentation!!.isShowing) {
                if (mPresentation!!.rootView != null) {
                    mPresentation!!.rootView?.removeAllViews()
                }
                mPresentation!!.dismiss()
                if (mDocView != null) {
                    mDocView?.refresh()
                }
                if (mListener != null) {
                    mListener?.displayInMainScreen(true)
                }
            }
            mPresentation = null
        } else {
            /**
             * 需要进入副屏显示
             * */
            if (mPresentation == null) {
                // The presentation is created lazily and reused while it exists.
                mPresentation = mPresenter?.initPresentation()
            }
            if (mDocView != null) {
                mDocView?.refresh()
            }
            if (mListener != null) {
                mListener?.displayInMainScreen(false)
            }
            if (mPresentation != null) {
                val rootView = mPresentation!!.rootView
                if (rootView != null) {
                    rootView.removeAllViews()
                    // The move is posted to rootView's queue, so it runs after the current call
                    // returns.
                    rootView.post {
                        val mViewBinding: PdfFragmentBinding? = mBinding
                        if (mViewBinding != null) {
                            if (mViewBinding.docContainer != null) {
                                (mViewBinding.docContainer.parent as? ViewGroup)?.removeView(mViewBinding.docContainer)
                                rootView.addView(mViewBinding.docContainer)
                                if (mListener != null) {
                                    mListener?.setPresentationView(rootView)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null config is ignored. Both orientations refresh the doc view.
     */
    fun configurationChanged(config: Configuration?) {
        if (config == null) return
        when (config.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                //竖屏显示
                if (mDocView != null) {
                    mDocView?.refresh()
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                //横屏显示
                if (mDocView != null) {
                    mDocView?.refresh()
                }
                // In landscape, horizontal-scroll reading is switched off if it was on.
                if (ApplicationParams.instance.readHorizontalScroll()) {
                    //横屏时关闭横向滚动阅读
                    mPresenter?.switchReadMode(false)
                }
            }
            else -> {}
        }
    }

    /**
     * Moves one page back. Bounds are left to the displayedViewIndex setter; with no view the
     * index starts from 0.
     */
    fun docPagePre() {
        if (mDocView != null) {
            mDocView?.displayedViewIndex =
                (mDocView?.displayedViewIndex ?: 0) - 1
        }
    }

    fun docPageNext() {
        if (mDocView != null) {
            mDocView?.displayedViewIndex =
                (mDocView?.displayedViewIndex ?: 0) + 1
        }
    }

    /**
     * 获取当前页数，从1开始
     */
    fun getCurrentPageNum(): Int {
        // The value is 1-based, so index 0 gives 1. With no doc view it still returns 1.
        return if (mDocView != null) {
            (mDocView?.displayedViewIndex ?: 0) + 1
        } else
            (0 + 1)
    }

    /**
     * 获取当前总页数
     */
    fun getTotalPage(): Int {
        // Read from ApplicationParams rather than from the core, so it shows whatever value was
        // last stored there.
        return ApplicationParams.instance.documentPageCount
    }

    /**
     * Turns a slider position into a page index, rounded to the nearest page. With scale 10, seek
     * 24 gives (24+5)/10 = 2 and seek 25 gives 3. A null seek or a scale of 0 does nothing, which
     * also avoids dividing by zero.
     */
    fun seek(seek: Int?) {
        if (seek != null) {
            val positionInMajorScale = seek
            val scale = mPresenter?.getPageSliderRes() ?: 0
            if (scale != 0) {
                if (mDocView != null) {
                    mDocView?.displayedViewIndex =
                        (positionInMajorScale + scale / 2) / scale
                }
            }
        }
    }

    /**
     * 搜索
     */
    fun searchModeOff() {
        // After the presenter leaves search mode, resetupChildren rebuilds the page views so that
        // search hits are no longer drawn.
        mPresenter?.searchModeOff()
        if (mDocView != null) {
            mDocView?.resetupChildren()
        }
    }

    /**
     * The second argument is the search direction: -1 searches backward and searchNext uses 1 to
     * search forward.
     */
    fun searchPre(edit: EditText?) {
        mPresenter?.search(edit, -1)
    }

    fun searchNext(edit: EditText?) {
        mPresenter?.search(edit, 1)
    }

    /**
     * Search mode is turned off only when a previous result exists and its text differs from the
     * new text. Typing the same text again keeps the current hits.
     */
    fun searchTextChange(searchText: String) {
        if (SearchTaskResult.get() != null
            && !SearchTaskResult.get().txt.equals(searchText)
        ) {
            searchModeOff()
        }
    }

    /**
     * pwdInputDialog is declared before it is assigned so that both lambdas can refer to it and
     * dismiss it.
     */
    private fun showPwdInputDialog() {
        if (!checkAvailable()) {
            return
        }
        var pwdInputDialog: InputConfirmPopupView? = null
        pwdInputDialog = XPopup.Builder(mContext)
            .dismissOnTouchOutside(false)
            .autoOpenSoftInput(true)
            .isDestroyOnDismiss(true)
            .autoFocusEditText(true)
            .asInputConfirm(
                getString(MupdfR.string.title_pdf_input_pwd),
                "",
                "",
                getString(MupdfR.string.hint_pdf_input_pwd),
                { text ->
                    run {
                        // Empty input shows a hint and leaves the dialog open.
                        if (StringUtils.isEmpty(text)) {
                            showErrorHintDialog(getString(MupdfR.string.hint_pdf_input_pwd))
                            return@asInputConfirm
                        }
                        val docManager = mPresenter?.getDocManager()
                        // A wrong password, or a core that is not a MuPDFCore, returns silently
                        // and leaves the dialog open for another try.
                        if (docManager !is MuPDFCore || !docManager.authenticatePassword(text)) {
                            return@asInputConfirm
                        }
                        createUI()
                        if (checkAvailable()) {
                            pwdInputDialog?.dismiss()
                        }
                    }
                }, {
                    // Cancelling the password prompt also finishes the activity, because the
                    // document cannot be shown without it.
                    if (checkAvailable()) {
                        pwdInputDialog?.dismiss()
                        activity?.finish()
                    }
                }, MupdfR.layout.pwd_input_dialog
            )
        if (checkAvailable()) {
            pwdInputDialog?.show()
        }
    }

    /**
     * 创建pdf文档容器
     */
    private fun createUI() {
        // Returns early when there is no presenter, and builds nothing unless the document manager
        // is a MuPDFCore.
        val presenter: PdfMainPresenter = mPresenter ?: return
        val core = presenter.getDocManager()
        if (core != null && core is MuPDFCore) {
            mDocView = object : MuPdfDocView(activity) {
                override fun onMoveToChild(i: Int) {
                    if (mListener != null) {
                        // Gives the listener a slider range and position using the same scale that
                        // seek divides by. For example, 5 pages at scale 10 moving to page index 2
                        // gives a maximum of 40 and a position of 20.
                        mListener?.setDocPageCount(
                            (ApplicationParams.instance.documentPageCount - 1) * presenter.getPageSliderRes(),
                            presenter.getPageSliderRes() * i
                        )
                    }
                    super.onMoveToChild(i)
                }

                override fun onHit(hit: Hit?) {
                    if (mListener != null) {
                        mListener?.onHit(hit, mDocView)
                    }
                }

                override fun onDocMotion() {
                    if (mListener != null) {
                        mListener?.onDocMotion()
                    }
                }

                override fun onTapMainDocArea() {
                    if (mListener != null) {
                        mListener?.onTapMainDocArea()
                    }
                }
            }
            // The adapter renders pages from the core. onDestroy later calls releaseBitmaps on it.
            mDocView?.setAdapter(MuPDFPageAdapter(activity, core))
            if (mListener != null) {
                // Called only if a listener is already set, so a listener set after this point
                // never receives the core and view.
                mListener?.initOperaView(
                    core,
                    mDocView,
                    presenter.getPageSliderRes()
                )
            }
            if (mDocView != null) {
                mBinding?.docContainer?.addView(mDocView)
            }
        }
    }


    /**
     * The doc view is torn down and its adapter bitmaps are released before the references are
     * dropped and the presenter is released. super.onDestroy runs last.
     */
    override fun onDestroy() {
        if (mDocView != null) {
            mDocView?.onDestory()
            val adapter: Adapter? = mDocView?.adapter
            if (adapter != null && adapter is MuPDFPageAdapter) {
                adapter.releaseBitmaps()
            }
        }
        mDocView = null
        mPresentation = null
        mPresenter?.release()
        mListener = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // spName is passed so that the presenter can store reading state under that name.
        mPresenter?.onPause(mSpName)
    }

    override fun onResume() {
        super.onResume()
        val core = mPresenter?.getDocManager()
        val isDoc: Boolean = core is MuPDFCore
        // Alerts and the alert waiter are started only for a MuPDFCore; onStop undoes both.
        if (isDoc) {
            (core as MuPDFCore).startAlerts()
            mPresenter?.createAlertWaiter()
        }
        mPresenter?.onResume()

        if (mDocView != null && isDoc) {
            // The page index stored in ApplicationParams is restored. A synthetic ACTION_DOWN is
            // then sent at (height/2, height/2); both coordinates use the height, and a missing
            // height falls back to 2, which gives 1.
            mDocView?.displayedViewIndex = ApplicationParams.instance.currentDisplayIndex
            mDocView?.onTouchEvent(MotionEvent.obtain(
                0,
                0,
                MotionEvent.ACTION_DOWN,
                ((mDocView?.height ?: 2) / 2).toFloat(),
                ((mDocView?.height ?: 2) / 2).toFloat(),
                0
            ))
        }
    }

    override fun onStop() {
        // The waiter is destroyed before the core stops its alerts, and both happen before
        // super.onStop.
        mPresenter?.destroyAlertWaiter()
        val core = mPresenter?.getDocManager()
        if (core is MuPDFCore) core.stopAlerts()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("fileName", mFileName)
        outState.putString("filePath", mFilePath)
        outState.putString("spName", mSpName)
    }

    companion object {
        /**
         * Builds the fragment with its values in arguments, using the keys that initData and
         * onSaveInstanceState use. Each value first passes through ExStringUtils.getString.
         */
        fun instance(fileName: String?, filePath: String?, spName: String?): PdfFragment {
            val bundle = Bundle().also {
                it.putString("fileName", ExStringUtils.getString(fileName))
                it.putString("filePath", ExStringUtils.getString(filePath))
                it.putString("spName", ExStringUtils.getString(spName))
            }
            return PdfFragment().also {
                it.arguments = bundle
            }
        }
    }
}
