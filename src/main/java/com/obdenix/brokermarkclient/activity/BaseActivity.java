/*
 * Base for plain Activity screens: it hides the window title, installs the app's crash handler,
 * keeps the activity as a Context for subclasses and closes with a slide-out animation on Back. It
 * also owns one loading dialog that is created lazily and managed through showLoading and
 * dismissLoading.
 */
package com.obdenix.brokermarkclient.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.widget.loading.TPLoading;

public class BaseActivity extends Activity implements View.OnClickListener {

    protected Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes before
        // super.onCreate and before any subclass sets its layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Tool.instance().setCrashHandler(this);
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and replaces the exit transition with the slide animations;
        // other keys return false, leaving them unconsumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            return true;
        }
        return false;
    }

    private TPLoading loadingDialog;

    protected final void dismissLoading() {
        // Does nothing while finishing, with no dialog or with a hidden one; an exception from
        // dismiss is printed and swallowed.
        if (isFinishing() || loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call only creates the dialog through Tool.getLoading and returns without calling
     * show on it; later calls show the existing dialog unless it is already showing or the
     * activity is finishing.
     */
    protected final void showLoading() {
        if (isFinishing() || (loadingDialog != null && loadingDialog.isShowing()))
            return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (loadingDialog == null) {
            loadingDialog = Tool.instance().getLoading(context);
            return;
        }
        loadingDialog.show();
    }

    @Override
    public void onClick(View view) {

    }

    public void onPrepare() {}

    public void loadData() {

    }
}
