/*
 * Resends, off the calling thread, the last request that sendData stored in httpClientUtil and
 * hands the reply Message to handler; both fields must be set before start().
 */
package com.obdenix.brokermarkclientv2.utils;

import android.os.Handler;
import android.os.Message;

class SendDataThread extends Thread {

	HttpClientUtil httpClientUtil;
	Handler handler;

	@Override
	public void run() {
		Message message = httpClientUtil.sendData(httpClientUtil.requestData
				, httpClientUtil.requestType
				, httpClientUtil.requestPath);
		handler.sendMessage(message);
	}

}
