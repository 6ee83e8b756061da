/*
 * Shows a dialog that cannot be cancelled by the user, spans the full screen width, and shows an
 * HTML notice in a WebView with links to the service agreement and privacy policy URLs. Tapping
 * either link opens UserAgreementActivity with a title and that URL; any other link loads inside
 * the WebView. The two buttons are bound in onCreate. Each stores a version string in
 * ApplicationParams: the current app version on agree, an empty string on exit. Each then notifies
 * the optional listener and dismisses. Every handler first returns early when the context is null
 * or is a finishing Activity.
 */
package com.obdenix.brokermarkclientv2.widget.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.user.UserAgreementActivity;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;

public class PrivacyAgreeDialog extends Dialog {
    private Context context;
    private OnPrivacyAgreeListener listener;

    @BindView(R.id.webView)
    WebView webView;

    @OnClick(R.id.tv_exit)
    void exit(){
        // When the host is finishing, nothing is stored, no callback fires and the dialog is not
        // dismissed from here.
        if (context == null
                || (context instanceof Activity && ((Activity) context).isFinishing())){
            return;
        }
        // Refusal is recorded as an empty version string, written before the listener runs.
        ApplicationParams.setPrivacyDialogAgreeVersion("");
        if (listener != null){
            listener.disAgree();
        }
        dismiss();
    }

    @OnClick(R.id.tv_agree)
    void agree(){
        if (context == null
                || (context instanceof Activity && ((Activity) context).isFinishing())){
            return;
        }
        // The current app version becomes the agreed one; it is stored before the callback and the
        // dismiss.
        ApplicationParams.setPrivacyDialogAgreeVersion(ApiUrls.getAppVersion(context));
        if (listener != null){
            listener.agree();
        }
        dismiss();
    }

    /**
     * Public entry point; the theme is always custom_dialog.
     */
    public PrivacyAgreeDialog(@NonNull Context context, OnPrivacyAgreeListener listener) {
        this(context, R.style.custom_dialog, listener);
    }

    private PrivacyAgreeDialog(@NonNull Context context, int themeResId, OnPrivacyAgreeListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_user);
        // Back presses and outside touches cannot close the dialog, so only the two buttons end
        // it.
        setCancelable(false);
        // Binding must come after setContentView, because the webView and both buttons exist only
        // once the layout is inflated; initWebView below needs webView already set.
        ButterKnife.bind(this);

        Window win = this.getWindow();
        if (null != win) {
            WindowManager.LayoutParams lp = win.getAttributes();
            // Width is the full screen width in pixels; height follows the content.
            lp.width = ControlsUtils.getScreenWidth(context);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }

        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // Installed before loading so that link taps in the notice reach MyWebViewClient.
        webView.setWebViewClient(new MyWebViewClient());
        //不支持缩放
        settings.setSupportZoom(false);
        String textString = "<font font-size='15' color='#333333'>"+"请你务必审慎阅读，充分理解“服务协议”和“隐私政策”各条款。知丘尊重并保护所有使用服务用户的个人隐私权。你可阅读<a href="+ ApiUrls.serviceAgreementUrl +">《服务协议》</a>和<a href="+ ApiUrls.privacyPolicyUrl +">《隐私政策》</a>了解详细信息。如你同意，请点击“同意”开始使用我们的APP。"+"</font>";
        // The markup is passed directly with a null base URL and decoded as UTF-8, so the Chinese
        // text renders and the hrefs stay absolute.
        webView.loadDataWithBaseURL(null, textString, "text/html", "UTF-8", null);
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (context == null
                    || (context instanceof Activity && ((Activity) context).isFinishing())){
                // Returning false lets the WebView handle the URL itself.
                return false;
            }
            // Exact string match against the same URL placed in the href; the privacy URL is
            // checked next, then anything else falls through.
            if (ApiUrls.serviceAgreementUrl.equals(url)){
                Intent intent = new Intent(context, UserAgreementActivity.class);
                intent.putExtra("title",context.getString(R.string.title_agreement));
                intent.putExtra("url",ApiUrls.serviceAgreementUrl);
                context.startActivity(intent);
                return true;
            }
            if (ApiUrls.privacyPolicyUrl.equals(url)){
                Intent intent = new Intent(context, UserAgreementActivity.class);
                intent.putExtra("title",context.getString(R.string.title_privacy));
                intent.putExtra("url",ApiUrls.privacyPolicyUrl);
                context.startActivity(intent);
                return true;
            }
            return false;
        }
    }

    /**
     * Called after the stored version changes and before the dialog is dismissed.
     */
    public interface OnPrivacyAgreeListener{
        void agree();
        void disAgree();
    }
}
