/*
 * Connects AnalystSubscribeSetActivity to its layout. The constructor finds five views by id and
 * stores them in the activity's fields. It also routes clicks on the name row, the push toggle and
 * the delete button to the activity's onClick. unbind undoes all this by nulling the fields,
 * removing the click listeners and dropping the target, so it may be called only once.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.MyGridView;

public class AnalystSubscribeSetActivity_ViewBinding<T extends AnalystSubscribeSetActivity> implements Unbinder {
    protected T target;

    private View subscribeNameLayoutView;
    private View subscribeInfoPushView;
    private View deleteSubscribeView;

    @UiThread
    public AnalystSubscribeSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change fails here instead of later.
        target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
        target.subscribeNameChange = Utils.findRequiredViewAsType(source, R.id.subscribe_name_change, "field 'subscribeNameChange'", TextView.class);
        subscribeNameLayoutView = Utils.findRequiredView(source, R.id.subscribe_name_layout, "field 'subscribeNameLayout' and method 'onClick'");
        target.subscribeNameLayout = Utils.castView(subscribeNameLayoutView, R.id.subscribe_name_layout, "field 'subscribeNameLayout'", RelativeLayout.class);
        // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity's
        // onClick.
        this.subscribeNameLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        subscribeInfoPushView = Utils.findRequiredView(source, R.id.subscribe_Info_Push, "field 'subscribeInfoPush' and method 'onClick'");
        target.subscribeInfoPush = Utils.castView(subscribeInfoPushView, R.id.subscribe_Info_Push, "field 'subscribeInfoPush'", ToggleButton.class);
        this.subscribeInfoPushView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        deleteSubscribeView = Utils.findRequiredView(source, R.id.delete_subscribe, "field 'deleteSubscribe' and method 'onClick'");
        target.deleteSubscribe = Utils.castView(deleteSubscribeView, R.id.delete_subscribe, "field 'deleteSubscribe'", Button.class);
        this.deleteSubscribeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myGridView = null;
        target.subscribeNameChange = null;
        target.subscribeNameLayout = null;
        target.subscribeInfoPush = null;
        target.deleteSubscribe = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        this.subscribeNameLayoutView.setOnClickListener(null);
        this.subscribeNameLayoutView = null;
        this.subscribeInfoPushView.setOnClickListener(null);
        this.subscribeInfoPushView = null;
        this.deleteSubscribeView.setOnClickListener(null);
        this.deleteSubscribeView = null;

        this.target = null;
    }
}
