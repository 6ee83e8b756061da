/*
 * Lets the user write up to 250 characters of feedback and send it to the server. onCreate runs
 * initData after super.onCreate, so the bound views must already be set by then; initData shows
 * the remaining count and attaches the length watcher and focus listener. Clicking the view with
 * id action_item1 runs submitFeedback, which checks the length, shows loading and posts the text
 * plus app and device details on a new thread. That thread reports back only through
 * feedbackHandler, with 100 for success or -100 for failure.
 */
package com.obdenix.brokermarkclientv2.settings;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.swipeback.app.SwipeBaseActivity;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends SwipeBaseActivity implements View.OnClickListener {

    @BindView(R.id.et_feedback)
    EditText et_feedback;

    /**
     * The one label returned by getToolbarMenuItems for the toolbar.
     */
    public String actionTitles[] = new String[]{
            "发送"
    };

    @BindView(R.id.tv_feedbacklength)
    TextView textLength;

    /**
     * Single limit shared by the counter, the trimming in textWatcher and the check in
     * submitFeedback.
     */
    private final int maxLength = 250;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return actionTitles;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_feedback;
    }

    @Override
    protected void initData() {
        textLength.setText(String.format(getString(R.string.format_edit_remain_count), maxLength));

        setToolbarHtmlTitle(getResources().getString(R.string.person_feedback));

        et_feedback.addTextChangedListener(textWatcher);
        et_feedback.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ControlsUtils.hideKeyboard(context, v);
                }
            }
        });
    }

    @Override
    protected void initViews() {

    }

    // 校验长度后在后台线程提交反馈
    private void submitFeedback() {

        // Empty input or input over the limit stops here with a toast and sends nothing; for
        // example 0 characters gives the input prompt and 251 gives the too-long message.
        int contentLength = et_feedback.getText().toString().length();
        if (contentLength > 0 && contentLength <= maxLength) {
            showLoading();

            // The request runs off the main thread, and its outcome comes back only as a message
            // to feedbackHandler.
            new Thread() {
                public void run() {
                    try {

                        Map<String, Object> params = new HashMap<String, Object>();
                        // The typed text and the device report are joined into one content value;
                        // getAppAndDeviceInfo begins with a line break, so the report starts on
                        // its own line.
                        params.put("content", et_feedback.getText().toString() + getAppAndDeviceInfo());
                        params.put("src", "ANDROID");
                        String apiPath = ApiUrls.FEEDBACK_URL;
                        // Any exception in the request, the parse or the Integer cast below lands
                        // in the catch and also reports -100.
                        String result = ApiUrls.request(FeedbackActivity.this, apiPath, params, true);
                        if (result != null) {
                            Map<String, Object> resultObject = JsonConvertor.getMap(result);
                            // Only a reply that parses and carries "ret" above zero counts as
                            // success; anything else is reported as failure.
                            if (resultObject.get("ret") != null) {
                                int ret = (Integer) resultObject.get("ret");
                                if (ret > 0) {
                                    feedbackHandler.sendEmptyMessage(100);
                                } else {
                                    feedbackHandler.sendEmptyMessage(-100);
                                }
                            } else {
                                feedbackHandler.sendEmptyMessage(-100);
                            }
                        } else {
                            feedbackHandler.sendEmptyMessage(-100);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        feedbackHandler.sendEmptyMessage(-100);

                    }
                }
            }.start();
        } else {
            if (contentLength <= 0) {
                showToast2(getString(R.string.toast_input_content));
            }
            if (contentLength > maxLength) {
                showToast2(getString(R.string.toast_max_suggest_content));
            }
        }

    }

    // 拼接应用版本与设备信息，附在反馈内容之后
    public String getAppAndDeviceInfo() {
        // Builds lines of name-value text: versionName and versionCode first, then one line for
        // each field declared on Build.
        StringBuilder result = new StringBuilder();
        result.append("\n");
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                result.append("versionName-" + versionName + "\n");
                result.append("versionCode-" + versionCode + "\n");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Static fields are read with get(null); an exception while reading one field is caught
        // inside the loop, so the remaining fields are still added.
        Field[] entries = Build.class.getDeclaredFields();

        for (Field entry : entries) {
            try {
                entry.setAccessible(true);
                result.append(entry.getName()).append("-")
                        .append(entry.get(null).toString()).append("\n");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return result.toString();
    }

    @SuppressLint("HandlerLeak")
    private Handler feedbackHandler = new Handler() {
        public void handleMessage(Message msg) {
            hideLoading();

            hideLoading();
            // 100 clears the input, toasts and closes the screen; -100 only toasts, so the user
            // can edit and send again.
            if (msg.what == 100) {
                // 成功界面
                et_feedback.setText("");
                showToast2(getString(R.string.toast_feedback_success));
                finish();
            }
            if (msg.what == -100) {
                // 失败提示
                showToast2(getString(R.string.toast_feedback_fail));
            }

            super.handleMessage(msg);
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        // At or under the limit the counter shows what is left, for example 240 characters shows
        // 10. Past it, the text from one before the cursor to the selection end is deleted and the
        // cursor moves back one; typing a 251st character at the end removes it, and the setText
        // reruns this method with 250 characters, setting the counter to 0.
        public void afterTextChanged(Editable s) {
            int del = 0;
            if ((del = et_feedback.getText().length()) <= maxLength) {
                textLength.setText(String.format(getString(R.string.format_edit_remain_count), maxLength - del));
            } else {
                selectionStart = et_feedback.getSelectionStart();
                selectionEnd = et_feedback.getSelectionEnd();
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart - 1;
                et_feedback.setText(s);
                et_feedback.setSelection(tempSelection);
            }
        }

    };

    @Override
    public void onClick(View v) {
        // Only the view with id action_item1 sends; other clicks are ignored.
        if (R.id.action_item1 == v.getId()) {
            submitFeedback();
        }
    }
}
