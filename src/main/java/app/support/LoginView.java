package app.support;

import androidx.lifecycle.LifecycleOwner;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

/**
 * View of the login screen, driven by LoginPresenter. It is also the lifecycle owner that the
 * presenter's requests are bound to.
 */
public interface LoginView extends IView<HttpResult>, LifecycleOwner {
    /**
     * The industry and stock lists loaded after login are stored; the login is complete.
     */
    void onDataLoaded();

    /**
     * A new captcha image was saved at this path.
     */
    void showCaptchaImage(String path);

    /**
     * The version check or the update download has ended without a pending update.
     */
    void onUpdateDone();

    /**
     * A stored session is valid, so the login page is skipped.
     */
    void navigateToHome();

    void showLoginPage();

    void setCaptchaRequired(boolean required);

    /**
     * privacyChecked tells whether the privacy agreement has already been accepted.
     */
    void showUpdateDialog(boolean forceUpdate, String downloadUrl, boolean privacyChecked);

    /**
     * The server public key, or null when it could not be fetched.
     */
    void onPublicKeyFetched(String key);

    /**
     * success is true when the tip carries the client IP found by the network check.
     */
    void showTip(String message, boolean success);
}
