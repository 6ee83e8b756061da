package com.github.zalratec.pdf.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zalratec.app.common.ApplicationParams;
import com.github.zalratec.pdf.model.MuPDFCore;
import com.github.zalratec.pdf.ui.adapter.MuPDFPageAdapter;
import com.github.zalratec.pdf.ui.view.MuPdfDocView;
import com.github.zalratec.pdf.ui.view.TypefaceView;
import com.github.zalratec.utils.Constants;

import java.io.File;

/**
 * The PDF reader screen: the document (intent extra "filePath" or the intent's data) in a
 * MuPdfDocView with its title and page number on top, and a bar below with the collect button
 * (notesView), "open with" and "share". Subclasses supply what those buttons do, and how a file
 * that cannot be opened is reported.
 */
public class PdfActivity extends Activity {
    /** The collect button. */
    protected TypefaceView notesView;
    /** Id of the document on the server ("objId"), used to collect it. */
    protected String objId;
    protected String docId;
    protected AlertDialog.Builder mAlertBuilder;
    /** The file's full name (with extension). */
    protected String mFullFileName;
    /** Where the file is. */
    protected String mPath;
    protected MuPDFCore core;
    protected MuPdfDocView mDocView;
    private TextView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPath = getIntent().getStringExtra("filePath");
        Uri data = getIntent().getData();
        if (TextUtils.isEmpty(mPath) && data != null) {
            mPath = data.getPath();
        }
        mFullFileName = getIntent().getStringExtra("fileName");
        if (TextUtils.isEmpty(mFullFileName) && mPath != null) {
            mFullFileName = new File(mPath).getName();
        }
        objId = getIntent().getStringExtra("objId");
        docId = getIntent().getStringExtra("docId");
        String title = getIntent().getStringExtra("title");
        try {
            core = mPath == null ? null : new MuPDFCore(this, mPath);
        } catch (Exception e) {
            e.printStackTrace();
            core = null;
        }
        if (core == null || core.countPages() == 0) {
            showOpenErrorDialog(mFullFileName == null ? "" : mFullFileName);
            return;
        }
        int pages = core.countPages();
        ApplicationParams.Companion.getInstance().setDocumentPageCount(pages);
        ApplicationParams.Companion.getInstance().setDocumentPath(mPath);
        ApplicationParams.Companion.getInstance().setFileName(mFullFileName);
        Constants.DOC_PAGE_COUNT = pages;
        Constants.DOCUMENT_PATH = mPath;
        Constants.FILE_NAME = mFullFileName;
        setContentView(buildLayout(TextUtils.isEmpty(title) ? mFullFileName : title));
        refreshCollectionGroup();
    }

    private View buildLayout(String title) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.LTGRAY);

        LinearLayout top = new LinearLayout(this);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(dp(12), dp(8), dp(12), dp(8));
        top.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.BLACK);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        pageView = new TextView(this);
        pageView.setTextColor(Color.DKGRAY);
        top.addView(pageView);
        root.addView(top);

        FrameLayout docFrame = new FrameLayout(this);
        mDocView = new MuPdfDocView(this) {
            @Override
            protected void onMoveToChild(int i) {
                super.onMoveToChild(i);
                showPage(i);
            }
        };
        mDocView.setAdapter(new MuPDFPageAdapter(this, core));
        docFrame.addView(mDocView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(docFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.setPadding(dp(12), dp(4), dp(12), dp(4));
        notesView = new TypefaceView(this);
        notesView.setOnClickListener(v -> onNotesViewClick());
        bar.addView(notesView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(barButton("打开方式", v -> getPdfFileIntent(mPath)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(barButton("分享", v -> getPdfFileWChatIntent(mPath)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        showPage(0);
        return root;
    }

    private TextView barButton(String text, View.OnClickListener listener) {
        TextView b = new TextView(this);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setTextColor(Color.BLACK);
        b.setPadding(0, dp(8), 0, dp(8));
        b.setOnClickListener(listener);
        return b;
    }

    private void showPage(int index) {
        if (pageView != null && core != null) {
            pageView.setText((index + 1) + "/" + core.countPages());
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /** The collect button was pressed. */
    public void onNotesViewClick() {
    }

    /** "Open with": hand the file to another app. */
    public void getPdfFileIntent(String pdfFilePath) {
    }

    /** "Share": send the file. */
    public void getPdfFileWChatIntent(String pdfFilePath) {
    }

    /** Shows whether the document is collected (on the collect button). */
    public void refreshCollectionGroup() {
    }

    /** The file could not be opened. */
    public void showOpenErrorDialog(String fileName) {
        Toast.makeText(this, fileName, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDocView != null) {
            mDocView.onDestory();
        }
        if (core != null) {
            core.onDestroy();
            core = null;
        }
    }
}
