/*
 * Binds the views of a settings layout to the button fields of a SettingsActivity and sends each
 * button's clicks to one handler method on that activity, then undoes all of it on unbind. The
 * constructor searches under the given source view, checks that each view is an InfoCustomButton
 * and assigns it to the target. For clickable views it also keeps the View here and attaches a
 * debouncing listener. unbind clears the target's fields, removes those listeners and drops the
 * target, so the order is: construct once on the UI thread, then unbind at most once.
 */
package com.obdenix.brokermarkclientv2.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;

/**
 * The type parameter lets a subclass of SettingsActivity be bound by this same code. The target's
 * fields and handlers are reached directly, so none of them can be private.
 */
public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null is the marker that unbind checks to reject a
   * second call.
   */
  protected T target;

  /**
   * These 18 private View fields hold the same objects as the target's clickable fields. They are
   * kept here so unbind can still remove listeners after it has nulled the target's copies.
   */
  private View viewSimpleBtn;

  private View viewDigestBtn;

  private View viewImgBtn;

  private View viewFlipPage;

  private View viewClearCache;

  private View viewCheckUpdate;

  private View viewAbout;

  private View viewCompanyPhone;

  private View viewKybHttp;

  private View viewLgPrefAll;

  private View viewLgPrefChinese;

  private View viewLgPrefEnglish;

  private View viewNormalTypeface;

  private View viewMediumTypeface;

  private View viewLargeTypeface;

  private View viewReportPreview;

  private View viewShowToast;

  private View viewRequestTimeToggle;

  /**
   * source is the root searched for each id. Each lookup either returns a view or throws, so a
   * constructed binding always has every field and every private View set.
   */
  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id aborts binding with an exception whose message uses this
    // description, naming both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.simpleBtn, "field 'simpleBtn' and method 'changeSimpleMode'");
    // Casting checks the view's class, so a layout that uses another widget for this id fails here
    // rather than later at a use site.
    target.simpleBtn = Utils.castView(view, R.id.simpleBtn, "field 'simpleBtn'", InfoCustomButton.class);
    viewSimpleBtn = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handled. A fast double tap therefore calls changeSimpleMode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view v is ignored. The handler is reached through the captured target, which
        // is why the constructor parameter is final.
        target.changeSimpleMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.digestBtn, "field 'digestBtn' and method 'changeDigestMode'");
    target.digestBtn = Utils.castView(view, R.id.digestBtn, "field 'digestBtn'", InfoCustomButton.class);
    viewDigestBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeDigestMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn, "field 'imgBtn' and method 'changeImgMode'");
    target.imgBtn = Utils.castView(view, R.id.imgBtn, "field 'imgBtn'", InfoCustomButton.class);
    viewImgBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeImgMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.flip_page, "field 'flipPage' and method 'flipPageModel'");
    target.flipPage = Utils.castView(view, R.id.flip_page, "field 'flipPage'", InfoCustomButton.class);
    viewFlipPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flipPageModel();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'clearCache'");
    target.clearCache = Utils.castView(view, R.id.clearCache, "field 'clearCache'", InfoCustomButton.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
    // openIrex and changeService are only looked up and cast. They get no listener here and no
    // private View field, so unbind only nulls them on the target.
    target.openIrex = Utils.findRequiredViewAsType(source, R.id.openIrex, "field 'openIrex'", InfoCustomButton.class);
    target.changeService = Utils.findRequiredViewAsType(source, R.id.changeService, "field 'changeService'", InfoCustomButton.class);
    // Same three steps as above: look up, store on target and keep, then route clicks to
    // checkUpdate.
    view = Utils.findRequiredView(source, R.id.checkUpdate, "field 'checkUpdate' and method 'checkUpdate'");
    target.checkUpdate = Utils.castView(view, R.id.checkUpdate, "field 'checkUpdate'", InfoCustomButton.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'aboutUs'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", InfoCustomButton.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.companyPhone, "field 'companyPhone' and method 'callCompanyPhone'");
    target.companyPhone = Utils.castView(view, R.id.companyPhone, "field 'companyPhone'", InfoCustomButton.class);
    viewCompanyPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callCompanyPhone();
      }
    });
    // The field kybHttp and its handler toWeb have different names. The description string records
    // both, so a lookup failure points at each.
    view = Utils.findRequiredView(source, R.id.kybHttp, "field 'kybHttp' and method 'toWeb'");
    target.kybHttp = Utils.castView(view, R.id.kybHttp, "field 'kybHttp'", InfoCustomButton.class);
    viewKybHttp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWeb();
      }
    });
    // The three language buttons are bound independently, each to its own handler. Nothing here
    // makes them exclusive, so any selection state lives in those handlers.
    view = Utils.findRequiredView(source, R.id.lgPrefAll, "field 'lgPrefAll' and method 'setIntrestAll'");
    target.lgPrefAll = Utils.castView(view, R.id.lgPrefAll, "field 'lgPrefAll'", InfoCustomButton.class);
    viewLgPrefAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIntrestAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.lgPrefChinese, "field 'lgPrefChinese' and method 'setInterestChinese'");
    target.lgPrefChinese = Utils.castView(view, R.id.lgPrefChinese, "field 'lgPrefChinese'", InfoCustomButton.class);
    viewLgPrefChinese = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setInterestChinese();
      }
    });
    view = Utils.findRequiredView(source, R.id.lgPrefEnglish, "field 'lgPrefEnglish' and method 'setIntrestEnglish'");
    target.lgPrefEnglish = Utils.castView(view, R.id.lgPrefEnglish, "field 'lgPrefEnglish'", InfoCustomButton.class);
    viewLgPrefEnglish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIntrestEnglish();
      }
    });
    // The three typeface buttons follow the same pattern, one handler per size with no link
    // between them in this class.
    view = Utils.findRequiredView(source, R.id.normalTypeface, "field 'normalTypeface' and method 'setTypeFaceNormal'");
    target.normalTypeface = Utils.castView(view, R.id.normalTypeface, "field 'normalTypeface'", InfoCustomButton.class);
    viewNormalTypeface = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTypeFaceNormal();
      }
    });
    view = Utils.findRequiredView(source, R.id.mediumTypeface, "field 'mediumTypeface' and method 'setTypeFaceMedium'");
    target.mediumTypeface = Utils.castView(view, R.id.mediumTypeface, "field 'mediumTypeface'", InfoCustomButton.class);
    viewMediumTypeface = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTypeFaceMedium();
      }
    });
    view = Utils.findRequiredView(source, R.id.largeTypeface, "field 'largeTypeface' and method 'setTypeFaceLarge'");
    target.largeTypeface = Utils.castView(view, R.id.largeTypeface, "field 'largeTypeface'", InfoCustomButton.class);
    viewLargeTypeface = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTypeFaceLarge();
      }
    });
    // Like openIrex, these two get a field but no click handler, and so no private View entry or
    // listener to remove.
    target.openChatModel = Utils.findRequiredViewAsType(source, R.id.openChatModel, "field 'openChatModel'", InfoCustomButton.class);
    target.mNewsGather = Utils.findRequiredViewAsType(source, R.id.id_newsGather, "field 'mNewsGather'", InfoCustomButton.class);
    view = Utils.findRequiredView(source, R.id.id_reportPreview, "field 'mReportPreview' and method 'setReportPreview'");
    target.mReportPreview = Utils.castView(view, R.id.id_reportPreview, "field 'mReportPreview'", InfoCustomButton.class);
    viewReportPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setReportPreview();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_showToast, "field 'showToast' and method 'showServiceToast'");
    target.showToast = Utils.castView(view, R.id.id_showToast, "field 'showToast'", InfoCustomButton.class);
    viewShowToast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showServiceToast();
      }
    });
    // The field and the handler share the name requestTimeToggle, which Java allows because fields
    // and methods are separate namespaces.
    view = Utils.findRequiredView(source, R.id.requestTimeToggle, "field 'requestTimeToggle' and method 'requestTimeToggle'");
    target.requestTimeToggle = Utils.castView(view, R.id.requestTimeToggle, "field 'requestTimeToggle'", InfoCustomButton.class);
    viewRequestTimeToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestTimeToggle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the null check and all writes below use the same reference.
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // hitting null View fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's references lets the views be released with the layout. Any use of
    // these fields after unbind will see null.
    target.simpleBtn = null;
    target.digestBtn = null;
    target.imgBtn = null;
    target.flipPage = null;
    target.clearCache = null;
    target.openIrex = null;
    target.changeService = null;
    target.checkUpdate = null;
    target.about = null;
    target.companyPhone = null;
    target.kybHttp = null;
    target.lgPrefAll = null;
    target.lgPrefChinese = null;
    target.lgPrefEnglish = null;
    target.normalTypeface = null;
    target.mediumTypeface = null;
    target.largeTypeface = null;
    target.openChatModel = null;
    target.mNewsGather = null;
    target.mReportPreview = null;
    target.showToast = null;
    target.requestTimeToggle = null;

    // Each anonymous listener captures target, so a still-attached listener would keep the
    // activity reachable from the view. Removing it, then nulling the View, breaks that chain for
    // all 18 clickable views.
    viewSimpleBtn.setOnClickListener(null);
    viewSimpleBtn = null;
    viewDigestBtn.setOnClickListener(null);
    viewDigestBtn = null;
    viewImgBtn.setOnClickListener(null);
    viewImgBtn = null;
    viewFlipPage.setOnClickListener(null);
    viewFlipPage = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewCompanyPhone.setOnClickListener(null);
    viewCompanyPhone = null;
    viewKybHttp.setOnClickListener(null);
    viewKybHttp = null;
    viewLgPrefAll.setOnClickListener(null);
    viewLgPrefAll = null;
    viewLgPrefChinese.setOnClickListener(null);
    viewLgPrefChinese = null;
    viewLgPrefEnglish.setOnClickListener(null);
    viewLgPrefEnglish = null;
    viewNormalTypeface.setOnClickListener(null);
    viewNormalTypeface = null;
    viewMediumTypeface.setOnClickListener(null);
    viewMediumTypeface = null;
    viewLargeTypeface.setOnClickListener(null);
    viewLargeTypeface = null;
    viewReportPreview.setOnClickListener(null);
    viewReportPreview = null;
    viewShowToast.setOnClickListener(null);
    viewShowToast = null;
    viewRequestTimeToggle.setOnClickListener(null);
    viewRequestTimeToggle = null;

    // Marks this binding as cleared, which is the state the guard at the top of unbind tests for.
    this.target = null;
  }
}
