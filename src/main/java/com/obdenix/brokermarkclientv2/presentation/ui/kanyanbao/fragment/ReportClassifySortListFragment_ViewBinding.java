/*
 * Binds the fragment's four views from the inflated root and sends clicks on the tv_letter label
 * to letterClick through a debouncing listener. unbind reverses all of this, and calling it a
 * second time throws.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.widget.MyLetterListView;

public class ReportClassifySortListFragment_ViewBinding<T extends ReportClassifySortListFragment> implements Unbinder {
    protected T target;

    private View viewTvLetter;

    @UiThread
    public ReportClassifySortListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        // The same view fills the tvLetter field and carries the click listener, so it is kept in
        // viewTvLetter for unbind to detach.
        view = Utils.findRequiredView(source, R.id.tv_letter, "field 'tvLetter' and method 'letterClick'");
        target.tvLetter = Utils.castView(view, R.id.tv_letter, "field 'tvLetter'", TextView.class);
        viewTvLetter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.letterClick();
            }
        });
        target.tvLetterHint = Utils.findRequiredViewAsType(source, R.id.tv_letter_hint, "field 'tvLetterHint'", TextView.class);
        target.letterView = Utils.findRequiredViewAsType(source, R.id.letter_view, "field 'letterView'", MyLetterListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.tvLetter = null;
        target.tvLetterHint = null;
        target.letterView = null;

        // Detaching the listener drops the listener's reference to the fragment through target.
        viewTvLetter.setOnClickListener(null);
        viewTvLetter = null;

        this.target = null;
    }
}
