/*
 * Shows one analyst's portrait and name in a LinearLayout inflated from portrait_item, and opens
 * the analyst detail screen when the portrait is tapped. Callers fill it through setPhoto, setName
 * and setXcf. The click handler reads analystInfo only at tap time, so setXcf may be called after
 * construction but should come before any tap for the detail screen to get its data.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.AnalystActivity;
import com.obdenix.brokermarkclient.activity.AnalystIsAnalystActivity;
import com.obdenix.brokermarkclient.dao.Xcf;
import com.obdenix.brokermarkclientv2.utils.CircleImageLoader;
import com.obdenix.brokermarkclient.util.ApiUrls;

public class AnalystPortraitItem extends LinearLayout{
	
	private ImageView portrait;
	private TextView Name;
	private Context context;
	Xcf analystInfo;
	public AnalystPortraitItem(final Context context){
		super(context);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.portrait_item, this, true);
		
		portrait=(ImageView)findViewById(R.id.als_head_image);
		Name=(TextView)findViewById(R.id.analys_name);
		
		portrait.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,AnalystIsAnalystActivity.class);
				 // The static pageLoaded field of AnalystActivity is set to 1 before the launch,
				 // so that value is shared with that screen.
				 AnalystActivity.pageLoaded=1;
				intent.putExtra("xcf", analystInfo);
				context.startActivity(intent);
			}
		});
		
	}
	
	public void setPhoto(String name){
		// For the name "a1" the URL becomes photoBaseUrl followed by "a1.gif".
		String protraitUrl=ApiUrls.photoBaseUrl+name+".gif";
		try {
			// A new loader is created on every call.
			new CircleImageLoader(context).DisplayImage(protraitUrl, portrait,true);
		} catch (Exception e) {
			// image loading failures are ignored
		}
	}
	public void setXcf(Xcf analystInfo){
		this.analystInfo=analystInfo;
	}
	public void setName(String name){
		Name.setText(name);
	}

	public ImageView getPortrait() {
		return portrait;
	}

	public TextView getName() {
		return Name;
	}
	
	

}
