/*
 * Full-screen screen that turns the image path passed in the launching intent into a shareable URI
 * and hands it straight to Tool.startPhotoZoom to crop. Its cancel button closes it.
 */
package com.obdenix.brokermarkclient.editImage;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.BaseActivity;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;

import java.io.File;

public class CropImageActivity extends BaseActivity implements View.OnClickListener{
	private Button cancelButton;
	private Button okButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which is why this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_crop_view);
		cancelButton = (Button)findViewById(R.id.image_crop_cancel);
		okButton = (Button)findViewById(R.id.image_crop_ok);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		// The "path" extra is required. If it is null, the File constructor below throws
		// NullPointerException.
		String cropPath = getIntent().getStringExtra("path");
		File file = new File(cropPath);
		Uri imageUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.obdenix.app.zhiqiu.fileProvider", file) : Uri.fromFile(file);
		Tool.instance().startPhotoZoom(imageUri, CropImageActivity.this, file);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.image_crop_cancel){
			finish();
		}
	}
	
}
