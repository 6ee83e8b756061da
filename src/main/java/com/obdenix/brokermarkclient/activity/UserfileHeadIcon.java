/*
 * Lets the user pick a business-card picture from the gallery (request 0) or the camera (request
 * 1). Either result goes to Tool.startPhotoZoom, which writes to UserHabit.BUSINISS_CARD_PATH. A
 * request-2 result is read back from that path on a worker thread, shown through the handler, and
 * written as a JPEG with a random name into Tool's temp directory. The handler is the worker's
 * only way back to the UI: message 1 shows the decoded bitmap and message 0 reloads the saved
 * file. The upload button then forwards fileName and cardBitmap to NewRegisterActivity.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.NewUserInfo;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.font.FontHelper;
import com.fenlerel.common.device.DeviceInfoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class UserfileHeadIcon extends BaseActivity implements
		View.OnClickListener {
	private ImageView headImage;
	private TextView titleText;
	private Button backButton;
	ImageView cardImage;
	Button uploadButton;
	/**
	 * Created on the first tap of the card image or the choose button and kept for later taps, so
	 * its buttons get their listeners only once.
	 */
	private PopupWindow cardPopup;
	/**
	 * Taken from the "data" extra of a request-2 result, null when that result has no extras, and
	 * sent as an extra on upload.
	 */
	private Bitmap cardBitmap;
	/**
	 * Loaded once in onCreate and applied to the popup's camera and picture buttons when the popup
	 * is first inflated.
	 */
	private Typeface iconTypeface;
	private Button chooseCardButton;

	@Override
	protected final int getLayoutResId() {
		return R.layout.userfile_headicon_main;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	/**
	 * Binds the views, hides the head image and registers this activity for the four buttons of
	 * the main layout; the popup's three buttons are registered only when onClick first inflates
	 * the popup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headImage = (ImageView) findViewById(R.id.icon_headImage);
		titleText = (TextView) findViewById(R.id.top_panel_title);
		backButton = (Button) findViewById(R.id.button);
		cardImage = (ImageView) findViewById(R.id.cardIcon);
		uploadButton = (Button) findViewById(R.id.uploadBtn);
		chooseCardButton = (Button) findViewById(R.id.id_chooseCard);
		FontHelper.getInstance().applyFont(backButton, "iconfont.ttf");
		headImage.setVisibility(View.GONE);
		titleText.setText(R.string.uploadCard);
		iconTypeface = Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf");
		// Must be set before any message 0 reaches the handler, which displays the saved file
		// through it.
		imageLoader = new ImageLoader(this);
		backButton.setOnClickListener(this);
		cardImage.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		chooseCardButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Serves both the main layout and the popup, since every button shares this listener and they
	 * are told apart by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picture:
			Intent  intent =new Intent();
            /* 开启Pictures画面Type设定为image */
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            // Request code 0 selects the gallery branch in onActivityResult.
            startActivityForResult(intent, 0);
			cardPopup.dismiss();
			break;
		case R.id.camera:
			if (DeviceInfoProvider.hasSdCard()) {
				Intent  it= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The same path is rebuilt in onActivityResult for request 1; the two must stay
				// equal or the crop step reads a different file.
				File file = new File(new DeviceInfoProvider().getSdCardPath() + "/businissCard.jpg");
				// 指定调用相机拍照后照片的储存路径
				Uri imageUri;
				if (Build.VERSION.SDK_INT >= 24) {
					imageUri = FileProvider.getUriForFile(this, "com.obdenix.app.zhiqiu.fileProvider", file);
					it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					imageUri = Uri.fromFile(file);
				}

				it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(it,1);
				if (cardPopup != null && cardPopup.isShowing()) {
					cardPopup.dismiss();
				}
			}else {
				showMessage("内存卡不存在,无法存储");
			}
            break;
		case R.id.id_chooseCard:
		case R.id.cardIcon:
			// The first tap inflates the popup full screen and focusable and shows it centred,
			// then sets the animation and background and calls update so the showing window picks
			// them up. Later taps only show it again, at bottom-right, when it is hidden.
			if (cardPopup == null) {
				LayoutInflater layoutInflater = this.getLayoutInflater();
				View view = layoutInflater.inflate(R.layout.dialog_faceimage, null);
				cardPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
				cardPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
				cardPopup.setAnimationStyle(R.style.dialogAnimation);
				ColorDrawable dw = new ColorDrawable(0);
				// 点back键和其他地方使其消失
				cardPopup.setBackgroundDrawable(dw);
				cardPopup.update();
				Button cameraIcon = (Button) view.findViewById(R.id.camera);
				Button picIcon = (Button) view.findViewById(R.id.picture);
				Button readModelCancel = (Button) view.findViewById(R.id.readModelCancel);
				cameraIcon.setTypeface(iconTypeface);
				picIcon.setTypeface(iconTypeface);
				readModelCancel.setOnClickListener(this);
				cameraIcon.setOnClickListener(this);
				picIcon.setOnClickListener(this);
			}else {
				if (!cardPopup.isShowing()) {
					cardPopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
				}
			}
			break;
		case R.id.button:
			finish();
			break;
		case R.id.readModelCancel:
			if (cardPopup != null && cardPopup.isShowing()) {
				cardPopup.dismiss();
			}
			break;
		// fileName is still null when no picture was saved or the save threw, and that null is
		// stored as is.
		case R.id.uploadBtn: {
			NewUserInfo.inStance().setUserFileName(fileName);
			Intent registerIntent = new Intent(this,NewRegisterActivity.class);
			// A Bitmap is Parcelable, so it travels inside the Intent; it is null unless a
			// request-2 result carried a "data" extra.
			registerIntent.putExtra("BITMAPCARD",cardBitmap);
			startActivity(registerIntent);
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			break;
		}
		}

	}

	/**
	 * Result code 0 is Activity.RESULT_CANCELED, so a cancelled pick, photo or crop returns before
	 * any branch runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode== 0) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
			case 0:
				// The picked document Uri goes to the crop step, which writes its output to
				// BUSINISS_CARD_PATH.
				Uri uri = data.getData();
				Tool.instance().startPhotoZoom(uri, this, new File(UserHabit.BUSINISS_CARD_PATH));
				break;
			case 1:
				Uri u;
				// The camera was given this file through EXTRA_OUTPUT, so the photo is read back
				// from the same path rather than from data.
				File file = new File(new DeviceInfoProvider().getSdCardPath() + "/businissCard.jpg");
				// 指定调用相机拍照后照片的储存路径
				if (Build.VERSION.SDK_INT >= 24) {
					u = FileProvider.getUriForFile(this, "com.obdenix.app.zhiqiu.fileProvider", file);
				} else {
					u = Uri.fromFile(file);
				}
				Tool.instance().startPhotoZoom(u, this, new File(UserHabit.BUSINISS_CARD_PATH));
				break;
			case 2:
				if (data!=null) {
					Bundle extras = data.getExtras();
					// Reset first so that a result without extras leaves null rather than the
					// previous card.
					cardBitmap = null;
					if (extras != null) {
						cardBitmap = extras.getParcelable("data");
					}

					Tool.instance().getImageToView(data);
					// Decoding and the file write run off the main thread, and every view update
					// goes through the handler.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Bitmap cardBmp = null;
							try {
								// The first attempt passes 200, 200 to decodeFile. An
								// OutOfMemoryError anywhere in this block falls to the outer
								// catch, which repeats the work with 100, 100.
								cardBmp = Tool.instance().decodeFile(UserHabit.BUSINISS_CARD_PATH, 200, 200);
								// 怕取到的图片太大而内存溢出
								fileName = UUID.randomUUID().toString().replace("-", "");
								fileName = fileName.substring(0, 10);
								FileOutputStream fOut = null;
								try {
									File file = new File(Tool.instance().getTempDir());
									// FileOutputStream does not create parent directories, so the
									// temp directory is made first when it is missing.
									if (!file.exists()) {
										file.mkdirs();
									}
									// Shows the decoded bitmap at once, before the file exists;
									// message 0 later swaps in the saved copy.
									handler.obtainMessage(1, cardBmp).sendToTarget();
									fOut = new FileOutputStream(Tool.instance().getTempDir() + "/" + fileName);
									// The handler reloads the saved file only after compress returns.
									cardBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
									handler.sendEmptyMessage(0);
								} catch (IOException e) {
									// Cleared so that the upload button does not pass the name of
									// a file that was never written.
									fileName = null;
									e.printStackTrace();
								} catch (Exception e) {
									fileName = null;
									e.printStackTrace();
								} finally {
									if (fOut != null) {
										try {
											fOut.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							} catch (OutOfMemoryError memoryError) {
								cardBmp = null;
								cardBmp = Tool.instance().decodeFile(UserHabit.BUSINISS_CARD_PATH, 100, 100);
								// 怕取到的图片太大而内存溢出
								fileName = UUID.randomUUID().toString().replace("-", "");
								fileName = fileName.substring(0, 10);
								FileOutputStream fOut = null;
								try {
									File file = new File(Tool.instance().getTempDir());
									if (!file.exists()) {
										file.mkdirs();
									}
									handler.obtainMessage(1, cardBmp).sendToTarget();
									fOut = new FileOutputStream(Tool.instance().getTempDir() + "/" + fileName);
									cardBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
									handler.sendEmptyMessage(0);
								} catch (IOException e) {
									fileName = null;
									e.printStackTrace();
								} catch (Exception e) {
									fileName = null;
									e.printStackTrace();
								} finally {
									if (fOut != null) {
										try {
											fOut.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}).start();
				}
				break;
			default:
				break;
		}
		// Reached after any handled request code; cancelled results pass to the base class through
		// the early return instead.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Built as a field with the no-argument constructor, so it binds to the looper of the thread
	 * that creates the activity, the main thread, and the worker can post view updates here.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				imageLoader.display("file://" + Tool.instance().getTempDir() + "/" + fileName, cardImage, false);
				break;
			case 1:
				cardImage.setImageBitmap((Bitmap) msg.obj);
				break;
			}
		}
	};
	ImageLoader imageLoader;
	/**
	 * Written by the worker thread and read by the handler and the upload button; it holds the
	 * last generated name and is set to null when the write fails.
	 */
	String fileName;

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().exit(this);
	}
}
