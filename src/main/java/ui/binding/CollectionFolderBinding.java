package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.ktframework.app.widget.CommonSearchView;
import com.obdenix.mine.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

/**
 * ViewBinding of collection_folder_activity: b the "has note" filter, c the list, d the filter's
 * clickable container, e the search box.
 */
public final class CollectionFolderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView b;

    public final RefreshListView c;

    public final LinearLayout d;

    public final CommonSearchView e;

    private CollectionFolderBinding(LinearLayout rootView, TextView b, RefreshListView c, LinearLayout d,
            CommonSearchView e) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public static CollectionFolderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvNoteFilter;
            TextView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.refreshListView;
            RefreshListView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.noteFilterContainer;
            LinearLayout d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }

            id = R.id.searchView;
            CommonSearchView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            return new CollectionFolderBinding((LinearLayout) rootView, b, c, d, e);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CollectionFolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.collection_folder_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CollectionFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
