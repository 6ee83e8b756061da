// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which Maven Central does not serve.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * A picker with one wheel of options. On confirm the listener gets the chosen row as options1;
 * options2 and options3 are -1 (there is no second or third wheel).
 */
public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;

    /**
     * @param layoutRes the picker layout (see BasePickerView)
     * @param decorView where the picker shows; null for a dialog
     * @param selected  the row chosen at first; outside the rows, the first row
     */
    public OptionsPickerView(Context context, int layoutRes, ViewGroup decorView, CharSequence title,
                             List<?> items, int selected, OnOptionsSelectListener listener) {
        super(context, layoutRes, decorView, title);
        this.listener = listener;
        wheel.setItems(items);
        wheel.setCurrentItem(selected >= 0 && selected < items.size() ? selected : 0);
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onOptionsSelect(wheel.getCurrentItem(), -1, -1, v);
        }
    }
}
