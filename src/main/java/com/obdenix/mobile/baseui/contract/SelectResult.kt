/*
 * Holds a returned intent with its result and request codes.
 */
package com.obdenix.mobile.baseui.contract

import android.content.Intent

data class SelectResult(var intent: Intent?, var resultCode: Int?, var requestCode: Int?) {
}
