/*
 * Fills the three view fields of HtmlRichEditorActivity from a source view, and clears them again
 * on unbind. The constructor looks up each view by id and type. unbind nulls every field and then
 * the stored target.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.richeditor.RichEditor;

public class HtmlRichEditorActivity_ViewBinding<T extends HtmlRichEditorActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HtmlRichEditorActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another class.
        target.mEditor = Utils.findRequiredViewAsType(source, R.id.rich_Editor, "field 'mEditor'", RichEditor.class);

        target.fontUtil = Utils.findRequiredViewAsType(source, R.id.font_util, "field 'fontUtil'", HorizontalScrollView.class);

        target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditor = null;
        target.fontUtil = null;
        target.editLayout = null;

        this.target = null;
    }
}
