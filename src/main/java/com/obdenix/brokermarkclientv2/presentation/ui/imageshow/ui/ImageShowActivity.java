/*
 * Full-screen image viewer that reads a list of image URLs and a start index from the launching
 * intent and pages through them with a counter. A long press on a page stores that URL and shows
 * an operation view. Choosing save checks storage permissions, then asks the presenter to
 * download, and the presenter answers through the download callbacks. The shared downloading flag
 * rejects further saves until a download reports completion. A finished download is registered
 * with the system media store.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.imageshow.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.DownloadInfo;
import com.obdenix.brokermarkclient.data.respository.impl.HtmlDataRepositoryImpl;
import com.obdenix.brokermarkclient.editImage.view.ViewPagerFixed;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.listener.PermissionCallback;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.HtmlPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.imageshow.listener.ImageLongClickListener;
import com.obdenix.brokermarkclientv2.presentation.ui.imageshow.adapter.ImagePagerAdapter;
import com.obdenix.brokermarkclientv2.utils.PermissionUtils;
import com.obdenix.brokermarkclientv2.widget.LongClickView;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ImageShowActivity extends BaseActivity implements
        HtmlPresenter.HtmlView, ImageLongClickListener, LongClickView.OnOperaClickListener {
    @BindView(R.id.viewpager)
    ViewPagerFixed imagePager;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.image_click)
    LongClickView imageClickView;
    /**
     * Created in initViews and used only for image downloads.
     */
    private HtmlPresenter presenter;
    /**
     * URL of the last long-pressed image, which a later save downloads.
     */
    private String imageUrl;
    /**
     * Set when a download starts and cleared by a successful result or by onDownloadSuccess; while
     * it is set, save only shows a toast.
     */
    private boolean downloading =false;

    @Override
    protected int getLayoutResId() {
        return R.layout.image_show_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        presenter = new HtmlPresenter(executor,
                mainThread, this, new HtmlDataRepositoryImpl());
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getString(R.string.image_click_title));
        final ArrayList<String> imageList = getIntent().getStringArrayListExtra("image_list");
        // Defaults to the first page when no index extra is passed.
        int index = getIntent().getIntExtra("image_index",0);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this,imageList);
        adapter.setOnImageLongClickListener(this);
        imagePager.setAdapter(adapter);
        // Setting the item after the adapter is attached opens the pager directly on the requested
        // image.
        imagePager.setCurrentItem(index);
        imageClickView.setOnOperaClickListener(this);
        if (imageList != null && imageList.size() != 0) {
            // The counter is one-based: with index 2 and five images it shows 3 of 5, using the
            // format resource. With a null or empty list it is left unset.
            tvCount.setText(String.format(getString(R.string.image_click_count_format), index + 1, imageList.size()));
        }
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same null/empty guard as the initial counter, with the list captured
                // from the intent.
                if (imageList != null && imageList.size() != 0) {
                    tvCount.setText(String.format(getString(R.string.image_click_count_format), position + 1, imageList.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onImageLongClick(String imageUrl) {
        // The page URL is passed through the Tool helper. Only a non-empty result is stored, and
        // only then is the operation view shown with a 300 duration argument.
        String url = Tool.instance().getString(imageUrl);
        if (!TextUtils.isEmpty(url)){
            this.imageUrl = url;
            imageClickView.show(300);
        }
    }

    @Override
    public void onSaveClick() {
        // The operation view is closed first, whichever branch follows.
        if (imageClickView != null){
            imageClickView.hide(300);
        }
        if (downloading){
            showToast2(getString(R.string.lakornDownload));
            return;
        }
        // Both storage permissions must be granted. If either is missing, request code 1000 asks
        // for them, and the download starts only from the granted callback.
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtils.hasPermissions(context,permission)){
            startImageDownload();
        }else {
            requestPermission(1000, PermissionUtils.storagePermissionNote, permission, new PermissionCallback(){
                @Override
                public void onPermissionGranted(int requestCode, String... permissions) {
                    startImageDownload();
                }

                @Override
                public void onPermissionDenied(int requestCode, String... permissions) {
                    // On denial, a light-themed dialog repeats the storage permission note instead
                    // of downloading.
                    new MaterialDialog.Builder(context)
                            .title(R.string.toasts)
                            .positiveText(R.string.confirm)
                            .content(PermissionUtils.storagePermissionNote)
                            .theme(Theme.LIGHT)
                            .show();
                }
            });
        }
    }

    private void startImageDownload() {
        showToast2(getString(R.string.startDownload));
        // The flag is set only when a presenter exists. Without one, the start toast still appears
        // but no download runs and saving stays available.
        if (presenter != null) {
            downloading = true;
            presenter.downloadImage(imageUrl);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {

    }

    @Override
    public void onDownloadResult(boolean result, String msg) {
        // A failed result leaves downloading set; the message is shown either way.
        if (result) {
            downloading = false;
        }
        showToast2(msg);
    }

    @Override
    public void onDownloadSuccess(DownloadInfo downloadInfo) {
        downloading = false;
        //发送广播通知媒体库更新图片
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),downloadInfo.file.getAbsolutePath(), downloadInfo.fileName, null);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + downloadInfo.file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        showToast2(getString(R.string.endDownload));
    }

    @Override
    public void onRecognizeClick() {

    }
}
