/*
 * A base dialog fragment that subclasses fill with a layout id, view setup and argument handling.
 * newInstance builds a subclass through its no-arg constructor and, when given a bundle, stores
 * the horizontal margin in it. onCreate reads the margin back and passes the arguments to
 * initData. onCreateView inflates and sets up the layout on a transparent window, and onStart
 * sizes the window.
 */
package com.obdenix.mobile.baseui.base

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.obdenix.mobi.widget.utils.DensityUtils
import com.obdenix.toolkit.R

abstract class BaseDialogFragment : DialogFragment() {
    abstract fun initLayoutInflater(): Int
    abstract fun initView(view: View)
    abstract fun initData(bundle: Bundle?)

    /**
     * Used as the margin when there are no arguments. newInstance only applies its default of 30
     * when a bundle is passed.
     */
    private var mMargin = 50.0f

    companion object{
        private const val INTENT_MARGIN : String = "margin"

        /**
         * No bundle is passed here, so no margin is stored and the dialog falls back to 50.
         */
        fun <T : BaseDialogFragment> newInstance(clazz: Class<T>): T? {
            return newInstance(clazz, null)
        }

        fun <T : BaseDialogFragment> newInstance(
            clazz :Class<T>,
            bundle: Bundle?,
            margin : Float = 30f
        ): T? {
            try{
                // Only the two exceptions below are caught. Other reflection failures, such as a
                // missing no-arg constructor, propagate to the caller.
                val newInstance = clazz.getDeclaredConstructor().newInstance() as T
                // the margin is only stored when arguments are supplied
                if(bundle != null){
                    bundle.putFloat(INTENT_MARGIN, margin)
                    newInstance.setArguments(bundle)
                }
                return newInstance
            } catch (e : InstantiationException) {
                e.printStackTrace()
            } catch (e : IllegalAccessException) {
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * Dismisses only while attached to an activity that is not finishing. Otherwise the call does
     * nothing.
     */
    fun dialogDismiss(){
        context?.let {
            if(isAdded && (it is Activity)){
                if(!it.isFinishing){
                    dialog?.dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        // If arguments exist but lack the margin key, Bundle.getFloat returns 0, so the dialog
        // spans the full screen width.
        mMargin = arguments?.getFloat(INTENT_MARGIN)?:50.0f
        initData(arguments)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        val view: View = inflater.inflate(initLayoutInflater(), container)
        initView(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val lp = window.attributes
                if (lp != null) {
                    context?.let {
                        // The width is the screen width minus the margin on both sides. For
                        // example, 1080 - 50*2 = 980. With no context, the width stays as it was.
                        lp.width= (DensityUtils.getScreenWidth(it) - mMargin*2).toInt()
                    }
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                    lp.gravity= Gravity.CENTER
                    window.attributes = lp
                }
            }
        }
    }
}
