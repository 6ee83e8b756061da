package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclientv2.utils.font.FontHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Second verification step: requests an SMS code for the phone number, checks the code the user
 * enters, and keeps resend disabled during a 60 second countdown.
 */
public class PhoneVerificationStep2 extends BaseActivity {

	private TextView titleText;
	private ImageView headImage;
	Button stepButton;
	Button resendButton;
	EditText codeEdit;
	ProgressBar progressBar;
	private Button confirmButton;

	String phone = "";
	private String realName;
	private String position;
	private String email;
	/**
	 * Countdown value. The handler on the main thread decrements it and resets it, while
	 * CountdownThread only reads it to decide whether to keep ticking.
	 */
	int secondsLeft = 60;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Message codes: 1 is a countdown tick, 200 is the generate-code reply, 300 is the
			// check-code reply with a parsed map, -300 is a failed check request, and -1 forces
			// the countdown to end.
			switch (msg.what) {
			case 1:
				secondsLeft -= 1;
				// At zero, resend becomes available and the counter goes back to 60, so a fresh
				// CountdownThread counts a full minute again.
				if (secondsLeft == 0) {
					resendButton.setEnabled(true);
					resendButton.setTextColor(ContextCompat.getColor(PhoneVerificationStep2.this,R.color.blue));
					secondsLeft = 60;
					resendButton.setText("重新发送");
					stepButton.setEnabled(false);
					stepButton.setTextColor(ContextCompat.getColor(PhoneVerificationStep2.this,R.color.gray));
					new CountdownThread().start();
				} else {
					resendButton.setText("重新发送(" + secondsLeft + "s)");
				}
				break;
			case 200:
				// TODO 发不成功？？是否要提示发送不成功
				break;
			case 300:
				@SuppressWarnings("unchecked")
				Map<String, Object> dataMap = (Map<String, Object>) msg.obj;
				if (dataMap != null && dataMap.containsKey("errCode")) {
					// The value is cast to Double, so an errCode of any other type throws
					// ClassCastException on the main thread.
					if ((Double) dataMap.get("errCode") == 0) {
						stepButton.setEnabled(true);
						stepButton.setTextColor(ContextCompat.getColor(PhoneVerificationStep2.this,R.color.blue));
						codeEdit.setTextAppearance(PhoneVerificationStep2.this, R.style.NormalText);
						progressBar.setVisibility(View.GONE);
						ViewUtil.showAlertDialog(PhoneVerificationStep2.this,
								"您的验证码已成功发送到" + phone + ",请注意查收。");
					} else {
						// When there is no errMsg, the reply is treated like a network failure.
						if (dataMap.containsKey("errMsg")) {
							ViewUtil.showAlertDialog(PhoneVerificationStep2.this,
									(String) dataMap.get("errMsg"));
						} else {
							ViewUtil.showAlertDialog(PhoneVerificationStep2.this,
									"请检查网络后重试");
						}
					}
				} else {
					ViewUtil.showAlertDialog(PhoneVerificationStep2.this,
							"请检查网络后重试");
				}
				break;
			case -300:
				// TODO 如果网络不给力？
				break;
			case -1:
				// Setting 0 makes the CountdownThread loop stop at its next check.
				secondsLeft = 0;
				break;
			}
		}
	};

	private BroadcastReceiver smsReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_phone_step2);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			phone = bundle.getString("phone");
			realName = bundle.getString("realName");
			position = bundle.getString("position");
			email = bundle.getString("email");
		}
		headImage = (ImageView) findViewById(R.id.icon_headImage);
		titleText = (TextView) findViewById(R.id.top_panel_title);
		confirmButton = (Button) findViewById(R.id.button);
		stepButton = (Button) findViewById(R.id.stepButton);
		resendButton = (Button) findViewById(R.id.resend);
		resendButton.setEnabled(false);// 再次发送默认为false
		stepButton.setEnabled(false);// 下一步默认为false
		codeEdit = (EditText) findViewById(R.id.editText);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		FontHelper.getInstance().setFont(confirmButton, "iconfont.ttf");

		// 启动短信拦截
		smsReceiver = new InComingSmsReceiver();
		final IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Registered here and unregistered in onDestroy; the two calls must stay paired, or
		// unregisterReceiver throws for a receiver that was never registered.
		registerReceiver(smsReceiver, filter);

		headImage.setVisibility(View.GONE);
		titleText.setText(R.string.step2);
		codeEdit.addTextChangedListener(textWatcher);
		stepButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				stepButton.setEnabled(false);
				stepButton.setTextColor(ContextCompat.getColor(PhoneVerificationStep2.this,R.color.gray));
				new CheckCodeThread().start();
				progressBar.setVisibility(View.VISIBLE);
			}
		});
		resendButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				resendButton.setEnabled(false);
				resendButton.setTextColor(ContextCompat.getColor(
						PhoneVerificationStep2.this, R.color.gray));
				confirmButton.setClickable(false);
				// The number is read at click time, so it is always the one taken from the intent.
				new GenerateCodeThread(phone).start();
					progressBar.setVisibility(View.VISIBLE);
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
						Intent intent = new Intent(PhoneVerificationStep2.this,
								PhoneVerificationStep3.class);
						startActivity(intent);
						finish();
			}
		});
		// The countdown starts at once, so resend stays disabled for the first 60 seconds after
		// the screen opens.
		new CountdownThread().start();// 按时间激活重新获取按钮
	}

	/**
	 * Runs the check request off the main thread. It posts 300 with the parsed map, or -300 if the
	 * result is null or any exception is thrown.
	 */
	final class CheckCodeThread extends Thread {
		@Override
		public final void run() {
			try {
				String code = codeEdit.getText().toString();
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", phone);
				params.put("code", code);
				params.put("position", position);
				params.put("email", email);
				String url = "https://server.example/user/checkMobileConfirm.json";
				String result = ApiUrls.request(PhoneVerificationStep2.this, url,
						params);
				if (result != null) {
					Map<String, Object> dataMap = JsonConvertor
							.getMap(result);
					final Message msg = new Message();
					msg.obj = dataMap;
					msg.what = 300;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(-300);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-300);
			}
		}
	}

	/**
	 * Posts one tick a second. Only the handler changes secondsLeft, so this loop ends once the
	 * handler has brought it to 0 or a -1 message has set it.
	 */
	final class CountdownThread extends Thread {
		@Override
		public final void run() {
			try {
				while (secondsLeft > 0) {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Input that is only whitespace counts as empty.
			if (s.toString().trim().length() > 0) {
				confirmButton.setClickable(true);
			} else {
				confirmButton.setClickable(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	/**
	 * Requests a new code off the main thread. A reply posts 200; a null result or an exception
	 * posts nothing.
	 */
	final class GenerateCodeThread extends Thread {
		private String mobile;

		public GenerateCodeThread(String mobile) {
			this.mobile = mobile;
		}

		@Override
		public final void run() {
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("realname", realName);
				params.put("mobile", mobile);
				params.put("position", position);
				params.put("email", email);
				String url = "https://server.example/user/genMobileConfirmCode.json";
				String result = ApiUrls.request(PhoneVerificationStep2.this, url,
						params);
				if (result != null) {
					Map<String, Object> dataMap = JsonConvertor
							.getMap(result);
					Message msg = new Message();
					msg.what = 200;
					msg.obj = dataMap;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(smsReceiver);
	}
}
