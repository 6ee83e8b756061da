/*
 * Binds a FrameLayout-rooted layout to two children: the FrameLayout flVideoContainer and the
 * ImageView ivBack. bind looks both up below the root in that order and either returns a binding
 * holding all three views or throws an exception naming the first missing id.
 */
package app.information.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;

public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flVideoContainer;

    @NonNull
    public final ImageView ivBack;

    private VideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flVideoContainer,
            @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.flVideoContainer = flVideoContainer;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Requires rootView to be a FrameLayout, which the cast at the return enforces, with both ids
     * present among its descendants.
     */
    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search, so if flVideoContainer is present but ivBack is
        // missing, the break leaves id at ivBack and that is the view reported.
        missingId: {
            id = R.id.flVideoContainer;
            FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (flVideoContainer == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            return new VideoPlayerBinding((FrameLayout) rootView, flVideoContainer, ivBack);
        }
        // Resolves the id to its package:type/entry name to build the message of the
        // NullPointerException thrown for a missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
