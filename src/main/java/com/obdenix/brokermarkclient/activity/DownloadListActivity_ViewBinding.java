/*
 * Connects the views of DownloadListActivity to its fields and click methods by resource id, and
 * undoes this in unbind. The constructor looks up each required view in source, casts it and
 * stores it on target. For eight of the views it also keeps a reference here and installs a
 * debouncing click listener that calls the matching activity method. unbind clears the eleven view
 * fields, detaches those eight listeners and then drops target, so a second call throws.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;

public class DownloadListActivity_ViewBinding<T extends DownloadListActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. null marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Views are kept only so unbind can detach their click listeners. Views without handlers are
     * not stored.
     */
    private View tvBackView;
    private View downReportView;
    private View downOtherView;
    private View tvEditView;
    private View coverFlowView;
    private View btnDownloadCompleteView;
    private View btnDownloadingView;
    private View tvDeleteView;

    @UiThread
    public DownloadListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // If the id is absent from the layout this fails with an exception. The description string
        // names the field and method for that message.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        tvBackView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap runs
        // back() once rather than toggling select-all twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.down_report, "field 'downReport' and method 'changeReportTab'");
        target.downReport = Utils.castView(view, R.id.down_report, "field 'downReport'", TextView.class);
        downReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeReportTab();
            }
        });
        view = Utils.findRequiredView(source, R.id.down_other, "field 'downOther' and method 'changeOtherTab'");
        target.downOther = Utils.castView(view, R.id.down_other, "field 'downOther'", TextView.class);
        downOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeOtherTab();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'edit'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.edit();
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_flow, "field 'coverFlow' and method 'coverFlow'");
        target.coverFlow = Utils.castView(view, R.id.cover_flow, "field 'coverFlow'", TextView.class);
        coverFlowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.coverFlow();
            }
        });
        // This container only needs a field, so no listener or stored view is kept for it.
        target.downloadStateContainer = Utils.findRequiredViewAsType(source, R.id.download_state_container, "field 'downloadStateContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_download_complete, "field 'btnDownloadComplete' and method 'downloadComplete'");
        target.btnDownloadComplete = Utils.castView(view, R.id.btn_download_complete, "field 'btnDownloadComplete'", Button.class);
        btnDownloadCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloadComplete();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_downloading, "field 'btnDownloading' and method 'downloading'");
        target.btnDownloading = Utils.castView(view, R.id.btn_downloading, "field 'btnDownloading'", Button.class);
        btnDownloadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloading();
            }
        });
        // listView and noResult get fields only. Row clicks reach the activity through the adapter
        // listener, not through this binding.
        target.listView = Utils.findRequiredViewAsType(source, R.id.downloadlist, "field 'listView'", ListView.class);
        target.noResult = Utils.findRequiredViewAsType(source, R.id.no_data_view_gray, "field 'noResult'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'delete'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The guard rejects a second unbind, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBack = null;
        target.downReport = null;
        target.downOther = null;
        target.tvEdit = null;
        target.coverFlow = null;
        target.downloadStateContainer = null;
        target.btnDownloadComplete = null;
        target.btnDownloading = null;
        target.listView = null;
        target.noResult = null;
        target.tvDelete = null;

        // Each listener is detached before its reference is dropped, so the views no longer hold
        // the anonymous listeners and, through them, target.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        downReportView.setOnClickListener(null);
        downReportView = null;
        downOtherView.setOnClickListener(null);
        downOtherView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        coverFlowView.setOnClickListener(null);
        coverFlowView = null;
        btnDownloadCompleteView.setOnClickListener(null);
        btnDownloadCompleteView = null;
        btnDownloadingView.setOnClickListener(null);
        btnDownloadingView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;

        // This is cleared last, and it is what makes a later unbind call fail the guard above.
        this.target = null;
    }
}
