/*
 * Wraps an inflated refresh_list_layout view tree in typed fields, so callers reach its refresh
 * container, header, footer, list and other children without repeated lookups. Instances come only
 * from bind, either directly or through the inflate overloads, which first build the tree and can
 * attach it to a parent. bind resolves every required child by ID and fails fast, naming the
 * missing ID's resource.
 */
package com.obdenix.mobile.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obdenix.mobile.baseui.R;

public final class RefreshListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClassicsFooter classicsFooter;

  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  @NonNull
  public final RelativeLayout toTopContainer;

  private RefreshListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ClassicsFooter classicsFooter, @NonNull ClassicsHeader classicsHeader,
      @NonNull LinearLayout parent, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartLayout, @NonNull RelativeLayout toTopContainer) {
    this.rootView = rootView;
    this.classicsFooter = classicsFooter;
    this.classicsHeader = classicsHeader;
    this.parent = parent;
    this.recyclerView = recyclerView;
    this.smartLayout = smartLayout;
    this.toTopContainer = toTopContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root takes layout params from it, but attaching is left to the
    // explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.refresh_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID checked last, so after a break out of the block it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labeled block on the first missing child and skips the
    // constructor; later IDs are not checked.
    missingId: {
      id = R.id.classicsFooter;
      ClassicsFooter classicsFooter = ViewBindings.findChildViewById(rootView, id);
      if (classicsFooter == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartLayout;
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      id = R.id.toTopContainer;
      RelativeLayout toTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (toTopContainer == null) {
        break missingId;
      }

      // Reached only when all six children were found; a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new RefreshListLayoutBinding((FrameLayout) rootView, classicsFooter, classicsHeader,
          parent, recyclerView, smartLayout, toTopContainer);
    }
    // For example, if recyclerView is absent, id still holds R.id.recyclerView and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
