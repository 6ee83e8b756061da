/*
 * Connects a ReportDetailActivity to the views of its inflated layout. The constructor looks up
 * each required view under the source root by resource id, casts it and stores it in a field of
 * the activity. For tappable views it also installs a debounced click listener that forwards to a
 * no-argument method on the activity. Views that carry a listener are also kept in private fields
 * here so unbind can detach those listeners later. unbind undoes all of this once, clearing the
 * activity's fields, the listeners and this binder's reference to the activity; a second call
 * fails.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.widget.DetailBottomBar;
import com.obdenix.brokermarkclient.widget.RadioView;
import com.obdenix.brokermarkclient.widget.TextViewSelection;

/**
 * Report详情页面View工具
 */

public class ReportDetailActivity_ViewBinding<T extends ReportDetailActivity> implements Unbinder {
  /**
   * Activity whose fields get filled in; it stays set from construction until unbind, which uses
   * null as the sign that bindings were already cleared.
   */
  protected T target;

  /**
   * Binder-side handles for each clickable view, kept only so unbind can remove the listener and
   * drop the reference; each mirrors a field on the activity, except backBottomView.
   */
  private View showInputEditView;

  private View detailStockView;

  private View radioHornView;

  private View notesTitleView;

  private View collectionTitleView;

  private View talkTitleView;

  private View likeTitleView;

  private View dislikeTitleView;

  private View noteClickView;

  private View backgroundCommentView;

  private View commentConfirmView;

  private View buttonBackReportView;

  private View isPlayingStatusView;

  /**
   * btn_back_bottom has no matching field on the activity, so this is the only reference through
   * which its listener can be removed.
   */
  private View backBottomView;

  /**
   * Runs on the main thread because it reads views and sets listeners. Every lookup below is
   * required, so a layout missing any of these ids throws partway through, leaving the fields
   * bound before that point already assigned on the activity.
   */
  @UiThread
  public ReportDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so the exception for a missing id
    // points to every binding that depends on it. The lookup returns a plain View first because
    // the same view is used twice: once cast for the field and once for the listener.
    view = Utils.findRequiredView(source, R.id.show_inputEdit, "field 'showInputEdit' and method 'showInput'");
    // castView throws with this description if the found view is not a TextView, for example if
    // the layout put this id on an ImageView.
    target.showInputEdit = Utils.castView(view, R.id.show_inputEdit, "field 'showInputEdit'", TextView.class);
    // Stored only after the cast succeeds, so a failed cast leaves this handle null.
    showInputEditView = view;
    // The listener captures the final target parameter rather than the field, so it keeps calling
    // the activity even after this.target is cleared; this is why unbind must remove every
    // listener. Debouncing ignores further taps until it re-enables itself on the next main-thread
    // pass, so a quick double tap calls showInput once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInput();
      }
    });
    // Views without a click handler are found and cast in one step; findRequiredViewAsType throws
    // if the id is absent or the view has another class.
    target.detailTime = Utils.findRequiredViewAsType(source, R.id.report_detail_time, "field 'detailTime'", TextView.class);
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.report_detail_title, "field 'detailTitle'", TextView.class);
    target.detailOriginalTitle = Utils.findRequiredViewAsType(source, R.id.report_detail_originaltitle, "field 'detailOriginalTitle'", TextView.class);
    target.detailBottomBar = Utils.findRequiredViewAsType(source, R.id.detail_bottom_bar, "field 'detailBottomBar'", DetailBottomBar.class);
    target.detailSummary = Utils.findRequiredViewAsType(source, R.id.report_detail_content, "field 'detailSummary'", TextViewSelection.class);
    // A tap on the stock text calls stockDetail.
    view = Utils.findRequiredView(source, R.id.report_detail_stock, "field 'detailStock' and method 'stockDetail'");
    target.detailStock = Utils.castView(view, R.id.report_detail_stock, "field 'detailStock'", TextView.class);
    detailStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stockDetail();
      }
    });
    target.report_detail_analysts = Utils.findRequiredViewAsType(source, R.id.report_detail_analysts, "field 'report_detail_analysts'", TextView.class);
    target.attachmentLayout = Utils.findRequiredViewAsType(source, R.id.report_detail_attachment_layout, "field 'attachmentLayout'", LinearLayout.class);
    target.attachDownloadState = Utils.findRequiredViewAsType(source, R.id.attach_download_state, "field 'attachDownloadState'", ImageView.class);
    target.attachReadState = Utils.findRequiredViewAsType(source, R.id.attach_read_state, "field 'attachReadState'", ImageView.class);
    target.reportScrollView = Utils.findRequiredViewAsType(source, R.id.report_detail_scrollview, "field 'reportScrollView'", ScrollView.class);
    // The containers are typed as ViewGroup, so any layout container at these ids is accepted.
    // Each is bound alongside the text view inside it, letting the activity show or hide a whole
    // section.
    target.detailEventContainer = Utils.findRequiredViewAsType(source, R.id.event_container, "field 'detailEventContainer'", ViewGroup.class);
    target.detailEvent = Utils.findRequiredViewAsType(source, R.id.report_detail_event, "field 'detailEvent'", TextView.class);
    target.detailAdjustReasonContainer = Utils.findRequiredViewAsType(source, R.id.adjustreason_container, "field 'detailAdjustReasonContainer'", ViewGroup.class);
    target.detailAdjustReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_adjustreason_title, "field 'detailAdjustReasonTitle'", TextView.class);
    target.detailAdjustReason = Utils.findRequiredViewAsType(source, R.id.report_detail_adjustreason, "field 'detailAdjustReason'", TextView.class);
    target.detailPositiveReasonContainer = Utils.findRequiredViewAsType(source, R.id.positivefactor_container, "field 'detailPositiveReasonContainer'", ViewGroup.class);
    target.detailPositiveReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_positivefactor_title, "field 'detailPositiveReasonTitle'", TextView.class);
    target.detailPositiveReason = Utils.findRequiredViewAsType(source, R.id.report_detail_positivefactor, "field 'detailPositiveReason'", TextView.class);
    target.detailNegativeReasonContainer = Utils.findRequiredViewAsType(source, R.id.negativefactor_container, "field 'detailNegativeReasonContainer'", ViewGroup.class);
    target.detailNegativeReason = Utils.findRequiredViewAsType(source, R.id.report_detail_negativefactor, "field 'detailNegativeReason'", TextView.class);
    target.detailFocusCompanyContainer = Utils.findRequiredViewAsType(source, R.id.focuscompany_container, "field 'detailFocusCompanyContainer'", ViewGroup.class);
    target.detailFocusCompany = Utils.findRequiredViewAsType(source, R.id.report_detail_focuscompany, "field 'detailFocusCompany'", TextView.class);
    // radio_horn is a TextView whose tap calls radioHorn, while the radioView bound next gets no
    // listener here.
    view = Utils.findRequiredView(source, R.id.radio_horn, "field 'radio_horn' and method 'radioHorn'");
    target.radio_horn = Utils.castView(view, R.id.radio_horn, "field 'radio_horn'", TextView.class);
    radioHornView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.radioHorn();
      }
    });
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioView.class);
    // The bottom-bar handlers do not follow the field names: a tap on notesTitle calls
    // shareReport, on collectionTitle calls collectReport and on talkTitle calls commentChange.
    view = Utils.findRequiredView(source, R.id.tv_bottom_notes, "field 'notesTitle' and method 'shareReport'");
    target.notesTitle = Utils.castView(view, R.id.tv_bottom_notes, "field 'notesTitle'", TextView.class);
    notesTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_collection, "field 'collectionTitle' and method 'collectReport'");
    target.collectionTitle = Utils.castView(view, R.id.tv_bottom_collection, "field 'collectionTitle'", TextView.class);
    collectionTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_tallk, "field 'talkTitle' and method 'commentChange'");
    target.talkTitle = Utils.castView(view, R.id.tv_bottom_tallk, "field 'talkTitle'", TextView.class);
    talkTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentChange();
      }
    });
    // likeTitle is cast to ImageView, unlike its TextView neighbours, and its tap calls
    // playReport. Changing the element type at tv_bottom_like means changing this cast too.
    view = Utils.findRequiredView(source, R.id.tv_bottom_like, "field 'likeTitle' and method 'playReport'");
    target.likeTitle = Utils.castView(view, R.id.tv_bottom_like, "field 'likeTitle'", ImageView.class);
    likeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playReport();
      }
    });
    // A tap on dislikeTitle calls changeFontSize.
    view = Utils.findRequiredView(source, R.id.tv_bottom_dislike, "field 'dislikeTitle' and method 'changeFontSize'");
    target.dislikeTitle = Utils.castView(view, R.id.tv_bottom_dislike, "field 'dislikeTitle'", TextView.class);
    dislikeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeFontSize();
      }
    });
    // The private handle is named noteClickView while the activity field is noteView; both refer
    // to the same MyNotes view, whose tap calls editNote.
    view = Utils.findRequiredView(source, R.id.MyNotes, "field 'noteView' and method 'editNote'");
    target.noteView = Utils.castView(view, R.id.MyNotes, "field 'noteView'", LinearLayout.class);
    noteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editNote();
      }
    });
    target.notedTime = Utils.findRequiredViewAsType(source, R.id.notesTime, "field 'notedTime'", TextView.class);
    target.myNotesContent = Utils.findRequiredViewAsType(source, R.id.my_notes_content, "field 'myNotesContent'", TextView.class);
    target.inputCommentLinear = Utils.findRequiredViewAsType(source, R.id.input_comment_linear, "field 'inputCommentLinear'", LinearLayout.class);
    // Setting a listener also makes this RelativeLayout clickable, so taps on its own area call
    // commentHide.
    view = Utils.findRequiredView(source, R.id.background_comment, "field 'backgroundComment' and method 'commentHide'");
    target.backgroundComment = Utils.castView(view, R.id.background_comment, "field 'backgroundComment'", RelativeLayout.class);
    backgroundCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentHide();
      }
    });
    target.inputEditComment = Utils.findRequiredViewAsType(source, R.id.inputEdit_comment, "field 'inputEditComment'", EditText.class);
    target.canInputWords = Utils.findRequiredViewAsType(source, R.id.can_input_words, "field 'canInputWords'", TextView.class);
    // A tap calls comment; the text in inputEditComment is not read here, so the activity method
    // has to fetch it from its own field.
    view = Utils.findRequiredView(source, R.id.comment_confirms, "field 'commentConfirm' and method 'comment'");
    target.commentConfirm = Utils.castView(view, R.id.comment_confirms, "field 'commentConfirm'", TextView.class);
    commentConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comment();
      }
    });
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'commentTitle'", TextView.class);
    target.commentDetailsLinear = Utils.findRequiredViewAsType(source, R.id.comment_details_linear, "field 'commentDetailsLinear'", LinearLayout.class);
    target.bottomLinear = Utils.findRequiredViewAsType(source, R.id.bottom_linear, "field 'bottomLinear'", LinearLayout.class);
    target.detailsLinearHeight = Utils.findRequiredViewAsType(source, R.id.details_linear_height, "field 'detailsLinearHeight'", LinearLayout.class);
    // Cast to Button; its tap calls backReport.
    view = Utils.findRequiredView(source, R.id.button_back_report, "field 'buttonBackReport' and method 'backReport'");
    target.buttonBackReport = Utils.castView(view, R.id.button_back_report, "field 'buttonBackReport'", Button.class);
    buttonBackReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backReport();
      }
    });
    target.reportDetailLinearTitle = Utils.findRequiredViewAsType(source, R.id.report_detail_linear_title, "field 'reportDetailLinearTitle'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    // The isPlayingStatus image calls playReportState, a different method from playReport, which
    // is bound to likeTitle.
    view = Utils.findRequiredView(source, R.id.is_playing_status, "field 'isPlayingStatus' and method 'playReportState'");
    target.isPlayingStatus = Utils.castView(view, R.id.is_playing_status, "field 'isPlayingStatus'", ImageView.class);
    isPlayingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playReportState();
      }
    });
    target.tvFeel = Utils.findRequiredViewAsType(source, R.id.tv_feel, "field 'tvFeel'", TextView.class);
    target.reportErrorContainer = Utils.findRequiredViewAsType(source, R.id.report_error_container, "field 'reportErrorContainer'", LinearLayout.class);
    target.reportErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_report_error_count, "field 'reportErrorCount'", TextView.class);
    target.reportErrorDetail = Utils.findRequiredViewAsType(source, R.id.tv_report_error_detail, "field 'reportErrorDetail'", TextView.class);
    // The RecyclerView is only bound here; no adapter or layout manager is set, so the activity
    // must supply them before it can show items.
    target.estimateList = Utils.findRequiredViewAsType(source, R.id.list_estimate, "field 'estimateList'", RecyclerView.class);
    // Only the method is named in the description because the view is not stored on the activity;
    // a missing id still throws.
    view = Utils.findRequiredView(source, R.id.btn_back_bottom, "method 'back'");
    backBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared last, while the local keeps the activity
    // reachable for the nulling steps.
    T target = this.target;
    // Guards against a second call: after the first unbind, this.target is null, so repeated
    // unbinding throws this exception rather than a NullPointerException on the already-null
    // handles below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity's view fields lets the view tree be collected if the activity object
    // outlives its layout; activity code that reads these fields afterward sees null.
    target.showInputEdit = null;
    target.detailTime = null;
    target.detailTitle = null;
    target.detailOriginalTitle = null;
    target.detailBottomBar = null;
    target.detailSummary = null;
    target.detailStock = null;
    target.report_detail_analysts = null;
    target.attachmentLayout = null;
    target.attachDownloadState = null;
    target.attachReadState = null;
    target.reportScrollView = null;
    target.detailEventContainer = null;
    target.detailEvent = null;
    target.detailAdjustReasonContainer = null;
    target.detailAdjustReasonTitle = null;
    target.detailAdjustReason = null;
    target.detailPositiveReasonContainer = null;
    target.detailPositiveReasonTitle = null;
    target.detailPositiveReason = null;
    target.detailNegativeReasonContainer = null;
    target.detailNegativeReason = null;
    target.detailFocusCompanyContainer = null;
    target.detailFocusCompany = null;
    target.radio_horn = null;
    target.radioView = null;
    target.notesTitle = null;
    target.collectionTitle = null;
    target.talkTitle = null;
    target.likeTitle = null;
    target.dislikeTitle = null;
    target.noteView = null;
    target.notedTime = null;
    target.myNotesContent = null;
    target.inputCommentLinear = null;
    target.backgroundComment = null;
    target.inputEditComment = null;
    target.canInputWords = null;
    target.commentConfirm = null;
    target.commentTitle = null;
    target.commentDetailsLinear = null;
    target.bottomLinear = null;
    target.detailsLinearHeight = null;
    target.buttonBackReport = null;
    target.reportDetailLinearTitle = null;
    target.commentNum = null;
    target.isPlayingStatus = null;
    target.tvFeel = null;
    target.reportErrorContainer = null;
    target.reportErrorCount = null;
    target.reportErrorDetail = null;
    target.estimateList = null;

    // Removing each listener breaks the reference from the view back to the activity held by the
    // anonymous class; the handle is then nulled so this binder stops holding the view.
    showInputEditView.setOnClickListener(null);
    showInputEditView = null;
    detailStockView.setOnClickListener(null);
    detailStockView = null;
    radioHornView.setOnClickListener(null);
    radioHornView = null;
    notesTitleView.setOnClickListener(null);
    notesTitleView = null;
    collectionTitleView.setOnClickListener(null);
    collectionTitleView = null;
    talkTitleView.setOnClickListener(null);
    talkTitleView = null;
    likeTitleView.setOnClickListener(null);
    likeTitleView = null;
    dislikeTitleView.setOnClickListener(null);
    dislikeTitleView = null;
    noteClickView.setOnClickListener(null);
    noteClickView = null;
    backgroundCommentView.setOnClickListener(null);
    backgroundCommentView = null;
    commentConfirmView.setOnClickListener(null);
    commentConfirmView = null;
    buttonBackReportView.setOnClickListener(null);
    buttonBackReportView = null;
    isPlayingStatusView.setOnClickListener(null);
    isPlayingStatusView = null;
    // The bottom back button is cleared like the rest, even though the activity never had a field
    // for it.
    backBottomView.setOnClickListener(null);
    backBottomView = null;

    // Cleared last, after every step above has succeeded, so the guard at the top trips only once
    // cleanup has fully completed.
    this.target = null;
  }
}
