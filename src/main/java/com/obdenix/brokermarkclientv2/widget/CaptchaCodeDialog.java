/*
 * Non-cancelable dialog that shows a captcha image loaded from a URL next to a code field, and
 * hands the typed code and that URL to a listener. After onCreate binds the views, showDialog and
 * updateView clear the loader cache and reload the image, and tapping the image does the same.
 * confirm swaps the confirm button for a loading animation until the caller answers with
 * updateView or dismiss. Each method checks every view for null before using it, so calls made
 * before binding only update fields.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.util.imageShow.ImageCallLoader;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.StringUtils;

import pl.droidsonroids.gif.GifImageView;

public class CaptchaCodeDialog extends Dialog{
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_loading)
    GifImageView ivLoading;

    private Context context;
    private String hint;
    private OnVerifyClickListener listener;
    private ImageCallLoader imageLoader;

    private String codeUrl;

    /**
     * When true, dismiss keeps the hint text and the typed code instead of clearing them.
     */
    public boolean needShow;

    @OnClick(R.id.iv_code)
    void changeImg() {
        // Ignored when there is no context or the owning Activity is finishing.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            if (imageLoader != null && ivCode != null) {
                imageLoader.clearCache();
                imageLoader.displayImage(this.codeUrl , this.ivCode , false);
            }
        }
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            if(etCode != null){
                String code = etCode.getText().toString().trim();
                // An empty or whitespace-only entry shows a toast and does not call the listener.
                // The toast offset is the field's top on screen minus the status bar height minus
                // half the screen height. For example, 900 - 60 - 960 = -120.
                if(TextUtils.isEmpty(code)) {
                    int[] location = new int[2];
                    etCode.getLocationOnScreen(location);
                    ControlsUtils.showToast(context, R.string.hint_es_verify_code,
                            location[1] - ControlsUtils.getStatusBarHeight(context) - ControlsUtils.getScreenHeight(context)/2);
                    return;
                }
                // With no listener nothing happens. With one, the loading state is shown before
                // the call, which hides the confirm button until updateView or dismiss brings it
                // back.
                if(listener != null) {
                    changeVerifyState(true);
                    listener.verifyCode(code , this.codeUrl);
                }
            }
        }
    }

    public CaptchaCodeDialog(@NonNull Context context, String hint, OnVerifyClickListener listener) {
        super(context, R.style.CustomEditDialog);
        this.context = context;
        this.hint = hint;
        this.listener = listener;
        imageLoader = new ImageCallLoader(context);
        // Default captcha source. The four-argument constructor overwrites it after this runs.
        this.codeUrl = HttpValues.newsCaptchaUrl;
    }

    public CaptchaCodeDialog(@NonNull Context context, String hint,String url, OnVerifyClickListener listener){
        this(context , hint , listener);
        this.codeUrl = url;
    }


    public void updateView(String hint){
        updateView(hint , this.codeUrl);
    }

    public void updateView(String hint,String url){
        this.codeUrl = url;
        // An empty hint is replaced by a fixed default text. Only the local parameter changes; the
        // hint field keeps its value.
        if(TextUtils.isEmpty(hint)) hint = "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801";

        if(tvHint != null) tvHint.setText(StringUtils.toStringOrDefault(hint, ""));
        if(etCode != null) etCode.setText("");
        if(imageLoader != null && ivCode != null){
            imageLoader.clearCache();
            imageLoader.displayImage(this.codeUrl , this.ivCode , false);
        }
        // Always returns to the input state, so a caller reporting a wrong code gets the confirm
        // button back.
        changeVerifyState(false);
    }

    public void showDialog(){
        if(etCode != null) etCode.setText("");
        if(imageLoader != null && ivCode != null){
            imageLoader.clearCache();
            imageLoader.displayImage(this.codeUrl , this.ivCode , false);
        }
        this.show();
    }

    private void changeVerifyState(boolean ifVerify){
        if (tvConfirm != null) {
            tvConfirm.setVisibility(ifVerify ? View.GONE : View.VISIBLE);
        }
        if (ivLoading != null) {
            ivLoading.setVisibility(ifVerify ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.captchacode_dialog_layout);
        // The back key and taps outside the dialog cannot close it; only dismiss does.
        this.setCancelable(false);
        ButterKnife.bind(this);
        // Binding must come first, because updateView needs the bound views to set the hint and
        // load the first image.
        updateView(this.hint);
        Window dialogWindow = this.getWindow();
        if(dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ControlsUtils.getScreenWidth(context);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        // Resets to the input state so that a reopened dialog shows the confirm button rather than
        // the loading animation.
        changeVerifyState(false);
        if(!needShow){
            if(tvHint != null) tvHint.setText("");
            if(etCode != null) etCode.setText("");
        }
        if(etCode != null) ControlsUtils.hideKeyboard(context, this.etCode);
        super.dismiss();
    }

    public interface OnVerifyClickListener{
        void verifyCode(String code,String url);
    }
}
