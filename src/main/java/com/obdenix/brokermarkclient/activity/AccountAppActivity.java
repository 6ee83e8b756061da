/*
 * Runs the account application screen. Six input fields are checked as the user types, and each
 * result is stored in validityMap under the field's tag. The submit button is restyled after every
 * edit, and it only submits once all seven entries (the six fields plus the uploaded business
 * card) are true. An 11-digit mobile number is checked with the server; a picture captcha dialog
 * then requests an SMS code, and a 6-digit code is confirmed with the server. Each network call
 * runs on its own worker thread and reports to ActivityMessageHandler, which updates views and
 * validityMap on the main thread.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.GlobalConfig;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.BitmapUtil;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.widget.InfoUpdatePdLayout;
import com.obdenix.brokermarkclient.widget.PhoneCallButton;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.font.FontHelper;
import com.fenlerel.common.device.DeviceInfoProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号申请（注册）页面
 */
public class AccountAppActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener{

	/**
	 * Created lazily by refreshCaptcha the first time the captcha dialog is built, then reused for
	 * every later captcha load.
	 */
	ImageLoader imageLoader;

	/** 姓名 */
	InfoUpdatePdLayout userNameLayout;
	/** 手机号码 */
	InfoUpdatePdLayout mobileLayout;
	/** 机构名称 */
	InfoUpdatePdLayout organizationLayout;
	/** 验证码 */
	InfoUpdatePdLayout checkNumberLayout;
	/** 密码 */
	InfoUpdatePdLayout passwordLayout;
	/** 密码确认 */
	private InfoUpdatePdLayout rePasswordLayout;

	/** "x"按钮 */
	Button checkButton;

	/** "x"按钮 */
	private Button userNameButton,pdButton,rePdButton,organizationButton;
	/** 返回按钮 */
	private Button backButton;

	/**
	 * authCodeButton submits the whole application, not an SMS request. mobileButton is shown only
	 * after the server says the mobile number is still free (answer 100).
	 */
	Button authCodeButton,mobileButton;

	/** 打开图形验证码对话框的按钮 */
	Button mobileCheckButton;

	/** 手机号码验证时需要的"progress" */
	ProgressBar mobileProgressBar;

	/**
	 * Built on the first tap of the card chooser and reused afterwards. The camera, picture and
	 * cancel buttons inside it route back to onClick.
	 */
	private PopupWindow cardPopup;
	/** 名片查看 */
	ImageView bigPic;
	/** 输入错误提示 */
	TextView checkInfo;
	/** 密码错误提示 */
	private TextView checkPdInfo;
	/** 上传名片按钮 */
	private TextView chooseCardView;

	/**
	 * errorContent lives inside the error dialog's layout and is only assigned when that dialog is
	 * first built in showErrorDialog.
	 */
	private TextView titleView, errorContent;
	/** 头像 */
	private ImageView headImage;
	/**
	 * Held so worker-thread callbacks and progress calls can refer to this activity without a
	 * qualified this.
	 */
	Context context = AccountAppActivity.this;
	/**
	 * Handler bound to the main looper through a weak reference. Worker threads post their answers
	 * here so every view change happens on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ActivityMessageHandler(this);
	/** 各输入项的校验结果，键为输入框的tag */
	static Map<Integer,Boolean> validityMap = new HashMap<Integer,Boolean>();
	/** 名片查看时，是否显示大图 */
	boolean bigPicShown = false;
	/** 是否点击"发送"验证码 */
	boolean codeRequested = false;

	/**
	 * Both dialogs are created once and kept. checkCodeEditor, dialogInfo and dialogImage belong
	 * to checkCodeDialog and stay null until showCheckCodeDialog first runs.
	 */
	AlertDialog checkCodeDialog,errorDialog;
	EditText checkCodeEditor;
	TextView dialogInfo;
	private ImageView dialogImage;
	/** 上一个错误代码 */
	int lastErrorCode;

	/**
	 * First view that opened the card chooser. It supplies the window token for hiding the
	 * keyboard and the anchor for showing the popup.
	 */
	private View popupAnchor;
	/**
	 * Loads a fresh captcha picture into the dialog image. The captcha address never changes, so
	 * the loader's cache is cleared first so that the call fetches again rather than reusing the
	 * last image.
	 */
	final void refreshCaptcha(){

		if (imageLoader == null) {
			imageLoader = new ImageLoader(this);
		}
		imageLoader.clearCache();

		String url = "http://sp.research.example/jcaptcha?CAPTCHA_SESSION_KEY=j_captcha_response_sms";

		imageLoader.displayImage(url, dialogImage, false);
	}

	/**
	 * Icon font loaded in onCreate. It must be set before the initLayout calls there, which apply
	 * it to each field's title.
	 */
	private Typeface iconTypeface;

	/**
	 * Gives a field the shared look. The title gets the icon font and a marked label, the title
	 * and edit box share the row in a 1:15 weight ratio after their wrap_content sizes, and the
	 * per-field verification-code view is hidden.
	 */
	private void initLayout(InfoUpdatePdLayout infolayout, int resid) {
		infolayout.getTextView().setTypeface(iconTypeface);
		infolayout.setTitleText(buildHintSpannable(resid));
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f); 
		infolayout.getTextView().setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, 15f);
		infolayout.getEditText().setLayoutParams(lp2);
		infolayout.getVerificationCode().setVisibility(View.GONE);
	}

	/**
	 * Builds a two-part label: the field name from resid, followed by a space and the six_star
	 * string. The parts are passed to getSpannableSizeColor with 15dp gray and 13dp red as their
	 * sizes and colours.
	 */
	private Spannable buildHintSpannable(int resid) {
		String text1 = getResources().getString(resid);
		String text2 = getString(R.string.space) + getString(R.string.six_star);
		Spannable insertAccountApp = Tool.instance().getSpannableSizeColor(text1, text2,
				Tool.instance().dip2px(this, 15), Tool.instance().dip2px(this, 13),
				getResources().getColor(R.color.gray), getResources().getColor(R.color.red));
		return insertAccountApp;
	}

	/**
	 * Left empty; all view lookup and listener wiring for this screen is done in onCreate.
	 */
	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	/**
	 * onCreate looks up views right after super.onCreate without setting a content view itself, so
	 * this layout holds the ids it finds.
	 */
	@Override
	protected final int getLayoutResId() {
		return R.layout.account_app_main;
	}

	/**
	 * Wires every view, then tags each input's EditText. The tags are what InputWatcher,
	 * onFocusChange, validityMap and the error codes all key on, so a new field needs a tag here
	 * and a case in those switches.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static context read by the worker threads for their requests. It is set again in
		// onRestart so it points at the live instance.
		appContext = this;

		Tool.instance().setCrashHandler(this);

		headImage = findViewById(R.id.icon_headImage);

		titleView = findViewById(R.id.top_panel_title);
		backButton = findViewById(R.id.button);
		userNameLayout = findViewById(R.id.userName);
		mobileLayout = findViewById(R.id.mobile);
		organizationLayout = findViewById(R.id.organizationName);
		checkNumberLayout = findViewById(R.id.check_number);
		passwordLayout = findViewById(R.id.password);
		rePasswordLayout = findViewById(R.id.repassword);
		authCodeButton = findViewById(R.id.authCodeBtn);
		mobileButton = findViewById(R.id.mobileBtn);
		checkButton = findViewById(R.id.checkBtn);

		userNameButton = findViewById(R.id.userNameBtn);
		pdButton = findViewById(R.id.PDBtn);
		rePdButton = findViewById(R.id.REPDBtn);
		organizationButton = findViewById(R.id.organizationBtn);
		chooseCardView = findViewById(R.id.id_chooseCard);
		chooseCardView.setOnClickListener(this);

		displayCard = findViewById(R.id.displayCard);
		displayCard.setOnClickListener(this);
		checkInfo = findViewById(R.id.check_info);
		checkPdInfo = findViewById(R.id.check_pd_info);
		iconTypeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		checkInfo.setTypeface(iconTypeface);
		checkPdInfo.setTypeface(iconTypeface);

		PhoneCallButton phonebt1=findViewById(R.id.phone_bt1);
		phonebt1.setPhonenumber(GlobalConfig.phoneNumber1);
		phonebt1.setTypeface(iconTypeface);

		PhoneCallButton phonebt2=findViewById(R.id.phone_bt2);
		phonebt2.setPhonenumber(GlobalConfig.phoneNumber2);
		phonebt2.setTypeface(iconTypeface);

		// validityMap is static, so entries from an earlier instance of this screen would carry
		// over. Clearing it here makes every field start as null, which means "never checked".
		if (validityMap == null){
			validityMap = new HashMap<Integer,Boolean>();
		} else {
			validityMap.clear();
		}

		bigPic = findViewById(R.id.bigPic);
		bigPic.setOnClickListener(this);

		mobileCheckButton = findViewById(R.id.moble_check_Btn);
		// This listener is replaced further down by MobileCheckClickListener, which runs the same
		// name-and-mobile check before opening the captcha dialog.
		mobileCheckButton.setOnClickListener(this);

		mobileProgressBar = findViewById(R.id.mobileProgressBar);
		FontHelper.getInstance().setTypeface(backButton, "iconfont.ttf");
		// The shared title bar's head image is not used on this screen.
		headImage.setVisibility(View.GONE);
		titleView.setText(R.string.accountApplication);
		userNameLayout.setEditHintText(getResources().getString(R.string.enterRealName));
		userNameLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
		initLayout(userNameLayout ,R.string.realName);

		mobileLayout.setEditHintText(getResources().getString(R.string.enterMobile));
		mobileLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		initLayout(mobileLayout,R.string.mobilePhone);

		passwordLayout.setEditHintText(getResources().getString(R.string.enterCheckPd));
		passwordLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		initLayout(passwordLayout,R.string.setPassword);


		rePasswordLayout.setEditHintText(getResources().getString(R.string.onceAgainPd));
		rePasswordLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		initLayout(rePasswordLayout,R.string.confirmPd);


		organizationLayout.setEditHintText(getResources().getString(R.string.enterOrgName));
		organizationLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
		initLayout(organizationLayout,R.string.organizationName);


		checkNumberLayout.setEditHintText(getResources().getString(R.string.checkCodeHint));
		checkNumberLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		initLayout(checkNumberLayout,R.string.checkCode);


		// 确认验证码
		mobileCheckButton.setOnClickListener(new MobileCheckClickListener(this));
		// Passing null hides the tip line until a check has something to report.
		showErrorDialogTip(null, checkInfo);

		// Opens the keyboard on the name field, the first field of the form.
		Tool.instance().displaySoftKeyBoard(userNameLayout.getEditText());

		backButton.setOnClickListener(this);

		// Tags: 0x00 name, 0x01 organization, 0x02 mobile, 0x05 SMS code, 0x07 password, 0x08
		// repeated password. The SMS code and repeated password get a watcher but no focus
		// listener, so leaving them runs no blur check.
		userNameLayout.getEditText().setTag(0x00);
		userNameLayout.getEditText().addTextChangedListener(new InputWatcher(userNameLayout.getEditText()));
		userNameLayout.getEditText().setOnFocusChangeListener(this);
		organizationLayout.getEditText().setTag(0x01);
		organizationLayout.getEditText().addTextChangedListener(new InputWatcher(organizationLayout.getEditText()));
		organizationLayout.getEditText().setOnFocusChangeListener(this);
		mobileLayout.getEditText().setTag(0x02);
		mobileLayout.getEditText().addTextChangedListener(new InputWatcher(mobileLayout.getEditText()));
		mobileLayout.getEditText().setOnFocusChangeListener(this);
		checkNumberLayout.getEditText().setTag(0x05);
		checkNumberLayout.getEditText().addTextChangedListener(new InputWatcher(checkNumberLayout.getEditText()));
		passwordLayout.getEditText().setTag(0x07);
		passwordLayout.getEditText().addTextChangedListener(new InputWatcher(passwordLayout.getEditText()));
		passwordLayout.getEditText().setOnFocusChangeListener(this);
		rePasswordLayout.getEditText().setTag(0x08);
		rePasswordLayout.getEditText().addTextChangedListener(new InputWatcher(rePasswordLayout.getEditText()));

		authCodeButton.setOnClickListener(this);
		mobileButton.setOnClickListener(this);
	}

	/**
	 * A null content hides the tip line. Otherwise the line shows the menu_logo13 icon text in the
	 * icon font, followed by the message in the button colour.
	 */
	private void showErrorDialogTip(String content, TextView info){
		if (content == null){
			info.setVisibility(View.GONE);
		} else {
			Spannable spanableInfo = null;

			info.setTypeface(iconTypeface);
			info.setVisibility(View.VISIBLE);
			spanableInfo = Tool.instance().getSpannableSizeColor(getString(R.string.menu_logo13), 
					content, 
					Tool.instance().dip2px(this, 15),Tool.instance().dip2px(this, 13),
					getResources().getColor(R.color.black),getResources().getColor(R.color.button));

			info.setText(spanableInfo);
		}
	}



	/**
	 * Blur checks per field tag. They only react to fields already marked in validityMap, so a
	 * field the user never typed in stays silent when it loses focus.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Every view that registers this listener received an Integer tag in onCreate, so the cast
		// holds for all of them.
		int tag = (Integer)v.getTag();

		switch(tag){
		case 0x01:
		case 0x00:
			if(!hasFocus){
				// Name and organization only get their "x" button back on blur when they are
				// valid, that is, at least two characters long.
				if(validityMap.get(tag)!= null && validityMap.get(tag)){
					setButtonVisible(tag,true);
				}
			}
			break;
		case 0x02:
			if(!hasFocus){
				// A mobile number marked invalid hides the confirm button and shows a length tip;
				// returning skips the shared break.
				if(validityMap.get(tag)!= null && !validityMap.get(tag)){
					if(mobileLayout.getVisibility() == View.VISIBLE){
						mobileButton.setVisibility(View.GONE);
					}

					String content = "\u624b\u673a\u53f7\u7801\u957f\u5ea6\u9519\u8bef";
					showErrorDialogTip(content,checkInfo);

					return;
				}
			}
			break;
		case 0x07:
			// A password that is valid on blur shows its "x" button. The repeated password is
			// compared only if it already has text, so a mismatch tip does not appear before the
			// second box is filled.
			if(!hasFocus){
				if(validityMap.get(tag)!= null && validityMap.get(tag)){
					pdButton.setVisibility(View.VISIBLE);
					String pd = rePasswordLayout.getEditText().getText().toString();
					if(pd.length() > 0){
						String pd1 =  passwordLayout.getEditText().getText().toString();

						if(!pd1.equals(pd)){
							showErrorDialogTip("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4",checkPdInfo);
							return;
						}
					}
					showErrorDialogTip(null,checkPdInfo);
				}else{
					pdButton.setVisibility(View.GONE);
					String pd = passwordLayout.getEditText().getText().toString();

					// An empty password gets a plain prompt, while 1 to 5 characters get the
					// length message; 6 or more never reach this branch because that length is
					// valid.
					if(pd.length() < 6 && pd.length()>0){
						showErrorDialogTip("\u5bc6\u7801\u957f\u5ea6\u5c0f\u4e8e6",checkPdInfo);
					}else{
						showErrorDialogTip("\u8bf7\u8f93\u5165\u5bc6\u7801",checkPdInfo);
					}
					return;
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only name (0x00) and organization (0x01) have an "x" button here; other tags leave
	 * targetButton null and nothing changes. Hiding uses INVISIBLE so the row keeps its width.
	 */
	private void setButtonVisible(int tag, boolean visibility){
		View targetButton = null;
		switch(tag){
		case 0x00:
			targetButton = userNameButton;
			break;
		case 0x01:
			targetButton = organizationButton;
			break;
		}

		if(targetButton != null){
			if(visibility){
				targetButton.setVisibility(View.VISIBLE);
			}
			else{
				targetButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Starts the server check of the current mobile text on a worker thread. The result arrives as
	 * answer 100 or -100, and the progress bar shown by handleMobileInput is hidden there.
	 */
	final void checkMobile(){
		// 检验手机号码的url
		String url = "http://sp.research.example/user/checkMobile.json?mobile=" + mobileLayout.getEditText().getText().toString();
		new Thread(new MobileCheckThread(this,url)).start();
	}

	/**
	 * Checks the given tags in order and reports only the first failure. A tag never checked
	 * (null) is reported as tag+100 and a tag checked false as the tag itself. For example, {0x00,
	 * 0x02} with the name untouched gives code 100.
	 */
	private boolean allFieldsValid(final int[] requiredFields){
		if (requiredFields != null && requiredFields.length > 0){
			for (int field : requiredFields){
				if (validityMap.get(field) == null){
					// The +100 offset lets showFieldError tell "never entered" apart from "entered
					// but invalid"; requestFieldFocus strips it again.
					field += 100;
					showFieldError(field);
					return false;
				}
				if (!validityMap.get(field)){
					showFieldError(field);
					return false;
				}
			}
		} else {
			// A null or empty list counts as failure, so no action runs without at least one field
			// to check.
			return false;
		}
		return true;
	}

	/**
	 * Maps an error code from allFieldsValid to a message and stores it as lastErrorCode, which
	 * the error dialog's OK and cancel listeners use to move focus back. Codes for the mobile,
	 * name and organization fields pick their message from whether the field is empty. Password
	 * codes 7 and 8 (entered but invalid) differ from 107 and 108 (never entered).
	 */
	private void showFieldError(int errorCode){
		lastErrorCode = errorCode;
		String content = "";
		switch(errorCode){
		case 2:
		case 102:

			int size = mobileLayout.getEditText().getText().toString().length();
			if(size == 0){
				content = getString(R.string.enterMobile);
			}else{
				content = "\u624b\u673a\u53f7\u7801\u957f\u5ea6\u6709\u8bef";
			}
			break;
		case 0:
		case 100:

			if(userNameLayout.getEditText().getText().toString().length() == 0){
				content = getString(R.string.enterRealName);
			}else{
				content = "\u59d3\u540d\u957f\u5ea6\u4e0d\u80fd\u5c0f\u4e8e\u4e24\u4e2a\u5b57\u7b26";
			}
			break;
		case 1:
		case 101:
			if(organizationLayout.getEditText().getText().toString().length() == 0){
				content = getString(R.string.enterOrgName);
			}else{
				content = "\u540d\u79f0\u957f\u5ea6\u4e0d\u80fd\u5c0f\u4e8e\u4e24\u4e2a\u5b57\u7b26";
			}
			break;
		case 6:
		case 106:
			content = "\u8bf7\u4e0a\u4f20\u540d\u7247";
			break;
		case 107:
			content = getString(R.string.setPassword);
			break;
		case 108:
			content = getString(R.string.onceAgainPd);
			break;
		case 5:
		case 105:
			content = getString(R.string.step2);
			break;
		case 7:
			content = "\u5bc6\u7801\u5fc5\u987b\u75316\u4e2a\u6216\u4ee5\u4e0a\u7684\u5b57\u6bcd\u3001\u6570\u5b57\u7ec4\u6210\uff08\u5b57\u6bcd\u533a\u5206\u5927\u5c0f\u5199\uff09";
			break;
		case 8:
			content = "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4";
			break;
		}

		// Codes with no case leave content empty, and then no dialog is shown.
		if(!content.equals("")){
			showErrorDialog(content);
		}
	}
	/**
	 * Handles the back button, the card chooser popup and its buttons, the card preview toggle and
	 * the two submit-style buttons.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.camera:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The output file is only set when external storage is mounted; otherwise the camera
			// still starts, and the result case 1 reports the missing card.
			if(DeviceInfoProvider.isSdCardMounted()){
				Uri uri = null;
				// From Android N on, file URIs cannot be handed to another app, so a FileProvider
				// content URI with a read grant is used. Older versions take the plain file URI.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
					//添加这一句表示对目标应用临时授权该Uri所代表的文件
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					uri = FileProvider.getUriForFile(AccountAppActivity.this,
							"com.obdenix.app.zhiqiu" + ".fileProvider",
							new File(Environment.getExternalStorageDirectory(), "/businissCard.jpg"));
				} else {
					uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/businissCard.jpg"));
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			}
			// Request code 1 marks a camera result in onActivityResult, which reads the photo back
			// from the same file.
			startActivityForResult(intent, 1);
			cardPopup.dismiss();
			break;
		case R.id.picture:
			Intent openAlbumIntent = new Intent();
			openAlbumIntent.setType("image/*");
			openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(openAlbumIntent, 2);
			cardPopup.dismiss();
			break;
		case R.id.button:
			finish();
			break;
		case R.id.id_chooseCard:
			// 弹窗与隐藏键盘都需要一个已附着到窗口的视图
			if (popupAnchor == null) {
				popupAnchor = v;
			}
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(popupAnchor.getWindowToken(), 0);  //强制隐藏键盘

			// On first use the popup is inflated full screen, shown at the centre, given its
			// animation and a transparent background, and refreshed with update(). Later opens
			// only show it again if it is hidden, placed at the bottom right.
			if (cardPopup == null) {
				LayoutInflater p = getLayoutInflater();
				View view = p.inflate(R.layout.dialog_faceimage, null);
				cardPopup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT,true);
				cardPopup.showAtLocation(popupAnchor, Gravity.CENTER, 0, 0);
				cardPopup.setAnimationStyle(R.style.dialogAnimation);
				ColorDrawable dw = new ColorDrawable(0x00000000);
				cardPopup.setBackgroundDrawable(dw);
				cardPopup.update();
				Button cameraButton = view.findViewById(R.id.camera);
				Button pictureButton = view.findViewById(R.id.picture);
				Button cancel = view.findViewById(R.id.readModelCancel);
				cameraButton.setTypeface(iconTypeface);
				pictureButton.setTypeface(iconTypeface);
				cancel.setOnClickListener(this);
				cameraButton.setOnClickListener(this);
				pictureButton.setOnClickListener(this);
			} else {
				if (!cardPopup.isShowing()) {
					cardPopup.showAtLocation(popupAnchor, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
				}
			}
			break;
		case R.id.readModelCancel:
			if (cardPopup != null && cardPopup.isShowing()) {
				cardPopup.dismiss();
			}
			break;
		case R.id.bigPic:
		case R.id.displayCard:
			// The same tap toggles the card preview: hide it if shown, otherwise fetch the card on
			// a worker thread and show it when answer 700 arrives.
			if(bigPicShown){
				bigPic.setVisibility(View.GONE);
				bigPicShown = false;
			}else{
				Tool.instance().showProgressBar(context);
				BitmapDownloadThread downloadThread = new BitmapDownloadThread();
				downloadThread.start();
			}
			break;
		case R.id.moble_check_Btn:
			// The captcha dialog that leads to the SMS code opens only once name and mobile are
			// valid.
			if (allFieldsValid(new int[]{0x00, 0x02})){
				showCheckCodeDialog();
			}
			break;
		case R.id.authCodeBtn:
			// The application is sent only when all seven entries are valid: name, mobile, SMS
			// code, organization, uploaded card (0x06), password and repeated password. The first
			// failing one, in this order, is reported.
			if (allFieldsValid(new int[]{0x00, 0x02, 0x05, 0x01, 0x06, 0x07, 0x08})){
				SendMessageCodeThread sendCodeThread = new SendMessageCodeThread(this);
				sendCodeThread.start();
			}
			break;
		}
	}

	/**
	 * Card thumbnail control. It becomes visible after a successful upload (answer 600), and
	 * tapping it opens the full-width preview.
	 */
	ImageView displayCard;
	/**
	 * 显示错误提示；
	 * 用来显示按钮下方不方便直接显示的提示语，比如"请输入手机号码"等
	 * @param content 提示内容
	 */
	private void showErrorDialog(String content){
		// Built once with OK and cancel listeners that both return focus to the field named by
		// lastErrorCode.
		if(errorDialog == null){
			View view = getLayoutInflater().inflate(R.layout.dialog_showerror, null,false);
			errorContent = view.findViewById(R.id.content);
			TextView ok = view.findViewById(R.id.Ok_btn);
			ok.setOnClickListener(new DialogOkListener(this));

			errorDialog = new AlertDialog.Builder(this).create();
			errorDialog.setView(view);
			errorDialog.setCanceledOnTouchOutside(true);
			errorDialog.setCancelable(true);
			errorDialog.setOnCancelListener(new DialogCancelListener(this));
		}
		// While the dialog is already showing, a new message is dropped rather than replacing the
		// visible one.
		if(!errorDialog.isShowing()){
			errorContent.setText(content);
			errorDialog.show();
		}
	}

	/**
	 * Moves focus to the field that failed. Codes of 100 and above have the "never entered" offset
	 * removed first, so 107 and 7 both focus the password. A code with no matching field, such as
	 * the card's 6, leaves focus where it is.
	 */
	private void requestFieldFocus(int errorCode){
		if (errorCode >= 100){
			errorCode -= 100; 
		}
		EditText target = null;
		switch(errorCode){
		case 0x02:
			target = mobileLayout.getEditText();
			break;
		case 0x05:
			target = checkNumberLayout.getEditText();
			break;
		case 0x00:
			target = userNameLayout.getEditText();
			break;
		case 0x01:
			target = organizationLayout.getEditText();
			break;
		case 0x07:
			target = passwordLayout.getEditText();
			break;
		case 0x08:
			target = rePasswordLayout.getEditText();
			break;
		}

		if (target != null){
			target.requestFocus();
		}
	}
	/**
	 * Handles results of the card chooser. Request 1 is the camera, 2 is the gallery and 0 is
	 * passed to startPhotoZoom0. A valid image is scaled, saved as the card JPEG and uploaded,
	 * with the progress shown until answer 600 or -600.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Bitmap bitmap = null;

		// Cancelled results are ignored, but super still runs below.
		if(resultCode != Activity.RESULT_CANCELED){
			switch(requestCode){
			case 0:
				Uri uri = data.getData();
				Tool.instance().startPhotoZoom0(uri, this);
				break;
			case 1:
				// The camera wrote its photo to the fixed external file set in onClick, so without
				// mounted storage there is nothing to read and a toast is shown instead.
				if(DeviceInfoProvider.isSdCardMounted()){
					bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() +"/businissCard.jpg");
					if(bitmap != null){
						bitmap = scaleBitmap(bitmap);
						// The scaled bitmap is saved to the card path before the upload starts,
						// because UploadCardThread reads its bytes from that file.
						Tool.instance().saveJPGE_After(bitmap, UserHabit.BUSINISS_CARD_PATH);
						Tool.instance().showProgressBar(context);
						uploadCardImage();
					}
				}else{
					showToast2(getString(R.string.toast_no_sdcard));
				}
				break;
			case 2:
				// The gallery may return no data; nothing is uploaded then. A failed decode (null
				// bitmap) is skipped as well.
				if(data != null){
					bitmap = bitmapFromIntent(data);
					if(bitmap != null){
						bitmap = scaleBitmap(bitmap);
						Tool.instance().saveJPGE_After(bitmap, UserHabit.BUSINISS_CARD_PATH);
						Tool.instance().showProgressBar(context);
						uploadCardImage();
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Caps the longer side at 1000 pixels while keeping the aspect ratio; smaller images are
	 * returned unchanged. For example, 3000x2000 becomes 1000x666, because 2000*1000/3000
	 * truncates to 666. A square image goes through the height branch.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int maxLength = 1000;
		if(width > height){
			if(width > maxLength){
				int newHeight = height * maxLength / width;
				return BitmapUtil.scale(bitmap, maxLength, newHeight);
			}else{
				return bitmap;
			}
		}
		else{
			if(height > maxLength){
				int newWidth = width * maxLength / height;
				return BitmapUtil.scale(bitmap, newWidth, maxLength);
			}else{
				return bitmap;
			}
		}
	}

	/**
	 * Upload runs off the main thread; its answer arrives as 600 or -600.
	 */
	private void uploadCardImage(){
		UploadCardThread thread = new UploadCardThread(this);
		thread.start();
	}

	/**
	 * Fetches the uploaded card from imageUrl unless a bitmap is already cached in
	 * downloadedBitmap. It reports 700 with the bitmap, or -700 if none could be had.
	 */
	private final class BitmapDownloadThread extends Thread{

		@Override
		public final void run() {
			Message msg = new Message();
			msg.what = -700;
			// The cache is reset to null when a new card is uploaded, so a fresh card is
			// downloaded again while repeat previews reuse the old bitmap.
			if(downloadedBitmap == null){
				try {
					URL downloadURL = new URL(imageUrl);
					HttpURLConnection httpURLConnection = (HttpURLConnection)downloadURL.openConnection();
					// A 3 second connect limit keeps the preview from waiting indefinitely on an
					// unreachable server.
					httpURLConnection.setConnectTimeout(3000);
					httpURLConnection.setRequestMethod("GET");
					InputStream is = httpURLConnection.getInputStream();
					int responseNum = httpURLConnection.getResponseCode();
					// Only a 200 response is decoded. Other statuses leave the cache null, which
					// turns the message into a -700 failure.
					if(responseNum == 200){
						downloadedBitmap = BitmapFactory.decodeStream(is);
					}
					is.close();
					httpURLConnection.disconnect();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// msg.what starts at -700 and only becomes 700 when a bitmap exists, so every path
			// sends exactly one message.
			if(downloadedBitmap != null){
				msg.what = 700;
				msg.obj = downloadedBitmap;
			}
			handler.sendMessage(msg);
		}
	};

	/**
	 * Last downloaded card bitmap, written by BitmapDownloadThread and cleared by answer 600.
	 */
	Bitmap downloadedBitmap = null;

	/** 按屏幕宽度等比设置图片控件的高度 */
	void fitImageToScreenWidth(Bitmap bitmap, ImageView view){
		// Height = screen width * image height / image width. For example, a 1000x666 card on a
		// 1080-pixel-wide screen gives 1080*666/1000 = 719.
		int height = Tool.getScreenWidth(this) * bitmap.getHeight() / bitmap.getWidth();
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	/**
	 * Returns null when the gallery URI cannot be read, and the caller then skips the upload.
	 */
	private Bitmap bitmapFromIntent(Intent data){
		ContentResolver cr = getContentResolver();
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(cr, data.getData());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Restores the static context to this instance and puts focus back on the name field.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		appContext = this;
		requestFieldFocus(0);
	}
	/**
	 * Focus goes to the name field (tag 0) each time the screen resumes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		requestFieldFocus(0);
	}

	/**
	 * The first call builds the captcha dialog, loads a captcha and wires refresh-on-tap and
	 * commit. Later calls reuse the dialog with a new captcha and clear the previous entry and
	 * message.
	 */
	final void showCheckCodeDialog(){
		if(checkCodeDialog == null){
			LayoutInflater inflater = LayoutInflater.from(this);
			View dialogView = inflater.inflate(R.layout.dialog_of_checkcode, null, false);
			dialogInfo = dialogView.findViewById(R.id.dialog_info);
			checkCodeEditor = dialogView.findViewById(R.id.dialog_editor);
			dialogImage = dialogView.findViewById(R.id.dialog_image);
			refreshCaptcha();
			dialogImage.setOnClickListener(new CaptchaRefreshListener(this));
			refreshCaptcha();
			Button commitButton = dialogView.findViewById(R.id.dialog_commit);
			commitButton.setOnClickListener(new CheckCodeCommitListener(this));
			checkCodeDialog = new AlertDialog.Builder(context).create();
			checkCodeDialog.setView(dialogView);
			checkCodeDialog.setCanceledOnTouchOutside(true);
			checkCodeDialog.show();
		}else{
			refreshCaptcha();
			checkCodeDialog.show();
			checkCodeEditor.setText("");
			dialogInfo.setText("");
		}
	}

	/**
	 * Restyles the submit button as active only when all seven entries are true. A null entry
	 * counts as not valid. The button stays clickable either way; allFieldsValid decides on click.
	 */
	private void updateAuthButton(){
		boolean allOk = true;
		int[] fields = new int[]{0x00, 0x02, 0x05, 0x01, 0x06, 0x07, 0x08};
		for (int i = 0; i < 7; i++){
			if (validityMap.get(fields[i]) == null || !validityMap.get(fields[i])){
				allOk = false;
				break;
			}
		}
		if(allOk){
			authCodeButton.setBackgroundResource(R.drawable.btn_login);
			authCodeButton.setTextColor(getResources().getColor(R.color.White100));
		}else{
			authCodeButton.setBackgroundResource(R.drawable.settings_btn_bg_seletor);
			authCodeButton.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	/**
	 * Name and organization are valid from two characters up. Shorter text marks them invalid and
	 * hides their "x" button.
	 */
	private void handleCodeInput(EditText et,Editable st){
		int requestTag = Integer.parseInt(et.getTag().toString());

		String content = et.getText().toString();
		int length = content.length();
		if(length >= 2){
			validityMap.put(requestTag,true);
		}else{
			setButtonVisible(requestTag,false);
			validityMap.put(requestTag,false);
			return;
		}

		int end = et.getSelectionEnd();
		int start = et.getSelectionStart();

		// Past 15 characters, the character before the cursor (plus any selection) is cut and the
		// cursor set to 15. setText re-runs this watcher with the shortened text.
		if (content.length() > 15) {
			if(start > 0){
				st.delete(start-1,end);
				et.setText(st);
				et.setSelection(15);
			}
		}
	}
	/**
	 * Any mobile edit resets the confirmed SMS code to false. If a code was already confirmed, the
	 * code box is cleared, its tip and check mark hidden and codeRequested reset, so a new number
	 * needs a new code.
	 */
	private void handleMobileInput(Editable st){
		if ((validityMap.get(5) != null) && (validityMap.get(5).booleanValue())){
			checkNumberLayout.getEditText().setText("");

			validityMap.put(5,false);
			showErrorDialogTip(null,checkInfo);
			checkButton.setVisibility(View.GONE);
			this.codeRequested = false;
		}
		// A mobile number is not marked valid here even at 11 digits; validity 0x02 comes only
		// from the server answer (100).
		validityMap.put(5,false);

		EditText et = mobileLayout.getEditText();
		String content = et.getText().toString();
		int length = content.length();
		// Fewer than 11 digits marks the number invalid and hides its confirm button.
		if (length < 11) {
			if(mobileLayout.getVisibility() == View.VISIBLE){
				mobileButton.setVisibility(View.GONE);
			}
			validityMap.put(2,false);


			return;
		}
		int end = et.getSelectionEnd();
		int start = et.getSelectionStart();
		// At exactly 11 digits the tip is cleared, the progress bar shown and the server check
		// started.
		if (length==11){
			showErrorDialogTip(null,checkInfo);
			mobileProgressBar.setVisibility(View.VISIBLE);
			checkMobile();
		}
		// A 12th digit is cut (the character before the cursor) and the text reset to 11 digits;
		// setText re-runs this watcher on the shortened number.
		if (content.length() > 11) {
			if(start>0){
				st.delete(start-1,end);
				et.setText(st);
				et.setSelection(11);
			}
		}
	}
	/**
	 * Every edit to the SMS code clears its confirmed state and check mark. A 6-digit code is sent
	 * for confirmation only after an SMS code has been requested (answer 200 sets codeRequested).
	 * Longer input is cut back to 6 characters.
	 */
	private void handleCheckCodeInput(EditText et,Editable st){
		validityMap.put(5,false);
		checkButton.setVisibility(View.GONE);
		String content = et.getText().toString();
		int end = et.getSelectionEnd();
		int start = et.getSelectionStart();
		if (content.length() == 6){
			if (validityMap.get(5) == null || !validityMap.get(5)){
				if (this.codeRequested){
					Tool.instance().showProgressBar(context);
					CheckMobileThread checkMobileThread = new CheckMobileThread();
					checkMobileThread.start();
				}
			}
		}
		if (content.length() > 6) {
			if(start > 0){
				st.delete(start-1,end);
				et.setText(st);
				et.setSelection(6);
			}
		}
	}
	/**
	 * Shared by password (0x07) and repeated password (0x08). Only letters and digits are kept, 6
	 * to 20 characters count as valid, and the repeated entry becomes valid only when it equals
	 * the password.
	 */
	private void handlePasswordInput(EditText et,Editable st){
		int requestTag = Integer.parseInt(et.getTag().toString());
		String content = et.getText().toString();

		String pd = passwordLayout.getEditText().getText().toString();
		String pd1 = rePasswordLayout.getEditText().getText().toString();

		// Any mismatch clears the repeated-password validity. The mismatch tip appears only if
		// that entry had been valid, for example when the first password is edited after both
		// matched.
		if(!pd.equals(pd1)){
			rePdButton.setVisibility(View.INVISIBLE);
			if(validityMap.get(0x08)!=null && validityMap.get(0x08)){
				showErrorDialogTip("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4",checkPdInfo);
			}

			validityMap.put(0x08,false);
		}
		int end = et.getSelectionEnd();
		int start = et.getSelectionStart();
		// The pattern needs at least one character, so empty text goes to the else branch, where
		// nothing happens.
		if(content.matches("^[0-9a-zA-Z]+$")){
			// Under 6 characters only the edited field is marked invalid and both "x" buttons are
			// hidden; its partner keeps its own state.
			if(content.length() < 6){
				validityMap.put(requestTag,false);
				rePdButton.setVisibility(View.GONE);
				if(requestTag == 0X07){
					pdButton.setVisibility(View.GONE);
				}
				return;
			}else{
				// A long-enough password is valid on its own. The repeated entry is only marked
				// valid below, once it matches.
				if(requestTag == 0X07){
					validityMap.put(0x07,true);
				}
				pd = passwordLayout.getEditText().getText().toString();
				pd1 = rePasswordLayout.getEditText().getText().toString();

				// Matching entries make both fields valid at once, so editing either one can
				// complete the pair.
				if(pd.equals(pd1)){
					validityMap.put(0x07,true);
					validityMap.put(0x08,true);
					pdButton.setVisibility(View.VISIBLE);
					rePdButton.setVisibility(View.VISIBLE);
					showErrorDialogTip(null,checkPdInfo);

					return;
				}else{
					// The mismatch tip is shown only once both entries are equally long, so a
					// repeated password still being typed is not flagged at every keystroke.
					if(validityMap.get(0x07) != null && validityMap.get(0x07) &&
							passwordLayout.getEditText().getText().toString().length() == rePasswordLayout.getEditText().getText().toString().length()){
						pd = passwordLayout.getEditText().getText().toString();
						pd1 = rePasswordLayout.getEditText().getText().toString();
						if(!pd.equals(pd1)){
							showErrorDialogTip("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4",checkPdInfo);
							rePdButton.setVisibility(View.INVISIBLE);
							validityMap.put(0x08,false);
						}
					}
				}
				// Over 20 characters the character before the cursor is cut and the cursor set to
				// 20, with a toast about the limit.
				if(content.length() > 20){
					if(start>0){
						st.delete(start-1,end);
						et.setText(st);
						et.setSelection(20);
					}
					Tool.instance().showTextToast(AccountAppActivity.appContext, "\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u8d85\u8fc720\u4e2a\u5b57\u7b26");
				}
			}
		}else{
			// A non-alphanumeric character triggers a toast and the character before the cursor is
			// removed. With the cursor at the start, the box is emptied instead.
			if(content!=null && !content.equals("")){
				Tool.instance().showTextToast(AccountAppActivity.appContext, "\u5bc6\u7801\u53ea\u80fd\u7531\u6570\u5b57\u3001\u5b57\u6bcd\u7ec4\u6210\uff01");
				if(content.length()>0){
					if(start>0){
						st.delete(start-1,end);
						et.setText(st);
						// setSelection can throw when content.length()-1 is out of range for the
						// shortened text, so the fallback puts the cursor at the end.
						try{
							et.setSelection(content.length()-1);
						}catch(Exception e){
							et.setSelection(st.length());
						}
					}else{
						et.setText("");
					}
				}
			}
		}
	}

	/**
	 * Requests an SMS code for the name and mobile, passing the captcha answer typed in the
	 * dialog. Answer 200 carries the parsed reply; a null reply or any exception gives -200.
	 */
	final class SendCodeThread extends Thread{
		private String captchaCode;

		public SendCodeThread(String captchaCode) {
			this.captchaCode = captchaCode;
		}

		public final void run() {
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("realname", userNameLayout.getEditText().getText().toString());
				params.put("mobile", mobileLayout.getEditText().getText().toString());
				params.put("j_captcha_response_sms", captchaCode);
				String result = ApiUrls.postForm(appContext, "http://sp.research.example/user/genMobileConfirmCode.json", params);
				if (result != null) {
					Map<String, Object> resultMap = JsonConvertor.getMap(result);
					Message msg = new Message();
					msg.what = 200;
					msg.obj = resultMap;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(-200);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-200);
			}
		}
	}

	/**
	 * Confirms the 6-digit SMS code for the current mobile number. Answer 300 carries the reply
	 * and sets validity 0x05; failure gives -300.
	 */
	final class CheckMobileThread extends Thread {

		public final void run() {
			try{
				String code = checkNumberLayout.getEditText().getText().toString();
				Map<String,String> params = new HashMap<String,String>();
				params.put("mobile", mobileLayout.getEditText().getText().toString());
				params.put("code", code);
				String result = ApiUrls.postForm(appContext, "http://sp.research.example/user/checkMobileConfirm.json", params);
				if(result != null){
					Map<String,Object> resultMap = JsonConvertor.getMap(result);
					Message msg = new Message();
					msg.obj = resultMap;
					msg.what = 300;
					handler.sendMessage(msg);
				}else{
					handler.sendEmptyMessage(-300);
				}
			}
			catch(Exception e){
				e.printStackTrace();
				handler.sendEmptyMessage(-300);
			}

		}
	}

	/**
	 * Sends a tick (60) every second while countdownSeconds is above zero. The handler decrements
	 * the counter on the main thread, and that is what ends this loop.
	 */
	final class CountdownThread extends Thread{
		public final void run(){
			try{
				while (countdownSeconds > 0){
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 60;
					handler.sendMessage(msg);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * One watcher per field; the field's tag picks the handler. The submit button is restyled
	 * after every change.
	 */
	private final class InputWatcher implements TextWatcher{
		private EditText et;

		public InputWatcher(EditText et) {
			this.et = et;
		}

		@Override
		public final void afterTextChanged(Editable s) {
			// Tags 0x00 and 0x01 share the length check, and 0x07 and 0x08 share the password
			// rules.
			int requestTag = Integer.parseInt(et.getTag().toString());
			switch(requestTag){
			case 0x02:
				handleMobileInput(s);
				break;
			case 0x01:
			case 0x00:
				handleCodeInput(et,s);
				break;
			case 0x07:
			case 0x08:
				handlePasswordInput(et,s);
				break;
			case 0x05:
				handleCheckCodeInput(et,s);
				break;
			}
			updateAuthButton();
		}
		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * imageUrl is the card address from answer 600. It is used for the preview download and sent
	 * with the application.
	 */
	String realName,imageUrl;
	/**
	 * Seconds left before the SMS code can be requested again. Answer 200 resets it to 60.
	 */
	int countdownSeconds = 60;

	/**
	 * Static so the static nested thread classes can pass a context to ApiUrls. It is set in
	 * onCreate and onRestart.
	 */
	static Context appContext;

	/**
	 * Base of the apply and card upload endpoints.
	 */
	private static final String APPLY_BASE = "http://sp.research.example/user/";

	/** An answer counts as done when its "ret" is 1 or its "success" is true. */
	static boolean succeeded(Map<String, Object> answer) {
		if (answer == null) {
			return false;
		}
		// ret is turned into text and ".0" removed, so a numeric 1 read back as "1.0" still
		// counts. Otherwise success must read as true.
		String ret = Tool.instance().getString(answer.get("ret")).replace(".0", "");
		return "1".equals(ret) || Tool.instance().getBoolean(Tool.instance().getString(answer.get("success")));
	}

	/** The server's message in an answer, or the fallback. */
	static String message(Map<String, Object> answer, String fallback) {
		// The "description" text is preferred, then "msg", then the fallback. A null answer always
		// gets the fallback.
		String text = answer == null ? "" : Tool.instance().getString(answer.get("description"));
		if (text.length() == 0 && answer != null) {
			text = Tool.instance().getString(answer.get("msg"));
		}
		return text.length() == 0 ? fallback : text;
	}

	/**
	 * Answers of the screen's threads: 100 mobile checked, 200 SMS code sent, 300 SMS code checked,
	 * 400 application sent, 600 card uploaded, 700 card downloaded, 60 countdown tick; negative = failed.
	 */
	private static final class ActivityMessageHandler extends Handler {
		/**
		 * The weak reference keeps queued answers from holding a finished activity alive.
		 */
		private final java.lang.ref.WeakReference<AccountAppActivity> ref;

		ActivityMessageHandler(AccountAppActivity activity) {
			// The main looper makes handleMessage run on the UI thread whichever thread posted.
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			AccountAppActivity a = ref.get();
			// Answers that arrive after the screen is gone or closing are dropped.
			if (a == null || a.isFinishing()) {
				return;
			}
			// Only map payloads are treated as answers. The 700 bitmap and empty failure messages
			// leave answer null, which succeeded treats as failure.
			Map<String, Object> answer = msg.obj instanceof Map ? (Map<String, Object>) msg.obj : null;
			switch (msg.what) {
				case 100:
					a.mobileProgressBar.setVisibility(View.GONE);
					boolean free = succeeded(answer);
					// The mobile number becomes valid only when the server reports it free. On a
					// refusal its message (or the fallback) is shown in the tip line.
					validityMap.put(0x02, free);
					a.mobileButton.setVisibility(free ? View.VISIBLE : View.GONE);
					a.showErrorDialogTip(free ? null : message(answer, "该手机号码已注册"), a.checkInfo);
					break;
				case -100:
					a.mobileProgressBar.setVisibility(View.GONE);
					validityMap.put(0x02, false);
					a.showErrorDialogTip(a.getString(R.string.network_timeout), a.checkInfo);
					break;
				case 200:
					// A sent SMS code closes the captcha dialog, allows code confirmation and
					// starts a 60 second lockout of the request button. On a refusal, the dialog
					// shows the message and loads a new captcha.
					if (succeeded(answer)) {
						a.codeRequested = true;
						if (a.checkCodeDialog != null) {
							a.checkCodeDialog.dismiss();
						}
						a.countdownSeconds = 60;
						a.mobileCheckButton.setEnabled(false);
						a.new CountdownThread().start();
					} else if (a.dialogInfo != null) {
						a.dialogInfo.setText(message(answer, "验证码错误"));
						a.refreshCaptcha();
					}
					break;
				case -200:
					Tool.instance().showTextToast(a, R.string.network_timeout);
					break;
				case 300:
					// Paired with the showProgressBar(context) call made before the request.
					Tool.instance().showProgressBar(null);
					boolean codeOk = succeeded(answer);
					// The SMS code validity follows the server answer, and the submit button style
					// is updated because 0x05 is one of its seven entries.
					validityMap.put(0x05, codeOk);
					a.checkButton.setVisibility(codeOk ? View.VISIBLE : View.GONE);
					a.showErrorDialogTip(codeOk ? null : message(answer, "短信验证码错误"), a.checkInfo);
					a.updateAuthButton();
					break;
				case -300:
				// Network failures of the code check, the application, the upload and the download
				// all end the same way: progress ended and a timeout toast.
				case -400:
				case -600:
				case -700:
					Tool.instance().showProgressBar(null);
					Tool.instance().showTextToast(a, R.string.network_timeout);
					break;
				case 400:
					Tool.instance().showProgressBar(null);
					if (succeeded(answer)) {
						Tool.instance().showTextToast(a, message(answer, "申请已提交，请等待审核"));
						a.finish();
					} else {
						a.showErrorDialog(message(answer, "申请提交失败"));
					}
					break;
				case 600:
					Tool.instance().showProgressBar(null);
					// An upload counts only with a success flag and a non-empty url. Otherwise the
					// card stays invalid (0x06 false) and the error dialog opens.
					String url = answer == null ? "" : Tool.instance().getString(answer.get("url"));
					boolean uploaded = succeeded(answer) && url.length() > 0;
					if (uploaded) {
						a.imageUrl = url;
						// Clearing the cached bitmap makes the next preview download the new card
						// instead of the old one.
						a.downloadedBitmap = null;
						a.displayCard.setVisibility(View.VISIBLE);
					}
					validityMap.put(0x06, uploaded);
					a.updateAuthButton();
					if (!uploaded) {
						a.showErrorDialog(message(answer, "名片上传失败"));
					}
					break;
				case 700:
					Tool.instance().showProgressBar(null);
					// Only sent with what=700 when a bitmap exists, so the cast does not meet
					// null.
					Bitmap bitmap = (Bitmap) msg.obj;
					a.bigPic.setImageBitmap(bitmap);
					a.fitImageToScreenWidth(bitmap, a.bigPic);
					a.bigPic.setVisibility(View.VISIBLE);
					a.bigPicShown = true;
					break;
				case 60:
					// Shows the remaining seconds. At zero the button gets its label back and is
					// enabled again.
					a.countdownSeconds--;
					if (a.countdownSeconds > 0) {
						a.mobileCheckButton.setText(a.countdownSeconds + "秒");
					} else {
						a.mobileCheckButton.setText(R.string.checkCode);
						a.mobileCheckButton.setEnabled(true);
					}
					break;
				default:
					break;
			}
		}
	}

	/** "Get code": with name and mobile valid, the picture captcha comes first. */
	private static final class MobileCheckClickListener implements View.OnClickListener {
		private final AccountAppActivity activity;

		MobileCheckClickListener(AccountAppActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The captcha dialog opens only once name and mobile are valid; otherwise the first
			// failing field is reported.
			if (activity.allFieldsValid(new int[]{0x00, 0x02})) {
				activity.showCheckCodeDialog();
			}
		}
	}

	/** Whether the mobile number may still be registered (answer 100). */
	private static final class MobileCheckThread implements Runnable {
		private final AccountAppActivity activity;
		private final String url;

		MobileCheckThread(AccountAppActivity activity, String url) {
			this.activity = activity;
			this.url = url;
		}

		@Override
		public void run() {
			try {
				// A null reply and an exception both fall through to -100, which hides the
				// progress bar and marks the mobile invalid.
				String result = ApiUrls.request(url, appContext);
				if (result != null) {
					activity.handler.obtainMessage(100, JsonConvertor.getMap(result)).sendToTarget();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.handler.sendEmptyMessage(-100);
		}
	}

	/** Sends the application (answer 400). */
	private static final class SendMessageCodeThread extends Thread {
		private final AccountAppActivity activity;

		SendMessageCodeThread(AccountAppActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("realname", activity.userNameLayout.getEditText().getText().toString());
				params.put("mobile", activity.mobileLayout.getEditText().getText().toString());
				params.put("orgname", activity.organizationLayout.getEditText().getText().toString());
				params.put("code", activity.checkNumberLayout.getEditText().getText().toString());
				params.put("password", activity.passwordLayout.getEditText().getText().toString());
				// The card field is sent empty when no upload has succeeded.
				params.put("card", activity.imageUrl == null ? "" : activity.imageUrl);
				// Answer 400 finishes the screen on success or shows the server's message; -400
				// covers a null reply and exceptions.
				String result = ApiUrls.postForm(appContext, APPLY_BASE + "apply.json", params);
				if (result != null) {
					activity.handler.obtainMessage(400, JsonConvertor.getMap(result)).sendToTarget();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.handler.sendEmptyMessage(-400);
		}
	}

	/** Uploads the saved business card (JPEG, base64) and gets its address back (answer 600). */
	private static final class UploadCardThread extends Thread {
		private final AccountAppActivity activity;

		UploadCardThread(AccountAppActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			try {
				// The JPEG saved by onActivityResult is read whole. The buffer is sized from the
				// file length, and readFully fills all of it.
				File card = new File(UserHabit.BUSINISS_CARD_PATH);
				byte[] bytes = new byte[(int) card.length()];
				java.io.DataInputStream in = new java.io.DataInputStream(new java.io.FileInputStream(card));
				try {
					in.readFully(bytes);
				} finally {
					in.close();
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", activity.mobileLayout.getEditText().getText().toString());
				// NO_WRAP keeps the base64 text on one line for the form field.
				params.put("card", android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP));
				String result = ApiUrls.postForm(appContext, APPLY_BASE + "uploadCard.json", params);
				if (result != null) {
					activity.handler.obtainMessage(600, JsonConvertor.getMap(result)).sendToTarget();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.handler.sendEmptyMessage(-600);
		}
	}

	/** OK on the error dialog: back to the field in error. */
	private static final class DialogOkListener implements View.OnClickListener {
		private final AccountAppActivity activity;

		DialogOkListener(AccountAppActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Closes the dialog and returns focus to the field named by lastErrorCode.
			activity.errorDialog.dismiss();
			activity.requestFieldFocus(activity.lastErrorCode);
		}
	}

	/** Error dialog dismissed: back to the field in error. */
	private static final class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final AccountAppActivity activity;

		DialogCancelListener(AccountAppActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			// Dismissing by back or an outside tap also returns focus to the field in error.
			activity.requestFieldFocus(activity.lastErrorCode);
		}
	}

	/** A tap on the captcha loads a new one. */
	private static final class CaptchaRefreshListener implements View.OnClickListener {
		private final AccountAppActivity activity;

		CaptchaRefreshListener(AccountAppActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.refreshCaptcha();
		}
	}

	/** Commit of the captcha: asks for the SMS code. */
	private static final class CheckCodeCommitListener implements View.OnClickListener {
		private final AccountAppActivity activity;

		CheckCodeCommitListener(AccountAppActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// An empty captcha answer stays in the dialog with a hint; nothing is sent.
			String code = activity.checkCodeEditor.getText().toString().trim();
			if (code.length() == 0) {
				activity.dialogInfo.setText(R.string.checkCodeHint);
				return;
			}
			// The reply comes back as answer 200 or -200.
			activity.new SendCodeThread(code).start();
		}
	}
}
