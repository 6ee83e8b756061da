package com.obdenix.brokermarkclientv2.db;

import java.sql.Types;

/**
 * 数据列: position, name and java.sql.Types type of one column of a DataTable.
 */
public class DataColumn {

	private int index;
	private String name;
	private int type;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isInteger() {
		return type == Types.INTEGER || type == Types.SMALLINT || type == Types.TINYINT || type == Types.BIGINT;
	}

	public boolean isDouble() {
		return type == Types.DOUBLE || type == Types.FLOAT || type == Types.REAL || type == Types.DECIMAL || type == Types.NUMERIC;
	}

	public boolean isString() {
		return type == Types.VARCHAR || type == Types.CHAR || type == Types.LONGVARCHAR;
	}

	public boolean isDate() {
		return type == Types.DATE || type == Types.TIME || type == Types.TIMESTAMP;
	}

	public boolean isBlob() {
		return type == Types.BLOB || type == Types.BINARY || type == Types.VARBINARY || type == Types.LONGVARBINARY;
	}

	@Override
	public String toString() {
		return name;
	}
}
