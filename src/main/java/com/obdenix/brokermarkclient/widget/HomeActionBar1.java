/*
 * Builds a top pane with an icon-font menu button, a title, a ranking text and a head image, and
 * decides what the button does. If the hosting activity has a parent activity and that parent
 * holds the SlidingMenu with id 23, the button toggles that menu. If there is no parent activity,
 * the button closes the activity instead.
 */
package com.obdenix.brokermarkclient.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.slidingmenu.lib.SlidingMenu;

public class HomeActionBar1 extends LinearLayout {
	private Button btnMenu;
	private TextView tvFirstface,tvRanking;
	private ImageView img;
	private SlidingMenu menu;

	public HomeActionBar1(Context context) {
		this(context, null);
	}

	public HomeActionBar1(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.top_pane_main, this, true);
		btnMenu = (Button) findViewById(R.id.button);
		TypefaceHelper.getInstance().setIconFont(btnMenu,"iconfont.ttf");
		tvFirstface = (TextView) findViewById(R.id.top_panel_title);
		tvRanking = (TextView) findViewById(R.id.complateT);
		img = (ImageView) findViewById(R.id.icon_headImage);

		// The context must be an Activity; any other context fails this cast.
		final Activity activity = (Activity) context;

		if (activity.getParent() != null) {
			menu = (SlidingMenu) activity.getParent().findViewById(23);

			// When the parent holds no such view, no listener is set and the button does nothing.
			if (menu != null)
				btnMenu.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						menu.toggle();
					}
				});
		} else {
			// With no parent activity, the button finishes this one with a slide-out animation and
			// then passes it to ExitApplication.
			btnMenu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
						activity.finish();
						activity.overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_right);
						ExitApplication.getInstance().exit(activity);
				}
			});
		}
	}

	public Button getBtnMenu() {
		return btnMenu;
	}

	public TextView getTvFirstface() {
		return tvFirstface;
	}
    public TextView getTvRanking(){
    	return tvRanking;
    }
	public ImageView getHeadImg() {
		return img;
	}
}
