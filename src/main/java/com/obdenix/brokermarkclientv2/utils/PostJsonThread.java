/*
 * Background thread that posts one small JSON payload to url as an HTML-request packet, so
 * sendRequest reads the reply as HTML, and hands the resulting Message to handler; all fields must
 * be set before start().
 */
package com.obdenix.brokermarkclientv2.utils;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

final class PostJsonThread extends Thread {
	Handler handler;
	String wxCode;
	String pflid;
	String url;
	String appType;
	String appVersion;

	@Override
	public void run() {
		Map data = new HashMap();
		// pflid wins over wxCode, which wins over appType and appVersion; a field counts as absent
		// only when it equals "", so a null pflid still takes this branch.
		if (!("").equals(pflid)) {
			data.put("pflid", pflid);
			data.put("accesstoken", GlobalCache.getCurrentUser() == null ? "" : GlobalCache.getCurrentUser()
					.getSessionId());
		} else if (!("").equals(wxCode)) {
			data.put("wxcode", wxCode);
		} else {
			data.put("appType", appType);
			data.put("appVersion", appVersion);
		}

		Message message = HttpClientUtil.getInstance().sendRequest(new Gson().toJson(data),
				Integer.valueOf(PacketConstant.HTML_REQUEST_PACKET).intValue(), url);

		handler.sendMessage(message);
	}

}
