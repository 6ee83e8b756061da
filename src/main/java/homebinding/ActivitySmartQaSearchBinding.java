package homebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.home.R;
import com.obdenix.ktframework.app.widget.TabViewPagerView;

/**
 * Binding of the smart question search screen: the tabbed answer and search pages, with the
 * filter drawer. The root is also the drawerLayout field.
 */
public final class ActivitySmartQaSearchBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TabViewPagerView tabVp;

  private ActivitySmartQaSearchBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull TabViewPagerView tabVp) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.tabVp = tabVp;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartQaSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartQaSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_qa_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartQaSearchBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing ends the block and is named below.
    int id;
    missingId: {
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.tabVp;
      TabViewPagerView tabVp = ViewBindings.findChildViewById(rootView, id);
      if (tabVp == null) {
        break missingId;
      }

      return new ActivitySmartQaSearchBinding((DrawerLayout) rootView, drawerLayout, tabVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
