package app.support;

import androidx.fragment.app.Fragment;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

/**
 * View of the main screen, driven by HomePresenter.
 */
public interface HomeView extends IView<HttpResult> {
    /**
     * The tab pages in their order.
     */
    void showTabs(ArrayList<Fragment> fragments);

    /**
     * A crash log was found; both values are null when there is none.
     */
    void showCrashDialog(String fileName, String createTime);

    /**
     * The notice request has ended, with or without success.
     */
    void onNoticesLoaded();
}
