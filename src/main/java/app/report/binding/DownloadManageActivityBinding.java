/*
 * Binds the views of the download_manage_activity layout to typed final fields. inflate builds the
 * view tree and hands its root to bind. bind looks up the nine required child views by id in a
 * fixed order and constructs the binding only when all are found. The first missing id becomes a
 * NullPointerException naming that resource. The constructor is private, so every instance comes
 * from bind and every field is non-null once a binding exists.
 */
package app.report.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.ktframework.app.widget.TabViewPagerView;
import com.obdenix.report.R;

/**
 * Instances reference the whole inflated tree through rootView and the nine fields, so keeping a
 * binding alive keeps those views alive too.
 */
public final class DownloadManageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat editContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TabViewPagerView tabVp;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSelect;

  private DownloadManageActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat editContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivCheck, @NonNull TabViewPagerView tabVp, @NonNull Toolbar toolbar,
      @NonNull TextView tvDelete, @NonNull TextView tvOther, @NonNull TextView tvReport,
      @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.editContainer = editContainer;
    this.fragmentContainer = fragmentContainer;
    this.ivCheck = ivCheck;
    this.tabVp = tabVp;
    this.toolbar = toolbar;
    this.tvDelete = tvDelete;
    this.tvOther = tvOther;
    this.tvReport = tvReport;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadManageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent, which bind needs. The parent, when given, only supplies layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.download_manage_activity, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so a missing child still leaves root attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadManageActivityBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error path with id still naming the view that was not found. Lookups run in field
    // order, so only the first missing view is reported.
    missingId: {
      id = R.id.editContainer;
      LinearLayoutCompat editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tabVp;
      // findChildViewById is generic, so its result is cast on assignment; a view with this id but
      // another class throws ClassCastException here instead of the missing-view error.
      TabViewPagerView tabVp = ViewBindings.findChildViewById(rootView, id);
      if (tabVp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvOther;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      return new DownloadManageActivityBinding((LinearLayout) rootView, editContainer,
          fragmentContainer, ivCheck, tabVp, toolbar, tvDelete, tvOther, tvReport, tvSelect);
    }
    // getResourceName turns the integer id back into its package:id/entry form, so a missing
    // tvDelete is reported by the name tvDelete rather than by a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
