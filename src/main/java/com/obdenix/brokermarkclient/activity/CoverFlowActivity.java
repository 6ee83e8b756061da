/*
 * Shows attachment records read from a local SQLite table as a cover-flow gallery and opens the
 * one the user taps. onCreate finds the views, loads the rows into the shared attachments field
 * and binds them through a reflecting adapter. It then shows the empty-state text when that list
 * is null or empty. A tap passes the item's path, ids and name to openAttachment, and the back
 * button finishes the activity and calls ExitApplication.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pl.polidea.coverflow.CoverFlow;
import com.pl.polidea.coverflow.AttachmentCoverAdapter;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.Attachment;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.AttachmentOpener;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.List;

public class CoverFlowActivity extends BaseActivity implements View.OnClickListener{
	private CoverFlow coverFlow;
	private Button backButton;
	private List<Attachment> attachments;
	private TextView emptyTextView;
	
	//是否是云笔记
	private boolean online;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		if(intent!=null){
			online=intent.getBooleanExtra("isOnLine",true);
		}
		// Order matters. Views must be found before loadAttachments binds the adapter, and
		// attachments must be loaded before setupBackButtonAndEmptyText picks the empty text's visibility.
		findViews();
		loadAttachments();
		setupBackButtonAndEmptyText();
	}
	
	
	
	
	
	private void findViews() {
		coverFlow=(CoverFlow) findViewById(R.id.coverflowReflect);
		backButton=(Button) findViewById(R.id.backBtn);
		emptyTextView=(TextView) findViewById(R.id.textView);
		
	}
	/**
	 * Rows are ordered by id descending, so the highest id is first and gets the initial selection
	 * in bindAdapter. If the database is null or closed, the cursor is null or the query throws,
	 * attachments stays null and the adapter is still bound with that null list. The database is
	 * closed in finally on every path once it was obtained.
	 */
	private void loadAttachments() {
		SQLiteDatabase db= Tool.getSqLiteDatabase(context);
		if (db != null) {
			try {
			if (db.isOpen()) {
				String sql_2="select * from download_pdf_info_new order by id desc";
				Cursor cursor=db.rawQuery(sql_2, new String[]{});
				if (cursor != null) {
					attachments=Tool.instance().downloadCursorToList(cursor);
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
		}

		
		bindAdapter(coverFlow);

	}


	

	private void setupBackButtonAndEmptyText() {
		backButton.setOnClickListener(this);
		if (attachments!=null && attachments.size()>0) {
			emptyTextView.setVisibility(View.GONE);
		}else{
			emptyTextView.setVisibility(View.VISIBLE);}
		
	}
	/**
	 * 绑定adapter
	 * */

	private void bindAdapter(CoverFlow mCoverflow) {
		com.pl.polidea.coverflow.AttachmentCoverAdapter m=new AttachmentCoverAdapter(CoverFlowActivity.this, this.attachments,online);
		com.pl.polidea.coverflow.ReflectingImageAdapter mAdapter=new com.pl.polidea.coverflow.ReflectingImageAdapter(m);
		mCoverflow.setAdapter(mAdapter);
		mCoverflow.setSelection(0, true);
		bindItemClick(mCoverflow);

	}
	/**
	 * 绑定每个item的点击事件
	 * */

	private void bindItemClick(CoverFlow mCoverflow) {
		mCoverflow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, final long id) {
				// This bound check keeps the position valid for openAttachment, which indexes
				// attachments with it directly.
				if (attachments!=null && position >= 0 && position < attachments.size()) {
					final Attachment attachment=attachments.get(position);
					openAttachment(attachment.getFilePath(), attachment.getOBJID(), position,attachment.getNAME(),attachment.getDOCID());
				}
			}
			
		
		});

	}
	
	
	/**
	 * 打开附件
	 */
	protected void openAttachment(String filePath,String attachmentId,int position,String name,String docid) {
		// 已下载且已记录在数据库中：标记为已读并打开
		if (FileUtils.instance().isPdfExist(filePath) && Tool.instance().checkFileExistInDB(context, attachmentId)) {
			this.attachments.get(position).setRead(true);

			Tool.instance().updateDownloadData(attachmentId, this);

			AttachmentOpener.getInstance().open(this, filePath, name,attachmentId,docid,"");
			return;
		}

		if (!AttachmentOpener.getInstance().open(this, filePath, name,attachmentId,docid,"")) {
			Toast.makeText(context, "无法打开该附件,请删除后重新下载", Toast.LENGTH_SHORT).
				show();
		}
	}
	
	
	




	
	@Override
	protected void onPause() {
		super.onPause();
	};
	
	@Override
	protected void onStop() {
		super.onStop();
	};

	@Override
	public void onClick(View view) {
		if (view.getId()==R.id.backBtn) {
			finish();
			ExitApplication.getInstance().exit(this);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.layout_coverflow;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

	}
}
