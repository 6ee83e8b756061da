package app.mine.profile;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.MenuBean;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * View of the profile screens, driven by MinePresenter.
 */
public interface FeedbackView extends IView<HttpResult> {
    /**
     * A save succeeded; userInfo is the map that was sent, or null for feedback.
     */
    void onSaveSuccess(HashMap<?, ?> userInfo);

    void onLogout();

    void showMenus(ArrayList<MenuBean> menus);

    /**
     * show is true when the dialog should be shown at once.
     */
    void showUpdateDialog(boolean forceUpdate, String downloadUrl, boolean show);

    void showUserInfo(String researchSubject, String teamName, ArrayList<String> subjects, String info);
}
