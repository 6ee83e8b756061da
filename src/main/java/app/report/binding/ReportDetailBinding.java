/*
 * Exposes thirty-six typed views from a detail layout whose root is a LinearLayout: a
 * NestedScrollView, several LinearLayoutCompat sections, two ImageViews, a RecyclerView, two
 * custom view types and many TextViews. inflate builds the tree and hands its root to bind. bind
 * resolves every ID in a fixed order and passes the results positionally to the private
 * constructor, so a binding exists only when all views were found. The fields are final and set
 * once, so a binding stays tied to the tree it was built from, and a freshly inflated tree needs a
 * new binding.
 */
package app.report.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.ktframework.app.widget.CommonDataErrorView;
import com.obdenix.ktframework.app.widget.FontSizeView;
import com.obdenix.report.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as NestedScrollView; bind throws ClassCastException if the view carrying this ID is some
   * other class.
   */
  @NonNull
  public final NestedScrollView detailContainer;

  @NonNull
  public final LinearLayoutCompat eventContainer;

  @NonNull
  public final LinearLayoutCompat focusCompanyContainer;

  /**
   * A custom view type; the layout element under this ID must be this class or a subclass, because
   * bind casts to it.
   */
  @NonNull
  public final FontSizeView fontSizeView;

  @NonNull
  public final ImageView ivAttachDownload;

  @NonNull
  public final ImageView ivAttachRead;

  @NonNull
  public final LinearLayoutCompat negativeContainer;

  @NonNull
  public final LinearLayoutCompat noteContainer;

  @NonNull
  public final LinearLayoutCompat pointContainer;

  @NonNull
  public final LinearLayoutCompat positiveContainer;

  @NonNull
  public final LinearLayoutCompat reportAttachContainer;

  /**
   * This field and requestErrorContainer below are of different types: this one is a
   * LinearLayoutCompat, that one a CommonDataErrorView. Their IDs cannot be exchanged in the
   * layout without changing the types here.
   */
  @NonNull
  public final LinearLayoutCompat reportErrorContainer;

  @NonNull
  public final CommonDataErrorView requestErrorContainer;

  /**
   * A RecyclerView lays out nothing until a layout manager and adapter are set; this binding only
   * looks it up.
   */
  @NonNull
  public final RecyclerView rvEstimate;

  @NonNull
  public final LinearLayoutCompat summaryContainer;

  /**
   * From here on, twenty-one TextView fields follow. Because the constructor takes them
   * positionally with identical types, two transposed arguments still compile but bind the wrong
   * views.
   */
  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFeel;

  @NonNull
  public final TextView tvNoteContent;

  @NonNull
  public final TextView tvNoteTime;

  @NonNull
  public final TextView tvOriginalTitle;

  @NonNull
  public final TextView tvReportAuthor;

  @NonNull
  public final TextView tvReportErrorCount;

  @NonNull
  public final TextView tvReportErrorDetail;

  @NonNull
  public final TextView tvReportEvent;

  @NonNull
  public final TextView tvReportFocusCompany;

  @NonNull
  public final TextView tvReportNegative;

  @NonNull
  public final TextView tvReportPoint;

  @NonNull
  public final TextView tvReportPointTitle;

  @NonNull
  public final TextView tvReportPositive;

  @NonNull
  public final TextView tvReportPositiveTitle;

  @NonNull
  public final TextView tvReportSource;

  @NonNull
  public final TextView tvReportStock;

  @NonNull
  public final TextView tvReportTitle;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvSummaryTitle;

  /**
   * Thirty-seven parameters, root first, in the same order as the fields. The only call is in
   * bind, so adding a view means keeping a field, a parameter, an assignment, a lookup and a call
   * argument in step.
   */
  private ReportDetailBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView detailContainer, @NonNull LinearLayoutCompat eventContainer,
      @NonNull LinearLayoutCompat focusCompanyContainer, @NonNull FontSizeView fontSizeView,
      @NonNull ImageView ivAttachDownload, @NonNull ImageView ivAttachRead,
      @NonNull LinearLayoutCompat negativeContainer, @NonNull LinearLayoutCompat noteContainer,
      @NonNull LinearLayoutCompat pointContainer, @NonNull LinearLayoutCompat positiveContainer,
      @NonNull LinearLayoutCompat reportAttachContainer,
      @NonNull LinearLayoutCompat reportErrorContainer,
      @NonNull CommonDataErrorView requestErrorContainer, @NonNull RecyclerView rvEstimate,
      @NonNull LinearLayoutCompat summaryContainer, @NonNull TextView tvDelete,
      @NonNull TextView tvEdit, @NonNull TextView tvFeel, @NonNull TextView tvNoteContent,
      @NonNull TextView tvNoteTime, @NonNull TextView tvOriginalTitle,
      @NonNull TextView tvReportAuthor, @NonNull TextView tvReportErrorCount,
      @NonNull TextView tvReportErrorDetail, @NonNull TextView tvReportEvent,
      @NonNull TextView tvReportFocusCompany, @NonNull TextView tvReportNegative,
      @NonNull TextView tvReportPoint, @NonNull TextView tvReportPointTitle,
      @NonNull TextView tvReportPositive, @NonNull TextView tvReportPositiveTitle,
      @NonNull TextView tvReportSource, @NonNull TextView tvReportStock,
      @NonNull TextView tvReportTitle, @NonNull TextView tvSummary,
      @NonNull TextView tvSummaryTitle) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
    this.eventContainer = eventContainer;
    this.focusCompanyContainer = focusCompanyContainer;
    this.fontSizeView = fontSizeView;
    this.ivAttachDownload = ivAttachDownload;
    this.ivAttachRead = ivAttachRead;
    this.negativeContainer = negativeContainer;
    this.noteContainer = noteContainer;
    this.pointContainer = pointContainer;
    this.positiveContainer = positiveContainer;
    this.reportAttachContainer = reportAttachContainer;
    this.reportErrorContainer = reportErrorContainer;
    this.requestErrorContainer = requestErrorContainer;
    this.rvEstimate = rvEstimate;
    this.summaryContainer = summaryContainer;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvFeel = tvFeel;
    this.tvNoteContent = tvNoteContent;
    this.tvNoteTime = tvNoteTime;
    this.tvOriginalTitle = tvOriginalTitle;
    this.tvReportAuthor = tvReportAuthor;
    this.tvReportErrorCount = tvReportErrorCount;
    this.tvReportErrorDetail = tvReportErrorDetail;
    this.tvReportEvent = tvReportEvent;
    this.tvReportFocusCompany = tvReportFocusCompany;
    this.tvReportNegative = tvReportNegative;
    this.tvReportPoint = tvReportPoint;
    this.tvReportPointTitle = tvReportPointTitle;
    this.tvReportPositive = tvReportPositive;
    this.tvReportPositiveTitle = tvReportPositiveTitle;
    this.tvReportSource = tvReportSource;
    this.tvReportStock = tvReportStock;
    this.tvReportTitle = tvReportTitle;
    this.tvSummary = tvSummary;
    this.tvSummaryTitle = tvSummaryTitle;
  }

  /**
   * Returns the same view bind received, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the layout_ attributes on the layout's root element are dropped, and a
   * container that adds the root later applies its own default params.
   */
  @NonNull
  public static ReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so inflate returns the layout root even when a parent is given.
    // With attachToParent true and a null parent, addView throws NullPointerException before bind
    // runs.
    View root = inflater.inflate(R.layout.report_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ReportDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      // Lookups run in the order below. When several IDs are absent, only the first one in this
      // order is reported, because the block exits at the first null.
      id = R.id.detailContainer;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // the first match. If two descendants share an ID, the one under the earlier child wins.
      NestedScrollView detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.eventContainer;
      LinearLayoutCompat eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = R.id.focusCompanyContainer;
      LinearLayoutCompat focusCompanyContainer = ViewBindings.findChildViewById(rootView, id);
      if (focusCompanyContainer == null) {
        break missingId;
      }

      id = R.id.fontSizeView;
      FontSizeView fontSizeView = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeView == null) {
        break missingId;
      }

      id = R.id.ivAttachDownload;
      ImageView ivAttachDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachDownload == null) {
        break missingId;
      }

      id = R.id.ivAttachRead;
      ImageView ivAttachRead = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachRead == null) {
        break missingId;
      }

      id = R.id.negativeContainer;
      LinearLayoutCompat negativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (negativeContainer == null) {
        break missingId;
      }

      id = R.id.noteContainer;
      LinearLayoutCompat noteContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.pointContainer;
      LinearLayoutCompat pointContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointContainer == null) {
        break missingId;
      }

      id = R.id.positiveContainer;
      LinearLayoutCompat positiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (positiveContainer == null) {
        break missingId;
      }

      id = R.id.reportAttachContainer;
      LinearLayoutCompat reportAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportAttachContainer == null) {
        break missingId;
      }

      id = R.id.reportErrorContainer;
      LinearLayoutCompat reportErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportErrorContainer == null) {
        break missingId;
      }

      // This field is assigned a CommonDataErrorView, so a view with this ID of another class
      // throws ClassCastException here, which bypasses the missing-view message.
      id = R.id.requestErrorContainer;
      CommonDataErrorView requestErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (requestErrorContainer == null) {
        break missingId;
      }

      // Cast to RecyclerView; a plain ListView or other view under this ID fails here.
      id = R.id.rvEstimate;
      RecyclerView rvEstimate = ViewBindings.findChildViewById(rootView, id);
      if (rvEstimate == null) {
        break missingId;
      }

      id = R.id.summaryContainer;
      LinearLayoutCompat summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Example: if only tvEdit is missing, sixteen lookups succeed, this one returns null, id
      // keeps R.id.tvEdit, and the exception message ends with the package:id/tvEdit name. The
      // nineteen IDs after it are never checked.
      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvFeel;
      TextView tvFeel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeel == null) {
        break missingId;
      }

      id = R.id.tvNoteContent;
      TextView tvNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteContent == null) {
        break missingId;
      }

      id = R.id.tvNoteTime;
      TextView tvNoteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTime == null) {
        break missingId;
      }

      id = R.id.tvOriginalTitle;
      TextView tvOriginalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalTitle == null) {
        break missingId;
      }

      id = R.id.tvReportAuthor;
      TextView tvReportAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvReportAuthor == null) {
        break missingId;
      }

      id = R.id.tvReportErrorCount;
      TextView tvReportErrorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReportErrorCount == null) {
        break missingId;
      }

      id = R.id.tvReportErrorDetail;
      TextView tvReportErrorDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvReportErrorDetail == null) {
        break missingId;
      }

      id = R.id.tvReportEvent;
      TextView tvReportEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvReportEvent == null) {
        break missingId;
      }

      id = R.id.tvReportFocusCompany;
      TextView tvReportFocusCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvReportFocusCompany == null) {
        break missingId;
      }

      id = R.id.tvReportNegative;
      TextView tvReportNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvReportNegative == null) {
        break missingId;
      }

      id = R.id.tvReportPoint;
      TextView tvReportPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvReportPoint == null) {
        break missingId;
      }

      id = R.id.tvReportPointTitle;
      TextView tvReportPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportPointTitle == null) {
        break missingId;
      }

      id = R.id.tvReportPositive;
      TextView tvReportPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvReportPositive == null) {
        break missingId;
      }

      id = R.id.tvReportPositiveTitle;
      TextView tvReportPositiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportPositiveTitle == null) {
        break missingId;
      }

      id = R.id.tvReportSource;
      TextView tvReportSource = ViewBindings.findChildViewById(rootView, id);
      if (tvReportSource == null) {
        break missingId;
      }

      id = R.id.tvReportStock;
      TextView tvReportStock = ViewBindings.findChildViewById(rootView, id);
      if (tvReportStock == null) {
        break missingId;
      }

      id = R.id.tvReportTitle;
      TextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitle == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // Last lookup; only past this point is every one of the thirty-six locals known to be
      // non-null.
      id = R.id.tvSummaryTitle;
      TextView tvSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly, and since most are
      // TextViews a swap would not be caught. The cast requires the layout root to be a
      // LinearLayout, and this rootView is the object getRoot later returns.
      return new ReportDetailBinding((LinearLayout) rootView, detailContainer, eventContainer,
          focusCompanyContainer, fontSizeView, ivAttachDownload, ivAttachRead, negativeContainer,
          noteContainer, pointContainer, positiveContainer, reportAttachContainer,
          reportErrorContainer, requestErrorContainer, rvEstimate, summaryContainer, tvDelete,
          tvEdit, tvFeel, tvNoteContent, tvNoteTime, tvOriginalTitle, tvReportAuthor,
          tvReportErrorCount, tvReportErrorDetail, tvReportEvent, tvReportFocusCompany,
          tvReportNegative, tvReportPoint, tvReportPointTitle, tvReportPositive,
          tvReportPositiveTitle, tvReportSource, tvReportStock, tvReportTitle, tvSummary,
          tvSummaryTitle);
    }
    // getResourceName turns the int ID into package:type/entry form; it throws
    // Resources.NotFoundException instead if id is not a known resource, though each id assigned
    // above comes from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
