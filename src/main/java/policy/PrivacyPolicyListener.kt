package policy

/**
 * Told what the user chose in PrivacyPolicyDialog.
 */
interface PrivacyPolicyListener {
    /**
     * The privacy agreement is now accepted (agree) or refused; checkTag is the dialog's tag.
     */
    fun onPrivacyCheckChanged(agree: Boolean, checkTag: String?)

    /**
     * The user agreed: the screen may wire its views and start its work.
     */
    fun onPresenterReady()

    /**
     * The user disagreed: the app closes.
     */
    fun exitApp()
}
