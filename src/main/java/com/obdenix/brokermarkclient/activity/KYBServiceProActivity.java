/*
 * Shows a service agreement page in a WebView and keeps the agree button disabled through a
 * five-second countdown. A Timer runs a task once a second on its own thread. That task posts an
 * empty message to a handler bound to the main looper. The handler lowers secondsLeft, updates the
 * button label and, at zero, cancels the timer and enables the button. Agree opens the account
 * screen, disagree closes this one, and destruction cancels the timer.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.widget.MainHeadView;

import java.util.Timer;
import java.util.TimerTask;

public class KYBServiceProActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity {
    /**
     * Starts at 5 and is changed only by the handler on the main thread; the label shows it until
     * it reaches 0.
     */
    int                   secondsLeft    = 5;
    Button                agreeButton;
    private MainHeadView  headView;
    private WebView       webView;
    private Button        noAgreeButton;
    private final String  agreementUrl   = "http://www.portal.example/agreement.jsp";
    /**
     * Bound to the main looper, so ticks sent from the timer thread are handled on the UI thread,
     * where the button may be changed.
     */
    Handler               handler        = new AgreeCountdownHandler(this);
    Timer                 timer          = new Timer();
    private TimerTask     countdownTask  = new AgreeCountdownTask(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headView = (MainHeadView) findViewById(R.id.id_headView);
        webView = (WebView) findViewById(R.id.id_webview);
        agreeButton = (Button) findViewById(R.id.id_agree);
        noAgreeButton = (Button) findViewById(R.id.id_noAgree);
        headView.setTitleText(getString(R.string.kybRegister));
        headView.getButton().setVisibility(View.GONE);
        headView.getTitle().setTextColor(Color.BLACK);
        headView.getTitle().getPaint().setFakeBoldText(true);
        try {
            // JavaScript is enabled before loadUrl so the page's scripts run on the first load.
            // Any exception is only printed, and the buttons are still set up.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(agreementUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order matters: setOnClickListener marks a view clickable, so the setClickable(false)
        // below must come after it, or the agree button would be tappable at once.
        agreeButton.setOnClickListener(this);
        noAgreeButton.setOnClickListener(this);
        // The first tick comes after 1000 ms and then every 1000 ms. With secondsLeft at 5, ticks
        // show 4, 3, 2 and 1, and the fifth tick, about five seconds in, enables the button.
        timer.schedule(countdownTask, 1000, 1000);
        // The initial label is the agree text plus "(5)"; it is safe to set after scheduling
        // because the first tick is a second away.
        agreeButton.setText(getString(R.string.agree) + "(" + secondsLeft + ")");
        agreeButton.setBackgroundResource(R.drawable.view_all_bg);
        agreeButton.setClickable(false);
        agreeButton.setTextColor(Color.GRAY);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.id_agree:
            Intent intent = new Intent(this, AccountAppActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            break;
        case R.id.id_noAgree:
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        ExitApplication.getInstance().exit(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected final int getLayoutResId() {
        return R.layout.kyb_service_view;
    }
    @Override
    protected final void initViews() {
    }
    @Override
    protected final void initData() {
    }

    /** Each tick (UI thread) counts the agree button down; at 0 it becomes tappable. */
    private static final class AgreeCountdownHandler extends Handler {
        private final java.lang.ref.WeakReference<KYBServiceProActivity> ref;

        AgreeCountdownHandler(KYBServiceProActivity activity) {
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            KYBServiceProActivity activity = ref.get();
            // The activity is held weakly, so a tick that arrives after collection or while the
            // activity is finishing does nothing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.secondsLeft--;
            if (activity.secondsLeft > 0) {
                activity.agreeButton.setText(activity.getString(R.string.agree) + "(" + activity.secondsLeft + ")");
                return;
            }
            // Cancelling at zero stops further ticks; the count is dropped from the label and the
            // button turns tappable and black.
            activity.timer.cancel();
            activity.agreeButton.setText(activity.getString(R.string.agree));
            activity.agreeButton.setClickable(true);
            activity.agreeButton.setTextColor(Color.BLACK);
        }
    }

    /** Runs once a second on the timer's thread and hands the tick to the handler. */
    private static final class AgreeCountdownTask extends TimerTask {
        private final KYBServiceProActivity activity;

        AgreeCountdownTask(KYBServiceProActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
