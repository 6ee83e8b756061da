/*
 * Binds a LinearLayout-rooted note detail layout to a swipe menu container, a report container and
 * six text views. bind resolves each child by resource id in a fixed order and stops at the first
 * absent one. It then throws a NullPointerException carrying that id's resource name; otherwise it
 * returns a binding whose fields are all non-null. Both inflate overloads end in bind, so a layout
 * missing any listed view fails at inflation time rather than at first use.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.ktframework.app.widget.SwipeMenuLayout;
import com.obdenix.mine.R;

/**
 * Activity模块  note_detail_activity 对应的ViewBinding
 *
 */
public final class NoteDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Filled from the view whose id is parent, not from an id named after this field.
     */
    public final SwipeMenuLayout swipeLayout;

    public final LinearLayoutCompat reportContainer;

    public final TextView tvArrow;

    public final TextView tvItemReportDelete;

    public final TextView tvItemReportTime;

    public final TextView tvItemReportTitle;

    public final TextView tvNote;

    public final TextView tvUpdateTime;

    private NoteDetailBinding(LinearLayout rootView, SwipeMenuLayout swipeLayout,
            LinearLayoutCompat reportContainer, TextView tvArrow, TextView tvItemReportDelete,
            TextView tvItemReportTime, TextView tvItemReportTitle, TextView tvNote,
            TextView tvUpdateTime) {
        this.rootView = rootView;
        this.swipeLayout = swipeLayout;
        this.reportContainer = reportContainer;
        this.tvArrow = tvArrow;
        this.tvItemReportDelete = tvItemReportDelete;
        this.tvItemReportTime = tvItemReportTime;
        this.tvItemReportTitle = tvItemReportTitle;
        this.tvNote = tvNote;
        this.tvUpdateTime = tvUpdateTime;
    }

    /**
     * The root must be a LinearLayout or the final cast throws ClassCastException. The
     * SwipeMenuLayout is resolved before any text view, so it is the one reported when it is
     * absent.
     */
    public static NoteDetailBinding bind(View rootView) {
        int id;
        missingId: {
            // The local named parent here is the swipe layout child, not the ViewGroup argument of
            // inflate. It ends up in swipeLayout as the constructor's second argument.
            id = R.id.parent;
            SwipeMenuLayout parent = ViewBindings.findChildViewById(rootView, id);
            if (parent == null) {
                break missingId;
            }

            id = R.id.reportContainer;
            LinearLayoutCompat reportContainer = ViewBindings.findChildViewById(rootView, id);
            if (reportContainer == null) {
                break missingId;
            }

            id = R.id.tvArrow;
            TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
            if (tvArrow == null) {
                break missingId;
            }

            id = R.id.tvItemReportDelete;
            TextView tvItemReportDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvItemReportDelete == null) {
                break missingId;
            }

            id = R.id.tvItemReportTime;
            TextView tvItemReportTime = ViewBindings.findChildViewById(rootView, id);
            if (tvItemReportTime == null) {
                break missingId;
            }

            id = R.id.tvItemReportTitle;
            TextView tvItemReportTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemReportTitle == null) {
                break missingId;
            }

            id = R.id.tvNote;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tvUpdateTime;
            TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateTime == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which matches the lookup order.
            // Reordering either list would compile and silently swap views of the same type, for
            // example tvNote and tvUpdateTime.
            return new NoteDetailBinding((LinearLayout) rootView, parent, reportContainer, tvArrow, tvItemReportDelete, tvItemReportTime, tvItemReportTitle, tvNote, tvUpdateTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Layout params come from parent while attachment is deferred to addView, which needs a
     * non-null parent when attachToParent is true.
     */
    public static NoteDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.note_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Same as passing a null parent and false, leaving the root detached.
     */
    public static NoteDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
