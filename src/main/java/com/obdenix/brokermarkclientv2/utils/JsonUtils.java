/*
 * Turns a JSON reply into a map holding only its ret and message values: a blank string yields an
 * empty map, a missing or null message becomes "", and invalid JSON or a missing ret makes
 * getString throw, so the method returns null.
 */
package com.obdenix.brokermarkclientv2.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON解析工具类
 */
public class JsonUtils {

	/**
	 * JSON反序列化
	 * 
	 * @param jsonStr JSON字符串
	 * @return 含ret和message的Map，解析失败返回null
	 */
	public static Map<String, Object> parseResult(String jsonStr) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			if(!StringUtils.isBlank(jsonStr)){
				JSONObject json=new JSONObject(jsonStr);
				result.put("ret", json.getString("ret"));
				result.put("message", json.isNull("message")?"":json.getString("message"));
			}
		} catch (Exception e) {
			return null;
		}
		return result;
	}

}
