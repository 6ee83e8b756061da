/*
 * Gives typed access to a push-settings screen rooted at a LinearLayout. It holds seven children:
 * an ExpandableListView, two FormItemViews, a LinearLayout, a LinearLayoutCompat, a
 * CommonDataErrorView and a TextView. inflate builds the self_subscribe_push_activity layout
 * without attaching it, optionally adds it to parent, and passes the root to bind. bind resolves
 * the children by id in a fixed order and throws at the first one it cannot find, so every field
 * of a returned binding is non-null.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.ktframework.app.widget.CommonDataErrorView;
import com.obdenix.ktframework.app.widget.FormItemView;

public final class SelfSubscribePushActivityBinding implements ViewBinding {
    /**
     * Top-level view of the layout, returned by getRoot. bind's cast requires it to be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExpandableListView expandableList;

    /**
     * fivAll and fivItem share the FormItemView type but are found under separate ids, so each
     * must exist independently in the layout.
     */
    @NonNull
    public final FormItemView fivAll;

    @NonNull
    public final FormItemView fivItem;

    @NonNull
    public final LinearLayout pushCloseContainer;

    @NonNull
    public final LinearLayoutCompat pushOpenContainer;

    @NonNull
    public final CommonDataErrorView requestErrorContainer;

    @NonNull
    public final TextView tvPushOpen;

    /**
     * Private; instances come only from bind, which checks every argument for null before calling
     * it.
     */
    private SelfSubscribePushActivityBinding(@NonNull LinearLayout rootView,
            @NonNull ExpandableListView expandableList, @NonNull FormItemView fivAll,
            @NonNull FormItemView fivItem, @NonNull LinearLayout pushCloseContainer,
            @NonNull LinearLayoutCompat pushOpenContainer,
            @NonNull CommonDataErrorView requestErrorContainer, @NonNull TextView tvPushOpen) {
        this.rootView = rootView;
        this.expandableList = expandableList;
        this.fivAll = fivAll;
        this.fivItem = fivItem;
        this.pushCloseContainer = pushCloseContainer;
        this.pushOpenContainer = pushOpenContainer;
        this.requestErrorContainer = requestErrorContainer;
        this.tvPushOpen = tvPushOpen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the caller must add getRoot() to a
     * container itself.
     */
    @NonNull
    public static SelfSubscribePushActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is needed only for layout params and, when attachToParent is true, as the target of
     * addView; with attachToParent false it may be null.
     */
    @NonNull
    public static SelfSubscribePushActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout root. With true LayoutInflater would
        // return parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.self_subscribe_push_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView is a LinearLayout holding all seven ids among its descendants;
     * rootView itself is not matched against them.
     */
    @NonNull
    public static SelfSubscribePushActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id holding the first missing
        // view. For example, if fivItem is absent, expandableList and fivAll have passed and
        // fivItem is reported.
        missingId: {
            id = R.id.expandableList;
            ExpandableListView expandableList = ViewBindings.findChildViewById(rootView, id);
            if (expandableList == null) {
                break missingId;
            }

            id = R.id.fivAll;
            FormItemView fivAll = ViewBindings.findChildViewById(rootView, id);
            if (fivAll == null) {
                break missingId;
            }

            id = R.id.fivItem;
            FormItemView fivItem = ViewBindings.findChildViewById(rootView, id);
            if (fivItem == null) {
                break missingId;
            }

            id = R.id.pushCloseContainer;
            LinearLayout pushCloseContainer = ViewBindings.findChildViewById(rootView, id);
            if (pushCloseContainer == null) {
                break missingId;
            }

            id = R.id.pushOpenContainer;
            LinearLayoutCompat pushOpenContainer = ViewBindings.findChildViewById(rootView, id);
            if (pushOpenContainer == null) {
                break missingId;
            }

            id = R.id.requestErrorContainer;
            // The generic lookup casts to CommonDataErrorView at this assignment, so a view of
            // another class under this id throws ClassCastException instead.
            CommonDataErrorView requestErrorContainer = ViewBindings.findChildViewById(rootView, id);
            if (requestErrorContainer == null) {
                break missingId;
            }

            id = R.id.tvPushOpen;
            TextView tvPushOpen = ViewBindings.findChildViewById(rootView, id);
            if (tvPushOpen == null) {
                break missingId;
            }

            return new SelfSubscribePushActivityBinding((LinearLayout) rootView, expandableList,
                    fivAll, fivItem, pushCloseContainer, pushOpenContainer, requestErrorContainer,
                    tvPushOpen);
        }
        // Turns the numeric id into its package:type/entry name, so the exception identifies which
        // required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
