/*
 * Binds a LinearLayout-rooted list screen layout to its refreshable list and its search view.
 * inflate builds the view tree and delegates to bind, which resolves both children by id. bind
 * throws a NullPointerException naming whichever child is missing first, and the list is checked
 * before the search view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.ktframework.app.widget.CommonSearchView;
import com.obdenix.mine.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

/**
 * Activity模块  note_activity 对应的ViewBinding
 *
 */
public final class NoteActivityBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RefreshListView refreshListView;

    public final CommonSearchView searchView;

    private NoteActivityBinding(LinearLayout rootView, RefreshListView refreshListView,
            CommonSearchView searchView) {
        this.rootView = rootView;
        this.refreshListView = refreshListView;
        this.searchView = searchView;
    }

    /**
     * The root must be a LinearLayout or the final cast throws ClassCastException. refreshListView
     * is looked up first, so if both children are missing the message names refreshListView.
     */
    public static NoteActivityBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.refreshListView;
            RefreshListView refreshListView = ViewBindings.findChildViewById(rootView, id);
            if (refreshListView == null) {
                break missingId;
            }

            id = R.id.searchView;
            CommonSearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            return new NoteActivityBinding((LinearLayout) rootView, refreshListView, searchView);
        }
        // id still holds the id of the lookup that failed, so this name identifies exactly that
        // child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates against parent for layout params without attaching, then attaches only on request;
     * a null parent is allowed only when attachToParent is false.
     */
    public static NoteActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.note_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root stays detached and gets no layout
     * params from a parent.
     */
    public static NoteActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
