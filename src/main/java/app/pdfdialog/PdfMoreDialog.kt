/*
 * Shows a bottom sheet with copy and three text actions. Each tap forwards to the listener and
 * then closes the sheet. The layout is inflated in onCreateDialog and bound with
 * TextStyleMenuBinding. The listener must be attached with setOnPdfMoreListener after create(). If
 * none is set, a tap only dismisses.
 */
package app.pdfdialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.report.binding.TextStyleMenuBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obdenix.report.R
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R as AppR

/**
 * Build through create(); attach the listener afterwards with setOnPdfMoreListener.
 */
class PdfMoreDialog : BottomSheetDialogFragment() {

    /**
     * The listener is not saved, so a fragment recreated by the system starts with none.
     */
    private var listener: PdfMoreListener? = null

    interface PdfMoreListener {
        fun copy()
        fun onFirstAction()
        fun onSecondAction()
        fun onThirdAction()
    }

    fun setOnPdfMoreListener(listener: PdfMoreListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for it to apply.
        setStyle(STYLE_NORMAL, AppR.style.BottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The view is inflated with no parent and then set as the dialog content.
        val contentView = LayoutInflater.from(context).inflate(R.layout.pdf_more_dialog, null)
        dialog.setContentView(contentView)
        initView(contentView)
        return dialog
    }

    private fun initView(view: View) {
        val binding = TextStyleMenuBinding.bind(view)

        // Copy maps to copy(), highlight to onFirstAction(), underline to onSecondAction() and
        // strikeout to onThirdAction().
        ViewUtils.setOnClick(binding.copyText) { v -> onCopyClicked(v) }
        ViewUtils.setOnClick(binding.highlightText) { v -> onFirstActionClicked(v) }
        ViewUtils.setOnClick(binding.underlineText) { v -> onSecondActionClicked(v) }
        ViewUtils.setOnClick(binding.strikeoutText) { v -> onThirdActionClicked(v) }
    }

    /**
     * The listener runs before dismiss(), while the fragment is still shown.
     */
    private fun onCopyClicked(v: View) {
        listener?.copy()
        dismiss()
    }

    private fun onFirstActionClicked(v: View) {
        listener?.onFirstAction()
        dismiss()
    }

    private fun onSecondActionClicked(v: View) {
        listener?.onSecondAction()
        dismiss()
    }

    private fun onThirdActionClicked(v: View) {
        listener?.onThirdAction()
        dismiss()
    }

    companion object {
        fun create(): PdfMoreDialog {
            return PdfMoreDialog()
        }
    }
}
