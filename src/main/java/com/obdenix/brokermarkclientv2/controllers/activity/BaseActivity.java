package com.obdenix.brokermarkclientv2.controllers.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.LoginActivity;
import com.obdenix.brokermarkclient.activity.NewsGatherActivity;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.event.EventDetailResult;
import com.obdenix.brokermarkclient.data.model.event.EventStockListResult;
import com.obdenix.brokermarkclient.data.model.livetelecast.MyCompanyEntity;
import com.obdenix.brokermarkclient.data.respository.impl.EventDataRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.GlobalFinanceRepositoryImpl;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.controllers.listener.PermissionCallback;
import com.obdenix.brokermarkclientv2.permission.EasyPermission;
import com.obdenix.brokermarkclientv2.playcenter.control.PlayCenterManager;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterManager2;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.event.EventPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.reportchart.EventSupportChecker;
import com.obdenix.brokermarkclientv2.presentation.ui.EventActionListener;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.event.widget.EventContentsDetailView;
import com.obdenix.brokermarkclientv2.presentation.ui.event.widget.EventDetailView;
import com.obdenix.brokermarkclientv2.presentation.ui.event.widget.EventStockListView;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingDetailsInfoActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.AnalystDetailH5Activity;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockDetailActivity;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.PermissionUtils;
import com.obdenix.brokermarkclientv2.utils.ShowAttachDownloadDialog;
import com.obdenix.brokermarkclientv2.utils.StringUtils;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.CaptchaCodeDialog;
import com.obdenix.brokermarkclientv2.widget.StockQuoteHintView;
import com.obdenix.brokermarkclientv2.widget.ToastView;
import com.obdenix.brokermarkclientv2.widget.loading.TPLoading;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends BaseMVPActivity implements View.OnClickListener, EasyPermission.PermissionCallback, EventPresenter.EventView, EventActionListener, EventDetailView.TypeStockEventListener, ShowAttachDownloadDialog.OnDownloadResultListener, com.obdenix.brokermarkclientv2.utils.Tool.OnDownloadListener, CaptchaCodeDialog.OnVerifyClickListener {

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    public String[] menuItems = new String[]{};

    public String title = "";
    protected Context context;
    protected View contentView;

    private EventPresenter eventPresenter;
    protected String captchaCode = "";
    /**
     * 行情提示
     */
    protected StockQuoteHintView quoteHintView;
    protected boolean quoteHintEnabled = false;
    /**
     * 返回键是否通过exitActivity退出
     */
    protected boolean saveOnExit = false;
    protected boolean quoteHintAtBottom = true;// 行情提示是否在底部
    public List<MyCompanyEntity> selectedCompanies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = ExitApplication.getInstance().currentActivity();
        // If the tracked current activity is also CastDetailActivity, a second instance finishes
        // at once. It inflates nothing and registers no receiver, so sessionReceiver stays null
        // for onDestroy.
        if (activity != null && this.getClass().getName().equals(activity.getClass().getName()) && "com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.CastDetailActivity".equals(activity.getClass().getName())) {
            finish();
            return;
        }
        // The layout must be set before setupToolbar and ButterKnife.bind, because both look
        // views up in it.
        contentView = LayoutInflater.from(this).inflate(getLayoutResId(), null);
        setContentView(contentView);
        Tool.instance().setCrashHandler(BaseActivity.this);
        ExitApplication.getInstance().addActivity(this);
        context = this;
        // The toolbar reads the title field here. A subclass must set title before super.onCreate
        // for it to show.
        setupToolbar();
        registerSessionReceiver();
        // A daemon timer, so a pending press task does not keep the process alive. It must exist
        // before the first media key press.
        timer = new Timer(true);
        // Read once at creation. If the manager had no listener then, play/pause presses are
        // ignored for this screen's lifetime.
        playController = PlayCenterManager.getInstance().getListener();
        ButterKnife.bind(this);
        showQuoteHint();
    }

    private String[] permissions;
    private int permissionRequestCode;
    private String permissionNote;
    private PermissionCallback permissionListener;

    /**
     * The arguments are kept so the return from the settings page can re-check the same
     * permissions and report to the same listener.
     */
    public void requestPermission(final int requestCode, final String notes, final String[] permissions, PermissionCallback listener) {
        permissionRequestCode = requestCode;
        this.permissions = permissions;
        permissionNote = notes;
        permissionListener = listener;
        EasyPermission.with(this).requestCode(requestCode).permissions(permissions).positiveButton(R.string.title_open).negativeButton(R.string.title_not_open).rationale(notes).request();
    }

    @Override
    public void onPermissionGranted(int requestCode, String... perms) {
        if (permissionListener != null) {
            permissionListener.onPermissionGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, String... perms) {
        // The login note gets its own text. Any other note lists the names of the denied
        // permissions.
        String defaultStr = PermissionUtils.loginPermissionNote.equals(permissionNote) ? getString(R.string.permissionNoteLogin) : "您已关闭" + PermissionUtils.getPermissionNote(perms) + "，部分功能将不能正常使用，点击设置进入设置页面";
        // The listener hears about a denial only when no settings dialog was shown. Otherwise the
        // result comes later through onActivityResult after returning from settings.
        if (!EasyPermission.showSettingsDialogIfDenied(this, defaultStr, android.R.string.ok, android.R.string.cancel, null, perms)) {
            if (permissionListener != null) {
                permissionListener.onPermissionDenied(requestCode, perms);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16061) {
            // 从应用设置页面返回
            if (EasyPermission.hasPermissions(this, permissions)) {
                onPermissionGranted(permissionRequestCode, permissions);
            } else {
                onPermissionDenied(permissionRequestCode, permissions);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    protected abstract void initData();

    /**
     * Created once and added to the decor view, bottom end 50 dp above the bottom or top end 100
     * dp below the top. The position is fixed at creation, so changing quoteHintAtBottom
     * afterwards has no effect. Later calls only make it visible again.
     */
    protected void showQuoteHint() {
        if (quoteHintEnabled) {
            if (quoteHintView == null) {
                quoteHintView = new StockQuoteHintView(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                if (quoteHintAtBottom) {
                    layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                    layoutParams.bottomMargin = ControlsUtils.dpToPx(context, 50);
                } else {
                    layoutParams.gravity = Gravity.END | Gravity.TOP;
                    layoutParams.topMargin = ControlsUtils.dpToPx(context, 100);
                }
                quoteHintView.setLayoutParams(layoutParams);
                ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                viewGroup.addView(quoteHintView);
            } else {
                quoteHintView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void hideQuoteHint() {
        if (quoteHintView != null) {
            quoteHintView.setVisibility(View.GONE);
        }
    }

    private class SessionErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Every live instance has its own receiver. None redirects while the login screen is
            // the current activity. need_append defaults to true when the extra is missing.
            if (!(ExitApplication.getInstance().currentActivity() instanceof LoginActivity)) {
                com.obdenix.brokermarkclientv2.utils.Tool.getInstance().redirectToLogin(BaseActivity.this, intent.getStringExtra("SESSION_STATUS_ERROR_MSG"), intent.getBooleanExtra("need_append", true), null);
            }
        }
    }

    private SessionErrorReceiver sessionReceiver;

    protected void registerSessionReceiver() {
        sessionReceiver = new SessionErrorReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("SESSION_STATUS_ERROR");
        // The app sends this broadcast itself; from Android 14 (target 34) the receiver must say it is not exported.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            registerReceiver(sessionReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(sessionReceiver, mFilter);
        }
    }

    protected String[] getToolbarMenuItems() {
        return menuItems;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a foreground process clears the flag, and onStop sets it only when the process is
        // no longer foreground. Moving between this app's own screens therefore never marks it as
        // in the background.
        if (isAppInForeground()) {
            inBackground = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isAppInForeground()) {
            inBackground = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitApplication.getInstance().exit(this);
        if (sessionReceiver != null) {
            unregisterReceiver(sessionReceiver);
        }
        if (timer != null) {
            timer.cancel();
        }
        // Removed only while quoteHintEnabled is still true.
        if (quoteHintView != null && quoteHintEnabled) {
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            viewGroup.removeView(quoteHintView);
        }
    }

    public void showToast2(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        // Uses the application context so the toast holds no reference to this activity. Empty
        // messages are dropped.
        ToastView.showToast(MyApplication.getAppContext(), msg, 1600);
    }

    /**
     * 退出时是否返回RESULT_OK
     */
    protected boolean resultOk;

    /**
     * 退出当前界面，自动通知需要刷新的界面
     */
    protected void exitActivity() {
        // setResult(int) carries no data, so any earlier result extras are dropped.
        if (resultOk)
            setResult(Activity.RESULT_OK);
        finishAndHideKeyboard();
    }

    /**
     * 退出当前界面
     */
    private void finishAndHideKeyboard() {
        // Finishes first, then hides the keyboard with the window token. peekDecorView gives null
        // if the window has no decor yet.
        finish();
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmanger != null)
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.home:// 返回
                exitActivity();
                break;
        }
    }

    /**
     * toolbar加载
     */
    protected Toolbar toolbar;

    private void setupToolbar() {
        // The toolbar is optional. Layouts without R.id.toolbar skip all toolbar setup.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected companies are returned with result code 1007 only when the list is
                // non-empty. If resultOk is also set, exitActivity's setResult(RESULT_OK) replaces
                // this code and drops the extras.
                if (!selectedCompanies.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("userList", (Serializable) selectedCompanies);//ArrayList是可以序列化的，传入ArrayList可以用serializable方式传递
                    setResult(1007, intent);
                }
                exitActivity();
            }
        });
        //覆盖默认标题，使用自定义的标题布局
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        // When the layout has R.id.toolbar it must also contain R.id.toolbar_title, or this line
        // throws.
        tv_title.setText(title);
        // The custom title view is shown instead of the action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // Menu items are wrapped in a throwaway View with the same id, so subclasses
                // handle menu items and view clicks in one onClick switch.
                View v = new View(context);
                v.setId(id);
                onClick(v);
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //1. 初始化菜单标题
        menuItems = getToolbarMenuItems();
        //2. 重载菜单项
        getMenuInflater().inflate(R.menu.base_toolbar_menu, menu);
        if (menuItems != null && menuItems.length > 0) {
            MenuItem item1 = menu.findItem(R.id.action_item1);
            item1.setVisible(true);
            item1.setTitle(menuItems[0]);
        }
        if (menuItems != null && menuItems.length > 1) {
            MenuItem item2 = menu.findItem(R.id.action_item2);
            item2.setVisible(true);
            item2.setTitle(menuItems[1]);
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void setToolbarTitle(String title) {
        if (toolbar != null)
            toolbar.setTitle(title);
    }

    protected void setToolbarHtmlTitle(String title) {
        if (toolbar == null)
            return;
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        tv.setText(Tool.instance().filterHtml(title));
    }

    protected void setToolbarTitleStyle(String title, int size, int color) {
        if (toolbar == null)
            return;
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        tv.setText(Tool.instance().filterHtml(title));
        tv.setTextSize(size);
        tv.setTextColor(color);
    }

    /**
     * 创建带有文字显示的MaterialDialog
     *
     * @param title 显示的文字
     * @return MaterialDialog
     */
    protected MaterialDialog createMaterialDialog(String title) {
        return new MaterialDialog.Builder(this)
                .content(title)
                .progress(true, 0)
                .theme(Theme.LIGHT)
                .show();
    }

    private MaterialDialog errorDialog;

    public void showErrorDialog(String msg, String detail) {
        if (isFinishing())
            return;
        errorDialog = new MaterialDialog.Builder(this)
                .title(TextUtils.isEmpty(msg) ? getString(R.string.toasts) : msg)
                .positiveText(R.string.confirm)
                .positiveColorRes(R.color.black)
                .contentColorRes(R.color.gray_chatText)
                .negativeColorRes(R.color.black)
                .theme(Theme.LIGHT)
                .show();
        // A non-empty detail is URL-decoded as UTF-8, and empty detail gets the default server
        // error text. The catch falls back to the raw detail.
        try {
            errorDialog.setContent(TextUtils.isEmpty(detail) ? "服务器返回异常" : URLDecoder.decode(detail, "utf-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            errorDialog.setContent(TextUtils.isEmpty(detail) ? "服务器返回异常" : detail);
        }
    }

    public void showServerError(String content) {
        showErrorDialog(getString(R.string.toasts), content);
    }

    public void dismissErrorDialog() {
        // Dismisses only a dialog that is showing, and never while the screen is finishing.
        if (errorDialog != null && errorDialog.isShowing() && !isFinishing()) {
            errorDialog.dismiss();
        }
    }

    /**
     * 设置文字的字体
     */
    protected void setIconFont(TextView tv) {
        TypefaceHelper.getInstance().setTypeface(tv, "iconfont.ttf");
    }

    protected void setIconFontText(TextView tv, String text) {
        TypefaceHelper.getInstance().setTypeface(tv, "iconfont.ttf");
        tv.setText(text);
    }

    protected void attachTool() {
        com.obdenix.brokermarkclientv2.utils.Tool.getInstance().attach(this);
    }

    protected boolean inBackground;
    private TPLoading loading;

    @Override
    public void showLoading() {
        if (isFinishing())
            return;
        // Builds or re-shows the dialog only when none is showing, so repeated calls do not stack
        // dialogs.
        if (loading == null || !loading.isShowing()) {
            showLoadingDialog();
        }
    }

    @Override
    public void hideLoading() {
        if (isFinishing())
            return;
        if (loading != null && loading.isShowing()) {
            // A failure to dismiss is logged and swallowed.
            try {
                loading.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCancelled(String msg) {
        showServerError(msg);
    }

    @Override
    public void onToastMessage(String msg) {
        if (!TextUtils.isEmpty(msg))
            showToast2(msg);
    }

    @Override
    public void showMessage(String msg) {
        onToastMessage(msg);
    }

    /**
     * Ends the login (after a password change or log-off) and opens the login screen.
     */
    protected void backToLogin() {
        com.obdenix.brokermarkclientv2.utils.Tool.getInstance().redirectToLogin(this, null, false, null);
    }

    /**
     * 创建加载的dialog
     */
    private void showLoadingDialog() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // The first call only creates the dialog through Tool.getLoading. Later calls show the
        // same instance again.
        if (loading == null) {
            loading = Tool.instance().getLoading(context);
        } else {
            loading.show();
        }
    }

    /**
     * 判断当前应用程序处于前台
     */
    private boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        // Only the process named after the package counts. A missing process list means not
        // foreground.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
            if (runningAppProcessInfo.processName.equals(packageName)
                    && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public EventDetailView eventDetailView;
    public EventContentsDetailView eventContentsView;
    public EventStockListView eventStockListView;
    protected String stockListTitle;

    /**
     * 媒体按键的播放控制
     */
    private PlayCenterManager.PlayCenterListener playController;
    private Timer timer;

    /**
     * Carries the press results from the Timer thread back to the thread this Handler was created
     * on. What 1 is single, 2 is double, 3 is triple.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                playController.onSingleClick();
            } else if (msg.what == 2) {
                playController.onDoubleClick();
            } else if (msg.what == 3) {
                playController.onTripleClick();
            }
        }
    };
    private int keyPressState;
    private SessionTimeoutTask pressTask;

    /**
     * Runs on the Timer thread, so it only posts a message and leaves the player calls to the
     * handler. A count of 0 posts nothing.
     */
    class SessionTimeoutTask extends TimerTask {
        @Override
        public void run() {
            synchronized (BaseActivity.this) {
                try {
                    if (keyPressState == 1) {
                        handler.sendEmptyMessage(1);
                    } else if (keyPressState == 2) {
                        handler.sendEmptyMessage(2);
                    }
                    keyPressState = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 79://播放／暂停
            case 85://播放／暂停
                if (playController != null) {
                    synchronized (this) {
                        try {
                            if (keyPressState == 0) {
                                keyPressState = keyPressState + 1;
                                pressTask = new SessionTimeoutTask();
                                timer.schedule(pressTask, 1000);
                            } else if (keyPressState == 1) {
                                keyPressState = keyPressState + 1;
                            } else if (keyPressState == 2) {
                                keyPressState = 0;
                                pressTask.cancel();
                                playController.onTripleClick();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            case 87://下一首
                PlayCenterManager2.getInstance().next();
                break;
            case 88://上一首
                PlayCenterManager2.getInstance().previous();
                break;
            case KeyEvent.KEYCODE_BACK://返回
                // Each back press closes only one overlay, in this order: stock list, event
                // detail, contents. Only when none is open does the screen close.
                if (eventStockListView != null) {
                    eventStockListView.close();
                } else if (eventDetailView != null) {
                    eventDetailView.close();
                } else if (eventContentsView != null) {
                    eventContentsView.close();
                } else {
                    // RESULT_OK is set before closing. exitActivity also hides the keyboard, while
                    // finish does not.
                    if (resultOk)
                        setResult(Activity.RESULT_OK);
                    if (saveOnExit)
                        exitActivity();
                    else
                        finish();
                }
                break;
        }
        // Always false, so no key is reported as consumed.
        return false;
    }

    @Override
    public void onEventDetailLoaded(EventDetailResult result) {
        if (result == null)
            return;
        List<?> contentsBeanList = result.getContents();
        // Contents take precedence over the plain detail view. Neither is added again while one is
        // still open; the dismiss callbacks clear the fields so a later load can add it.
        if (eventContentsView == null && contentsBeanList != null && contentsBeanList.size() > 0) {
            //展示事件图文详情
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            eventContentsView = new EventContentsDetailView(context, result);
            eventContentsView.setOnTypeStockEventClickListener(this);
            viewGroup.addView(eventContentsView);
        } else if (eventDetailView == null && result.getEventTypeCHGs() != null && result.getEvent() != null) {
            //展示事件详情
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            eventDetailView = new EventDetailView(context, result);
            eventDetailView.setOnTypeStockEventClickListener(this);
            viewGroup.addView(eventDetailView);
        }
    }

    @Override
    public void onEventStocksLoaded(List<EventStockListResult.EventsBean> eventsBeans) {
        if (eventsBeans == null || eventsBeans.size() == 0)
            return;
        // Only one stock list at a time. The detail view is hidden under it, and onMoreRequested
        // shows it again.
        if (eventStockListView == null) {
            //展示事件个股列表
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            // Copied into a new list so the view does not share the caller's list.
            eventStockListView = new EventStockListView(context, stockListTitle, new ArrayList<>(eventsBeans));
            eventStockListView.setOnTypeStockEventClickListener(this);
            if (eventDetailView != null)
                eventDetailView.setVisibility(View.GONE);
            viewGroup.addView(eventStockListView);
        }
    }

    @Override
    public void onTypeStockSelected(String itemId, String eventType, String eventIndus) {
        showLoading();
        // Set before the load so onEventStocksLoaded titles the list with this event type.
        stockListTitle = eventType;
        ensureEventPresenter();
        eventPresenter.loadEventStocks(itemId);
    }

    @Override
    public void onDetailDismissed() {
        eventDetailView = null;
    }

    @Override
    public void onContentsDismissed() {
        eventContentsView = null;
    }

    @Override
    public void onMoreRequested() {
        eventStockListView = null;
        if (eventDetailView != null)
            eventDetailView.setVisibility(View.VISIBLE);
    }

    protected void openReport(String id) {
        openReportWithIfid(id, null);
    }

    protected void openReportWithIfid(String id, String ifid) {
        String reportId = Tool.instance().getString(id);
        if (!TextUtils.isEmpty(reportId)) {
            Intent intent = new Intent(context, ReportDetailActivity.class);
            intent.putExtra("docid", reportId);
            if (!TextUtils.isEmpty(ifid))
                intent.putExtra("ifid", Tool.instance().getString(ifid));
            startActivity(intent);
        }
    }

    protected void openOriginal(String id, String title, String author, String openId, boolean hotNews) {
        String originalId = Tool.instance().getString(id);
        if (!TextUtils.isEmpty(originalId)) {
            OriginalBean bean = new OriginalBean();
            bean.setAuthor(Tool.instance().getString(author));
            bean.setTitle(Tool.instance().getString(title));
            bean.setOpenId(com.obdenix.brokermarkclientv2.utils.Tool.getInstance().cleanString(openId));
            bean.docId = originalId;
            if (hotNews) {
                bean.source = 1;
            }
            Intent intent = new Intent(context, OriginalDetailActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    protected void openMeetingDetail(String id, String title) {
        String meetingId = Tool.instance().getString(id);
        if (!TextUtils.isEmpty(meetingId)) {
            Intent intent = new Intent(context, MeetingDetailsInfoActivity.class);
            intent.putExtra("meetingId", meetingId);
            intent.putExtra("meetingName", Tool.instance().getString(title));
            startActivity(intent);
        }
    }

    protected void openMeetingDetailForResult(String id, String title, int requestCode) {
        String meetingId = Tool.instance().getString(id);
        if (!TextUtils.isEmpty(meetingId)) {
            Intent intent = new Intent(context, MeetingDetailsInfoActivity.class);
            intent.putExtra("meetingId", meetingId);
            intent.putExtra("meetingName", Tool.instance().getString(title));
            startActivityForResult(intent, requestCode);
        }
    }

    protected void openNews(String eventId, String title, String openId) {
        openNewsGather(eventId, title, openId, ApiUrls.AUTO_NEWS_URL, true);
    }

    protected void openNewsGather(String eventId, String title, String openId, String prefix, boolean share) {
        String id = Tool.instance().getString(eventId);
        if (!TextUtils.isEmpty(id)) {
            String url = prefix + id;
            Intent intent = new Intent(context, NewsGatherActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", Tool.instance().getString(title));
            intent.putExtra("id", id);
            intent.putExtra("source", Tool.instance().getString(openId));
            intent.putExtra("SHARE", share);
            startActivity(intent);
        }
    }

    protected void openCompanyNews(String docId, String title, String subtitle) {
        String id = Tool.instance().getString(docId);
        if (!TextUtils.isEmpty(id)) {
            String url = ApiUrls.PROMOTE_URL + id + "&location=13";
            Intent intent = new Intent(context, NewsGatherActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", Tool.instance().getString(title));
            intent.putExtra("id", id);
            intent.putExtra("source", Tool.instance().getString(subtitle));
            startActivity(intent);
        }
    }

    protected void openAnalystDetail(String id, String name) {
        String analystId = Tool.instance().getString(id);
        if (!TextUtils.isEmpty(analystId)) {
            Intent intent = new Intent(context, AnalystDetailH5Activity.class);
            intent.putExtra("analyst_name", Tool.instance().getString(name));
            intent.putExtra("analyst_id", Tool.instance().getString(analystId));
            startActivity(intent);
        }
    }

    protected void openSelfStockDetail(String code, String name, String number) {
        Intent intent = new Intent(context, SelfStockDetailActivity.class);
        intent.putExtra("stkcode", Tool.instance().getString(code));
        intent.putExtra("stkname", Tool.instance().getString(name));
        intent.putExtra("stkKey", Tool.instance().getString(number));
        startActivity(intent);
    }

    protected boolean openCompanyNotice(String ggId, String filename, String filenameExt, String pubDate, String pages) {
        // In this path the publication date travels in the pages slot and the page count in the
        // altString slot of the 10-argument attachFile.
        return attachFile(ggId, "", filename, HttpValues.ggClickUrl + ggId, filenameExt, "公司公告", pubDate, pages);
    }

    protected boolean openCompanyNoticeWithUrl(String ggId, String filename, String url, String filenameExt, String pubDate, String pages) {
        return attachFile(ggId, "", filename, url, filenameExt, "公司公告", pubDate, pages);
    }

    protected boolean openRatingNotice(String ggId, String filename, String filenameExt, String pubDate, String pages) {
        return attachFile(ggId, "", filename, HttpValues.ratingDownloadUrl + ggId, filenameExt, "信用评级", pubDate, pages);
    }

    protected boolean openBondOffering(String ggId, String filename, String filenameExt, String pubDate, String pages) {
        return attachFile(ggId, "", filename, HttpValues.bondDownloadUrl + ggId, filenameExt, "债券募集", pubDate, pages);
    }

    protected boolean openBondNotice(String ggId, String filename, String filenameExt, String pubDate, String pages) {
        return attachFile(ggId, "", filename, HttpValues.bondClickUrl + ggId, filenameExt, "债券公告", pubDate, pages);
    }

    protected boolean openInvestorRelation(String ggId, String attid, String filename, String filenameExt, String suffix, String affixID, String pages) {
        if (TextUtils.isEmpty(attid)) {
            return false;
        }
        String suff = Tool.instance().getString(suffix);
        // The text after the last dot, in lower case. With no dot the whole string is used:
        // "report.PDF" gives "pdf", "DOCX" gives "docx".
        String type = suff.substring(suff.lastIndexOf(".") + 1).toLowerCase();
        String tempUrl = HttpValues.invrelaDownloadUrl + attid;
        // Here attid is the document id, the affixID argument goes in the pages slot, and ggId is
        // added as objid only when present.
        return attachFile(attid, "", filename, !TextUtils.isEmpty(ggId) ? tempUrl + "&objid=" + ggId : tempUrl, filenameExt, "投资者关系", type, affixID, pages, true);
    }

    protected boolean openReportDocument(String attid, String chartId, String docId, String filename, String filenameExt, String pubDate, String pages, boolean oa) {
        if (TextUtils.isEmpty(attid)) {
            return false;
        }
        String tempUrl = HttpValues.reportDownloadUrl + attid;
        // The chart id is added to the URL only when present. As with notices, pubDate fills the
        // pages slot.
        return attachFile(attid, docId, filename, !TextUtils.isEmpty(chartId) ? tempUrl + "&chartId=" + chartId : tempUrl, filenameExt, "报告", pubDate, pages, oa);
    }

    /**
     * 打开会议附件
     */
    protected boolean openMeetingAttachment(String meetingId, String dd, String filename, String fileSuffix, String altString) {
        // Passes dd both in the URL and in the pages slot. No affixId is given, so the suffix
        // comes from fileSuffix or the file name.
        return attachFile(meetingId, "", filename, HttpValues.confAttachUrl + meetingId + "&dd=" + dd, "", "会议", fileSuffix, dd, altString, true);
    }

    private String attachDocId;//文件ID
    private String attachName;
    private String attachFileName;//文件名
    private String attachUrl;//下载地址
    private String attachAffixId;
    private String attachKeyword;
    private String attachSuffix;
    private String attachPages;
    private String attachAltString;
    private boolean attachOa;

    private boolean attachFile(String docId, String name, String filenameExt, String url, String affixId, String keyword, String pages, String altString) {
        return attachFile(docId, name, filenameExt, url, affixId, keyword, "", pages, altString, true);
    }


    protected boolean attachFile(String docId, String name, String filenameExt, String url, String affixId, String keyword, String pages, String altString, boolean oa) {
        return attachFile(docId, name, filenameExt, url, affixId, keyword, "", pages, altString, oa);
    }

    protected boolean attachFile(String docId, String name, String filenameExt, String url, String affixId, String keyword, String fileSuffix, String pages, String altString, boolean oa) {
        return attachFile(docId, name, filenameExt, url, "", affixId, keyword, fileSuffix, pages, altString, oa);
    }

    /**
     * All arguments are stored first so verifyCode can resend the same request with a captcha
     * code. The stored suffix is the caller's value, so the retry derives it again.
     */
    protected boolean attachFile(String docId, String name, String filenameExt, String url, String captcha, String affixId, String keyword, String fileSuffix, String pages, String altString, boolean oa) {
        attachDocId = docId;
        attachName = name;
        attachFileName = filenameExt;
        attachUrl = url;
        attachAffixId = affixId;
        attachKeyword = keyword;
        attachSuffix = fileSuffix;
        attachPages = pages;
        attachAltString = altString;
        attachOa = oa;
        // An empty document id opens nothing and returns false. Callers then skip the read log.
        String fileID = Tool.instance().getString(docId);
        String fileName = Tool.instance().getString(filenameExt);
        if (!TextUtils.isEmpty(fileID)) {
            String fileExt = Tool.instance().getString(affixId);
            // Suffix order: the caller's suffix, then the text after the last dot of affixId, then
            // of the file name, then "pdf". Company notices are always "pdf". Example: file name
            // "年报" with affixId "a.PDF" gives suffix "pdf" and the name "年报.pdf".
            if (TextUtils.isEmpty(fileSuffix) && fileExt.contains(".")) {
                fileSuffix = fileExt.substring(fileExt.lastIndexOf(".") + 1).toLowerCase();
            }
            if (TextUtils.isEmpty(fileSuffix) && fileName.contains(".")) {
                fileSuffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            }
            if (TextUtils.isEmpty(fileSuffix)) {
                fileSuffix = "pdf";
            }
            if ("公司公告".equals(keyword)) {
                fileSuffix = "pdf";
            }
            if (attachDownloadDialog == null) {
                attachDownloadDialog = new ShowAttachDownloadDialog(context, BaseActivity.this);
            }
            // The suffix is appended only when the name does not already end with it, so "a.pdf"
            // stays "a.pdf".
            return attachDownloadDialog.downloadWithPermission(fileID, name, url, captcha, fileExt, !fileName.endsWith("." + fileSuffix) ? (fileName + "." + fileSuffix) : fileName, keyword, fileSuffix, pages, altString, oa);
        } else
            return false;
    }

    private CaptchaCodeDialog captchaDialog;
    private ShowAttachDownloadDialog attachDownloadDialog;

    @Override
    public void onDownloadStarted() {
        dismissCaptchaDialog();
    }


    @Override
    public void onFailed(String msg) {
        showCaptchaDialogWithImage(msg, HttpValues.imageCaptchaUrl);
    }

    @Override
    public void verifyCode(String code, String type) {
        captchaCode = code;
        // Only the attachment captcha type replays the stored download. Any other type goes to
        // onCaptchaRetry for the subclass.
        if (HttpValues.imageCaptchaUrl.equals(type)) {
            attachFile(attachDocId, attachName, attachFileName, attachUrl, code, attachAffixId, attachKeyword, attachSuffix, attachPages, attachAltString, attachOa);
        } else {
            onCaptchaRetry(code);
        }
    }

    /**
     * 验证码输入后的回调
     *
     * @param code
     */
    protected void onCaptchaRetry(String code) {
    }

    protected void showCaptchaDialog(String title) {
        // An existing dialog is reused and only its title is refreshed. A null title falls back to
        // the default prompt.
        if (captchaDialog == null) {
            captchaDialog = new CaptchaCodeDialog(context, StringUtils.toStringOrDefault(title, "请输入验证码"), BaseActivity.this);
        } else {
            captchaDialog.updateView(StringUtils.toStringOrDefault(title, "请输入验证码"));
        }
        captchaDialog.needShow = true;
        if (!isFinishing() && !captchaDialog.isShowing())
            captchaDialog.show();
    }

    protected void showCaptchaDialogWithImage(String title, String url) {
        if (captchaDialog == null) {
            captchaDialog = new CaptchaCodeDialog(context, StringUtils.toStringOrDefault(title, "请输入验证码"), url, BaseActivity.this);
        } else {
            captchaDialog.updateView(StringUtils.toStringOrDefault(title, "请输入验证码"), url);
        }
        captchaDialog.needShow = true;
        if (!isFinishing() && !captchaDialog.isShowing())
            captchaDialog.show();
    }

    /**
     * The code is cleared even when no dialog is showing. The instance is dropped only when it was
     * showing, so the next show builds a new one.
     */
    protected void dismissCaptchaDialog() {
        captchaCode = "";
        if (!isFinishing() && captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.needShow = false;
            captchaDialog.dismiss();
            captchaDialog = null;
        }
    }

    private void ensureEventPresenter() {
        // Created on first use and reused for every later event request from this screen.
        if (eventPresenter == null)
            eventPresenter = new EventPresenter(executor, mainThread, this, new EventDataRepositoryImpl(), new GlobalFinanceRepositoryImpl());
    }

    public void openSearchResult(CommonEsBean bean) {
        if (bean == null) {
            return;
        }
        // The type is matched in upper case. Unknown types and CJCAST do nothing. Each branch
        // checks isFinishing so nothing starts from a closing screen.
        String type = Tool.instance().getString(bean.getType()).toUpperCase(Locale.ROOT);
        switch (type) {
            case "REPORT":
                if (!isFinishing()) {
                    // Raises the bean's own read count so the calling list can show it as read.
                    // The server read log is sent separately and only for attachment types.
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    openReport(bean.getId());
                }
                break;
            case "NEWS":
                if (!isFinishing()) {
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    openOriginal(bean.getId(), bean.getTitle(), bean.getAuthor(), bean.getOpenId(), bean.isHotNews());
                }
                break;
            case "CONF":
                if (!isFinishing()) {
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    openMeetingDetail(bean.getId(), bean.getTitle());
                }
                break;
            case "CJGG":
            case "THIRDMARKETGG":
            case "HKMARKETGG":
            case "BULLETIN":
                if (!isFinishing()) {
                    String id = Tool.instance().getString(bean.getId());
                    boolean result = openCompanyNotice(id, bean.getTitle(), bean.getUrl(), DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm"), bean.getPageNum());
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    // The read log is posted only when the attachment was actually opened.
                    fetchEventFile(result, type, id, null);
                }
                break;
            case "BONDCOLLECTION":
                if (!isFinishing()) {
                    String id = Tool.instance().getString(bean.getId());
                    boolean result = openBondOffering(id, bean.getTitle(), bean.getUrl(), DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm"), bean.getPageNum());
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    fetchEventFile(result, type, id, null);
                }
                break;
            case "BONDGG":
                if (!isFinishing()) {
                    String id = Tool.instance().getString(bean.getId());
                    boolean result = openBondNotice(id, bean.getTitle(), bean.getUrl(), DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm"), bean.getPageNum());
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    fetchEventFile(result, type, id, null);
                }
                break;
            case "RATINGREPORT":
            case "BONDGG_2":
                if (!isFinishing()) {
                    String id = Tool.instance().getString(bean.getId());
                    boolean result = openRatingNotice(id, bean.getTitle(), bean.getUrl(), DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm"), bean.getPageNum());
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    fetchEventFile(result, type, id, null);
                }
                break;
            case "STOCK":
                // Stocks open only when brokerName is "1". The stock key comes from the industry
                // field and the code from the hit field.
                if (!isFinishing() && "1".equals(Tool.instance().getString(bean.getBrokerName()))) {
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    openSelfStockDetail(bean.getHit(), bean.getTitle(), bean.getIndustry());
                }
                break;
            case "ANALYST":
                if (!isFinishing()) {
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    // The analyst id is taken from the industry field.
                    openAnalystDetail(bean.getIndustry(), bean.getTitle());
                }
                break;
            case "PROMOTE":
                if (!isFinishing()) {
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    openCompanyNews(bean.getId(), bean.getTitle(), bean.getOpenName());
                }
                break;
            case "AUTONEWS":
            case "CJAUTONEWS":
            case "AUTONEWS_GG":
                if (!isFinishing()) {
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    openNews(bean.getId(), bean.getTitle(), bean.getOpenName());
                }
                break;
            case "CJCAST":
                break;
            case "INVESTOR":
                if (!isFinishing()) {
                    String id = Tool.instance().getString(bean.getId());
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                    boolean result = openInvestorRelation(id, bean.getAttid(), bean.getTitle(), bean.getUrl(), bean.getFile_name(), DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm"), bean.getPageNum());
                    fetchEventFile(result, type, id, null);
                }
                break;
            case "REPORTCHART":
                if (!isFinishing()) {
                    if ("REPORT".equalsIgnoreCase(bean.getSub_type())) {
                        if (EventSupportChecker.isSupported(bean)) {
                            String id = Tool.instance().getString(bean.getAttid());
                            String id1 = Tool.instance().getString(bean.getId());
                            // For a supported report chart the attachment id is attid and the
                            // chart id is the bean id. The read log sends them in the reverse id
                            // order.
                            boolean result = openReportDocument(id, id1, bean.getDocid(), bean.getTitle(), bean.getUrl(), DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm"), bean.getPageNum(), true);
                            fetchEventFile(result, type, id1, id);
                        } else {
                            openReport(bean.getDocid());
                        }
                    } else if ("NEWS".equalsIgnoreCase(bean.getSub_type())) {
                        openOriginal(bean.getDocid(), bean.getTitle(), bean.getAuthor(), bean.getOpenId(), false);
                    }
                    // Counted for every REPORTCHART bean, whichever sub type matched.
                    bean.setREAD_LOG(bean.getREAD_LOG() + 1);
                }
                break;
            case "EVENT":
                if (!isFinishing()) {
                    openEventItem(bean, false);
                }
                break;
        }
    }

    private void fetchEventFile(boolean b, String type, String id, String id1) {
        if (b) {
            ensureEventPresenter();
            eventPresenter.addReadLog(Tool.instance().getString(type), Tool.instance().getString(id), Tool.instance().getString(id1));
        }
    }

    @Override
    public void onEmptyUrlClick(CommonEsBean bean) {
        openSearchResult(bean);
    }

    @Override
    public void onEventTypeClick(CommonEsBean bean) {
        openEventItem(bean, false);
    }

    @Override
    public void onCjggClick(CommonEsBean bean) {
        openEventItem(bean, true);
    }

    private void openEventItem(CommonEsBean bean, boolean isCjgg) {
        if (bean == null) {
            return;
        }
        String type = Tool.instance().getString(bean.getType()).toUpperCase();
        // Event items need a non-empty docid even when, as for doctype 3, the bean id is what gets
        // loaded.
        String id = Tool.instance().getString(bean.getDocid());
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if ("EVENT".equals(type)) {
            switch (Tool.instance().getString(bean.getDoctype())) {
                case "1":
                    //研报
                    if (!isFinishing())
                        openReport(id);
                    break;
                case "2":
                    //资讯
                    if (!isFinishing())
                        openOriginal(id, bean.getTitle(), bean.getAuthor(), bean.getOpenId(), bean.isHotNews());
                    break;
                case "3":
                    //公告
                    if (!isFinishing()) {
                        // From a company notice click the notice file opens directly. Otherwise
                        // the event detail is loaded and shown as an overlay by
                        // onEventDetailLoaded.
                        if (isCjgg) {
                            openCompanyNotice(id, bean.getTitle(), bean.getUrl(), DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm"), bean.getPageNum());
                        } else {
                            //事件
                            loadEvent(Tool.instance().getString(bean.getId()));
                        }
                    }
                    break;
                case "4":
                    //新闻
                    if (!isFinishing())
                        openNews(id, bean.getTitle(), bean.getOpenName());
                    break;
            }
        }
    }

    protected void loadEvent(String id) {
        loadEventWithType(id, "");
    }

    protected void loadEventWithType(String id, String type) {
        showLoading();
        ensureEventPresenter();
        eventPresenter.loadEventDetail(id, type);
    }

    protected void showSaveConfirm(MaterialDialog.SingleButtonCallback fuc) {
        // One callback closes the screen through finishAndHideKeyboard, bypassing exitActivity, so
        // resultOk is not applied. The other is the caller's fuc.
        new MaterialDialog.Builder(this).title(R.string.toasts).negativeText(R.string.cancel).positiveText(R.string.confirm).positiveColorRes(R.color.black).contentColorRes(R.color.gray_chatText).negativeColorRes(R.color.black).content("是否保存当前数据?").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog,
                                @NonNull DialogAction which) {
                finishAndHideKeyboard();
            }
        }).onPositive(fuc).theme(Theme.LIGHT).show();
    }

    @Override
    public void onDownloadComplete(String fileid, String filePath) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onAbort(String msg) {

    }

}
