/*
 * Lists the downloaded PDF records in the local download_pdf_info table, and lets the user open
 * one, delete one, or delete all of them. onCreate builds two pager pages from one layout and
 * wires only the first page's ListView with a footer and three listeners, then fills the list
 * through loadDownloadList. pdfRecords is the shared state: loadDownloadList replaces it, and the
 * listeners index into it by list position. deleteRecords removes rows and files, then calls
 * loadDownloadList again so the list and footer text match the table. Each database step opens its
 * own connection and closes it in finally.
 */
package com.obdenix.brokermarkclient.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.CustomViewpager;
import com.obdenix.brokermarkclient.widget.MainHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadListActivity1 extends Activity {
	private MainHeadView headView;
	private TextView clearText;
	private LinearLayout footerLayout;
	private ListView listView;
	private CustomViewpager viewPager;
	/**
	 * 用于保存Tab标题的List(目前只有两个标签)
	 */
	ArrayList<String> tabTitles;
	/**
	 * 用于保存所有Tab页签Page的List
	 */
	ArrayList<View> pageViews;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_downloadlist1);
		// 设置异常捕获
		Tool.instance().setCrashHandler(this);
		ExitApplication.getInstance().addActivity(this);
		viewPager=(CustomViewpager) findViewById(R.id.viewpager);
		//初始化两个fragment所引用的view
		LayoutInflater inflater = LayoutInflater.from(this);
		// Both pages come from downloadlist_view1, but only the first page's ListView gets an
		// adapter and listeners here.
		View fragment1 = inflater.inflate(R.layout.downloadlist_view1, null);
		View fragment2 = inflater.inflate(R.layout.downloadlist_view1, null);
		//初始化页签View列表
		pageViews=new ArrayList<View>();
		pageViews.add(fragment1);
		pageViews.add(fragment2);
		listView = (ListView) fragment1.findViewById(R.id.downloadlist);
		
		headView = (MainHeadView) findViewById(R.id.headView);
		headView.setTitleText(getResources().getString(
				R.string.top_panel_download));
		headView.setIconImage(R.drawable.icon_download);
		// The footer is added before any adapter is set. As the last row, its position equals
		// pdfRecords.size(), which is how the item listeners tell it apart from records.
		footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.search_history_footer, null);
		clearText = (TextView) footerLayout.findViewById(R.id.tv_clear);
		clearText.setOnClickListener(new ClearClickListener(this));
		listView.addFooterView(footerLayout);

		// Must run after clearText is assigned, because loadDownloadList writes the footer text.
		loadDownloadList();
		// 点击事件
		listView.setOnItemClickListener(new ItemClickListener(this));
		// ** 给listview添加长按事件监听
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		//初始化页签标题列表
		tabTitles=new ArrayList<String>();
		tabTitles.add("已下载");
		tabTitles.add("正在下载");
		//初始化PagerAdapter，本例中使用的是自定义pageAdapter
		PdfPagerAdapter adapter = new PdfPagerAdapter(this);
		//为ViewPager添加PagerAdapter
		viewPager.setAdapter(adapter);
	}

	/**
	 * 查询PDF文件下载列表
	 * 
	 */
	List<Map<String, String>> pdfRecords;

	/**
	 * 加载附件列表
	 * 
	 */
	final void loadDownloadList() {
		SQLiteDatabase db = Tool.getSqLiteDatabase(this);
		// pdfRecords is reset to an empty list before the query. A null or closed database, or an
		// exception while reading, then leaves an empty list instead of the old records or null,
		// and the size check below shows the empty-state text.
		pdfRecords = new ArrayList<Map<String, String>>();
		try {
			if (db != null && db.isOpen()) {
				// Newest first: rows come in descending id order and readCursor keeps that order,
				// so list position 0 holds the highest id.
				String sql = "select * from download_pdf_info order by id desc";
				Cursor cursor = db.rawQuery(sql, new String[] {});
				if (cursor != null) {
					pdfRecords = readCursor(cursor);
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		if (pdfRecords.size() > 0) {
			clearText.setText("清空已阅读过的附件");
		} else
			clearText.setText("无已阅读的附件");
		// ***用simpleadapter加载数据到列表中
		SimpleAdapter adapter = new SimpleAdapter(this, pdfRecords,
				R.layout.download_pdf_items, new String[] { "filename",
						"createtime" }, new int[] {
						R.id.download_pdf_item_filename,
						R.id.download_pdf_item_createtime });
		// Each call sets a new SimpleAdapter over the new pdfRecords. Only filename and createtime
		// are displayed; the other keys are kept for the listeners.
		listView.setAdapter(adapter);
	}

	// 将Cursor的数据生成ArrayList型
	private static ArrayList<Map<String, String>> readCursor(Cursor cursor) {
		// Columns are read by position because the query is "select *", so indexes 0 to 4 and 8
		// must match the column order of download_pdf_info; columns 5 to 7 are skipped. Each row
		// becomes a map keyed by the names the adapter and listeners use, and an empty cursor
		// yields an empty list.
		ArrayList<Map<String, String>> ret = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("id", cursor.getString(0)); // id
			item.put("objid", cursor.getString(1)); // objid
			item.put("filename", cursor.getString(2)); // filename
			item.put("filetype", cursor.getString(3)); // filetype
			item.put("createtime", cursor.getString(4)); // createtime
			item.put("docid", cursor.getString(8)); // docid
			ret.add(item);
		}
		return ret;
	}

	/**
	 * 判断该objid的文件是否已有下载记录
	 * 
	 * @param url
	 * @return
	 */
	private boolean isDownloaded(String url) {
		// Counts the rows whose objid equals the argument. Any failure leaves the count at 0, so
		// the method answers false and the caller treats the file as missing.
		int flag = 0;
		SQLiteDatabase db = Tool
				.getSqLiteDatabase(DownloadListActivity1.this);
		try {
			if (db != null && db.isOpen()) {
				Cursor cursor = db.rawQuery(
						"select * from download_pdf_info where objid = ?",
						new String[] { url });
				if (cursor != null) {
					flag = cursor.getCount();
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return flag > 0 ? true : false;
	}

	/** Opens the tapped downloaded document (the footer row is not a document). */
	private static final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		private final DownloadListActivity1 activity;

		ItemClickListener(DownloadListActivity1 activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			// Example: with 3 records the footer sits at position 3, and 3 >= size 3, so tapping
			// the footer does nothing.
			if (activity.pdfRecords == null || position < 0 || position >= activity.pdfRecords.size()) {
				return;
			}
			Map<String, String> record = activity.pdfRecords.get(position);
			String fileName = record.get("filename");
			// The file path is the PDF directory from FileUtils followed by the stored filename.
			String path = com.obdenix.brokermarkclient.data.utils.FileUtils.instance().getPdfPath() + fileName;
			// Opening needs both a table row for the objid and the file on disk. If either is
			// absent, a "file does not exist" toast is shown instead.
			if (!activity.isDownloaded(record.get("objid")) || !new java.io.File(path).exists()) {
				android.widget.Toast.makeText(activity, "文件不存在", android.widget.Toast.LENGTH_SHORT).show();
				return;
			}
			com.obdenix.brokermarkclient.util.AttachmentOpener.getInstance().openFile(activity, path, fileName,
					fileName, record.get("objid"), record.get("filetype"));
		}
	}

	/** A long press deletes that document (record and file). */
	private static final class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
		private final DownloadListActivity1 activity;

		ItemLongClickListener(DownloadListActivity1 activity) {
			this.activity = activity;
		}

		@Override
		public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			// The footer press is left unhandled by returning false; a record press returns true
			// below, which consumes the long press.
			if (activity.pdfRecords == null || position < 0 || position >= activity.pdfRecords.size()) {
				return false;
			}
			// Deletes only this record by wrapping it in a one-element list.
			activity.deleteRecords(java.util.Collections.singletonList(activity.pdfRecords.get(position)));
			return true;
		}
	}

	/** The footer deletes every downloaded document that was read. */
	private static final class ClearClickListener implements View.OnClickListener {
		private final DownloadListActivity1 activity;

		ClearClickListener(DownloadListActivity1 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Nothing happens when the list is empty. Otherwise a copy of every currently listed
			// record is passed on.
			if (activity.pdfRecords != null && !activity.pdfRecords.isEmpty()) {
				activity.deleteRecords(new ArrayList<>(activity.pdfRecords));
			}
		}
	}

	/** Deletes the records and their files, then shows the list again. */
	final void deleteRecords(List<Map<String, String>> records) {
		SQLiteDatabase db = Tool.getSqLiteDatabase(this);
		try {
			if (db != null && db.isOpen()) {
				// For each record, all table rows with its objid are deleted, then its file under
				// the PDF directory. If the database cannot be opened, nothing is deleted, but the
				// list is still reloaded.
				for (Map<String, String> record : records) {
					db.delete("download_pdf_info", "objid = ?", new String[] { record.get("objid") });
					com.obdenix.brokermarkclient.data.utils.FileUtils.instance().deleteFile(
							com.obdenix.brokermarkclient.data.utils.FileUtils.instance().getPdfPath() + record.get("filename"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		// Reloading after the connection is closed re-reads the table, so pdfRecords, the list and
		// the footer text reflect what was actually removed.
		loadDownloadList();
	}

	/** The two pages (downloaded / downloading) under their tab titles. */
	private static final class PdfPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
		private final DownloadListActivity1 activity;

		PdfPagerAdapter(DownloadListActivity1 activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.pageViews == null ? 0 : activity.pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the page View itself, so an identity check is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(android.view.ViewGroup container, int position) {
			View page = activity.pageViews.get(position);
			// The pre-inflated page is attached on demand and removed again in destroyItem, so the
			// same View is reused each time.
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(android.view.ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions past the title list get an empty title.
			return activity.tabTitles == null || position >= activity.tabTitles.size() ? "" : activity.tabTitles.get(position);
		}
	}
}
