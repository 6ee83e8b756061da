/*
 * Constants for a push connection, namely topic prefix, server host and port, credentials, session
 * and SSL flags, QoS and timing values, plus an app id, bitmap dimensions and request codes.
 */
package com.obdenix.push.util;

public class ConValue {

	public static final String TOPIC = "push/";
	public static final String SERVICECLOSE="SERVICECLOSE";

	public static final Integer PORT = 8883;
	public static final String SERVER = "push-server.example";

	public static final String USER_NAME = "admin";
	public static final String PASSWORD = "YOUR_PASSWORD";

	public static final Boolean CLEANSESSION = false;
	public static final Boolean SSL = true;
	public static final Integer QOS = 1;

	public static final Integer RECONNECT = 30;
	/**
	 * Both values are in milliseconds: 10*60*1000 = 600000 is ten minutes, and 2*60*1000 = 120000
	 * is two minutes.
	 */
	public static final int SERVICE_RESTART_TIME = 10*60*1000;//服务重启时间
	public static final int CLIENT_RECONNECT_TIME=2*60*1000;//客户端重连时间
	public static final Integer TIMEOUT = 15;
	public static final Integer KEEPALIVE = 180;

	public static final String ACTION = "subscribe";

	public static final Integer APPID = Integer.parseInt("19");

	public static final int BITMAP_HEIGHT=1040;
	public static final int BITMAP_WIDTH=640;

	public static final int IMAGE_REQUEST_CODE = 0;//相册选择照片
	public static final int CHAT_IMG = 5;//发送聊天图片

	public final static String CHAT_CARAMER_TAG ="CHAT_CARAMER_TAG";//上次保留的图片名称数据
	public final static String CHAT_CARAMER_KEY = "CHAT_CARAMER_KEY";//上次保留的图片路径数据


}
