// Stand-in for jzxiang's TimePickerDialog library (com.jzxiang.pickerview), which Maven Central does not serve.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/** Gets the time chosen in a TimePickerDialog when its sure button is pressed. */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
