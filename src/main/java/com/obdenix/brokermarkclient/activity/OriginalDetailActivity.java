/*
 * Shows one news article in two alternative views. The detail view renders the article body HTML,
 * or loads its URL, in one WebView, alongside the title, time, note, summary and entity tags. The
 * original view loads the source page in a second WebView. onCreate runs initData, which reads the
 * intent extras and configures both WebViews, and then initViews, which asks
 * ReportCommentPresenter for the article; onNewsInfoLoaded then decides which container is visible
 * and what each WebView loads. Font-size choices from a popup restyle or reload the detail page
 * and are saved through RecommendSettingPresenter. The activity also listens to PlayService,
 * mirrors its play state in two animated icons, and hosts full-screen HTML5 video coming from the
 * original view.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.UserNotes;
import com.obdenix.brokermarkclient.data.common.HttpConfig;
import com.obdenix.brokermarkclient.data.model.FontSizeBean;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.home.NewsEntity;
import com.obdenix.brokermarkclient.data.model.hottag.CommentNumebrResult;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.model.networth.ReadReportResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentCommendResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentsResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsInfoEntity;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsInfoEntityResult;
import com.obdenix.brokermarkclient.data.respository.impl.RecommendSettingRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.ReportCommentRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclient.widget.RadioView;
import com.obdenix.brokermarkclient.widget.ReportDetailsComment;
import com.obdenix.brokermarkclientv2.playcenter.ReadReportCenterActivity;
import com.obdenix.brokermarkclientv2.playcenter.listener.PlayStateListener;
import com.obdenix.brokermarkclientv2.playcenter.service.PlayService;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.recommend.RecommendSettingPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.reportcomment.ReportCommentPresenter;
import com.obdenix.brokermarkclientv2.swipeback.app.SwipeBaseActivity;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.JavascriptAndroid;
import com.obdenix.brokermarkclientv2.widget.NewsEntityView;
import com.obdenix.brokermarkclientv2.widget.RangeBar;
import com.obdenix.brokermarkclientv2.widget.ShareDialog;
import com.obdenix.brokermarkclientv2.widget.TextSizeChangePop;
import com.obdenix.brokermarkclientv2.widget.observeview.ObserveScrollView;
import com.obdenix.brokermarkclientv2.widget.observeview.ObserveWebView;
import com.obdenix.brokermarkclientv2.widget.observeview.OnScrollStateListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener and view interfaces of the audio player, the two presenters, the comment
 * widget and the font range bar. Many of those callbacks are left empty below; the ones with
 * bodies drive play state, article loading, font saving and the entity tag row.
 */
public class OriginalDetailActivity extends SwipeBaseActivity implements
        RadioView.onChangeSeekbarStatus,
        ReportDetailsComment.OnClickCommendListener,
        PlayStateListener,
        RecommendSettingPresenter.RecommendSettingView,
        ReportCommentPresenter.ReportCommentView,
        RangeBar.OnRangeBarListener {

    /**
     * Container of the detail view. Its visibility and that of originalDetailContainer decide
     * which view the user sees; onPageStarted only shows the loading indicator while this one is
     * visible.
     */
    @BindView(R.id.detail_container)
    ViewGroup detailContainer;
    /**
     * Container of the original view. Its visibility is the condition that pauseOriginalWeb and
     * restoreOriginalWebView test before touching the WebView.
     */
    @BindView(R.id.original_detail_container)
    ViewGroup originalDetailContainer;
    /**
     * WebView for the source page. It is given a URL only in onNewsInfoLoaded, either the article
     * URL that passed the prefix check or the result's news_url fallback.
     */
    @BindView(R.id.original_detail_web)
    ObserveWebView originalDetailWeb;
    /**
     * Toggle between the two views. It becomes visible only when useWxUrl holds and the article
     * URL passes the prefix check, and the scroll listener hides it while the user scrolls.
     */
    @BindView(R.id.btn_change_detail)
    Button changeDetailView;
    /**
     * Sent together with docId to loadNewsInfo. It stays empty unless the intent carries an "ifid"
     * extra.
     */
    private String ifid = "";
    /**
     * Never null after initData, which creates a blank bean when the intent has none. Its title is
     * later overwritten with the loaded news title.
     */
    private OriginalBean originalBean;
    private ShareDialog shareDialog;
    /**
     * Set from the loaded news URL, or from news_url in the fallback branch. If it is still empty
     * when sharing, more() falls back to the link it builds itself.
     */
    private String shareUrl;
    /**
     * Read from the "useWXUrl" extra. onNewsInfoLoaded clears it when the article URL fails the
     * prefix check or no news entity comes back; while it is false the scroll listener does
     * nothing.
     */
    private boolean useWxUrl = false;

    @BindView(R.id.detail_scrollview)
    ObserveScrollView detailScrollView;

    /**
     * Non-null exactly while full-screen video is showing. onKeyDown and onShowCustomView check
     * it, and removeCustomView clears it.
     */
    private View customView;//视频播放用的View
    /**
     * Handed over by onShowCustomView. Both hide paths call onCustomViewHidden on it once and then
     * null it, so the page is notified only once per full-screen session.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;//通知页面返回HTML5页面使用该Callback

    @OnClick(R.id.ll_back)
    public void back() {
        exitActivity();
    }

    /**
     * Opens the read center with request code 110. onActivityResult only acts on code 0, so coming
     * back from there does not reload the article.
     */
    @OnClick(R.id.is_playing_status)
    public void playingStatus() {
        Intent intent = new Intent(this,ReadReportCenterActivity.class);
        startActivityForResult(intent,110);
        overridePendingTransition(R.anim.read_center_in,0);

    }

    @OnClick(R.id.tv_bottom_collection)
    public void collection() {
        // Passes docId, the collection label view and type 2. CollectionStatusTask asks for the
        // same type (&type=2) when it reads the saved state.
        Tool.instance().setCollectionInfoWindow(this, docId, collectionTitle, null, 2);
    }

    /**
     * When PlayService last reported this article as its playing item, command 2 is sent with no
     * payload so the current item is acted on instead of being restarted. Otherwise the article is
     * queued through playArticleAudio. Any exception is printed and swallowed, so a failed tap
     * simply has no effect.
     */
    @OnClick(R.id.tv_bottom_sound)
    public void playSound() {
        try {
            // playingId is null until the first play-state callback arrives, hence the null check
            // before equals.
            if (playingId != null && playingId.equals(docId)) {
                PlayService.getInstance().sendCommand(null, 2, "", 0, 0);
            } else {
                playArticleAudio();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_bottom_fontsize)
    public void changeFontSize() {
        // The font button is disabled in initData and enabled in onNewsInfoLoaded, so the popup
        // can only open once fontLevel holds the level loaded from the server.
        showFontSizePop();
    }

    @OnClick(R.id.tv_bottom_share)
    public void more() {

        // The share link is NEWS_SHARE_URL followed by docId and the host user id, or an empty id
        // when getHostUserInfo returns null. For example, docId "123" and user 45 give
        // NEWS_SHARE_URL + "123&shareId=45".
        String url = ApiUrls.NEWS_SHARE_URL + docId + "&shareId=" + (UserHabit.getHostUserInfo() != null ? UserHabit.getHostUserInfo().getUserId() : "");
        String title = originalBean.getTitle();
        String content = getString(R.string.share_content_url);
        // Uses the built link as the second URL only when no article URL has been loaded yet.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = url;
        }
        // The dialog is created on the first tap; later taps update its fields and reuse the same
        // instance.
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance(
                    getString(R.string.share_news_title)
                    , url
                    , shareUrl, title, content, null, null, true);
        } else {
            shareDialog.update(getString(R.string.share_news_title), url, shareUrl,
                    title, content, null);
        }

        shareDialog.showDialog(this, getSupportFragmentManager());

    }

    /**
     * Swaps the visible container and the button label. The order matters because both helpers
     * only act while the original container is visible: the pause must run before it is hidden,
     * and the restore after it is shown.
     */
    @OnClick(2131296549)
    public void changeDetail() {
        if (originalDetailContainer.getVisibility() == View.VISIBLE) {
            pauseOriginalWeb();
            changeDetailView.setText(getString(R.string.news_detail_title_original));
            originalDetailContainer.setVisibility(View.GONE);
            detailContainer.setVisibility(View.VISIBLE);
        } else {
            changeDetailView.setText(getString(R.string.news_detail_title_normal));
            detailContainer.setVisibility(View.GONE);
            originalDetailContainer.setVisibility(View.VISIBLE);
            restoreOriginalWebView();
        }
    }

    private int fontLevel = 0;
    private String docId = "";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.original_web)
    WebView webView;

    @BindView(R.id.dtime)
    TextView dTime;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * While true, onPageStarted shows the loading indicator. applyFontSize sets it false so that
     * the page start caused by its reload skips the indicator once; onPageStarted then sets it
     * back to true.
     */
    private boolean skipPageStartReload = true;

    /**
     * The action_item1 id opens the share dialog through more(); every click still goes to the
     * base class first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_item1:
                more();
                break;
            default:
                break;
        }

    }

    // 通过反射暂停原文WebView
    private void pauseOriginalWeb() {
        if (originalDetailContainer.getVisibility() == View.VISIBLE) {
            try {
                Method onPause = originalDetailWeb.getClass().getMethod("onPause");
                onPause.invoke(originalDetailWeb, (Object[]) null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    // 通过反射恢复原文WebView
    private void restoreOriginalWebView() {
        if (originalDetailContainer.getVisibility() == View.VISIBLE) {

            // playPaused and playingId come from the last updatePlayState call. Command 5 is sent
            // only when the player last reported this article as its playing item and did not
            // report a pause.
            if (!playPaused) {
                if (playingId != null && playingId.equals(docId)) {
                    PlayService.getInstance().sendCommand(null, 5, "", 0, 0);
                }
            }

            // Resumes the WebView through reflection, whether or not a command was sent above.
            try {
                Method onResume = originalDetailWeb.getClass().getMethod("onResume");
                onResume.invoke(originalDetailWeb, (Object[]) null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Hides the toggle button while either observed view scrolls and shows it again when scrolling
     * stops. It is attached to both views only in onNewsInfoLoaded's passing branch, and its
     * useWxUrl checks keep it inert once that flag is cleared.
     */
    private OnScrollStateListener scrollStateListener = new OnScrollStateListener() {

        @Override
        public void scrolling() {
            if (useWxUrl && changeDetailView.getVisibility() == View.VISIBLE) {
                changeDetailView.setVisibility(View.GONE);
            }
        }

        @Override
        public void scrollStop() {
            if (useWxUrl && changeDetailView.getVisibility() != View.VISIBLE) {
                changeDetailView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initViews, because initViews sends the docId and ifid that
        // initData reads from the intent.
        initData();
        initViews();
        // Resizes the window around the soft keyboard and keeps the keyboard hidden when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void initViews() {
        // The presenter is created here; requestNewsAction creates it again if it has been nulled,
        // and onDestroy nulls it.
        reportCommentPresenter=new ReportCommentPresenter(executor,mainThread,this,new ReportCommentRepositoryImpl());

        // The loading indicator stays up until onNewsInfoLoaded hides it.
        showLoading();
        reportCommentPresenter.loadNewsInfo(docId, ifid);
        // Fetches the collected state on a background task, independent of the article request.
        new CollectionStatusTask().execute();

    }

    private RecommendSettingPresenter recommendPresenter;
    private String newsBodyHtml;

    @Override
    protected void initData() {
        // The icon font loaded here is also applied to the collection label once
        // CollectionStatusTask returns.
        iconTypeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        setIconFontText(tvBottomFontSize, getResources().getString(R.string.report_fontsize_icon));
        // Disabled so the font popup cannot open before onNewsInfoLoaded supplies fontLevel.
        tvBottomFontSize.setEnabled(false);
        setIconFontText(tvBottomShare, getResources().getString(R.string.btn_more));
        setIconFontText(buttonBackReport, getResources().getString(R.string.road_show_back));
        setIconFont(feel);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra is used only when it is an OriginalBean; otherwise docId stays empty.
            if (intent.getSerializableExtra("bean") != null
                    && intent.getSerializableExtra("bean") instanceof OriginalBean) {
                originalBean = (OriginalBean) intent.getSerializableExtra("bean");
                if (originalBean != null)
                    docId = originalBean.docId;
            }
            ifid = Tool.instance().getString(intent.getStringExtra("ifid"));
            useWxUrl = intent.getBooleanExtra("useWXUrl", false);
        }
        // A blank bean lets more() and playArticleAudio call its getters without a null check on
        // originalBean.
        if (originalBean == null) {
            originalBean = new OriginalBean();
        }
        // Both WebViews get their settings and clients before anything is loaded into them.
        initDetailWebView();
        initOriginalWebView();
        // In useWxUrl mode every container stays hidden until onNewsInfoLoaded decides which one
        // to show, and the toolbar shows the bean's title meanwhile. Otherwise the detail view is
        // shown at once.
        if (useWxUrl) {
            detailContainer.setVisibility(View.GONE);
            setToolbarHtmlTitle(Tool.instance().getString(originalBean.getTitle()));
            originalDetailContainer.setVisibility(View.GONE);
            changeDetailView.setVisibility(View.GONE);

        } else {
            originalDetailContainer.setVisibility(View.GONE);
            changeDetailView.setVisibility(View.GONE);
            detailContainer.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu_more, menu);
        return true;
    }


    private Typeface iconTypeface;

    /**
     * WebView设置的一些通用项
     */
    private void applyWebSettings(WebSettings settings, boolean setSupport) {
        if (settings == null) return;

        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        //启用JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        settings.setAllowFileAccess(true);
        settings.setSupportZoom(setSupport);

        //设置手动缩放
        settings.setBuiltInZoomControls(setSupport);

        //页面加载完成前不加载网络图片
        settings.setBlockNetworkImage(true);

        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);   //提高渲染优先级
    }

    /**
     * Wraps the page's video view in the webview_video_layout container and adds it to the decor
     * view so it covers the whole window. Its back icon closes it through hideCustomView. The
     * screen then goes immersive full screen in landscape.
     */
    private void showCustomView(View view) {

        ViewGroup decor = (ViewGroup) getWindow().getDecorView();

        customView = LayoutInflater.from(context).inflate(R.layout.webview_video_layout, null);
        ViewGroup videoLayout = (ViewGroup) customView.findViewById(R.id.video_container);
        videoLayout.addView(view);
        decor.addView(customView);

        ImageView back = (ImageView) customView.findViewById(R.id.iv_video_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCustomView();
            }
        });


        // These flags hide the status and navigation bars. onShowCustomView saves the previous
        // value first so that onHideCustomView can restore it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }
    /**
     * Used by the back icon and the back key. It sets portrait instead of restoring
     * savedOrientation and leaves the system UI flags unchanged, whereas the chrome client's
     * onHideCustomView restores both saved values.
     */
    private void hideCustomView(){
        removeCustomView();
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
    }

    /**
     * Safe to call repeatedly. Clearing customView also makes the back key fall through to the
     * default behavior again.
     */
    private void removeCustomView() {
        if (customView != null) {
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            decor.removeView(customView);

            customView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While full-screen video is showing, back closes the video and consumes the key instead
        // of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView == null) {
                return super.onKeyDown(keyCode, event);
            } else {
                hideCustomView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Captured in onShowCustomView before showCustomView changes them, and restored by
     * onHideCustomView.
     */
    private int savedSystemUiVisibility;
    private int savedOrientation;

    private void initOriginalWebView() {
        WebSettings settings = originalDetailWeb.getSettings();
        // Zoom is enabled for the source page; plugins and the narrow-column layout are set only
        // on this view.
        applyWebSettings(settings, true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        originalDetailWeb.setWebViewClient(new OriginalWebViewClient());
        originalDetailWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A second full-screen request while one is showing closes the current video and
                // ignores the new one.
                if (customView != null)// 不允许同时启动两个全屏播放
                {
                    onHideCustomView();
                    return;
                }

                // Stored before showCustomView so that either hide path can notify the page.
                OriginalDetailActivity.this.customViewCallback = callback;

                // Saved before showCustomView replaces them with the immersive flags and
                // landscape.
                savedSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                savedOrientation = getRequestedOrientation();

                showCustomView(view);
            }

            @Override
            public void onHideCustomView() {
                removeCustomView();
                getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
                setRequestedOrientation(savedOrientation);
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 percent; nothing in this class makes it visible again
                // afterwards.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // From Lollipop on, this allows mixed http and https content and third-party cookies for
        // the source page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(originalDetailWeb, true);
        }
    }

    /**
     * 初始化webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initDetailWebView() {
        WebSettings settings = webView.getSettings();
        // No zoom for the detail view. The wide viewport together with the viewport meta tag
        // injected in onPageFinished fits the page to the device width.
        applyWebSettings(settings, false);
        settings.setUseWideViewPort(true);

        //配置Javascript和Android的通信接口
        webView.addJavascriptInterface(new JavascriptAndroid(context), "android");
        //设置WebViewClient，处理网页跳转
        webView.setWebViewClient(new ArticleWebViewClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape, used by full-screen video, turns the window full screen; portrait removes
        // that and forces the status bar back.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity so that PlayService callbacks update the icons while the screen
        // is in front.
        PlayService.getInstance().setPlayStateListener(this);
        // Sends command 7, whose replies arrive through the listener registered just above.
        resetPlayerState();
        restoreOriginalWebView();
    }

    private void resetPlayerState(){
        // Command 7 with an empty payload and zero numeric arguments.
        PlayService.getInstance().sendCommand(null, 7, "", 0, 0);
    }

    /**
     * Reads the keys "playid", "playing" and "pause" and compares their string forms with "true".
     * The sound button animates only when the reported playid equals docId, while the header
     * status icon animates for any item. For example, {playid:"123", playing:"true",
     * pause:"false"} with docId "123" starts both icons; with docId "9" only the status icon
     * starts. Anything else, including a null map, leaves playPaused true. The casts require both
     * icons' drawables to be AnimationDrawable.
     */
    private void updatePlayState(Map<String, Object> map) {
        if (map != null) {
            playingId = Tool.instance().getString(map.get("playid"));
            if (Tool.instance().getString(map.get("playing")).equals("true")) {
                if (Tool.instance().getString(map.get("pause")).equals("true")) {
                    playPaused = true;
                    if(docId!=null&&docId.equals(playingId)){
                        ((AnimationDrawable)playSound.getDrawable()).stop();
                    }
                    ((AnimationDrawable) isPlayingStatus.getDrawable()).stop();
                } else {
                    playPaused = false;
                    if(docId!=null&&docId.equals(playingId)){
                        ((AnimationDrawable)playSound.getDrawable()).start();
                    }
                    ((AnimationDrawable) isPlayingStatus.getDrawable()).start();
                }
            } else {
                // When nothing is playing, playingId is still updated from the map, but both
                // animations stop regardless of which item it names.
                playPaused = true;
                ((AnimationDrawable)playSound.getDrawable()).stop();
                ((AnimationDrawable) isPlayingStatus.getDrawable()).stop();
            }
        } else {
            // A null map keeps the previous playingId and only marks the state paused.
            playPaused = true;
            ((AnimationDrawable)playSound.getDrawable()).stop();
            ((AnimationDrawable) isPlayingStatus.getDrawable()).stop();
        }
    }

    @Override
    public void onPlayDataChanged(Map<String, Object> map) {

    }

    @Override
    public void onPlayListChanged(Map<String, Object> map) {

    }

    @Override
    public void onPlayingDataChanged(Map<String, Object> map) {
        updatePlayState(map);
    }

    @Override
    public void onPlayStopped() {
        // Stopping resets the same state as the not-playing case of updatePlayState.
        playPaused = true;
        ((AnimationDrawable)playSound.getDrawable()).stop();
        ((AnimationDrawable)isPlayingStatus.getDrawable()).stop();
    }

    @Override
    public void onPlayError(String text) {

    }

    /**
     * Starts as true, so restoreOriginalWebView sends nothing until a callback reports active
     * playback.
     */
    private boolean playPaused = true;
    private ReportCommentPresenter reportCommentPresenter;
    private String playingId;

    @Override
    public void onPlayProgress(String text, int type) {
        // The progress text is parsed as JSON into a map and goes through the same update as the
        // other callbacks.
        Map<String, Object> data = JsonConvertor.getMap(text);
        updatePlayState(data);
    }

    @Override
    public void onPlayingStarted() {

    }

    @Override
    public void onPlayStarted(Map<String, Object> map) {

        updatePlayState(map);

    }

    /**
     * Client of the detail WebView. It handles the loading indicator, viewport and font injection,
     * image unblocking, cookie sync and SSL errors.
     */
    private class ArticleWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Page starts are ignored while the original view is showing.
            if (detailContainer.getVisibility() == View.VISIBLE) {
                if (skipPageStartReload) {
                    showLoading();
                } else {
                    skipPageStartReload = true;
                }
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The viewport meta script below is always injected. The font rule is appended only
            // while shouldApplyFontStyle is still true, which covers the loads before the user
            // picks a size.
            hideLoading();
            String script = "";
            if (shouldApplyFontStyle) {
                script = buildFontSizeScript(com.obdenix.brokermarkclientv2.utils.Tool.getInstance().getFontSizeForLevel(fontLevel));
            }
            String js = "javascript:var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width'); meta.setAttribute('initial-scale', '1.0'); meta.setAttribute('minimum-scale', '1.0');meta.setAttribute('maximum-scale', '1.0');meta.setAttribute('user-scalable', 'no');document.getElementsByTagName('head')[0].appendChild(meta);";
            if (TextUtils.isEmpty(script)) {
                webView.loadUrl(js);
            } else {
                webView.loadUrl(js + script);
            }
            // Lifts the image block set in applyWebSettings before the image script is injected.
            view.getSettings().setBlockNetworkImage(false);
            JavascriptAndroid.injectImageScript(webView);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Cookies are synced for every resource URL before the default handling lets the
            // WebView fetch it. WebView calls this method off the UI thread.
            com.obdenix.brokermarkclientv2.utils.Tool.getInstance().syncCookies(OriginalDetailActivity.this,url);
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
            // A certificate error cancels that load, so the page or resource is not shown.
            handler.cancel();
        }
    }

    /**
     * Client of the source-page WebView. It only lifts the image block, injects the image script
     * and cancels loads with SSL errors; it has no loading indicator or font handling.
     */
    private class OriginalWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.getSettings().setBlockNetworkImage(false);
            JavascriptAndroid.injectImageScript(originalDetailWeb);

        }

        @Override
        public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * Fetches whether docId is collected, using the same type 2 as collection(). A network failure
     * is printed and yields an empty string, which makes the JSONObject constructor throw
     * JSONException in onPostExecute, so the label keeps its layout text.
     */
    private class CollectionStatusTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... msg) {
            String url = ApiUrls.COLLECTION_STATUS_URL + docId + "&type=2";
            String content = "";
            try {
                content = ApiUrls.httpGet(url, OriginalDetailActivity.this);
            } catch (Exception e) {

                e.printStackTrace();
            }

            return content;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {
                JSONObject responseObject;
                try {
                    responseObject = new JSONObject(result);
                    // getBoolean throws JSONException when "saved" is missing or not a boolean,
                    // which leaves the label unchanged.
                    boolean isCollected = responseObject.getBoolean("saved");
                    if (isCollected) {
                        collectionTitle.setText(getResources().getString(R.string.btn_collection_x_b));
                    } else {
                        collectionTitle.setText(getResources().getString(R.string.btn_collection_x));
                    }
                    // The label strings are icon glyphs, so the icon font loaded in initData is
                    // applied after the text is set.
                    collectionTitle.setTypeface(iconTypeface);
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }

        }

    }

    @BindView(R.id.industry_feel_container)
    LinearLayout industryFeelContainer;
    @BindView(R.id.entity_association_container)
    ViewGroup entityAssociationContainer;
    @BindView(R.id.parent)
    ViewGroup parent;
    @BindView(R.id.entity_association_title_container)
    ViewGroup entityAssociationTitleContainer;
    @BindView(R.id.tv_bottom_fontsize)
    TextView tvBottomFontSize;
    @BindView(R.id.tv_note_content)
    TextView tvNoteContent;
    @BindView(R.id.tv_note_time)
    TextView tvNoteTime;
    @BindView(R.id.note_container)
    ViewGroup noteContainer;
    /**
     * Its drawable is animated by updatePlayState and onPlayStopped to show whether this article
     * is the one playing.
     */
    @BindView(R.id.tv_bottom_sound)
    ImageView playSound;
    @BindView(R.id.entity_association_title)
    TextView entityAssociationTitle;
    @BindView(R.id.entity_container)
    ViewGroup entityContainer;
    @BindView(R.id.entity_association_parent)
    ViewGroup entityAssociationParent;
    @BindView(R.id.industry)
    TextView industry;
    @BindView(R.id.button_back_report)
    Button buttonBackReport;
    @BindView(R.id.feel)
    TextView feel;
    @BindView(R.id.tv_core_summary)
    TextView tvCoreSummary;
    /**
     * Its text comes from CollectionStatusTask and the view is passed to setCollectionInfoWindow.
     */
    @BindView(R.id.tv_bottom_collection)
    TextView collectionTitle;
    @BindView(R.id.tv_bottom_share)
    TextView tvBottomShare;
    /**
     * Its animation reflects the player's state for any item, not only this article.
     */
    @BindView(R.id.is_playing_status)
    ImageView isPlayingStatus;

    @Override
    public void onClickCommendListener(TextView textView, CommentsResult result) {

    }

    @Override
    public void onClickCommentItem(String type, CommentsResult result) {

    }

    /**
     * Created once. Its selected position is set from fontLevel only at creation time.
     */
    private TextSizeChangePop fontSizePop;

    private void showFontSizePop() {

        if (fontSizePop == null) {
            fontSizePop = new TextSizeChangePop(this, this);
            fontSizePop.setRangeBarSelectedPosition(com.obdenix.brokermarkclientv2.utils.Tool.getInstance().getFontLevel(fontLevel));
        }
        // Shown at the bottom of the root view; a picked level arrives through onClick(int).
        fontSizePop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void checkChangeSpeed(boolean isCheck) {

    }

    private void playArticleAudio() {
        // Describes this article for the player: the title is turned into plain text with
        // Html.fromHtml, and type "txt" and readType "NEWS" are fixed. JSONObject escapes the
        // values, and the JSON is sent with command 8.
        Map<String, String> info = new HashMap<>();
        info.put("id", docId);
        info.put("author", Tool.instance().getString(originalBean.getAuthor()));
        info.put("title", Html.fromHtml(originalBean.getTitle()).toString());
        info.put("type", "txt");
        info.put("readType", "NEWS");
        String json = new JSONObject(info).toString();
        PlayService.getInstance().sendCommand(null, 8, json, 0, 0);
    }


    /**
     * True until the user picks a size; applyFontSize clears it so that onPageFinished stops
     * adding the rule for the loaded fontLevel.
     */
    private boolean shouldApplyFontStyle = true;

    @Override
    public void onClick(int level) {
        applyFontSize(level);
    }

    private void applyFontSize(int level) {
        // Set before the reload below, so the page start it triggers does not show the loading
        // indicator.
        skipPageStartReload = false;
        FontSizeBean bean = com.obdenix.brokermarkclientv2.utils.Tool.getInstance().getFontSizeBean(level);
        // fontLevel is never updated here, so without this onPageFinished would re-apply the old
        // level's size over the new one after the reload.
        shouldApplyFontStyle = false;
        // Pages loaded from a URL have no stored body, so a style element is injected instead. A
        // stored body is rebuilt with the new size through wrapHtmlBody.
        if (TextUtils.isEmpty(newsBodyHtml)) {
            String script = buildFontSizeScript(bean.getFontSize());
            webView.loadUrl("javascript:" + script);
        } else {
            webView.loadDataWithBaseURL(HttpConfig.API_BASE_URL, wrapHtmlBody(newsBodyHtml, bean.getFontSize()), "text/html", "utf-8", null);
        }
        // The presenter is created on the first size change; onSaveSettingResult reports the
        // outcome.
        if (recommendPresenter == null) {
            recommendPresenter = new RecommendSettingPresenter(executor, mainThread, this, new RecommendSettingRepositoryImpl());
        }
        recommendPresenter.saveFontLevel(bean.getFontLevel());
    }

    /**
     * Appends a style element to the head. For example, a fontSize of 18 gives 'body *
     * {font-size:18px!important}'; !important overrides the page's own sizes.
     */
    private String buildFontSizeScript(int fontSize) {
        return "var style = document.createElement('style'); style.type = 'text/css'; style.innerHTML = 'body * {font-size:" + fontSize + "px!important}'; document.getElementsByTagName('head')[0].appendChild(style);";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the source page when the screen goes to the background; onResume resumes it.
        pauseOriginalWeb();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both WebViews are destroyed when the screen is destroyed, and the presenter reference is
        // dropped.
        if(webView!=null){
            webView.destroy();
        }
        if(originalDetailWeb!=null){
            originalDetailWeb.destroy();
        }
        if(reportCommentPresenter!=null){
            reportCommentPresenter=null;
        }

    }

    /**
     * Set by onNewsInfoLoaded and read only by updateNote.
     */
    private ReadNewsInfoEntityResult.NotesBean notes;

    @OnClick(R.id.index)
    public void updateNote() {
        // Acts only when a note has loaded and its container is visible.
        if (notes != null && noteContainer != null && noteContainer.getVisibility() == View.VISIBLE) {
            UserNotes userNotes = new UserNotes();
            userNotes.setContent(Tool.instance().getString(notes.getContent()));
            userNotes.setCreateTime(Tool.instance().getString(notes.getCreateTime()));
            // Integer.parseInt throws NumberFormatException here if docid, id or userid is empty
            // or not numeric.
            userNotes.setDocid(Integer.parseInt(Tool.instance().getString(notes.getDocid())));
            userNotes.setUpdateTime(Tool.instance().getString(notes.getUpdateTime()));
            userNotes.setId(Integer.parseInt(Tool.instance().getString(notes.getId())));
            userNotes.setUserid(Integer.parseInt(Tool.instance().getString(notes.getUserid())));
            Intent intent = new Intent(context, NotesNewActivity.class);
            intent.putExtra("title", getString(R.string.modify_notes));
            Bundle bundle = new Bundle();
            bundle.putSerializable("UserNotes", userNotes);
            intent.putExtras(bundle);
            intent.putExtra("NEW_NOTES", tvNoteContent.getText().toString());
            intent.putExtra("DOCID", docId);
            // Request code 0 makes onActivityResult reload the article info when the editor
            // returns RESULT_OK.
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    @Override
    public void onNewsInfoLoaded(ReadNewsInfoEntityResult result) {
        // The indicator is hidden whether or not a result came back; a null result leaves the
        // screen empty.
        hideLoading();
        if (result != null) {
            // The server-side font level drives the initial body size and the popup's starting
            // position.
            fontLevel = result.fontLevel;
            tvBottomFontSize.setEnabled(true);
            notes = result.getNotes();
            if (notes != null) {
                noteContainer.setVisibility(View.VISIBLE);
                tvNoteTime.setText(DateUtils.formatDate(notes.getUpdateTime(), "yyyy-MM-dd HH:mm"));
                tvNoteContent.setText(Tool.instance().getString(notes.getContent_short()));
            } else {
                noteContainer.setVisibility(View.GONE);
            }

            ReadNewsInfoEntity news = result.news;
            if (news != null) {
                // Uses the six-argument loadNewsInfo. onNewsLoaded repeats this call with "2" and
                // the entity's getGetAiRetWay value when the entity reports isNeedRequest.
                requestNewsAction(docId, 12, "1", "1,2,3,4,5,8,11", "NEWS", "");

                String newsTitle = Tool.instance().getString(news.title);
                // Stored as shareUrl, so sharing uses the article URL from here on.
                shareUrl = Tool.instance().getString(news.url);
                if (originalBean != null) {
                    originalBean.setTitle(newsTitle);
                }

                if (useWxUrl) {
                    // Only an article URL with one of the two accepted prefixes, over http or
                    // https, stays in original-view mode. Any other URL clears useWxUrl and shows
                    // the detail view instead.
                    if (!shareUrl.startsWith("http://mp.weixin.qq.com/s") && !shareUrl.startsWith("https://mp.weixin.qq.com/s")) {
                        useWxUrl = false;
                        detailContainer.setVisibility(View.VISIBLE);
                    } else {
                        setToolbarHtmlTitle(newsTitle);

                        originalDetailContainer.setVisibility(View.VISIBLE);
                        changeDetailView.setVisibility(View.VISIBLE);
                        // The scroll listener is attached to both views only in this branch.
                        originalDetailWeb.loadUrl(shareUrl);
                        originalDetailWeb.setOnScrollStateListener(scrollStateListener);
                        detailScrollView.setOnScrollStateListener(scrollStateListener);

                    }
                }

                // The title and date are filled in for the detail view even when the original view
                // is the one showing.
                title.setText(newsTitle);
                dTime.setText(DateUtils.formatDate(news.cjdate, "yyyy年MM月dd日 HH:mm"));
                String url = Tool.instance().getString(news.url);
                //重定向直接加载新闻URL
                if (TextUtils.isEmpty(url) || news.redirect != 1) {
                    newsBodyHtml = news.body_html;
                    webView.loadDataWithBaseURL(HttpConfig.API_BASE_URL, wrapHtmlBody(news.body_html, com.obdenix.brokermarkclientv2.utils.Tool.getInstance().getFontSizeForLevel(fontLevel)), "text/html", "utf-8", null);
                } else {
                    newsBodyHtml = "";
                    webView.loadUrl(url);
                }

            } else {
                // Without a news entity the result's news_url is shown in the original view, with
                // the toggle hidden. With no URL either, a toast is shown and the screen closes.
                useWxUrl = false;
                String url = Tool.instance().getString(result.news_url);
                if (!TextUtils.isEmpty(url)) {
                    String title = Tool.instance().getString(result.news_title);
                    if (originalBean != null) {
                        originalBean.setTitle(title);
                    }
                    shareUrl = url;
                    setToolbarHtmlTitle(title);
                    originalDetailContainer.setVisibility(View.VISIBLE);
                    changeDetailView.setVisibility(View.GONE);
                    originalDetailWeb.loadUrl(url);
                } else {
                    showToast2("资讯不存在");
                    finish();
                }
            }

        }
    }

    private void requestNewsAction(String docId, int actionNumber, String state, String apiParam, String type,String shareActionId) {
        // Recreates the presenter if it has been dropped.
        if(reportCommentPresenter==null){
            reportCommentPresenter=new ReportCommentPresenter(executor,mainThread,this,new ReportCommentRepositoryImpl());
        }
        reportCommentPresenter.loadNewsInfo(docId, actionNumber, state, apiParam, type,shareActionId);
    }

    /** The font size chosen here was saved (or not) as the user's detail setting. */
    @Override
    public void onSaveSettingResult(HttpResult result) {
        // A null result counts as a failure, as does any errorCode other than 200.
        if (result == null || result.errorCode != 200) {
            showToast2("字体设置保存失败");
        }
    }

    @Override
    public void onReadListLoaded(ReadReportResult result) {

    }
    @Override
    public void onNewsLoaded(NewsEntity entity) {
        // When the entity asks for another request, it is sent with "2" and the entity's
        // getGetAiRetWay value, and nothing is rendered from this entity.
        if(entity.isNeedRequest()){
            requestNewsAction(docId,12,"1","2","NEWS", Tool.instance().getString(entity.getGetAiRetWay()));
            return;
        }
        String coreSummary = Tool.instance().getString(entity.getAbstract_text());
        if (TextUtils.isEmpty(coreSummary)) {
            tvCoreSummary.setVisibility(View.GONE);
        } else {
            // The summary is prefixed with a bold heading and rendered as HTML.
            tvCoreSummary.setText(Html.fromHtml("<strong>核心摘要：</strong><br/>" + coreSummary));
            tvCoreSummary.setVisibility(View.VISIBLE);
        }
        // getFeel is computed twice, once for the emptiness test and once for the text.
        if (TextUtils.isEmpty(Tool.instance().getFeel(context, entity.feel))) {
            feel.setVisibility(View.GONE);
        } else {
            feel.setText(Html.fromHtml(Tool.instance().getFeel(context, entity.feel)));
            feel.setVisibility(View.VISIBLE);
        }
        List<NewsEntity.IndustryClassBean> classify = entity.getIndustryClass();
        if (classify != null && classify.size() > 0) {
            // Only the first industry class is shown.
            industry.setText(String.format(getString(R.string.format_news_industry), Tool.instance().getString(classify.get(0).getEntity())));
            industry.setVisibility(View.VISIBLE);
        } else {
            industry.setVisibility(View.GONE);
        }
        // The shared row is shown when at least one of feel or industry is visible.
        industryFeelContainer.setVisibility(feel.getVisibility() == View.VISIBLE || industry.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        List<NewsEntity.ArticleAssociationBean> entities = entity.getArticle_association0();
        // entityContainer is passed as both parent and container, so it is the view whose
        // visibility gets toggled.
        layoutAssociations(entities, entityContainer, entityContainer);
    }

    @Override
    public void onCommentPosted(HttpResult result) {

    }

    @Override
    public void onReplyDeleted(HttpResult result) {

    }

    @Override
    public void onReplyAdded(HttpResult result) {

    }

    @Override
    public void onCommendResult(CommentCommendResult result) {

    }

    @Override
    public void onPlayEnd(String text) {

    }

    @Override
    public void onCommentDeleted(HttpResult result) {

    }

    @Override
    public void onCommendAdded(HttpResult result) {

    }

    @Override
    public void onCommendCanceled(HttpResult result) {

    }

    @Override
    public void onCommentsLoaded(ArrayList<CommentsResult> results) {

    }

    @Override
    public void onRecommendSettingsLoaded(RecommendSettings settings) {

    }

    @Override
    public void onCommentCountLoaded(CommentNumebrResult result) {

    }

    /**
     * Lays out as many association tags as fit in one row of the container's width, then spreads
     * the leftover width over them. A null or empty list hides the parent view and leaves the
     * container's old children in place.
     */
    private void layoutAssociations(List<NewsEntity.ArticleAssociationBean> entities, ViewGroup parent, ViewGroup container) {
        if (entities == null || entities.size() == 0) {
            parent.setVisibility(View.GONE);
            return;
        }

        container.removeAllViews();

        // Before the container has been laid out, getWidth returns 0, so the first tag with a
        // positive width overflows and nothing is added.
        int width = container.getWidth();
        float itemViewWidth = 0;
        float tmpTotalWidth = 0;
        float itemSpaceWidth = 0;
        boolean overflowed = false;

        final ArrayList<NewsEntityView> entityViews = new ArrayList<>();
        for (NewsEntity.ArticleAssociationBean entity : entities) {
            NewsEntityView entityView = new NewsEntityView(OriginalDetailActivity.this);
            // Tags with empty names are skipped, as are tags whose setDetail returns a width of 0.
            if (TextUtils.isEmpty(entity.getName())) {
                continue;
            }
            if (entityView.setDetail(entity) == 0) {
                continue;
            }
            // setDetail is called a second time here to read the measured width of the tag.
            itemViewWidth = entityView.setDetail(entity);
            if (itemSpaceWidth == 0) {
                // The spacing width is taken from the first tag that gets measured.
                itemSpaceWidth = entityView.getSpaceWidth();
            }

            tmpTotalWidth += itemViewWidth;
            // The first tag that does not fit stops the loop. Its width stays counted in
            // tmpTotalWidth and in itemViewWidth, but the tag is not added.
            if (tmpTotalWidth <= width) {
                entityViews.add(entityView);
            } else {
                overflowed = true;
                break;
            }
        }
        // 全部放得下时不计入最后一项的宽度
        if (!overflowed) {
            // When every tag fits, nothing extra needs subtracting in the formula below.
            itemViewWidth = 0;
        }

        if (entityViews.size() > 0) {
            float averageWidth = 0.0f;
            float realWidth = 0.0f;
            // Leftover width plus one spacer, because the last tag's spacer is hidden. With
            // overflow: width 300, spacing 10 and three tags of 120 give tmpTotalWidth 360 and
            // shorWidth 300+120+10-360 = 70, so each of the two kept tags gains 35. Without
            // overflow: three tags of 80 give 300+0+10-240 = 70, so each gains about 23.3.
            float shorWidth = width + itemViewWidth + itemSpaceWidth - tmpTotalWidth;
            // No stretching when more than half the row would be empty or only one tag fits.
            if (shorWidth > width / 2 || entityViews.size() == 1) {
                averageWidth = 0;
            } else {
                averageWidth = shorWidth / entityViews.size();
            }
            for (int i = 0; i < entityViews.size(); i++) {
                NewsEntityView view = entityViews.get(i);
                realWidth = view.getContentViewWidth() + averageWidth;
                itemViewWidth = view.getViewWidth() + averageWidth;
                view.setContentViewWidth(realWidth);
                view.setViewWidth(itemViewWidth);
                if (i == entityViews.size() - 1) {
                    // The last tag's spacer is hidden so that the row ends flush.
                    view.hideSpaceView();
                }
                container.addView(view);
            }
        }
        // The parent is shown only if at least one tag was added.
        parent.setVisibility(container.getChildCount() != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A null body gives an empty string. Otherwise each img tag gets full width and auto height,
     * and the body is wrapped with the stylesheet from API_BASE_URL and the same font rule that
     * buildFontSizeScript produces. For example, "<img src=a>" at size 16 becomes "<img
     * height='auto'; width='100%' src=a>" inside a page with 'body * {font-size:16px!important}'.
     */
    private String wrapHtmlBody(String str, int fontSize) {
        if (str != null) {

            str = str.replace("<img","<img height='auto'; width='100%'");
            return "<html><head><link rel='stylesheet' type='text/css' href=" + HttpConfig.API_BASE_URL + "newweb/css/read_claw_new.css /><style>body * {font-size:" + fontSize + "px!important}</style></head><body>"
                    + "<div class='detail_abstract_con'>"
                    + str + "</body></html>";

        }
        return "";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the note editor's request code 0 with RESULT_OK reloads the article info. That
        // reload runs onNewsInfoLoaded again, which reloads the WebViews. The null check covers a
        // presenter that onDestroy has dropped.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            showLoading();
            if(reportCommentPresenter!=null){
                reportCommentPresenter.loadNewsInfo(docId, ifid);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.original_activity_layout;
    }
}
