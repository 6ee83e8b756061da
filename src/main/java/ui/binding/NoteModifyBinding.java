/*
 * Binds a LinearLayout-rooted note editing layout to its input field and two text views. bind
 * looks up etInput, tvLimit and tvUpdateTime in that order and throws a NullPointerException
 * naming the first one not found. inflate produces the view tree and always routes it through
 * bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.mine.R;

/**
 * Activity模块  note_modify_activity 对应的ViewBinding
 *
 */
public final class NoteModifyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText etInput;

    public final TextView tvLimit;

    public final TextView tvUpdateTime;

    private NoteModifyBinding(LinearLayout rootView, EditText etInput, TextView tvLimit,
            TextView tvUpdateTime) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.tvLimit = tvLimit;
        this.tvUpdateTime = tvUpdateTime;
    }

    /**
     * Returns only when all three children exist; a root that is not a LinearLayout makes the
     * final cast throw ClassCastException.
     */
    public static NoteModifyBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.etInput;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.tvLimit;
            TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvLimit == null) {
                break missingId;
            }

            id = R.id.tvUpdateTime;
            TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateTime == null) {
                break missingId;
            }

            // tvLimit and tvUpdateTime share a type, so their argument positions must keep
            // matching the constructor's parameters or the two views would be swapped without a
            // compile error.
            return new NoteModifyBinding((LinearLayout) rootView, etInput, tvLimit, tvUpdateTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With attachToParent true the parent must be non-null, because the root is inflated detached
     * and then added with addView.
     */
    public static NoteModifyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.note_modify_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Leaves the root detached and without layout params from a parent.
     */
    public static NoteModifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
