/*
 * Holds one query result row as a map from column name to value. Its typed getters lower-case the
 * column name, look it up and convert the value, returning a fallback instead of throwing when the
 * column is missing or will not convert.
 */
package com.obdenix.brokermarkclientv2.db;

import android.util.Log;

import java.util.Date;
import java.util.Hashtable;

public class DataRow {

	/**
	 * Exposed through getData for filling. Lookups lower-case the name, so only values stored
	 * under lower-case keys can be found; Hashtable rejects null values, so a present key always
	 * has a non-null value.
	 */
	private Hashtable data = new Hashtable();

	public Hashtable getData() {
		return data;
	}

	public String getString(String columnsName) {
		String temp = "";
		if (data.size() > 0 && data.containsKey(columnsName.toLowerCase())) {
			temp = data.get(columnsName.toLowerCase()).toString();
		}
		return temp;
	}

	public int getInt(String columnsName) {
		// Integer.MIN_VALUE marks both a missing column and text that does not parse, such as
		// "12.5".
		int temp = Integer.MIN_VALUE;
		if (data.size() > 0 && data.containsKey(columnsName.toLowerCase())) {
			try {
				temp = Integer
						.parseInt(data.get(columnsName.toLowerCase()).toString());
			} catch (Exception ex) {
				Log.e("Error", "获取整型数据出错，列名：" + columnsName + "\r\n"
						+ ex.toString());
			}
		}
		return temp;
	}

	public double getDouble(String columnsName) {
		// The fallback Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not a
		// negative number.
		double temp = Double.MIN_VALUE;
		if (data.size() > 0 && data.containsKey(columnsName.toLowerCase())) {
			try {
				temp = Double.parseDouble(data.get(columnsName.toLowerCase())
						.toString());
			} catch (Exception ex) {
				Log.e("Error", "获取双精度数据出错，列名：" + columnsName + "\r\n"
						+ ex.toString());
			}
		}
		return temp;
	}

	public Date getDate(String columnsName) {
		Date temp = null;
		if (data.size() > 0 && data.containsKey(columnsName.toLowerCase())) {
			try {
				temp = new Date(data.get(columnsName.toLowerCase()).toString());
			} catch (Exception ex) {
				Log.e("Error", "获取日期数据出错，列名：" + columnsName + "\r\n"
						+ ex.toString());
			}
		}
		return temp;
	}

	public byte[] getBlob(String columnsName) {
		byte[] temp = null;
		if (data.size() > 0 && data.containsKey(columnsName.toLowerCase())) {
			try {
				// A value that is not a byte[] makes this cast throw ClassCastException, which is
				// logged and yields null.
				temp = (byte[]) data.get(columnsName.toLowerCase());
			} catch (Exception ex) {
				Log.e("Error", "获取blob数据出错，列名：" + columnsName + "\r\n"
						+ ex.toString());
			}
		}
		return temp;
	}
}
