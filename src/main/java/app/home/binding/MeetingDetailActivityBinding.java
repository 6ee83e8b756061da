/*
 * Binds the meeting_detail_activity layout, rooted at a LinearLayout, into thirty typed child
 * fields: four containers for attachments, core text, topics and the scrolling body, eleven
 * FormItemView rows, an ImageView, an error view and a group of TextViews. Both inflate overloads
 * inflate without attaching, optionally add the view to the parent, and then call bind. bind
 * checks the children in the same order as the fields, records each id before its lookup so the
 * failure message names the culprit, and only then casts the root and builds the binding. No field
 * of a constructed binding is null.
 */
package app.home.binding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.home.R;
import com.obdenix.ktframework.app.widget.CommonDataErrorView;
import com.obdenix.ktframework.app.widget.FormItemView;

public final class MeetingDetailActivityBinding implements ViewBinding {
  /**
   * Only reachable through getRoot. It is the LinearLayout that bind received, not a child found
   * by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * attachContainer and attachParent are looked up independently by id. The binding does not check
   * which one contains the other, so moving either in the layout does not change how it is found.
   */
  @NonNull
  public final LinearLayoutCompat attachContainer;

  @NonNull
  public final LinearLayoutCompat attachParent;

  @NonNull
  public final LinearLayoutCompat coreContainer;

  /**
   * The scrolling body is bound like any other child, so views found inside it are reached
   * directly by id rather than through this field.
   */
  @NonNull
  public final NestedScrollView detailContainer;

  /**
   * The eleven FormItemView fields share one type. Nothing but their ids tells them apart, so a
   * mislabelled id in the layout binds a row to the wrong field without any error.
   */
  @NonNull
  public final FormItemView fivAddress;

  @NonNull
  public final FormItemView fivAnalyst;

  @NonNull
  public final FormItemView fivContact;

  @NonNull
  public final FormItemView fivIndustry;

  @NonNull
  public final FormItemView fivJoin;

  @NonNull
  public final FormItemView fivMember;

  @NonNull
  public final FormItemView fivPhoneMeeting;

  @NonNull
  public final FormItemView fivPublisher;

  @NonNull
  public final FormItemView fivSign;

  @NonNull
  public final FormItemView fivSignDeadLine;

  @NonNull
  public final FormItemView fivTime;

  @NonNull
  public final ImageView ivCancel;

  /**
   * Bound as a required child like the rest; bind fails if the layout lacks it, even though
   * callers may keep it hidden.
   */
  @NonNull
  public final CommonDataErrorView requestErrorContainer;

  @NonNull
  public final LinearLayoutCompat topicContainer;

  @NonNull
  public final TextView tvAttachTitle;

  @NonNull
  public final TextView tvCore;

  @NonNull
  public final TextView tvCoreTitle;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvMeetingBroker;

  @NonNull
  public final TextView tvMeetingReminder;

  @NonNull
  public final TextView tvMeetingState;

  @NonNull
  public final TextView tvMeetingTitle;

  @NonNull
  public final TextView tvMeetingType;

  @NonNull
  public final TextView tvMeetingTypeIcon;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvTopicTitle;

  /**
   * Thirty-one positional parameters, many of the same type: eleven FormItemViews, twelve
   * TextViews and three LinearLayoutCompats. A swap between two of the same type in bind's call
   * compiles silently, so the order here and in that call must be kept identical.
   */
  private MeetingDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat attachContainer, @NonNull LinearLayoutCompat attachParent,
      @NonNull LinearLayoutCompat coreContainer, @NonNull NestedScrollView detailContainer,
      @NonNull FormItemView fivAddress, @NonNull FormItemView fivAnalyst,
      @NonNull FormItemView fivContact, @NonNull FormItemView fivIndustry,
      @NonNull FormItemView fivJoin, @NonNull FormItemView fivMember,
      @NonNull FormItemView fivPhoneMeeting, @NonNull FormItemView fivPublisher,
      @NonNull FormItemView fivSign, @NonNull FormItemView fivSignDeadLine,
      @NonNull FormItemView fivTime, @NonNull ImageView ivCancel,
      @NonNull CommonDataErrorView requestErrorContainer,
      @NonNull LinearLayoutCompat topicContainer, @NonNull TextView tvAttachTitle,
      @NonNull TextView tvCore, @NonNull TextView tvCoreTitle, @NonNull TextView tvDetailTitle,
      @NonNull TextView tvMeetingBroker, @NonNull TextView tvMeetingReminder,
      @NonNull TextView tvMeetingState, @NonNull TextView tvMeetingTitle,
      @NonNull TextView tvMeetingType, @NonNull TextView tvMeetingTypeIcon,
      @NonNull TextView tvTopic, @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.attachParent = attachParent;
    this.coreContainer = coreContainer;
    this.detailContainer = detailContainer;
    this.fivAddress = fivAddress;
    this.fivAnalyst = fivAnalyst;
    this.fivContact = fivContact;
    this.fivIndustry = fivIndustry;
    this.fivJoin = fivJoin;
    this.fivMember = fivMember;
    this.fivPhoneMeeting = fivPhoneMeeting;
    this.fivPublisher = fivPublisher;
    this.fivSign = fivSign;
    this.fivSignDeadLine = fivSignDeadLine;
    this.fivTime = fivTime;
    this.ivCancel = ivCancel;
    this.requestErrorContainer = requestErrorContainer;
    this.topicContainer = topicContainer;
    this.tvAttachTitle = tvAttachTitle;
    this.tvCore = tvCore;
    this.tvCoreTitle = tvCoreTitle;
    this.tvDetailTitle = tvDetailTitle;
    this.tvMeetingBroker = tvMeetingBroker;
    this.tvMeetingReminder = tvMeetingReminder;
    this.tvMeetingState = tvMeetingState;
    this.tvMeetingTitle = tvMeetingTitle;
    this.tvMeetingType = tvMeetingType;
    this.tvMeetingTypeIcon = tvMeetingTypeIcon;
    this.tvTopic = tvTopic;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, cast to LinearLayout; when inflate is used, it is the top
    // view of meeting_detail_activity.
    return rootView;
  }

  @NonNull
  public static MeetingDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is always the layout root, which is
    // what bind expects. The parent is still used for layout params. With attachToParent true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.meeting_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDetailActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The thirty lookups run in field order. Failure always reports the earliest missing id in
    // this sequence, even if several are absent. If the layout reused an id, the first match in
    // child order would be bound.
    missingId: {
      id = R.id.attachContainer;
      LinearLayoutCompat attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.attachParent;
      LinearLayoutCompat attachParent = ViewBindings.findChildViewById(rootView, id);
      if (attachParent == null) {
        break missingId;
      }

      id = R.id.coreContainer;
      LinearLayoutCompat coreContainer = ViewBindings.findChildViewById(rootView, id);
      if (coreContainer == null) {
        break missingId;
      }

      id = R.id.detailContainer;
      // The lookup searches through every descendant of the root, so the detail container is found
      // whether it sits directly under the root or deeper.
      NestedScrollView detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.fivAddress;
      FormItemView fivAddress = ViewBindings.findChildViewById(rootView, id);
      if (fivAddress == null) {
        break missingId;
      }

      id = R.id.fivAnalyst;
      FormItemView fivAnalyst = ViewBindings.findChildViewById(rootView, id);
      if (fivAnalyst == null) {
        break missingId;
      }

      id = R.id.fivContact;
      FormItemView fivContact = ViewBindings.findChildViewById(rootView, id);
      if (fivContact == null) {
        break missingId;
      }

      id = R.id.fivIndustry;
      FormItemView fivIndustry = ViewBindings.findChildViewById(rootView, id);
      if (fivIndustry == null) {
        break missingId;
      }

      id = R.id.fivJoin;
      FormItemView fivJoin = ViewBindings.findChildViewById(rootView, id);
      if (fivJoin == null) {
        break missingId;
      }

      id = R.id.fivMember;
      FormItemView fivMember = ViewBindings.findChildViewById(rootView, id);
      if (fivMember == null) {
        break missingId;
      }

      id = R.id.fivPhoneMeeting;
      FormItemView fivPhoneMeeting = ViewBindings.findChildViewById(rootView, id);
      if (fivPhoneMeeting == null) {
        break missingId;
      }

      id = R.id.fivPublisher;
      FormItemView fivPublisher = ViewBindings.findChildViewById(rootView, id);
      if (fivPublisher == null) {
        break missingId;
      }

      id = R.id.fivSign;
      FormItemView fivSign = ViewBindings.findChildViewById(rootView, id);
      if (fivSign == null) {
        break missingId;
      }

      id = R.id.fivSignDeadLine;
      FormItemView fivSignDeadLine = ViewBindings.findChildViewById(rootView, id);
      if (fivSignDeadLine == null) {
        break missingId;
      }

      id = R.id.fivTime;
      FormItemView fivTime = ViewBindings.findChildViewById(rootView, id);
      if (fivTime == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.requestErrorContainer;
      // A custom view type. The generic findChildViewById infers CommonDataErrorView from the
      // local's declared type, so a view with this id but another class would fail with
      // ClassCastException, not with the missing-view error.
      CommonDataErrorView requestErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (requestErrorContainer == null) {
        break missingId;
      }

      id = R.id.topicContainer;
      LinearLayoutCompat topicContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicContainer == null) {
        break missingId;
      }

      id = R.id.tvAttachTitle;
      TextView tvAttachTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachTitle == null) {
        break missingId;
      }

      id = R.id.tvCore;
      TextView tvCore = ViewBindings.findChildViewById(rootView, id);
      if (tvCore == null) {
        break missingId;
      }

      id = R.id.tvCoreTitle;
      TextView tvCoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoreTitle == null) {
        break missingId;
      }

      id = R.id.tvDetailTitle;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvMeetingBroker;
      TextView tvMeetingBroker = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingBroker == null) {
        break missingId;
      }

      id = R.id.tvMeetingReminder;
      TextView tvMeetingReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingReminder == null) {
        break missingId;
      }

      id = R.id.tvMeetingState;
      TextView tvMeetingState = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingState == null) {
        break missingId;
      }

      id = R.id.tvMeetingTitle;
      TextView tvMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTitle == null) {
        break missingId;
      }

      id = R.id.tvMeetingType;
      TextView tvMeetingType = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingType == null) {
        break missingId;
      }

      id = R.id.tvMeetingTypeIcon;
      TextView tvMeetingTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tvTopicTitle;
      TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // The root cast comes after all children are found. A non-LinearLayout root holding every id
      // therefore fails here with ClassCastException, while a non-ViewGroup root fails earlier, at
      // attachContainer, because the lookup helper returns null.
      return new MeetingDetailActivityBinding((LinearLayout) rootView, attachContainer, attachParent,
          coreContainer, detailContainer, fivAddress, fivAnalyst, fivContact, fivIndustry, fivJoin,
          fivMember, fivPhoneMeeting, fivPublisher, fivSign, fivSignDeadLine, fivTime, ivCancel,
          requestErrorContainer, topicContainer, tvAttachTitle, tvCore, tvCoreTitle, tvDetailTitle,
          tvMeetingBroker, tvMeetingReminder, tvMeetingState, tvMeetingTitle, tvMeetingType,
          tvMeetingTypeIcon, tvTopic, tvTopicTitle);
    }
    // For example, with tvMeetingState as the first missing child, id holds R.id.tvMeetingState
    // and the message reads "Missing required view with ID: <package>:id/tvMeetingState".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
