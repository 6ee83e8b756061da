package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.ktframework.app.widget.CommonDataErrorView;

/**
 * Binds self_subscribe_activity: the group list in its content frame, the error view and the delete bar.
 */
public final class ActivitySelfSubscribeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout parent;

    @NonNull
    public final ExpandableListView expandableList;

    @NonNull
    public final CommonDataErrorView requestErrorContainer;

    @NonNull
    public final FrameLayout deleteContainer;

    private ActivitySelfSubscribeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout parent,
            @NonNull ExpandableListView expandableList, @NonNull CommonDataErrorView requestErrorContainer,
            @NonNull FrameLayout deleteContainer) {
        this.rootView = rootView;
        this.parent = parent;
        this.expandableList = expandableList;
        this.requestErrorContainer = requestErrorContainer;
        this.deleteContainer = deleteContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelfSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelfSubscribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.self_subscribe_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelfSubscribeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.parent;
            FrameLayout parent = ViewBindings.findChildViewById(rootView, id);
            if (parent == null) {
                break missingId;
            }

            id = R.id.expandableList;
            ExpandableListView expandableList = ViewBindings.findChildViewById(rootView, id);
            if (expandableList == null) {
                break missingId;
            }

            id = R.id.requestErrorContainer;
            CommonDataErrorView requestErrorContainer = ViewBindings.findChildViewById(rootView, id);
            if (requestErrorContainer == null) {
                break missingId;
            }

            id = R.id.delete_container;
            FrameLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
            if (deleteContainer == null) {
                break missingId;
            }

            return new ActivitySelfSubscribeBinding((LinearLayout) rootView, parent, expandableList,
                    requestErrorContainer, deleteContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
