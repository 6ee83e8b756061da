/*
 * Shows the details of one investor-relations activity record and lets its topic text be queued in
 * the play center. onCreate reads the record id from the intent, looks up and styles the views,
 * and starts LoadDetailTask. That task requests the record on a background thread and passes the
 * JSON string back through messageHandler on the main thread. The handler parses it into
 * reportDetail, fills each view and builds contentText, the plain-text form of the topics. The
 * radio panel's buttons then use reportDetail, contentText and objId to add, play, pause or stop
 * the entry for objId in the shared PlayCenterManager2.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.Attachment3;
import com.obdenix.brokermarkclient.dao.Attachment4;
import com.obdenix.brokermarkclient.dao.Attachment5;
import com.obdenix.brokermarkclient.dao.Attachment6;
import com.obdenix.brokermarkclient.dao.Attachment7;
import com.obdenix.brokermarkclient.dao.Reportsdetail;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.FileSizeFormat;
import com.obdenix.brokermarkclient.widget.InfoTextUDView;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RadioView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.playcenter.ReadReportCenterActivity;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterItem;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterManager2;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestorRelatDetailActivity extends BaseActivity {
    /**
     * objId comes from the "OBJID" intent extra. It is the id sent to the detail request and the
     * "id" key used for every play-center lookup. docId is read from the "DOCID" extra in
     * setupDetailViews.
     */
    private String objId, docId;
    private MainHeadView headView;// 头部视图
    /**
     * The "" default is replaced in onCreate by getStringExtra("ifid"), which gives null when the
     * extra is absent. fetchDetail then leaves the ifid parameter off the URL.
     */
    private String ifId = "";
    private InfoTextUDView originalFileView;// 原始文件
    private InfoTextUDView typeView;
    private InfoTextUDView companyPersonView;
    private InfoTextUDView timeView;
    private InfoTextUDView receptionStaffView;
    private InfoTextUDView activityContentView;
    private InfoTextUDView releaseDateView;
    private Reportsdetail reportDetail;// 报告内容
    private Typeface iconTypeface;
    private RadioView radioView;

    /**
     * Plain-text topics built by the handler and passed as the "content" of a play-center entry.
     * It stays null if the record has no topic list.
     */
    private String contentText;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.obj != null && msg.what==200) {
                    try {
                        String model = msg.obj.toString();
                        // An empty response string leaves every view at its initial text.
                        if (TextUtils.isEmpty(model)) {
                            return;
                        }
                        Gson gson = new Gson();
                        // reportDetail is kept as a field. The btn_pause and img_radio clicks read
                        // its attachment name, or "" for a record without one, and do nothing
                        // before this parse has succeeded.
                        reportDetail = gson.fromJson(model, Reportsdetail.class);
                        //设置详细信息内容
                        if (reportDetail == null) {
                            return;
                        }
                       // The attachment is optional. Without it the original-file view keeps no
                       // value and no click listener.
                       Attachment3 fileAttach = reportDetail.getV_ATTACH();
                        if (fileAttach!=null) {
                            final String fileName = Tool.instance().getString(fileAttach.getFILENAME());
                            StringBuilder sb = new StringBuilder();
                            sb.append(fileName);
                            String fileSize = fileAttach.getCONTENTSIZE();
                            // The size is added only when it is non-empty and not "0". With
                            // CONTENTSIZE "2048", the label is the file name followed by the
                            // formatted size in parentheses. With "0" or an empty size, only the
                            // name shows.
                            if (!TextUtils.isEmpty(fileSize) && !"0".equals(fileSize)) {
                                sb.append(" (").append(FileSizeFormat.format(Tool.instance().getLong(fileSize))).append(")");
                            }
                            originalFileView.getInfoDownText().setText(sb);
                            originalFileView.getInfoDownText().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the attachment id as both of the first two arguments
                                    // and the file name as the third and fifth, with empty strings
                                    // for the rest.
                                    openInvestorRelation(Tool.instance().getString(fileAttach.getOBJID()), Tool.instance().getString(fileAttach.getOBJID()),
                                            fileAttach.getFILENAME(), "", fileAttach.getFILENAME(), "", "");
                                }
                            });
                        }
                        typeView.getInfoDownText().setText(Tool.instance().getString(reportDetail.getACTIVITYTYPE()));
                        // Each company becomes one line of the form "(type)name person person".
                        // Lines are joined by newlines, and none follows the last. For example,
                        // company A with type X and persons P and Q, then company B with no type,
                        // gives "(X)A P Q\nB".
                        List<Attachment4> companeList = reportDetail.getV_COMPANIES();
                        if(companeList!=null){
                            StringBuilder companiesSB = new StringBuilder();
                            int size = companeList.size();
                            for(int i=0;i<size;i++){
                                Attachment4 company = companeList.get(i);
                                if(company.getBROKERTYPE()!=null){
                                    companiesSB.append("(").append(company.getBROKERTYPE()).append(")");
                                }
                                companiesSB.append(company.getNAME());
                                List<Attachment5> personList = company.getV_PERSONS();
                                // Unlike the company list, the person list is used without a null
                                // check.
                                for(int j=0;j<personList.size();j++){
                                    Attachment5 attachment5 = personList.get(j);
                                    companiesSB.append(" ");
                                    companiesSB.append(attachment5.getPERSONNAME());
                                }
                                if(i!=(size-1)){
                                    companiesSB.append("\n");
                                }
                            }
                            companyPersonView.getInfoDownText().setText(companiesSB.toString());
                        }

                        StringBuilder timeStringBuilder = new StringBuilder();
                        String startTime = Tool.instance().toDateDayText(reportDetail.getDATE1());
                        // With no end date only the start day is shown. Otherwise the text is
                        // "start - end", each formatted by toDateDayText.
                        if(reportDetail.getDATE2()==null){
                            timeView.getInfoDownText().setText(startTime);
                        }else{
                            String endTime = Tool.instance().toDateDayText(reportDetail.getDATE2());
                            timeStringBuilder.append(startTime).append(" - ").append(endTime);
                            timeView.getInfoDownText().setText(timeStringBuilder.toString());
                        }
                        // One line per receptionist, "position name", joined by newlines like the
                        // company list.
                        List<Attachment6> receipList = reportDetail.getV_RECEPTS();
                        if(receipList!=null){
                            StringBuilder peopleSB = new StringBuilder();
                            int size = receipList.size();
                            for(int i=0;i<receipList.size();i++){
                                Attachment6 attachment6 = receipList.get(i);
                                peopleSB.append(attachment6.getPOSITIONNAME());
                                peopleSB.append(" ");
                                peopleSB.append(attachment6.getNAME());
                                if(i!=(size-1)){
                                    peopleSB.append("\n");
                                }
                            }
                            receptionStaffView.getInfoDownText().setText(peopleSB.toString());

                        }
                        // Builds HTML for the topics. Each topic is a bold "n.TOPIC" heading
                        // followed by a line break and its record, and every topic after the first
                        // starts on a new line. Two topics give
                        // "<strong>1.A</strong><br/>r1<br/><strong>2.B</strong><br/>r2".
                        List<Attachment7> topicList = reportDetail.getV_TOPICS();
                        if(topicList!=null){
                            StringBuilder topicsSB = new StringBuilder();
                            for(int i=0;i<topicList.size();i++){
                                Attachment7 attachment7 = topicList.get(i);
                                if(i==0){
                                    topicsSB.append("<strong>");
                                    topicsSB.append(i+1);
                                    topicsSB.append(".");
                                    topicsSB.append(attachment7.getTOPICS());
                                    topicsSB.append("</strong>");
                                }else{
                                    topicsSB.append("<br/><strong>");
                                    topicsSB.append(i+1);
                                    topicsSB.append(".");
                                    topicsSB.append(attachment7.getTOPICS());
                                    topicsSB.append("</strong>");
                                }
                                topicsSB.append("<br/>");
                                topicsSB.append(attachment7.getRECORD());
                            }
                            // The same HTML is converted twice. contentText keeps only the plain
                            // text for the play center, while the view gets the styled result with
                            // bold headings.
                            contentText = Html.fromHtml(topicsSB.toString()).toString();
                            activityContentView.getInfoDownText().setText(Html.fromHtml(topicsSB.toString()));
                        }

                        // The release date view shows the formatted DATE1, the same value as the
                        // start of the activity time.
                        releaseDateView.getInfoDownText().setText(startTime);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before any view work, because setupDetailViews starts the request
        // with objId.
        objId = getIntent().getStringExtra("OBJID");
        ifId = getIntent().getStringExtra("ifid");
        initData();
        // Must run before setupDetailViews, which uses the views looked up here. setupDetailViews in
        // turn assigns radioView, which the setMtts call below needs.
        findViews();
        setupDetailViews();
        // Makes the framework call onCreateOptionsMenu again, so the toolbar menu is inflated.
        invalidateOptionsMenu();
        radioView.setMtts(objId);
    }

    @Override
    protected void initData() {
        // Sets the toolbar title from the same string resource that setupDetailViews uses for the
        // head view.
        setToolbarHtmlTitle(getResources().getString(R.string.investorRelaInfo));
    }

    @Override
    protected int getLayoutResId() {
        // Supplies the layout that holds every view id looked up in findViews and
        // setupDetailViews.
        return R.layout.invertor_relations_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected String[] getToolbarMenuItems() {
        // Returns menuItems as inherited from BaseActivity.
        return menuItems;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.investor_details_toolbar_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    public void findViews() {
        // 根据id找到头部视图
        headView = (MainHeadView) findViewById(R.id.headView);

        // Loaded once here. Every change to the pause button's glyph text in onClick and
        // updatePlayButton pairs the text with this typeface.
        iconTypeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        // 阅读原创文件
        originalFileView = (InfoTextUDView) findViewById(R.id.originalFile);
        //类型
        typeView = (InfoTextUDView) findViewById(R.id.investorRelaType);
        //投资者关系人员
        companyPersonView = (InfoTextUDView) findViewById(R.id.companyPerson);
        //活动时间
        timeView = (InfoTextUDView) findViewById(R.id.time);
        //接待人员
        receptionStaffView = (InfoTextUDView) findViewById(R.id.receptionStaff);
        //活动内容
        activityContentView = (InfoTextUDView) findViewById(R.id.investorActivityContent);
        //发布时间
        releaseDateView = (InfoTextUDView) findViewById(R.id.releaseDate);

    }
    public void setupDetailViews() {

        // Read here, but no other method in this class reads docId.
        docId = getIntent().getStringExtra("DOCID");
        // 设置头部信息----------------------------------------------
        headView.setTitleText(getResources().getString(R.string.investorRelaInfo));
        headView.setHiddenIcon(View.GONE);
        // Both the head button and its layout use this activity as listener, so their clicks reach
        // onClick below.
        headView.getButton().setOnClickListener(this);
        headView.getButtonLayout().setOnClickListener(this);
        //设置各字段显示label
        originalFileView.getInfoUpText().setText(R.string.originalFile);
        typeView.getInfoUpText().setText(R.string.investorRelaType);
        companyPersonView.getInfoUpText().setText(R.string.companyPerson);
        timeView.getInfoUpText().setText(R.string.time_active);
        receptionStaffView.getInfoUpText().setText(R.string.receptionStaff);
        activityContentView.getInfoUpText().setText(R.string.investorActivityContent);
        releaseDateView.getInfoUpText().setText(R.string.releaseDate);

        // The original-file value is the only one with a click listener, and it alone gets the
        // button color.
        originalFileView.getInfoDownText().setTextColor(getResources().getColor(R.color.button));
        //设置value显示背景
        originalFileView.getInfoDownText().setBackgroundResource(R.drawable.view_all_bg);
        typeView.getInfoDownText().setBackgroundResource(R.drawable.view_all_bg);
        companyPersonView.getInfoDownText().setBackgroundResource(R.drawable.view_all_bg);
        timeView.getInfoDownText().setBackgroundResource(R.drawable.view_all_bg);
        receptionStaffView.getInfoDownText().setBackgroundResource(R.drawable.view_all_bg);
        activityContentView.getInfoDownText().setBackgroundResource(R.drawable.view_all_bg);
        releaseDateView.getInfoDownText().setBackgroundResource(R.drawable.view_all_bg);

        //设置value显示内边距
        originalFileView.getInfoDownText().setPadding(getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5));
        typeView.getInfoDownText().setPadding(getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5));
        companyPersonView.getInfoDownText().setPadding(getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5));
        timeView.getInfoDownText().setPadding(getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5));
        receptionStaffView.getInfoDownText().setPadding(getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5));
        activityContentView.getInfoDownText().setPadding(getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5));
        releaseDateView.getInfoDownText().setPadding(getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5),
                getResources().getDimensionPixelOffset(R.dimen.font5));
        //进入页面进度
        showLoading();
        // The request starts before radioView is assigned below. Its result comes back later on
        // the main thread, after onCreate has finished.
        loadDetail();
        Map<String, String> listenerBook = new HashMap<String, String>();
        // radioView is first assigned here. onResume calls updatePlayButton, which relies on this
        // assignment.
        radioView = (RadioView) findViewById(R.id.radioView);
        listenerBook.put("id", objId);

        // The starting icon shows whether the play center already holds an entry for this id. The
        // query uses a map that holds only the id.
        if (!PlayCenterManager2.getInstance().contains(listenerBook)) {
            radioView.getImg_radio().setBackgroundResource(R.drawable.add_music_list);
        } else {
            radioView.getImg_radio().setBackgroundResource(R.drawable.play_center_black);
        }
        // Stop, pause and the radio icon all use this activity as listener, and onClick tells them
        // apart by view id.
        radioView.getBtn_stop().setOnClickListener(this);
        radioView.getBtn_pause().setOnClickListener(this);
        radioView.getImg_radio().setOnClickListener(this);

    }



    /**
     * Creates a new task on each call, because an AsyncTask instance can be executed only once.
     */
    private void loadDetail() {
        // 开启异步线程
        LoadDetailTask contactsTask = new LoadDetailTask();
        contactsTask.execute(objId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pause glyph and the speed bar each time the screen returns, for example
        // after ReadReportCenterActivity. Play state may have changed there.
        updatePlayButton();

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
    public void onClick(View v) {
        // One handler serves the toolbar item, the radio panel buttons and the head view back
        // button.
        switch (v.getId()) {
            //展示声音朗读
            case R.id.action_item1:
                // Toggles the radio panel. Showing it records a click log entry and refreshes the
                // pause button first. Hiding it stops nothing.
                if (radioView.getVisibility() == View.GONE) {
                    try {
                        SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 47);
                        updatePlayButton();
                        radioView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    radioView.setVisibility(View.GONE);
                }
                break;
            // Builds the same entry as the img_radio case: this id, empty author, the attachment
            // file name or "" as title, contentText as content, and type "txt".
            case R.id.btn_pause: {
                if (reportDetail == null) {
                    break;
                }
                Map<String, String> listenerBook = new HashMap<String, String>();
                listenerBook.put("id", objId);
                listenerBook.put("author", "");
                listenerBook.put("title", reportDetail.getV_ATTACH() == null ? "" : Tool.instance().getString(reportDetail.getV_ATTACH().getFILENAME()));
                listenerBook.put("content", contentText);
                listenerBook.put("type", "txt");
                // For a new entry: add it, mark the icon, make it current and start playing at
                // once. The button then shows btn_xf04c, the glyph updatePlayButton uses while an
                // item is playing.
                if (!PlayCenterManager2.getInstance().contains(listenerBook)) {
                    PlayCenterItem item = new PlayCenterItem(listenerBook, this);
                    PlayCenterManager2.getInstance().addItem(item);
                    radioView.getImg_radio().setBackgroundResource(R.drawable.play_center_black);
                    showToast2("已添加至播放列表");
                    PlayCenterManager2.getInstance().setCurrent(objId);

                    item.play();

                    radioView.getBtn_pause().setText(R.string.btn_xf04c);
                    radioView.getBtn_pause().setTypeface(iconTypeface);
                } else {
                    // contains was true, so an item for this id is expected. The entry becomes
                    // current before its state is read.
                    PlayCenterItem item = PlayCenterManager2.getInstance().getItem(listenerBook);
                    PlayCenterManager2.getInstance().setCurrent(objId);
                    if (item.isStarted()) {
                        // The glyph is set to the state the item will have after togglePause. A
                        // playing item becomes paused and shows btn_xf04b. A paused item resumes
                        // and shows btn_xf04c.
                        if (!item.isPaused()) {
                            radioView.getBtn_pause().setText(R.string.btn_xf04b);
                            radioView.getBtn_pause().setTypeface(iconTypeface);
                        } else {
                            radioView.getBtn_pause().setText(R.string.btn_xf04c);
                            radioView.getBtn_pause().setTypeface(iconTypeface);
                        }
                        item.togglePause();

                    } else {
                        // An item that is listed but never started is played from here, rather
                        // than toggled.
                        item.play();
                        radioView.getBtn_pause().setText(R.string.btn_xf04c);
                        radioView.getBtn_pause().setTypeface(iconTypeface);
                    }
                }
                break;
            }
            case R.id.btn_stop: {
                // Needs only the id, so stop works even before the detail has loaded. A missing
                // item just resets the button and hides the panel.
                Map<String, String> listenerBook = new HashMap<String, String>();
                listenerBook.put("id", objId);
                PlayCenterItem item = PlayCenterManager2.getInstance().getItem(listenerBook);
                if (item != null) {
                    item.stop();
                }
                radioView.getBtn_pause().setText(R.string.btn_xf04b);
                radioView.getBtn_pause().setTypeface(iconTypeface);
                radioView.setVisibility(View.GONE);
                break;
            }
            // Unlike btn_pause, a new entry is only added here, not played. If the entry is
            // already listed, the play center screen opens instead.
            case R.id.img_radio: {
                if (reportDetail == null) {
                    break;
                }
                Map<String, String> listenerBook = new HashMap<String, String>();
                listenerBook.put("id", objId);
                listenerBook.put("author", "");
                listenerBook.put("title",reportDetail.getV_ATTACH() == null ? "" : Tool.instance().getString(reportDetail.getV_ATTACH().getFILENAME()));
                listenerBook.put("content",contentText);
                listenerBook.put("type", "txt");
                if (!PlayCenterManager2.getInstance().contains(listenerBook)) {
                    PlayCenterManager2.getInstance().add(listenerBook, this);
                    radioView.getImg_radio().setBackgroundResource(R.drawable.play_center_black);
                    showToast2("已添加至播放列表");
                } else {
                    Intent intent = new Intent(this, ReadReportCenterActivity.class);
                    startActivity(intent);

                }
                break;
            }
            // The head view's back controls close the screen with a slide-out animation.
            // overridePendingTransition follows finish so it applies to this exit.
            case R.id.button:
            case R.id.layout:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the play state of this id's entry on the pause button. btn_xf04c shows only when the
     * item has started and is not paused. Otherwise, or when no item exists, btn_xf04b shows.
     */
    private void updatePlayButton() {
        Map<String, String> listenerBook = new HashMap<String, String>();
        listenerBook.put("id", objId);
        PlayCenterItem item = PlayCenterManager2.getInstance().getItem(listenerBook);
        if (item != null) {
            if (item.isStarted() && !item.isPaused()) {
                radioView.getBtn_pause().setText(R.string.btn_xf04c);
                radioView.getBtn_pause().setTypeface(iconTypeface);
            } else {
                radioView.getBtn_pause().setText(R.string.btn_xf04b);
                radioView.getBtn_pause().setTypeface(iconTypeface);
            }
        } else {
            radioView.getBtn_pause().setText(R.string.btn_xf04b);
            radioView.getBtn_pause().setTypeface(iconTypeface);
        }
        // The speed bar is always reset to the stored speak speed, whether or not an item exists.
        radioView.getSeekBar().setProgress(ApplicationParams.getSpeakSpeed());
    }

    @Override  //  实体按键按下
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key to the base class unchanged.
        return super.onKeyDown(keyCode, event);
    }


    /******************************************************************************************
     * 异步线程处理
     */
    private class LoadDetailTask extends AsyncTask<String, Void, String> {
        /**
         * Runs off the main thread, so fetchDetail must not touch views.
         */
        @Override
        protected String doInBackground(String... params) {
            return fetchDetail(params);
        }

        /**
         * Runs on the main thread once the request returns.
         */
        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        /**
         * Builds the detail URL from the id and ifId. With id "123" and ifId "7", the URL is
         * INVESTOR_RELATION_DETAIL + "123&ifid=7". With a null ifId, it is
         * INVESTOR_RELATION_DETAIL + "123".
         */
        protected String fetchDetail(String... params) {
            String sessionJson = null;
            try {
                String url;
                if (ifId != null) {
                    url = ApiUrls.INVESTOR_RELATION_DETAIL + params[0] + "&ifid=" + ifId;
                } else {
                    url = ApiUrls.INVESTOR_RELATION_DETAIL + params[0];
                }

                // Any exception from the request is caught below, and null is returned, which
                // handleResult treats as failure.
                sessionJson = ApiUrls.request(InvestorRelatDetailActivity.this, url, null, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sessionJson;
        }

        /**
         * Hides the loading indicator in both cases, then passes the outcome to messageHandler as
         * a message rather than parsing here.
         */
        protected void handleResult(String result) {
            super.onPostExecute(result);
            hideLoading();
            if (result != null) {
                // Logs the whole response body at error level under a fixed tag.
                Log.e("123", result);
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = 200;
                messageHandler.sendMessage(msg);
            } else {
                // The failure text travels with what -200, and messageHandler does not process
                // that value.
                Message msg = Message.obtain();
                msg.what = -200;
                msg.obj = "无法打开活动的详细内容";
                messageHandler.sendMessage(msg);
            }


        }
    }
}
