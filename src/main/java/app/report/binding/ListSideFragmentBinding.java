/*
 * Binds the list_side_fragment layout, whose root is a RelativeLayout, to three typed fields: a
 * RefreshListView, a LetterSideIndexBar and a TextView. inflate builds the tree and passes its
 * root to bind. bind looks up each child by id and builds the binding only if all three exist;
 * otherwise it throws a NullPointerException with the missing id's resource name.
 */
package app.report.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.mobile.baseui.widget.RefreshListView;
import com.obdenix.report.R;
import com.obdenix.report.widget.classify.LetterSideIndexBar;

public final class ListSideFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name differs from its layout id: bind fills listView from R.id.rvList, so searching
   * the layout for listView finds nothing.
   */
  @NonNull
  public final RefreshListView listView;

  @NonNull
  public final LetterSideIndexBar sideBar;

  @NonNull
  public final TextView tvOverlay;

  private ListSideFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RefreshListView listView, @NonNull LetterSideIndexBar sideBar,
      @NonNull TextView tvOverlay) {
    this.rootView = rootView;
    this.listView = listView;
    this.sideBar = sideBar;
    this.tvOverlay = tvOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here; callers without a parent pass null and false.
   * attachToParent true with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ListSideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_side_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSideFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.rvList;
      RefreshListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.sideBar;
      LetterSideIndexBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.tvOverlay;
      TextView tvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlay == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of another class throws
      // ClassCastException here, after all three lookups succeeded.
      return new ListSideFragmentBinding((RelativeLayout) rootView, listView, sideBar, tvOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
