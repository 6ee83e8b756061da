/*
 * Shows one research report in detail and lets the reader comment on it, play it aloud, change its
 * text size, share it, collect it, edit a note on it and open its attachment. onCreate runs
 * initData, which binds widgets and reads the "docid" and "ifid" extras, and then initViews, which
 * starts the presenter requests keyed by that docId, so the order of the two calls matters. The
 * detail response arrives in onReportLoaded, which parses it into shared map and list fields
 * (reportInfo, docInfo, viewInfo, notesInfo, readRights, reportSearch, attachments, reportErrors)
 * and only then calls bindReportData. bindReportData reads those fields to fill the header, stock
 * line, attachment icons, viewpoints, summary, error list and estimate table, and to save a
 * read-history row. Comment, play-state and font-size actions come back through presenter, widget
 * and PlayService callbacks that update the same views.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.UserNotes;
import com.obdenix.brokermarkclient.data.model.FontSizeBean;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.home.NewsEntity;
import com.obdenix.brokermarkclient.data.model.hottag.CommentNumebrResult;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.model.kanyanbao.EstimateResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadReportResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentCommendResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentsResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsInfoEntityResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.impl.RecommendSettingRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.ReportCommentRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.StockRepositoryImpl;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.AnalystCache;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.user.UserContact;
import com.obdenix.brokermarkclient.widget.DetailBottomBar;
import com.obdenix.brokermarkclient.widget.RadioView;
import com.obdenix.brokermarkclient.widget.ReportDetailsComment;
import com.obdenix.brokermarkclient.widget.TextViewSelection;
import com.obdenix.brokermarkclientv2.kyb.adapter.EstimateAdapter;
import com.obdenix.brokermarkclientv2.playcenter.ReadReportCenterActivity;
import com.obdenix.brokermarkclientv2.playcenter.listener.PlayStateListener;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterItem;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterManager2;
import com.obdenix.brokermarkclientv2.playcenter.service.PlayService;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.recommend.RecommendSettingPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.reportcomment.ReportCommentPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.reportcomment.ReportDetailView;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.stock.StockAddPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySearchStockVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockFragmentVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MyStockSearchVo;
import com.obdenix.brokermarkclientv2.swipeback.app.SwipeBaseActivity;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.CustomTagHandler;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.RangeBar;
import com.obdenix.brokermarkclientv2.widget.ShareDialog;
import com.obdenix.brokermarkclientv2.widget.TextSizeChangePop;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for the radio view, the comment widget, the play service, the
 * range bar and four presenter view interfaces, so every request's result comes back as a method
 * on this class and runs against the same fields.
 */
public class ReportDetailActivity extends SwipeBaseActivity implements View.OnClickListener,
        RadioView.onChangeSeekbarStatus, ReportDetailsComment.OnClickCommendListener,
        PlayStateListener, RecommendSettingPresenter.RecommendSettingView,
        ReportCommentPresenter.ReportCommentView, ReportDetailView, StockAddPresenter.StockAddView,
        RangeBar.OnRangeBarListener {
    /**
     * docId comes from the "docid" extra and keys every report, comment, play and share request;
     * ifId travels with each loadReportDetail call; nickName holds the text typed into the
     * nickname dialog until onNickNameSet copies it into the cached user contact.
     */
    private String docId, nickName, ifId;
    /**
     * Starts at 0 and is replaced by the "fontLevel" value of the report response before
     * bindReportData turns it into a font size; showTextSizePopup also converts it into the range
     * bar's starting position.
     */
    private int fontLevel = 0;
    /**
     * Set from the first attImageMap entry that has an OBJID; it reaches the share dialog only
     * when that dialog is first created, because the later update call passes no image.
     */
    private String imageUrl;
    /**
     * Holds the flag last reported by the radio view through checkChangeSpeed.
     */
    private boolean changingSpeed;
    /**
     * Filled from the report response in onReportLoaded. The map fields are replaced with empty
     * maps when their key is missing, so after a successful load they are non-null, while
     * attachments and reportErrors may stay null.
     */
    private List<Map<String, Object>> attachments;
    private Map<String, Object> reportInfo, viewInfo, notesInfo, docInfo, readRights;
    private List<Map<String, Object>> reportErrors;
    private Map<String, Object> reportSearch;
    /**
     * Fallback list of maps with "key" and "name" entries, searched in bindReportData when the
     * report carries an industry code but no industry name.
     */
    private List<Map<String, Object>> industryList = ApiUrls.industries;
    /**
     * Created on the first font-size change and reused to save each later choice.
     */
    private RecommendSettingPresenter recommendPresenter;
    /**
     * Created in initViews; onCaptchaRetry, onRestart, onActivityResult and the comment callbacks
     * all call it, so they rely on initViews having run first.
     */
    private ReportCommentPresenter commentPresenter;
    /**
     * Filled in bindReportData from STKNAME and STKCODE and handed to openSelfStockDetail when the
     * stock line is tapped; both stay null until a report has been bound.
     */
    private String stockName;
    private String stockCode;
    @BindView(R.id.button_back_report)
    Button buttonBackReport;
    @BindView(R.id.report_detail_title)
    TextView detailTitle;
    @BindView(R.id.report_detail_analysts)
    TextView report_detail_analysts;
    @BindView(R.id.report_detail_time)
    TextView detailTime;
    @BindView(R.id.report_detail_originaltitle)
    TextView detailOriginalTitle;
    @BindView(R.id.report_detail_stock)
    TextView detailStock;
    @BindView(R.id.attach_download_state)
    ImageView attachDownloadState;
    @BindView(R.id.attach_read_state)
    ImageView attachReadState;
    @BindView(R.id.report_detail_attachment_layout)
    LinearLayout attachmentLayout;
    /**
     * Receives the report summary; initData gives it the docId and keeps it unfocusable until a
     * non-empty summary is set.
     */
    @BindView(R.id.report_detail_content)
    TextViewSelection detailSummary;
    /**
     * Loaded from the fontawesome asset in initData and applied to the radio horn, the pause
     * button and the collection icon so their text renders as glyphs.
     */
    private Typeface iconTypeface;
    @BindView(R.id.report_error_container)
    LinearLayout reportErrorContainer;
    @BindView(R.id.tv_report_error_count)
    TextView reportErrorCount;
    @BindView(R.id.tv_report_error_detail)
    TextView reportErrorDetail;
    @BindView(R.id.list_estimate)
    RecyclerView estimateList;
    /**
     * Created in initData, set to null in onDestroy, and recreated in onReportLoaded if a response
     * arrives while it is null.
     */
    private ImageLoader imageLoader;
    /**
     * Replaced as a whole by each non-null comment page from onCommentsLoaded.
     */
    private ArrayList<CommentsResult> comments;
    @BindView(R.id.comment_details_linear)
    LinearLayout commentDetailsLinear;
    @BindView(R.id.can_input_words)
    TextView canInputWords;
    @BindView(R.id.report_detail_event)
    TextView detailEvent;
    @BindView(R.id.report_detail_adjustreason)
    TextView detailAdjustReason;
    @BindView(R.id.report_detail_positivefactor)
    TextView detailPositiveReason;
    @BindView(R.id.report_detail_negativefactor)
    TextView detailNegativeReason;
    @BindView(R.id.report_detail_focuscompany)
    TextView detailFocusCompany;
    @BindView(R.id.event_container)
    ViewGroup detailEventContainer;
    @BindView(R.id.adjustreason_container)
    ViewGroup detailAdjustReasonContainer;
    @BindView(R.id.tv_adjustreason_title)
    TextView detailAdjustReasonTitle;
    @BindView(R.id.positivefactor_container)
    ViewGroup detailPositiveReasonContainer;
    @BindView(R.id.tv_positivefactor_title)
    TextView detailPositiveReasonTitle;
    @BindView(R.id.negativefactor_container)
    ViewGroup detailNegativeReasonContainer;
    @BindView(R.id.report_detail_linear_title)
    TextView reportDetailLinearTitle;
    private TextSizeChangePop textSizePop;
    @BindView(R.id.focuscompany_container)
    ViewGroup detailFocusCompanyContainer;
    // 打开键盘
    @BindView(R.id.show_inputEdit)
    TextView showInputEdit;
    // inputEidt输入框
    @BindView(R.id.inputEdit_comment)
    EditText inputEditComment;
    // 发表评论
    @BindView(R.id.comment_confirms)
    TextView commentConfirm;
    /**
     * Empty for a top-level comment; holds the target user's id while replying. It is sent as the
     * reply id in postComment and cleared again by showInput.
     */
    private String replyUserId = "";
    // 弹框出口
    @BindView(R.id.background_comment)
    RelativeLayout backgroundComment;
    // 输入框下部的linear
    @BindView(R.id.input_comment_linear)
    LinearLayout inputCommentLinear;
    // 底部bar
    @BindView(R.id.bottom_linear)
    LinearLayout bottomLinear;
    /**
     * Built on the first showRecommendPopup call and reused after that.
     */
    private PopupWindow sharePopup;
    /**
     * Remembers which comment's praise view was tapped so onCommendResult can write the new count
     * into it; a second tap before the first result arrives replaces it.
     */
    private TextView commendView;
    /**
     * reportTitle may contain HTML and goes through Html.fromHtml wherever it is shown or sent to
     * the player.
     */
    private String reportTitle;
    /**
     * Raw ORIGINALAUTHOR text, used unsplit in the history subtitle, the recommend popup and the
     * play request.
     */
    private String author;
    private File tempFile;
    // 收藏空心实心
    @BindView(R.id.tv_bottom_collection)
    TextView collectionTitle;
    @BindView(R.id.tv_bottom_like)
    ImageView likeTitle;
    // 探讨拍砖连接
    @BindView(R.id.tv_bottom_tallk)
    TextView talkTitle;

    // 修改字号连接
    @BindView(R.id.tv_bottom_dislike)
    TextView dislikeTitle;
    @BindView(R.id.tv_bottom_notes)
    TextView notesTitle;
    // 播放状态
    @BindView(R.id.is_playing_status)
    ImageView isPlayingStatus;
    @BindView(R.id.report_detail_scrollview)
    ScrollView reportScrollView;
    @BindView(R.id.details_linear_height)
    LinearLayout detailsLinearHeight;
    @BindView(R.id.comment_title)
    TextView commentTitle;
    @BindView(R.id.radioView)
    RadioView radioView;
    @BindView(R.id.radio_horn)
    TextView radio_horn;
    // 笔记
    @BindView(R.id.MyNotes)
    LinearLayout noteView;
    @BindView(R.id.notesTime)
    TextView notedTime;
    @BindView(R.id.my_notes_content)
    TextView myNotesContent;
    @BindView(R.id.comment_num)
    TextView commentNum;
    @BindView(R.id.tv_feel)
    TextView tvFeel;
    @BindView(R.id.detail_bottom_bar)
    DetailBottomBar detailBottomBar;
    /**
     * The "playid" last reported by the play service; playReport compares it with docId to choose
     * between command 2 and starting this report.
     */
    private String playingId;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Created on the first share and updated in place for later shares.
     */
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the comment
        // input bar stays above the keyboard.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initData must come first because it sets docId, which initViews sends with every
        // request.
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        //评论
        commentPresenter = new ReportCommentPresenter(executor, mainThread, this, new ReportCommentRepositoryImpl());
        // The detail response comes back through onReportLoaded; captchaCode is the value held by
        // the base activity.
        commentPresenter.loadReportDetail(docId, ifId, captchaCode);
        // Loads page 1 with 20 comments; posting or deleting a comment reloads the same page with
        // the same arguments.
        commentPresenter.loadComments(1, 20, "REPORT", "REPORT", docId);
        commentPresenter.loadCommentCount(docId, "REPORT");
        // The parameters are passed as they stand; the answer arrives in onNewsLoaded, which may
        // repeat the request with different arguments.
        commentPresenter.loadNewsInfo(docId, 12, "1", "1,2,3,4,5,8,11", "REPORT", "");
        // The saved-state request runs on a background thread and updates the collection icon in
        // onPostExecute.
        new CollectionStatusTask().execute();
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return menuItems;
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.reportDetails));
        setIconFont(tvFeel);
        detailSummary.setFocusable(false);
        // The report body stays hidden until onReportLoaded makes it visible, which it does on
        // success and on every failure path before finishing.
        reportScrollView.setVisibility(View.INVISIBLE);
        reportScrollView.scrollTo(0, 20);
        imageLoader = new ImageLoader(this);
        iconTypeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        // Without extras docId and ifId stay null, and every later request is sent with null ids.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            docId = bundle.getString("docid");
            ifId = bundle.getString("ifid");
        }
        // The radio view and the summary view both get the same docId so they act on this report.
        radioView.setMtts(docId);
        comments = new ArrayList<>();

        radio_horn.setTypeface(iconTypeface);

        detailSummary.setDocId(docId);
        Map<String, String> map = new HashMap<>();
        map.put("id", docId);
        // The play center looks items up by a map with an "id" entry; the chosen icon tells
        // whether this report is already in the play list.
        boolean contains = PlayCenterManager2.getInstance().contains(map);
        if (contains) {
            radioView.getImg_radio().setBackgroundResource(R.drawable.play_center_black);
        } else {
            radioView.getImg_radio().setBackgroundResource(R.drawable.add_music_list);
        }
        // All three radio controls route to onClick(View), which acts on the stop button only.
        radioView.getBtn_stop().setOnClickListener(this);
        radioView.getBtn_pause().setOnClickListener(this);
        radioView.getImg_radio().setOnClickListener(this);

        // The three bottom icons are glyphs from the icon font, so each needs the typeface set
        // before its text.
        TypefaceHelper.getInstance().setTypeface(talkTitle, "iconfont.ttf");
        talkTitle.setText(getResources().getString(R.string.commentIcon));
        TypefaceHelper.getInstance().setTypeface(dislikeTitle, "iconfont.ttf");
        dislikeTitle.setText(getResources().getString(R.string.report_fontsize_icon));
        TypefaceHelper.getInstance().setTypeface(notesTitle, "iconfont.ttf");
        notesTitle.setText(getResources().getString(R.string.report_share_icon));

        setIconFontText(buttonBackReport, getResources().getString(R.string.road_show_back));

        // The font-size button stays disabled until bindReportData enables it, so no size can be
        // applied before the report text exists.
        dislikeTitle.setEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.report_details_toolbar_menu, menu);
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed in onDestroy; the cast picks the
        // PlayStateListener overload.
        PlayService.getInstance().addPlayStateListener((PlayStateListener) this);
        requestPlayState();
    }

    private void requestPlayState() {
        PlayService.getInstance().sendCommand(null, 7, "", 0, 0);
    }

    @Override
    public void onPlayingDataChanged(Map<String, Object> data) {
        // Delivers the new state map to the same update path as progress and start events.
        updatePlayState(data);
    }

    /**
     * Translates a play-state map into the two animations. The small status icon follows any
     * playback, while the like-button animation only changes when the playing id equals docId.
     * Example: playid "42", playing "true", pause "false" with docId "42" starts both, with docId
     * "7" only the status icon; pause "true" stops them the same way; any other playing value or a
     * null map stops both. Both drawables must be AnimationDrawables or the casts fail.
     */
    private void updatePlayState(Map<String, Object> data) {
        if (data != null) {
            playingId = Tool.instance().getString(data.get("playid"));
            String playing = Tool.instance().getString(data.get("playing"));
            if (playing.equals("true")) {
                String pause = Tool.instance().getString(data.get("pause"));
                if (pause.equals("true")) {
                    if (docId != null && docId.equals(playingId))
                        ((AnimationDrawable) likeTitle.getDrawable()).stop();
                    ((AnimationDrawable) isPlayingStatus.getDrawable()).stop();
                } else {
                    if (docId != null && docId.equals(playingId))
                        ((AnimationDrawable) likeTitle.getDrawable()).start();
                    ((AnimationDrawable) isPlayingStatus.getDrawable()).start();
                }
            } else {
                ((AnimationDrawable) likeTitle.getDrawable()).stop();
                ((AnimationDrawable) isPlayingStatus.getDrawable()).stop();
            }
        } else {
            ((AnimationDrawable) likeTitle.getDrawable()).stop();
            ((AnimationDrawable) isPlayingStatus.getDrawable()).stop();
        }
    }

    /**
     * Stopping halts both animations whichever report was playing.
     */
    @Override
    public void onPlayStopped() {
        ((AnimationDrawable) likeTitle.getDrawable()).stop();
        ((AnimationDrawable) isPlayingStatus.getDrawable()).stop();
    }

    @Override
    public void onPlayProgress(String data, int position) {
        // Progress arrives as a JSON string and goes through the same state update after
        // conversion to a map.
        updatePlayState(JsonConvertor.getMap(data));
    }

    @Override
    public void onPlayStarted(Map<String, Object> data) {
        updatePlayState(data);
    }

    private void setupBottomBarAndCommentCounter() {
        // The extra bottom-bar button opens the positioned menu built by showActionPopup with
        // action 2.
        detailBottomBar.btn_other.setVisibility(View.VISIBLE);
        detailBottomBar.btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionPopup(2);
            }
        });

        // 计数的字数
        inputEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts down from 125 as characters are typed: 30 characters show 95. Nothing
                // here limits the input, so 130 characters show -5.
                int max = 125;
                int temp = max - editable.length();
                canInputWords.setText("还可以输入" + temp + "个字");

            }
        });
    }

    /**
     * One Toast reused by showToast2 so a new message replaces the old one instead of queueing
     * behind it.
     */
    private Toast toast;

    @Override
    public void onBackPressed() {
        // Cancels the shared toast so it does not stay on screen after leaving.
        cancelToast();
        super.onBackPressed();
    }

    public void cancelToast() {
        // Does nothing when no toast has been shown yet.
        if (toast != null)
            toast.cancel();
    }

    /**
     * 自定义Toast，覆盖显示
     *
     * @param title 提示内容
     */
    @Override
    public void showToast2(String title) {
        // The first call creates the toast from the application context; later calls change its
        // text and duration on the same object and show it again.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT);
        } else {
            toast.setText(title);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 显示分享界面
     */
    private void showShareDialog(String url) {

        // Path parameter passed with the share data; it carries the same docId as the share URL.
        String mpUrl = "pages/report/reportDetail?id=" + docId;
        // The summary text is read from the view at each share, so it reflects whatever
        // bindReportData last set.
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance(getString(R.string.shareReport),
                    url, reportTitle,
                    detailSummary.getText().toString(), mpUrl, imageUrl);
        } else {
            shareDialog.update(getString(R.string.shareReport),
                    url, reportTitle,
                    detailSummary.getText().toString(), mpUrl);
        }
        FragmentManager fm = getSupportFragmentManager();
        shareDialog.showDialog(this, fm);
    }


    @Override
    protected void onCaptchaRetry(String captcha) {
        commentPresenter.loadReportDetail(docId, ifId, captcha);
    }

    /**
     * 分享到或imageview点击的弹框
     */
    private void showActionPopup(int actionId) {
        // Action 1 uses the stock-item layout at full screen width; any other action uses the
        // small menu layout placed near the bottom-bar button. The only call here passes 2.
        AlertDialog otherDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        View popup = null;
        if (actionId == 1) {
            popup = View.inflate(getApplicationContext(), R.layout.self_select_stock_item, null);
        } else {
            popup = View.inflate(getApplicationContext(), R.layout.ohter_dialog, null);
        }
        otherDialog.setCanceledOnTouchOutside(true);
        otherDialog.setView(popup, 0, 0, 0, 0);
        otherDialog.show();

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);

        WindowManager.LayoutParams p = otherDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        if (actionId == 1) {
            p.width = dm.widthPixels;
        } else {
            // For the menu, x is the button's left edge minus its width: a button at 900 px that
            // is 100 px wide gives x = 800, with y = 60 and a fixed width of 250 px.
            int[] location = new int[2];
            detailBottomBar.btn_other.getLocationOnScreen(location);
            p.x = (location[0] - detailBottomBar.btn_other.getWidth());
            //设置位置
            p.y = 60;
            p.width = 250;
        }
        // The window parameters are read and changed after show, then written back, and gravity
        // TOP makes y count from the top of the screen.
        otherDialog.getWindow().setAttributes(p);
        otherDialog.getWindow().setGravity(Gravity.TOP);
        // 设置窗体动画
        otherDialog.getWindow().setWindowAnimations(R.style.dialogAnimation);
    }

    /**
     * Maps the numeric level to a label: "1" fatal, "2" severe, "3" general, "4" minor; any other
     * value, including empty, falls through to "other".
     */
    private String getErrorLevelText(String errorLevel) {
        switch (Tool.instance().getString(errorLevel)) {
            case "1":
                return "致命";
            case "2":
                return "严重";
            case "3":
                return "一般";
            case "4":
                return "细微";
        }
        return "其他";
    }

    /**
     * 设置报告详情
     */
    private void bindReportData(String jsonData) {
        // Renders a loaded report from the fields set by onReportLoaded plus the raw JSON for the
        // estimate table. It applies the font size, enables the size button, broadcasts, logs a
        // click, then shows the note, error list and estimates before the docInfo-driven parts.
        // Everything sits in one try block, so an exception part-way leaves the later sections
        // unbound and only prints the stack trace.
        try {
            // 初始化字号
            FontSizeBean fontSizeBean = new FontSizeBean(fontLevel, com.obdenix.brokermarkclientv2.utils.Tool.getInstance().getFontSizeForLevel(fontLevel));
            // fontLevel was set from the response just before this call, so the first render
            // already uses the saved size.
            applyFontSizeToViews(fontSizeBean);

            dislikeTitle.setEnabled(true);

            // 广播本篇报告已被阅读
            Intent intent = new Intent("action_detail");
            // The receiver gets the report id under the "docId" key.
            intent.putExtra("docId", docId);
            sendBroadcast(intent);

            SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 43);
            showNote();
            // 设置报告检错
            bindReportErrors();
            // 设置预测数据
            List<EstimateResult> estimateList = parseEstimates(jsonData);
            bindEstimates(estimateList, jsonData);

            // With docInfo null, only the font, note, errors and estimates above are shown.
            if (docInfo != null) {

                // Builds the line under the title as "column | type  time"; a missing part drops
                // its separator. With column "A", type "B" and a write time the line reads "A | B"
                // followed by two spaces and the time in "yy/MM/dd HH:mm"; with only the time it
                // is just the time.
                StringBuilder typeSB = new StringBuilder();
                String docColumnDesc = "";
                String docTypeName = "";
                if (reportInfo != null) {
                    docColumnDesc = Tool.instance().getString(reportInfo.get("DOCCOLUMNDESC"));
                    typeSB.append(docColumnDesc);
                    docTypeName = Tool.instance().getString(reportInfo.get("DOCTYPENAME"));
                    if (!TextUtils.isEmpty(docTypeName)) {
                        if (!TextUtils.isEmpty(typeSB)) {
                            typeSB.append(" | ");
                        }
                        typeSB.append(docTypeName);
                    }
                }

                // A WRITETIME of 0 is treated as missing and adds no time.
                long createTime = Tool.instance().getLong(docInfo.get("WRITETIME"));
                if (createTime != 0) {
                    String timeStr = DateUtils.formatMillis(createTime, "yy/MM/dd HH:mm");
                    if (!TextUtils.isEmpty(timeStr)) {
                        if (!TextUtils.isEmpty(typeSB)) {
                            typeSB.append("  ");
                        }
                        typeSB.append(timeStr);
                    }
                }
                if (!TextUtils.isEmpty(typeSB)) {
                    detailTime.setText(typeSB);
                    detailTime.setVisibility(View.VISIBLE);
                } else {
                    detailTime.setVisibility(View.GONE);
                }


                // Kept in the field for sharing, playing and the recommend popup, and shown here
                // as HTML.
                reportTitle = Tool.instance().getString(docInfo.get("TITLE"));
                detailTitle.setText(Html.fromHtml(Tool.instance().getString(reportTitle)));

                // Builds "broker | industry | authors". The industry name comes from
                // SINITEKINDUSTRYNAME or, when that is empty, from the first industryList entry
                // whose "key" equals SINITEKINDUSTRYCODE.
                StringBuilder analystSB = new StringBuilder();
                String brokerName = "";
                author = Tool.instance().getString(docInfo.get("ORIGINALAUTHOR"));
                if (reportSearch != null) {
                    brokerName = Tool.instance().getString(reportSearch.get("BROKERNAME"));
                }
                analystSB.append(brokerName);

                String industryDesc = "";
                if (reportInfo != null) {
                    String obdenixIndustryName = Tool.instance().getString(reportInfo.get("SINITEKINDUSTRYNAME"));
                    if (TextUtils.isEmpty(obdenixIndustryName)) {
                        String industryCode = Tool.instance().getString(reportInfo.get("SINITEKINDUSTRYCODE"));
                        if (!TextUtils.isEmpty(industryCode) && industryList != null && industryList.size() > 0) {
                            for (int i = 0; i < industryList.size(); i++) {
                                Map<String, Object> itemMap = industryList.get(i);
                                String key = Tool.instance().getString(itemMap.get("key"));
                                if (key.equals(industryCode)) {
                                    obdenixIndustryName = Tool.instance().getString(itemMap.get("name"));
                                    break;
                                }
                            }
                        }
                    }
                    industryDesc = obdenixIndustryName;

                    if (!TextUtils.isEmpty(industryDesc)) {
                        if (!TextUtils.isEmpty(analystSB)) {
                            analystSB.append(" | ");
                        }
                        analystSB.append(industryDesc);
                    }
                }
                // The author string is split on single spaces or commas and rejoined with spaces
                // after a " | " that is always added, even when broker and industry are empty.
                // Example: "A,B C" gives " | A B C"; "A, B" yields an empty piece and so two
                // spaces. The "无作者" (no author) placeholder is skipped.
                if (!TextUtils.isEmpty(author) && !"无作者".equals(author)) {
                    String[] authors = author.split(" |,");
                    for (int i = 0; i < authors.length; i++) {
                        if (i == 0) {
                            analystSB.append(" | ");
                            analystSB.append(Tool.instance().getString(authors[i]).trim());
                        } else {
                            analystSB.append(" ");
                            analystSB.append(Tool.instance().getString(authors[i]).trim());
                        }
                    }
                }

                // An empty builder hides the line instead of showing a blank row.
                if (!TextUtils.isEmpty(analystSB)) {
                    report_detail_analysts.setText(analystSB);
                    report_detail_analysts.setVisibility(View.VISIBLE);
                } else {
                    report_detail_analysts.setVisibility(View.GONE);
                }

                // 股票信息相关
                stockName = Tool.instance().getString(docInfo.get("STKNAME"));
                stockCode = Tool.instance().getString(docInfo.get("STKCODE"));
                if (!TextUtils.isEmpty(stockName) || !TextUtils.isEmpty(stockCode)) {
                    StringBuilder stockSB = new StringBuilder();
                    stockSB.append(stockName);
                    if (!TextUtils.isEmpty(stockCode)) {
                        if (!TextUtils.isEmpty(stockSB)) {
                            stockSB.append("(");
                        }
                        stockSB.append(stockCode);
                        if (!TextUtils.isEmpty(stockSB)) {
                            stockSB.append(")");
                        }
                    }
                    // stockQuote is itself a JSON string. The price is rounded to two places;
                    // colouring against priceLast happens only while "rt" is true, so outside that
                    // time the quote keeps "#999999".
                    String stockQuoteStr = Tool.instance().getString(docInfo.get("stockQuote"));
                    if (!TextUtils.isEmpty(stockQuoteStr)) {
                        double lastPrice = 0;
                        String priceColor = "#999999";
                        String priceChange = "";
                        String lastPriceStr = "";
                        try {
                            JSONObject stockQuoteJson = new JSONObject(stockQuoteStr);
                            boolean isMarketTime = false;
                            if (stockQuoteJson.has("rt")) {
                                isMarketTime = stockQuoteJson.optBoolean("rt", false);
                            }
                            if (stockQuoteJson.has("price")) {
                                lastPrice = stockQuoteJson.optDouble("price");
                                double lastClose = 0;
                                if (isMarketTime) {
                                    if (stockQuoteJson.has("priceLast")) {
                                        lastClose = stockQuoteJson.optDouble("priceLast");
                                        // A price above priceLast picks "#f02222", below picks
                                        // "#01800a", and equal keeps "#999999".
                                        if (lastPrice > lastClose) {
                                            priceColor = "#f02222";
                                        } else if (lastPrice < lastClose) {
                                            priceColor = "#01800a";
                                        } else {
                                            priceColor = "#999999";
                                        }
                                    }
                                }
                                lastPriceStr = Tool.instance().getString(Tool.instance().getDecimalFormatString(Tool.instance().round(lastPrice, 2)));
                            }
                            // priceChangeRate2 is a fraction. BigDecimal turns forms like "1.5E-4"
                            // into plain text before the value is multiplied by 100 and rounded to
                            // 2 places. For example, 0.0123 gives "+1.23", and "%" is added later.
                            // Negative values keep their own minus sign; zero gets no sign. A
                            // value BigDecimal cannot parse throws NumberFormatException, which
                            // the catch below handles.
                            if (isMarketTime && stockQuoteJson.has("priceChangeRate2")) {
                                String priceChangeRate = Tool.instance().getString(stockQuoteJson.opt("priceChangeRate2"));
                                BigDecimal bd = new BigDecimal(priceChangeRate);
                                priceChangeRate = bd.toPlainString();
                                double dv = Double.parseDouble("" + priceChangeRate) * 100;
                                if (dv > 0) {
                                    priceChange = "+" + Tool.instance().getDecimalFormatString(Tool.instance().round(dv, 2));
                                } else {
                                    priceChange = Tool.instance().getDecimalFormatString(Tool.instance().round(dv, 2));
                                }
                            }

                            // Missing parts show as "--", and the quote is appended only if at
                            // least one of price and change is real. The two values are joined by
                            // two non-breaking spaces inside a font tag, and "%" follows the
                            // change only when it is a number, so a price with no change shows
                            // "--" without "%".
                            if (TextUtils.isEmpty(lastPriceStr)) {
                                lastPriceStr = "--";
                            }
                            if (TextUtils.isEmpty(priceChange)) {
                                priceChange = "--";
                            }

                            if (!"--".equals(lastPriceStr) || !"--".equals(priceChange)) {
                                stockSB.append("<font color=");
                                stockSB.append(priceColor);
                                stockSB.append(">");
                                stockSB.append("(");
                                stockSB.append(lastPriceStr);
                                stockSB.append("&nbsp;");
                                stockSB.append("&nbsp;");
                                stockSB.append(priceChange);
                                if (!"--".equals(priceChange)) {
                                    stockSB.append("%");
                                }
                                stockSB.append(")");
                                stockSB.append("</font>");
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // A report whose reportSearch has no PREDOCID gets the "一年内首次覆盖" (first
                    // coverage within a year) tag. After a successful load reportSearch is never
                    // null, so a missing key alone triggers the tag.
                    if (reportSearch != null) {
                        if (reportSearch.get("PREDOCID") == null) {
                            stockSB.append("&nbsp;");
                            stockSB.append("<font color='#f02222'>一年内首次覆盖</font>");
                        }
                    }

                    // The rating is appended only when it has a name and a positive INVESTRANK.
                    String investRankName = Tool.instance().getString(docInfo.get("INVESTRANKNAME"));
                    int investRank = Tool.instance().getInt(docInfo.get("INVESTRANK"));
                    if (!TextUtils.isEmpty(investRankName) && investRank > 0) {
                        if (!TextUtils.isEmpty(stockSB)) {
                            stockSB.append("&nbsp;");
                        }
                        stockSB.append(investRankName);
                    }

                    if (reportSearch != null) {
                        // Types 1 and -1 add a change icon from getChangeIcon, padded with
                        // non-breaking spaces, followed by the previous rating through
                        // format_title_last when LASTINVESTRANK is positive; other types add
                        // nothing.
                        int investRankType = Tool.instance().getInt(reportSearch.get("INVESTRANKTYPE"));
                        if (investRankType == 1 || investRankType == -1) {
                            String investRankIcon = com.obdenix.brokermarkclientv2.utils.Tool.getChangeIcon(context, investRankType);
                            if (!TextUtils.isEmpty(investRankIcon)) {
                                if (!TextUtils.isEmpty(stockSB)) {
                                    stockSB.append("&nbsp;");
                                    stockSB.append("&nbsp;");
                                    stockSB.append("&nbsp;");
                                    stockSB.append("&nbsp;");
                                }
                                stockSB.append(investRankIcon);
                                stockSB.append("&nbsp;");
                                stockSB.append("&nbsp;");
                            }
                            String preInvestRankName = Tool.instance().getString(reportSearch.get("LASTINVESTRANKNAME"));
                            int preInvestRank = Tool.instance().getInt(reportSearch.get("LASTINVESTRANK"));
                            if (!TextUtils.isEmpty(preInvestRankName) && preInvestRank > 0) {
                                if (!TextUtils.isEmpty(stockSB)) {
                                    stockSB.append("&nbsp;");
                                }
                                stockSB.append(String.format(getString(R.string.format_title_last), preInvestRankName));

                            }
                        }
                    }

                    // A positive TARGETPRICE is appended through the
                    // self_stock_detail_report_price format with a trimmed price; zero or negative
                    // prices are left out.
                    if (docInfo.get("TARGETPRICE") != null) {
                        double targetPrice = Tool.instance().getDouble(docInfo.get("TARGETPRICE"));
                        if (targetPrice > 0) {
                            if (!TextUtils.isEmpty(stockSB)) {
                                stockSB.append("&nbsp;");
                            }
                            String info = String.format(getString(R.string.self_stock_detail_report_price)
                                    , com.obdenix.brokermarkclientv2.utils.Tool.getInstance().formatPriceTrimmed(targetPrice));
                            stockSB.append(info);
                        }
                    }
                    if (reportSearch != null) {
                        // Same rule as the rating change: types 1 and -1 add an icon and, when
                        // PRETARGETPRICE is positive, the previous target price.
                        int targetPriceType = Tool.instance().getInt(reportSearch.get("TARGETPRICETYPE"));
                        if (targetPriceType == 1 || targetPriceType == -1) {
                            String targetPriceIcon = com.obdenix.brokermarkclientv2.utils.Tool.getChangeIcon(context, targetPriceType);
                            if (!TextUtils.isEmpty(targetPriceIcon)) {
                                if (!TextUtils.isEmpty(stockSB)) {
                                    stockSB.append("&nbsp;");
                                    stockSB.append("&nbsp;");
                                    stockSB.append("&nbsp;");
                                    stockSB.append("&nbsp;");
                                }
                                stockSB.append(targetPriceIcon);
                                stockSB.append("&nbsp;");
                                stockSB.append("&nbsp;");
                            }
                            if (reportSearch.get("PRETARGETPRICE") != null) {
                                double preTargetPrice = Tool.instance().getDouble(reportSearch.get("PRETARGETPRICE"));
                                if (preTargetPrice > 0) {
                                    if (!TextUtils.isEmpty(stockSB)) {
                                        stockSB.append("&nbsp;");
                                    }
                                    String info = String.format(getString(R.string.format_title_last)
                                            , com.obdenix.brokermarkclientv2.utils.Tool.getInstance().formatPriceTrimmed(preTargetPrice));
                                    stockSB.append(info);
                                }
                            }

                        }
                    }
                    if (!TextUtils.isEmpty(stockSB)) {
                        // The icon font is set before the HTML is applied so the change icons
                        // render as glyphs.
                        setIconFont(detailStock);
                        detailStock.setText(Html.fromHtml(stockSB.toString()));
                        detailStock.setVisibility(View.VISIBLE);
                    } else {
                        detailStock.setVisibility(View.GONE);
                    }
                }

                // 设置附件
                if (attachments != null && attachments.size() > 0) {
                    // Only the first attachment is used. If that entry is null the method returns
                    // here, which also skips the original title, viewpoints, summary and read
                    // history below.
                    Map<String, Object> attachmentMap = attachments.get(0);
                    if (attachmentMap == null) {
                        attachmentLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        String attname = Tool.instance().getString(attachmentMap.get("NAME"));
                        // The suffix is everything after the last dot: "report.pdf" gives "pdf"; a
                        // name with no dot gives lastIndex -1 and so the whole name.
                        int lastIndex = attname.lastIndexOf(".");
                        final String suffix = attname.substring(lastIndex + 1);
                        // These values are captured as finals for the two click listeners, which
                        // pass them to openReportDocument.
                        final String objid = Tool.instance().getString(attachmentMap.get("OBJID"));
                        final String docid = Tool.instance().getString(attachmentMap.get("DOCID"));
                        final String chartid = Tool.instance().getString(attachmentMap.get("CHARTID"));
                        final String createTimestamp = Tool.instance().getString(attachmentMap.get("CREATETIMESTAMP"));
                        final String pageNum = Tool.instance().getString(attachmentMap.get("PAGENUM"));
                        boolean canDownload = false;
                        boolean canRead = false;
                        // Read and download rights default to false when readRights has no
                        // entries; each value goes through string-to-boolean conversion.
                        if (readRights != null) {
                            String sCanRead = Tool.instance().getString(readRights.get("canRead"));
                            canRead = Tool.instance().getBoolean(sCanRead);
                            String sCanDownload = Tool.instance().getString(readRights.get("canDownload"));
                            canDownload = Tool.instance().getBoolean(sCanDownload);
                        }
                        final boolean finalCanDownload = canDownload;
                        if (finalCanDownload) {
                            String filePath = Tool.instance().getDownloadFilePath(attname, suffix, "报告", objid);
                            // A download counts as present only when the file exists and the
                            // database has a record for its OBJID; otherwise any file at that path
                            // is deleted and the download icon is shown.
                            if (FileUtils.instance().isPdfExist(filePath) && Tool.instance().checkFileExistInDB(context, objid)) {
                                attachDownloadState.setImageResource(R.drawable.attach_has_download);
                            } else {
                                FileUtils.instance().delete(new File(filePath));
                                attachDownloadState.setImageResource(R.drawable.attach_need_download);
                            }
                        } else {
                            // Without download rights the icon shows that state, and a tap shows
                            // the rights statement instead of opening anything.
                            attachDownloadState.setImageResource(R.drawable.attach_no_download);
                        }
                        if (canRead) {
                            attachReadState.setImageResource(R.drawable.attach_online_read);
                        } else {
                            attachReadState.setImageResource(R.drawable.attach_no_online);
                        }

                        attachDownloadState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                // The icon is disabled for 1000 ms after a tap so a quick second
                                // tap cannot open the document twice.
                                view.setEnabled(false);
                                if (finalCanDownload) {
                                    // The last argument picks download (true) rather than online
                                    // reading (false); the read listener below passes false.
                                    openReportDocument(objid, chartid, docid, attname, suffix, createTimestamp, pageNum, true);
                                } else {
                                    Tool.instance().showRightStatement(ReportDetailActivity.this);
                                }
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 1000);
                            }
                        });
                        final boolean finalCanRead = canRead;
                        attachReadState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                // Same one-second guard as the download icon, applied to online
                                // reading.
                                view.setEnabled(false);
                                if (finalCanRead) {
                                    openReportDocument(objid, chartid, docid, attname, suffix, createTimestamp, pageNum, false);
                                } else {
                                    Tool.instance().showRightStatement(ReportDetailActivity.this);
                                }
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 1000);
                            }
                        });

                        attachmentLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    attachmentLayout.setVisibility(View.GONE);
                }


                String originalTitle = Tool.instance().getString(docInfo.get("ORIGINALTITLE"));
                if (!TextUtils.isEmpty(originalTitle)) {
                    detailOriginalTitle.setText("原始标题:" + originalTitle);
                    // The original title is shown at a fixed 10 sp, independent of the chosen font
                    // level.
                    detailOriginalTitle.setTextSize(10);
                    detailOriginalTitle.setVisibility(View.VISIBLE);
                } else {
                    detailOriginalTitle.setVisibility(View.GONE);
                }

                // Viewpoint, support and risk text come first from viewInfo with the viewpoint and
                // support titles. Where a value is empty, the report's own ADJUSTREASON,
                // POSITIVEFACTOR or NEGATIVEFACTOR is used, and the first two switch to their
                // adjust-reason and positive titles.
                String adjustReason = "";
                String adjustReasonTitle = "";
                String positiveReason = "";
                String positiveReasonTitle = "";
                String negativeReason = "";
                if (viewInfo != null) {
                    adjustReasonTitle = getString(R.string.report_detail_title_viewpoint);
                    adjustReason = Tool.instance().getString(viewInfo.get("viewPoint"));
                    positiveReasonTitle = getString(R.string.report_detail_title_support);
                    positiveReason = Tool.instance().getString(viewInfo.get("argument"));
                    negativeReason = Tool.instance().getString(viewInfo.get("riskWarning"));
                }

                if (reportInfo != null) {
                    // The event block is HTML and hidden when empty.
                    String eventStr = Tool.instance().getString(reportInfo.get("EVENT"));
                    if (!TextUtils.isEmpty(eventStr)) {
                        detailEvent.setText(Html.fromHtml(eventStr));
                        detailEventContainer.setVisibility(View.VISIBLE);
                    } else {
                        detailEventContainer.setVisibility(View.GONE);
                    }

                    // 观点内容为空时使用报告自带的字段
                    if (TextUtils.isEmpty(adjustReason)) {
                        adjustReasonTitle = getString(R.string.report_detail_title_adjust_reason);
                        adjustReason = Tool.instance().getString(reportInfo.get("ADJUSTREASON"));
                    }
                    if (TextUtils.isEmpty(positiveReason)) {
                        positiveReasonTitle = getString(R.string.report_detail_title_positive);
                        positiveReason = Tool.instance().getString(reportInfo.get("POSITIVEFACTOR"));
                    }
                    if (TextUtils.isEmpty(negativeReason)) {
                        negativeReason = Tool.instance().getString(reportInfo.get("NEGATIVEFACTOR"));
                    }
                    // 相关公司只要有就获取
                    String compnayStr = Tool.instance().getString(reportInfo.get("FOCUSCOMPANY"));
                    if (!TextUtils.isEmpty(compnayStr)) {
                        detailFocusCompany.setText(Html.fromHtml(compnayStr));
                        detailFocusCompanyContainer.setVisibility(View.VISIBLE);
                    } else {
                        detailFocusCompanyContainer.setVisibility(View.GONE);
                    }
                }

                // Each section shows only when its text is non-empty; the text is parsed as HTML,
                // the title as plain text.
                if (!TextUtils.isEmpty(adjustReason)) {
                    detailAdjustReasonTitle.setText(Tool.instance().getString(adjustReasonTitle));
                    detailAdjustReason.setText(Html.fromHtml(adjustReason));
                    detailAdjustReasonContainer.setVisibility(View.VISIBLE);
                } else {
                    detailAdjustReasonContainer.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(positiveReason)) {
                    detailPositiveReasonTitle.setText(Tool.instance().getString(positiveReasonTitle));
                    detailPositiveReason.setText(Html.fromHtml(positiveReason));
                    detailPositiveReasonContainer.setVisibility(View.VISIBLE);
                } else {
                    detailPositiveReasonContainer.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(negativeReason)) {
                    detailNegativeReason.setText(Html.fromHtml(negativeReason));
                    detailNegativeReasonContainer.setVisibility(View.VISIBLE);
                } else {
                    detailNegativeReasonContainer.setVisibility(View.GONE);
                }

                // The summary is shown in full and becomes focusable only when present; the
                // shortened copy below is only for the history record.
                String summary = Tool.instance().getString(docInfo.get("SUMMARY"));
                if (!TextUtils.isEmpty(summary)) {
                    detailSummary.setText(summary, TextView.BufferType.NORMAL);
                    detailSummary.setFocusable(true);
                    detailSummary.setVisibility(View.VISIBLE);
                } else {
                    detailSummary.setVisibility(View.GONE);
                }

                // More than 100 characters are cut to 100 plus "...": a 250-character summary is
                // stored as 103 characters.
                if (summary.length() > 100) {
                    summary = summary.substring(0, 100) + "...";
                }

                // Subtitle for the history row in the form "broker | author column | type".
                // Example: broker "X", author "Y", column "C", type "T" give "X | Y C | T".
                StringBuilder otherSB = new StringBuilder();
                if (!TextUtils.isEmpty(brokerName)) {
                    otherSB.append(brokerName);
                }
                if (!TextUtils.isEmpty(author)) {
                    if (!TextUtils.isEmpty(Tool.instance().getString(otherSB))) {
                        otherSB.append(" | ");
                    }
                    otherSB.append(author);
                }
                if (!TextUtils.isEmpty(docColumnDesc)) {
                    if (!TextUtils.isEmpty(otherSB)) {
                        otherSB.append(" ");
                    }
                    otherSB.append(docColumnDesc);
                }
                if (!TextUtils.isEmpty(docTypeName)) {
                    if (!TextUtils.isEmpty(otherSB)) {
                        otherSB.append(" | ");
                    }
                    otherSB.append(docTypeName);
                }

                // Runs last, so a report whose binding throws earlier is not recorded.
                saveReadHistory(reportTitle, otherSB.toString(), summary, this.docId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示笔记
    private void showNote() {
        // Shows the note box only when content_short is non-empty and hides it when empty; if
        // notesInfo is null the box is left as it is.
        if (notesInfo != null) {
            String notesInfoContent = Tool.instance().getString(notesInfo.get("content_short"));
            if (notesInfoContent != null && !notesInfoContent.equals("")) {
                noteView.setVisibility(View.VISIBLE);
                myNotesContent.setText("  " + notesInfoContent);
                // An updateTime of 0 hides the time line; otherwise it is formatted as "yyyy-MM-dd
                // HH:mm".
                Long updateTime = Tool.instance().getLong(notesInfo.get("updateTime"));
                if (updateTime != null && updateTime != 0) {
                    notedTime.setText(DateUtils.formatMillis(updateTime, "yyyy-MM-dd HH:mm"));
                    notedTime.setVisibility(View.VISIBLE);
                } else {
                    notedTime.setVisibility(View.GONE);
                }

            } else {
                noteView.setVisibility(View.GONE);
            }
        }
    }

    private void bindReportErrors() {
        // Builds the numbered error list as HTML: each item has an optional page, the error name,
        // a level label, then optional detail and follow-up lines, with a blank line between
        // items.
        if (reportErrors != null && reportErrors.size() > 0) {
            // The heading shows how many errors the list holds.
            reportErrorCount.setText(String.format(getString(R.string.format_report_error), reportErrors.size()));

            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < reportErrors.size(); i++) {
                Map<String, Object> map = reportErrors.get(i);
                strBuilder.append("<font>");
                strBuilder.append(i + 1);
                strBuilder.append(".");

                String pageNum = Tool.instance().getString(map.get("PAGENUM"));
                // The page is shown only when it parses to a positive number.
                if (!TextUtils.isEmpty(pageNum) && Tool.instance().getInt(pageNum) > 0) {
                    strBuilder.append(String.format(getString(R.string.format_report_error_page), pageNum));
                }

                strBuilder.append("<font color='#e39000'>");
                strBuilder.append(Tool.instance().getString(map.get("ERROR_NAME")));
                strBuilder.append("</font>");

                strBuilder.append("&nbsp;");
                strBuilder.append("&nbsp;");

                // The level label is wrapped in its own font tag with a style attribute, alongside
                // the coloured name before it.
                strBuilder.append("<font color='#ca8626' style='background-color:#ffe6c6'> ");
                strBuilder.append(getErrorLevelText(Tool.instance().getString(map.get("ERRORLEVEL"))));
                strBuilder.append(" </font>");

                String description = Tool.instance().getString(map.get("DESCRIPTION"));
                if (!TextUtils.isEmpty(description)) {
                    strBuilder.append("<br/>");
                    strBuilder.append("详情：");
                    strBuilder.append(description);
                }
                String result = Tool.instance().getString(map.get("RESULT"));
                if (!TextUtils.isEmpty(result)) {
                    strBuilder.append("<br/>");
                    strBuilder.append("后续：");
                    strBuilder.append(result);
                }

                // 最后一条后面不再加空行
                if (i != reportErrors.size() - 1) {
                    strBuilder.append("<br/>");
                    strBuilder.append("<br/>");
                }
                strBuilder.append("</font>");
            }

            // Every "font" in the built string is renamed to "customFont" so the tags are passed
            // to CustomTagHandler as unknown tags rather than handled as plain font tags. The
            // replacement is plain text and covers the error text inside the tags as well.
            reportErrorDetail.setText(Html.fromHtml(strBuilder.toString().replaceAll("font", "customFont"), null, new CustomTagHandler(context, null)));
            reportErrorContainer.setVisibility(View.VISIBLE);
        } else {
            reportErrorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the estimate table built by parseEstimates. hasPreEstimateDate is read again from the
     * raw JSON; it picks the background colour and tells the adapter that a previous-report column
     * exists.
     */
    private void bindEstimates(List<EstimateResult> estimates, String jsonData) {
        if (estimates != null && estimates.size() > 0) {
            boolean hasPreEstimateDate = false;
            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    hasPreEstimateDate = jsonObject.optBoolean("hasPreEstimateDate");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (hasPreEstimateDate) {
                estimateList.setBackgroundColor(getResources().getColor(R.color.black3));
            } else {
                estimateList.setBackgroundColor(Color.parseColor("#f9f9f9"));
            }
            final boolean finalHasPreEstimateDate = hasPreEstimateDate;

            EstimateAdapter estimateAdapter = new EstimateAdapter(context, estimates, hasPreEstimateDate);
            // Tapping the previous-report column opens PREDOCID when it is present and does
            // nothing otherwise.
            estimateAdapter.setOnPreReportClickListener(new EstimateAdapter.PreReportClickListener() {
                @Override
                public void onPreReportClick() {
                    String prePreDocId = "";
                    if (reportSearch != null) {
                        prePreDocId = Tool.instance().getString(reportSearch.get("PREDOCID"));
                        if (!TextUtils.isEmpty(prePreDocId)) {
                            openReport(prePreDocId);
                        }
                    }
                }
            });
            // Columns scroll horizontally, one adapter item per column.
            estimateList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            estimateList.setAdapter(estimateAdapter);
            // Old decorations are removed first so binding again does not stack extra offsets.
            while (estimateList.getItemDecorationCount() > 0) {
                estimateList.removeItemDecorationAt(0);
            }
            estimateList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adapter position 1 is the first data column after the head column, which is
                    // the previous-report column when hasPreEstimateDate is true; it gets a 1 dp
                    // gap on its right.
                    if (parent.getChildAdapterPosition(view) == 1 && finalHasPreEstimateDate) {
                        outRect.right = ControlsUtils.dpToPx(context, 1);
                    }
                }
            });
            estimateList.setVisibility(View.VISIBLE);
        } else {
            estimateList.setVisibility(View.GONE);
        }
    }

    private StockAddPresenter stockPresenter;

    private void loadStockData() {
        // The presenter is created on first use and reused; this method runs when request code 5
        // returns.
        if (stockPresenter == null) {
            stockPresenter = new StockAddPresenter(executor, mainThread, this, new StockRepositoryImpl());
        }
        stockPresenter.loadStockGroups();
        stockPresenter.loadSelectStocks(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches that no view handled unconsumed.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void saveReadHistory(String title, String author, String summary, String docId) {
        // Keeps one history row per docId: any existing row is deleted before the new one is
        // inserted with the current time as "yyyy-MM-dd HH:mm". The first of the six columns is
        // given null. Errors are only printed, and the database is closed in finally whether or
        // not the insert worked.
        SQLiteDatabase database = Tool.getSqLiteDatabase(this);
        try {
            if (database != null) {
                if (database.isOpen()) {
                    Cursor cursor = database.rawQuery(
                            "select * from read_history where docid = ?",
                            new String[]{docId});
                    if (cursor != null && cursor.getCount() > 0) {
                        database.execSQL(
                                "delete from read_history where docid = ?",
                                new String[]{docId});
                    }

                    database.execSQL(
                            "insert into read_history values(?,?,?,?,?,?)",
                            new Object[]{
                                    null,
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                            .format(new Date(System.currentTimeMillis())),
                                    title, author, summary, docId});

                    if (cursor != null)
                        cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
    }

    @Override
    public void onDownloadComplete(String attName, String path) {
        // Switches the icon to downloaded only when the finished file exists under the PDF
        // directory.
        super.onDownloadComplete(attName, path);
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            if (path.startsWith(FileUtils.instance().getPdfPath())) {
                if (attachDownloadState != null) {
                    attachDownloadState.setImageResource(R.drawable.attach_has_download);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 100 opens the comment list on RESULT_OK (-1) with data; 5 reloads stock
        // data; 0 is the note editor started by editNote and reloads the report on RESULT_OK so
        // the note is shown again; 201 with result 202 opens the recommend popup. Other codes,
        // including 110 from playReportState, do nothing.
        switch (requestCode) {
            case 100:
                if (resultCode == -1 && data != null) {
                    Intent intent = new Intent(ReportDetailActivity.this, CommentListActivity.class);
                    intent.putExtra("DOCID", docId);
                    // docInfo must already be set, as it is after a successful load.
                    intent.putExtra("TITLE", Tool.instance().getString(docInfo.get("TITLE")));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                }
                break;
            case 5:
                loadStockData();
                break;
            case 0:
                if (resultCode == -1) {
                    // The reload goes through onReportLoaded, which rebuilds every field and view
                    // from the new response.
                    showLoading();
                    commentPresenter.loadReportDetail(docId, ifId, captchaCode);
                }
                break;
            case 201:
                if (resultCode == 202) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        String id = b.getString("UserId");
                        String name = b.getString("UserName");
                        int appId = b.getInt("AppId");
                        String groupIdStr = b.getString("groupId");
                        int groupId = 0;
                        if (groupIdStr != null) {
                            // groupId arrives as a string; a non-numeric value throws
                            // NumberFormatException here.
                            groupId = Integer.parseInt(groupIdStr);
                        }
                        boolean isGroup = b.getBoolean("isGroup");
                        showRecommendPopup(id, name, appId, isGroup, groupId);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The popup and its texts are built on the first call only. Later calls update only the user
     * name and show the same popup again.
     */
    private void showRecommendPopup(String userId, String userName, int appid, Boolean isGroup, int groupId) {
        View view = getWindow().getDecorView();
        if (sharePopup == null) {
            View showView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.show_report_dialog, null, false);
            sharePopup = Tool.instance().getPopupWindow(showView, this);
            sharePopup.setOutsideTouchable(true);

            TextView id_userName = (TextView) showView.findViewById(R.id.id_userName);
            TextView title = (TextView) showView.findViewById(R.id.title);
            TextView author2 = (TextView) showView.findViewById(R.id.report_detail_introduce);
            TextView id_author = (TextView) showView.findViewById(R.id.id_author);

            // Title, author and cover are taken from the fields at first creation only; later
            // calls change just the user line.
            id_userName.setText("推荐给" + userName + ":");
            title.setText(Html.fromHtml(reportTitle));
            author2.setText("标题:" + Html.fromHtml(reportTitle));
            id_author.setText("作者:" + author);
            ImageView report_icon = (ImageView) showView.findViewById(R.id.report_icon);
            // The cover is loaded from the report image URL with docId appended.
            String picUrl = ApiUrls.REPORT_IMAGE_URL + docId;
            imageLoader.displayHalf(picUrl, report_icon, true, false);

            TextView leftBtn = (TextView) showView.findViewById(R.id.leftBtn);
            TextView rightBtn = (TextView) showView.findViewById(R.id.rightBtn);
            // The left button shows a success toast and closes the popup; the right button only
            // closes it.
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast2("分享成功!");
                    sharePopup.dismiss();
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                }
            });
            // Shown over the whole window, against the left edge and vertically centred.
            sharePopup.showAtLocation(view, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            ((TextView) sharePopup.getContentView().findViewById(R.id.id_userName)).setText("推荐给" + userName + ":");
            sharePopup.showAtLocation(view, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    @Override
    public void checkChangeSpeed(boolean changeSpeed) {
        this.changingSpeed = changeSpeed;
    }

    @OnClick(R.id.report_detail_stock)
    void stockDetail() {
        // Uses the name and code from the last bind with an empty third argument.
        openSelfStockDetail(stockCode, stockName, "");
    }

    @OnClick(R.id.MyNotes)
    void editNote() {
        // Copies only the keys present in notesInfo into a UserNotes. After a load notesInfo is at
        // least an empty map, so the editor opens even with no saved note.
        if (notesInfo != null) {
            UserNotes userNotes = new UserNotes();
            if (notesInfo.containsKey("writeTime")) {
                userNotes.setWriteTime(Tool.instance().getString(notesInfo.get("writeTime")));
            }
            if (notesInfo.containsKey("content")) {
                userNotes.setContent(Tool.instance().getString(notesInfo.get("content")));
            }
            if (notesInfo.containsKey("createTime")) {
                userNotes.setCreateTime(Tool.instance().getString(notesInfo.get("createTime")));
            }
            if (notesInfo.containsKey("docid")) {
                // docid, id and userid are parsed as integers and throw NumberFormatException if
                // the stored value is not numeric.
                userNotes.setDocid(Integer.parseInt(Tool.instance().getString(notesInfo.get("docid"))));
            }
            if (notesInfo.containsKey("updateTime")) {
                userNotes.setUpdateTime(Tool.instance().getString(notesInfo.get("updateTime")));
            }
            if (notesInfo.containsKey("id")) {
                userNotes.setId(Integer.parseInt(Tool.instance().getString(notesInfo.get("id"))));
            }
            if (notesInfo.containsKey("title")) {
                userNotes.setTitle(Tool.instance().getString(notesInfo.get("title")));
            }
            if (notesInfo.containsKey("userid")) {
                userNotes.setUserid(Integer.parseInt(Tool.instance().getString(notesInfo.get("userid"))));
            }
            Intent intent = new Intent(context, NotesNewActivity.class);
            intent.putExtra("title", getString(R.string.modify_notes));
            Bundle bundle = new Bundle();//创建Bundle对象
            bundle.putSerializable("UserNotes", userNotes);//装入我们创建的对象
            intent.putExtras(bundle);//用Intent传送数组
            // The editor also receives the shown note text and the docId; request code 0 makes
            // onActivityResult reload the report when it returns RESULT_OK.
            intent.putExtra("NEW_NOTES", myNotesContent.getText().toString());
            intent.putExtra("DOCID", docId);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_left);
        }
    }

    @OnClick(R.id.tv_bottom_collection)
    void collectReport() {
        // Type 1 matches the "&type=1" used by the collection-state query.
        Tool.instance().setCollectionInfoWindow(this, docId, collectionTitle, detailBottomBar.progressBar, 1);
    }

    @OnClick(R.id.radio_horn)
    void radioHorn() {
        try {
            // The handler only records a click log; failures are printed and ignored.
            SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 47);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_bottom_notes)
    void shareReport() {
        // The share URL is the fixed report share address with docId appended.
        String shareUrl = ApiUrls.SHARE_REPORT_URL + docId;
        showShareDialog(shareUrl);

    }

    @OnClick(R.id.tv_bottom_like)
    void playReport() {
        try {
            // If this report is the one the play service last reported as playing, command 2 is
            // sent; otherwise this report is handed to startPlayReport.
            if (playingId != null && playingId.equals(docId)) {
                PlayService.getInstance().sendCommand(null, 2, "", 0, 0);
            } else {
                startPlayReport();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.is_playing_status)
    void playReportState() {
        Intent myIntent = new Intent(this, ReadReportCenterActivity.class);
        // Request code 110 has no case in onActivityResult.
        startActivityForResult(myIntent, 110);
        overridePendingTransition(R.anim.read_center_in, 0);
    }

    @OnClick(R.id.tv_bottom_dislike)
    void changeFontSize() {
        // 修改字号
        showTextSizePopup();
    }

    @OnClick(R.id.tv_bottom_tallk)
    void commentChange() {
        //评论
        reportScrollView.scrollTo(0, detailsLinearHeight.getHeight() - commentTitle.getHeight());
    }

    @OnClick(R.id.background_comment)
    void commentHide() {
        hideCommentInput();
    }

    @OnClick(R.id.comment_confirms)
    void comment() {
        String nickName = UserHabit.getHostUserContact().getNickName();
        // Without a nickname the user is asked to set one first and nothing is sent; after setting
        // it the send button must be pressed again.
        if (nickName.equals("")) {
            // 还没有昵称
            showNickNameDialog();
        } else {
            // Replying to one's own comment is refused with a toast. With replyUserId empty, for a
            // top-level comment, sendComment posts the text from the input box.
            if (replyUserId != null && replyUserId.equals(UserHabit.getHostUserInfo().getUserId())) {
                showToast2("不能回复自己的评论!");
            } else {
                if (replyUserId != null) {
                    if (replyUserId.equals(UserHabit.getHostUserInfo().getUserId()) && !replyUserId.equals("")) {
                        showToast2("不能回复自己的评论!");
                    } else {
                        sendComment(UserHabit.getHostUserContact()
                                .getNickName());
                    }
                }
            }
        }
    }

    @OnClick(R.id.show_inputEdit)
    void showInput() {
        // Clearing replyUserId makes the next post a top-level comment.
        replyUserId = "";
        showCommentInput(getResources().getString(R.string.iwantsaid));
    }


    @OnClick(R.id.back_linear)
    void back() {
        // The activity is finished and back handling also runs, which cancels the shared toast.
        finish();
        onBackPressed();

    }

    @OnClick(R.id.button_back_report)
    void backReport(){
        exitActivity();
    }

    @Override
    public void onClick(View v) {
        // Only btn_stop is handled; taps on the pause and radio image buttons fall through the
        // switch. Stopping finds this report's play item by id, resets the pause glyph and hides
        // the radio view.
        switch (v.getId()) {
            case R.id.btn_stop:
                Map<String, String> map = new HashMap<>();
                map.put("id", docId);
                PlayCenterItem item = PlayCenterManager2.getInstance().findItem(map);
                if (item != null) {
                    item.stop();
                }
                radioView.getBtn_pause().setText(R.string.btn_xf04b);
                radioView.getBtn_pause().setTypeface(iconTypeface);
                radioView.setVisibility(View.GONE);
                break;
        }
    }

    private void startPlayReport() {
        // Sends command 8 with a JSON object describing this report: id, author, plain-text title,
        // type "txt", always_summary "true" and readType "REPORT". It needs reportTitle from a
        // bound report.
        Map<String, String> para = new HashMap<>();
        para.put("id", docId);
        para.put("author", Tool.instance().getString(author));
        // The title is stripped of HTML before being sent to the player.
        para.put("title", Html.fromHtml(reportTitle).toString());
        para.put("type", "txt");
        para.put("always_summary", "true");
        para.put("readType", "REPORT");
        JSONObject jsonObject = new JSONObject(para);
        String data = jsonObject.toString();
        PlayService.getInstance().sendCommand(null, 8, data, 0, 0);
    }

    // 弹出修改字体的pop
    private void showTextSizePopup() {
        // Created once with the range position derived from the loaded fontLevel; later calls show
        // the same popup again. It drops below the title with an x offset equal to the title's
        // width.
        if (textSizePop == null) {
            textSizePop = new TextSizeChangePop(this, this);
            textSizePop.setRangeBarSelectedPosition(com.obdenix.brokermarkclientv2.utils.Tool.getInstance().getFontLevel(fontLevel));
            textSizePop.showAsDropDown(reportDetailLinearTitle,
                    reportDetailLinearTitle.getWidth(), 0);
        } else {
            textSizePop.showAsDropDown(reportDetailLinearTitle,
                    reportDetailLinearTitle.getWidth(), 0);
        }
    }

    @Override
    public void onClick(int position) {
        // RangeBar callback carrying the chosen position.
        applyFontSize(position);
    }

    /**
     * 改变当前字号
     */
    private void applyFontSize(int position) {
        // The chosen size is applied at once and then saved through a presenter created on first
        // use.
        FontSizeBean fontSizeBean = com.obdenix.brokermarkclientv2.utils.Tool.getInstance().getFontSizeBean(position);
        applyFontSizeToViews(fontSizeBean);
        // 保存字号设置
        if (recommendPresenter == null) {
            recommendPresenter = new RecommendSettingPresenter(executor, mainThread, this, new RecommendSettingRepositoryImpl());

        }
        recommendPresenter.saveFontLevel(fontSizeBean.getFontLevel());
    }

    private void applyFontSizeToViews(FontSizeBean fontSizeBean) {
        // A null bean changes nothing; only the six report text views get the size, other text
        // keeps its own.
        if (fontSizeBean == null) return;
        int fontSize = fontSizeBean.getFontSize();
        if (detailEvent != null) {
            detailEvent.setTextSize(fontSize);
        }
        if (detailAdjustReason != null) {
            detailAdjustReason.setTextSize(fontSize);
        }
        if (detailPositiveReason != null)
            detailPositiveReason.setTextSize(fontSize);
        if (detailNegativeReason != null) {
            detailNegativeReason.setTextSize(fontSize);
        }
        if (detailFocusCompany != null) {
            detailFocusCompany.setTextSize(fontSize);
        }

        if (detailSummary != null) {
            detailSummary.setTextSize(fontSize);
        }
    }


    /**
     * 显示评论输入框
     */
    private void showCommentInput(String title) {
        // Showing the input hides the bottom bar and shows an overlay; tapping the overlay calls
        // hideCommentInput, which reverses all three changes and hides the keyboard.
        backgroundComment.setVisibility(View.VISIBLE);
        inputCommentLinear.setVisibility(View.VISIBLE);
        bottomLinear.setVisibility(View.GONE);
        // 输入框的hint字段，即内容
        inputEditComment.setHint(title);
        Tool.instance().displaySoftKeyBoard(inputEditComment);
    }


    /**
     * 隐藏评论输入框
     */
    private void hideCommentInput() {
        backgroundComment.setVisibility(View.GONE);
        inputCommentLinear.setVisibility(View.GONE);
        bottomLinear.setVisibility(View.VISIBLE);
        Tool.instance().hideKeyboard(inputEditComment);
    }


    /**
     * 点击发表评论，发表文字
     */
    private void sendComment(String content) {
        String text = inputEditComment.getText().toString();
        // Only an exactly empty box is rejected; whitespace-only text is posted. The loading view
        // is hidden again in onCommentPosted.
        if (text.equals("")) {
            showToast2(getResources().getString(R.string.pleaseInputMore));
        } else {
            showLoading();
            commentPresenter.postComment("REPORT", "REPORT", docId, text, replyUserId, "", false);
        }

    }

    /**
     * Fetches whether this report is collected, with type 1, on a background thread and sets the
     * collection glyph on the main thread.
     */
    private class CollectionStatusTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return fetchCollectionState(params);
        }

        @Override
        protected void onPostExecute(String data) {
            updateCollectionState(data);
        }

        protected String fetchCollectionState(String... params) {
            String url = ApiUrls.COLLECTION_STATE_URL + docId + "&type=1";
            // A failed request returns "", which the JSON parse below rejects, leaving the icon
            // text unchanged.
            String conn = "";
            try {
                conn = ApiUrls.request(url, ReportDetailActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return conn;
        }

        protected void updateCollectionState(String result) {
            if (result != null) {
                try {
                    collectionTitle.setTypeface(iconTypeface);
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws when "saved" is missing, which the same catch absorbs.
                    boolean saved = jsonObject.getBoolean("saved");
                    if (saved) {
                        collectionTitle.setText(getResources().getString(R.string.btn_collection_x_b));
                    } else {
                        collectionTitle.setText(getResources().getString(R.string.btn_collection_x));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    @Override
    public void onReportLoaded(String reportData) {
        try {
            if (reportData != null) {
                Map<String, Object> result = JsonConvertor.getMap(reportData);
                if (result != null) {
                    int check_session_status = Tool.instance().getInt(result.get("check_session_status"), -1);
                    String message = Tool.instance().getString(result.get("message"));
                    // When the session has expired the method stops without showing the report or
                    // finishing.
                    if(HttpReqBaseApi.isSessionOut(check_session_status,message)){
                        return;
                    }
                    if (result.get("error") == null) {
                        int needValidate = Tool.instance().getInt(result.get("need_captcha"));
                        String captcha = Tool.instance().getString(result.get("captcha_message"));
                        // need_captcha -1 shows the captcha dialog and waits for onCaptchaRetry;
                        // -11 shows captcha_message as a toast and closes the screen; any other
                        // value continues.
                        if (needValidate == -1) {
                            showCaptchaDialogWithImage(captcha, HttpValues.reportDetailCaptchaUrl);
                            return;
                        } else {
                            dismissCaptchaDialog();
                        }
                        if (needValidate == -11) {
                            ControlsUtils.showToast(context, captcha, 0);
                            finish();
                            return;
                        }
                        // 获取报告封面图片
                        JSONObject jsonObject1 = new JSONObject(reportData);
                        // Only the first attImageMap entry with an OBJID is used; its image is
                        // loaded without a target view and the URL is kept for sharing.
                        JSONObject jsonObject = jsonObject1.optJSONObject("attImageMap");
                        if (jsonObject != null) {
                            Iterator<String> kIt = jsonObject.keys();
                            while (kIt.hasNext()) {
                                JSONObject vObj = jsonObject.optJSONObject(kIt.next());
                                String vStr = vObj.optString("OBJID");
                                if (!TextUtils.isEmpty(vStr)) {
                                    imageUrl = HttpValues.image600Url + vStr;
                                    if (imageLoader == null) {
                                        imageLoader = new ImageLoader(context);
                                    }
                                    imageLoader.displayHalf(imageUrl, null, true, true);
                                    break;
                                }
                            }
                        }

                        // A missing "fontLevel" falls back to 0.
                        fontLevel = Tool.instance().getInt(result.get("fontLevel"), 0);
                        // Each getMapInMap call runs twice, once for the null test and once for
                        // the value; a missing key yields an empty map.
                        reportInfo = JsonConvertor.getMapInMap(reportData, "report") == null ? new HashMap<String, Object>()
                                : JsonConvertor.getMapInMap(reportData, "report");
                        viewInfo = JsonConvertor.getMapInMap(reportData, "view") == null ? new HashMap<String, Object>()
                                : JsonConvertor.getMapInMap(reportData, "view");
                        notesInfo = JsonConvertor.getMapInMap(reportData, "notes") == null ? new HashMap<String, Object>()
                                : JsonConvertor.getMapInMap(reportData, "notes");
                        docInfo = JsonConvertor.getMapInMap(reportData, "doc") == null ? new HashMap<String, Object>()
                                : JsonConvertor.getMapInMap(reportData, "doc");
                        readRights = JsonConvertor.getMapInMap(reportData, "readrights") == null ? new HashMap<String, Object>()
                                : JsonConvertor.getMapInMap(reportData, "readrights");

                        // The first attachment's cover image is loaded with no target view when it
                        // has an OBJID.
                        attachments = JsonConvertor.getList(reportData, "attachments");
                        if (attachments != null && attachments.size() > 0) {
                            Map<String, Object> attachMap = attachments.get(0);
                            if (attachMap != null) {
                                String attId = Tool.instance().getString(attachMap.get("OBJID"));
                                // 预加载附件封面图片
                                if (!TextUtils.isEmpty(attId)) {
                                    String coverUrl = ApiUrls.ATTACHMENT_IMAGE_URL + attId;
                                    if (imageLoader == null) {
                                        imageLoader = new ImageLoader(context);
                                    }
                                    imageLoader.display(coverUrl, null, true);
                                }
                            }
                        }

                        // reportErrors stays null when absent, which bindReportErrors treats as an
                        // empty list.
                        reportErrors = JsonConvertor.getList(reportData, "reportErrors");
                        reportSearch = JsonConvertor.getMapInMap(reportData, "reportSearch") == null ? new HashMap<String, Object>()
                                : JsonConvertor.getMapInMap(reportData, "reportSearch");

                        List<Map<String, Object>> analystsTemp = JsonConvertor.getList(reportData, "analysts");
                        // The analysts list goes into the shared AnalystCache before binding.
                        AnalystCache.getInstance().setAnalysts(analystsTemp);

                        // Sets up the extra bottom button and the character counter once the
                        // response is known to be valid.
                        setupBottomBarAndCommentCounter();


                        // 设置数据
                        bindReportData(reportData);
                        // 显示报告正文
                        reportScrollView.setVisibility(View.VISIBLE);
                    } else {
                        reportScrollView.setVisibility(View.VISIBLE);
                        showToast2("报告不存在或无权访问");
                        finish();
                    }
                } else {
                    reportScrollView.setVisibility(View.VISIBLE);
                    showToast2("数据获取异常,请稍后再试");
                    finish();
                }
            } else {
                reportScrollView.setVisibility(View.VISIBLE);
                showToast2("数据获取异常,请稍后再试");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportScrollView.setVisibility(View.VISIBLE);
            showToast2("数据获取异常,请稍后再试");
            finish();
            Tool.instance().saveCrashInfo2File(e, this);
        }
    }

    /**
     * 解析预测数据
     */
    private List<EstimateResult> parseEstimates(String data) {
        // Builds the table as a list of columns. Each key of "estimateDate" looks like
        // "FIELD:Title"; the title becomes a cell of the head column, and element i of that key's
        // array supplies column i's FIELD value. The head column comes first, then one column per
        // array index in first-seen order. Example: keys "EPS:Eps" with two items and
        // "NETPROFIT:Profit" with two items give a head column [Eps, Profit] and two data columns
        // of two cells each.
        List<EstimateResult> list = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return list;
        }
        try {
            JSONObject reportJsonObject = new JSONObject(data);
            boolean hasPreEstimateDate = reportJsonObject.optBoolean("hasPreEstimateDate");
            JSONObject estimatesJsonObject = reportJsonObject.optJSONObject("estimateDate");
            if (estimatesJsonObject != null) {
                List<EstimateResult.EstimateItem> headItemList = null;
                Map<String, List<EstimateResult.EstimateItem>> estimateMap = null;
                List<String> yearList = null;
                EstimateResult headResult = null;
                Iterator<String> kIt = estimatesJsonObject.keys();
                while (kIt.hasNext()) {
                    if (headResult == null) {
                        headResult = new EstimateResult();
                    }
                    if (headItemList == null) {
                        headItemList = new ArrayList<>();
                    }

                    if (estimateMap == null) {
                        estimateMap = new HashMap<>();
                    }
                    if (yearList == null) {
                        yearList = new ArrayList<>();
                    }
                    EstimateResult.EstimateItem headItem = new EstimateResult.EstimateItem();
                    String yearStr = Tool.instance().getString(kIt.next());
                    String filedName = "";
                    String[] fieldArray = yearStr.split(":");
                    // A key without exactly one colon adds no head cell and its data is skipped.
                    if (fieldArray.length == 2) {
                        String yearTitleValue = Tool.instance().getString(fieldArray[1]);
                        headItem.setValue(yearTitleValue);
                        headItemList.add(headItem);

                        filedName = Tool.instance().getString(fieldArray[0]);
                    }

                    if (!TextUtils.isEmpty(filedName)) {
                        JSONArray dataJsonArray = estimatesJsonObject.optJSONArray(yearStr);
                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                JSONObject jsonItem = dataJsonArray.optJSONObject(i);
                                if (jsonItem != null) {
                                    EstimateResult.EstimateItem item = new EstimateResult.EstimateItem();
                                    // get throws when an item lacks the field; the JSONException
                                    // leaves the loop before anything is added, so the method
                                    // returns an empty list and no table is shown.
                                    String itemValue = Tool.instance().getString(jsonItem.get(filedName));
                                    // 处理数据
                                    if (hasPreEstimateDate) {
                                        // With a previous report, index 0 is the previous-report
                                        // column and index 1 the current one. hasTop marks the
                                        // first cell written into a column, recognised by the map
                                        // size still equalling the column index, and the first two
                                        // columns also get the "前次报告" (previous report) and "本次报告"
                                        // (this report) captions.
                                        if (i == 0) {
                                            if (estimateMap.size() == 0) {
                                                // 第一年的
                                                item.setClassifyTitle("前次报告");
                                                item.setHasTop(true);
                                            } else {
                                                item.setHasTop(false);
                                            }
                                            item.setPreReport(true);
                                        } else if (i == 1) {
                                            if (estimateMap.size() == 1) {
                                                // 第一年的
                                                item.setClassifyTitle("本次报告");
                                                item.setHasTop(true);

                                            } else {
                                                item.setHasTop(false);
                                            }
                                            item.setPreReport(false);
                                            // The current value is compared with the previous one:
                                            // 1.2 against 1.0 gets the up icon in "#FF0000", 0.8
                                            // the down icon in "#23912B", equal or missing values
                                            // no arrow.
                                            JSONObject jsonItemFirst = dataJsonArray.optJSONObject(0);
                                            String firstValue = Tool.instance().getString(jsonItemFirst.get(filedName));
                                            if (!TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(itemValue)) {
                                                double firstNumber = Tool.instance().getDouble(firstValue);
                                                double currentNumber = Tool.instance().getDouble(itemValue);
                                                if (currentNumber > firstNumber) {
                                                    item.setArrow("<font color='#FF0000'>" + getString(R.string.Icon_UP) + "</font>");
                                                } else if (currentNumber < firstNumber) {
                                                    item.setArrow("<font color='#23912B'>" + getString(R.string.Icon_DOWN) + "</font>");
                                                } else {
                                                    item.setArrow("");
                                                }
                                            } else {
                                                item.setArrow("");
                                            }
                                        } else {
                                            if (estimateMap.size() == i) {
                                                // 第一年的
                                                item.setHasTop(true);
                                            } else {
                                                item.setHasTop(false);
                                            }
                                            item.setPreReport(false);
                                        }
                                    } else {
                                        item.setPreReport(false);
                                        item.setHasTop(false);
                                    }
                                    // Years get an "E" suffix; YYSR and NETPROFIT are divided by
                                    // 100000000, so 250000000 shows as 2.5, and an empty or "0"
                                    // value becomes blank.
                                    if ("ESTIMATEYEAR".equals(filedName)) {
                                        item.setValue(itemValue + "E");
                                    } else if ("YYSR".equals(filedName) || "NETPROFIT".equals(filedName)) {
                                        itemValue = TextUtils.isEmpty(itemValue) || "0".equals(itemValue) ? ""
                                                : com.obdenix.brokermarkclientv2.utils.Tool.getInstance().formatPriceTrimmed(Tool.instance().getDouble(itemValue) / 100000000);
                                        item.setValue(itemValue);
                                    } else {
                                        item.setValue(itemValue);
                                    }
                                    // The array index as a string is the column key; yearList
                                    // keeps the order in which columns first appear.
                                    String year = Tool.instance().getString(i);
                                    if (estimateMap.containsKey(year)) {
                                        List<EstimateResult.EstimateItem> itemList = estimateMap.get(year);
                                        itemList.add(item);
                                    } else {
                                        List<EstimateResult.EstimateItem> itemList = new ArrayList<>();
                                        itemList.add(item);
                                        yearList.add(year);
                                        estimateMap.put(year, itemList);
                                    }
                                }
                            }
                        }
                    }
                }
                // The head column is added only when estimateDate had at least one key.
                if (headResult != null) {
                    headResult.setList(headItemList);
                    list.add(headResult);
                }
                if (estimateMap != null) {
                    for (String key : yearList) {
                        EstimateResult result = new EstimateResult();
                        List<EstimateResult.EstimateItem> items = estimateMap.get(key);
                        result.setList(items);
                        list.add(result);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onCommentsLoaded(ArrayList<CommentsResult> commentsResults) {
        // A null result keeps the comments already shown.
        if (commentsResults != null) {
            comments = commentsResults;
            showComments(comments);
        }
    }

    @Override
    public void onClickCommentItem(String s, final CommentsResult commentsResult) {
        // "DELETE" asks for confirmation; "COMMENT" switches the input into reply mode for that
        // comment's author.
        if (s.equals("DELETE")) {
            String title = getResources().getString(R.string.deleteMyComment);
            showCommentDialog(title, commentsResult);

        } else if (s.equals("COMMENT")) {
            replyUserId = commentsResult.userId + "";
            showCommentInput(getResources().getString(R.string.reply)
                    + commentsResult.nickName + ":");
        }
    }

    /**
     * 评论操作选择框
     */
    private void showCommentDialog(String title, final CommentsResult commentsResult) {
        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.toasts))
                .contentColorRes(R.color.gray_chatText).items(dialogs)
                .itemsColorRes(R.color.black)
                .titleColorRes(R.color.black)
                .theme(Theme.LIGHT)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Indices follow the dialogs array: 0 replies, 1 asks to confirm deletion.
                        switch (which) {
                            case 0:
                                replyUserId = commentsResult.userId + "";
                                showCommentInput(getResources().getString(R.string.reply)
                                        + commentsResult.nickName + ":");
                                break;
                            case 1:
                                confirmDeleteComment(commentsResult);
                                break;
                        }
                    }
                }).negativeText("取消").show();
    }

    /**
     * Order matters: item 0 is "回复评论" (reply to comment) and item 1 "删除评论" (delete comment).
     */
    private static final String[] dialogs = new String[]{"回复评论", "删除评论"};

    // 确认删除评论提示框
    protected void confirmDeleteComment(final CommentsResult commentsResult) {
        new MaterialDialog.Builder(context)
                .title(getResources().getString(R.string.toasts))
                .content(R.string.deleteMyComment).theme(Theme.LIGHT)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        showLoading();
                        // The id is sent as text; the result comes back through onCommentDeleted.
                        commentPresenter.deleteComment(commentsResult.id + "", "REPORT", "REPORT");
                    }
                })
                .show();
    }

    private void showNickNameDialog() {
        // inputType 1 is InputType.TYPE_CLASS_TEXT. The name is sent together with the other
        // contact fields unchanged from the cached user contact.
        new MaterialDialog.Builder(this)
                .title(R.string.setNickName)
                .inputType(1)
                .theme(Theme.LIGHT)
                .positiveText(R.string.confirm)
                .input("", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Stored in the field so onNickNameSet can put it into the cached contact
                        // after the server accepts it; an empty name only shows a toast.
                        nickName = input.toString();
                        if (nickName.equals("")) {
                            showToast2(getResources().getString(R.string.NickNameNotNull));
                        } else {
                            showLoading();
                            UserContact userContact = UserHabit.hostUserContact;
                            commentPresenter.setNickName(nickName, userContact.getCity(), userContact.getDepartment(), userContact.getPosition(), userContact.getDuty(), userContact.getInterest_area(), userContact.getResearch_subject(), userContact.getTeam_name());
                        }
                    }
                }).show();
    }

    @Override
    public void onCommentPosted(HttpResult httpResult) {
        // Loading and the input bar are hidden on every outcome; a positive ret clears the box and
        // reloads the first comment page, and the count is refreshed in all cases, even on a null
        // result.
        hideLoading();
        hideCommentInput();
        if (httpResult != null) {
            if (httpResult.ret != null) {
                if (httpResult.ret > 0) {
                    showToast2(httpResult.message);
                    inputEditComment.setText("");
                    //刷新评论消息
                    commentPresenter.loadComments(1, 20, "REPORT", "REPORT", docId);
                } else {
                    showToast2(httpResult.message);
                }
            }
        }
        commentPresenter.loadCommentCount(docId, "REPORT");
    }

    @Override
    public void onNickNameSet(HttpResult httpResult) {
        hideLoading();
        hideCommentInput();
        if (httpResult != null) {
            // The cached contact takes the new name only when ret is positive, so after a refusal
            // comment() asks for a nickname again.
            if (httpResult.ret != null && httpResult.ret > 0) {
                showToast2(httpResult.message);
                // 重新设置昵称
                UserHabit.hostUserContact.setNickName(nickName);
                UserHabit.setHostUserContact(UserHabit.hostUserContact);
            } else {
                showToast2(httpResult.message);
            }
        }
    }

    @Override
    public void onClickCommendListener(TextView view, CommentsResult commentsResult) {
        // Kept so the result callback can update the same view.
        commendView = view;
        //点赞或踩
        if (commentPresenter != null) {
            // Sends the comment's type, doc type and id; the new count arrives in onCommendResult.
            commentPresenter.commendComment(commentsResult.commentType, commentsResult.docIdType, commentsResult.id + "");
        }
    }

    @Override
    public void onCommendResult(CommentCommendResult commentCommendResult) {
        // Writes the GOOD count after the commend label, in the icon font, into the view
        // remembered in onClickCommendListener.
        if (commentCommendResult != null) {
            TypefaceHelper.getInstance().setTypeface(commendView, "iconfont.ttf");
            commendView.setText(getResources().getString(R.string.commend) + " " + commentCommendResult.GOOD);
        }
    }

    @Override
    public void onCommentDeleted(HttpResult httpResult) {
        // Mirrors onCommentPosted: a positive ret reloads page 1, and the count is refreshed
        // either way.
        hideLoading();
        if (httpResult != null) {
            if (httpResult.ret != null) {
                if (httpResult.ret > 0) {
                    showToast2(httpResult.message);
                    //刷新评论消息
                    commentPresenter.loadComments(1, 20, "REPORT", "REPORT", docId);
                } else {
                    showToast2(httpResult.message);
                }
            }
        }
        commentPresenter.loadCommentCount(docId, "REPORT");
    }

    @Override
    public void onCommentCountLoaded(CommentNumebrResult commentNumber) {
        if (commentNumber != null) {
            // A count of 0 hides the badge; a null result leaves it as it is.
            if (commentNumber.count > 0) {
                commentNum.setVisibility(View.VISIBLE);
                commentNum.setText(commentNumber.count + "");
            } else {
                commentNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 评论列表
     */
    private void showComments(ArrayList<CommentsResult> comments) {
        // A fresh ReportDetailsComment builds the rows into the container on each load; an empty
        // list hides the section and its title.
        if (comments.size() > 0) {
            commentDetailsLinear.setVisibility(View.VISIBLE);
            commentTitle.setVisibility(View.VISIBLE);
            new ReportDetailsComment(this).addViewComment(commentDetailsLinear, comments, this);
        } else {
            commentDetailsLinear.setVisibility(View.GONE);
            commentTitle.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ExitApplication.exit is called only when this activity has no parent.
        if (getParent() == null) {
            ExitApplication.getInstance().exit(this);
        }
        imageLoader = null;
        // Unregisters the play listener added in onResume and stops both animations.
        PlayService.getInstance().removeListener(this);
        // 关闭动画
        ((AnimationDrawable) likeTitle.getDrawable()).stop();
        ((AnimationDrawable) isPlayingStatus.getDrawable()).stop();
        // A leftover temporary file is deleted when the screen is destroyed.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    @Override
    public void onNewsLoaded(NewsEntity newsEntity) {
        // If the response asks for another request, it is repeated with "2" instead of the full
        // list and with the retrieval way the response returned; otherwise the feel text is shown
        // as HTML, or hidden when empty.
        if (newsEntity.isNeedRequest()) {
            // 重新请求感受
            commentPresenter.loadNewsInfo(docId, 12, "1", "2", "REPORT", Tool.instance().getString(newsEntity.getGetAiRetWay()));
        } else {
            // 显示感受
            if (TextUtils.isEmpty(Tool.instance().getFeel(context, newsEntity.feel))) {
                tvFeel.setVisibility(View.GONE);
            } else {
                tvFeel.setText(Html.fromHtml(Tool.instance().getFeel(context, newsEntity.feel)));
                tvFeel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSaveSettingResult(HttpResult result) {

    }

    @Override
    public void onRecommendSettingsLoaded(RecommendSettings recommendSettings) {

    }

    @Override
    public void onReadListLoaded(ReadReportResult readReportResult) {

    }

    @Override
    public void onNewsInfoLoaded(ReadNewsInfoEntityResult readReportResult) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onReportLinkLoaded(Map<String, Object> reportLink) {

    }

    @Override
    public void onDeleteSelfLinkResult(Map<String, Object> deleteSelfLink) {

    }

    @Override
    public void onSelectStocksLoaded(List<MySelectStockVO> list) {

    }

    @Override
    public void onSelectStockGroupsLoaded(List<MySelectStockFragmentVo> list) {

    }

    @Override
    public void onSearchStocksLoaded(ArrayList<MySearchStockVO> list, int index) {

    }

    @Override
    public void onStockSearchResult(ArrayList<MyStockSearchVo> result) {

    }

    @Override
    public void onStockSearchMoreResult(ArrayList<MyStockSearchVo> result) {

    }

    @Override
    public void onAddStockResult(HttpResult httpResult) {

    }

    @Override
    public void onReportLoadFailed(String message) {

    }

    @Override
    public void onDeleteStockResult(HttpResult httpResult) {

    }

    @Override
    public void onMoveStockResult(HttpResult result) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the comment count is refreshed on return; the comment list itself is not reloaded
        // here.
        commentPresenter.loadCommentCount(docId, "REPORT");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_detail;
    }
}
