package com.obdenix.brokermarkclient.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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

/**
 * Lists image folders. Folders load on a background thread while a loading dialog is shown.
 */
public class ImageListActivity extends BaseActivity {

    HashMap<String, List<String>> folderMap = new HashMap<String, List<String>>();
    ProgressDialog loadingDialog;
    List<ImageEntity> imageEntities = new ArrayList<ImageEntity>();
    ListView listView;
    ImageFolderAdapter listAdapter;
    Handler handler = new FolderLoadHandler(this);

    /**
     * 取消
     */
    private TextView cancelView;

    private MainHeadView headView;

    private ImageView cameraView;

    private RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (ListView) findViewById(R.id.main_grid);
        cancelView = (TextView) findViewById(R.id.mainlist_cancle);
        headView = (MainHeadView) findViewById(R.id.imagrListTitle);
        cameraView = (ImageView) findViewById(R.id.imageCarcme);
        titleLayout = (RelativeLayout) findViewById(R.id.relative_title);

        loadingDialog = ProgressDialog.show(this, null, "正在加载...");
        new Thread(new LoadFoldersTask(this)).start();
        listView.setOnItemClickListener(new FolderItemClickListener(this));
        cancelView.setOnClickListener(new ListCancelClickListener(this));

        CloseReceiver dynamic_receiver = new CloseReceiver();
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("close");  //关闭页面
        registerReceiver(dynamic_receiver, dynamic_filter);  //注册 BroadcastReceiver

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any non-cancelled result from the preview gets FLAG=1 added to its extras and is passed
        // up as result 5. The return stops the request-0 branch from also running. data must carry
        // extras.
        if(requestCode == 100 && resultCode != RESULT_CANCELED){
            Intent intent = new Intent();
            Bundle bundle = data.getExtras();
            bundle.putInt("FLAG", 1);
            intent.putExtras(bundle);
            setResult(5, intent);
            ImageListActivity.this.finish();
            return;
        }

        if(requestCode == 0){
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, PreviewImageActivity.class);
                // Request code 100 routes this preview's result into the forwarding branch above.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        }

    }

    /**
     * 按文件夹生成图片文件夹列表
     */
    static List<ImageEntity> buildFolderEntities(HashMap<String, List<String>> map) {
        // Returns null rather than an empty list when there are no folders, so callers must handle
        // null.
        if (map.size() == 0) {
            return null;
        }
        List<ImageEntity> list = new ArrayList<ImageEntity>();
        // Order follows HashMap iteration, so folder order is not sorted or stable.
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            ImageEntity imageEntity = new ImageEntity();
            String folder = entry.getKey();
            List<String> paths = entry.getValue();
            imageEntity.setFolderName(folder);
            imageEntity.setImageCounts(paths.size());
            // The first path is the cover image, so every folder's list must be non-empty or
            // get(0) throws.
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


}
