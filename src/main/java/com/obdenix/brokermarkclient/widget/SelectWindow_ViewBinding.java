/*
 * Binds SelectWindow's annotated fields and click methods to views found under a given root view,
 * and undoes the binding in unbind. The constructor looks up each required view by id and casts it
 * to the field's type. It then attaches debouncing click listeners that forward to createNew,
 * showCreateView and createCancel. The three clicked views are kept in fields so unbind can detach
 * their listeners later.
 */
package com.obdenix.brokermarkclient.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;

public class SelectWindow_ViewBinding<T extends SelectWindow> implements Unbinder {
    protected T target;

    /**
     * The views that carry a click listener, kept only so that unbind can clear them.
     */
    private View view2131296754;
    private View view2131296756;
    private View view2131296755;

    @UiThread
    public SelectWindow_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.addLayout = Utils.findRequiredViewAsType(source, R.id.collection_new_layout, "field 'addLayout'", LinearLayout.class);
        target.listViewLayout = Utils.findRequiredViewAsType(source, R.id.collection_listview_layout, "field 'listViewLayout'", LinearLayout.class);
        target.waitLayout = Utils.findRequiredViewAsType(source, R.id.collection_wait_layout, "field 'waitLayout'", LinearLayout.class);
        target.listViewForSelect = Utils.findRequiredViewAsType(source, R.id.collection_listview, "field 'listViewForSelect'", ListView.class);
        target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.collection_total_count, "field 'totalCountTv'", TextView.class);
        // The create button is both a bound field and a click target, so it is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.collection_btn_new, "field 'btnNew' and method 'createNew'");
        target.btnNew = Utils.castView(view, R.id.collection_btn_new, "field 'btnNew'", TextView.class);
        view2131296756 = view;
        // DebouncingOnClickListener drops a click that comes right after an earlier one, which
        // limits double createNew requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createNew();
            }
        });
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_newCollection, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.collection_add, "method 'showCreateView'");
        view2131296754 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCreateView();
            }
        });
        view = Utils.findRequiredView(source, R.id.collection_btn_cancel, "method 'createCancel'");
        view2131296755 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails at once instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addLayout = null;
        target.listViewLayout = null;
        target.waitLayout = null;
        target.listViewForSelect = null;
        target.totalCountTv = null;
        target.btnNew = null;
        target.editText = null;

        // Removing the listeners stops the views from calling back into a target whose fields are
        // now null.
        view2131296756.setOnClickListener(null);
        view2131296756 = null;
        view2131296754.setOnClickListener(null);
        view2131296754 = null;
        view2131296755.setOnClickListener(null);
        view2131296755 = null;

        this.target = null;
    }
}
