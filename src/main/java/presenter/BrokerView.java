package presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

/**
 * View of the authority (broker rights) screen, driven by BrokerPresenter.
 */
public interface BrokerView extends IView<HttpResult> {
    /**
     * The brokers the user holds rights for, or null when loading failed.
     */
    void showBrokers(ArrayList<?> brokerList);
}
