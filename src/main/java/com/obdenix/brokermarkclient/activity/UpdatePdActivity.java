/*
 * Lets the user change their password. submit validates the three fields locally and passes them
 * to ChangePasswordPresenter, whose result arrives in onChangePasswordResult. On success a
 * MySelfPresenter logs out, and onMySelfLoaded returns to the login screen when the status is "1".
 * showLoading is called before validation, so each failed check and each result must call
 * hideLoading.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.model.myself.MySelfResult;
import com.obdenix.brokermarkclient.data.model.user.UserContactModel;
import com.obdenix.brokermarkclient.data.respository.impl.EditInfoRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.MySelfRepositoryImpl;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.InfoUpdatePdLayout;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.ChangePasswordPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.myself.MySelfPresenter;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

import java.util.List;

public class UpdatePdActivity extends BaseActivity implements ChangePasswordPresenter.ChangePasswordView, MySelfPresenter.MySelfView {

    @BindView(R.id.icon_headImage)
    ImageView icon_headImage;
    @BindView(R.id.top_panel_title)
    TextView top_panel_title;
    @BindView(R.id.button)
    Button backButton;

    @BindView(R.id.complateT)
    TextView complateT;

    @BindView(R.id.oldPassword)
    InfoUpdatePdLayout oldPassword;

    @BindView(R.id.newPassword)
    InfoUpdatePdLayout newPassword;

    @BindView(R.id.confrimPd)
    InfoUpdatePdLayout confirmPd;

    /**
     * Hides the keyboard for the new and confirm fields before finishing, then calls
     * ExitApplication with this activity.
     */
    @OnClick(R.id.button)
    public void back(){
        Tool.instance().hideKeyboard(newPassword.getEditText());
        Tool.instance().hideKeyboard(confirmPd.getEditText());
        finish();
        ExitApplication.getInstance().exit(this);
    }

    @OnClick(R.id.complateT)
    public void submit(){
        showLoading();
        submitPasswordChange();
        // The click is logged on every tap, including taps that fail validation.
        SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(),42);
    }

    // 修改密码页
    private ChangePasswordPresenter changePasswordPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_update_pd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData sets text on the @BindView fields, so it expects them to be bound once
        // super.onCreate returns; initViews then creates the presenter.
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        // 修改密码页
        changePasswordPresenter = new ChangePasswordPresenter(executor, mainThread, this, new EditInfoRepositoryImpl());
    }

    @Override
    protected void initData() {
        TypefaceHelper.getInstance().setTypeface(backButton, "iconfont.ttf");
        icon_headImage.setVisibility(View.GONE);
        top_panel_title.setText(R.string.updatePd);
        oldPassword.setTitleText(getResources().getString(R.string.oldPassword));
        oldPassword.setEditHintText(getResources().getString(R.string.oldPd));
        newPassword.setTitleText(getResources().getString(R.string.newPd));
        newPassword.setEditHintText(getResources().getString(R.string.newPassword));
        confirmPd.setTitleText(getResources().getString(R.string.confirmPd));
        confirmPd.setEditHintText(getResources().getString(R.string.onceAgain));
        complateT.setVisibility(View.VISIBLE);
    }

    // 提交
    private void submitPasswordChange() {

        String oldPwd=oldPassword.getEditText().getText().toString();
        String newPwd=newPassword.getEditText().getText().toString();
        String confrimPwd=confirmPd.getEditText().getText().toString();

        // Emptiness is checked on trimmed text but length on the untrimmed text. For example, "
        // abcd" passes both checks: it is not blank and its length is 6.
        if (TextUtils.isEmpty(oldPwd.trim())) {
            showMessageDialog(getString(R.string.input_old_pwd));
            return;
        }
        // Length must be 6 to 20 inclusive, so 5 or 21 characters fail. The same rule applies to
        // the new and confirm fields below.
        if (oldPwd.length() < 6 || oldPwd.length() > 20) {
            showMessageDialog(getString(R.string.input_old_pwd_length_error));
            return;
        }

        if (TextUtils.isEmpty(newPwd.trim())) {
            showMessageDialog(getString(R.string.input_new_pwd));
            return;
        }
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            showMessageDialog(getString(R.string.input_new_pwd_length_error));
            return;
        }
        if (TextUtils.isEmpty(confrimPwd.trim())) {
            showMessageDialog(getString(R.string.input_new_pwd_again));
            return;
        }
        if (confrimPwd.length() < 6 || confrimPwd.length() > 20) {
            showMessageDialog(getString(R.string.input_new_pwd_again_length_error));
            return;
        }
        // Checks run in this order: old, new, confirm, match, then difference. The first failure
        // shows its message and stops.
        if (!newPwd.equals(confrimPwd)) {
            showMessageDialog(getString(R.string.input_new_pwd_again_error));
            return;
        }
        // A new password equal to the old one is rejected even when every other check passes.
        if (oldPwd.equals(newPwd)) {
            showMessageDialog(getString(R.string.input_new_pwd_error));
            return;
        }
        if (changePasswordPresenter != null) {
            changePasswordPresenter.changePassword(oldPwd, newPwd, confrimPwd);
        }
    }

    private void showMessageDialog(String message) {
        Tool.instance().getBuilder(this, getResources().getString(R.string.toasts), message).setPositiveButton(
			getResources().getString(R.string.confirm), null).create().show();
        // Hiding the loading indicator here covers every validation failure, since submit showed
        // it before validating.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped so that submitPasswordChange skips the presenter after destruction.
        changePasswordPresenter = null;
    }

    // 修改密码结果
    @Override
    public void onChangePasswordResult(boolean success, String msg) {
        hideLoading();
        // The message is shown for both outcomes.
        showToast2(msg);
        if (success) {
            // 修改成功后退出登录
            MySelfPresenter userInfoPresenter = new MySelfPresenter(executor, mainThread, this,new MySelfRepositoryImpl());
            userInfoPresenter.logout();
        }
    }

    @Override
    public void onContactLoaded(UserContactModel model, List<String> authGroup) {

    }

    @Override
    public void onMySelfLoaded(MySelfResult result) {
        // Only status "1" counts as a successful logout. A null status or any other value shows
        // the failure toast and keeps the user on this screen.
        if (result.status != null && result.status.equals("1")) {
            backToLogin();
        } else {
            showToast2(getResources().getString(R.string.login_out_filed));
        }
    }
}
