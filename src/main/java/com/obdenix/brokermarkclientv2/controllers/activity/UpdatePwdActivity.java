/*
 * Lets the user change the password. All three fields are cleaned as the user types, and the save
 * button is enabled only when each field has a length from 6 to 20. A tap runs the full validation
 * and then hands the change to the change-password presenter. A successful change is followed by a
 * logout through a second presenter, whose answer either returns to the login screen or shows a
 * failure toast. submitEnabled blocks a second submission until a validation toast or the change
 * result arrives.
 */
package com.obdenix.brokermarkclientv2.controllers.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.myself.MySelfResult;
import com.obdenix.brokermarkclient.data.model.user.UserContactModel;
import com.obdenix.brokermarkclient.data.respository.impl.EditInfoRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.MySelfRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.ChangePasswordPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.myself.MySelfPresenter;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;

import java.util.List;

/**
 * 修改密码界面
 */

public class UpdatePwdActivity extends BaseActivity implements ChangePasswordPresenter.ChangePasswordView, MySelfPresenter.MySelfView {
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText mEtNewPwdAgain;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    private ChangePasswordPresenter presenter;
    /**
     * Guards against double submission: savePwd clears it, and showToast or onChangePasswordResult
     * sets it again.
     */
    private boolean submitEnabled = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_update_pwd_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        presenter = new ChangePasswordPresenter(executor, mainThread, this, new EditInfoRepositoryImpl());
    }

    @Override
    protected void initData() {

        // Binding has to happen before the fields below are used.
        ButterKnife.bind(this);

        setToolbarHtmlTitle(getResources().getString(R.string.updatePd));
        mEtOldPwd.addTextChangedListener(new PwdTextWatcher(mEtOldPwd));
        mEtNewPwd.addTextChangedListener(new PwdTextWatcher(mEtNewPwd));
        mEtNewPwdAgain.addTextChangedListener(new PwdTextWatcher(mEtNewPwdAgain));
        // Starts disabled because the watchers only re-check the button after an edit.
        mTvSave.setEnabled(false);
    }

    @OnClick(R.id.tv_save)
    public void savePwd() {
        // A tap while a request is pending is ignored.
        if (!submitEnabled) return;
        submitEnabled = false;
        validateAndChangePassword();

        // 打点
        SubmitClicklogUtil.getInstance().recordClick(this.getApplicationContext(), 42);
    }

    /**
     * 校验输入的密码并提交修改
     */
    private void validateAndChangePassword() {
        // The checks run in order and stop at the first failure, each with its own toast: for each
        // field in turn, empty and then a length from 6 to 20; next, the two new entries must
        // match; last, the new password must differ from the old. For example, old and new both
        // "abc123" pass every length and match check and stop at the last check.
        String oldPwd = mEtOldPwd.getText().toString();
        String newPwd = mEtNewPwd.getText().toString();
        String newPwdAgain = mEtNewPwdAgain.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            showToast(R.string.input_old_pwd);
            return;
        }
        if (oldPwd.length() < 6 || oldPwd.length() > 20) {
            showToast(R.string.input_old_pwd_length_error);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showToast(R.string.input_new_pwd);
            return;
        }
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            showToast(R.string.input_new_pwd_length_error);
            return;
        }
        if (TextUtils.isEmpty(newPwdAgain)) {
            showToast(R.string.input_new_pwd_again);
            return;
        }
        if (newPwdAgain.length() < 6 || newPwdAgain.length() > 20) {
            showToast(R.string.input_new_pwd_again_length_error);
            return;
        }
        if (!newPwd.equals(newPwdAgain)) {
            showToast(R.string.input_new_pwd_again_error);
            return;
        }
        if (oldPwd.equals(newPwd)) {
            showToast(R.string.input_new_pwd_error);
            return;
        }
        if (presenter != null) {
            presenter.changePassword(oldPwd, newPwd, newPwdAgain);
        }
    }

    /**
     * Every validation failure goes through here, which also opens submission again.
     */
    private void showToast(int resId) {
        showToast2(getResources().getString(resId));
        submitEnabled = true;
    }

    @Override
    public void onChangePasswordResult(boolean success, String msg) {
        // Submission opens again whether the change succeeded or failed.
        submitEnabled = true;
        showToast2(msg);
        if (success) {
            // After a successful change the session is ended, and the logout answer comes back in
            // onMySelfLoaded.
            MySelfPresenter mySelfPresenter = new MySelfPresenter(executor, mainThread, this, new MySelfRepositoryImpl());
            mySelfPresenter.logout();
        }
    }

    @Override
    public void onMySelfLoaded(MySelfResult result) {
        // Status "1" continues to backToLogin; any other status only shows a toast.
        if (result.status != null && result.status.equals("1")) {
            backToLogin();
        } else {
            showToast2(getResources().getString(R.string.login_out_filed));
        }
    }

    @Override
    public void onContactLoaded(UserContactModel userContactModel, List<String> roleRespList) {
        //Do nothing here
    }

    /**
     * Attached to each password field; it strips characters on every edit and works out the save
     * button state again from all three fields.
     */
    public class PwdTextWatcher implements TextWatcher {
        private EditText editText = null;
        // 内容匹配字符串中文
        private String chinesePattern = "[\u4e00-\u9fa5 ]";

        public PwdTextWatcher(EditText e) {
            editText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // 去除密码中的空格、中文
            str = removeChinese(chinesePattern, str);
            // The listener is detached during replace, since the replace would otherwise call
            // afterTextChanged again for its own edit.
            editText.removeTextChangedListener(this);
            // trim also drops leading and trailing whitespace that the pattern does not match,
            // such as tabs or line breaks.
            s.replace(0, s.length(), str.trim());
            editText.addTextChangedListener(this);

            // Checks the same 6 to 20 range that validateAndChangePassword enforces, so the button is enabled
            // only when the length checks will pass.
            if (!TextUtils.isEmpty(mEtOldPwd.getText().toString()) && mEtOldPwd.getText().toString().length() >= 6 && mEtOldPwd.getText().toString().length() <= 20
                    && !TextUtils.isEmpty(mEtNewPwd.getText().toString()) && mEtNewPwd.getText().toString().length() >= 6 && mEtNewPwd.getText().toString().length() <= 20
                    && !TextUtils.isEmpty(mEtNewPwdAgain.getText().toString()) && mEtNewPwdAgain.getText().toString().length() >= 6 && mEtNewPwdAgain.getText().toString().length() <= 20) {
                // Selected and enabled always change together, so the button's state and its
                // clickability stay in step.
                mTvSave.setSelected(true);
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setSelected(false);
                mTvSave.setEnabled(false);
            }

        }

        /**
         * 去除中文
         *
         * @param pattern 中文字符串正则表达式
         * @param str     字符串
         */
        private String removeChinese(String pattern, String str) {
            return str.replaceAll(pattern, "");
        }
    }

}
