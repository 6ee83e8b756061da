/*
 * Binds a LinearLayout-rooted recommendation settings layout to one form row and three tab lists.
 * bind resolves fivGuessLike, tabRvContentType, tabRvPreference and tabRvType in that order. It
 * throws a NullPointerException with the resource name of the first one that is absent. inflate
 * builds the tree and always finishes in bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.ktframework.app.widget.FormItemView;
import com.obdenix.ktframework.app.widget.TabRecyclerView;
import com.obdenix.mine.R;

/**
 * Activity模块  recommend_setting_activity 对应的ViewBinding
 *
 */
public final class RecommendSettingBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Filled from the view with id fivGuessLike.
     */
    public final FormItemView guessLike;

    public final TabRecyclerView tabRvContentType;

    public final TabRecyclerView tabRvPreference;

    public final TabRecyclerView tabRvType;

    private RecommendSettingBinding(LinearLayout rootView, FormItemView guessLike,
            TabRecyclerView tabRvContentType, TabRecyclerView tabRvPreference,
            TabRecyclerView tabRvType) {
        this.rootView = rootView;
        this.guessLike = guessLike;
        this.tabRvContentType = tabRvContentType;
        this.tabRvPreference = tabRvPreference;
        this.tabRvType = tabRvType;
    }

    /**
     * Returns only when all four children exist; a root that is not a LinearLayout makes the final
     * cast throw ClassCastException.
     */
    public static RecommendSettingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fivGuessLike;
            FormItemView guessLike = ViewBindings.findChildViewById(rootView, id);
            if (guessLike == null) {
                break missingId;
            }

            id = R.id.tabRvContentType;
            TabRecyclerView tabRvContentType = ViewBindings.findChildViewById(rootView, id);
            if (tabRvContentType == null) {
                break missingId;
            }

            id = R.id.tabRvPreference;
            TabRecyclerView tabRvPreference = ViewBindings.findChildViewById(rootView, id);
            if (tabRvPreference == null) {
                break missingId;
            }

            id = R.id.tabRvType;
            TabRecyclerView tabRvType = ViewBindings.findChildViewById(rootView, id);
            if (tabRvType == null) {
                break missingId;
            }

            // The three TabRecyclerView arguments share a type, so swapping their positions would
            // compile and wire each list to the wrong field.
            return new RecommendSettingBinding((LinearLayout) rootView, guessLike,
                    tabRvContentType, tabRvPreference, tabRvType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates detached, with parent used only for layout params, then adds the root to parent
     * only when asked; that branch needs a non-null parent.
     */
    public static RecommendSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.recommend_setting_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Leaves the root detached and without layout params from a parent.
     */
    public static RecommendSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
