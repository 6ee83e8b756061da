/*
 * Image editor that shows the first path from the "listSelect" extra and lets the user open a
 * brush screen or a crop step. Each result replaces the displayed bitmap and currentPath. Every
 * intermediate file it writes is recorded in tempPaths, and both cancel and save delete them. Save
 * writes the bitmap held in memory to a fresh file and returns that path as "FilePath" with result
 * code 121.
 */
package com.obdenix.brokermarkclient.editImage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.FileSizeUtil;
import com.obdenix.brokermarkclient.util.BitmapUtil;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.fenlerel.common.device.DeviceInfoProvider;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

public class EditImageActivity extends BaseActivity implements View.OnClickListener{
	/** 返回按钮 */
	private Button cancelButton;
	/** 保存发送 */
	private Button saveSendButton;
	/** 画笔按钮 */
	private Button brushButton;
	/** 图片框 */
	private ImageView imageView;
	/** 裁剪按钮 */
	private Button cropButton;
	/**
	 * The in-memory image that save writes out. It is reloaded after every brush or crop result.
	 */
	private Bitmap bitmap;
	/**
	 * Current time in milliseconds as a string, regenerated before each save so that successive
	 * files get distinct names.
	 */
	private String fileName;
	/** 临时生成的图片路径 */
	private ArrayList<String> tempPaths;
	/** 图片原始路径 */
	private String sourcePath;
	/** 图片当前路径 */
	private String currentPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		imageView= (ImageView) findViewById(R.id.crop_image);
		imageView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		saveSendButton = (Button) findViewById(R.id.save_send);
		brushButton = (Button) findViewById(R.id.image_edit_brush);
		cropButton = (Button) findViewById(R.id.image_edit_crop);
		cancelButton = (Button) findViewById(R.id.image_edit_cancel);

		cancelButton.setOnClickListener(this);
		brushButton.setOnClickListener(this);
		saveSendButton.setOnClickListener(this);
		cropButton.setOnClickListener(this);

		if (tempPaths == null){
			tempPaths = new ArrayList<>();
		}

		// Only the first entry is used. A list that is present but empty would throw at get(0).
		ArrayList<String> listPath = getIntent().getStringArrayListExtra("listSelect");
		sourcePath = "";
		if(listPath != null){
			sourcePath = listPath.get(0);
		}
		String size = FileSizeUtil.getFileSize(sourcePath);
		// The reported size is rounded to two decimals (half up) and converted to a double before
		// the threshold test.
		BigDecimal decimal = new BigDecimal(size);
		decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		Double temp = Double.parseDouble(String.valueOf(decimal));

		fileName =  System.currentTimeMillis() + "";
		// Sizes below 512 * 1024 (524288) are decoded directly and keep the original path. A value
		// such as 600000 takes the else branch, where the bitmap is decoded by BitmapUtil and
		// saved as a new file.
		if (temp < 512 * 1024){
			bitmap = BitmapFactory.decodeFile(sourcePath);
			currentPath = sourcePath;
		}else {
			bitmap = BitmapUtil.decodeBitmap(sourcePath);
			currentPath = BitmapUtil.saveBitmap(bitmap,fileName);
			// The reduced copy is a temporary file, so it is tracked for deletion. The original
			// source file is never added.
			tempPaths.add(currentPath);
		}
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()){
			case R.id.image_edit_cancel:
				// Deletes every intermediate file before leaving. The source image is left
				// untouched because it is never in tempPaths.
				if (tempPaths.size()>0){
					for (int i=0;i < tempPaths.size();i++){
						String tempPath = tempPaths.get(i);
						File file = new File(tempPath);
						file.delete();
					}
				}
				onBackPressed();
				finish();
				break;
			case R.id.image_edit_brush:
				intent = new Intent(this, BrushActivity.class);
				intent.putExtra("path", currentPath);
				// Request code 101 is matched in onActivityResult together with result code 102.
				startActivityForResult(intent,101);
				break;
			case R.id.image_edit_crop:
				if(DeviceInfoProvider.hasSdCard()){
					File file = new File(currentPath);
					Uri imageUri;
					if ( Build.VERSION.SDK_INT >= 24){
						imageUri = FileProvider.getUriForFile(EditImageActivity.this,"com.obdenix.app.zhiqiu.fileProvider",file);
					}else {
						imageUri = Uri.fromFile(file);
					}
					Tool.instance().startPhotoZoom(imageUri, EditImageActivity.this, file);
				}else{
					Tool.instance().showTextToast(this,"未找到储存卡，无法存储照片");
				}
				break;
			case R.id.save_send:
				// The temporary files are removed first. The bitmap is already in memory, so the
				// new file saved next survives, and it is not tracked so it can be handed back to
				// the caller.
				if (tempPaths.size()>0){
					for (int i=0;i < tempPaths.size();i++){
						String tempPath = tempPaths.get(i);
						File file = new File(tempPath);
						file.delete();
					}
				}

				fileName =  System.currentTimeMillis() + "";
				currentPath = BitmapUtil.saveBitmap(bitmap, fileName);

				Intent intent1 = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("FilePath",currentPath);
				intent1.putExtras(bundle);
				setResult(121, intent1);
				finish();
				overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
				break;
		}
	}

	private void refreshImage(){
		imageView.setImageBitmap(bitmap);
		imageView.invalidate();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Brush result: the edited image's path arrives under "brushPath" and becomes the new
		// current image.
		if(requestCode==101 && resultCode==102){
			//涂鸦返回结果
			currentPath = data.getStringExtra("brushPath");
			// Each result file is tracked so that cancel or save can delete it later.
			tempPaths.add(currentPath);
			bitmap = BitmapFactory.decodeFile(currentPath);
			imageView.setImageBitmap(bitmap);
			refreshImage();
		}
		if(requestCode==104 && resultCode==103){
			//裁剪返回结果
			currentPath = data.getStringExtra("cropPath");
			tempPaths.add(currentPath);
			bitmap = BitmapFactory.decodeFile(currentPath);
			imageView.setImageBitmap(bitmap);
			refreshImage();
		}
		// Crop result that carries a Bitmap under "data" rather than a path. It is saved to a new
		// timestamped file first, so currentPath always points at a real file.
		if(requestCode==2 &&data!=null){
			Bundle extras = data.getExtras();
			if(extras!=null){
				Bitmap croppedBitmap = extras.getParcelable("data");
				fileName =  System.currentTimeMillis() + "";
				currentPath = BitmapUtil.saveBitmap(croppedBitmap, fileName);
				tempPaths.add(currentPath);
				bitmap = BitmapFactory.decodeFile(currentPath);
				imageView.setImageBitmap(bitmap);
				refreshImage();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.edit_image_main;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}
}
