// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which Maven Central does not serve.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the chosen row of each wheel of an options picker when the user confirms. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
