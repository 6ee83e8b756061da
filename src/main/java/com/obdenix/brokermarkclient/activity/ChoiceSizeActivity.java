/*
 * Lets the user pick how the selected images are sent, either standard or original size. onCreate
 * reads the last choice from shared preferences into the static selectedImageType and shows its
 * check mark. It also labels the original-size button with the total size of the files whose paths
 * arrive in the "listSelect" extra. Each button goes through a small listener to choose, which
 * saves the type, returns it and finishes.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.util.FileSizeUtil;
import com.obdenix.brokermarkclient.util.LocalDataStore;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragmentActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ChoiceSizeActivity extends BaseMVPFragmentActivity{
	private Button cancelButton;
	private Button sdImageButton;
	private Button stoodImageButton;
	/**
	 * The field is static, so it keeps the last choice across instances, and onCreate overwrites
	 * it from preferences every time.
	 */
	public static int selectedImageType = 1;
	ImageView stoodCheckImage;
	ImageView sdCheckImage;

	private SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choice_size_layout);

		preferences= getSharedPreferences(LocalDataStore.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// The default is 0 when nothing is stored yet, and then neither branch below matches, so
		// both check marks keep their layout visibility.
		ChoiceSizeActivity.selectedImageType =preferences.getInt(LocalDataStore.IMAGE_SIZE_KEY, 0);

		sdCheckImage = (ImageView) findViewById(R.id.image_sd_check);
		stoodCheckImage = (ImageView) findViewById(R.id.image_stood_check);
		cancelButton = (Button) findViewById(R.id.choice_cancel);
		sdImageButton = (Button) findViewById(R.id.btn_sd_image);
		stoodImageButton = (Button) findViewById(R.id.btn_stood_image);
		if(selectedImageType == 1){
			sdCheckImage.setVisibility(View.VISIBLE);
			stoodCheckImage.setVisibility(View.GONE);
		}
		if(selectedImageType == 2){
			sdCheckImage.setVisibility(View.GONE);
			stoodCheckImage.setVisibility(View.VISIBLE);
		}
		ArrayList<String> listSelect = getIntent().getStringArrayListExtra("listSelect");
		// The sum is treated as bytes by the unit labels below.
		Double sum = 0.0;
		// The single-path branch and the loop give the same sum, and each size is rounded to two
		// decimals before it is added.
		if(listSelect.size() == 1){
			String fileSize = FileSizeUtil.getFileSize(listSelect.get(0));
			sum = Double.parseDouble(String.valueOf(new BigDecimal(fileSize).setScale(2, BigDecimal.ROUND_HALF_UP)));//保存两位小数，四舍五入
		}else{
			for(int i = 0;i<listSelect.size();i++){
				String fileSize = FileSizeUtil.getFileSize(listSelect.get(i));
				Double s = Double.parseDouble(String.valueOf(new BigDecimal(fileSize).setScale(2, BigDecimal.ROUND_HALF_UP)));//保存两位小数，四舍五入
				sum += s;
			}
		}
		// The ranges choose the unit: raw bytes below 1024, KB below 1024*1024 and MB below
		// 1024^3, while at 1024^3 or more no branch sets the label. For example, a sum of 1536
		// becomes 1536/1024 = 1.5, formatted as "1.50KB".
		if(sum <1024){
			stoodImageButton.setText("原图("+sum+"B)");
		}
		if(sum < 1024*1024&&sum >=1024){
			String kb = formatNumber(sum/1024);
			stoodImageButton.setText("原图("+kb+"KB)");
		}
		if(sum < 1024*1024*1024&&sum >=1024*1024){
			String mb = formatNumber(sum/(1024*1024));
			stoodImageButton.setText("原图("+mb+"MB)");
		}

		cancelButton.setOnClickListener(new ChoiceCancelListener(ChoiceSizeActivity.this));
		sdImageButton.setOnClickListener(new SdImageClickListener(ChoiceSizeActivity.this));
		stoodImageButton.setOnClickListener(new StoodImageClickListener(ChoiceSizeActivity.this));


	}
	/*
    * 保存两位有效小数 四舍五入,不足两位补0
    * */
	private static String formatNumber(Double number) {
		// BigDecimal(double) takes the exact binary value, and setScale(2, HALF_UP) then rounds
		// it, so 1.5 becomes "1.50" and 2.345 rounds from its binary value.
		BigDecimal b = new BigDecimal(number);
		return String.valueOf(b.setScale(2,BigDecimal.ROUND_HALF_UP));
	}

	/** Stores the chosen size (1 standard, 2 original) and hands it back as result 1 with "size". */
	final void choose(int type) {
		selectedImageType = type;
		// apply writes the preference asynchronously, so the static field is set first and readers
		// in this process see the new type at once.
		preferences.edit().putInt(LocalDataStore.IMAGE_SIZE_KEY, type).apply();
		Intent data = new Intent();
		data.putExtra("size", String.valueOf(type));
		// Cancel calls finish without setResult, so in that case the caller gets the default
		// result instead of code 1.
		setResult(1, data);
		finish();
	}

	/** Cancel closes the choice without changing it. */
	private static final class ChoiceCancelListener implements View.OnClickListener {
		private final ChoiceSizeActivity activity;

		ChoiceCancelListener(ChoiceSizeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Standard definition. */
	private static final class SdImageClickListener implements View.OnClickListener {
		private final ChoiceSizeActivity activity;

		SdImageClickListener(ChoiceSizeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.choose(1);
		}
	}

	/** The original image. */
	private static final class StoodImageClickListener implements View.OnClickListener {
		private final ChoiceSizeActivity activity;

		StoodImageClickListener(ChoiceSizeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.choose(2);
		}
	}
}
