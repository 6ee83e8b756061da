/*
 * Binds an existing layout whose LinearLayout root holds a time range view, a spacer view, a
 * TabLayout and a ViewPager2. bind looks up esTimeRangeView, lineSpace, tabLayout and vp2 in that
 * order and returns a binding only when all four exist. Otherwise it throws with the resource name
 * of the first one missing.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obdenix.ktframework.app.widget.EsTimeRangeView;
import com.obdenix.xnframework.app.R;

public final class TimeRangeTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EsTimeRangeView esTimeRangeView;

  @NonNull
  public final View lineSpace;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private TimeRangeTabBinding(@NonNull LinearLayout rootView,
      @NonNull EsTimeRangeView esTimeRangeView, @NonNull View lineSpace,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.esTimeRangeView = esTimeRangeView;
    this.lineSpace = lineSpace;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRangeTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id changes before each lookup, so a layout lacking only vp2 passes the first three checks
    // and exits with id equal to R.id.vp2.
    missingId: {
      id = R.id.esTimeRangeView;
      EsTimeRangeView esTimeRangeView = ViewBindings.findChildViewById(rootView, id);
      if (esTimeRangeView == null) {
        break missingId;
      }

      id = R.id.lineSpace;
      View lineSpace = ViewBindings.findChildViewById(rootView, id);
      if (lineSpace == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The id vp2 is bound to the field viewPager.
      id = R.id.vp2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new TimeRangeTabBinding((LinearLayout) rootView, esTimeRangeView, lineSpace, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
