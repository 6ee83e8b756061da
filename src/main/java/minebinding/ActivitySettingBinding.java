package minebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.ktframework.app.widget.FormItemView;
import com.obdenix.mine.R;

/**
 * Holds the rows of setting_activity (the settings page).
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormItemView fivAccountManage;

  @NonNull
  public final FormItemView fivAccountSafe;

  @NonNull
  public final FormItemView fivCache;

  @NonNull
  public final FormItemView fivCheckVersion;

  @NonNull
  public final FormItemView fivPdf;

  @NonNull
  public final FormItemView fivPrivacy;

  @NonNull
  public final FormItemView fivPrivacySummary;

  @NonNull
  public final FormItemView fivRequestTimeDialog;

  @NonNull
  public final FormItemView fivSysPermissionManage;

  @NonNull
  public final FormItemView fivThirdInfoShare;

  @NonNull
  public final FormItemView fivUserAgreement;

  @NonNull
  public final FormItemView fivUserInfoList;

  @NonNull
  public final FormItemView fivUserManage;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull FormItemView fivAccountManage, @NonNull FormItemView fivAccountSafe, @NonNull FormItemView fivCache, @NonNull FormItemView fivCheckVersion, @NonNull FormItemView fivPdf, @NonNull FormItemView fivPrivacy, @NonNull FormItemView fivPrivacySummary, @NonNull FormItemView fivRequestTimeDialog, @NonNull FormItemView fivSysPermissionManage, @NonNull FormItemView fivThirdInfoShare, @NonNull FormItemView fivUserAgreement, @NonNull FormItemView fivUserInfoList, @NonNull FormItemView fivUserManage) {
    this.rootView = rootView;
    this.fivAccountManage = fivAccountManage;
    this.fivAccountSafe = fivAccountSafe;
    this.fivCache = fivCache;
    this.fivCheckVersion = fivCheckVersion;
    this.fivPdf = fivPdf;
    this.fivPrivacy = fivPrivacy;
    this.fivPrivacySummary = fivPrivacySummary;
    this.fivRequestTimeDialog = fivRequestTimeDialog;
    this.fivSysPermissionManage = fivSysPermissionManage;
    this.fivThirdInfoShare = fivThirdInfoShare;
    this.fivUserAgreement = fivUserAgreement;
    this.fivUserInfoList = fivUserInfoList;
    this.fivUserManage = fivUserManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fivAccountManage;
      FormItemView fivAccountManage = ViewBindings.findChildViewById(rootView, id);
      if (fivAccountManage == null) {
        break missingId;
      }

      id = R.id.fivAccountSafe;
      FormItemView fivAccountSafe = ViewBindings.findChildViewById(rootView, id);
      if (fivAccountSafe == null) {
        break missingId;
      }

      id = R.id.fivCache;
      FormItemView fivCache = ViewBindings.findChildViewById(rootView, id);
      if (fivCache == null) {
        break missingId;
      }

      id = R.id.fivCheckVersion;
      FormItemView fivCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (fivCheckVersion == null) {
        break missingId;
      }

      id = R.id.fivPdf;
      FormItemView fivPdf = ViewBindings.findChildViewById(rootView, id);
      if (fivPdf == null) {
        break missingId;
      }

      id = R.id.fivPrivacy;
      FormItemView fivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (fivPrivacy == null) {
        break missingId;
      }

      id = R.id.fivPrivacySummary;
      FormItemView fivPrivacySummary = ViewBindings.findChildViewById(rootView, id);
      if (fivPrivacySummary == null) {
        break missingId;
      }

      id = R.id.fivRequestTimeDialog;
      FormItemView fivRequestTimeDialog = ViewBindings.findChildViewById(rootView, id);
      if (fivRequestTimeDialog == null) {
        break missingId;
      }

      id = R.id.fivSysPermissionManage;
      FormItemView fivSysPermissionManage = ViewBindings.findChildViewById(rootView, id);
      if (fivSysPermissionManage == null) {
        break missingId;
      }

      id = R.id.fivThirdInfoShare;
      FormItemView fivThirdInfoShare = ViewBindings.findChildViewById(rootView, id);
      if (fivThirdInfoShare == null) {
        break missingId;
      }

      id = R.id.fivUserAgreement;
      FormItemView fivUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (fivUserAgreement == null) {
        break missingId;
      }

      id = R.id.fivUserInfoList;
      FormItemView fivUserInfoList = ViewBindings.findChildViewById(rootView, id);
      if (fivUserInfoList == null) {
        break missingId;
      }

      id = R.id.fivUserManage;
      FormItemView fivUserManage = ViewBindings.findChildViewById(rootView, id);
      if (fivUserManage == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, fivAccountManage, fivAccountSafe, fivCache, fivCheckVersion, fivPdf, fivPrivacy, fivPrivacySummary, fivRequestTimeDialog, fivSysPermissionManage, fivThirdInfoShare, fivUserAgreement, fivUserInfoList, fivUserManage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
