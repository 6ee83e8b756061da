package com.obdenix.brokermarkclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitCheckPhone;
import com.obdenix.brokermarkclient.tool.Tool;

/**
 * 提交成功
 *
 */
public class PhoneVerificationStep3 extends Activity {

	private Button button;
	private Typeface typeface;
	private TextView logoText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitCheckPhone.getInstance().addActivity(this);
		setContentView(R.layout.layout_phone_step3);
		Tool.instance().setCrashHandler(this);//传递错误报告
		// Loaded from assets; if the font file is missing, createFromAsset throws and onCreate
		// fails.
		typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The next screen is started before ExitCheckPhone.exit runs for this activity.
				Intent intent = new Intent(PhoneVerificationStep3.this, LoginActivity.class);
				startActivity(intent);
				ExitCheckPhone.getInstance().exit(PhoneVerificationStep3.this);
			}
		});
		logoText = (TextView) findViewById(R.id.logo);
		logoText.setTypeface(typeface);
	}
}
