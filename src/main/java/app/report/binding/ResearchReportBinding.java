/*
 * Inflates or binds a layout whose FrameLayout root holds an AppBarLayout, a FloatingActionButton,
 * a ReportFilterDialogView, a RefreshListView, a CommonSearchHintView and an included menu. bind
 * runs six direct lookups and hands the menu's view to ReportFilterMenuBinding.bind for its own
 * twelve checks. contentFrame is taken from the root itself. Only the three-argument inflate
 * exists, so callers always choose a parent and an attach flag.
 */
package app.report.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obdenix.ktframework.app.widget.CommonSearchHintView;
import com.obdenix.mobile.baseui.widget.RefreshListView;
import com.obdenix.report.R;
import com.obdenix.report.widget.ReportFilterDialogView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ResearchReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Not looked up: bind assigns it the root cast to FrameLayout, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ReportFilterDialogView filterView;

  /**
   * A nested binding rather than a view; its fields reach the menu's children, and its getRoot is
   * the view found under R.id.menuInclude.
   */
  @NonNull
  public final ReportFilterMenuBinding menuInclude;

  @NonNull
  public final RefreshListView refreshListView;

  @NonNull
  public final CommonSearchHintView searchView;

  private ResearchReportBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout contentFrame, @NonNull FloatingActionButton fab,
      @NonNull ReportFilterDialogView filterView, @NonNull ReportFilterMenuBinding menuInclude,
      @NonNull RefreshListView refreshListView, @NonNull CommonSearchHintView searchView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.fab = fab;
    this.filterView = filterView;
    this.menuInclude = menuInclude;
    this.refreshListView = refreshListView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResearchReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root even when a parent is given; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.research_report_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResearchReportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.filterView;
      ReportFilterDialogView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.menuInclude;
      // Held as a plain View because only the nested bind needs its concrete type, and that call
      // casts it to LinearLayoutCompat.
      View menuInclude = ViewBindings.findChildViewById(rootView, id);
      if (menuInclude == null) {
        break missingId;
      }
      // A missing menu child throws from the nested bind with the menu's ID, and refreshListView
      // and searchView are then never checked.
      ReportFilterMenuBinding binding_menuInclude = ReportFilterMenuBinding.bind(menuInclude);

      id = R.id.refreshListView;
      RefreshListView refreshListView = ViewBindings.findChildViewById(rootView, id);
      if (refreshListView == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is reused directly. This step
      // sits between lookups and does not change which ID a failure reports.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.searchView;
      CommonSearchHintView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new ResearchReportBinding((FrameLayout) rootView, appBarLayout, contentFrame, fab,
          filterView, binding_menuInclude, refreshListView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
