/*
 * Binds the original-report detail screen's views into fields of an OriginalDetailActivity and
 * routes taps on eight of those views to its methods (back, playingStatus, collection, playSound,
 * changeDetail, changeFontSize, more, updateNote). The constructor looks up every view in the
 * source hierarchy and stores each clickable one a second time in a private field. unbind later
 * uses those fields to detach the listeners. unbind reverses the constructor: it clears the
 * activity's view fields, detaches the listeners and drops the target. It must be called at most
 * once.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclientv2.widget.observeview.ObserveScrollView;
import com.obdenix.brokermarkclientv2.widget.observeview.ObserveWebView;

public class OriginalDetailActivity_ViewBinding<T extends OriginalDetailActivity> implements Unbinder {
    /**
     * The activity being bound. It is set by the constructor and set to null at the end of unbind,
     * so a null value means the bindings are already cleared.
     */
    protected T target;
    /**
     * These private references exist only so unbind can remove the click listeners. The activity's
     * own fields are cleared before that step, so they cannot be used for it.
     */
    private View backReportView;
    private View playingStatusView;
    private View collectionView;
    private View soundView;
    private View fontSizeView;
    private View shareView;
    private View changeDetailButtonView;
    private View noteContainerView;

    /**
     * Must run on the UI thread. Each required lookup throws if its id is missing or the view has
     * the wrong type, and the quoted description names the field in the message. A missing view
     * stops the binding at that point, and later fields stay unset.
     */
    @UiThread
    public OriginalDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each view that is both stored and clickable. It holds the raw view, which is
        // cast for the field and kept for listener removal.
        View view;
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ViewGroup.class);
        target.originalDetailWeb = Utils.findRequiredViewAsType(source, R.id.original_detail_web, "field 'originalDetailWeb'", ObserveWebView.class);
        target.originalDetailContainer = Utils.findRequiredViewAsType(source, R.id.original_detail_container, "field 'originalDetailContainer'", ViewGroup.class);
        target.detailContainer = Utils.findRequiredViewAsType(source, R.id.detail_container, "field 'detailContainer'", ViewGroup.class);
        target.detailScrollView = Utils.findRequiredViewAsType(source, R.id.detail_scrollview, "field 'detailScrollView'", ObserveScrollView.class);
        target.dTime = Utils.findRequiredViewAsType(source, R.id.dtime, "field 'dTime'", TextView.class);
        target.industry = Utils.findRequiredViewAsType(source, R.id.industry, "field 'industry'", TextView.class);
        target.feel = Utils.findRequiredViewAsType(source, R.id.feel, "field 'feel'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.industryFeelContainer = Utils.findRequiredViewAsType(source, R.id.industry_feel_container, "field 'industryFeelContainer'", LinearLayout.class);
        target.entityContainer = Utils.findRequiredViewAsType(source, R.id.entity_container, "field 'entityContainer'", ViewGroup.class);
        target.entityAssociationParent = Utils.findRequiredViewAsType(source, R.id.entity_association_parent, "field 'entityAssociationParent'", ViewGroup.class);
        target.entityAssociationTitleContainer = Utils.findRequiredViewAsType(source, R.id.entity_association_title_container, "field 'entityAssociationTitleContainer'", ViewGroup.class);
        target.entityAssociationTitle = Utils.findRequiredViewAsType(source, R.id.entity_association_title, "field 'entityAssociationTitle'", TextView.class);
        target.entityAssociationContainer = Utils.findRequiredViewAsType(source, R.id.entity_association_container, "field 'entityAssociationContainer'", ViewGroup.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.original_web, "field 'webView'", WebView.class);
        // The description names both the field and the handler, so a missing view reports both
        // bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.button_back_report, "field 'buttonBackReport' and method 'back'");
        target.buttonBackReport = Utils.castView(view, R.id.button_back_report, "field 'buttonBackReport'", Button.class);
        backReportView = view;
        // The anonymous listener keeps a reference to the final target. This is why unbind must
        // detach it, or the view would keep the activity reachable. DebouncingOnClickListener
        // drops repeat taps that arrive before it re-enables itself, so a double tap calls back()
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.is_playing_status, "field 'isPlayingStatus' and method 'playingStatus'");
        target.isPlayingStatus = Utils.castView(view, R.id.is_playing_status, "field 'isPlayingStatus'", ImageView.class);
        playingStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playingStatus();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_collection, "field 'collectionTitle' and method 'collection'");
        target.collectionTitle = Utils.castView(view, R.id.tv_bottom_collection, "field 'collectionTitle'", TextView.class);
        collectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collection();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_sound, "field 'playSound' and method 'playSound'");
        target.playSound = Utils.castView(view, R.id.tv_bottom_sound, "field 'playSound'", ImageView.class);
        soundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playSound();
            }
        });
        // The font-size label is itself the tap target, so changeFontSize fires from the same view
        // stored in tvBottomFontSize.
        view = Utils.findRequiredView(source, R.id.tv_bottom_fontsize, "field 'tvBottomFontSize' and method 'changeFontSize'");
        target.tvBottomFontSize = Utils.castView(view, R.id.tv_bottom_fontsize, "field 'tvBottomFontSize'", TextView.class);
        fontSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeFontSize();
            }
        });
        // The share label calls more(), not a share-named method. The field and the handler are
        // bound to the same view.
        view = Utils.findRequiredView(source, R.id.tv_bottom_share, "field 'tvBottomShare' and method 'more'");
        target.tvBottomShare = Utils.castView(view, R.id.tv_bottom_share, "field 'tvBottomShare'", TextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.more();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_detail, "field 'changeDetailView' and method 'changeDetail'");
        target.changeDetailView = Utils.castView(view, R.id.btn_change_detail, "field 'changeDetailView'", Button.class);
        changeDetailButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeDetail();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The whole note container is the tap target for updateNote. The time and content text
        // views bound below sit inside it by id, but they have no listeners of their own.
        view = Utils.findRequiredView(source, R.id.note_container, "field 'noteContainer' and method 'updateNote'");
        target.noteContainer = Utils.castView(view, R.id.note_container, "field 'noteContainer'", ViewGroup.class);
        noteContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateNote();
            }
        });
        target.tvNoteTime = Utils.findRequiredViewAsType(source, R.id.tv_note_time, "field 'tvNoteTime'", TextView.class);
        target.tvNoteContent = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'tvNoteContent'", TextView.class);
        target.tvCoreSummary = Utils.findRequiredViewAsType(source, R.id.tv_core_summary, "field 'tvCoreSummary'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this implementation so the fields and listeners
     * here are still released.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, which makes a double unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.parent = null;
        target.originalDetailWeb = null;
        target.originalDetailContainer = null;
        target.detailContainer = null;
        target.detailScrollView = null;
        target.dTime = null;
        target.industry = null;
        target.feel = null;
        target.title = null;
        target.industryFeelContainer = null;
        target.entityContainer = null;
        target.entityAssociationParent = null;
        target.entityAssociationTitleContainer = null;
        target.entityAssociationTitle = null;
        target.entityAssociationContainer = null;
        target.webView = null;
        target.buttonBackReport = null;
        target.isPlayingStatus = null;
        target.collectionTitle = null;
        target.playSound = null;
        target.tvBottomFontSize = null;
        target.tvBottomShare = null;
        target.changeDetailView = null;
        target.progressBar = null;
        target.noteContainer = null;
        target.tvNoteTime = null;
        target.tvNoteContent = null;
        target.tvCoreSummary = null;

        // Setting the listener to null releases the anonymous listener and the target it captured.
        // Each saved view is then dropped too.
        backReportView.setOnClickListener(null);
        backReportView = null;
        playingStatusView.setOnClickListener(null);
        playingStatusView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;
        soundView.setOnClickListener(null);
        soundView = null;
        fontSizeView.setOnClickListener(null);
        fontSizeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        changeDetailButtonView.setOnClickListener(null);
        changeDetailButtonView = null;
        noteContainerView.setOnClickListener(null);
        noteContainerView = null;

        // Cleared last, so the null check above guards any later call.
        this.target = null;
    }
}
