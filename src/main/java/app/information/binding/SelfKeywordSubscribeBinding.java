/*
 * Inflates self_keyword_subscribe_activity, or wraps a root inflated elsewhere, and exposes
 * eighteen descendant views plus the LinearLayout root as final typed fields. The views are an
 * EditText, four ImageViews, four LinearLayout and two LinearLayoutCompat containers, a
 * NestedScrollView, a TabRecyclerView, a FlowLayout, a RefreshListView and three TextViews. Both
 * inflate overloads funnel into bind, the only place that calls the private constructor. bind
 * checks every id in a fixed sequence and builds the object only after all of them resolve, so a
 * caller never receives a binding with some views missing.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.ktframework.app.widget.TabRecyclerView;
import com.obdenix.mobile.baseui.widget.FlowLayout;
import com.obdenix.mobile.baseui.widget.RefreshListView;

public final class SelfKeywordSubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ImageView ivRangeArrow;

  @NonNull
  public final ImageView ivSearchArrow;

  @NonNull
  public final ImageView ivSelectRangeArrow;

  @NonNull
  public final ImageView ivTypeArrow;

  @NonNull
  public final LinearLayout rangeContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat searchItemContainer;

  @NonNull
  public final LinearLayout searchTypeContainer;

  @NonNull
  public final LinearLayout selectRangeContainer;

  @NonNull
  public final TabRecyclerView selectRangeListView;

  @NonNull
  public final LinearLayoutCompat stockContainer;

  @NonNull
  public final FlowLayout stockFlow;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSearchAll;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final LinearLayout typeContainer;

  @NonNull
  public final RefreshListView typeListView;

  /**
   * Takes the root followed by the eighteen views, in the same order bind resolves them. If the
   * layout's views change, the fields, this parameter list and the call in bind must all be
   * updated together.
   */
  private SelfKeywordSubscribeBinding(@NonNull LinearLayout rootView, @NonNull EditText etKeyword,
      @NonNull ImageView ivRangeArrow, @NonNull ImageView ivSearchArrow,
      @NonNull ImageView ivSelectRangeArrow, @NonNull ImageView ivTypeArrow,
      @NonNull LinearLayout rangeContainer, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayoutCompat searchItemContainer,
      @NonNull LinearLayout searchTypeContainer, @NonNull LinearLayout selectRangeContainer,
      @NonNull TabRecyclerView selectRangeListView, @NonNull LinearLayoutCompat stockContainer,
      @NonNull FlowLayout stockFlow, @NonNull TextView tvSave, @NonNull TextView tvSearchAll,
      @NonNull TextView tvSearchTitle, @NonNull LinearLayout typeContainer,
      @NonNull RefreshListView typeListView) {
    this.rootView = rootView;
    this.etKeyword = etKeyword;
    this.ivRangeArrow = ivRangeArrow;
    this.ivSearchArrow = ivSearchArrow;
    this.ivSelectRangeArrow = ivSelectRangeArrow;
    this.ivTypeArrow = ivTypeArrow;
    this.rangeContainer = rangeContainer;
    this.scrollView = scrollView;
    this.searchItemContainer = searchItemContainer;
    this.searchTypeContainer = searchTypeContainer;
    this.selectRangeContainer = selectRangeContainer;
    this.selectRangeListView = selectRangeListView;
    this.stockContainer = stockContainer;
    this.stockFlow = stockFlow;
    this.tvSave = tvSave;
    this.tvSearchAll = tvSearchAll;
    this.tvSearchTitle = tvSearchTitle;
    this.typeContainer = typeContainer;
    this.typeListView = typeListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static SelfKeywordSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfKeywordSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asked, so the returned root is always the
    // layout's own LinearLayout. Attaching, when requested, happens through the addView call
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.self_keyword_subscribe_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is resolved among rootView's descendants through ViewBindings.findChildViewById, so
   * each id must identify the intended view within that tree for its field to receive it.
   */
  @NonNull
  public static SelfKeywordSubscribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for error reporting. For example, with etKeyword present but both
      // ivSearchArrow and stockFlow absent, the exception names ivSearchArrow and stockFlow is
      // never looked up.
      id = R.id.etKeyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.ivRangeArrow;
      ImageView ivRangeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRangeArrow == null) {
        break missingId;
      }

      id = R.id.ivSearchArrow;
      ImageView ivSearchArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchArrow == null) {
        break missingId;
      }

      id = R.id.ivSelectRangeArrow;
      ImageView ivSelectRangeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectRangeArrow == null) {
        break missingId;
      }

      id = R.id.ivTypeArrow;
      ImageView ivTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeArrow == null) {
        break missingId;
      }

      id = R.id.rangeContainer;
      LinearLayout rangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rangeContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchItemContainer;
      LinearLayoutCompat searchItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchItemContainer == null) {
        break missingId;
      }

      id = R.id.searchTypeContainer;
      LinearLayout searchTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchTypeContainer == null) {
        break missingId;
      }

      id = R.id.selectRangeContainer;
      LinearLayout selectRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectRangeContainer == null) {
        break missingId;
      }

      // The lookup is generic, so the assignment to a TabRecyclerView local checks the type. If
      // the layout declares a different class under this id, a ClassCastException is thrown
      // instead of breaking out with the missing-view message.
      id = R.id.selectRangeListView;
      TabRecyclerView selectRangeListView = ViewBindings.findChildViewById(rootView, id);
      if (selectRangeListView == null) {
        break missingId;
      }

      id = R.id.stockContainer;
      LinearLayoutCompat stockContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockContainer == null) {
        break missingId;
      }

      id = R.id.stockFlow;
      FlowLayout stockFlow = ViewBindings.findChildViewById(rootView, id);
      if (stockFlow == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSearchAll;
      TextView tvSearchAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchAll == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.typeContainer;
      LinearLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeContainer == null) {
        break missingId;
      }

      id = R.id.typeListView;
      RefreshListView typeListView = ViewBindings.findChildViewById(rootView, id);
      if (typeListView == null) {
        break missingId;
      }

      // Every local passed here was checked non-null above, which is what lets the fields carry
      // @NonNull. The root cast to LinearLayout is the one remaining check and throws
      // ClassCastException if the root is a different class.
      return new SelfKeywordSubscribeBinding((LinearLayout) rootView, etKeyword, ivRangeArrow,
          ivSearchArrow, ivSelectRangeArrow, ivTypeArrow, rangeContainer, scrollView,
          searchItemContainer, searchTypeContainer, selectRangeContainer, selectRangeListView,
          stockContainer, stockFlow, tvSave, tvSearchAll, tvSearchTitle, typeContainer,
          typeListView);
    }
    // Reached only through a break, so id still holds the id that failed; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
