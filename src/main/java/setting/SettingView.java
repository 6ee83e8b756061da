package setting;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The settings page: the version check reports whether a newer version exists, where it is and whether it must be
 * installed.
 */
public interface SettingView extends IView<HttpResult> {
    void onRequestFinish();

    void onDataResult(HashMap hashMap);

    void onCheckVersion(boolean canForceUpdate, String downloadUrl, boolean isHaveNewVersion);

    void onUpdateDetail(String string, String s1, ArrayList list, String downloadId);

    void onUpdateInfoList(ArrayList updateInfoList);
}
