package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.mine.R;

/**
 * ViewBinding of collection_opera_dialog, the collect dialog's lists.
 */
public final class CollectionOperaBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout llFooter;

    public final RecyclerView rvList;

    public final TextView tvAdd;

    public final TextView tvSelectedCount;

    private CollectionOperaBinding(LinearLayout rootView, LinearLayout llFooter, RecyclerView rvList,
            TextView tvAdd, TextView tvSelectedCount) {
        this.rootView = rootView;
        this.llFooter = llFooter;
        this.rvList = rvList;
        this.tvAdd = tvAdd;
        this.tvSelectedCount = tvSelectedCount;
    }

    public static CollectionOperaBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.llFooter;
            LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
            if (llFooter == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tvAdd;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tvSelectedCount;
            TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCount == null) {
                break missingId;
            }

            return new CollectionOperaBinding((LinearLayout) rootView, llFooter, rvList, tvAdd, tvSelectedCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
