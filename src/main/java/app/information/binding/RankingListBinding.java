/*
 * Inflates ranking_list_activity, or binds an existing root, and exposes the LinearLayoutCompat
 * root and its one TabViewPagerView child. The inflate overloads delegate to bind, which looks up
 * tabVp by id and either builds the instance or throws NullPointerException carrying the id's
 * resource name.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.ktframework.app.widget.TabViewPagerView;

public final class RankingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TabViewPagerView tabVp;

  private RankingListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TabViewPagerView tabVp) {
    this.rootView = rootView;
    this.tabVp = tabVp;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only as a source of layout params. The addView below does the
    // attach when it is requested, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.ranking_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankingListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tabVp;
      TabViewPagerView tabVp = ViewBindings.findChildViewById(rootView, id);
      if (tabVp == null) {
        break missingId;
      }

      // getRoot is declared to return LinearLayoutCompat, so the layout's root element must be
      // that class or a subclass; otherwise this cast throws ClassCastException.
      return new RankingListBinding((LinearLayoutCompat) rootView, tabVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
