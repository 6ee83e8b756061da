/*
 * Binds a fragment layout whose root is a LinearLayoutCompat to seven typed fields:
 * choiceContainer, rootContainer, the RecyclerView rvMenu, a CommonSearchHintView and three
 * TextViews. inflate builds the information_fragment layout without attaching it, optionally adds
 * it to parent, and passes it to bind. bind resolves six children by id in order and throws an
 * exception naming the first absent one.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.ktframework.app.widget.CommonSearchHintView;

public final class InformationFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as rootContainer, because bind casts rootView for
     * both fields.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayout choiceContainer;

    @NonNull
    public final LinearLayoutCompat rootContainer;

    @NonNull
    public final RecyclerView rvMenu;

    @NonNull
    public final CommonSearchHintView searchView;

    @NonNull
    public final TextView tvChoiceTitle;

    @NonNull
    public final TextView tvPoint;

    @NonNull
    public final TextView tvPointDetail;

    private InformationFragmentBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayout choiceContainer, @NonNull LinearLayoutCompat rootContainer,
            @NonNull RecyclerView rvMenu, @NonNull CommonSearchHintView searchView,
            @NonNull TextView tvChoiceTitle, @NonNull TextView tvPoint,
            @NonNull TextView tvPointDetail) {
        this.rootView = rootView;
        this.choiceContainer = choiceContainer;
        this.rootContainer = rootContainer;
        this.rvMenu = rvMenu;
        this.searchView = searchView;
        this.tvChoiceTitle = tvChoiceTitle;
        this.tvPoint = tvPoint;
        this.tvPointDetail = tvPointDetail;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so that root is the layout's own LinearLayoutCompat and not
     * parent. When attachToParent is true, parent must be supplied because addView is called on
     * it.
     */
    @NonNull
    public static InformationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.information_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InformationFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // choiceContainer is checked before the cast for rootContainer. If rootView is not a
            // LinearLayoutCompat and choiceContainer is present, the cast throws a
            // ClassCastException before any other lookup.
            id = R.id.choiceContainer;
            LinearLayout choiceContainer = ViewBindings.findChildViewById(rootView, id);
            if (choiceContainer == null) {
                break missingId;
            }

            // The root view itself also serves as the root container
            LinearLayoutCompat rootContainer = (LinearLayoutCompat) rootView;

            id = R.id.rvMenu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) {
                break missingId;
            }

            id = R.id.searchView;
            CommonSearchHintView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.tvChoiceTitle;
            TextView tvChoiceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvChoiceTitle == null) {
                break missingId;
            }

            id = R.id.tvPoint;
            TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint == null) {
                break missingId;
            }

            id = R.id.tvPointDetail;
            TextView tvPointDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvPointDetail == null) {
                break missingId;
            }

            // rootView is cast a second time here, so getRoot() and rootContainer return the
            // identical instance.
            return new InformationFragmentBinding((LinearLayoutCompat) rootView, choiceContainer,
                    rootContainer, rvMenu, searchView, tvChoiceTitle, tvPoint, tvPointDetail);
        }
        // id still holds the last id that was tried, so the message names the first view that was
        // not found, for example tvPoint if only that TextView is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
