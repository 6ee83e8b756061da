package com.obdenix.brokermarkclientv2.presentation.presenters.impl.recommend;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.respository.impl.RecommendSettingRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.concurrent.Callable;

/**
 * The user's recommendation preferences: load them, save the whole set, the detail font level,
 * the "my stocks only" flag and the important-sentiment type.
 */
public class RecommendSettingPresenter extends AbstractPresenter {

    public interface RecommendSettingView extends BaseView {
        void onRecommendSettingsLoaded(RecommendSettings settings);

        void onSaveSettingResult(HttpResult result);
    }

    private final RecommendSettingView view;
    private final RecommendSettingRepositoryImpl repository;

    public RecommendSettingPresenter(Object executor, Object mainThread, RecommendSettingView view, RecommendSettingRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadSettings() {
        runInBackground(() -> {
            final RecommendSettings result = call(() -> repository.getRecommendSettings());
            runOnMain(() -> {
                view.hideLoading();
                if (result == null || result.errorCode != 200) {
                    view.showMessage(result == null ? "" : result.message);
                    return;
                }
                view.onRecommendSettingsLoaded(result);
            });
        });
    }

    public void saveSettings(final String dayoff, final String timeBoost, final String hotBoost, final String personalBoost,
                             final String guessLikeBoost, final String hotEntity, final String personalEntity,
                             final String guessLikeEntity, final String myStockEntity, final String myBondIssuerEntity,
                             final String feel, final String reportsType) {
        save(() -> repository.updateRecommendSettings(dayoff, timeBoost, hotBoost, personalBoost, guessLikeBoost,
                hotEntity, personalEntity, guessLikeEntity, myStockEntity, myBondIssuerEntity, feel, reportsType));
    }

    public void saveFontLevel(final int fontLevel) {
        save(() -> repository.updateDetailFontSettings(fontLevel));
    }

    /** mystock: 1 = only my stocks, -1 = all. */
    public void updateMyStock(final int mystock) {
        save(() -> repository.updateMyStockSettings(mystock));
    }

    public void saveRecommendSettings(final int mystock, final String impnewsSearchType) {
        save(() -> repository.updateMyStockTypeSettings(mystock, impnewsSearchType));
    }

    private void save(final Callable<HttpResult> job) {
        runInBackground(() -> {
            final HttpResult result = call(job);
            runOnMain(() -> view.onSaveSettingResult(result == null ? new HttpResult(999, "") : result));
        });
    }

}
