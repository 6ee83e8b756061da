/*
 * Gives typed access to the views of a detail screen rooted at a LinearLayout. It holds eighteen
 * child views: one Button, an ObserveScrollView, a FontSizeView, two FrameLayouts, three
 * LinearLayoutCompats, one LinearLayout and nine TextViews. Callers obtain it through inflate,
 * which builds the information_detail_activity layout and hands the new root to bind, or by
 * calling bind on a root that is already inflated. bind resolves the children by id in a fixed
 * order and throws at the first one it cannot find, so every field of a returned binding is
 * non-null.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.information.widget.observe.ObserveScrollView;
import com.obdenix.ktframework.app.widget.FontSizeView;

public final class InformationDetailActivityBinding implements ViewBinding {
    /**
     * The layout's top-level view, kept private and exposed through getRoot so that the caller can
     * attach the whole tree at once.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnChangeDetail;

    @NonNull
    public final LinearLayoutCompat coreSummaryContainer;

    @NonNull
    public final ObserveScrollView detailContainer;

    @NonNull
    public final LinearLayout entityContainer;

    @NonNull
    public final FontSizeView fontSizeView;

    @NonNull
    public final LinearLayoutCompat industryContainer;

    @NonNull
    public final LinearLayoutCompat noteContainer;

    @NonNull
    public final FrameLayout originalDetailWebContainer;

    @NonNull
    public final TextView tvCoreSummary;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvFeel;

    @NonNull
    public final TextView tvIndustry;

    @NonNull
    public final TextView tvInformationTime;

    @NonNull
    public final TextView tvInformationTitle;

    @NonNull
    public final TextView tvNoteContent;

    @NonNull
    public final TextView tvNoteTime;

    @NonNull
    public final FrameLayout webContainer;

    /**
     * Private so that instances come only from bind, which has already checked every argument; the
     * constructor itself performs no checks.
     */
    private InformationDetailActivityBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnChangeDetail, @NonNull LinearLayoutCompat coreSummaryContainer,
            @NonNull ObserveScrollView detailContainer, @NonNull LinearLayout entityContainer,
            @NonNull FontSizeView fontSizeView, @NonNull LinearLayoutCompat industryContainer,
            @NonNull LinearLayoutCompat noteContainer,
            @NonNull FrameLayout originalDetailWebContainer, @NonNull TextView tvCoreSummary,
            @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull TextView tvFeel,
            @NonNull TextView tvIndustry, @NonNull TextView tvInformationTime,
            @NonNull TextView tvInformationTitle, @NonNull TextView tvNoteContent,
            @NonNull TextView tvNoteTime, @NonNull FrameLayout webContainer) {
        this.rootView = rootView;
        this.btnChangeDetail = btnChangeDetail;
        this.coreSummaryContainer = coreSummaryContainer;
        this.detailContainer = detailContainer;
        this.entityContainer = entityContainer;
        this.fontSizeView = fontSizeView;
        this.industryContainer = industryContainer;
        this.noteContainer = noteContainer;
        this.originalDetailWebContainer = originalDetailWebContainer;
        this.tvCoreSummary = tvCoreSummary;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
        this.tvFeel = tvFeel;
        this.tvIndustry = tvIndustry;
        this.tvInformationTime = tvInformationTime;
        this.tvInformationTitle = tvInformationTitle;
        this.tvNoteContent = tvNoteContent;
        this.tvNoteTime = tvNoteTime;
        this.webContainer = webContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the XML root's layout_ attributes are not resolved against any
     * container and the view stays detached; the caller must attach getRoot() itself.
     */
    @NonNull
    public static InformationDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent serves for layout params and, only when attachToParent is true, as the view the root
     * is added to. With attachToParent false it may be null.
     */
    @NonNull
    public static InformationDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false because with true LayoutInflater would return parent
        // instead of the layout's root, and bind would then cast and search the wrong view.
        // Attaching is done by hand on the next lines instead.
        View root = inflater.inflate(R.layout.information_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if an id is missing, the exception is thrown
        // after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Precondition: rootView is a LinearLayout that contains all eighteen ids. The lookups search
     * rootView's descendants and do not match rootView itself.
     */
    @NonNull
    public static InformationDetailActivityBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: every lookup records its id before searching, so a break leaves id
        // holding the first absent view and the code after the block can name it.
        missingId: {
            id = R.id.btnChangeDetail;
            Button btnChangeDetail = ViewBindings.findChildViewById(rootView, id);
            if (btnChangeDetail == null) {
                break missingId;
            }

            id = R.id.coreSummaryContainer;
            LinearLayoutCompat coreSummaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (coreSummaryContainer == null) {
                break missingId;
            }

            id = R.id.detailContainer;
            // findChildViewById is generic, so the assignment casts the found view to
            // ObserveScrollView. If the layout declares another class under this id, a
            // ClassCastException is thrown here rather than the missing-id exception.
            ObserveScrollView detailContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailContainer == null) {
                break missingId;
            }

            id = R.id.entityContainer;
            LinearLayout entityContainer = ViewBindings.findChildViewById(rootView, id);
            if (entityContainer == null) {
                break missingId;
            }

            id = R.id.fontSizeView;
            FontSizeView fontSizeView = ViewBindings.findChildViewById(rootView, id);
            if (fontSizeView == null) {
                break missingId;
            }

            id = R.id.industryContainer;
            LinearLayoutCompat industryContainer = ViewBindings.findChildViewById(rootView, id);
            if (industryContainer == null) {
                break missingId;
            }

            id = R.id.noteContainer;
            LinearLayoutCompat noteContainer = ViewBindings.findChildViewById(rootView, id);
            if (noteContainer == null) {
                break missingId;
            }

            id = R.id.originalDetailWebContainer;
            FrameLayout originalDetailWebContainer = ViewBindings.findChildViewById(rootView, id);
            if (originalDetailWebContainer == null) {
                break missingId;
            }

            id = R.id.tvCoreSummary;
            TextView tvCoreSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvCoreSummary == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvEdit;
            TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tvFeel;
            TextView tvFeel = ViewBindings.findChildViewById(rootView, id);
            if (tvFeel == null) {
                break missingId;
            }

            id = R.id.tvIndustry;
            TextView tvIndustry = ViewBindings.findChildViewById(rootView, id);
            if (tvIndustry == null) {
                break missingId;
            }

            id = R.id.tvInformationTime;
            TextView tvInformationTime = ViewBindings.findChildViewById(rootView, id);
            if (tvInformationTime == null) {
                break missingId;
            }

            id = R.id.tvInformationTitle;
            TextView tvInformationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInformationTitle == null) {
                break missingId;
            }

            id = R.id.tvNoteContent;
            TextView tvNoteContent = ViewBindings.findChildViewById(rootView, id);
            if (tvNoteContent == null) {
                break missingId;
            }

            id = R.id.tvNoteTime;
            TextView tvNoteTime = ViewBindings.findChildViewById(rootView, id);
            if (tvNoteTime == null) {
                break missingId;
            }

            id = R.id.webContainer;
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeed. The cast requires the root to be a
            // LinearLayout, matching getRoot's return type.
            return new InformationDetailActivityBinding((LinearLayout) rootView, btnChangeDetail,
                    coreSummaryContainer, detailContainer, entityContainer, fontSizeView,
                    industryContainer, noteContainer, originalDetailWebContainer, tvCoreSummary,
                    tvDelete, tvEdit, tvFeel, tvIndustry, tvInformationTime, tvInformationTitle,
                    tvNoteContent, tvNoteTime, webContainer);
        }
        // The message carries the resource name of the first missing view. Because btnChangeDetail
        // is checked first, its absence is reported even if later views are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
