/*
 * Opens a local file in a TbsReaderView placed inside the layout's container and deletes that file
 * when the activity is destroyed. initData reads the "fileName", "filePath" and "fileType" extras
 * and sets the title, then hands off to openFile. The screen closes early on a missing intent, an
 * empty path, a missing file or a type the reader rejects. openFile takes the type from the extra
 * or, if that is empty, from the path's extension.
 */
package com.obdenix.brokermarkclientv2.file.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class FilePreviewActivity extends BaseActivity {

    private TbsReaderView readerView;
    private String filePath;

    @BindView(R.id.container)
    ViewGroup frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the soft-input mode applies when the window is set up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        // initData does all the work; initViews is empty, so its later call has no effect on the
        // order.
        initData();
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_file_preview;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String fileName = Tool.instance().getString(intent.getStringExtra("fileName"));
        setToolbarHtmlTitle(TextUtils.isEmpty(fileName) ? "文件预览" : fileName);
        filePath = intent.getStringExtra("filePath");
        String fileType = intent.getStringExtra("fileType");
        if (TextUtils.isEmpty(filePath)) {
            showToast2("路径有误");
            finish();
            return;
        }
        openFile(filePath, fileType);
    }

    private void openFile(final String filePath, String fileType) {
        if (TextUtils.isEmpty(filePath)) return;
        // An explicit fileType wins; for example, path "/x/a.PDF" with no type gives "PDF", which
        // the next line lowercases to "pdf".
        String type = TextUtils.isEmpty(fileType) ? getFileExtension(filePath) : fileType;
        type = Tool.instance().getString(type).toLowerCase();
        File file = new File(filePath);
        if (!file.exists()) {
            showToast2("文件不存在");
            finish();
            return;
        }
        // The reader is created and added to the container once, then reused if openFile runs
        // again.
        if (readerView == null) {
            readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer arg0, Object arg1,
                        Object arg2) {
                }
            });
            frameLayout.addView(readerView);
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // The temp path is the read-file folder when the file lives under it, otherwise the PDF
        // folder.
        bundle.putString("tempPath", filePath.startsWith(FileUtils.instance().getReadFilePath()) ? FileUtils.instance()
                .getReadFilePath() : FileUtils.instance().getPdfPath());
        // preOpen reports whether the reader can handle this type; if it cannot, the user sees a
        // toast and the screen closes.
        if (readerView.preOpen(type, false)) {
            readerView.openFile(bundle);
        } else {
            showToast2("暂不支持");
            finish();
        }
    }

    /**
     * Get file extension
     *
     * @param fileName File full path name
     */
    private String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) return "";
        int i = fileName.lastIndexOf('.');
        // Takes the text after the last dot: "a/b.report.pdf" gives "pdf". A path with no dot
        // gives "".
        if (i > -1) return fileName.substring(i + 1);
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (readerView != null) {
            readerView.onStop();
            readerView = null;
        }
        // The previewed file is deleted from storage on destroy, so callers must pass a copy they
        // no longer need.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) FileUtils.instance().delete(file);
        }
    }
}
