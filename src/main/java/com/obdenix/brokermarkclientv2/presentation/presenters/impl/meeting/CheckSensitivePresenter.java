package com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.respository.impl.CheckSensitiveRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

/**
 * Asks the server whether a text holds sensitive words before it is published.
 */
public class CheckSensitivePresenter extends AbstractPresenter {

    public interface CheckSensitiveView extends BaseView {
        /** The server's answer: its message names the sensitive words found, if any. */
        void onSensitiveChecked(HttpResult result);
    }

    private final CheckSensitiveView view;
    private final CheckSensitiveRepositoryImpl repository;

    public CheckSensitivePresenter(Object executor, Object mainThread, CheckSensitiveView view, CheckSensitiveRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void checkSensitive(final String text) {
        runInBackground(() -> {
            final HttpResult result = call(() -> repository.getCheckSensitiveWords(text));
            runOnMain(() -> view.onSensitiveChecked(result == null ? new HttpResult(999, "") : result));
        });
    }
}
