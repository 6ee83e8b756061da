/*
 * Collects the text of a new comment on a document, or of a reply to a comment thread, checks its
 * length and sends it with an HTTP GET on a worker thread. onCreate reads the intent extras, then
 * runs bindViews, loadAnalysts and setListeners in that order. When the author-reply extra is set,
 * one checkbox per cached analyst is laid out, three to a row, and the ids of the checked analysts
 * are added to the URL of a new comment. The worker thread reports to resultHandler with 100 for
 * success or -100 for failure, and on success the activity finishes with RESULT_OK.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.AnalystCache;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.CommonUtil;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 回帖
 */
public class CommentActivity extends BaseActivity {
	/**
	 * True sends to the reply URL with threadid=parentId; false sends a new comment and may append
	 * the analyst filter.
	 */
	private boolean isReply;
	private String docId;
	private String docTitle;
	private String parentId;
	/**
	 * analystItems copies analysts, and its index i matches checkBoxes index i because
	 * createAnalystView is called in the same order.
	 */
	private List<Map<String, Object>> analysts, analystItems;
	private List<CheckBox> checkBoxes;
	/**
	 * Read from the extra "authorReplay"; when false, checkBoxes and analystItems stay null and
	 * appendAuthorFilter never reads them.
	 */
	private boolean authorReply;

	private EditText commentInput;
	private Button cancelButton;
	private Button sendButton;
	private TextView lengthHint;

	/**
	 * Caps input at maxLength. When text runs past it, the characters past it before the cursor
	 * are removed and the text is set again.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		private int selectionStart;
		private int selectionEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Example: 495 chars with 10 pasted at the end gives len 505 and cursor 505, so
			// tempSelection is 500 and delete(500, 505) removes the last 5 pasted chars.
			int len = commentInput.getText().length();

			selectionStart = commentInput.getSelectionStart();

			selectionEnd = commentInput.getSelectionEnd();


			if (len <= maxLength) {
				int restCount = maxLength - len;
				lengthHint.setText("还可以输入" + restCount + "个字");
			} else {

				// Drops the characters past maxLength just before the cursor, together with any
				// selected range. The cursor is saved first because the delete and setText fire this
				// watcher again, and that second pass sees len within maxLength and refreshes the
				// hint.
				int tempSelection = selectionStart - (len - maxLength);

				s.delete(tempSelection, selectionEnd);

				commentInput.setText(s);
				commentInput.setSelection(tempSelection);
			}
		}
	};

	/**
	 * Both limits count the chars reported by length(), not bytes.
	 */
	private int maxLength = 500;
	private int minLength = 5;

	/**
	 * 得到回复信息
	 *
	 */
	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both outcomes end the loading view and re-enable the send button that the click
			// handler disabled.
			hideLoading();
			sendButton.setClickable(true);

			if (msg.what == 100) {
				String strSuccess = getString(R.string.forumSuccess);
				if (isReply) {
					strSuccess = getString(R.string.replySuccess);
				}
				showToast2(strSuccess);

				Intent intent = new Intent();
				// CommentListActivity starts this screen with request code 100 and refreshes its
				// list when it gets RESULT_OK with an intent.
				setResult(RESULT_OK, intent);
				finish();
				CommentActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			}

			if (msg.what == -100) {
				showToast2(getString(R.string.toast_comment_fail));
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		isReply = intent.getBooleanExtra("isReply", false);
		docId = intent.getStringExtra("docid");
		docTitle = intent.getStringExtra("TITLE");
		parentId = intent.getStringExtra("parentId");
		authorReply = intent.getBooleanExtra("authorReplay", false);
		// bindViews must run before loadAnalysts, because buildAnalystRows adds its rows to
		// lengthHint's parent.
		bindViews();
		loadAnalysts();
		setListeners();
	}

	private void bindViews() {
		setToolbarHtmlTitle(docTitle);

		commentInput = ((EditText) findViewById(R.id.et_comment));
		sendButton = ((Button) findViewById(R.id.btn_sendcomment));
		cancelButton = ((Button) findViewById(R.id.btn_cancle));
		lengthHint = ((TextView) findViewById(R.id.tv_commentlength));
		cancelButton.setText(R.string.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (isReply) {
			sendButton.setText(R.string.replyComment);
			commentInput.setHint("回复.....");
		}
		lengthHint.setText("还可以输入" + maxLength + "个字");
	}

	private void loadAnalysts() {

		if (authorReply) {
			checkBoxes = new ArrayList<>();
			AnalystCache analystCache = AnalystCache.getInstance();

			analysts = analystCache.getAnalysts();
			buildAnalystRows();
		}
	}

	private void setListeners() {
		sendButton.setOnClickListener(sendClickListener);
		commentInput.addTextChangedListener(textWatcher);
	}

	/*
	 *
	 * 点击发布评论，多线程请求网络
	 */
	private View.OnClickListener sendClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//隐藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			//检查长度
			int length = commentInput.getText().toString().length();

			// 3 chars gives the minimum toast, 501 chars gives the maximum toast, and 5 to 500
			// chars is sent.
			if (length < minLength) {
				showToast2(getString(R.string.toast_min_content));
			} else if (length < minLength || length > maxLength) {
				showToast2(getString(R.string.toast_max_content));
			} else {

				// The button stays unclickable until resultHandler runs, so a second tap cannot
				// start a second request.
				v.setClickable(false);
				showProgress(CommentActivity.this);
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							String content = CommonUtil.encodeText(commentInput
									.getText().toString());
							String postUrlSource = ApiUrls.COMMENT_POST_URL;
							if (isReply) {
								postUrlSource = ApiUrls.COMMENT_REPLY_URL;
							}
							// Example shape: base + "docid=D&contenttext=C", with "&threadid=P"
							// added for a reply.
							String postUrl = postUrlSource + "docid=" + docId
									+ "&contenttext=" + content;

							if (isReply) {
								postUrl += "&threadid=" + parentId;
							} else {
								postUrl = appendAuthorFilter(postUrl);
							}
							String result = ApiUrls.httpGet(postUrl, CommentActivity.this);

							// A null result, a missing ret, ret <= 0 or any exception, including a
							// non-Integer ret failing the cast, all send -100; only ret > 0 sends
							// 100.
							if (result != null) {
								Map<String, Object> resultMap = JsonConvertor
										.getMap(result);
								if (resultMap.get("ret") != null) {
									int ret = ((Integer) resultMap
											.get("ret")).intValue();

									if (ret > 0) {
										resultHandler.sendEmptyMessage(100);
									} else {
										resultHandler.sendEmptyMessage(-100);
									}
								} else {
									resultHandler.sendEmptyMessage(-100);
								}
							} else {
								resultHandler.sendEmptyMessage(-100);
							}
						} catch (Exception e) {
							e.printStackTrace();
							resultHandler.sendEmptyMessage(-100);
						}
					}
				};
				thread.start();
			}
		}
	};

	/**
	 * Example: checkboxes 0 and 2 are checked with ids 7 and 9, so the buffer is "7,9,". The
	 * trailing comma is dropped and "&analyst_id=7,9&test=false" is appended. If nothing is
	 * checked, the URL is returned unchanged.
	 */
	private String appendAuthorFilter(String postUrl) {

		if (authorReply) {
			StringBuffer analystBuffer = new StringBuffer();
			for (int i = 0; i < checkBoxes.size(); i++) {
				if (checkBoxes.get(i).isChecked()) {
					analystBuffer.append(analystItems.get(i).get("id")).append(",");
				}
			}

			if (analystBuffer.length() > 0) {
				analystBuffer.deleteCharAt(analystBuffer.length() - 1);

				postUrl += "&analyst_id=" + analystBuffer.toString() + "&test="
						+ "false";
			}
		}

		return postUrl;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.layout_comment;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
	}

	/**
	 * The context argument is ignored; this only shows the loading view.
	 */
	public void showProgress(Context context) {
		showLoading();
	}

	/**
	 * A new horizontal row starts at every i divisible by 3, so 7 analysts give rows of 3, 3 and
	 * 1. With a null or empty cache, no rows are added. The cast requires lengthHint's parent to
	 * be a LinearLayout.
	 */
	private void buildAnalystRows() {
		analystItems = new ArrayList<Map<String, Object>>();

		if (analysts != null && analysts.size() > 0) {
			analystItems.addAll(analysts);
		}

		LinearLayout linearLayout = null;

		for (int i = 0, len = analystItems.size(); i < len; i++) {
			if (i % 3 == 0) {
				linearLayout = new LinearLayout(this);

				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				((LinearLayout) lengthHint.getParent()).addView(linearLayout);
			}
			linearLayout.addView(createAnalystView(i));
		}
	}


	/*
	 *
	 * 从analystItems里创建view
	 */
	private View createAnalystView(int position) {
		View view = getLayoutInflater()
				.inflate(R.layout.analys_layout, null);
		CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.checkAnalysts);
		// Adding here keeps each checkbox at the same index as its analyst in analystItems.
		checkBoxes.add(checkBox);
		checkBox.setText(analystItems.get(position).get("name").toString());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// The label colour shows the checked state: the button colour when checked, gray
				// when unchecked.
				if (isChecked) {
					buttonView.setTextColor(getResources().getColor(
							R.color.button));
				} else {
					buttonView.setTextColor(getResources().getColor(
							R.color.gray));
				}
			}
		});
		return view;
	}
}
