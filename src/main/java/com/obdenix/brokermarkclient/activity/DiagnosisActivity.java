/*
 * Runs a step-by-step network diagnosis, shows its progress as HTML in a text view and can upload
 * the resulting log. startDiagnosis clears the shared logBuffer, checks that Wi-Fi or mobile data
 * is connected and starts the NetworkDiagnoser, which reports back through the DiagnosisCallback
 * methods. Each callback appends its result. On success it adds the next section header and calls
 * the next diagnoser check. When a step fails or the last one reports, the buffer is stripped of
 * markup and written to a new log file whose name is kept in logFileName. The upload button then
 * sends that file with user and device details from a background AsyncTask.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.respository.impl.LoginUserRepositoryImpl;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.login.NetworkDiagnoser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络诊断界面
 */

public class DiagnosisActivity extends BaseActivity implements NetworkDiagnoser.DiagnosisCallback {

    /**
     * These wrap section headers so Html.fromHtml shows them in colour. The same strings are also
     * used as regex patterns when the log is written to a file, which matches them literally only
     * while they contain no regex metacharacters.
     */
    private final String fontOpenTag = "<font color=\'#5b007d\'>";
    private final String fontCloseTag = "</font>";

    @BindView(R.id.id_diagnosisView)
    TextView mDiagnosisView;
    @BindView(R.id.id_uploadBtn)
    Button mUploadBtn;
    private String logFileName;
    /**
     * Holds the whole log as HTML. Every callback appends to it and re-renders the full text, so
     * the view always shows the run so far.
     */
    private StringBuffer logBuffer = new StringBuffer();
    private NetworkDiagnoser diagnoser;
    private String lastServerIp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.diagnosis_main_view;
    }

    @Override
    protected void initViews() {
        diagnoser = new NetworkDiagnoser(executor, mainThread, new LoginUserRepositoryImpl(), this);
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getString(R.string.networkDiagnosis));
    }

    @OnClick(R.id.id_startBtn)
    public void startDiagnosis(){
        //先更新视图信息
        logBuffer.delete(0,logBuffer.length());
        logBuffer.append(fontOpenTag);
        logBuffer.append(getString(R.string.diagnosisStaus));
        logBuffer.append(fontCloseTag);
        mDiagnosisView.setText(Html.fromHtml(logBuffer.toString()));

        //开始执行诊断逻辑
        // 获取当前可用的网络状态
        try {
            // Both connections are checked, and each connected one is noted, so a device on Wi-Fi
            // and mobile data at once gets both lines. With no ConnectivityManager or neither
            // connection up, only the no-network message is shown; the diagnoser is not started
            // and no log file is written.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            logBuffer.append("<br>");
            if (connectivityManager != null) {
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


                if ((wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected())) {
                    if (wifiInfo != null && wifiInfo.isConnected()) {
                        logBuffer.append(getString(R.string.useWifi));
                    }
                    if (mobileInfo != null && mobileInfo.isConnected()) {
                        logBuffer.append(getString(R.string.useMobile));
                    }
                    // 检查无安全接入（如http请求）的网络状态
                    logBuffer.append("<br>");
                    logBuffer.append(fontOpenTag);
                    logBuffer.append(getString(R.string.no_safe_pre_network_check));
                    logBuffer.append(fontCloseTag);
                    logBuffer.append("<br>");

                    mDiagnosisView.setText(Html.fromHtml(logBuffer.toString()));
                    // 调用诊断程序执行诊断
                    diagnoser.start();
                } else {
                    logBuffer.append(getString(R.string.noAvaileNetwork));
                    mDiagnosisView.setText(Html.fromHtml(logBuffer.toString()));
                }
            }else {
                logBuffer.append(getString(R.string.noAvaileNetwork));
                mDiagnosisView.setText(Html.fromHtml(logBuffer.toString()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.id_uploadBtn)
    public void upload(){
        // 上传诊断日志
        mUploadBtn.setFocusable(true);
        mUploadBtn.setEnabled(false);
        new UploadLogTask().execute();
    }

    @Override
    public void onPreNetworkCheck(boolean status, String detectedIp) {
        if (status)
        {
            // 请求成功了，则检查https网络
            logBuffer.append(String.format(getString(R.string.format_no_safe_pre_network_check_result), Tool.instance().getString(detectedIp)));
            lastServerIp = detectedIp;
            logBuffer.append("<br>");
            logBuffer.append(fontOpenTag);
            logBuffer.append(getString(R.string.safe_pre_network_check));
            logBuffer.append(fontCloseTag);
            logBuffer.append("<br>");
            mDiagnosisView.setText(Html.fromHtml(logBuffer.toString()));
            diagnoser.checkSafeNetwork();
        } else {
            // 请求失败了，则诊断结束
            logBuffer.append(getString(R.string.no_safe_pre_network_check_fail));
            mDiagnosisView.setText(Html.fromHtml(logBuffer.toString()));
            // The name uses the current time in milliseconds, so each ended run writes its own
            // diagnosis_<millis>.log. The written text drops the colour tags and turns each <br>
            // into a newline so the file is plain text.
            logFileName = "diagnosis_" + System.currentTimeMillis() + ".log";
            String writeInfo = logBuffer.toString().replaceAll(fontOpenTag, "").replaceAll(fontCloseTag, "").replaceAll("<br>", "\n");
            Tool.instance().writeFile(writeInfo, FileUtils.instance().getLogPath() + logFileName);
        }
    }


    @Override
    public void onSafeNetworkCheck(boolean status, String detectedIp) {
        // On success the message shows the newly detected IP, and on failure it falls back to
        // lastServerIp from the first check.
        logBuffer.append(String.format(getString(R.string.format_safe_pre_network_check_result), status ? getString(R.string.success) : getString(R.string.fail), status ? Tool.instance().getString(detectedIp) : lastServerIp));
        if (status) {
            logBuffer.append("<br>");
            logBuffer.append(fontOpenTag);
            logBuffer.append(getString(R.string.accessServerIp));
            logBuffer.append(fontCloseTag);
            logBuffer.append("<br>");
            mDiagnosisView.setText(Html.fromHtml(logBuffer.toString()));
            diagnoser.checkServerAccess();
        } else {
            mDiagnosisView.setText(Html.fromHtml(logBuffer.toString()));
            logFileName = "diagnosis_" + System.currentTimeMillis() + ".log";
            String writeInfo = logBuffer.toString().replaceAll(fontOpenTag, "").replaceAll(fontCloseTag, "").replaceAll("<br>", "\n");
            Tool.instance().writeFile(writeInfo, FileUtils.instance().getLogPath() + logFileName);
        }
    }

    @Override
    public void onServerIpInfo(boolean status, String url) {
        // Only the url's emptiness picks the branch; status is not read. A null or empty url ends
        // the run and writes the log.
        if (TextUtils.isEmpty(url))
        {
            logBuffer.append("获取服务器连接信息失败");
            mDiagnosisView.setText(Html.fromHtml(logBuffer.toString()));
            logFileName = "diagnosis_" + System.currentTimeMillis() + ".log";
            String writeInfo = logBuffer.toString().replaceAll(fontOpenTag, "").replaceAll(fontCloseTag, "").replaceAll("<br>", "\n");
            Tool.instance().writeFile(writeInfo, FileUtils.instance().getLogPath() + logFileName);
        }
        else {
            logBuffer.append(getString(R.string.obtainServerIp));
            logBuffer.append(url);
            logBuffer.append("<br>");
            logBuffer.append(fontOpenTag);
            logBuffer.append(getString(R.string.serverConnectionIp));
            logBuffer.append(fontCloseTag);
            logBuffer.append("<br>");
            logBuffer.append("正在使用HTTPS连接");
            logBuffer.append("<br>");
            mDiagnosisView.setText(Html.fromHtml(logBuffer.toString()));
            diagnoser.checkServerConnection();
        }
    }

    @Override
    public void onServerFeedback(boolean status) {

        // Success or failure, this is the last step, so the log file is always written here.
        if (status) {
            logBuffer.append("获取到正常的服务器反馈");
            logBuffer.append("<br>");
            logBuffer.append(fontOpenTag);
            logBuffer.append(getString(R.string.endDiagnosis));
            logBuffer.append(fontCloseTag);
        } else {
            logBuffer.append("获取服务器反馈信息失败");
        }

        mDiagnosisView.setText(Html.fromHtml(logBuffer.toString()));

        logFileName = "diagnosis_" + System.currentTimeMillis() + ".log";
        String writeInfo = logBuffer.toString().replaceAll(fontOpenTag, "").replaceAll(fontCloseTag, "").replaceAll("<br>", "\n");
        Tool.instance().writeFile(writeInfo, FileUtils.instance().getLogPath() + logFileName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The diagnoser is released when the screen is destroyed, and the reference is dropped.
        if (diagnoser != null) {
            diagnoser.release();
            diagnoser = null;
        }
    }

    /**
     * Runs the upload off the main thread and shows the result back on it. execute is called with
     * no arguments, so params is empty.
     */
    private class UploadLogTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPostExecute(String result) {
            showUploadResult(result);
        }

        @Override
        protected String doInBackground(String... params) {
            return uploadLog(params);
        }

        protected String uploadLog(String... params) {
            List<NameValuePair> requestParams = new ArrayList<NameValuePair>();

            // The form fields are a fixed app id, the host user's id (or an empty string when
            // there is no host user) and the log type.
            requestParams.add(new BasicNameValuePair("appid", "19"));
            requestParams.add(new BasicNameValuePair("userid", UserHabit.getHostUserInfo() != null ? UserHabit.getHostUserInfo().getUserId() : ""));
            requestParams.add(new BasicNameValuePair("type", "diagnose"));

            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null or empty ANDROID_ID becomes "FAILED" so the device field keeps its four
            // underscore-joined parts. For example, with no id, release "10", model "M1" and
            // device "d1", the result is "FAILED_10_M1_d1".
            if (androidId == null || androidId.length() <= 0) {
                androidId = "FAILED";
            }

            String deviceInfo = androidId + "_" +
                    Build.VERSION.RELEASE + "_" +
                    Build.MODEL + "_" +
                    Build.DEVICE;

            requestParams.add(new BasicNameValuePair("device", deviceInfo));

            String response = null;
            // Any exception leaves response null, and showUploadResult treats null as no success.
            try {
                // This sends the file named by logFileName, which is set only once a diagnosis run
                // has written its log.
                response = ApiUrls.postDiagnosisLog(DiagnosisActivity.this,logFileName,requestParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        protected void showUploadResult(String result) {
            super.onPostExecute(result);

            try {
                // 无论成功与否都恢复上传按钮，便于重试
                mUploadBtn.setFocusable(false);
                mUploadBtn.setEnabled(true);
                // The success dialog appears only for a non-null response; a null one just
                // re-enables the button with no message.
                if (result != null){
                    Tool.instance().getBuilder(DiagnosisActivity.this,
                            getString(R.string.toasts),
                            getString(R.string.uploadSuccess))
                            .setNegativeButton(getString(R.string.ok), null)
                            .create()
                            .show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
