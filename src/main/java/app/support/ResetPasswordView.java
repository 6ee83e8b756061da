package app.support;

import androidx.lifecycle.LifecycleOwner;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

/**
 * View of the forget-password and reset-password screens, driven by ResetPasswordPresenter. It is
 * also the lifecycle owner that the presenter's requests are bound to.
 */
public interface ResetPasswordView extends IView<HttpResult>, LifecycleOwner {
    /**
     * The captcha image was saved at this path (empty when no file came back).
     */
    void showCaptcha(String path);

    /**
     * Result of sending the SMS code; extra is the token the server returned on success.
     */
    void showSendCodeResult(boolean success, String message, String extra);

    /**
     * The new password was saved.
     */
    void onChangePasswordSuccess();
}
