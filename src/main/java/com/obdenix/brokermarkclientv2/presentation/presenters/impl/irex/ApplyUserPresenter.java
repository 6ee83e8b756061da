package com.obdenix.brokermarkclientv2.presentation.presenters.impl.irex;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsListResult;
import com.obdenix.brokermarkclient.data.respository.impl.ToIRexRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

/**
 * Applies for a research account under a chosen name (newsadapter/open/applyOpen.json); the
 * screen reads the answer ({"ret":1} on success, else "message").
 */
public class ApplyUserPresenter extends AbstractPresenter {

    public interface ApplyUserView extends BaseView {
        void handleApplyResult(HttpResult result);

        void onRequestFailed(HttpResult result);

        void showConfsList(ConfsListResult confsListResult);
    }

    private final ApplyUserView view;
    private final ToIRexRepositoryImpl repository;

    public ApplyUserPresenter(Object executor, Object mainThread, ApplyUserView view, ToIRexRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void applyUser(final String name) {
        runInBackground(() -> {
            final HttpResult result = call(() -> repository.applyUserOpen(name));
            runOnMain(() -> {
                if (isOk(result)) {
                    view.handleApplyResult(result);
                } else {
                    view.hideLoading();
                    view.onRequestFailed(result);
                    view.showMessage(errorText(result));
                }
            });
        });
    }
}
