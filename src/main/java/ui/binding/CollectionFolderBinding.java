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
 * ViewBinding of collection_folder_activity: tvNoteFilter the "has note" filter, refreshListView the
 * list, noteFilterContainer the filter's clickable container, searchView the search box.
 */
public final class CollectionFolderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvNoteFilter;

    public final RefreshListView refreshListView;

    public final LinearLayout noteFilterContainer;

    public final CommonSearchView searchView;

    private CollectionFolderBinding(LinearLayout rootView, TextView tvNoteFilter, RefreshListView refreshListView, LinearLayout noteFilterContainer,
            CommonSearchView searchView) {
        this.rootView = rootView;
        this.tvNoteFilter = tvNoteFilter;
        this.refreshListView = refreshListView;
        this.noteFilterContainer = noteFilterContainer;
        this.searchView = searchView;
    }

    public static CollectionFolderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvNoteFilter;
            TextView tvNoteFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvNoteFilter == null) {
                break missingId;
            }

            id = R.id.refreshListView;
            RefreshListView refreshListView = ViewBindings.findChildViewById(rootView, id);
            if (refreshListView == null) {
                break missingId;
            }

            id = R.id.noteFilterContainer;
            LinearLayout noteFilterContainer = ViewBindings.findChildViewById(rootView, id);
            if (noteFilterContainer == null) {
                break missingId;
            }

            id = R.id.searchView;
            CommonSearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            return new CollectionFolderBinding((LinearLayout) rootView, tvNoteFilter, refreshListView, noteFilterContainer, searchView);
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
