/*
 * Gives typed access to two TabRecyclerViews, three action labels, and start and end time labels
 * in the search_filter_fragment layout, whose root is a LinearLayoutCompat. inflate builds the
 * view tree and hands it to bind, which looks up all seven children by id in a fixed order and
 * throws on the first absent one. Callers that already have the view can call bind directly.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdenix.home.R;
import com.obdenix.ktframework.app.widget.TabRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding with a {@link LinearLayoutCompat} root.
 */
public final class SearchFilterFragmentBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  public final TabRecyclerView tabStatusRv;

  public final TabRecyclerView tabTypeRv;

  public final TextView tvCancel;

  public final TextView tvClean;

  public final TextView tvConfirm;

  public final TextView tvEndTime;

  public final TextView tvStartTime;

  private SearchFilterFragmentBinding(LinearLayoutCompat root, TabRecyclerView tabStatusRv,
      TabRecyclerView tabTypeRv, TextView tvCancel, TextView tvClean, TextView tvConfirm,
      TextView tvEndTime, TextView tvStartTime) {
    this.root = root;
    this.tabStatusRv = tabStatusRv;
    this.tabTypeRv = tabTypeRv;
    this.tvCancel = tvCancel;
    this.tvClean = tvClean;
    this.tvConfirm = tvConfirm;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static SearchFilterFragmentBinding bind(View view) {

    // Reassigned before each lookup so the thrown message names the id that failed. When several
    // are missing, only the first in this order is reported; for example, an absent tvCancel ends
    // the search before tvClean is checked.
    int id;
    missingId: {
      id = R.id.tabStatusRv;
      TabRecyclerView tabStatusRv = (TabRecyclerView) ViewBindings.findChildViewById(view, id);
      if (tabStatusRv == null) {
        break missingId;
      }

      id = R.id.tabTypeRv;
      TabRecyclerView tabTypeRv = (TabRecyclerView) ViewBindings.findChildViewById(view, id);
      if (tabTypeRv == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView tvClean = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // All seven children are non-null here. The root is cast last, so a root other than
      // LinearLayoutCompat throws ClassCastException.
      return new SearchFilterFragmentBinding((LinearLayoutCompat) view, tabStatusRv, tabTypeRv, tvCancel, tvClean, tvConfirm, tvEndTime, tvStartTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * Inflate, add, and set up the binding.
   * @param root the parent to add the children to
   * @param attachToParent whether to add inflated children to the root parent
   */
  public static SearchFilterFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the inflater build layout params
    // from the parent without adding the view. The call therefore returns the inflated root
    // itself, which is what bind needs, and attaching is done separately below.
    View view = inflater.inflate(R.layout.search_filter_fragment, root, false);
    if (attachToParent) {
      // root must be non-null when attachToParent is true, or this call throws.
      root.addView(view);
    }
    return bind(view);
  }
}
