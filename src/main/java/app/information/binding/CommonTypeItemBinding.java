package app.information.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;

/**
 * View binding for self_subscribe_common_type_item: a subscription row's icon, name, delete mark and line.
 */
public final class CommonTypeItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final TextView tvTypeName;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final View viewLine;

    private CommonTypeItemBinding(@NonNull View rootView, @NonNull ImageView ivType, @NonNull TextView tvTypeName,
                                  @NonNull ImageView ivDelete, @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivType = ivType;
        this.tvTypeName = tvTypeName;
        this.ivDelete = ivDelete;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonTypeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_type_item_icon;
            ImageView ivType = ViewBindings.findChildViewById(rootView, id);
            if (ivType == null) {
                break missingId;
            }

            id = R.id.tv_type_item_name;
            TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeName == null) {
                break missingId;
            }

            id = R.id.iv_type_item_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.line_view;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            return new CommonTypeItemBinding(rootView, ivType, tvTypeName, ivDelete, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
