/*
 * Inflates or binds the common_two_tab_list_page layout: a LinearLayout root holding one
 * TabViewPagerView under the ID tabVp, exposed as tabViewPager. Both inflate overloads end in
 * bind, which throws if that child is absent.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.ktframework.app.widget.TabViewPagerView;
import com.obdenix.xnframework.app.R;

public final class TabListPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabViewPagerView tabViewPager;

    private TabListPageBinding(@NonNull LinearLayout rootView,
            @NonNull TabViewPagerView tabViewPager) {
        this.rootView = rootView;
        this.tabViewPager = tabViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabListPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabListPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to inflate and attaches by hand below, so the parent only supplies
        // layout params. Passing attachToParent as true with a null parent fails on addView with
        // NullPointerException.
        View root = inflater.inflate(R.layout.common_two_tab_list_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabListPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tabVp;
            TabViewPagerView tabViewPager = ViewBindings.findChildViewById(rootView, id);
            if (tabViewPager == null) {
                break missingId;
            }

            return new TabListPageBinding((LinearLayout) rootView, tabViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
