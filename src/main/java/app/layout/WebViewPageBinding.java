/*
 * Inflates or binds the common_webview_activity layout: a LinearLayout root holding a FrameLayout
 * flVideoContainer, a WebView under the ID wv, and a toolbar child wrapped in its own
 * ReportSearchBinding. bind checks the FrameLayout, takes the root as contentContainer, binds the
 * toolbar through ReportSearchBinding.bind, and then looks up the WebView.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

public final class WebViewPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final FrameLayout flVideoContainer;

    @NonNull
    public final ReportSearchBinding toolbarBinding;

    @NonNull
    public final WebView webView;

    /**
     * The parameter order puts flVideoContainer before contentContainer, the reverse of the field
     * declarations; bind passes them in parameter order.
     */
    private WebViewPageBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flVideoContainer, @NonNull LinearLayout contentContainer,
            @NonNull ReportSearchBinding toolbarBinding, @NonNull WebView webView) {
        this.rootView = rootView;
        this.flVideoContainer = flVideoContainer;
        this.contentContainer = contentContainer;
        this.toolbarBinding = toolbarBinding;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root to parent only when asked. Passing
        // attachToParent as true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.common_webview_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.flVideoContainer;
            FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (flVideoContainer == null) {
                break missingId;
            }

            // contentContainer is the root itself rather than a looked-up child, so it and getRoot
            // return the same object.
            LinearLayout contentContainer = (LinearLayout) rootView;

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // If a view inside the toolbar is missing, this nested bind throws its own
            // NullPointerException. That leaves this method before wv is checked, so the message
            // names the toolbar's child, not wv.
            ReportSearchBinding toolbarBinding = ReportSearchBinding.bind(toolbar);

            id = R.id.wv;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new WebViewPageBinding((LinearLayout) rootView, flVideoContainer,
                    contentContainer, toolbarBinding, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
