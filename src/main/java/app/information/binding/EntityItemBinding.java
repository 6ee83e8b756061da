package app.information.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;

/**
 * Binds ai_entity_item_layout, inflated into an AiEntityView: the chip (container), its click
 * area, the entity name and its quote change (icon and text).
 */
public final class EntityItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout clickArea;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final ImageView rateIcon;

    @NonNull
    public final TextView rateView;

    private EntityItemBinding(@NonNull View rootView, @NonNull LinearLayout container,
            @NonNull LinearLayout clickArea, @NonNull TextView nameView, @NonNull ImageView rateIcon,
            @NonNull TextView rateView) {
        this.rootView = rootView;
        this.container = container;
        this.clickArea = clickArea;
        this.nameView = nameView;
        this.rateIcon = rateIcon;
        this.rateView = rateView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EntityItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.clickArea;
            LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
            if (clickArea == null) {
                break missingId;
            }
            id = R.id.nameView;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }
            id = R.id.rateIcon;
            ImageView rateIcon = ViewBindings.findChildViewById(rootView, id);
            if (rateIcon == null) {
                break missingId;
            }
            id = R.id.rateView;
            TextView rateView = ViewBindings.findChildViewById(rootView, id);
            if (rateView == null) {
                break missingId;
            }
            return new EntityItemBinding(rootView, container, clickArea, nameView, rateIcon, rateView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
