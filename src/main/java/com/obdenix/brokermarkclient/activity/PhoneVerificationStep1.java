/*
 * First step of phone verification. The user types a number, and the next-step button is enabled
 * only while the field is non-empty. Tapping it shows a progress bar and starts SendCodeThread,
 * which posts the number and the user's real name and sends the parsed reply to handler as message
 * 200, or -200 on failure. When the reply's readCode is 10004, handler opens
 * PhoneVerificationStep2 with the reply and the phone number. The confirm button opens a dialog
 * showing the entered number, and its OK button closes this screen.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitCheckPhone;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclientv2.utils.font.FontHelper;

import java.util.HashMap;
import java.util.Map;

public class PhoneVerificationStep1 extends BaseActivity {
	private ImageView iconView;
	private TextView titleView;
	private Button confirmButton;
	Button nextStepButton;
	EditText phoneEdit;
	ProgressBar progressBar;
	Button checkButton;
	Typeface iconFont;
	private String checkOkText;
	String checkErrorText;

	TextView messageView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ExitCheckPhone.getInstance().addActivity(this);
		setContentView(R.layout.layout_phone_step1);

		// Icon font used by the check button and by the dialog message.
		iconFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

		iconView = (ImageView) this.findViewById(R.id.icon_headImage);
		titleView = (TextView) this.findViewById(R.id.top_panel_title);

		confirmButton = (Button) this.findViewById(R.id.button);
		nextStepButton = (Button) this.findViewById(R.id.stepButton);
		// Kept disabled until phoneWatcher sees text in the field.
		nextStepButton.setEnabled(false);

		phoneEdit = (EditText) this.findViewById(R.id.editText);
		phoneEdit.addTextChangedListener(phoneWatcher);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

		checkButton = (Button) this.findViewById(R.id.btn_check);
		messageView = (TextView) this.findViewById(R.id.message);

		FontHelper.getInstance().setFont(confirmButton, "iconfont.ttf");
		nextStepButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bar is hidden when the handler gets a response, or a failure (-200).
				progressBar.setVisibility(View.VISIBLE);

				// The number is sent exactly as typed, with no format check in this class.
				String mobile = phoneEdit.getText().toString();
				// 请求验证码
				new SendCodeThread(mobile).start();
			}
		});

		this.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				showPhoneConfirmDialog();
			}
		});

		this.iconView.setVisibility(View.GONE);
		this.titleView.setText(R.string.step1);

		checkButton.setTypeface(iconFont);

		checkOkText = getResources().getString(R.string.btn_check_ok);

		checkErrorText = getResources().getString(R.string.btn_check_error);

		// A saved number is prefilled only when it has at least 11 characters, and the cursor is
		// moved to its end.
		String mobile = ApiUrls.savedMobile;
		if (mobile != null && mobile.length() >= 11) {
			phoneEdit.setText(mobile); // 自动填充已保存的手机号码
			phoneEdit.setSelection(mobile.length());
		}
		
	}

	private void showPhoneConfirmDialog() {
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_layout, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.create();
		alertDialog.setView(view, 0, 0, 0, 0);// 设置边距为0

		TextView message = (TextView) view.findViewById(R.id.message);
		message.setTypeface(iconFont);

		TextView phoneNumberTextView = (TextView) view.findViewById(R.id.phonenumber);
		phoneNumberTextView.setText(phoneEdit.getText());

		Button okButton = (Button) view.findViewById(R.id.btnOK);
		Button cancelButton = (Button) view.findViewById(R.id.btnCancel);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the activity first, then dismisses the dialog.
				PhoneVerificationStep1.this.finish();
				alertDialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {// 处理弹出的对话框
					@Override
					public void onClick(View v) {
						// Cancel makes the number editable again with the cursor shown, and turns
						// the confirm button green.
						alertDialog.dismiss();
						confirmButton.setVisibility(View.VISIBLE);
						phoneEdit.setFocusable(true); // 编辑框可编辑
						phoneEdit.setFocusableInTouchMode(true);
						phoneEdit.requestFocus();
						
						phoneEdit.setCursorVisible(true); // 显示光标
						confirmButton.setTextColor(getResources().getColor(R.color.green));
					}
				});

		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();

		getWindowManager().getDefaultDisplay();
		// The window is resized to wrap its content, centred, and given the dialogAnimation style
		// after show().
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置宽度
		alertDialog.getWindow().setAttributes(lp);
		alertDialog.getWindow().setGravity(Gravity.CENTER);// 设置对话框的位置
		alertDialog.getWindow().setWindowAnimations(R.style.dialogAnimation);// 设置动画
	}

	private TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any non-empty text enables the button, including text made only of spaces.
			if (!phoneEdit.getText().toString().equalsIgnoreCase("")) {
				nextStepButton.setEnabled(true);
			} else {
				nextStepButton.setEnabled(false);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {// handle发消息
		@SuppressWarnings("unchecked")
		public void handleMessage(final Message msg) {
			Intent intent = null;
			Bundle bundle=null;
			// For messages 100 and 200, obj is the parsed result map. For -200 it is null and is
			// not read.
			Map<String, Object> result = (Map<String, Object>) msg.obj;
			switch (msg.what) {

			case 100://检查手机号
				progressBar.setVisibility(View.GONE);
				// The Integer is unboxed, so a missing readCode throws. Only 10004 moves on; any
				// other code shows the server's msg.
				int resultCode = (Integer) result.get("readCode");

				if (resultCode == 10004) {
					intent = new Intent(PhoneVerificationStep1.this,
							PhoneVerificationStep2.class);
					bundle=new Bundle();
					// This path passes an empty bundle, unlike case 200.
					intent.putExtras(bundle);

					startActivity(intent);
				} else{
					com.obdenix.brokermarkclient.tool.Tool.instance().showTextToast(PhoneVerificationStep1.this, (String) result.get("msg"));
				}

				break;
			case 200:// 发送验证码
				progressBar.setVisibility(View.GONE);
				int responseCode = (Integer) result.get("readCode");

				if (responseCode == 10004) {
					Intent intent0 =new Intent(PhoneVerificationStep1.this,
							PhoneVerificationStep2.class);
					Bundle bundle0=new Bundle();
						// This is the string form of the parsed result map, not the raw response
						// text.
						bundle0.putString("PHONE_REQUESTSEED", msg.obj.toString());
						bundle0.putString("phone", phoneEdit.getText().toString());
						intent0.putExtras(bundle0);
						startActivity(intent0);

				} else {
					com.obdenix.brokermarkclient.tool.Tool.instance().showTextToast(PhoneVerificationStep1.this, (String) result.get("msg"));
				}
				break;
			case -200:// 验证码请求失败
				progressBar.setVisibility(View.GONE);
				// Reached for a null response or any exception in SendCodeThread, and hides the
				// progress bar.
				com.obdenix.brokermarkclient.tool.Tool.instance().showTextToast(PhoneVerificationStep1.this, "请检查网络后重试");
				break;
			}
		}
	};

	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (inputMethodManager != null)
			inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(),
					0);
	}

	/**
	 * Sends a GET request with the number in the query and posts the parsed map as message 100. A
	 * null response or an exception sends no message.
	 */
	final class CheckMobileThread extends Thread {// 检查电话号线程
		private String mobile;

		public CheckMobileThread(String mobile) {
			this.mobile = mobile;
		}

		@Override
		public final void run() {
			try {
				String resultTmp = null;
				resultTmp = ApiUrls.get("https://sp.reportservice.example/user/checkMobile.json?mobile="
						+ this.mobile, PhoneVerificationStep1.this);
				if (resultTmp != null) {
					Map<String, Object> result = JsonConvertor.getMap(resultTmp);
					Message message = new Message();
					message.what = 100;
					message.obj = result;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final class SendCodeThread extends Thread {// 发短信验证码线程
		private String mobile;

		public SendCodeThread(String mobile) {
			this.mobile = mobile;
		}

		@Override
		public final void run() {
			try {
				String responseString = null;
				Map<String, String> paramsMap = new HashMap<String, String>();

				// The request carries the host user's real name along with the number.
				paramsMap.put("realname", UserHabit.getHostUserInfo().getRealName());
				paramsMap.put("mobile", mobile);

				responseString = ApiUrls.post(PhoneVerificationStep1.this,
						"https://sp.reportservice.example/user/genMobileConfirmCode.json",
						paramsMap);
				if (responseString != null) {
					
					Map<String, Object> result = JsonConvertor
							.getMap(responseString);
					Message message = new Message();
					message.what = 200;
					message.obj = result;
					handler.sendMessage(message);
				} else {
					// A null response and any exception (below) both report -200, so the progress
					// bar is always hidden.
					handler.sendEmptyMessage(-200);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-200);
			}
		}
	}
}
