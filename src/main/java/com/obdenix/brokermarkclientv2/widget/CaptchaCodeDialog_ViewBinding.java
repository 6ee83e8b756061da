/*
 * Binds a CaptchaCodeDialog to the views under a source view. It looks up five required views by
 * id and stores them in the dialog's fields. Clicks on the confirm text and the captcha image are
 * routed to confirm and changeImg through debounced listeners. unbind undoes all of this and may
 * run only once.
 */
package com.obdenix.brokermarkclientv2.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

import pl.droidsonroids.gif.GifImageView;

public class CaptchaCodeDialog_ViewBinding<T extends CaptchaCodeDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listeners from the same views that received them.
     */
    private View ivCodeView;
    private View tvConfirmView;

    @UiThread
    public CaptchaCodeDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups throw if an id is missing or the view has the wrong type, so a layout
        // without one of these views fails at bind time.
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'changeImg'");
        target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
        ivCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeImg();
            }
        });
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", GifImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHint = null;
        target.tvConfirm = null;
        target.etCode = null;
        target.ivCode = null;
        target.ivLoading = null;

        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        ivCodeView.setOnClickListener(null);
        ivCodeView = null;

        this.target = null;
    }
}
