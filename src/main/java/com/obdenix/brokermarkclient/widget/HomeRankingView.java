/*
 * Inflates a ranking row layout into itself and exposes its label text and the text view used for
 * the rank colour, so callers fill them in.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class HomeRankingView extends LinearLayout{
	private TextView textView;
	private TextView rankColorView;
	public HomeRankingView(Context context) {
		this(context, null);
	}

	public HomeRankingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.home_ranking_view, this, true);
		// The layout is attached to this view, so both views are found here.
		textView = (TextView) findViewById(R.id.textView);
		rankColorView=(TextView)findViewById(R.id.rankColorView);
	}

	public TextView getTextView() {
		return textView;
	}
	public TextView getRankColorView() {
		return rankColorView;
	}
}
