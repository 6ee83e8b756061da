package app.mine.profile;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mine.model.RecommendSettings;
import com.obdenix.mobile.baseui.mvp.IView;

/**
 * View of the screens that read the user's recommendation settings, driven by RecommendSettingsPresenter.
 */
public interface FilterResultView extends IView<HttpResult> {
    /**
     * The settings fetched, or null when the load failed or was a silent refresh that failed.
     */
    void showRecommendSettings(RecommendSettings settings);
}
