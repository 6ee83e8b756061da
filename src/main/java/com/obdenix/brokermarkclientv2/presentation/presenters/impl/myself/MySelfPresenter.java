package com.obdenix.brokermarkclientv2.presentation.presenters.impl.myself;

import com.obdenix.brokermarkclient.data.model.myself.MySelfResult;
import com.obdenix.brokermarkclient.data.model.user.UserContactModel;
import com.obdenix.brokermarkclient.data.model.user.UserInfo;
import com.obdenix.brokermarkclient.data.respository.MySelfDataRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The "me" data: the user's contact card and research subjects (user/index.json), and log-off.
 */
public class MySelfPresenter extends AbstractPresenter {

    public interface MySelfView extends BaseView {
        void onContactLoaded(UserContactModel contact, List<String> subjects);

        /** Answer of the log-off request. */
        void onMySelfLoaded(MySelfResult result);
    }

    private final MySelfView view;
    private final MySelfDataRepository repository;

    public MySelfPresenter(Object executor, Object mainThread, MySelfView view, MySelfDataRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadData() {
        runInBackground(() -> {
            final UserInfo info = call(() -> repository.getUserInfo());
            runOnMain(() -> {
                view.hideLoading();
                if (info == null || info.errorCode != 200) {
                    view.showMessage(info == null || info.message == null ? "" : info.message);
                    return;
                }
                view.onContactLoaded(info.getContact(), info.getSubjects());
            });
        });
    }

    public void logout() {
        runInBackground(() -> {
            final MySelfResult result = call(() -> repository.getExitInfo());
            runOnMain(() -> {
                view.hideLoading();
                view.onMySelfLoaded(result);
            });
        });
    }

}
