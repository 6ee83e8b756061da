package com.obdenix.ktframework.app.util

import com.obdenix.mobi.widget.view.popup.core.PopupInfo

/**
 * The popup options the app's prompts share (XPopup.Builder.setPopupConfig copies them).
 */
class PopupConfigUtil private constructor() {

    private val popupConfig = PopupInfo()

    fun getPopupConfig(): PopupInfo = popupConfig

    companion object {
        private val instance = PopupConfigUtil()

        @JvmStatic
        fun getInstance(): PopupConfigUtil = instance
    }
}
