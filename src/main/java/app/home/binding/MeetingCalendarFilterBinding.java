/*
 * Binds the meeting_calendar_filter_fragment layout, rooted at a LinearLayoutCompat, into fields
 * for two search fields with their icons and clear buttons, a tab RecyclerView, start and end time
 * labels, cancel, clean and confirm actions, and a scroll view. The only inflate overload requires
 * an explicit parent argument and then hands the root to bind. bind looks up fourteen children in
 * a fixed order and throws a NullPointerException naming the first missing id. The root is cast
 * only once all children have been found.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.home.R;
import com.obdenix.ktframework.app.widget.TabRecyclerView;

public final class MeetingCalendarFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etStkSearch;

  /**
   * Stored under the name parentScroll but looked up with R.id.parent, so the field name and the
   * layout id differ.
   */
  @NonNull
  public final NestedScrollView parentScroll;

  @NonNull
  public final LinearLayout stockSearchContainer;

  @NonNull
  public final TabRecyclerView tabTypeRv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvSearchClean;

  @NonNull
  public final TextView tvSearchIcon;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStkSearchClean;

  @NonNull
  public final TextView tvStkSearchIcon;

  /**
   * The fourteen child parameters are positional, and ten of them are TextViews. Their order must
   * stay identical to the argument list in bind, or labels are silently swapped.
   */
  private MeetingCalendarFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etSearch, @NonNull EditText etStkSearch,
      @NonNull NestedScrollView parentScroll, @NonNull LinearLayout stockSearchContainer,
      @NonNull TabRecyclerView tabTypeRv, @NonNull TextView tvCancel, @NonNull TextView tvClean,
      @NonNull TextView tvConfirm, @NonNull TextView tvEndTime, @NonNull TextView tvSearchClean,
      @NonNull TextView tvSearchIcon, @NonNull TextView tvStartTime,
      @NonNull TextView tvStkSearchClean, @NonNull TextView tvStkSearchIcon) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.etStkSearch = etStkSearch;
    this.parentScroll = parentScroll;
    this.stockSearchContainer = stockSearchContainer;
    this.tabTypeRv = tabTypeRv;
    this.tvCancel = tvCancel;
    this.tvClean = tvClean;
    this.tvConfirm = tvConfirm;
    this.tvEndTime = tvEndTime;
    this.tvSearchClean = tvSearchClean;
    this.tvSearchIcon = tvSearchIcon;
    this.tvStartTime = tvStartTime;
    this.tvStkSearchClean = tvStkSearchClean;
    this.tvStkSearchIcon = tvStkSearchIcon;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingCalendarFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No single-argument inflate exists here, so callers without a container pass null and false.
    // A true attachToParent needs a non-null parent, because the view is attached by addView after
    // inflation.
    View root = inflater.inflate(R.layout.meeting_calendar_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCalendarFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The lookup helper returns null when the root is not a ViewGroup. In that case the very first
    // check, for etSearch, fails and the error names that id.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etStkSearch;
      EditText etStkSearch = ViewBindings.findChildViewById(rootView, id);
      if (etStkSearch == null) {
        break missingId;
      }

      // This is the only lookup whose id name does not match its local or field name, which
      // matters when searching the layout XML for parentScroll.
      id = R.id.parent;
      NestedScrollView parentScroll = ViewBindings.findChildViewById(rootView, id);
      if (parentScroll == null) {
        break missingId;
      }

      id = R.id.stockSearchContainer;
      LinearLayout stockSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockSearchContainer == null) {
        break missingId;
      }

      id = R.id.tabTypeRv;
      TabRecyclerView tabTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (tabTypeRv == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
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

      id = R.id.tvSearchClean;
      TextView tvSearchClean = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchClean == null) {
        break missingId;
      }

      id = R.id.tvSearchIcon;
      TextView tvSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchIcon == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStkSearchClean;
      TextView tvStkSearchClean = ViewBindings.findChildViewById(rootView, id);
      if (tvStkSearchClean == null) {
        break missingId;
      }

      id = R.id.tvStkSearchIcon;
      TextView tvStkSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvStkSearchIcon == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast comes last. A root of the wrong type that still contains all
      // fourteen ids surfaces as a ClassCastException here, not as a missing-view error.
      return new MeetingCalendarFilterBinding((LinearLayoutCompat) rootView, etSearch, etStkSearch,
          parentScroll, stockSearchContainer, tabTypeRv, tvCancel, tvClean, tvConfirm, tvEndTime,
          tvSearchClean, tvSearchIcon, tvStartTime, tvStkSearchClean, tvStkSearchIcon);
    }
    // For example, if tvEndTime is the first absent view, id still holds R.id.tvEndTime and the
    // message ends with "<package>:id/tvEndTime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
