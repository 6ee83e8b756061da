package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.InfoUpdatePdLayout;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Second screen of the SMS password reset: the code that ForgetPassWord had sent, the new password and its
 * repetition go to the server, which sets the password of the code's user.
 */
public class ResetPassword extends BaseActivity implements View.OnClickListener {

    private InfoUpdatePdLayout codeLayout;
    private InfoUpdatePdLayout passwordLayout;
    private InfoUpdatePdLayout repeatLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.reset_password_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void initViews() {
        ((ImageView) findViewById(R.id.icon_headImage)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_panel_title)).setText(R.string.mobileResetPd);
        codeLayout = (InfoUpdatePdLayout) findViewById(R.id.check_number);
        passwordLayout = (InfoUpdatePdLayout) findViewById(R.id.newPasswordIn);
        repeatLayout = (InfoUpdatePdLayout) findViewById(R.id.resetNewPdIn);
        codeLayout.setTitleText(getString(R.string.checkCode));
        codeLayout.setEditHintText(getString(R.string.checkCodeHint));
        codeLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordLayout.setTitleText(getString(R.string.newPd));
        passwordLayout.setEditHintText(getString(R.string.enterCheckPd));
        repeatLayout.setTitleText(getString(R.string.confirmPd));
        repeatLayout.setEditHintText(getString(R.string.onceAgainPd));
        findViewById(R.id.button).setOnClickListener(this);
        findViewById(R.id.pdReset).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                finish();
                break;
            case R.id.pdReset:
                if (codeLayout.getEditText().getText().toString().trim().length() == 0) {
                    showToast2(getString(R.string.checkCodeHint));
                    return;
                }
                new ResetThread(codeLayout.getEditText().getText().toString().trim(),
                        passwordLayout.getEditText().getText().toString(),
                        repeatLayout.getEditText().getText().toString()).start();
                break;
        }
    }

    /** Sends the reset; the answer (100) or a failed request (-100) goes to the handler. */
    private final class ResetThread extends Thread {
        private final Map<String, String> params = new HashMap<String, String>();

        ResetThread(String code, String password, String repeated) {
            params.put("resetKey", code);
            params.put("password", password);
            params.put("repeatedPassword", repeated);
        }

        @Override
        public void run() {
            String result = ApiUrls.postForm(ResetPassword.this,
                    "https://reports.example/user/resetPasswordPost.json", params);
            if (result != null) {
                handler.obtainMessage(100, result).sendToTarget();
            } else {
                handler.sendEmptyMessage(-100);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Map<String, Object> map = msg.what == 100 ? JsonConvertor.getMap(msg.obj.toString()) : null;
            if (map == null) {
                showToast2(getString(R.string.toast_ver_fail));
                return;
            }
            String message = map.get("message") == null ? "" : map.get("message").toString();
            showToast2(message);
            // 1 = the password is set: back to where the reset started
            if (map.get("ret") != null && Integer.parseInt(map.get("ret").toString()) == 1) {
                finish();
            }
        }
    };
}
