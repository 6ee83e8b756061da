/*
 * Binds a layout whose root is itself a Toolbar, exposing two EditTexts, an ImageView, three
 * LinearLayout containers and eight TextViews alongside the toolbar. bind resolves 14 children by
 * ID and stops at the first one missing. It takes the toolbar field straight from the root instead
 * of searching for it, so toolbar and getRoot return the same object. WebViewPageBinding.bind
 * calls this bind on its toolbar child, so a failure here surfaces through that call, naming the
 * missing view inside the toolbar.
 */
package app.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

public final class ReportSearchBinding implements ViewBinding {
    /**
     * Same object as the public toolbar field; getRoot is the ViewBinding route to it.
     */
    @NonNull
    private final Toolbar rootView;

    /**
     * The holder only stores the two EditTexts; it reads no text from them and sets no listeners.
     */
    @NonNull
    public final EditText etReportSearch;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final LinearLayout searchContainer;

    @NonNull
    public final LinearLayout searchReportContainer;

    @NonNull
    public final LinearLayout titleContainer;

    /**
     * Not found by ID: bind assigns the root itself here, so this field cannot be missing while
     * the others can.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvClean;

    @NonNull
    public final TextView tvMenu;

    @NonNull
    public final TextView tvMenuLeft;

    @NonNull
    public final TextView tvReportClean;

    @NonNull
    public final TextView tvReportSearchIcon;

    @NonNull
    public final TextView tvSearchIcon;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Takes rootView and toolbar as separate parameters even though bind passes the same Toolbar
     * for both. The remaining 14 arguments must line up with the fields by position, and eight of
     * them are TextViews.
     */
    private ReportSearchBinding(@NonNull Toolbar rootView, @NonNull EditText etReportSearch,
            @NonNull EditText etSearch, @NonNull ImageView ivMenu,
            @NonNull LinearLayout searchContainer, @NonNull LinearLayout searchReportContainer,
            @NonNull LinearLayout titleContainer, @NonNull Toolbar toolbar,
            @NonNull TextView tvClean, @NonNull TextView tvMenu, @NonNull TextView tvMenuLeft,
            @NonNull TextView tvReportClean, @NonNull TextView tvReportSearchIcon,
            @NonNull TextView tvSearchIcon, @NonNull TextView tvSubTitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etReportSearch = etReportSearch;
        this.etSearch = etSearch;
        this.ivMenu = ivMenu;
        this.searchContainer = searchContainer;
        this.searchReportContainer = searchReportContainer;
        this.titleContainer = titleContainer;
        this.toolbar = toolbar;
        this.tvClean = tvClean;
        this.tvMenu = tvMenu;
        this.tvMenuLeft = tvMenuLeft;
        this.tvReportClean = tvReportClean;
        this.tvReportSearchIcon = tvReportSearchIcon;
        this.tvSearchIcon = tvSearchIcon;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    /**
     * Precondition: the view must be a Toolbar holding all 14 required IDs. Lookups run in
     * alphabetical field order, so if both ivMenu and tvTitle are absent, the error names ivMenu.
     */
    @NonNull
    public static ReportSearchBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out here to the code that builds the error from id, which at that
        // moment still holds the failed lookup's ID.
        missingId: {
            id = R.id.etReportSearch;
            EditText etReportSearch = ViewBindings.findChildViewById(rootView, id);
            if (etReportSearch == null) {
                break missingId;
            }

            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivMenu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.searchContainer;
            LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.searchReportContainer;
            LinearLayout searchReportContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchReportContainer == null) {
                break missingId;
            }

            id = R.id.titleContainer;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // This cast sits between the lookups, so its ClassCastException can only fire after
            // the six lookups above succeed. A non-Toolbar root missing etSearch reports etSearch,
            // while one with all six present fails on this cast instead.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.tvClean;
            TextView tvClean = ViewBindings.findChildViewById(rootView, id);
            if (tvClean == null) {
                break missingId;
            }

            id = R.id.tvMenu;
            TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvMenu == null) {
                break missingId;
            }

            id = R.id.tvMenuLeft;
            TextView tvMenuLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuLeft == null) {
                break missingId;
            }

            id = R.id.tvReportClean;
            TextView tvReportClean = ViewBindings.findChildViewById(rootView, id);
            if (tvReportClean == null) {
                break missingId;
            }

            id = R.id.tvReportSearchIcon;
            TextView tvReportSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvReportSearchIcon == null) {
                break missingId;
            }

            id = R.id.tvSearchIcon;
            TextView tvSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchIcon == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to Toolbar a second time for the rootView parameter; by this point
            // the cast above has already succeeded, so this one cannot fail.
            return new ReportSearchBinding((Toolbar) rootView, etReportSearch, etSearch, ivMenu,
                    searchContainer, searchReportContainer, titleContainer, toolbar, tvClean,
                    tvMenu, tvMenuLeft, tvReportClean, tvReportSearchIcon, tvSearchIcon,
                    tvSubTitle, tvTitle);
        }
        // Builds the message from the full resource name of the last ID tried, for example the
        // tvSubTitle entry when tvSubTitle was the first lookup to return null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
