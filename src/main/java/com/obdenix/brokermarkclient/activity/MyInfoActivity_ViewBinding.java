/*
 * Connects a MyInfoActivity instance to the views of its inflated layout and wires click handling
 * for its profile and settings rows. The constructor looks up twenty-nine views by resource id
 * under a given root and stores each one in a field of the target. For twenty-one of them it also
 * attaches a click listener that calls a no-argument method on the target, and keeps the view in a
 * private field so the listener can be detached later. The constructor runs first; unbind then
 * undoes everything once, after which this binding holds no references.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;

/**
 * The type parameter lets the binding write directly to fields and call methods declared on
 * MyInfoActivity or a subclass, so those members cannot be private.
 */
public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind, and is null afterwards, which is how
   * unbind detects a second call.
   */
  protected T target;

  /**
   * Each of these private View fields keeps the exact view that received a listener in the
   * constructor, so unbind can call setOnClickListener(null) on it after the target's own field
   * has already been cleared.
   */
  private View locationView;

  private View telphoneView;

  private View nicknameView;

  private View departmentView;

  private View positionView;

  private View dutyView;

  private View interestAreaView;

  private View researchSubjectView;

  private View teamNameView;

  private View addressView;

  private View descriptionNameView;

  private View readHistoryView;

  private View updatePasswordView;

  private View suggestView;

  private View flipPageView;

  private View clearCacheView;

  private View checkUpdateView;

  private View aboutView;

  private View requestTimeToggleView;

  private View privacyView;

  private View agreementView;

  @UiThread
  public MyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable row: each block assigns it, casts it into the target, saves it,
    // then attaches the listener.
    View view;
    // Display-only rows are found and cast in one call, with no listener and no private copy, so
    // unbind only nulls the target field.
    target.btnRealName = Utils.findRequiredViewAsType(source, R.id.btn_realName, "field 'btnRealName'", InfoCustomButton.class);
    target.btnCustomerName = Utils.findRequiredViewAsType(source, R.id.btn_customerName, "field 'btnCustomerName'", InfoCustomButton.class);
    target.btnEmail = Utils.findRequiredViewAsType(source, R.id.btn_email, "field 'btnEmail'", InfoCustomButton.class);
    target.btnPhone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'btnPhone'", InfoCustomButton.class);
    target.btnManager = Utils.findRequiredViewAsType(source, R.id.btn_manager, "field 'btnManager'", InfoCustomButton.class);
    // Fetched as a plain View first because the same instance is needed twice: once cast into the
    // target's typed field and once as the listener holder. The description string names both the
    // field and the method, so a failure message points at either.
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'editLocation'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", InfoCustomButton.class);
    // Saved so unbind can remove the listener. Unbind dereferences this field without a null
    // check, so it has to be set whenever the constructor completes.
    locationView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a rapid double tap on a row calls the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous class captures the final constructor parameter, not this.target, so it
        // keeps calling the same activity. Unbind clears the listener so this reference is
        // released too.
        target.editLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_telphone, "field 'btnTelphone' and method 'editTelephone'");
    target.btnTelphone = Utils.castView(view, R.id.btn_telphone, "field 'btnTelphone'", InfoCustomButton.class);
    telphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editTelephone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nickname, "field 'btnNickname' and method 'editNickName'");
    target.btnNickname = Utils.castView(view, R.id.btn_nickname, "field 'btnNickname'", InfoCustomButton.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.department, "field 'department' and method 'editDepartment'");
    target.department = Utils.castView(view, R.id.department, "field 'department'", InfoCustomButton.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editDepartment();
      }
    });
    view = Utils.findRequiredView(source, R.id.position, "field 'position' and method 'editPosition'");
    target.position = Utils.castView(view, R.id.position, "field 'position'", InfoCustomButton.class);
    positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editPosition();
      }
    });
    view = Utils.findRequiredView(source, R.id.duty, "field 'duty' and method 'editDuty'");
    target.duty = Utils.castView(view, R.id.duty, "field 'duty'", InfoCustomButton.class);
    dutyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editDuty();
      }
    });
    view = Utils.findRequiredView(source, R.id.interest_area, "field 'interest_area' and method 'editInterestArea'");
    target.interest_area = Utils.castView(view, R.id.interest_area, "field 'interest_area'", InfoCustomButton.class);
    interestAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editInterestArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.research_subject, "field 'research_subject' and method 'editResearchSubject'");
    target.research_subject = Utils.castView(view, R.id.research_subject, "field 'research_subject'", InfoCustomButton.class);
    researchSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editResearchSubject();
      }
    });
    view = Utils.findRequiredView(source, R.id.team_name, "field 'team_name' and method 'editTeamName'");
    target.team_name = Utils.castView(view, R.id.team_name, "field 'team_name'", InfoCustomButton.class);
    teamNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editTeamName();
      }
    });
    view = Utils.findRequiredView(source, R.id.addr_name, "field 'addr_name' and method 'editAddress'");
    target.addr_name = Utils.castView(view, R.id.addr_name, "field 'addr_name'", InfoCustomButton.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.description_name, "field 'description_name' and method 'editDescriptionName'");
    target.description_name = Utils.castView(view, R.id.description_name, "field 'description_name'", InfoCustomButton.class);
    descriptionNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editDescriptionName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_readHistory, "field 'btnReadHistory' and method 'readHistory'");
    target.btnReadHistory = Utils.castView(view, R.id.btn_readHistory, "field 'btnReadHistory'", InfoCustomButton.class);
    readHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.updatePassword, "field 'updatePassword' and method 'updatePwd'");
    target.updatePassword = Utils.castView(view, R.id.updatePassword, "field 'updatePassword'", InfoCustomButton.class);
    updatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updatePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestBtn, "field 'suggestBtn' and method 'editSuggest'");
    target.suggestBtn = Utils.castView(view, R.id.suggestBtn, "field 'suggestBtn'", InfoCustomButton.class);
    suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editSuggest();
      }
    });
    // Header views are bound by type only: faceIcon is an ImageView and the other two are
    // TextViews, not InfoCustomButton. Changing these widget types in the layout would make the
    // cast here throw.
    target.faceIcon = Utils.findRequiredViewAsType(source, R.id.faceIcon, "field 'faceIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    // Clickable settings rows follow, each mapping one id to one target field and one target
    // method; for example, a tap on the clearCache row calls target.clearCache().
    view = Utils.findRequiredView(source, R.id.flip_page, "field 'flipPage' and method 'flipPageModel'");
    target.flipPage = Utils.castView(view, R.id.flip_page, "field 'flipPage'", InfoCustomButton.class);
    flipPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flipPageModel();
      }
    });
    // The field and the method share the name clearCache on the target. Java keeps fields and
    // methods in separate namespaces, so the assignment and the call below don't clash; the same
    // holds for checkUpdate and requestTimeToggle.
    view = Utils.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'clearCache'");
    target.clearCache = Utils.castView(view, R.id.clearCache, "field 'clearCache'", InfoCustomButton.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkUpdate, "field 'checkUpdate' and method 'checkUpdate'");
    target.checkUpdate = Utils.castView(view, R.id.checkUpdate, "field 'checkUpdate'", InfoCustomButton.class);
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'aboutUs'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", InfoCustomButton.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.requestTimeToggle, "field 'requestTimeToggle' and method 'requestTimeToggle'");
    target.requestTimeToggle = Utils.castView(view, R.id.requestTimeToggle, "field 'requestTimeToggle'", InfoCustomButton.class);
    requestTimeToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestTimeToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'appPrivacy'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", InfoCustomButton.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.appPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'appAgreement'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", InfoCustomButton.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.appAgreement();
      }
    });
  }

  /**
   * CallSuper means a subclass binding that overrides this must call it, or the views, listeners
   * and target set here stay referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the writes below all use one read of the field.
    T target = this.target;
    // A second unbind fails fast here instead of hitting the already-null private view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all twenty-nine target fields so the activity keeps no view references after unbind.
    // Activity code that reads them afterwards sees null.
    target.btnRealName = null;
    target.btnCustomerName = null;
    target.btnEmail = null;
    target.btnPhone = null;
    target.btnManager = null;
    target.btnLocation = null;
    target.btnTelphone = null;
    target.btnNickname = null;
    target.department = null;
    target.position = null;
    target.duty = null;
    target.interest_area = null;
    target.research_subject = null;
    target.team_name = null;
    target.addr_name = null;
    target.description_name = null;
    target.btnReadHistory = null;
    target.updatePassword = null;
    target.suggestBtn = null;
    target.faceIcon = null;
    target.userName = null;
    target.companyName = null;
    target.flipPage = null;
    target.clearCache = null;
    target.checkUpdate = null;
    target.about = null;
    target.requestTimeToggle = null;
    target.privacy = null;
    target.agreement = null;

    // Listeners are removed through the stored private views, not the target fields, because those
    // fields were just set to null; each private field is then dropped too.
    locationView.setOnClickListener(null);
    locationView = null;
    telphoneView.setOnClickListener(null);
    telphoneView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    positionView.setOnClickListener(null);
    positionView = null;
    dutyView.setOnClickListener(null);
    dutyView = null;
    interestAreaView.setOnClickListener(null);
    interestAreaView = null;
    researchSubjectView.setOnClickListener(null);
    researchSubjectView = null;
    teamNameView.setOnClickListener(null);
    teamNameView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    descriptionNameView.setOnClickListener(null);
    descriptionNameView = null;
    readHistoryView.setOnClickListener(null);
    readHistoryView = null;
    updatePasswordView.setOnClickListener(null);
    updatePasswordView = null;
    suggestView.setOnClickListener(null);
    suggestView = null;
    flipPageView.setOnClickListener(null);
    flipPageView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    requestTimeToggleView.setOnClickListener(null);
    requestTimeToggleView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;

    // Cleared last; this null is what the check at the top uses to reject a repeated call.
    this.target = null;
  }
}
