/*
 * Wraps a layout whose root view is itself a TabViewPagerView, so there are no children to look
 * up. inflate creates the view and bind casts it, and getRoot and viewPager return the same
 * object.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdenix.ktframework.app.widget.TabViewPagerView;
import com.obdenix.xnframework.app.R;

public final class TabViewPagerBinding implements ViewBinding {
  @NonNull
  private final TabViewPagerView rootView;

  @NonNull
  public final TabViewPagerView viewPager;

  private TabViewPagerBinding(@NonNull TabViewPagerView rootView,
      @NonNull TabViewPagerView viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public TabViewPagerView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.common_tab_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabViewPagerBinding bind(@NonNull View rootView) {
    // With no id lookup to fail, a null root is rejected here with the parameter name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    TabViewPagerView viewPager = (TabViewPagerView) rootView;

    return new TabViewPagerBinding((TabViewPagerView) rootView, viewPager);
  }
}
