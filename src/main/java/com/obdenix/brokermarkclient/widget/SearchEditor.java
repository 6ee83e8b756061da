/*
 * Search bar made of an input field, a query label, a progress spinner, and clear and back buttons
 * inflated from search_editor. The constructor with attributes wires the back button according to
 * how the hosting Activity is embedded. Getters expose the child views so the screen can attach
 * its own behavior.
 */
package com.obdenix.brokermarkclient.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.slidingmenu.lib.SlidingMenu;

public class SearchEditor extends LinearLayout implements View.OnClickListener {
	private LinearLayout linearLayout;
	private EditText editText;
	private TextView info;
	private ProgressBar progressBar;
	private Button clearn;
	private Button back;
	private Context context;
	private SlidingMenu menu;

	public SearchEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.search_editor, this, true);

		linearLayout = (LinearLayout) findViewById(R.id.input);
		editText = (EditText) findViewById(R.id.editText);
		info = (TextView) findViewById(R.id.query);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		clearn = (Button) findViewById(R.id.btnClear);
		back = (Button) findViewById(R.id.button_back);
		// The context must be an Activity. When it has a parent Activity, back toggles the
		// SlidingMenu found in that parent; if no such view is found, back gets no listener here.
		if (((Activity) context).getParent() != null) {
			menu = (SlidingMenu) ((Activity) context).getParent()
					.findViewById(23);
			if (menu != null) {
				back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						menu.toggle();// 切换侧滑菜单
					}
				});
			}
		} else {
			// For a standalone Activity, back closes it with a slide-out animation and then passes
			// it to ExitApplication.exit.
			final Activity activity = (Activity) context;
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.finish();
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
					ExitApplication.getInstance().exit(activity);
				}
			});
		}
	}

	/**
	 * Inflates nothing, so every child view field and getter stays null with this constructor.
	 */
	public SearchEditor(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	public void onClick(View v) {
		// Runs only where this view is set as a click listener, and the constructor does not
		// register it. For the clear button, it empties the input and hides the keyboard.
		switch (v.getId()) {
			case R.id.btnClear:
				editText.setText("");
				Tool.instance().hideKeyboard(editText);
			break;

		default:
			break;
		}

	}

	public Button getBack() {
		return back;
	}

	public Button getClearn() {
		return clearn;
	}

	public TextView getInfo() {
		return info;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public EditText getEditText() {
		return editText;
	}

	public LinearLayout getLinearLayout() {
		return linearLayout;
	}

}
