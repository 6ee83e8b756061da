// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which Maven Central does not serve.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Gets the chosen date of a time picker when the user confirms. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
