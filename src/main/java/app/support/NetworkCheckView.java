package app.support;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

/**
 * View of the network checks run by NetworkCheckPresenter.
 */
public interface NetworkCheckView extends IView<HttpResult> {
    /**
     * Result of resolving the server host.
     */
    void showHostReachable(boolean reachable, String host);

    /**
     * Result of looking up the device's own IP.
     */
    void showNetworkReachable(boolean reachable, String ip);

    /**
     * Result of the safe-network probe: the remote IP the server saw.
     */
    void showIpResult(boolean success, String ip);
}
