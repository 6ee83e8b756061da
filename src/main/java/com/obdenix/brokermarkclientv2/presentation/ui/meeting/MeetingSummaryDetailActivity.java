/*
 * Shows one meeting summary: the page loads into a web view with session headers, a JavaScript
 * bridge pulls its plain text for read-aloud through the play-center queue, and bottom controls
 * handle like, dislike, comments and access requests. When the page finishes loading, the page's
 * subscribe element is wired up, and 500 ms later the presenter is asked for news info, the
 * comment count and comments, while background tasks fetch the mark lists and counts. Presenter
 * callbacks fill shared fields such as openId, subscribed, comments and the like state, which
 * later clicks and URL handling read. Scrolling the article to its bottom, or tapping the comment
 * button, slides the comment pane in. Pulling down at the top of the comments slides the article
 * back.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.OriginalActivity;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.home.NewsEntity;
import com.obdenix.brokermarkclient.data.model.hottag.CommentNumebrResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentCommendResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentsResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsApplyEntity;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsInfoEntity;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsInfoEntityResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.impl.ReportCommentRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclient.util.bean.user.UserContact;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RadioView;
import com.obdenix.brokermarkclient.widget.ReportDetailsComment;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.playcenter.ReadReportCenterActivity;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterItem;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterManager2;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.reportcomment.ReportCommentPresenter;
import com.obdenix.brokermarkclientv2.utils.CustomWebViewClient;
import com.obdenix.brokermarkclientv2.utils.GlobalCache;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.MyWebView;
import com.obdenix.brokermarkclientv2.widget.ShareDialog;
import com.obdenix.brokermarkclientv2.widget.observeview.ObserveScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 会议纪要详情
 */

public class MeetingSummaryDetailActivity extends BaseActivity implements
        RadioView.onChangeSeekbarStatus, ReportDetailsComment.OnClickCommendListener, ReportCommentPresenter.ReportCommentView, CustomWebViewClient.OnHandleListener {
    /**
     * Bound by ButterKnife.bind in onCreate. initViews gives the four bottom-bar labels an icon
     * font, and their text is later replaced with counts by the like, dislike and comment-count
     * handlers.
     */
    @BindView(R.id.tv_bottom_tallk)
    TextView talkTitle; //评论
    @BindView(R.id.tv_bottom_like)
    TextView likeTitle; //赞
    @BindView(R.id.tv_bottom_dislike)
    TextView dislikeTitle;  //扔
    @BindView(R.id.tv_bottom_subscribe)
    TextView tvBottomSubscribe; //订阅
    /**
     * Send button of the comment input panel. Its click either posts the comment or first asks for
     * a nickname when the host contact has none.
     */
    @BindView(R.id.comment_confirms)
    TextView commentConfirms;
    @BindView(R.id.comment_details_linear)
    LinearLayout commentDetailsLinear;
    /**
     * Comment pane. It is hidden while the web view shows. The visibility pair of webView and
     * commentScroll is what the comment button checks to decide which way to slide.
     */
    @BindView(R.id.comment_scroll)
    ObserveScrollView commentScroll;
    /**
     * Overlay shown together with the input panel. Tapping it closes the panel and the keyboard.
     */
    @BindView(R.id.background_comment)
    RelativeLayout backgroundComment;
    /**
     * Shows how many characters remain out of 500, updated by the TextWatcher added in
     * loadArticle.
     */
    @BindView(R.id.can_input_words)
    TextView canInputWords;
    @BindView(R.id.inputEdit_comment)
    EditText inputEditComment;
    @BindView(R.id.input_comment_linear)
    LinearLayout inputCommentLinear;
    /**
     * Tapping this opens the input panel for a new top-level comment (replyTargetId cleared).
     */
    @BindView(R.id.show_inputEdit)
    TextView showInputEdit;
    /**
     * Text, colour and background are switched between the subscribed and unsubscribed looks by
     * onSubscribeStatus and onSubscribeToggled.
     */
    @BindView(R.id.subscribe_openName_bt)
    TextView subscribeOpenNameBt;
    @BindView(R.id.openName)
    TextView openName;
    @BindView(R.id.subscribe_open_relative)
    RelativeLayout subscribeOpenRelative;
    @BindView(R.id.bottom_linear)
    LinearLayout bottomLinear;
    @BindView(R.id.bottom_title)
    LinearLayout bottomTitle;
    /**
     * Visible only when updateSummaryAuthority finds the current openId in GlobalCache. Its click
     * opens one of two access activities, chosen by hasAuthority.
     */
    @BindView(R.id.summary_authority)
    TextView summaryAuthority;
    /**
     * Its height plus the head view's height is the Y position where slideInWebView puts the
     * article back.
     */
    @BindView(R.id.linear_title)
    LinearLayout linearTitle;

    /**
     * The order must match showCommentMenu's switch: position 0 replies, position 1 deletes.
     */
    private static final String commentMenuItems[] = {"回复评论", "删除评论"};

    private MainHeadView headView;
    private TextView statisticsView;
    /**
     * Created from an asset in setupViews. Used for the horn icon and for the play/pause glyphs on
     * the radio view.
     */
    private Typeface iconTypeface;
    /**
     * Read from the "bean" intent extra in loadArticle. It supplies the id, title and author for
     * the page URL, sharing and read-aloud.
     */
    private OriginalBean originalBean;
    private TextView titleView, timeView, writerView, contentView3;
    private RadioView radioView;
    private MyWebView webView;
    private ScrollView textLayout;
    /**
     * Stays null until JsSourceBridge has parsed the page. While it is null, the radio buttons
     * refuse to queue the article and show a "parsing" toast.
     */
    private String articleText = null;
    /**
     * Set by checkChangeSpeed and reset to false when the horn is tapped.
     */
    private boolean speedChecked = false;
    private TextView hornView;
    /**
     * Rows parsed from a mark-list response. Each row's USER_ID and MARK are checked against the
     * host user.
     */
    private List<Map<String, Object>> userMarks;
    /**
     * Set from the bean id in loadArticle. It is the key for play-center lookups and for every
     * news, comment and mark request.
     */
    private String newsId;
    private String newsType;
    /**
     * Open-source name from news info. Passed as the TITLE extra when the open source's list is
     * opened.
     */
    private String openName1;
    /**
     * Starts as the "openId" intent extra (-1 when absent). Replaced by news info whenever that
     * reports a nonzero openId or userId.
     */
    private int openId;
    /**
     * Clicks keep these two exclusive: turning one on clears the other and takes one from the
     * other's count.
     */
    private boolean liked, disliked;
    /**
     * Counts come from the GOOD/BAD response and are then adjusted locally on each click, before
     * the server answers.
     */
    private int likeCount, dislikeCount;
    /**
     * Becomes true once a subscribe status with a non-null ret has arrived.
     */
    private boolean infoLoaded;
    /**
     * Decides whether the access button opens the handling activity (true) or the request activity
     * (false).
     */
    private boolean hasAuthority;
    /**
     * Taken from news info and sent, with openId and userId, in the subscribe-status request.
     */
    private int cjType;
    private int userId;
    private ReportCommentPresenter presenter;
    private String nickName;
    /**
     * Access-application data from news info, passed to both access activities.
     */
    private ReadNewsApplyEntity newsApply;
    /**
     * The last non-null comment list. It must be non-empty before the comment pane may slide in.
     */
    private ArrayList<CommentsResult> comments;
    /**
     * Empty for a top-level comment. Otherwise it holds the user id of the comment being replied
     * to, and is sent with postComment.
     */
    private String replyTargetId;
    /**
     * The like label of the comment row tapped most recently. onCommendResult writes the new count
     * into it.
     */
    private TextView commendView;
    private ReportDetailsComment commentsView;
    /**
     * Created on the first share tap and updated with fresh values on later taps.
     */
    private ShareDialog shareDialog;
    private Context contextRef = this;
    /**
     * Mirrors the server's subscription state and is pushed into the page through setSubValue.
     */
    private boolean subscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Order matters. setupViews looks up the views that loadArticle uses, and it
        // configures the web view before loadArticle loads the page. ButterKnife.bind has to
        // come first because setupViews already uses the bound tvBottomSubscribe.
        setupViews();
        loadArticle();
        // initViews creates the presenter. The delayed loader started after the page finishes
        // checks it for null before sending any request.
        initViews();
        initData();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //设置软键盘不自动弹出
        // newsId is only assigned in loadArticle, so this call must stay after it.
        radioView.setMtts(newsId);
    }


    /**
     * Layout resource handed to BaseActivity.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.meeting_summary_details_layout;
    }

    /**
     * Sets each bottom label to its icon glyph plus a default word, and creates the presenter with
     * the executor and main thread supplied by BaseActivity.
     */
    @Override
    protected void initViews() {
        TypefaceHelper.getInstance().setTypeface(talkTitle, "iconfont.ttf");
        talkTitle.setText(getResources().getString(R.string.commentIcon) + " " + "评论");

        TypefaceHelper.getInstance().setTypeface(likeTitle, "iconfont.ttf");
        likeTitle.setText(getResources().getString(R.string.commend) + " " + "赞");

        TypefaceHelper.getInstance().setTypeface(dislikeTitle, "iconfont.ttf");
        dislikeTitle.setText(getResources().getString(R.string.disCommend) + " " + "扔");

        TypefaceHelper.getInstance().setTypeface(tvBottomSubscribe, "iconfont.ttf");
        tvBottomSubscribe.setText(getResources().getString(R.string.subscribe_v2) + " " + "订");

        // This activity is the presenter's view, so every on…Loaded / on…Posted callback below is
        // its answer to a presenter call.
        presenter = new ReportCommentPresenter(executor, mainThread, this, new ReportCommentRepositoryImpl());
    }

    /**
     * Registers this activity as the click listener for the bottom bar, input panel and access
     * views, so onClick dispatches on the view id. It also installs the scroll and touch handlers
     * that switch between the article and the comments.
     */
    @Override
    protected void initData() {
        showInputEdit.setOnClickListener(this);
        backgroundComment.setOnClickListener(this);
        likeTitle.setOnClickListener(this);
        dislikeTitle.setOnClickListener(this);
        commentConfirms.setOnClickListener(this);
        talkTitle.setOnClickListener(this);
        openName.setOnClickListener(this);
        summaryAuthority.setOnClickListener(this);
        subscribeOpenNameBt.setOnClickListener(this);
        webView.setOnCustomScroolChangeListener(new MyWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // This is the distance in pixels between the bottom of the scaled page and the
                // bottom of the view. For example, content height 1000 at scale 1.5 gives 1500;
                // with a view height of 800 and scrollY 700 the result is 0. A result within one
                // pixel of 0 (the scaled height can be fractional), together with at least one
                // loaded comment, switches to the comments pane.
                float xx = webView.getContentHeight() * webView.getScale()
                        - (webView.getHeight() + webView.getScrollY());
                if (Math.abs(xx) < 1) {
                    if (comments != null && comments.size() > 0) {
                        slideInComments();
                    }
                }

            }
        });

        // Pulling the comment list down at its top brings the article back.
        commentScroll.setOnTouchListener(new CommentTouchListener());
    }

    /**
     * Tracks the raw Y of the finger between down and move events. For example, down at 300 and a
     * move at 360 gives 60 > 50, so with scrollY 0 the article slides back. Returning false leaves
     * normal scrolling of the comment list intact.
     */
    private class CommentTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stored in a field because each down and move arrives in a separate call.
                    touchDownY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMoveY = event.getRawY();
                    int scrollY = v.getScrollY();
                    int height = v.getHeight();
                    int scrollViewMeasuredHeight = commentScroll.getChildAt(0).getMeasuredHeight();
                    // pulled down at the top of the comments: go back to the article
                    if (scrollY == 0 && touchMoveY - touchDownY > 50) {
                        slideInWebView();
                    }
                    break;
                default:
                    break;
            }
            // False keeps the event flowing to the scroll view, so the list still scrolls.
            return false;
        }
    }

    /**
     * Hides the article by moving the web view up one parent height and reveals the comments by
     * sliding them up from one parent height below, both over 500 ms.
     */
    private void slideInComments() {
        // The web view is made GONE and moved above the screen at once, and the animation only
        // covers the visual move. The GONE/VISIBLE pair is what the comment button later reads.
        webView.setVisibility(View.GONE);
        webView.setY(-webView.getHeight());
        TranslateAnimation mHiddenTopAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);
        mHiddenTopAction.setDuration(500);
        mHiddenTopAction.setFillEnabled(true);
        mHiddenTopAction.setFillAfter(true);
        mHiddenTopAction.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
        webView.startAnimation(mHiddenTopAction);

        commentScroll.setVisibility(View.VISIBLE);
        TranslateAnimation mShowBottomAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        mShowBottomAction.setDuration(500);
        mHiddenTopAction.setFillEnabled(true);
        mHiddenTopAction.setFillAfter(true);
        mShowBottomAction.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
        commentScroll.startAnimation(mShowBottomAction);
    }


    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Returning false lets the web view load an empty URL itself.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A link to this open source's list opens OriginalActivity and returns true. Every
        // other non-attachment URL returns false.
        String moreUrl = ApiUrls.baseUrl + "cjnews/list.htm?openId=" + openId;
        if (moreUrl.equals(url)) {
            openOriginal();
            return true;
        } else if (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".docx")
                || url.endsWith(".xls") || url.endsWith(".xlsx")
                || url.endsWith(".ppt") || url.endsWith(".pptx") || url.endsWith(".png") || url.endsWith(".jpeg")) {
            // Any exception while building the attachment request, including one from originalBean
            // or newsId, makes the method return false. Only a successful hand-off to
            // attachFile (the file name is the last part of the link) returns true.
            try {
                String newsid = Tool.instance().getString(newsId);
                String title = Tool.instance().getString(originalBean.getTitle());
                String relatedUrl = url;
                String action = relatedUrl;
                String enclosure = relatedUrl;
                String zipHash = "";
                String zipHash2 = "";
                // A link ending in /files/report.pdf gives the file name report.pdf. The full link
                // is passed as both the action and the enclosure, with empty hash values and the
                // "会议" category.
                attachFile(newsid, title, enclosure.substring(enclosure.lastIndexOf('/') + 1), action, zipHash, "会议", zipHash2, "", true);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * No action is taken on zoom changes.
     */
    @Override
    public void onScaleChanged2(WebView view, float oldScale, float newScale) {

    }

    /**
     * The loading indicator stays until the page finishes or reports an error.
     */
    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
        showLoading();
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        hideLoading();
        // The page's own HTML is handed back through the "local_obj" bridge registered in
        // initWebSettings, so both names must stay in step. JsSourceBridge pulls the article
        // text from it, and read-aloud waits for that text.
        view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                + "document.getElementsByTagName('html')[0].innerHTML+" + "'</head>');");
        // Replaces the click handler of the page element with id "sub", so tapping it navigates to
        // the read_news page for this newsId with show=false and a trailing '#'.
        String command = "document.getElementById('sub').onclick=function(){document.location='"
                + ApiUrls.baseUrl
                + "newsadapter/cjnews/read_news.htm?id="
                + newsId + "&show=false" + "#" + "';};";
        view.loadUrl("javascript:" + command);
        // Tells the page the current subscription state. onSubscribeStatus and onSubscribeToggled
        // push it again when it changes.
        view.loadUrl("javascript:setSubValue(" + subscribed + ")");
        // Data requests start only from here, so counts, comments and news info wait until the
        // page has finished loading.
        loadDataDelayed();
    }

    @Override
    public void onReceivedError2() {
        hideLoading();
    }

    /**
     * No action is taken for this callback.
     */
    @Override
    public void onNewsLoaded(NewsEntity news) {

    }

    /**
     * No action is taken on load failure.
     */
    public void onLoadFailed(String msg) {

    }

    /**
     * Reverse of slideInComments: brings the article back and hides the comments. The web view is
     * placed just below the title row and head view, then slid down from one parent height above.
     */
    private void slideInWebView() {
        webView.setVisibility(View.VISIBLE);
        webView.setY(linearTitle.getHeight()+headView.getHeight());
        TranslateAnimation mShowTopAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        mShowTopAction.setDuration(500);
        mShowTopAction.setFillEnabled(true);
        mShowTopAction.setFillAfter(true);
        mShowTopAction.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
        webView.startAnimation(mShowTopAction);

        // The comment pane is made GONE at once, which restores the state the comment button
        // treats as "article showing".
        commentScroll.setVisibility(View.GONE);
        TranslateAnimation mHiddenBottomAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        mHiddenBottomAction.setDuration(500);
        mShowTopAction.setFillEnabled(true);
        mShowTopAction.setFillAfter(true);
        mHiddenBottomAction.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
        commentScroll.startAnimation(mHiddenBottomAction);
    }


    /**
     * Must run after ButterKnife.bind and before loadArticle. It looks up the unbound views, reads
     * the "type" and "openId" extras, configures the web view, and attaches this activity as the
     * listener for the horn and radio controls.
     */
    public void setupViews() {
        headView = (MainHeadView) findViewById(R.id.original_head);
        webView = (MyWebView) findViewById(R.id.original_web);
        textLayout = (ScrollView) findViewById(R.id.text_layout);
        timeView = (TextView) findViewById(R.id.dtime);
        titleView = (TextView) findViewById(R.id.title);
        writerView = (TextView) findViewById(R.id.writer);
        contentView3 = (TextView) findViewById(R.id.content);
        newsType = getIntent().getStringExtra("type");
        // -1 when the extra is absent. This value is used in the "more" URL until news info
        // replaces it.
        openId = getIntent().getIntExtra("openId", -1);

        initWebSettings();

        iconTypeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        hornView = (TextView) findViewById(R.id.radio_horn);
        radioView = (RadioView) findViewById(R.id.radioView);

        hornView.setTypeface(iconTypeface);
        hornView.setOnClickListener(this);
        tvBottomSubscribe.setOnClickListener(this);
        radioView.getBtn_stop().setOnClickListener(this);

        radioView.getBtn_pause().setOnClickListener(this);

        radioView.getImg_radio().setOnClickListener(this);

    }


    /**
     * JavaScript must be on for the source bridge and for the scripts injected in onPageFinished2.
     * CustomWebViewClient reports page events and URL decisions back to this activity's on…2 and
     * shouldOverrideUrl methods.
     */
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Page scripts reach JsSourceBridge under the name local_obj.
        webView.addJavascriptInterface(new JsSourceBridge(), "local_obj");
        webView.setWebViewClient(new CustomWebViewClient(context, this));
    }


    /**
     * Waits 500 ms on a Handler created on the calling thread, then asks the presenter for news
     * info, the comment count and the first 20 comments. It also starts three background posts:
     * mark lists for values 1 and -1, and the GOOD/BAD counts.
     */
    private void loadDataDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.loadNewsInfo(newsId);
                    presenter.loadCommentCount(newsId, "NEWS");
                    presenter.loadComments(1, 20, "NEWS", "NEWS", newsId);
                    requestStatus(true, ApiUrls.markListUrl + "1&docid=" + newsId);
                    requestStatus(true,ApiUrls.markListUrl + "-1" + "&docid=" + newsId);
                    requestStatus(false,ApiUrls.markCountUrl + newsId);
                }
            }
        }, 500);
    }


    /**
     * Expects the "bean" extra. It sets the head title from it and takes newsId from its id. It
     * then loads the detail page with app-id and session headers, picks the radio icon by whether
     * the article is already queued, and starts counting input characters.
     */
    public void loadArticle() {
        headView.setTitleText("详情");
        statisticsView = headView.getTvStatistics();
        statisticsView.setVisibility(View.INVISIBLE);

        statisticsView.setTextSize(20);
        statisticsView.setText(getResources().getString(R.string.share_icon));
        statisticsView.setTypeface(Tool.instance().getTypeface(this));

        originalBean = (OriginalBean) getIntent().getSerializableExtra("bean");
        headView.setTitleText(originalBean.getTitle());
        newsId = originalBean.getId();


        // The page URL is newsDetailUrl + id + "&show=false".
        String originalUrl = ApiUrls.newsDetailUrl + originalBean.getId() + "&show=false";
        webView.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.GONE);
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("X-OBDENIX-APPID", "YOUR_APP_ID");
        map.put("X-OBDENIX-SESSIONID",
                HttpReqBaseApi.getSessionidHeader("", ""));
        webView.loadUrl(originalUrl, map);


        Map<String, String> requestHeader = new HashMap<String, String>();
        requestHeader.put("id", newsId);
        // Play-center lookups here use a map that holds only the "id" key.
        if (!PlayCenterManager2.getInstance().contains(requestHeader)) {
            radioView.getImg_radio().setBackgroundResource(R.drawable.add_music_list);
        } else {
            radioView.getImg_radio().setBackgroundResource(R.drawable.play_center_black);
        }


        inputEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 120 typed characters show 500 - 120 = 380 remaining.
                int num = 500 - s.length();
                canInputWords.setText("还可以输入" + num + "个字");
            }
        });
    }


    /**
     * Opens the list for this open source. String concatenation turns a not-yet-loaded openName1
     * into the text "null".
     */
    private void openOriginal() {
        Intent i = new Intent(context, OriginalActivity.class);
        i.putExtra("openId", "" + openId);
        i.putExtra("TITLE", "" + openName1);
        context.startActivity(i);
    }

    /**
     * Brings the play/pause glyph and speed back in line after returning, for example from
     * ReadReportCenterActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshPlayState();
    }

    /**
     * Shows the btn_xf04c glyph only when this article's play-center item is started and not
     * paused. In every other case, including when no item exists, it shows btn_xf04b. It then sets
     * the seek bar to the stored speak speed.
     */
    private void refreshPlayState() {
        Map<String, String> requestHeader = new HashMap<String, String>();
        requestHeader.put("id", newsId);
        PlayCenterItem mPc = PlayCenterManager2.getInstance().getItem(requestHeader);
        if (mPc != null) {
            if (mPc.isStarted() && !mPc.isPaused()) {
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
        radioView.getSeekBar().setProgress(ApplicationParams.getSpeakSpeed());
    }

    /**
     * The share link, title and text are built on every click, before dispatch. shareId is empty
     * when there is no host user. super.onClick runs first so BaseActivity still sees each click.
     */
    @Override
    public void onClick(final View v) {
        String shareUrl = ApiUrls.newsShareUrl
                + originalBean.getId()
                + "&shareId=" + (UserHabit.getHostUserInfo() != null ? UserHabit.getHostUserInfo().getUserId() : "");
        String title = originalBean.getTitle();
        String text = getString(R.string.share_content_url);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.background_comment: //点击白色背景
                hideInputPanel();
                break;
            case R.id.img_radio:
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", newsId);
                // Falls back to "kyb" when the bean, or its author, is null or empty.
                params.put("author", originalBean == null ? "kyb" : (originalBean.getAuthor() == null || originalBean.getAuthor().equals("") ? "kyb" : originalBean.getAuthor()));
                params.put("title", originalBean != null ? originalBean.getTitle() : "");
                params.put("content", "" + articleText);
                params.put("type", "txt");
                // If the article is not queued yet, it is queued, but only once articleText
                // exists. If it is already queued, the play center screen opens instead.
                if (!PlayCenterManager2.getInstance().contains(params)) {
                    if (articleText == null) {
                        showToast2("文字解析中，请稍后再试！");
                        return;
                    }
                    PlayCenterManager2.getInstance().createItem(params, this);
                    radioView.getImg_radio().setBackgroundResource(R.drawable.play_center_black);
                    showToast2("已添加至播放列表");
                } else {
                    startActivity(new Intent(MeetingSummaryDetailActivity.this, ReadReportCenterActivity.class));
                }
                break;
            case R.id.radio_horn:
                try {
                    // Records the click, then shows the radio panel with a refreshed play state in
                    // place of the horn. Any exception is only printed, and speedChecked is still
                    // reset.
                    SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 47);
                    refreshPlayState();
                    radioView.setVisibility(View.VISIBLE);
                    hornView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                speedChecked = false;
                break;

            // Stops this article's item if it is queued, resets the glyph to btn_xf04b, and swaps
            // the radio panel back to the horn.
            case R.id.btn_stop:
                Map<String, String> requestHeader = new HashMap<String, String>();
                requestHeader.put("id", newsId);
                PlayCenterItem mPcItem = PlayCenterManager2.getInstance().getItem(requestHeader);
                if (mPcItem != null) {
                    mPcItem.stop();
                }
                radioView.getBtn_pause().setText(R.string.btn_xf04b);
                radioView.getBtn_pause().setTypeface(iconTypeface);
                radioView.setVisibility(View.GONE);
                hornView.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_pause:
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put("id", newsId);
                params1.put("author", originalBean == null ? "kyb" : originalBean.getAuthor());
                params1.put("title", originalBean != null ? originalBean.getTitle() : "");
                params1.put("content", articleText);
                params1.put("type", "txt");
                // When not queued: makes this article current, creates and adds its item, and
                // plays it at once. When queued: a started item is toggled, with the glyph set to
                // the state after the toggle (playing shows btn_xf04b because it is about to
                // pause). An item that has not started is played.
                if (!PlayCenterManager2.getInstance().contains(params1)) {
                    if (articleText == null) {
                        showToast2("文字解析中，请稍后再试！");
                        return;
                    }
                    PlayCenterManager2.getInstance().setCurrentId(newsId);
                    PlayCenterItem mPc = new PlayCenterItem(params1, this);
                    PlayCenterManager2.getInstance().addItem(mPc);
                    radioView.getImg_radio().setBackgroundResource(R.drawable.play_center_black);
                    showToast2("已添加至播放列表");
                    mPc.play();
                    radioView.getBtn_pause().setText(R.string.btn_xf04c);
                    radioView.getBtn_pause().setTypeface(iconTypeface);
                } else {
                    PlayCenterManager2.getInstance().setCurrentId(newsId);
                    PlayCenterItem mPc = PlayCenterManager2.getInstance().getItem(params1);
                    if (mPc.isStarted()) {
                        if (!mPc.isPaused()) {
                            radioView.getBtn_pause().setText(R.string.btn_xf04b);
                            radioView.getBtn_pause().setTypeface(iconTypeface);
                        } else {
                            radioView.getBtn_pause().setText(R.string.btn_xf04c);
                            radioView.getBtn_pause().setTypeface(iconTypeface);
                        }
                        mPc.togglePause();
                    } else {
                        mPc.play();
                        radioView.getBtn_pause().setText(R.string.btn_xf04c);
                        radioView.getBtn_pause().setTypeface(iconTypeface);
                    }
                }
                break;
            case R.id.tv_bottom_like: //赞
                // Example: likeCount 3 and dislikeCount 2 with disliked true. Tapping like gives
                // like 4, dislike 1, liked true, disliked false. Tapping like again gives like 3
                // and liked false. Every tap posts to likeUrl.
                if (!liked) {
                    likeCount++;
                    TypefaceHelper.getInstance().setTypeface(likeTitle, "iconfont.ttf");
                    likeTitle.setText(getResources().getString(R.string.commend) + " " + likeCount);
                    if (disliked) {
                        dislikeCount--;
                        resetDislike();
                    }
                    disliked = false;
                } else {
                    likeCount--;
                    refreshLikeCount();
                }
                liked = !liked;
                requestStatus(false,ApiUrls.likeUrl + newsId);
                break;
            case R.id.tv_bottom_dislike: //扔
                // Mirror of the like case. Turning dislike on removes an active like, and every
                // tap posts to dislikeUrl.
                if (!disliked) {
                    dislikeCount++;
                    TypefaceHelper.getInstance().setTypeface(dislikeTitle, "iconfont.ttf");
                    dislikeTitle.setText(getResources().getString(R.string.disCommend) + " " + dislikeCount);
                    if (liked) {
                        likeCount--;
                        refreshLikeCount();
                    }
                    liked = false;
                } else {
                    dislikeCount--;
                    resetDislike();
                }
                disliked = !disliked;
                requestStatus(false,ApiUrls.dislikeUrl + newsId);
                break;
            case R.id.tv_bottom_tallk: //评论
                // Slides only between the two consistent states. Moving to the comments also needs
                // at least one loaded comment.
                if (webView.getVisibility() == View.VISIBLE && commentScroll.getVisibility() == View.GONE) { //H5界面往评论界面跳转
                    if (comments != null && comments.size() > 0) {
                        slideInComments();
                    }
                } else if (webView.getVisibility() == View.GONE && commentScroll.getVisibility() == View.VISIBLE) { //评论界面往H5界面跳转
                    slideInWebView();
                }
                break;
            case R.id.show_inputEdit:  //评论输入框
                // Cleared so the next post is a top-level comment rather than a reply.
                replyTargetId = "";
                showInputPanel(getResources().getString(R.string.iwantsaid));
                break;
            case R.id.complateT:
                if (shareDialog == null) {
                    this.shareDialog = ShareDialog.newInstance(getString(R.string.shareHot), shareUrl,
                            title, text, null, null);
                } else {
                    this.shareDialog.update(getString(R.string.shareHot), shareUrl, title,
                            text, null);
                }
                this.shareDialog.showDialog(this, getSupportFragmentManager());
                break;
            case R.id.comment_confirms:
                // With no nickname, only the nickname dialog appears. onNickNameSet saves the name
                // but does not send the comment, so the user taps send again.
                if (UserHabit.getHostUserContact().getNickName().equals("")) {
                    showNickNameDialog();
                } else {
                    sendComment(UserHabit.getHostUserContact().getNickName());
                }
                break;
            case R.id.summary_authority:  //权限申请
                Intent intent;
                // Request code 2. onActivityResult reloads news info when the chosen activity
                // returns RESULT_OK with data.
                if(hasAuthority){ //拥有权限  更改权限设置
                    intent=new Intent(this,MeetingSummaryAuthorityHandleActivity.class);
                }else {
                    intent=new Intent(this,MeetingSummaryASKAuthorityActivity.class);
                }
                intent.putExtra("newsId",newsId);
                intent.putExtra("newsApply",newsApply);
                startActivityForResult(intent,2);
                break;
                default:
                    break;
        }
    }

    /**
     * Called by RadioView when its speed control changes.
     */
    @Override
    public void checkChangeSpeed(boolean checked) {
        speedChecked = checked;
    }

    /**
     * Receives the page's HTML from the script run in onPageFinished2. It parses on a new thread
     * and takes the text of the first div.news_body as articleText. If parsing throws, articleText
     * stays as it was, so read-aloud keeps asking the user to wait.
     */
    private class JsSourceBridge {
        @JavascriptInterface
        public void showSource(final String html) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Document document  =null;
                        document = Jsoup.parse(html);
                        if (document != null) {
                            Element topBody = document.select("div.news_body").first();
                            articleText = topBody.text();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    /**
     * Posts to one URL with idtype=NEWS and type=NEWS in the background. A failed request yields
     * null, which handleResult ignores. isMarkRequest chooses between reading a mark list and
     * reading GOOD/BAD counts.
     */
    private class SummaryLoadTask extends AsyncTask<String, Void, String> {

        private boolean isMarkRequest;

        private SummaryLoadTask(boolean isMarkRequest) {
            this.isMarkRequest = isMarkRequest;
        }

        @Override
        protected String doInBackground(String... urls) {
            return fetchInBackground(urls);
        }

        protected String fetchInBackground(String... urls) {
            Map<String, String> params = new HashMap<>();
            params.put("idtype", "NEWS");
            params.put("type", "NEWS");
            String result = null;
            try {
                // Only the first URL passed to execute is used.
                result = ApiUrls.postForString(MeetingSummaryDetailActivity.this, urls[0], params, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /* Called on UI thread */
        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected void handleResult(String results) {
            super.onPostExecute(results);
            if (results != null) {
                SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                if (isMarkRequest) {
                    // Looks for the first row whose USER_ID equals the host user's id (ignoring
                    // case). MARK "1" turns on and highlights like, and any other mark turns on
                    // dislike. Other users' rows are skipped.
                    userMarks = JsonConvertor.jsonArray2List(results);
                    String currentUserId = UserHabit.getHostUserInfo().getUserId();
                    for (Map<String, Object> map : userMarks) {
                        String userId = Tool.instance().getString(map.get("USER_ID"));
                        if (userId.equalsIgnoreCase(currentUserId)) {
                            String mark = Tool.instance().getString(map.get("MARK"));
                            if (mark.equalsIgnoreCase("1")) {
                                liked = true;
                                highlightLike();
                            } else {
                                disliked = true;
                                highlightDislike();
                            }
                            break;
                        }
                    }
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(results);
                        // For {"GOOD":5,"BAD":0} with liked true, the like label shows 5 in red
                        // and the dislike label shows its default word in black. A missing key
                        // leaves that count unchanged.
                        if (jsonObject.has("GOOD")) {
                            likeCount = jsonObject.getInt("GOOD");
                            if (liked) {
                                highlightLike();
                            } else {
                                refreshLikeCount();
                            }
                        }
                        if (jsonObject.has("BAD")) {
                            dislikeCount = jsonObject.getInt("BAD");
                            if (disliked) {
                                highlightDislike();
                            } else {
                                resetDislike();
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                editor.commit();
            }
        }
    }

    /**
     * Each call runs a fresh task. AsyncTask.execute on current Android versions uses a shared
     * serial executor, so the three requests from loadDataDelayed run one after another.
     */
    private void requestStatus(boolean isMarkRequest, String url) {
        new SummaryLoadTask(isMarkRequest).execute(url);
    }


    /**
     * Shows the count when it is positive and the word otherwise, always in black. It is used when
     * like is off.
     */
    private void refreshLikeCount() {
        TypefaceHelper.getInstance().setTypeface(likeTitle, "iconfont.ttf");
        if (likeCount > 0) {
            likeTitle.setText(getResources().getString(R.string.commend) + " " + likeCount);
        } else {
            likeTitle.setText(getResources().getString(R.string.commend) + " " + "赞");
        }
        likeTitle.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Marks like as active in red with its count. With a count of 0 or less, the label is left
     * untouched.
     */
    private void highlightLike() {
        if (likeCount > 0) {
            TypefaceHelper.getInstance().setTypeface(likeTitle, "iconfont.ttf");
            likeTitle.setText(getResources().getString(R.string.commend) + " " + likeCount);
            likeTitle.setTextColor(getResources().getColor(R.color.red_backgroud_v2));
        }
    }

    /**
     * Dislike counterpart of highlightLike. The typeface is set even when the count is not
     * positive.
     */
    private void highlightDislike() {
        TypefaceHelper.getInstance().setTypeface(dislikeTitle, "iconfont.ttf");
        if (dislikeCount > 0) {
            dislikeTitle.setText(getResources().getString(R.string.disCommend) + " " + dislikeCount);
            dislikeTitle.setTextColor(getResources().getColor(R.color.red_backgroud_v2));
        }
    }

    /**
     * Dislike counterpart of refreshLikeCount: the count or the word, in black.
     */
    private void resetDislike() {
        TypefaceHelper.getInstance().setTypeface(dislikeTitle, "iconfont.ttf");
        if (dislikeCount > 0) {
            dislikeTitle.setText(getResources().getString(R.string.disCommend) + " " + dislikeCount);
        } else {
            dislikeTitle.setText(getResources().getString(R.string.disCommend) + " " + "扔");
        }
        dislikeTitle.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finger positions for CommentTouchListener: the Y at touch-down and the latest Y during a
     * move.
     */
    private float touchDownY;
    private float touchMoveY;

    /**
     * Does nothing without a news entry. newsApply is always stored. The ids, name, access button
     * and subscribe-status request are updated only when openId or userId is nonzero.
     */
    @Override
    public void onNewsInfoLoaded(ReadNewsInfoEntityResult readNewsInfoResult) {
        if (readNewsInfoResult != null && readNewsInfoResult.news != null) {
            ReadNewsInfoEntity readNewsInfo = readNewsInfoResult.news;
            newsApply=readNewsInfoResult.newsApply;
            if (readNewsInfo.openId != 0 || readNewsInfo.userId != 0) {
                userId = readNewsInfo.userId;
                openId = readNewsInfo.openId;
                cjType = readNewsInfo.cjtype;
                openName1 = readNewsInfo.openName;
                openName.setText(Tool.instance().getString(readNewsInfo.openName));
                updateSummaryAuthority(readNewsInfoResult);
                if (presenter != null) {
                    presenter.loadSubscribeStatus("" + cjType, "" + readNewsInfo.openId, "" + readNewsInfo.userId);
                }
            }
        }
    }

    /**
     * 判断用户是否拥有会议纪要权限
     */
    private void updateSummaryAuthority(ReadNewsInfoEntityResult readNewsInfoResult) {
        // Without a host user or a user type, neither hasAuthority nor the button changes.
        // Otherwise access depends only on whether the current openId is in GlobalCache.
        if (UserHabit.getHostUserInfo() != null && UserHabit.getHostUserInfo().getUserType() != null) {
            if (GlobalCache.openIdEntries != null && GlobalCache.isOpenIdCached("" + openId)) {
                hasAuthority=true;
                summaryAuthority.setText(getResources().getString(R.string.summaryAuthority));
                summaryAuthority.setVisibility(View.VISIBLE);
            }else {
                hasAuthority=false;
                summaryAuthority.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the overlay and input row in place of the bottom bar, sets the hint (for example
     * "reply to name:"), and opens the keyboard.
     */
    private void showInputPanel(String hint) {
        backgroundComment.setVisibility(View.VISIBLE);
        inputCommentLinear.setVisibility(View.VISIBLE);
        bottomLinear.setVisibility(View.GONE);
        inputEditComment.setHint(hint);
        Tool.instance().displaySoftKeyBoard(inputEditComment);
    }

    private void hideInputPanel() {
        backgroundComment.setVisibility(View.GONE);
        inputCommentLinear.setVisibility(View.GONE);
        bottomLinear.setVisibility(View.VISIBLE);
        Tool.instance().hideKeyboard(inputEditComment);
    }

    /**
     * Refuses empty text with a toast. Otherwise it posts the text as a comment on this news item,
     * targeting replyTargetId. The loading indicator is cleared in onCommentPosted.
     */
    private void sendComment(String nickName) {
        String content = inputEditComment.getText().toString();
        if (content.equals("")) {
            showToast2(getResources().getString(R.string.pleaseInputMore));
            return;
        }
        showLoading();
        presenter.postComment("NEWS", "NEWS", newsId, content, replyTargetId, "", false);
    }

    /**
     * A null list keeps the previous comments and leaves the pane unchanged.
     */
    @Override
    public void onCommentsLoaded(ArrayList<CommentsResult> comments) {
        if (comments != null) {
            this.comments = comments;
            showComments(this.comments);
        }
    }

    @Override
    public void onClickCommentItem(String action, CommentsResult selectedComment) {
        // "DELETE" opens the reply/delete menu, and "COMMENT" starts a reply to that comment's
        // author. Any other action is ignored.
        if (action.equals("DELETE")) {
            showCommentMenu(getResources().getString(R.string.deleteMyComment), selectedComment);
        } else if (action.equals("COMMENT")) {
            replyTargetId = "" + selectedComment.userId;
            showInputPanel(getResources().getString(R.string.reply) + selectedComment.nickName + ":");
        }
    }

    /**
     * Position 0 starts a reply to the comment's author. Position 1 shows loading and asks the
     * presenter to delete the comment by id. The negative button just closes the menu.
     */
    private void showCommentMenu(String message, final CommentsResult selectedComment) {
        new MaterialDialog.Builder(MeetingSummaryDetailActivity.this)
                .titleColorRes(R.color.gray_chatText)
                .items(commentMenuItems)
                .itemsColorRes(R.color.black)
                .negativeColorRes(R.color.black)
                .theme(Theme.LIGHT)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                        switch (position) {
                            case 0:
                                replyTargetId = "" + selectedComment.userId;
                                showInputPanel(getResources().getString(R.string.reply) + selectedComment.nickName + ":");
                                break;
                            case 1:
                                showLoading();
                                presenter.deleteComment("" + selectedComment.id, "NEWS", "NEWS");
                                break;
                        }
                    }
                }).negativeText("取消")
                .show();
    }

    /**
     * An empty entry only shows a toast. Otherwise the new nickname is sent along with the city,
     * department, position, duty, interests, research subject and team already held in the host
     * contact.
     */
    private void showNickNameDialog() {
        new MaterialDialog.Builder(MeetingSummaryDetailActivity.this)
                .title(R.string.setNickName)
                .inputType(android.text.InputType.TYPE_CLASS_TEXT)
                .theme(Theme.LIGHT)
                .positiveText(R.string.confirm)
                .input("", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        nickName = input.toString();
                        if (nickName.equals("")) {
                            showToast2(getResources().getString(R.string.NickNameNotNull));
                        } else {
                            showLoading();
                            UserContact hostUserContact = UserHabit.hostUserContact;
                            presenter.setNickName(MeetingSummaryDetailActivity.this.nickName, hostUserContact.getCity(), hostUserContact.getDepartment(),
                                    hostUserContact.getPosition(), hostUserContact.getDuty(), hostUserContact.getInterest_area(),
                                    hostUserContact.getResearch_subject(), hostUserContact.getTeam_name());
                        }
                    }
                })
                .show();
    }

    /**
     * Loading and the input panel are always closed, and the count always reloads. Only ret > 0
     * clears the input, reloads the first 20 comments and slides the comment pane in. In both
     * cases the server message is shown.
     */
    @Override
    public void onCommentPosted(HttpResult httpResult) {
        hideLoading();
        hideInputPanel();
        if (httpResult != null && httpResult.ret != null) {
            if (httpResult.ret > 0) {
                showToast2(httpResult.message);
                inputEditComment.setText("");
                presenter.loadComments(1, 20, "NEWS", "NEWS", newsId);
                slideInComments();
            } else {
                showToast2(httpResult.message);
            }
        }
        presenter.loadCommentCount(newsId, "NEWS");
    }

    /**
     * On ret > 0 the new name goes into the cached host contact and is saved with
     * setHostUserContact. Otherwise only the server message is shown.
     */
    @Override
    public void onNickNameSet(HttpResult httpResult) {
        hideLoading();
        hideInputPanel();
        if (httpResult != null) {
            if (httpResult.ret != null && httpResult.ret > 0) {
                showToast2(httpResult.message);
                UserHabit.hostUserContact.setNickName(nickName);
                UserHabit.setHostUserContact(UserHabit.hostUserContact);
            } else {
                showToast2(httpResult.message);
            }
        }
    }

    /**
     * Remembers the tapped label so onCommendResult knows which row to update. Then it asks the
     * presenter to like that comment by type, doc type and id.
     */
    @Override
    public void onClickCommendListener(TextView textView, CommentsResult commentsResult) {
        commendView = textView;
        if (presenter != null) {
            presenter.commendComment(commentsResult.commentType, commentsResult.docIdType, "" + commentsResult.id);
        }
    }

    /**
     * Writes the GOOD count returned by the server into the remembered row label.
     */
    @Override
    public void onCommendResult(CommentCommendResult result) {
        if (result != null) {
            TypefaceHelper.getInstance().setTypeface(commendView, "iconfont.ttf");
            commendView.setText(getResources().getString(R.string.commend) + " " + result.GOOD);
        }
    }

    /**
     * Builds a new ReportDetailsComment for each load and adds the comment rows to
     * commentDetailsLinear, with this activity as the row listener.
     */
    private void showComments(ArrayList<CommentsResult> comments) {
        if (comments != null) {
            commentsView = new ReportDetailsComment(this);
            commentsView.addViewComment(commentDetailsLinear, comments, this);
        }
    }

    /**
     * On ret > 0 the comment list reloads. The count always reloads, and the server message is
     * shown in both cases.
     */
    @Override
    public void onCommentDeleted(HttpResult httpResult) {
        hideLoading();
        if (httpResult != null && httpResult.ret != null) {
            if (httpResult.ret > 0) {
                showToast2(httpResult.message);
                presenter.loadComments(1, 20, "NEWS", "NEWS", newsId);
            } else {
                showToast2(httpResult.message);
            }
        }
        presenter.loadCommentCount(newsId, "NEWS");
    }

    /**
     * A positive count shows the number; zero or less shows the word "comment".
     */
    @Override
    public void onCommentCountLoaded(CommentNumebrResult result) {
        if (result != null) {
            TypefaceHelper.getInstance().setTypeface(talkTitle, "iconfont.ttf");
            if (result.count > 0) {
                talkTitle.setText(getResources().getString(R.string.commentIcon) + " " + result.count);
            } else {
                talkTitle.setText(getResources().getString(R.string.commentIcon) + " " + getString(R.string.comment));
            }
        }
    }

    @Override
    public void onSubscribeStatus(HttpResult httpResult) {
        hideLoading();
        if (httpResult != null && httpResult.ret != null) {
            // Only ret == 1 counts as subscribed and switches the button to the subscribed look.
            // Any other value clears subscribed without restyling the button. The page is told
            // only when subscribed is true.
            if (httpResult.ret == 1) {
                subscribed = true;
                subscribeOpenNameBt.setText("- 已订阅");
                subscribeOpenNameBt.setTextColor(getResources().getColor(R.color.gray));
                subscribeOpenNameBt.setBackgroundResource(R.drawable.view_all_bg_no_stroke);
            } else {
                subscribed = false;
            }
            if (subscribed) {
                webView.loadUrl("javascript:setSubValue(" + subscribed + ")");
            }
            infoLoaded = true;
        }
    }

    @Override
    public void onSubscribeToggled(HttpResult httpResult) {
        hideLoading();
        // On ret > 0 it flips subscribed, restyles the button to match, and pushes the new value
        // into the page.
        if (httpResult != null && httpResult.ret > 0) {
            if (subscribed) {
                subscribed = false;
                subscribeOpenNameBt.setText("+ 订阅");
                subscribeOpenNameBt.setTextColor(getResources().getColor(R.color.white));
                subscribeOpenNameBt.setBackgroundResource(R.drawable.view_all_red_bg);
            } else {
                subscribed = true;
                subscribeOpenNameBt.setText("- 已订阅");
                subscribeOpenNameBt.setTextColor(getResources().getColor(R.color.gray));
                subscribeOpenNameBt.setBackgroundResource(R.drawable.view_all_bg_no_stroke);
            }
            String command = "javascript:setSubValue(" + subscribed + ")";
            webView.loadUrl(command);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the access activities reload news info, which re-runs
        // updateSummaryAuthority and the subscribe-status request.
        if (data != null&&resultCode==RESULT_OK) {
            presenter.loadNewsInfo(newsId);
        }
    }
}
