package com.obdenix.brokermarkclientv2.presentation.presenters.impl.settings;

import com.obdenix.brokermarkclient.data.model.myself.LanguagePref;
import com.obdenix.brokermarkclient.data.respository.SettingDataRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

/**
 * Settings: the user's search-language preference (read and save).
 */
public class SettingsPresenter extends AbstractPresenter {

    public interface SettingsView extends BaseView {
        void onLanguagePrefChanged(LanguagePref pref);
    }

    private final SettingsView view;
    private final SettingDataRepository repository;

    public SettingsPresenter(Object executor, Object mainThread, SettingsView view, SettingDataRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadLanguagePref() {
        runInBackground(() -> deliver(safe(true, null)));
    }

    public void setLanguagePref(final String language) {
        runInBackground(() -> deliver(safe(false, language)));
    }

    private LanguagePref safe(boolean load, String language) {
        try {
            return load ? repository.getUserLanguagePref() : repository.saveUserLanguagePref(language);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void deliver(final LanguagePref pref) {
        runOnMain(() -> {
            view.hideLoading();
            if (pref == null || pref.errorCode != 200) {
                view.showMessage(pref == null || pref.message == null ? "" : pref.message);
                return;
            }
            view.onLanguagePrefChanged(pref);
        });
    }
}
