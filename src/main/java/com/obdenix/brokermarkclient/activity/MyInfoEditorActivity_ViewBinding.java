/*
 * Connects the activity's bound fields to the views found in the source view and routes clicks on
 * the edit box to editClick; unbind clears those fields and the listener again.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.widget.MainHeadView;

public class MyInfoEditorActivity_ViewBinding<T extends MyInfoEditorActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View editTextView;

    @UiThread
    public MyInfoEditorActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.headView = Utils.findRequiredViewAsType(source, R.id.update_head, "field 'headView'", MainHeadView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
        View view;
        // A single lookup serves both the field and the click handler, so the view is found once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.editText, "field 'editText' and method 'editClick'");
        target.editText = Utils.castView(view, R.id.editText, "field 'editText'", EditText.class);
        editTextView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editClick();
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_interest_area, "field 'listView'", ListView.class);
        target.editorContainer = Utils.findRequiredViewAsType(source, R.id.linearLayout_editor, "field 'editorContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headView = null;
        target.textView = null;
        target.editText = null;
        target.listView = null;
        target.editorContainer = null;

        // Removes the listener that calls editClick, so the view no longer reaches the cleared
        // activity.
        editTextView.setOnClickListener(null);
        editTextView = null;

        this.target = null;
    }
}
