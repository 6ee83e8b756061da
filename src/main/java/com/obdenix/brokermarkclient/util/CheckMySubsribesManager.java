/*
 * Adds up the new-item counts of a list of Subscribe objects when its Handler receives message 1.
 * A positive total goes to the optional listener and triggers a toast, and message -1 shows an
 * error toast. The Handler runs on the Looper of the thread that builds the manager, so the
 * listener and the toasts run on that thread.
 */
package com.obdenix.brokermarkclient.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obdenix.brokermarkclient.util.bean.subscribes.Subscribe;

import java.util.List;

public class CheckMySubsribesManager {
	private Context context;
	private CheckCompleteListener listener;
	private List<Subscribe> subscribes;
	
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				int newCount = countNewSubscribes();
				if(newCount > 0){
					notifyComplete(newCount);
					Toast.makeText(context, "您有新的订阅", Toast.LENGTH_SHORT).show();
					Log.v("tag", "有新订阅");
					
				}else{
					Log.v("tag", "没有新订阅");
				}
				break;
				
			case -1:
				Toast.makeText(context, "获取订阅提醒异常", Toast.LENGTH_SHORT).show();
				break;

			}
		};
		
	};
	
	public CheckMySubsribesManager(Context context) {
		super();
		this.context = context;
	}
	

	/**
	 * Only positive getNewCount values are added, so counts 2, 0, -1 and 3 give 5. The list must
	 * be non-null when message 1 is handled, or the loop throws.
	 */
	private int countNewSubscribes() {
		int count = 0;
		for (Subscribe subscribe : subscribes) {
			if(subscribe.getNewCount()>0){
				count += subscribe.getNewCount();
			}
		}
		return count;
	}


	public void setOnCheckCompleteListener(CheckCompleteListener listener) {
		this.listener = listener;
	}
	
	private void notifyComplete(int newCount){
		if(listener!=null)
			listener.onCheckComplete(newCount);
	}
	
	public interface CheckCompleteListener{
		void onCheckComplete(int newCount);
	}

}
