/*
 * A search bar that inflates its own layout, configures left, right, search and clear elements
 * from XML attributes, and reports user actions through one listener. Construction reads
 * attributes into fields first, then inflates and binds the child views, then applies those fields
 * to each child. A text watcher copies typed text into etContent, shows the clear element only
 * while the field has text, and forwards each change. The keyboard's search action hands that
 * stored text to the listener, and icon clicks reach the click methods through the binding class.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

/**
 * 搜索View
 */
public class TopSearchView extends LinearLayout {
	/**
	 * When an attribute is absent, the left, search and clear elements default to shown and the
	 * right one to hidden.
	 */
	private boolean isShowLeftIcon, isShowSearchIcon, isShowClearIcon, isShowRightIcon; // 是否显示左侧图标、搜索图标、清空图标、右侧图标
	private Drawable leftIcon, rightIcon;
	/**
	 * etContent holds the latest text from the watcher or from setEditTextContent, and stays null
	 * until one of them runs.
	 */
	private String searchContent, clearContent, etHintContent, etContent;
	private int etTextColor, etHintColor, searchIconColor, clearIconColor;
	/**
	 * These plain integers are applied as sp, so the default 16 gives 16sp text.
	 */
	private int etTextSize, searchIconSize, clearIconSize;
	@BindView(R.id.top_iv_left_icon)
	ImageView ivLeftIcon;
	@BindView(R.id.top_iv_right_icon)
	ImageView ivRightIcon;
	@BindView(R.id.top_search_icon)
	TextView tvSearchIcon;
	@BindView(R.id.top_tv_clear)
	TextView tvClearIcon;
	@BindView(R.id.top_et_search)
	EditText etSearch;
	/**
	 * Null until setOnEventListener is called; every callback site checks for null, so events
	 * before then are dropped.
	 */
	private OnEventListener mEventListener;

	public TopSearchView(Context context) {
		this(context, null);
	}

	public TopSearchView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Attributes are read before initView because each init step applies the values stored by
		// initAttrs.
		initAttrs(context, attrs);
		initView(context);
	}

	public void setOnEventListener(OnEventListener listener) {
		this.mEventListener = listener;
	}

	/**
	 * 初始化属性
	 */
	private void initAttrs(final Context context, @Nullable AttributeSet attrs) {
		// Values are read by fixed index into the styleable array, so each index must match that
		// styleable's attribute order; the TypedArray is recycled at the end and must not be used
		// after that.
		TypedArray ta = context.obtainStyledAttributes(attrs, com.obdenix.brokermarkclient.R.styleable.ReportTopSearchView);
		isShowLeftIcon = ta.getBoolean(9, true);
		isShowSearchIcon = ta.getBoolean(14, true);
		isShowClearIcon = ta.getBoolean(3, true);
		isShowRightIcon = ta.getBoolean(11, false);
		leftIcon = ta.getDrawable(8);
		rightIcon = ta.getDrawable(10);
		searchContent = ta.getString(15);
		clearContent = ta.getString(0);
		etHintContent = ta.getString(4);
		etTextColor = ta.getColor(6, getResources().getColor(R.color.white));
		etHintColor = ta.getColor(5, getResources().getColor(R.color.serach_txt));
		searchIconColor = ta.getColor(12, getResources().getColor(R.color.serach_txt));
		clearIconColor = ta.getColor(1, getResources().getColor(R.color.white));
		etTextSize = ta.getInt(7, 16);
		searchIconSize = ta.getInt(13, 16);
		clearIconSize = ta.getInt(2, 16);
		ta.recycle();
	}

	private void initView(final Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With this view as root and attaching on, inflate adds the layout as children and returns
		// this view itself, so the bind call binds this widget's annotated fields and click
		// methods.
		View view = inflater.inflate(R.layout.layout_report_search_view, this);
		ButterKnife.bind(view);
		// These steps need the bound fields, so they run after binding; the watcher is added in
		// initEditText before initClearIcon hides the clear element, and no text is set in
		// between.
		initLeftIcon();
		initRightIcon();
		initSearchIcon();
		initEditText();
		initClearIcon();
	}

	/**
	 * 初始化LeftIcon
	 */
	private void initLeftIcon() {
		if (ivLeftIcon != null) {
			if (isShowLeftIcon) {
				try {
					// Without a drawable attribute the layout's own image is kept and only
					// visibility changes; an exception while setting the drawable hides the icon.
					if (leftIcon != null)
						ivLeftIcon.setImageDrawable(leftIcon);
					ivLeftIcon.setVisibility(VISIBLE);
				} catch (Exception e) {
					ivLeftIcon.setVisibility(GONE);
				}
			} else {
				ivLeftIcon.setVisibility(GONE);
			}
		}
	}

	/**
	 * 初始化RightIcon
	 */
	private void initRightIcon() {
		if (ivRightIcon != null) {
			if (isShowRightIcon) {
				try {
					if (rightIcon != null)
						ivRightIcon.setImageDrawable(rightIcon);
					ivRightIcon.setVisibility(VISIBLE);
				} catch (Exception e) {
					ivRightIcon.setVisibility(GONE);
				}
			} else {
				ivRightIcon.setVisibility(GONE);
			}
		}
	}

	/**
	 * 初始化SearchIcon
	 */
	private void initSearchIcon() {
		if (tvSearchIcon != null) {
			TypefaceHelper.getInstance().setTypeface(tvSearchIcon, "iconfont.ttf");
			if (isShowSearchIcon) {
				if (!TextUtils.isEmpty(searchContent)) {
					tvSearchIcon.setText(searchContent);
				}
				tvSearchIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, searchIconSize);
				tvSearchIcon.setTextColor(searchIconColor);
				tvSearchIcon.setVisibility(VISIBLE);
			} else {
				tvSearchIcon.setVisibility(GONE);
			}
		}
	}

	/**
	 * 初始化ClearIcon
	 */
	private void initClearIcon() {
		if (tvClearIcon != null) {
			TypefaceHelper.getInstance().setTypeface(tvClearIcon, "iconfont.ttf");
			// The clear element starts hidden even when enabled; the watcher shows it once the
			// field has text, so this step only prepares its text, size and colour.
			tvClearIcon.setVisibility(GONE);
			if (isShowClearIcon) {
				if (!TextUtils.isEmpty(clearContent)) {
					tvClearIcon.setText(clearContent);
				}
				tvClearIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, clearIconSize);
				tvClearIcon.setTextColor(clearIconColor);
			}
		}
	}

	/**
	 * 初始化EditText
	 */
	private void initEditText() {
		if (etSearch != null) {
			if (!TextUtils.isEmpty(etHintContent)) {
				etSearch.setHint(etHintContent);
			}
			etSearch.setHintTextColor(etHintColor);
			etSearch.setTextColor(etTextColor);
			// setTextSize with a single value uses sp, matching the search and clear sizes.
			etSearch.setTextSize(etTextSize);
			etSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Every edit passes through here, including the setText calls in
					// setEditTextContent and clearContent, which keeps etContent equal to the
					// field's text.
					etContent = s.toString();
					// The clear element is toggled only when it is enabled; typing "a" shows it,
					// and deleting back to "" hides it.
					if (isShowClearIcon) {
						if (TextUtils.isEmpty(s.toString())) {
							tvClearIcon.setVisibility(GONE);
						} else {
							tvClearIcon.setVisibility(VISIBLE);
						}
					}
					if (mEventListener != null) {
						// etContent is already updated here, so a listener that calls
						// getEditTextContent sees the same string.
						mEventListener.onTextChange(s.toString());
					}
				}
			});
			etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// The keyboard is hidden for every editor action, not only search.
					Tool.hideKeyboard(etSearch);
					// Returning true consumes the search action; other actions return false, so
					// the default handling still runs.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						if (mEventListener != null) {
							mEventListener.onEnterClick(etContent);
						}
						return true;
					}
					return false;
				}
			});
		}
	}

	/**
	 * 对外方法
	 */
	public void setEditTextContent(String content) {
		// The stored value is set before setText, and the watcher then writes the same string; a
		// null content leaves the field's text as it is while etContent becomes null.
		etContent = content;
		if (etSearch != null && content != null) {
			etSearch.setText(content);
			// Moves the cursor to the end; after "abc" it sits at index 3.
			etSearch.setSelection(content.length());
		}
	}

	public void setEditTextHint(String hint) {
		etHintContent = hint;
		// A null hint is stored but leaves the field's current hint in place.
		if (etSearch != null && hint != null) {
			etSearch.setHint(hint);
		}
	}

	public void hideKeyboard() {
		Tool.hideKeyboard(etSearch);
	}

	/**
	 * Returns the stored value instead of reading the field, so it is null until text is entered
	 * or set.
	 */
	public String getEditTextContent() {
		return etContent;
	}

	public String getEditTextHintContent() {
		return etHintContent;
	}

	@OnClick(R.id.top_iv_left_icon)
	public void leftIconClick() {
		if (mEventListener != null) {
			mEventListener.onLeftIconClick();
		}
	}

	@OnClick(R.id.top_iv_right_icon)
	public void rightIconClick() {
		if (mEventListener != null) {
			mEventListener.onRightIconClick();
		}
	}

	/**
	 * Setting empty text fires the watcher, which stores "", hides the clear element and reports
	 * "" through onTextChange; onEnterClick is not called.
	 */
	@OnClick(R.id.top_tv_clear)
	public void clearContent() {
		if (etSearch != null) {
			etSearch.setText("");
		}
	}

	/**
	 * One implementation receives search submissions, every text change and both icon clicks; all
	 * four methods must be implemented.
	 */
	public interface OnEventListener {
		void onEnterClick(String content);

		void onTextChange(String content);

		void onLeftIconClick();

		void onRightIconClick();
	}
}
