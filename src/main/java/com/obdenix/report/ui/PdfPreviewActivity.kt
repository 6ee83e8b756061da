/*
 * Shows a local PDF file, given by path, in a routed activity. A PdfFragment renders and searches
 * the file, while this activity runs the toolbars around it, the page seek bar, the search box,
 * the annotation tools, the orientation lock, the collection state and the open and share intents.
 * The fields topBarMode and acceptMode act as one state machine: the search menu, the more-dialog
 * actions and the ink button set them, onHit and the confirm button read them, and exitSearchMode
 * resets them to Viewing/OkDefault. barsVisible records whether the bars are shown; taps on the
 * page toggle it through showBars and hideBars, and document motion hides them. handleIntent must
 * fill url before initView runs, because initView finishes the activity when the path is empty or
 * the file is missing.
 */
package com.obdenix.report.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.FileProvider

import com.didi.drouter.annotation.Router
import com.github.zalratec.app.ui.view.IBaseDocView
import com.github.zalratec.pdf.interf.AcceptMode
import com.github.zalratec.pdf.interf.OnPdfListener
import com.github.zalratec.pdf.interf.TopBarMode
import com.github.zalratec.pdf.model.Hit
import com.github.zalratec.pdf.model.MuPDFCore
import com.github.zalratec.pdf.ui.fragment.PdfFragment
import com.github.zalratec.pdf.ui.view.MuPdfDocView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.R
import com.obdenix.report.model.ReportPdfBean
import com.obdenix.report.presenter.ReportAttachView
import com.obdenix.report.presenter.ReportCollectPresenter
import com.obdenix.toolkit.util.AppUtils
import com.obdenix.toolkit.util.FileUtils
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.util.FileCacheManager
import app.report.binding.PdfPreviewActivityBinding
import app.pdfdialog.PdfMoreDialog
import collection2.CollectionDialog
import bus.RxBus

import java.io.File

@Router(path = "/pdf_file_view", scheme = "sirm", host = "router")
class PdfPreviewActivity : BaseActivity<ReportCollectPresenter, PdfPreviewActivityBinding>(),
        OnPdfListener, ReportAttachView, CollectionDialog.OnCollectChangeListener,
        PdfMoreDialog.PdfMoreListener {
    /**
     * Created once in initView; every toolbar action goes through it with a safe call, so nothing
     * happens after an early finish leaves it null.
     */
    private var pdfFragment: PdfFragment? = null
    /**
     * An empty id hides the collection button in initView; a non-empty one is passed to the
     * presenter and the collection dialog.
     */
    private var reportId: String? = null
    private var title = ""
    private var url = ""
    /**
     * Id of the list the report is stored in. Set only by showAttachResult, and only when the
     * collected state flips, so cancelCollect can name the list later.
     */
    private var collectionId: String? = null
    private var collected = false
    /**
     * Follows the device angle and rewrites requestedOrientation, but only while enabled;
     * pdfLocked decides that.
     */
    private var orientationListener: OrientationEventListener? = null
    /**
     * Starts from the stored flip preference in initData, then tracks the real orientation in
     * onConfigurationChanged.
     */
    private var horizontalFlip = false
    /**
     * True means the orientation listener is disabled and the screen keeps its current
     * orientation; it is saved so the next launch starts the same way.
     */
    private var pdfLocked = false
    /**
     * Together with acceptMode this decides what a tap on the page does (onHit), whether hideBars
     * also hides the top bar, and which fragment result the confirm button asks for.
     */
    private var topBarMode = TopBarMode.Viewing
    private var acceptMode = AcceptMode.OkDefault
    /**
     * Starts true because both bars are laid out visible. showBars and showTopBar set it, and only
     * hideBars clears it.
     */
    private var barsVisible = true

    private val binding: PdfPreviewActivityBinding?
        get() = mBinding

    /**
     * The status bar, primary and night colours below all resolve to the same white resource, with
     * dark status bar icons, so light and night themes look the same here.
     */
    override fun statusBarDarkMode(): Boolean {
        return true
    }

    override fun getLightStatusBarColorRes(): Int {
        return com.obdenix.xnframework.app.R.color.white
    }

    override fun getNightStatusBarColorRes(): Int {
        return com.obdenix.xnframework.app.R.color.white
    }

    override fun getLightPrimaryColorRes(): Int {
        return com.obdenix.xnframework.app.R.color.white
    }

    override fun getNightPrimaryColorRes(): Int {
        return com.obdenix.xnframework.app.R.color.white
    }

    override fun getNightBackgroundColorRes(): Int {
        return com.obdenix.xnframework.app.R.color.windowBackgroundLight
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(com.obdenix.xnframework.app.R.color.white, null)
    }

    override fun navigationIcon(): Int? {
        return R.mipmap.icon_back_red
    }

    /**
     * A new list is built on every read and holds one entry, the search icon; a tap on it arrives
     * in onMenuStartClick.
     */
    override val menuList: ArrayList<MenuBean> get() {
        val menuList = ArrayList<MenuBean>()
        menuList.add(MenuBean(R.mipmap.icon_search_red))
        return menuList
    }

    /**
     * Enters Search mode: the search box is shown and focused and the keyboard is raised. showBars
     * raises the keyboard again later if the bars come back while still in Search mode.
     */
    override fun onMenuStartClick() {
        super.onMenuStartClick()
        topBarMode = TopBarMode.Search
        acceptMode = AcceptMode.OkDefault
        val binding = binding
        if (binding != null) {
            val searchEditText = binding.etSearch
            searchEditText.requestFocus()
            KeyboardUtils.showKeyboard(searchEditText)

            binding.searchContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Falls back to the generic file-preview title when the intent gave none.
     */
    override fun getTitleText(): String {
        return if (StringUtils.isEmpty(title)) getString(R.string.title_file_pre) else title
    }

    /**
     * Intent extras come first. The saved bundle only fills a field that is still empty, so a
     * fresh intent value always wins over a restored one. The keys match those written in
     * onSaveInstanceState.
     */
    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        intent?.let {
            reportId = ExStringUtils.getString(it.getStringExtra("id"))
            title = ExStringUtils.getString(it.getStringExtra("title"))
            url = ExStringUtils.getString(it.getStringExtra("url"))
        }
        savedInstanceState?.let {
            if (StringUtils.isEmpty(reportId)) {
                reportId = ExStringUtils.getString(it.getString("id"))
            }
            if (StringUtils.isEmpty(title)) {
                title = ExStringUtils.getString(it.getString("title"))
            }
            if (StringUtils.isEmpty(url)) {
                url = ExStringUtils.getString(it.getString("url"))
            }
        }
    }

    override fun getViewBinding(): PdfPreviewActivityBinding {
        return PdfPreviewActivityBinding.inflate(layoutInflater)
    }

    /**
     * The stored flip preference picks the starting orientation: horizontal flip locks landscape,
     * otherwise portrait. Later the listener may replace this request whenever it is enabled.
     */
    override fun initData() {
        horizontalFlip = ApplicationParams.getInstance().pdfFlipStyleHorizontal
        requestedOrientation = if (horizontalFlip) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Between the bands, for example at 45, no branch matches and the last requested
                // orientation stays. At 90 the request becomes reverse landscape, and at 270 it
                // becomes landscape.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return
                }
                // Near upright the orientation is released; otherwise only the three other main angles are followed
                if (orientation > 350 || orientation < 10) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    return
                }
                if (orientation in 81..99) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    return
                }
                if (orientation in 171..189) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    return
                }
                if (orientation in 261..279) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
        // The lock state is read back from the same store that onLockClick writes, and the lock
        // icon's selected state mirrors it.
        pdfLocked = ApplicationParams.getInstance().getPDFLock()
        if (pdfLocked) {
            orientationListener?.disable()
        } else {
            orientationListener?.enable()
        }
        val binding = binding
        binding?.ivLock?.isSelected = pdfLocked
    }

    override fun initLayoutInflater(): Int {
        return R.layout.pdf_preview_activity
    }

    /**
     * A tap on the page is handled by mode. In Annotation mode it only brings back the top bar. In
     * Viewing mode with bars shown, any selected annotation is deselected. With bars hidden, a tap
     * on an annotation enters Annotation/Delete mode and shows the delete bar.
     */
    override fun onHit(hit: Hit, pdfReader: MuPdfDocView?) {
        when (topBarMode) {
            TopBarMode.Annotation -> {
                showTopBar()
            }
            TopBarMode.Viewing -> {
                // The document's displayed view is cast to IBaseDocView and deselected only if the
                // cast succeeds.
                if (barsVisible) {
                    (pdfReader?.displayedView as? IBaseDocView)?.deselectAnnotation()
                } else {
                    if (hit === Hit.Annotation) {
                        topBarMode = TopBarMode.Annotation
                        acceptMode = AcceptMode.Delete
                        binding?.selectedContainer?.visibility = View.VISIBLE
                        // showTopBar also sets barsVisible to true, although the bottom bar stays
                        // hidden here.
                        showTopBar()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Any movement of the document hides the bars; hideBars does nothing if they are already
     * hidden.
     */
    override fun onDocMotion() {
        hideBars()
    }

    override fun onTapMainDocArea() {
        if (barsVisible) {
            hideBars()
        } else {
            showBars()
        }
    }

    override fun setPresentationView(secondaryView: ViewGroup) {

    }

    override fun displayInMainScreen(display: Boolean) {

    }

    /**
     * The seek bar only jumps pages when the finger is lifted, so dragging does not request a seek
     * on every step.
     */
    override fun initOperaView(core: MuPDFCore?, pdfReader: MuPdfDocView?, initPosition: Int) {
        binding?.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                pdfFragment?.seek(binding?.seekBar?.progress)
            }

        })
        core?.apply {
            val documentType = ExStringUtils.getString(fileFormat())
            // Annotation tools appear only when all four checks pass. A format string without
            // "PDF", an encrypted file or a document opened from a buffer hides both the pen and
            // the more button.
            val showAnnotation = documentType.contains("PDF") && isUnencryptedPDF()
                    && !wasOpenedFromBuffer() && isPdfFlow()
            binding?.apply {
                tvPen.visibility = if (showAnnotation) View.VISIBLE else View.GONE
                annotContainer.visibility = if (showAnnotation) View.VISIBLE else View.GONE
                if (showAnnotation) {
                    // The more button is wired only when annotation is allowed, and a 500 ms
                    // debounce stops double taps from opening two dialogs.
                    ViewUtils.setOnDebounceClick(annotContainer, 500L) { showMoreDialog() }
                }
            }
        }
    }

    /**
     * The seek bar uses the counts given here, but the page label reads its numbers from the
     * fragment, so the two can come from different sources.
     */
    override fun setDocPageCount(pagesCount: Int, currentPage: Int) {
        binding?.apply {
            seekBar.max = pagesCount
            seekBar.progress = currentPage
            pdfFragment?.let {
                tvPageNum.text = String.format(getString(R.string.format_page_num), it.getCurrentPageNum(), it.getTotalPage())
            }
        }
    }

    override fun initView() {
        // Without a readable file there is nothing to show, so the activity closes before the
        // fragment or any listener is set up.
        if (StringUtils.isEmpty(url) || !File(ExStringUtils.getString(url)).exists()) {
            finish()
            return
        }
        pdfFragment = PdfFragment.instance(title, url, packageName)
        pdfFragment?.let {
            it.setOnPdfListener(this)
            FragmentUtils.replaceFragment(supportFragmentManager, it, R.id.fragmentContainer)
        }
        val pdfBinding = binding
        pdfBinding?.let {
            val preSearchBtn = it.tvSearchPre
            val nextSearchBtn = it.tvSearchNext
            val cancelTextView = it.tvClean
            val penTextView = it.tvPen
            applyIconFont(it.tvSearch)
            applyIconFont(cancelTextView)
            applyIconFont(preSearchBtn)
            applyIconFont(nextSearchBtn)
            applyIconFont(penTextView)
            // Both search arrows start disabled; onTextChange enables them once the field holds
            // non-blank text.
            nextSearchBtn.isEnabled = false
            preSearchBtn.isEnabled = false
            val searchEditText = it.etSearch
            ViewUtils.setOnDebounceClick(cancelTextView, 500L) { view -> clearSearchText(searchEditText, view) }
            searchEditText.filters = arrayOf<InputFilter>(EmojiFilter())
            // The watcher is told about this activity as its text listener, which is where
            // onTextChange receives each edit.
            val inputLimitWatcher = InputLimitWatcher(cancelTextView)
            inputLimitWatcher.setOnTextChangeListener(this)
            searchEditText.addTextChangedListener(inputLimitWatcher)
            searchEditText.setOnEditorActionListener { view, actionId, event ->
                onSearchEditorAction(searchEditText, view, actionId, event)
            }
            // A report without an id cannot be collected, so its button is hidden. Otherwise the
            // presenter is called once with the id, and later taps go to onCollectClick.
            if (StringUtils.isEmpty(reportId)) {
                it.collectionContainer.visibility = View.GONE
            } else {
                mPresenter?.collect(reportId)
                ViewUtils.setOnDebounceClick(it.collectionContainer, 500L) { view -> onCollectClick(view) }
            }
            ViewUtils.setOnClick(it.ivSearchBack) {
                // The fragment's search is cleared with an empty string, but the text already
                // typed in the field is kept.
                pdfFragment?.searchTextChange("")
                exitSearchMode()
            }
            ViewUtils.setOnClick(preSearchBtn) {
                pdfFragment?.searchPre(searchEditText)
            }
            ViewUtils.setOnClick(nextSearchBtn) {
                pdfFragment?.searchNext(searchEditText)
            }
            ViewUtils.setOnClick(it.tvPrePage) {
                pdfFragment?.docPagePre()
            }
            ViewUtils.setOnClick(it.tvNextPage) {
                pdfFragment?.docPageNext()
            }
            ViewUtils.setOnClick(it.tvCancel) {
                pdfFragment?.changeToViewMode()
                exitSearchMode()
                hideBars()
            }
            // Confirm only acts in Annotation mode. Each accept mode asks the fragment for its
            // matching result, and a false or null answer (also when there is no fragment) shows
            // the select-text hint. Only copy shows a success message. Afterwards the mode is
            // reset and the bars are hidden.
            ViewUtils.setOnClick(it.tvConfirm) {
                when(topBarMode) {
                    TopBarMode.Annotation -> {
                        when(acceptMode) {
                            AcceptMode.Ink -> {
                                if (pdfFragment?.getDrawResult() != true) {
                                    showMessage(getString(R.string.hint_select_text))
                                }
                            }
                            AcceptMode.Highlight -> {
                                if (pdfFragment?.getHighlightResult() != true) {
                                    showMessage(getString(R.string.hint_select_text))
                                }
                            }
                            AcceptMode.CopyText -> {
                                if (pdfFragment?.getCopyResult() == true) {
                                    showMessage(getString(com.obdenix.xnframework.app.R.string.btn_copy_success))
                                } else {
                                    showMessage(getString(R.string.hint_select_text))
                                }
                            }
                            AcceptMode.Underline -> {
                                if (pdfFragment?.getUnderlineResult() != true) {
                                    showMessage(getString(R.string.hint_select_text))
                                }
                            }
                            AcceptMode.StrikeOut -> {
                                if (pdfFragment?.getStrikeOutResult() != true) {
                                    showMessage(getString(R.string.hint_select_text))
                                }
                            }
                            else -> {
                            }
                        }
                        exitSearchMode()
                        hideBars()
                    }
                    else -> {
                    }
                }
            }
            ViewUtils.setOnClick(it.tvSelectedCancel) {
                pdfFragment?.changeToViewMode()
                exitSearchMode()
                hideBars()
            }
            ViewUtils.setOnClick(it.tvSelectedDelete) {
                pdfFragment?.deleteSelectedAnnotation()
                exitSearchMode()
                hideBars()
            }
            ViewUtils.setOnClick(penTextView) { view -> onInkClick(view) }
            ViewUtils.setOnDebounceClick(it.lockContainer, 500L) { view -> onLockClick(view) }
            ViewUtils.setOnDebounceClick(it.readModeContainer, 500L) { view -> onReadModeClick(view) }
            ViewUtils.setOnDebounceClick(it.styleContainer, 500L) { view -> onOpenWithClick(view) }
            ViewUtils.setOnDebounceClick(it.shareContainer, 500L) { view -> onShareClick(view) }
        }
    }

    /**
     * Toggles the lock. Unlocking enables the listener and locking disables it, before the flag
     * flips, and the new state is saved for initData on the next launch.
     */
    private fun onLockClick(view: View) {
        if (pdfLocked) {
            orientationListener?.enable()
            showMessage(getString(R.string.hint_lock_enable))
        } else {
            orientationListener?.disable()
            showMessage(getString(R.string.hint_lock_disable))
        }
        pdfLocked = !pdfLocked
        binding?.ivLock?.isSelected = pdfLocked
        ApplicationParams.getInstance().setPDFLock(pdfLocked)
    }

    /**
     * Asks the fragment for the opposite of the stored horizontal-scroll setting. That setting
     * comes from a different ApplicationParams class than the one imported at the top.
     */
    private fun onReadModeClick(view: View) {
        pdfFragment?.switchReadMode(!com.github.zalratec.app.common.ApplicationParams.instance.readHorizontalScroll())
    }

    private fun onOpenWithClick(view: View) {
        openWithExternalApp()
    }

    private fun onShareClick(view: View) {
        shareToWeChat()
    }

    /**
     * Switches to drawing, with acceptMode Ink, so the confirm button later calls getDrawResult.
     * The bottom bar is hidden and the panel titled for ink is shown.
     */
    private fun onInkClick(view: View) {
        topBarMode = TopBarMode.Annotation
        acceptMode = AcceptMode.Ink
        pdfFragment?.setDrawingMode()
        binding?.apply {
            hideBottomBar()
            tvMoreTitle.text = getString(R.string.title_ink)
            moreContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Returns silently if the file is gone, and shows a toast if the target package is not
     * installed.
     */
    private fun shareToWeChat() {
        if (StringUtils.isEmpty(url) || !File(ExStringUtils.getString(url)).exists()) {
            return
        }
        if (!AppUtils.isInstalled("com.tencent.mm")) {
            NewsContentHelper.getInstance().showToast(getString(com.obdenix.xnframework.app.R.string.error_w_chat_uninstall))
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        val imageUrl: Uri
        // From API 24 on, the file is shared through a content URI from this app's FileProvider,
        // with a read grant. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            imageUrl = FileProvider.getUriForFile(this, "${packageName}.provider", File(url))
        } else {
            imageUrl = Uri.fromFile(File(url))
        }
        intent.putExtra(Intent.EXTRA_STREAM, imageUrl)
        intent.type = "application/pdf"
        // This keeps any flags set earlier on this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Setting the package sends the intent only to that one app instead of offering a chooser.
        intent.setPackage("com.tencent.mm")
        startActivity(intent)
    }

    /**
     * Any dialog still attached under the same tag is removed in the same transaction that shows
     * the new one, so only one copy is on screen.
     */
    private fun showMoreDialog() {
        val dialog = PdfMoreDialog.create()
        dialog.setOnPdfMoreListener(this@PdfPreviewActivity)
        val ft = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag("PdfMoreDialog")?.let {
            ft.remove(it)
        }
        dialog.show(ft, "PdfMoreDialog")
    }

    /**
     * The first more-dialog action starts highlight selection. The second, third and copy actions
     * below differ only in the accept mode they set, which later picks the confirm result.
     */
    override fun onFirstAction() {
        topBarMode = TopBarMode.Annotation
        acceptMode = AcceptMode.Highlight
        pdfFragment?.setSelectingMode()
        binding?.apply {
            hideBottomBar()
            tvMoreTitle.text = getString(R.string.hint_select_text)
            moreContainer.visibility = View.VISIBLE
        }
    }

    override fun onSecondAction() {
        topBarMode = TopBarMode.Annotation
        acceptMode = AcceptMode.Underline
        pdfFragment?.setSelectingMode()
        binding?.apply {
            hideBottomBar()
            tvMoreTitle.text = getString(R.string.hint_select_text)
            moreContainer.visibility = View.VISIBLE
        }
    }

    override fun onThirdAction() {
        topBarMode = TopBarMode.Annotation
        acceptMode = AcceptMode.StrikeOut
        pdfFragment?.setSelectingMode()
        binding?.apply {
            hideBottomBar()
            tvMoreTitle.text = getString(R.string.hint_select_text)
            moreContainer.visibility = View.VISIBLE
        }
    }

    override fun copy() {
        topBarMode = TopBarMode.Annotation
        acceptMode = AcceptMode.CopyText
        pdfFragment?.setSelectingMode()
        binding?.apply {
            hideBottomBar()
            tvMoreTitle.text = getString(R.string.hint_select_text)
            moreContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Resets the mode pair to Viewing/OkDefault and hides the search, more and delete panels.
     * Because hideTopBar calls this too, hiding the top bar always leaves any mode.
     */
    private fun exitSearchMode() {
        topBarMode = TopBarMode.Viewing
        acceptMode = AcceptMode.OkDefault
        binding?.apply {
            val searchEditText = etSearch
            searchEditText.clearFocus()
            KeyboardUtils.hideKeyboard(searchEditText)
            searchContainer.visibility = View.GONE
            moreContainer.visibility = View.GONE
            selectedContainer.visibility = View.GONE
        }
    }

    /**
     * The bottom bar always hides. The top bar hides unless a task still needs it. Since && binds
     * before ||, Delete mode hides it whatever topBarMode is, while Search mode or Annotation with
     * Ink, Highlight, Underline, StrikeOut or CopyText keeps it showing.
     */
    private fun hideBars() {
        if (barsVisible) {
            barsVisible = false
            val binding = binding
            if (binding != null) {
                KeyboardUtils.hideKeyboard(binding.etSearch)
                if (topBarMode == TopBarMode.Viewing || topBarMode == TopBarMode.Annotation && acceptMode == AcceptMode.OkDefault || acceptMode == AcceptMode.Delete) {
                    hideTopBar()
                }
                hideBottomBar()
            }
        }
    }

    private fun hideTopBar() {
        // Runs before the slide-out starts, so the modes are already reset when the top bar begins
        // to leave.
        exitSearchMode()
        val binding = binding
        if (binding != null) {
            val topContainer = binding.topContainer
            if (topContainer.visibility == View.VISIBLE) {
                // Slides up by the bar's own height over 200 ms. It becomes INVISIBLE, not GONE,
                // so it keeps its height for the next slide-in.
                val anim = TranslateAnimation(0f, 0f, 0f, -topContainer.height.toFloat())
                anim.duration = 200
                anim.setAnimationListener(object : Animation.AnimationListener {
                    public override fun onAnimationStart(animation: Animation) {
                    }

                    public override fun onAnimationEnd(animation: Animation) {
                        topContainer.visibility = View.INVISIBLE
                        anim.cancel()
                        topContainer.clearAnimation()
                    }

                    public override fun onAnimationRepeat(animation: Animation) {}
                })
                topContainer.startAnimation(anim)
            }
        }
    }

    private fun showTopBar() {
        val binding = binding
        if (binding != null) {
            val topContainer = binding.topContainer
            // An already visible bar is left alone, and barsVisible is then not touched either.
            if (topContainer.visibility != View.VISIBLE) {
                val anim = TranslateAnimation(0f, 0f, -topContainer.height.toFloat(), 0f)
                anim.duration = 200
                anim.setAnimationListener(object : Animation.AnimationListener {
                    public override fun onAnimationStart(animation: Animation) {
                        // The bar is made visible as soon as the animation starts, and in the same
                        // callback the animation is cancelled and cleared.
                        topContainer.visibility = View.VISIBLE
                        anim.cancel()
                        topContainer.clearAnimation()
                    }

                    public override fun onAnimationEnd(animation: Animation) {}

                    public override fun onAnimationRepeat(animation: Animation) {}
                })
                topContainer.startAnimation(anim)
                barsVisible = true
            }
        }
    }

    private fun hideBottomBar() {
        binding?.apply {
            val bottomContainer = this.bottomContainer
            if (bottomContainer.visibility == View.VISIBLE) {
                // Mirrors hideTopBar downward by the bar's own height. Callers such as onInkClick
                // use it alone to hide the bottom bar while the top bar stays.
                val anim = TranslateAnimation(0f, 0f, 0f, bottomContainer.height.toFloat())
                anim.duration = 200
                anim.setAnimationListener(object : Animation.AnimationListener {
                    public override fun onAnimationStart(animation: Animation) {}

                    public override fun onAnimationEnd(animation: Animation) {
                        bottomContainer.visibility = View.INVISIBLE
                        anim.cancel()
                        bottomContainer.clearAnimation()
                    }

                    public override fun onAnimationRepeat(animation: Animation) {}
                })
                bottomContainer.startAnimation(anim)
            }
        }
    }

    private fun showBottomBar() {
        binding?.apply {
            val bottomContainer = this.bottomContainer
            if (bottomContainer.visibility != View.VISIBLE) {
                val anim = TranslateAnimation(0f, 0f, bottomContainer.height.toFloat(), 0f)
                anim.duration = 200
                anim.setAnimationListener(object : Animation.AnimationListener {
                    public override fun onAnimationStart(animation: Animation) {
                        bottomContainer.visibility = View.VISIBLE
                        anim.cancel()
                        bottomContainer.clearAnimation()
                    }

                    public override fun onAnimationEnd(animation: Animation) {}

                    public override fun onAnimationRepeat(animation: Animation) {}
                })
                bottomContainer.startAnimation(anim)
            }
        }
    }

    /**
     * Guarded by barsVisible, so a repeat call does nothing. In Search mode, focus and the
     * keyboard return to the search box.
     */
    private fun showBars() {
        if (!barsVisible) {
            barsVisible = true
            val binding = binding
            if (binding != null) {
                showTopBar()
                showBottomBar()
                if (topBarMode == TopBarMode.Search) {
                    val edit = binding.etSearch
                    edit.requestFocus()
                    KeyboardUtils.showKeyboard(edit)
                }
            }
        }
    }

    /**
     * Skips everything if checkAvailable fails. The stored id and the icon change only when the
     * result differs from the current state. For example, collected false with result true and id
     * "a" stores "a" and selects the icon, while a second true with id "b" keeps "a".
     */
    override fun showAttachResult(result: Boolean, collectionId: String?) {
        if (!checkAvailable()) {
            return
        }
        if (collected != result) {
            this.collectionId = collectionId
            binding?.ivCollect?.isSelected = result
        }
        collected = result
    }

    /**
     * The collection dialog put the report into listId (select) or took it out.
     */
    override fun onCollectChanged(listId: String?, select: Boolean, extra: String?) {
        // Goes through showAttachResult, so the dialog's choice follows the same change-only rule
        // as presenter results.
        showAttachResult(select, listId)
    }

    private fun showCollectionDialog() {
        // The current list id, the report id and the collected flag are handed to the dialog; it
        // reports back through onCollectChanged.
        val dialog = CollectionDialog.newInstance(collectionId, reportId, "1", collected)
        dialog.setOnCollectChangeListener(this@PdfPreviewActivity)
        val ft = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag("CollectionOperaDialog")?.let {
            ft.remove(it)
        }
        if (checkAvailable()) {
            dialog.show(ft, "CollectionOperaDialog")
        }
    }

    /**
     * A collected report is removed at once through the presenter using the stored list id; an
     * uncollected one opens the dialog to pick a list.
     */
    private fun onCollectClick(view: View) {
        if (collected) {
            mPresenter?.cancelCollect(reportId, collectionId)
        } else {
            showCollectionDialog()
        }
    }

    /**
     * Updates local state first, shows the message only when it is non-empty, then posts a
     * ReportPdfBean on RxBus with this report's id, the result and the list id.
     */
    override fun showAttachment(id: String?, result: Boolean, message: String) {
        showAttachResult(result, id)
        if (!StringUtils.isEmpty(message)) {
            NewsContentHelper.getInstance().showToastOnUi(message, 17, 0)
        }
        RxBus.getDefault().post(ReportPdfBean(reportId, result, id))
    }

    override fun initPresenter(): ReportCollectPresenter {
        return ReportCollectPresenter(this)
    }

    /**
     * Every edit goes to the fragment, including an empty one, while the arrows are enabled only
     * for non-blank text.
     */
    override fun onTextChange(editable: Editable?) {
        val keys = editable.toString()
        binding?.apply {
            val isBlank = StringUtils.isBlank(keys)
            tvSearchPre.isEnabled = !isBlank
            tvSearchNext.isEnabled = !isBlank
        }
        pdfFragment?.searchTextChange(keys)
    }

    /**
     * Uses the same file check and URI choice as the share path, but lets the user pick any PDF
     * viewer through a chooser.
     */
    private fun openWithExternalApp() {
        if (StringUtils.isEmpty(url) || !File(ExStringUtils.getString(url)).exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)

        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val docIntentUri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            docIntentUri = FileProvider.getUriForFile(this, "${packageName}.provider", File(url))
        } else {
            docIntentUri = Uri.fromFile(File(url))
        }
        intent.setDataAndType(docIntentUri, "application/pdf")
        val chooser = Intent.createChooser(intent, resources.getText(R.string.title_open_style))
        startActivity(chooser)
    }

    private fun onSearchEditorAction(
        etSearch: EditText,
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Search with empty text only hides the keyboard and returns false, leaving the event
        // unhandled. Otherwise it jumps to the next match and returns true. Done hides the
        // keyboard without consuming the event.
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                if (StringUtils.isEmpty(etSearch.text.toString())) {
                    KeyboardUtils.hideKeyboard(view)
                    return false
                }
                pdfFragment?.searchNext(etSearch)
                true
            }
            EditorInfo.IME_ACTION_DONE -> {
                KeyboardUtils.hideKeyboard(view)
                false
            }
            else -> false
        }
    }

    /**
     * The fragment sees the change first. horizontalFlip then follows the real orientation, and
     * any other value leaves it unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        pdfFragment?.configurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                horizontalFlip = false
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                horizontalFlip = true
            }
        }
    }

    /**
     * Stops the sensor, detaches this activity from the fragment so it cannot call back after
     * destruction, clears the current report id and deletes the read-file cache directory before
     * the base class tears down.
     */
    override fun onDestroy() {
        orientationListener?.disable()
        orientationListener = null
        pdfFragment?.setOnPdfListener(null)
        ApplicationParams.getInstance().currentReportId = null
        FileUtils.delete(File(FileCacheManager.getInstance().readFileDir))
        super.onDestroy()
    }

    /**
     * The fragment gets the first chance at Back, for example to leave one of its own modes; only
     * if it returns something other than true does the activity go back.
     */
    override fun backToPreviousActivity() {
        if (pdfFragment?.onBackPressed() == true) {
            return
        }
        super.backToPreviousActivity()
    }

    /**
     * Saves under the same three keys that handleIntent reads back when the intent lacks them.
     */
    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", reportId)
        outState.putString("title", title)
        outState.putString("url", url)
    }
}

/**
 * Setting empty text reaches any TextWatcher on the field, such as the one added in initView, just
 * as typing does.
 */
private fun clearSearchText(etSearch: EditText, view: View) {
    etSearch.setText("")
}
