/*
 * Null-tolerant string helpers: a blank test that counts whitespace-only text as blank, and a
 * string conversion with a fallback for null.
 */
package com.obdenix.brokermarkclientv2.utils;

public class StringUtils {
	/** 判断是否为空或空字串 */
	public static boolean isBlank(String paramString) {
		if ((paramString == null) || (paramString.trim().equals(""))) {
			return true;
		}
		return false;
	}
	
	public static String toStringOrDefault(Object obj,String defaultString){
		if(obj!=null){
			return String.valueOf(obj);
		}else{
			return defaultString;
		}
	}
}
