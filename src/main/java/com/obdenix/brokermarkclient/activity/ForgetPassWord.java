/*
 * Lets a user ask for a password reset by SMS: they enter a mobile number and a picture captcha,
 * the input is checked on the device and then sent to the server. onCreate binds the views, labels
 * the two input rows and loads the captcha image, then wires the click and length-limit listeners.
 * Tapping submit runs validateAndSubmit, which on success calls sendResetRequest on a worker
 * thread. The reply comes back to resetRequestHandler on the main thread, which opens
 * ResetPassword when ret is 1 and shows a toast otherwise. Tapping the captcha image loads a fresh
 * one.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.InfoUpdatePdLayout;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

import java.util.Map;

/**
 * 短信改密码
 */
public class ForgetPassWord extends BaseActivity implements
        View.OnClickListener {
    private ImageView headImage;
    private TextView titleText;
    private Button backButton;

    /**
     * The mobile input row. setListeners tags its EditText with 0, so TextLengthWatcher caps it at
     * 11 characters.
     */
    private InfoUpdatePdLayout mobileLayout;

    /**
     * The captcha input row. Its EditText is tagged 1, so TextLengthWatcher caps it at 4
     * characters.
     */
    private InfoUpdatePdLayout graphAuthCodeLayout;

    private ImageView graphImage;
    /**
     * Created in initFieldsAndCaptcha and used both for the first captcha load and for each
     * refresh in onClick.
     */
    private ImageLoader imageLoader;

    private Button findButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.forget_password_main;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initFieldsAndCaptcha and setListeners both use the view fields that
        // findViews assigns, so calling them first would throw a NullPointerException.
        findViews();
        initFieldsAndCaptcha();
        setListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both inputs are cleared every time the screen comes back to the front, so a stale number
        // and captcha are not kept, for example after returning from ResetPassword.
        if (mobileLayout != null) {
            mobileLayout.getEditText().setText("");
        }
        if (graphAuthCodeLayout != null) {
            graphAuthCodeLayout.getEditText().setText("");
        }
    }

    private void findViews() {
        headImage = (ImageView) findViewById(R.id.icon_headImage);
        titleText = (TextView) findViewById(R.id.top_panel_title);
        backButton = (Button) findViewById(R.id.button);
        mobileLayout = (InfoUpdatePdLayout) findViewById(R.id.mobile);
        graphAuthCodeLayout = (InfoUpdatePdLayout) findViewById(R.id.graphAuthCode);
        findButton = (Button) findViewById(R.id.pdFind);
        graphImage = (ImageView) findViewById(R.id.imageGraph);
        TypefaceHelper.getInstance().setTypeface(backButton, "iconfont.ttf");


    }

    private void initFieldsAndCaptcha() {
        imageLoader = new ImageLoader(this);
        headImage.setVisibility(View.GONE);
        titleText.setText(R.string.mobileResetPd);
        mobileLayout.setTitleText(getResources().getString(R.string.mobilePhone));
        mobileLayout.setEditHintText(getResources().getString(R.string.authPassMobile));
        // Number input brings up the numeric keyboard, which suits the 11-digit length check in
        // validateAndSubmit.
        mobileLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        graphAuthCodeLayout.setTitleText(getResources().getString(R.string.graphAuthCode));
        graphAuthCodeLayout.setEditHintText(getResources().getString(R.string.authCode));
        graphAuthCodeLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        // Appending the current time in milliseconds makes each captcha URL different, so every
        // load asks for a new image.
        imageLoader.display("https://reports.example/jcaptcha?times=" + System.currentTimeMillis(),
                graphImage, false);


    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        findButton.setOnClickListener(this);
        graphImage.setOnClickListener(this);
        // The Integer tag is how the shared TextLengthWatcher tells the two fields apart. Without
        // a tag, its cast in afterTextChanged would fail.
        mobileLayout.getEditText().setTag(Integer.valueOf(0));
        mobileLayout.getEditText().addTextChangedListener(
                new TextLengthWatcher(mobileLayout.getEditText()));
        graphAuthCodeLayout.getEditText().setTag(Integer.valueOf(1));
        graphAuthCodeLayout.getEditText().addTextChangedListener(
                new TextLengthWatcher(graphAuthCodeLayout.getEditText()));

    }

    @Override
    public void onClick(View view) {
        // Only the back button, the captcha image and the submit button are handled. Clicks on any
        // other view do nothing.
        switch (view.getId()) {
            case R.id.button:
                finish();
                break;
            case R.id.imageGraph:
                imageLoader.display("https://reports.example/jcaptcha?times=" + System.currentTimeMillis(),
                        graphImage, false);
                break;
            case R.id.pdFind:
                validateAndSubmit();
                break;
        }
    }

    /**
     * The checks run in a fixed order: mobile not empty, captcha not empty, mobile exactly 11
     * characters, captcha exactly 4 characters. The first failure shows its own toast and stops.
     * For example, a 10-digit number with captcha "ab12" gets the mobileErr toast, and no request
     * is sent.
     */
    private void validateAndSubmit() {
        // 1.获取手机号码
        String userName = mobileLayout.getEditText().getText().toString();
        // 2.获取图片验证码
        String graphCord = graphAuthCodeLayout.getEditText().getText()
                .toString();
        if (userName != null && userName.length() > 0) {
            if (graphCord != null && graphCord.length() > 0) {
                if (userName.length() == 11) {
                    if (graphCord.toLowerCase().length() == 4) {
                        sendResetRequest();
                    } else {
                        showToast2(getResources().getString(
                                R.string.graphicCordErr));

                    }
                } else {
                    showToast2(getResources().getString(R.string.mobileErr));
                }

            } else {
                showToast2(getResources().getString(R.string.enterGrapCord));
            }
        } else {
            showToast2(getResources().getString(R.string.authPassMobile));
        }

    }

    private void sendResetRequest() {
        // The request runs on a worker thread. Results go through resetRequestHandler so toasts and
        // navigation happen on the main thread. A response is sent as what 100; a null result or
        // any exception becomes -100.
        new Thread() {
            public void run() {
                super.run();
                // A fresh Message is built for each run; on success it carries the raw response
                // string as obj.
                Message message = new Message();
                try {
                    // Both field texts are read on the worker thread when it runs, and appended as
                    // the mobile and j_captcha_response query parameters.
                    String jsonStr = "https://reports.example/user/forgetPasswordMobilePost.json?mobile="
                            + mobileLayout.getEditText().getText().toString();
                    String jsonStr2 = jsonStr + "&j_captcha_response=" + graphAuthCodeLayout.getEditText().getText().toString();
                    // ApiUrls.requestUrl makes the call and returns the body. A null return is
                    // reported as -100, the same as a thrown exception.
                    jsonStr = ApiUrls.requestUrl(ForgetPassWord.this, jsonStr2, null, true);
                    if (jsonStr != null) {
                        message.obj = jsonStr;
                        message.what = 100;
                        resetRequestHandler.sendMessage(message);
                    } else {
                        resetRequestHandler.sendEmptyMessage(-100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resetRequestHandler.sendEmptyMessage(-100);
                }
            }
        }.start();

    }


    /**
     * The Handler is created when the activity is constructed on the main thread, so handleMessage
     * runs on the main thread and can show toasts and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler resetRequestHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 100) {
                    Map<String, Object> map = JsonConvertor
                            .getMap(msg.obj.toString());
                    if (map != null) {
                        // If the map has no ret key, ret stays 0 and the reply counts as a
                        // failure.
                        int ret = 0;
                        if (map.get("ret") != null) {
                            ret = Integer.parseInt(map.get("ret").toString());
                        }
                        if (ret == 1) {
                            Intent intent = new Intent(ForgetPassWord.this,
                                    ResetPassword.class);
                            startActivity(intent);
                        } else {
                            // A message from the server is preferred for the toast; the generic
                            // toast_ver_fail text is used only when the server sent none.
                            if (map.get("message") != null) {
                                String toastMsg = map.get("message").toString();
                                ForgetPassWord.this.showToast2(toastMsg);
                            } else {
                                ForgetPassWord.this.showToast2(ForgetPassWord.this
                                        .getString(R.string.toast_ver_fail));
                            }
                        }

                    }
                } else if (msg.what == -100) {
                    ForgetPassWord.this.showToast2(ForgetPassWord.this
                            .getString(R.string.toast_ver_fail));
                }

            }
        }
    };

    /**
     * Caps the length of the field it watches: 11 characters for tag 0 (mobile) and 4 for any
     * other tag (captcha).
     */
    private class TextLengthWatcher implements TextWatcher {

        private EditText editText;

        public TextLengthWatcher(EditText editText) {
            super();
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int arg1,
                                      int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int arg1,
                                  int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editText.getText().toString();
            // Depends on the Integer tag set in setListeners.
            int type = ((Integer) editText.getTag()).intValue();
            int textSize = 0;
            if (type == 0) {
                textSize = 11;
            } else {
                textSize = 4;
            }
            int size = textSize; // 设置最大字符数
            int selectionStartPos = editText.getSelectionStart();
            int selectionEndPos = editText.getSelectionEnd();
            // 判断长度是否超过限制
            if (text.length() > size && selectionStartPos > 0) {
                editable.delete(selectionStartPos - 1, selectionEndPos);
                editText.setText(editable);
                // After the trim the text has exactly size characters, so putting the cursor at
                // size puts it at the end.
                editText.setSelection(size);// 将光标移到最后
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitApplication.getInstance().exit(this);

    }


}
