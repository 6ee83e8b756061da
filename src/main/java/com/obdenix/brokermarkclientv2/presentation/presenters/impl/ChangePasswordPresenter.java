package com.obdenix.brokermarkclientv2.presentation.presenters.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.respository.EditInfoRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

/**
 * Changes the password (user/changePassword.json): the server checks the current password and
 * stores the new one; the view hears whether it worked and the message to show.
 */
public class ChangePasswordPresenter extends AbstractPresenter {

    public interface ChangePasswordView extends BaseView {
        void onChangePasswordResult(boolean success, String msg);
    }

    private final ChangePasswordView view;
    private final EditInfoRepository repository;

    public ChangePasswordPresenter(Object executor, Object mainThread, ChangePasswordView view, EditInfoRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void changePassword(final String oldPwd, final String newPwd, final String newPwdAgain) {
        runInBackground(() -> {
            final HttpResult result = call(() -> repository.updatePwd(oldPwd, newPwd, newPwdAgain));
            runOnMain(() -> {
                boolean success = isOk(result) && result.ret != null && result.ret > 0;
                String msg;
                if (success) {
                    msg = result.message != null && result.message.length() > 0 ? result.message : "密码修改成功";
                } else {
                    msg = errorText(result);
                }
                view.onChangePasswordResult(success, msg);
            });
        });
    }
}
