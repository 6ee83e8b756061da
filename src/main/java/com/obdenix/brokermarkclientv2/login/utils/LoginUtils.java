/*
 * Gathers login-screen helpers. Static checks cover permissions, push deep links, the server key
 * file, auto-login conditions and avatar saving; instance methods build dialogs and count taps.
 * Results reach the screen through a LoginCallback, which is called for a missing key file, an
 * auto-login or a received push token. The instance is one lazily created singleton, so its tap
 * counters, click time and cached dialogs are shared by every caller. The cached dialogs are
 * rebuilt whenever a different activity is passed in.
 */
package com.obdenix.brokermarkclientv2.login.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import androidx.core.content.PermissionChecker;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.MyApplication;
import com.obdenix.brokermarkclient.adapter.SpinnerStringAdapter;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.LocalDataStore;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.hwPush.util.HwPushUtils;
import com.fenlerel.core.device.DeviceInfoProvider;

import java.io.File;

import org.json.JSONObject;

/**
 * 登录相关工具类
 */
public final class LoginUtils {

	/**
	 * Implemented by the login screen; each method receives one outcome from these helpers, and
	 * onTokenReceived is fed by MyTokenReceiver.
	 */
	public interface LoginCallback {
		void onKeyFileMissing();

		void onLoginError();

		void onAutoLogin();

		void onTokenReceived(String token);

		void showMessage(CharSequence msg);
	}

	public boolean forceLogin = false;

	private long lastClearClickTime = 0L;//上一次点击清除机构号时间
	private MaterialDialog.Builder clearDialogBuilder;
	private AlertDialog requestTimeDialog;
	private AlertDialog helpDialog;

	/**
	 * Tap counts and the uptime at which each two-second window opened; the request pair drives
	 * the three-tap dialog and the debug pair drives the five-tap switch.
	 */
	private int requestTapCount = 0;
	private int debugTapCount = 0;
	private long requestWindowStart;
	private long tokenWindowStart;

	/**
	 * The JVM initializes this holder on first access in getInstance, giving one lazily built
	 * instance without explicit locking.
	 */
	private static final class SingletonHolder {
		private static final LoginUtils instance = new LoginUtils();
	}

	private LoginUtils() {
	}

	public static LoginUtils getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * 检查授权
	 * @param flag 权限标记位
	 * @return
	 */
	public static boolean checkPermission(Context context, String flag) {
		// Below API 23 permissions are granted at install time, so the check passes without asking
		// PermissionChecker.
		return Build.VERSION.SDK_INT < 23 ||
				PermissionChecker.checkSelfPermission(context, flag) == PackageManager.PERMISSION_GRANTED;
	}

	public static void handlePushIntent(Intent intent) {
		if(intent == null)return;
		Uri data = intent.getData();
		if (data != null
				&& "push".equalsIgnoreCase(data.getScheme())
				&& "app.example".equalsIgnoreCase(data.getHost())
				&& "/myselectstock".equalsIgnoreCase(data.getPath())) {
			String msg = data.getQueryParameter("pushMsg");
			MyApplication.pushToken = msg;
		}
	}

	/**
	 * 注册广播接收器接收华为推送token
	 */
	public final MyTokenReceiver registerTokenReceiver(Activity activity, LoginCallback callback) {
		// Returns null without registering when the activity is finishing, so callers must
		// null-check the result and unregister the receiver themselves.
		if (activity.isFinishing()) {
			return null;
		}
		MyTokenReceiver receiver = new MyTokenReceiver(callback);
		IntentFilter filter = new IntentFilter();
		filter.addAction(HwPushUtils.ACTION_GET_TOKEN);
		activity.registerReceiver(receiver, filter);
		return receiver;
	}

	public class MyTokenReceiver extends BroadcastReceiver {
		private LoginCallback callback;

		public MyTokenReceiver(LoginCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Null intents, null actions and other actions are ignored; the token extra may be
			// null and is passed on unchanged.
			if (intent != null && intent.getAction() != null) {
				if (HwPushUtils.ACTION_GET_TOKEN.equals(intent.getAction())) {
					if (callback != null) {
						callback.onTokenReceived(intent.getStringExtra(HwPushUtils.TOKEN));
					}
				}
			}
		}
	}

	/**
	 * 设置登录服务器spinner
	 * @param context
	 * @param spinner
	 */
	public final void setupConnectSpinner(final Context context, Spinner spinner) {
		if (context == null || spinner == null) {
			return;
		}
		// The saved server index sets the first selection; only 0, 1 and 2 are handled, so any
		// other stored value leaves the spinner's default.
		int mostTimeIndex = LocalDataStore.getInt(context, LocalDataStore.CONNECT_FILE, LocalDataStore.CONNECT_KEY);
		//初始化下拉框adapter
		SpinnerStringAdapter adapter = new SpinnerStringAdapter(context,
				context.getResources().getStringArray(R.array.connectArr));
		spinner.setAdapter(adapter);
		if (mostTimeIndex == 0) {
			spinner.setSelection(0, true);
		}
		if (mostTimeIndex == 1) {
			spinner.setSelection(1, true);
		}
		if (mostTimeIndex == 2) {
			spinner.setSelection(2, true);
		}

		//选择服务器时的事件
		spinner.setOnItemSelectedListener(new ConnectItemSelectedListener(this, context));
	}

	public static void checkServerKeyFile(Activity activity, DeviceInfoProvider deviceInfoProvider,
			LoginCallback callback) {
		// Without a provider no check is made and the callback is never called.
		if (deviceInfoProvider == null) {
			return;
		}
		// The path is the data directory string with the serverPublicKey resource appended
		// directly, so any separator must already be part of one of them.
		File pbk = new File(deviceInfoProvider.getDataDir()
				+ activity.getResources().getString(R.string.serverPublicKey));
		if (!pbk.exists()) {
			callback.onKeyFileMissing();
		}
	}

	/**
	 * 尝试自动登录
	 */
	public static void tryAutoLogin(Context context, Intent intent, String hwToken, LoginCallback callback) {
		if (context == null || intent == null) {
			return;
		}
		// A launch from the settings screen carries this extra and never auto-logs in.
		boolean fromSettings = intent.getBooleanExtra("SettingsActivity", false);

		String username = LocalDataStore.getUserName(context);
		String customerCode = LocalDataStore.getCustomerCode(context);
		int auto_login = LocalDataStore.getInt(context, "autoLogin", "autoLogin_KEY");
		// Auto-login needs a stored user name and customer code, a device token, no settings flag,
		// and an autoLogin flag equal to 1. The token is the push token when non-empty, otherwise
		// ApiUrls.deviceToken. For example, a stored flag of 0 skips the callback even when
		// everything else is present.
		if (!"".equals(username) && !"".equals(customerCode)) {
			String deviceToken = TextUtils.isEmpty(hwToken) ? ApiUrls.deviceToken : hwToken;
			if ((!TextUtils.isEmpty(deviceToken) && !fromSettings && auto_login == 1)) {
				callback.onAutoLogin();
			}
		}
	}

	//清除机构号弹出框
	public final void showClearInfoDialog(final Activity activity, final LoginCallback callback) {
		if (activity.isFinishing()) {
			return;
		}

		//两次点击间隔是否在两秒以内
		long nowTime = System.currentTimeMillis();
		// Works as a double-click guard: a click more than 2000 ms after the last recorded one
		// only shows a hint and records its time. For example, clicks at 0 and 1500 ms open the
		// dialog, while clicks at 0 and 2500 ms just show the hint twice.
		if (nowTime - lastClearClickTime > 2000) {
			Tool.instance().showTextToast(activity,
					activity.getResources().getString(R.string.twiceClickClearCustomerInfo));
			lastClearClickTime = System.currentTimeMillis();
			return;
		}

		// Built with the activity passed and reused while later calls pass the same activity.
		if (clearDialogBuilder == null || clearDialogBuilder.getContext() != activity) {
			clearDialogBuilder = new MaterialDialog.Builder(activity)
					.title(activity.getResources().getString(R.string.toasts))
					.content(R.string.isClearCustomerInfo)
					.theme(com.afollestad.materialdialogs.Theme.LIGHT)
					.limitIconToDefaultSize()
					.positiveText(R.string.confirm)
					.onPositive(new ClearInfoConfirmCallback(this, callback));
		}
		clearDialogBuilder.show();
	}

	//用户名和客户方机构号(客户号)弹出框
	public final void showCustomerCodeDialog(Activity activity, final LoginCallback callback) {
		if (activity.isFinishing()) {
			return;
		}

		// Built fresh on each call; alwaysCallInputCallback makes the input callback run on every
		// change, and a text watcher is added to the same field when it exists.
		MaterialDialog dialog = new MaterialDialog.Builder(activity)
				.title(activity.getResources().getString(R.string.toasts))
				.content(activity.getResources().getString(R.string.input_customer_code))
				.theme(com.afollestad.materialdialogs.Theme.LIGHT)
				.alwaysCallInputCallback()
				.input("请输入机构码", "",
						new CustomerCodeInputCallback(this, callback))
				.negativeText("取消").positiveText("确定")
				.show();

		if (dialog.getInputEditText() != null) {
			final EditText input = dialog.getInputEditText();
			input.addTextChangedListener(new CustomerCodeTextWatcher(this, input));
		}
	}

	//显示登录帮助
	public final void showLoginHelp(Activity activity) {
		if (activity.isFinishing()) {
			return;
		}
		/** 显示帮助弹出框 */
		if (helpDialog == null || helpDialog.getOwnerActivity() != activity) {
			// Built only when missing or owned by another activity; setting the owner lets that
			// comparison work on the next call.
			View contentView = LayoutInflater.from(activity).inflate(R.layout.login_help_dialog, null);
			helpDialog = new AlertDialog.Builder(activity, R.style.custom_dialog).create();
			helpDialog.setOwnerActivity(activity);
			helpDialog.setView(contentView);
			helpDialog.setCancelable(true);
			TextView content = (TextView) contentView.findViewById(R.id.helpContent);
			content.setText(Html.fromHtml("<strong>情景:</strong>登录提示\"标识为空无法登录,请确认获取手机状态权限已开启!\"<br/>" +
					"<strong>解决:</strong>1.登录时需要获取手机标识码,请在设置中查看手机状态权限是否开启;" +
					"2.在手机状态权限开启的状态下还是无法登录,如果是手机迁移过来的app," +
					"请删除app,重新下载后尝试登录"));
		}
		helpDialog.show();
	}

	public final void trackRequestTaps(Activity activity) {
		//2秒内连续点击3次时弹出请求时间显示提示框
		long now = SystemClock.uptimeMillis();
		// The first tap opens a 2000 ms window and the third tap inside it shows the dialog;
		// further taps in that window are ignored. A tap after the window only resets the counter
		// and is not counted. For example, taps at 0, 800 and 1500 ms show the dialog, but taps at
		// 0, 800 and 2100 ms reset and need three more.
		if (requestTapCount == 0) {
			requestWindowStart = now;
		}

		if (now - requestWindowStart <= 2000L) {
			if (requestTapCount > 2) {
				return;
			}
			requestTapCount++;
			if (requestTapCount == 3) {
				if (activity.isFinishing()) {
					return;
				}
				// Cached like the help dialog, rebuilt when missing or when a different activity
				// is passed.
				if (requestTimeDialog == null || requestTimeDialog.getOwnerActivity() != activity) {
					requestTimeDialog = new AlertDialog.Builder(activity)
							.setTitle(activity.getString(R.string.title_hint))
							.setMessage(activity.getString(R.string.hint_show_request_time_dialog))
							.setPositiveButton(activity.getString(R.string.yes), new ShowRequestTimeYesListener(this))
							.setNegativeButton(activity.getString(R.string.no), new ShowRequestTimeNoListener(this)).create();
					requestTimeDialog.setOwnerActivity(activity);
				}
				requestTimeDialog.show();
				return;
			}
		} else {
			requestTapCount = 0;
			requestWindowStart = 0L;
		}
	}

	public final void trackDebugTaps() {
		//2秒内连续点击5次时打开开关
		long now = SystemClock.uptimeMillis();
		// Uses the same windowing as trackRequestTaps, but the fifth tap within 2000 ms of the
		// first sets MyApplication.isSplashShown to true.
		if (debugTapCount == 0) {
			tokenWindowStart = now;
		}

		if (now - tokenWindowStart <= 2000L) {
			if (debugTapCount > 4) {
				return;
			}
			debugTapCount++;
			if (debugTapCount == 5) {
				MyApplication.isSplashShown = true;
				return;
			}
		} else {
			debugTapCount = 0;
			tokenWindowStart = 0L;
		}
	}

	public final void startBackgroundLogin(Activity activity) {
		// Each call starts a separate thread, and nothing here stops several from running at once.
		new Thread(new BackgroundRunnable(this, activity)).start();
	}

	/**
	 * 弹出更新提示框
	 * @param forceUpdate
	 * @param updateUrl
	 */
	public final void showUpdateDialog(final Activity activity, boolean forceUpdate, final String updateUrl) {
		if (activity.isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		// A forced update can't be cancelled and gets no later button, leaving only the update
		// action.
		builder.setCancelable(!forceUpdate);

		builder.setPositiveButton(R.string.soft_update_updatebtn,
				new UpdateClickListener(this, activity, updateUrl));

		if (!forceUpdate)
			builder.setNegativeButton(R.string.soft_update_later,
					new UpdateLaterListener(this));

		builder.show();
	}

	public static void saveUserAvatar(Context context, JSONObject mJson) {
		try {
			if (context == null || mJson == null) {
				return;
			}
			// The converted icon is kept in UserHabit.userIcon and saved only when an avatar key
			// exists; any JSON or conversion error is printed and swallowed.
			if (mJson.has("avatar")) {
				UserHabit.userIcon = JsonConvertor.getUserIcon(mJson.getString("avatar"));
				LocalDataStore.saveString(context, UserHabit.userIcon, "usericon");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
