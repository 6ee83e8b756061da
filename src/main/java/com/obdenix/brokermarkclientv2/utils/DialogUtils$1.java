/*
 * Click listener that dismisses the dialog held in its field; that field must be set before any
 * click.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.app.Dialog;
import android.view.View;

final class DialogUtils$1 implements View.OnClickListener {
	Dialog dialog;

	DialogUtils$1() {
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
