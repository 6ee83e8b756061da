/*
 * Binds an already inflated RelativeLayout root to the views inside it: a FrameLayout container, a
 * TabRecyclerView and four TextViews. The root itself is exposed a second time as the public
 * layout field. bind looks each child up by id in sequence and constructs the instance only when
 * all six are found; otherwise it throws a NullPointerException naming the first missing id. No
 * inflate method is offered, so other code must inflate the layout before bind is called.
 */
package app.information.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.ktframework.app.widget.TabRecyclerView;

public final class SelectTimeRangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final FrameLayout selectTimeContainer;

  @NonNull
  public final TabRecyclerView tabRv;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvStartTime;

  private SelectTimeRangeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull FrameLayout selectTimeContainer,
      @NonNull TabRecyclerView tabRv, @NonNull TextView tvConfirm, @NonNull TextView tvEndTime,
      @NonNull TextView tvReset, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.layout = layout;
    this.selectTimeContainer = selectTimeContainer;
    this.tabRv = tabRv;
    this.tvConfirm = tvConfirm;
    this.tvEndTime = tvEndTime;
    this.tvReset = tvReset;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to RelativeLayout before any lookup and reused as layout instead of being
   * searched for. As a result, layout and getRoot return the same object, and a root of another
   * class fails with ClassCastException before any id is checked.
   */
  @NonNull
  public static SelectTimeRangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    RelativeLayout layout = (RelativeLayout) rootView;
    int id;
    missingId: {
      id = R.id.selectTimeContainer;
      FrameLayout selectTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeContainer == null) {
        break missingId;
      }

      id = R.id.tabRv;
      TabRecyclerView tabRv = ViewBindings.findChildViewById(rootView, id);
      if (tabRv == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // This cast repeats the one already made for layout, so it cannot fail here, because that
      // earlier cast succeeded.
      return new SelectTimeRangeBinding((RelativeLayout) rootView, layout, selectTimeContainer,
          tabRv, tvConfirm, tvEndTime, tvReset, tvStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
