/*
 * Lists the device's image folders and opens one as a grid for picking. onCreate shows a loading
 * dialog and starts LoadFoldersTask, which queries MediaStore on a worker thread and posts the
 * folder map to FolderLoadHandler on the main looper. The handler builds one ImageEntity per
 * folder and gives them to FolderListAdapter, replacing folderMap and imageEntities. The item
 * click listener then reads those two fields to pass a folder's paths to ImageGridActivity. A
 * "close" receiver lets the grid end this screen too, and a non-cancelled preview result is
 * forwarded to this screen's caller.
 */
package com.obdenix.brokermarkclient.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ImageFolderAdapter;
import com.obdenix.brokermarkclient.dao.ImageEntity;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageListActivity extends BaseActivity {

    /**
     * Maps a folder name to its image paths. It is empty until the handler replaces it with the
     * scan result.
     */
    HashMap<String, List<String>> folderMap = new HashMap<String, List<String>>();
    ProgressDialog loadingDialog;
    /**
     * One entry per folder, in the same order as the list rows; the click listener reads it by row
     * position.
     */
    List<ImageEntity> imageEntities = new ArrayList<ImageEntity>();
    ListView listView;
    FolderListAdapter listAdapter;
    /**
     * The handler binds itself to the main looper, so the worker thread's message is handled on
     * the UI thread.
     */
    Handler handler = new FolderLoadHandler(this);

    /**
     * 取消
     */
    private TextView cancelView;

    private MainHeadView headView;

    private ImageView cameraView;

    private RelativeLayout titleLayout;

    private CloseReceiver dynamic_receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (ListView) findViewById(R.id.main_grid);
        cancelView = (TextView) findViewById(R.id.mainlist_cancle);
        headView = (MainHeadView) findViewById(R.id.imagrListTitle);
        cameraView = (ImageView) findViewById(R.id.imageCarcme);
        titleLayout = (RelativeLayout) findViewById(R.id.relative_title);

        // The dialog stays up until the handler runs. The handler dismisses it even when the scan
        // finds nothing or fails.
        loadingDialog = ProgressDialog.show(this, null, "正在加载...");
        new Thread(new LoadFoldersTask(this)).start();
        listView.setOnItemClickListener(new FolderItemClickListener(this));
        cancelView.setOnClickListener(new ListCancelClickListener(this));

        dynamic_receiver = new CloseReceiver();
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("close");  //关闭页面
        // Registered here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(dynamic_receiver, dynamic_filter);  //注册 BroadcastReceiver

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dynamic_receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the preview started below. Any result except cancel is passed on as
        // result 5 with FLAG 1 added, and this screen closes. data must carry extras, because
        // putInt is called on them.
        if(requestCode == 100 && resultCode != RESULT_CANCELED){
            Intent intent = new Intent();
            Bundle bundle = data.getExtras();
            bundle.putInt("FLAG", 1);
            intent.putExtras(bundle);
            setResult(5, intent);
            ImageListActivity.this.finish();
            return;
        }

        // Request 0 is the grid. Only RESULT_OK opens the preview under request 100; other codes
        // from the grid do nothing here.
        if(requestCode == 0){
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, PreviewImageActivity.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        }

    }

    /**
     * 按文件夹生成图片文件夹列表
     */
    static List<ImageEntity> buildFolderEntities(HashMap<String, List<String>> map) {
        // An empty map returns null rather than an empty list; the handler turns that null into an
        // empty list.
        if (map.size() == 0) {
            return null;
        }
        List<ImageEntity> list = new ArrayList<ImageEntity>();
        // HashMap iteration order is unspecified, so the folders come out in no fixed order.
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            ImageEntity imageEntity = new ImageEntity();
            String folder = entry.getKey();
            List<String> paths = entry.getValue();
            imageEntity.setFolderName(folder);
            imageEntity.setImageCounts(paths.size());
            // Every list holds at least one path, because scanImages creates a list only when
            // adding to it. Index 0 is the newest image because of the query's sort order.
            imageEntity.setTopImagePath(paths.get(0));
            list.add(imageEntity);
        }
        return list;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.image_list_layout;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initData() {

    }

    /**
     * 广播发送事件 关闭
     */

    private final class CloseReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("close".equals(intent.getAction())) {
                ImageListActivity.this.finish();
            }

        }
    }



    /** Groups the device's images by folder name: folder -> image paths, newest first. */
    public static void scanImages(Context context, HashMap<String, List<String>> folders) {
        // Only the file path column is requested, sorted by modification time descending, so each
        // folder's list is newest first.
        android.database.Cursor cursor = context.getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null,
                android.provider.MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the map untouched, and the caller then sees no folders.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                java.io.File parent = new java.io.File(path).getParentFile();
                if (parent == null) {
                    continue;
                }
                // Keyed by the folder's own name, not its full path, so two folders named "Camera"
                // in different places merge into one entry.
                List<String> paths = folders.get(parent.getName());
                if (paths == null) {
                    paths = new ArrayList<String>();
                    folders.put(parent.getName(), paths);
                }
                paths.add(path);
            }
        } finally {
            // Closing the cursor in finally releases it even when reading a row throws.
            cursor.close();
        }
    }

    /** Reads the folders off the main thread, then tells the handler. */
    private static final class LoadFoldersTask implements Runnable {
        private final ImageListActivity activity;

        LoadFoldersTask(ImageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            HashMap<String, List<String>> folders = new HashMap<String, List<String>>();
            // A failed scan is only logged. The message is still sent with whatever was collected,
            // so the dialog is dismissed either way.
            try {
                scanImages(activity, folders);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.handler.obtainMessage(0, folders).sendToTarget();
        }
    }

    /** Folders read: closes the loading dialog and lists them. */
    private static final class FolderLoadHandler extends Handler {
        private final java.lang.ref.WeakReference<ImageListActivity> ref;

        FolderLoadHandler(ImageListActivity activity) {
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            ImageListActivity activity = ref.get();
            // A collected or closing activity is skipped. The weak reference lets a finished
            // activity be freed while this message waits in the queue.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            // The map arrives as the message's obj from LoadFoldersTask, hence the unchecked cast.
            activity.folderMap = (HashMap<String, List<String>>) msg.obj;
            List<ImageEntity> entities = buildFolderEntities(activity.folderMap);
            activity.imageEntities = entities == null ? new ArrayList<ImageEntity>() : entities;
            activity.listAdapter = new FolderListAdapter(activity, activity.imageEntities);
            activity.listView.setAdapter(activity.listAdapter);
        }
    }

    /** A folder: opens its images in the grid. */
    private static final class FolderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ImageListActivity activity;

        FolderItemClickListener(ImageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Positions outside the entity list are ignored.
            if (position < 0 || position >= activity.imageEntities.size()) {
                return;
            }
            ImageEntity entity = activity.imageEntities.get(position);
            Intent intent = new Intent(activity, ImageGridActivity.class);
            // Copied into an ArrayList because putStringArrayListExtra needs one; the grid reads
            // it back as "data".
            intent.putStringArrayListExtra("data", new ArrayList<String>(activity.folderMap.get(entity.getFolderName())));
            intent.putExtra("foldName", entity);
            intent.putExtra("itemPosition", String.valueOf(position));
            // Request 0 is matched by the RESULT_OK branch of onActivityResult.
            activity.startActivityForResult(intent, 0);
        }
    }

    /** Cancel closes the picker. */
    private static final class ListCancelClickListener implements View.OnClickListener {
        private final ImageListActivity activity;

        ListCancelClickListener(ImageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** One row per folder: its first image, name and count. */
    static final class FolderListAdapter extends android.widget.BaseAdapter {
        private final Context context;
        private final List<ImageEntity> folders;

        FolderListAdapter(Context context, List<ImageEntity> folders) {
            this.context = context;
            this.folders = folders;
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            android.widget.LinearLayout row;
            // A recycled row is reused only if it is a LinearLayout built here, where child 0 is
            // the image and child 1 is the text.
            if (convertView instanceof android.widget.LinearLayout) {
                row = (android.widget.LinearLayout) convertView;
            } else {
                // This is 64dp in pixels; at density 2 it gives 128 px, a row padding of 21 px
                // (128/6) and a text indent of 32 px (128/4).
                int size = (int) (64 * context.getResources().getDisplayMetrics().density);
                row = new android.widget.LinearLayout(context);
                row.setGravity(android.view.Gravity.CENTER_VERTICAL);
                row.setPadding(size / 6, size / 6, size / 6, size / 6);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(image, new android.widget.LinearLayout.LayoutParams(size, size));
                TextView text = new TextView(context);
                text.setPadding(size / 4, 0, 0, 0);
                row.addView(text);
            }
            ImageEntity entity = folders.get(position);
            // Glide loads the folder's newest image into child 0, and the label reads, for
            // example, "Camera (12)".
            com.bumptech.glide.Glide.with(context).load(new java.io.File(entity.topImagePath))
                    .into((ImageView) row.getChildAt(0));
            ((TextView) row.getChildAt(1)).setText(entity.getFolderName() + " (" + entity.imageCounts + ")");
            return row;
        }
    }
}
