/*
 * Builds the home action bar from its layout and exposes its menu button, search box, speak and
 * show-mode buttons and search area through getters, so callers attach their own listeners. The
 * only behaviour of its own is revealing the search area.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdenix.brokermarkclient.R;

/**
 * 
 * 首页actionbar
 */
public class HomeActionBar extends LinearLayout {
	private Button btnMenu;
	private EditText etSearch;
	private Button btnSpeak;
	private Button btnShowmode;
	private RelativeLayout search_layout;
	public HomeActionBar(Context context) {
		this(context, null);
	}

	public HomeActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this view adds the layout's children here, which is why findViewById on
		// this finds them.
		inflater.inflate(R.layout.home_action_bar, this, true);
		btnMenu = (Button) findViewById(R.id.btn_menu);
		etSearch = (EditText) findViewById(R.id.etSearch);
		btnSpeak = (Button) findViewById(R.id.btnSpeak);
		btnShowmode=(Button) findViewById(R.id.btn_listview_showmode);
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
	}

	public Button getBtnMenu() {
		return btnMenu;
	}

	public EditText getEtSearch() {
		return etSearch;
	}

	public Button getBtnSpeak() {
		return btnSpeak;
	}
	
	public Button getBtnShowmode() {
		return btnShowmode;
	}
	public RelativeLayout getSearch_layout() {
		return search_layout;
	}
	public void setSearch_layoutVisible(){
		// Only a GONE area is made visible; an INVISIBLE one is left as it is.
		if(search_layout.getVisibility()==View.GONE){
			search_layout.setVisibility(View.VISIBLE);
		}
	}
}
