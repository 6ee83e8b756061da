/*
 * Shows one saved note's title, indented content and last update time. onCreate finds the views
 * and sets up the header. Header setup shows a loading dialog, reads the "ID" extra and starts an
 * HTTP request whose reply comes back through noteDetailHandler. On success, the JSON is parsed
 * into a UserNotes object that fills the views and backs the click actions. The header button
 * opens NotesNewActivity with that object under request code 2, and a RESULT_OK return reloads the
 * same note. Tapping the title opens ReportDetailActivity with the note's docid.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.UserNotes;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：个人笔记详情 <p>
 */
public class NotesDetailActivity extends BaseActivity {
    private MainHeadView headView;
    // 笔记标题
    private TextView titleView;
    // 笔记内容
    private TextView notesView;
    // 更新时间
    private TextView updateTimeView;
    //笔记用实体类
    private UserNotes userNotes;
    /**
     * This id is taken from the "ID" extra and reused when the note reloads after editing.
     */
    private String noteId;

    @Override
    protected int getLayoutResId() {
        return R.layout.notes_detail_view;
    }

    /**
     * The loading dialog is hidden on every message. Only a SUCCESS message with a non-null obj
     * updates the views, so a failure leaves them empty or unchanged.
     */
    @SuppressLint("HandlerLeak")
    private Handler noteDetailHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //关闭加载等待对话框
            hideLoading();
            if (msg != null && msg.what == MessageCodes.SUCCESS) {
                if (msg.obj != null) {
                    //为笔记UI赋值
                    showNote(msg.obj.toString());
                }
            }
        }
    };

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化各个控件↑
        findViews();
        // This must run after findViews, because it dereferences headView and starts the load that
        // fills the other views.
        setupHeader();
    }

    /**
     * 初始化各个控件
     */
    public void findViews() {
        headView = (MainHeadView) findViewById(R.id.headView);
        titleView = (TextView) findViewById(R.id.titleView);
        notesView = (TextView) findViewById(R.id.notesView);
        updateTimeView = (TextView) findViewById(R.id.updateNotesTime);
    }

    /**
     * 初始化
     */
    public void setupHeader() {
        headView.getTitle().setText(R.string.notes);
        headView.setHiddenIcon(8);

        headView.getTvStatistics().setVisibility(View.VISIBLE);
        headView.getTvStatistics().setOnClickListener(this);
        headView.getTvStatistics().setText(R.string.editUpdate);
        //显示加载等待对话框
        showLoading();
        // The id must be read before loadNoteDetail, which sends it as the "id" parameter.
        noteId = getIntent().getStringExtra("ID");
        loadNoteDetail();
    }

    // 笔记详情
    private void loadNoteDetail() {
        Map<String, String> params = new HashMap<String, String>();
        // 笔记ID
        params.put("id", Tool.instance().getString(noteId));
        // The task posts its result to noteDetailHandler, which runs showNote on success.
        new HttpRequestTask(NotesDetailActivity.this, ApiUrls.NOTES_DETAIL, params,
                false, noteDetailHandler).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showNote(String jsonData) {

        try {
            // Any exception in parsing or filling the views is caught and printed, so the views
            // keep their previous content.
            userNotes = JsonConvertor.getObject(jsonData,
                    UserNotes.class);
            // set data to control
            // 显示标题
            if (!Tool.instance().getString(userNotes.getTitle())
                    .equalsIgnoreCase("")) {
                // The title is only clickable when it is non-empty, so the titleView branch of
                // onClick can only be reached after such a note loads.
                titleView.setText(Tool.instance().getString(
                        userNotes.getTitle()));
                titleView.setVisibility(View.VISIBLE);
                titleView.setOnClickListener(this);
            } else {
                titleView.setVisibility(View.GONE);
            }
            // 内容（首行缩进）
            notesView.setText("    "
                    + Html.fromHtml(userNotes.getContent()));
            // 更新时间
            updateTimeView.setVisibility(View.VISIBLE);
            // The update time text is the notesSave label followed by the stored time as formatted
            // by gainDateM.
            updateTimeView.setText(
                    getString(R.string.notesSave)
                            + Tool.instance().gainDateM(
                            Tool.instance().getString(
                                    userNotes.getUpdateTime()))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.complateT:
                // The current UserNotes object goes to the editor as a Serializable. Request code
                // 2 is the one onActivityResult checks before reloading.
                Intent intent2 = new Intent(getApplicationContext(), NotesNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("UserNotes", userNotes);
                intent2.putExtras(bundle);
                startActivityForResult(intent2, 2);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
                break;

            case R.id.titleView:
                Intent intent1 = new Intent(getApplicationContext(), ReportDetailActivity.class);
                // Concatenating with the empty string turns the docid into a string extra.
                intent1.putExtra("docid", userNotes.getDocid() + "");
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload reuses noteId. Only setupHeader calls showLoading, so this reload runs
        // without the loading dialog being shown again.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    loadNoteDetail();
                }
                break;
        }
    }
}
