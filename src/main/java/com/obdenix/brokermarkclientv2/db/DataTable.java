/*
 * Copies the rows of an Android Cursor into memory. Columns are read first, then each cursor row
 * becomes a DataRow whose data map is keyed by the lowercased column name. The constructor runs
 * initStructure before initData because rows are filled by looping over the finished column list.
 * Exceptions are caught and logged at each level, so a failure leaves a partly filled table
 * instead of being thrown.
 */
package com.obdenix.brokermarkclientv2.db;

import android.database.Cursor;
import android.util.Log;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;

/**
 * 数据表对象
 */
public class DataTable {
	private ArrayList<DataRow> rows = new ArrayList<DataRow>();
	private ArrayList<DataColumn> columns = new ArrayList<DataColumn>();

	/**
	 * 数据列
	 */
	public ArrayList<DataColumn> getColumns() {
		return columns;
	}

	/**
	 * 数据行
	 */
	public ArrayList<DataRow> getRows() {
		return rows;
	}

	/**
	 * 数据表对象
	 */
	public DataTable(Cursor cursorArg) {
		// A null or empty cursor leaves both lists empty.
		if (cursorArg != null && cursorArg.getCount() > 0) {
			try {
				//初始化表结构
				initStructure(cursorArg);
				//初始化表数据
				initData(cursorArg);
			} catch (Exception ex) {
				Log.e("Error", "获取数据失败...\r\n" + ex.toString());
			}
		}
	}

	/**
	 * 初始化表结构
	 * @param cursorArg 表数据
	 */
	private void initStructure(Cursor cursorArg) {
		if (cursorArg != null && cursorArg.getColumnCount() > 0) {
			try {
				//获取列数量
				int count=cursorArg.getColumnCount();
				for (int i = 0; i < count; i++) {
					//创建列
					DataColumn dataColumn = new DataColumn();
					dataColumn.setIndex(i);
					// Names are lowercased so initRow can match them against the cursor's names
					// regardless of case.
					dataColumn.setName(cursorArg.getColumnName(i).toLowerCase());
					// Every column gets the same type here; initRow picks the Cursor getter from
					// the column's type checks.
					dataColumn.setType(Types.VARCHAR);
					
					//添加到列集合
					columns.add(dataColumn);
				}
			} catch (Exception ex) {
				Log.e("Error", "初始化表结构失败...\r\n" + ex.toString());
			}
		}
	}

	/**
	 * 初始化表数据
	 * @param cursorArg 表数据
	 */
	private void initData(Cursor cursorArg) {
		if (cursorArg != null) {
			try {
				// Reading starts after the cursor's current position, so rows it has already
				// passed are skipped.
				while (cursorArg.moveToNext()) {
					DataRow dataRow = new DataRow();
					
					//获取列数据
					for (DataColumn dataColumn : columns) {
						initRow(cursorArg, dataRow, dataColumn);
					}
					
					//添加到行集合
					rows.add(dataRow);
				}
			} catch (Exception ex) {
				Log.e("Error", "初始化表数据失败...\r\n" + ex.toString());
			}
		}
	}

	/**
	 * 初始化行数据
	 */
	private void initRow(Cursor cursorArg, DataRow dataRowArg, DataColumn dataColumnArg) {
		try {
			//获取列索引
			int columnIndex = -1;
			String[] columnNames = cursorArg.getColumnNames();
			// The first match wins. If two cursor columns lowercase to the same name, both read
			// the first one and the map keeps one key. With no match the index stays -1, and the
			// getter's exception is caught below.
			for (int i = 0; i < columnNames.length && columnIndex < 0; i++) {
				if (columnNames[i].toLowerCase().equals(dataColumnArg.getName())) {
					columnIndex = i;
				}
			}
			
			if (dataColumnArg.isInteger()) {
				dataRowArg.getData().put(dataColumnArg.getName(), cursorArg.getInt(columnIndex));
			} else if(dataColumnArg.isDouble())
			{
				dataRowArg.getData().put(dataColumnArg.getName(), cursorArg.getDouble(columnIndex));
			} else if(dataColumnArg.isString())
			{
				// A null string is stored as an empty string.
				dataRowArg.getData().put(dataColumnArg.getName(), cursorArg.getString(columnIndex)!=null?cursorArg.getString(columnIndex):"");
			} else if(dataColumnArg.isDate())
			{
				String strDate="";
				if(cursorArg.getString(columnIndex)!=null)
					strDate=cursorArg.getString(columnIndex);
				
				//转换时间类型
				if (strDate!=null) {
					// Date(String) parses using the deprecated Date.parse rules; text it cannot
					// parse throws, and the catch below leaves this key out of the row.
					dataRowArg.getData().put(dataColumnArg.getName(), new Date(strDate));
				}
			} else if (dataColumnArg.isBlob()) {
				dataRowArg.getData().put(dataColumnArg.getName(), cursorArg.getBlob(columnIndex));
			}
		} catch (Exception e) {
			Log.e("Error", "获取"+dataColumnArg+"列数据失败...\r\n"+e.toString());
		}
	}
}
