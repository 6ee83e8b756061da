package com.obdenix.brokermarkclientv2.controllers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.obdenix.MyApplication;
import com.obdenix.brokermarkclient.activity.LoginActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;

/**
 * 用于第三方app通过uri启动应用并传入文档参数
 */

public class ThirdLaunchActivity extends Activity {


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	public void handleIntent(Intent intent) {
		if (intent == null) {
			finish();
			return;
		}

		Uri uri = intent.getData();
		if (uri != null && "zhiqiu".equalsIgnoreCase(uri.getScheme()) &&
			"host.example".equalsIgnoreCase(uri.getHost()) &&
			"/from".equalsIgnoreCase(uri.getPath())) {
			MyApplication.thirdLaunchType = uri.getQueryParameter("type");
			MyApplication.thirdLaunchCustomerId = uri.getQueryParameter("customerid");
			MyApplication.thirdLaunchId = uri.getQueryParameter("docid");
		}

		launchLoginIfNeeded();
	}

	/**
	 * Login starts only when no activity of the app is open. This activity always finishes, so it
	 * never stays on screen.
	 */
	private void launchLoginIfNeeded() {
		if (openDocumentIfLoggedIn()) {
			return;
		}
		if (ExitApplication.getInstance().currentActivity() == null) {
			//没有activity，启动登录并显示闪屏
			MyApplication.needShowSplash = true;
			Intent intent = new Intent(this, LoginActivity.class);
			// Needed because the login screen may be started outside an existing task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * With a login session (the login stored one), the document the link names opens at once and
	 * the link is used up.
	 */
	private boolean openDocumentIfLoggedIn() {
		if (!openStoredDocument(this)) {
			return false;
		}
		finish();
		return true;
	}

	/**
	 * Opens the document a link stored (once: the link is used up), when there is one and a login session; the
	 * main screen calls this after the login for a link that came while logged out.
	 */
	public static boolean openStoredDocument(Context context) {
		String sessionId = com.obdenix.ktframework.data.common.ApplicationParams.Companion.getInstance().getSessionId();
		if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(MyApplication.thirdLaunchId)) {
			return false;
		}
		Intent intent = new Intent(context, ReportDetailActivity.class);
		intent.putExtra("docid", MyApplication.thirdLaunchId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		MyApplication.thirdLaunchId = "";
		MyApplication.thirdLaunchType = "";
		MyApplication.thirdLaunchCustomerId = "";
		return true;
	}
}
