package app.information.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;

/**
 * View binding for self_subscribe_common_type_add_item: the hint and the plus mark of an "add" row.
 */
public final class CommonTypeAddItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final ImageView ivAdd;

    private CommonTypeAddItemBinding(@NonNull View rootView, @NonNull TextView tvHint, @NonNull ImageView ivAdd) {
        this.rootView = rootView;
        this.tvHint = tvHint;
        this.ivAdd = ivAdd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonTypeAddItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_type_add_item_name;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.iv_type_add_item;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            return new CommonTypeAddItemBinding(rootView, tvHint, ivAdd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
