/*
 * Shows a PDF viewer screen on top of PdfActivity and adds collection status, opening or sharing
 * the PDF through other apps, an error dialog and two delayed timer tasks. refreshCollectionGroup
 * fetches the collection list on a background thread and posts message 100 to messageHandler,
 * which updates the collection icon on the main thread. onResume posts the timer tasks through
 * delayHandler. onDestroy removes those tasks, deletes the read-file folder and may rename the
 * PDF. The timer tasks, their handler and collectionList are fields shared across these calls.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.FileProvider;

import com.github.zalratec.pdf.ui.activity.PdfActivity;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclientv2.presentation.ui.base.ActivityStayTimerTask;
import com.obdenix.brokermarkclientv2.presentation.ui.base.ActivityTimerTask;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ObdenixPdfActivityImpl extends PdfActivity{

	/**
	 * Filled by refreshCollectionGroup from the "lists" array of the response. It is null until a
	 * response arrives and is left unchanged when the response is null.
	 */
	private List<Map<String, Object>> collectionList;

	/**
	 * Created once by startActivityTimer and reused, so removeCallbacks can find the instance that
	 * was posted earlier.
	 */
	private ActivityTimerTask activityTimerTask;
	private ActivityStayTimerTask activityStayTask;
	private Handler delayHandler;//Runs the delayed timer tasks

	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 100 is the only one sent, by refreshCollectionGroup; an empty or missing
			// list leaves the icon as it is.
			if (msg.what == 100 && collectionList != null
					&& collectionList.size() != 0) {
				Typeface iconfont_typeface = Typeface.createFromAsset(
						getAssets(), "fontawesome-webfont.ttf");
				notesView.getTypefaceIcon().setTypeface(iconfont_typeface);
				// Ends with the filled icon if any entry has docInList "true", otherwise the
				// outline icon. For example, entries false then true set the outline text, then
				// the filled text, and stop.
				for (int i = 0; i < collectionList.size(); i++) {
					String docInList = Tool.instance().getString(
							collectionList.get(i).get("docInList"));
					if (docInList.equals("true")) {
						notesView.getTypefaceIcon().setText(
								R.string.btn_collection_x_b);
						break;
					} else {
						notesView.getTypefaceIcon().setText(
								R.string.btn_collection_x);
					}
				}
			}
		}
	};

	@Override
	public void onNotesViewClick() {
		// Passes objId together with the icon and progress bar, so Tool can drive both views for
		// this object.
		Tool.instance().setCollectionInfo(this, objId,
				notesView.getTypefaceIcon(), notesView.getCollectionProgressBar(), 1);
	}

	@Override
	public void getPdfFileIntent(String pdfFilePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			uri = FileProvider.getUriForFile(this, "com.obdenix.app.zhiqiu.fileProvider",
					new File(pdfFilePath));
		} else {
			uri = Uri.fromFile(new File(pdfFilePath));
		}
		intent.setDataAndType(uri, "application/pdf");
		// The chooser lets the user pick the viewer app each time.
		startActivity(Intent.createChooser(intent,
				getResources().getText(R.string.openReportStyle)));
	}

	@Override
	public void getPdfFileWChatIntent(String pdfFilePath) {
		// Stops with a toast before building the intent, because setPackage below limits the
		// intent to that one package.
		if (!Tool.instance().isInstaill(this, "com.tencent.mm")) {
			Tool.instance().showTextToast(this,
					getString(R.string.NoWechat));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		Uri uri;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			uri = FileProvider.getUriForFile(this, "com.obdenix.app.zhiqiu.fileProvider", new File(pdfFilePath));
		} else {
			uri = Uri.fromFile(new File(pdfFilePath));
		}
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setType("application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage("com.tencent.mm");
		startActivity(intent);
	}

	@Override
	public void refreshCollectionGroup() {
		new Thread() {
			public void run() {
				try {
					String json = ApiUrls.getResponse(ApiUrls.COLLECTION_GROUP_URL + objId
							+ "&type=1", ObdenixPdfActivityImpl.this);
					// Message 100 is still sent when json is null; the handler then works from the
					// previous list, if any.
					if (json != null)
						collectionList = JsonConvertor.getList(
								json, "lists");
					messageHandler.sendEmptyMessage(100);
				} catch (Exception e) {
					e.printStackTrace();
					Tool.instance().saveCrashInfo2File(e,
							ObdenixPdfActivityImpl.this);
				}
			}
		}.start();
	}

	@Override
	public void showOpenErrorDialog(String fileN) {
		final Resources resources = getResources();
		mAlertBuilder = new AlertDialog.Builder(this);
		AlertDialog alertDialog = mAlertBuilder.create();
		// Not cancelable, so the dismiss button, which finishes the activity, is the only way out.
		alertDialog.setCancelable(false);
		alertDialog.setTitle(String.format(
				resources.getString(R.string.cannot_open_document_Reason),
				fileN));
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dismiss),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		alertDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both timers restart on every resume. Each start removes its pending post first, so
		// repeated resumes do not stack duplicate posts.
		startActivityTimer();
		startStayTimer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the read-file folder every time the viewer is destroyed.
		FileUtils.instance().deleteFiles(new File(FileUtils.instance().getReadFilePath()));
		final String path = FileUtils.instance().getPdfPath() + mFullFileName;

		// The file is renamed to the PDF folder path plus mFullFileName only when it lives
		// elsewhere. The rename runs on its own thread and may finish after destruction.
		if (!path.equals(mPath)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					FileUtils.instance().renameFile(mPath, path);
				}
			}).start();
		}
		// Removing both callbacks keeps a task posted in onResume from running after the activity
		// is gone.
		if (delayHandler!=null){
			if (activityTimerTask!=null){
				delayHandler.removeCallbacks(activityTimerTask);
				activityTimerTask = null;
			}
			if (activityStayTask!=null){
				delayHandler.removeCallbacks(activityStayTask);
				activityStayTask = null;
			}
			delayHandler = null;
		}
	}

	/**
	 * Posts the activity timer task after one second
	 */
	private void startActivityTimer(){
		// The handler and task are created lazily, since either start method may run first.
		if (delayHandler == null){
			delayHandler = new Handler();
		}
		if (activityTimerTask == null){
			// An empty class name is used when getComponentName returns null.
			activityTimerTask = new ActivityTimerTask(this,(getComponentName()==null?"":getComponentName().getClassName()));
		}
		delayHandler.removeCallbacks(activityTimerTask);
		delayHandler.postDelayed(activityTimerTask, 1000);
	}

	/**
	 * Posts the page stay timer task after one second
	 */
	protected void startStayTimer(){
		if (delayHandler == null){
			delayHandler = new Handler();
		}
		if (activityStayTask == null){
			activityStayTask = new ActivityStayTimerTask(this,(getComponentName()==null?"":getComponentName().getClassName()));
		}
		delayHandler.removeCallbacks(activityStayTask);
		delayHandler.postDelayed(activityStayTask, 1000);
	}

}
