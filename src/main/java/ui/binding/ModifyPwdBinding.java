/*
 * Connects a LinearLayout-rooted password-change layout to typed references for its save button,
 * three text inputs and four text views. Callers either inflate the layout through inflate, which
 * always ends in bind, or pass an already inflated root to bind directly. bind looks up every
 * child by resource id and throws a NullPointerException naming the first id it cannot find. Only
 * when all lookups succeed does it build the binding with final fields. getRoot hands back the
 * same root that bind received.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.mine.R;

/**
 * Activity模块  modify_pwd_activity 对应的ViewBinding
 *
 */
public final class ModifyPwdBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to LinearLayout and returned unchanged by getRoot.
     */
    private final LinearLayout rootView;

    public final Button btnSave;

    public final EditText etCurrentPwd;

    public final EditText etNewPwd;

    public final EditText etNewPwdAgain;

    public final TextView tvCurrentPwdClean;

    public final TextView tvHint;

    public final TextView tvNewPwdAgainClean;

    public final TextView tvNewPwdClean;

    private ModifyPwdBinding(LinearLayout rootView, Button btnSave, EditText etCurrentPwd,
            EditText etNewPwd, EditText etNewPwdAgain, TextView tvCurrentPwdClean, TextView tvHint,
            TextView tvNewPwdAgainClean, TextView tvNewPwdClean) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etCurrentPwd = etCurrentPwd;
        this.etNewPwd = etNewPwd;
        this.etNewPwdAgain = etNewPwdAgain;
        this.tvCurrentPwdClean = tvCurrentPwdClean;
        this.tvHint = tvHint;
        this.tvNewPwdAgainClean = tvNewPwdAgainClean;
        this.tvNewPwdClean = tvNewPwdClean;
    }

    /**
     * Looks up each child in a fixed order, and the first missing one aborts the lookup, so the
     * exception reports only that one id even if several are absent. The root must be a
     * LinearLayout or the cast at the end throws ClassCastException.
     */
    public static ModifyPwdBinding bind(View rootView) {
        int id;
        // Labelled block: each break jumps past the return with id still holding the id that was
        // not found, and the code after the block turns it into a resource name for the message.
        missingId: {
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.etCurrentPwd;
            EditText etCurrentPwd = ViewBindings.findChildViewById(rootView, id);
            if (etCurrentPwd == null) {
                break missingId;
            }

            id = R.id.etNewPwd;
            EditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
            if (etNewPwd == null) {
                break missingId;
            }

            id = R.id.etNewPwdAgain;
            EditText etNewPwdAgain = ViewBindings.findChildViewById(rootView, id);
            if (etNewPwdAgain == null) {
                break missingId;
            }

            id = R.id.tvCurrentPwdClean;
            TextView tvCurrentPwdClean = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentPwdClean == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tvNewPwdAgainClean;
            TextView tvNewPwdAgainClean = ViewBindings.findChildViewById(rootView, id);
            if (tvNewPwdAgainClean == null) {
                break missingId;
            }

            id = R.id.tvNewPwdClean;
            TextView tvNewPwdClean = ViewBindings.findChildViewById(rootView, id);
            if (tvNewPwdClean == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views, so no field of the
            // returned binding is null.
            return new ModifyPwdBinding((LinearLayout) rootView, btnSave, etCurrentPwd, etNewPwd,
                    etNewPwdAgain, tvCurrentPwdClean, tvHint, tvNewPwdAgainClean, tvNewPwdClean);
        }
        // getResourceName converts the numeric id into its package:type/name form so the failure
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates against parent so the layout's root gets layout params derived from parent, but
     * with attachToRoot false so adding happens here instead; attachToParent true with a null
     * parent fails at addView.
     */
    public static ModifyPwdBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.modify_pwd_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Shortcut for a detached root with no parent, so no layout params from a parent are applied.
     */
    public static ModifyPwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
