// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which Maven Central does not serve.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** The wheel of a picker, shown plainly as a list in which one row is chosen (checked). */
public class WheelView extends ListView {
    /** How the lines around the chosen row are drawn. */
    public enum DividerType {
        FILL
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    /** The rows, each shown by its toString(). */
    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice,
                (List<Object>) items));
    }

    /** Chooses the row and scrolls to it; an index outside the rows is ignored. */
    public void setCurrentItem(int index) {
        if (getAdapter() != null && index >= 0 && index < getAdapter().getCount()) {
            setItemChecked(index, true);
            setSelection(index);
        }
    }

    /** The chosen row, or -1 when there is none. */
    public int getCurrentItem() {
        return getCheckedItemPosition();
    }
}
