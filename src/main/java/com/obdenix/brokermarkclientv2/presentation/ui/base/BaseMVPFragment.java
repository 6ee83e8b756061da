/*
 * Abstract fragment base that inflates a subclass layout and tracks whether the app has gone to
 * the background. It turns a clicked CommonEsBean into an action: opening a detail activity,
 * starting an attachment download, or loading an event detail overlay. openItem and openEventItem
 * dispatch on the item's type and doctype to the open* and download* helpers. The download helpers
 * all reach startAttachDownload, which records its arguments in fields and hands the file to a
 * ShowAttachDownloadDialog; a failure reaching onFailed shows a captcha dialog, and verifyCode
 * replays the recorded download with the entered code. Event details go through a lazily built
 * EventPresenter, and its results are added as overlay views on the activity's decor view.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.NewsGatherActivity;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.config.AppConfigProvider;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.event.EventDetailResult;
import com.obdenix.brokermarkclient.data.model.event.EventStockListResult;
import com.obdenix.brokermarkclient.data.respository.impl.EventDataRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.GlobalFinanceRepositoryImpl;
import com.obdenix.brokermarkclient.domain.app.AppConfig;
import com.obdenix.brokermarkclient.domain.app.AppSession;
import com.obdenix.brokermarkclient.domain.app.impl.AppSessionProvider;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.event.EventPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.reportchart.EventSupportChecker;
import com.obdenix.brokermarkclientv2.presentation.ui.event.widget.EventContentsDetailView;
import com.obdenix.brokermarkclientv2.presentation.ui.event.widget.EventDetailView;
import com.obdenix.brokermarkclientv2.presentation.ui.event.widget.EventStockListView;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingDetailsInfoActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.AnalystDetailH5Activity;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockDetailActivity;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.ShowAttachDownloadDialog;
import com.obdenix.brokermarkclientv2.utils.StringUtils;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.CaptchaCodeDialog;
import com.obdenix.brokermarkclientv2.widget.ToastView;
import com.obdenix.brokermarkclientv2.widget.loading.TPLoading;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses supply the layout id and fill their views through initViews and initData. The
 * fragment itself acts as the event presenter's view, the listener for the event overlays, the
 * download dialog's listeners and the captcha dialog's verify listener.
 */
public abstract class BaseMVPFragment<T extends CommonEsBean> extends Fragment
    implements EventPresenter.EventView, EventDetailView.TypeStockEventListener, ShowAttachDownloadDialog.OnDownloadResultListener, com.obdenix.brokermarkclientv2.utils.Tool.OnDownloadListener, CaptchaCodeDialog.OnVerifyClickListener {

  /**
   * Set by onCreateView; findView and subclasses read it, so it is null until the view has been
   * created.
   */
  protected View rootView;
  protected AppSession appSession;
  protected AppConfig appConfig;
  /**
   * Obtained lazily by showLoadingView and reused by every later showLoading.
   */
  private TPLoading loadingView;
  /**
   * Built on first need by ensurePresenter, and null until a detail, stock or read-log request is
   * made.
   */
  private EventPresenter eventPresenter;

  /**
   * The hosting activity, cached in onCreate; intents, dialogs and the foreground check all use
   * it.
   */
  protected Context context;
  /**
   * 应用是否已切到后台
   */
  protected boolean inBackground = false;
  /**
   * Kept between calls so that a pending captcha can be shown again by showPendingCaptcha;
   * dismissCaptchaDialog drops it once it has been closed.
   */
  private CaptchaCodeDialog captchaDialog;

  /**
   * Valid only after onCreateView has assigned rootView; an earlier call dereferences null.
   */
  protected View findView(int id) {
    return rootView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Session and config come from shared singletons and are handed to the EventPresenter when it
    // is built.
    appSession = AppSessionProvider.getInstance();
    appConfig = AppConfigProvider.getInstance();
    context = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself. Inflating first lets initViews look up children with findView, and initData runs
    // after initViews so it can fill views that already exist.
    rootView = inflater.inflate(getLayoutId(), container, false);
    initViews(savedInstanceState);
    initData(inflater);
    return rootView;
  }

  protected abstract void initViews(Bundle bundle);

  protected abstract void initData(LayoutInflater inflater);

  protected abstract int getLayoutId();

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Only a stop while no process of this package is in the foreground marks the app as
    // backgrounded; moving to another screen of the same app leaves inBackground false.
    if (!isAppInForeground()) {
      inBackground = true;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The flag is cleared only when the foreground check confirms it, so it stays true if the
    // check fails on resume.
    if (isAppInForeground()) {
      inBackground = false;
    }
  }

  //验证码
  protected String captchaCode = "";

  /**
   * Reuses one dialog: the first call builds it, and later calls only swap the prompt, which goes
   * through StringUtils.toStringOrDefault with the default prompt. needShow is set before the
   * attachment check. A request made while the fragment is detached or the activity is finishing
   * is therefore remembered, and showPendingCaptcha can display it later.
   */
  protected void showCaptchaDialog(String title) {
    if (captchaDialog == null) {
      captchaDialog = new CaptchaCodeDialog(getActivity(), StringUtils.toStringOrDefault(title, "请输入验证码"),
              BaseMVPFragment.this);
    } else {
      captchaDialog.updateView(StringUtils.toStringOrDefault(title, "请输入验证码"));
    }
    captchaDialog.needShow = true;
    if (isAdded() && getActivity() != null && !getActivity().isFinishing() && !captchaDialog.isShowing()) {
      captchaDialog.show();
    }
  }

  /**
   * Same flow as showCaptchaDialog, but the dialog also gets an image URL and is built with the
   * cached context instead of getActivity(). onFailed calls this with HttpValues.imageCaptchaUrl,
   * and verifyCode checks that URL to decide whether to replay the download.
   */
  protected void showCaptchaDialogWithMessage(String message, String imageUrl){
    if (captchaDialog == null) {
      captchaDialog = new CaptchaCodeDialog(context, StringUtils.toStringOrDefault(message, "请输入验证码"), imageUrl,
              BaseMVPFragment.this);
    } else {
      captchaDialog.updateView(StringUtils.toStringOrDefault(message, "请输入验证码"), imageUrl);
    }
    captchaDialog.needShow = true;
    if (isAdded() && getActivity() != null && !getActivity().isFinishing() && !captchaDialog.isShowing()) {
      captchaDialog.show();
    }
  }

  /**
   * Shows a captcha that was requested but never displayed. It does nothing when no request is
   * pending (needShow is false), when the dialog is already visible, or while the fragment still
   * cannot show dialogs.
   */
  protected void showPendingCaptcha(){
    if (!isAdded() || getActivity() == null || getActivity().isFinishing()){
      return;
    }
    if (captchaDialog != null && captchaDialog.needShow && !captchaDialog.isShowing()){
      captchaDialog.showDialog();
    }
  }

  /**
   * captchaCode is cleared before the attachment check, so it is reset even when the dialog cannot
   * be touched. A dialog that exists but is not showing keeps its needShow flag and stays in the
   * field.
   */
  protected void dismissCaptchaDialog() {
    captchaCode = "";
    if (!isAdded() || getActivity() == null || getActivity().isFinishing()){
      return;
    }
    if (captchaDialog != null && captchaDialog.isShowing()) {
      captchaDialog.needShow = false;
      captchaDialog.dismiss();
      captchaDialog = null;
    }
  }

  /**
   * Hook for subclasses, empty by default; verifyCode calls it with the entered code when the
   * captcha URL is not the image-captcha one.
   */
  protected void onCaptchaError(String url) {}

  /**
   * Returns true only when a running process whose name equals this package has
   * IMPORTANCE_FOREGROUND. A missing ActivityManager or a null process list both count as not in
   * the foreground.
   */
  private boolean isAppInForeground() {
    ActivityManager am = (ActivityManager) context.getApplicationContext().
        getSystemService(Context.ACTIVITY_SERVICE);
    if (am != null) {
      String packageName = context.getApplicationContext().getPackageName();
      List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
      if (appProcesses == null) {
        return false;
      }

      for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
        if (appProcess.processName.equals(packageName) && appProcess.importance
            == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Applies the iconfont.ttf typeface through TypefaceHelper before setting the text; a null view
   * is ignored.
   */
  protected void setIconText(TextView iconView, String iconText) {
    if (iconView != null) {
      TypefaceHelper.getInstance().setTypeface(iconView, "iconfont.ttf");
      iconView.setText(iconText);
    }
  }

  /**
   * Skips when the fragment is detached or the activity is finishing, and when the loading view is
   * already on screen, so repeated calls do not stack loaders.
   */
  @Override
  public void showLoading() {
    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    if (loadingView != null && loadingView.isShowing()) {
      return;
    }
    showLoadingView();
  }

  /**
   * The first call only obtains the view from Tool.instance().getLoading; later calls show that
   * same instance again.
   */
  private void showLoadingView() {
    if (loadingView != null && loadingView.isShowing()) {
      loadingView.dismiss();
    }
    if (loadingView == null) {
      loadingView = Tool.instance().getLoading(context);
    } else {
      loadingView.show();
    }
  }

  @Override
  public void hideLoading() {
    if (!this.isAdded() || getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    // Exceptions from dismiss are printed and swallowed, so hiding the loader never breaks the
    // caller.
    if (loadingView != null && loadingView.isShowing()) {
      try {
        loadingView.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void showMessage(String message) {
    showToast(message);
  }

  protected void showToast(String message) {
    // Does not depend on this fragment's activity; the context comes from
    // MyApplication.getAppContext().
    ToastView.showToast(MyApplication.getAppContext(), message, 1600);
  }

  /**
   * Dispatches on the upper-cased type. Locale.ROOT keeps the conversion independent of the device
   * language, so "report" and "Report" both reach REPORT. Each branch acts only while the activity
   * is alive and the fragment is added, and most branches add one to the item's in-memory READ_LOG
   * before opening it. EVENT leaves READ_LOG alone, and CJCAST, INTERACTION and unknown types do
   * nothing.
   */
  protected void openItem(CommonEsBean item) {
    if (item == null) {
      return;
    }
    String type = Tool.instance().getString(item.getType()).toUpperCase(Locale.ROOT);
    switch (type) {
      case "REPORT":
        //报告
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          item.setREAD_LOG(item.getREAD_LOG() + 1);
          openReport(item.getId());
        }
        break;
      case "NEWS":
        //资讯，打开活动页面
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          item.setREAD_LOG(item.getREAD_LOG() + 1);
          openOriginalDetail(item.getId(), item.getTitle(), item.getAuthor(), item.getOpenId(),
              item.isHotNews());
        }
        break;
      case "BULLETIN":
      case "CJGG":
      case "THIRDMARKETGG":
      case "HKMARKETGG":
        //公司公告，下载
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          // Download branches report a read log through the presenter only when the download
          // helper returned true; see requestDownload.
          String id = Tool.instance().getString(item.getId());
          boolean needdialog = this.downloadCompanyNotice(id, item.getTitle(), item.getUrl(),
              DateUtils.formatDate(item.getCreateat(), "yyyy-MM-dd HH:mm"), item.getPageNum());
          item.setREAD_LOG(item.getREAD_LOG() + 1);
          requestDownload(needdialog, type, id, null);
        }
        break;
      case "RATINGREPORT":
      case "BONDGG_2":
        //信用评级，下载
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          String id = Tool.instance().getString(item.getId());
          boolean needdialog = this.downloadCreditRating(id, item.getTitle(), item.getUrl(),
              DateUtils.formatDate(item.getCreateat(), "yyyy-MM-dd HH:mm"), item.getPageNum());
          item.setREAD_LOG(item.getREAD_LOG() + 1);
          requestDownload(needdialog, type, id, null);
        }
        break;
      case "BONDCOLLECTION":
        //债券募集，下载
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          String id = Tool.instance().getString(item.getId());
          boolean needdialog = this.downloadBondCollection(id, item.getTitle(), item.getUrl(),
              DateUtils.formatDate(item.getCreateat(), "yyyy-MM-dd HH:mm"), item.getPageNum());
          item.setREAD_LOG(item.getREAD_LOG() + 1);
          requestDownload(needdialog, type, id, null);
        }
        break;
      case "BONDGG":
        //债券公告，下载
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          String id = Tool.instance().getString(item.getId());
          boolean needdialog = this.downloadBondNotice(id, item.getTitle(), item.getUrl(),
              DateUtils.formatDate(item.getCreateat(), "yyyy-MM-dd HH:mm"), item.getPageNum());
          item.setREAD_LOG(item.getREAD_LOG() + 1);
          requestDownload(needdialog, type, id, null);
        }
        break;
      case "REPORTCHART":
        //报告图表
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          // Chart items carry their source in sub_type. A supported report chart downloads the
          // attachment with preview on and logs both the chart id and the attachment id. An
          // unsupported one opens the parent report by docid, and a news chart opens the article
          // by docid without hot-news marking. READ_LOG is bumped afterwards for every sub type.
          if ("REPORT".equalsIgnoreCase(item.getSub_type())) {
            if (EventSupportChecker.isSupported(item)) {
              String attachId = Tool.instance().getString(item.getAttid());
              String chartId = Tool.instance().getString(item.getId());
              boolean needdialog =
                  this.downloadReport(
                      attachId,
                      chartId,
                      item.getDocid(),
                      item.getTitle(),
                      item.getUrl(),
                      DateUtils.formatDate(item.getCreateat(), "yyyy-MM-dd HH:mm"),
                      item.getPageNum(), true);
              requestDownload(needdialog, type, chartId, attachId);
            } else {
              openReport(item.getDocid());
            }
          } else if ("NEWS".equalsIgnoreCase(item.getSub_type())) {
            openOriginalDetail(item.getDocid(), item.getTitle(), item.getAuthor(), item.getOpenId(),
              false);
          }
          item.setREAD_LOG(item.getREAD_LOG() + 1);
        }
        break;
      case "EVENT":
        //事件
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          openEventItem(item, false);
        }
        break;
      case "CONF":
        //会议
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          item.setREAD_LOG(item.getREAD_LOG() + 1);
          openMeetingDetail(item.getId(), item.getTitle());
        }
        break;
      case "INVESTOR":
        //投资者关系
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          String id = Tool.instance().getString(item.getId());
          item.setREAD_LOG(item.getREAD_LOG() + 1);
          boolean needdialog =
              this.downloadInvestorAttachment(
                  id,
                  item.getAttid(),
                  item.getTitle(),
                  item.getUrl(),
                  item.getFile_name(),
                  DateUtils.formatDate(item.getCreateat(), "yyyy-MM-dd HH:mm"),
                  item.getPageNum());
          requestDownload(needdialog, type, id, null);
        }
        break;
      case "AUTONEWS_GG":
      case "CJAUTONEWS":
      case "AUTONEWS":
        //资讯快报
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          item.setREAD_LOG(item.getREAD_LOG() + 1);
          openNewsGather(item.getId(), item.getTitle(), item.getOpenName());
        }
        break;
      case "ANALYST":
        //分析师
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          item.setREAD_LOG(item.getREAD_LOG() + 1);
          // The industry field is passed as the analyst id.
          openAnalystDetail(item.getIndustry(), item.getTitle());
        }
        break;
      case "STOCK":
        //自选股
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          // A STOCK item opens only when its broker name field is "1"; hit is passed as the stock
          // code and industry as the stock key.
          String type2 = Tool.instance().getString(item.getBrokerName());
          if ("1".equals(type2)) {
            item.setREAD_LOG(item.getREAD_LOG() + 1);
            openSelfStockDetail(item.getHit(), item.getTitle(), item.getIndustry());
          }
        }
        break;
      case "PROMOTE":
        //荐股
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
          item.setREAD_LOG(item.getREAD_LOG() + 1);
          openPromotePage(item.getId(), item.getTitle(), item.getOpenName());
        }
        break;
      case "CJCAST":
      case "INTERACTION":
      default:
        break;
    }
  }

  /**
   * A false needdialog means the helper did not start a download, for example because of an empty
   * id or a detached fragment, so nothing is logged.
   */
  private void requestDownload(boolean needdialog, String type, String id, String attid) {
    if (needdialog) {
      ensurePresenter();
      eventPresenter.addReadLog(Tool.instance().getString(type), Tool.instance().getString(id), Tool.instance().getString(attid));
    }
  }

  /**
   * Event items are keyed by docid rather than id, and an empty docid ends the call. Only type
   * EVENT is handled. Doctype picks report (1), news (2), company notice (3) or news gather (4),
   * and any other doctype is ignored. For a company notice, isSub downloads the file directly
   * without a read log, while false loads the event detail for the cleaned bean id instead.
   */
  private void openEventItem(CommonEsBean bean, boolean isSub) {
    if (bean == null){
      return;
    }
    String type = Tool.instance().getString(bean.getType()).toUpperCase();
    String id = Tool.instance().getString(bean.getDocid());
    if (TextUtils.isEmpty(id)){
      return;
    }
    if ("EVENT".equals(type)) {
      String eventType = Tool.instance().getString(bean.getDoctype());
      switch (eventType) {
        case "1":
          //报告
          if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            openReport(id);
          }
          break;
        case "2":
          //资讯
          if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            openOriginalDetail(id, bean.getTitle(), bean.getAuthor(), bean.getOpenId(), bean.isHotNews());
          }
          break;
        case "3":
          //公司公告
          if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (isSub) {
              downloadCompanyNotice(id, bean.getTitle(), bean.getUrl(),
                  DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm"), bean.getPageNum());
            } else {
              loadDetail(com.obdenix.brokermarkclientv2.utils.Tool.getInstance().cleanString(bean.getId()));
            }
          }
          break;
        case "4":
          //资讯快报
          if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            openNewsGather(id, bean.getTitle(), bean.getOpenName());
          }
          break;
      }
    }
  }

  @Override
  public void onEmptyUrlClick(CommonEsBean bean) {
    // Routes a bean without its own URL through the generic openItem dispatcher.
    openItem(bean);
  }

  @Override
  public void onEventTypeClick(CommonEsBean bean) {
    openEventItem(bean, false);
  }

  /**
   * The sub-item path: a company notice is downloaded directly instead of loading its event
   * detail.
   */
  @Override
  public void onCjggClick(CommonEsBean bean) {
    openEventItem(bean, true);
  }

  /**
   * The presenter receives this fragment as its view, so its results come back through the
   * overridden view methods of this class.
   */
  private void ensurePresenter() {
    if (eventPresenter == null) {
      eventPresenter = new EventPresenter(appSession, appConfig, this, new EventDataRepositoryImpl(), new GlobalFinanceRepositoryImpl());
    }
  }

  protected void loadDetail(String code) {
    loadDetailWithTitle(code, "");
  }

  /**
   * Shows the loader before asking the presenter for the event detail.
   */
  protected void loadDetailWithTitle(String code, String title) {
    showLoading();
    ensurePresenter();
    eventPresenter.loadEventDetail(code, title);
  }

  /**
   * Overlay views on the activity's decor view. Each stays non-null while shown, so no duplicate
   * is added, and the dismissal callbacks reset them.
   */
  public EventDetailView eventDetailView;
  public EventContentsDetailView eventContentsView;
  public EventStockListView eventStockListView;
  /**
   * Set by onTypeStockSelected before the stock request, then given to the stock list view built
   * in onEventStocksLoaded.
   */
  protected String eventCode;
  /**
   * Overlays go on the window's decor view, so they cover the whole screen rather than only this
   * fragment's layout. A result with non-empty contents opens the contents view; otherwise a
   * result with both event type changes and an event opens the detail view. The first test also
   * requires eventContentsView to be null, so a result with contents can still open a detail view
   * while a contents view is showing.
   */
  @Override
  public void onEventDetailLoaded(EventDetailResult result) {
    if (result == null) {
      return;
    }
    List<?> contents = result.getContents();
    if (eventContentsView == null && getActivity() != null && contents != null && contents.size() > 0) {
      ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
      eventContentsView = new EventContentsDetailView(context, result);
      eventContentsView.setOnTypeStockEventClickListener(this);
      rootView.addView(eventContentsView);
    } else if (eventDetailView == null && getActivity() != null && result.getEventTypeCHGs() != null && result.getEvent() != null) {
      ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
      eventDetailView = new EventDetailView(context, result);
      eventDetailView.setOnTypeStockEventClickListener(this);
      rootView.addView(eventDetailView);
    }
  }

  /**
   * Null or empty lists are ignored, as is a new list while one is open. The list is copied into a
   * new ArrayList, and the detail overlay is hidden rather than removed, so onMoreRequested can
   * bring it back.
   */
  @Override
  public void onEventStocksLoaded(List<EventStockListResult.EventsBean> events) {
    if (events != null && events.size() != 0) {
      if (eventStockListView == null) {
        if (getActivity() != null) {
          ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
          eventStockListView = new EventStockListView(context, eventCode, new ArrayList<>(events));
          eventStockListView.setOnTypeStockEventClickListener(this);
          if (eventDetailView != null) {
            eventDetailView.setVisibility(View.GONE);
          }
          rootView.addView(eventStockListView);
        }
      }
    }
  }

  @Override
  public void onTypeStockSelected(String typeId, String eventCode, String tag) {
    showLoading();
    // eventCode is stored before the request because onEventStocksLoaded reads it when building
    // the list view.
    this.eventCode = eventCode;
    ensurePresenter();
    eventPresenter.loadEventStocks(typeId);
  }

  /**
   * Called when the overlay closes; clearing the field lets the next loaded result add a fresh
   * overlay.
   */
  @Override
  public void onDetailDismissed() {
    eventDetailView = null;
  }

  /**
   * Clearing the field allows the next result with contents to open a new contents overlay.
   */
  @Override
  public void onContentsDismissed() {
    eventContentsView = null;
  }

  /**
   * Forgets the stock list overlay and shows the detail overlay again if onEventStocksLoaded hid
   * it.
   */
  @Override
  public void onMoreRequested() {
    eventStockListView = null;
    if (eventDetailView != null) {
      eventDetailView.setVisibility(View.VISIBLE);
    }
  }

  protected void openReport(String id) {
    openReportDetail(id, null);
  }

  /**
   * An empty id after normalising through Tool.instance().getString opens nothing; ifid is added
   * as an extra only when it is non-empty.
   */
  protected void openReportDetail(String id, String ifid) {
    String newsId = Tool.instance().getString(id);
    if (TextUtils.isEmpty(newsId)) {
      return;
    }
    Intent intent = new Intent(context, ReportDetailActivity.class);
    intent.putExtra("docid", newsId);
    if (!TextUtils.isEmpty(ifid)) {
      intent.putExtra("ifid", Tool.instance().getString(ifid));
    }
    startActivity(intent);
  }

  /**
   * The detail activity receives an OriginalBean under "bean"; hot-news items are marked with
   * source 1.
   */
  protected void openOriginalDetail(String id, String title, String author,
      String openid, boolean isHotNews) {
    String newsId = Tool.instance().getString(id);
    if (TextUtils.isEmpty(newsId)) {
      return;
    }
    OriginalBean bean = new OriginalBean();
    bean.setAuthor(Tool.instance().getString(author));
    bean.setTitle(Tool.instance().getString(title));
    bean.setOpenId(Tool.instance().getString(openid));
    bean.docId = newsId;
    if (isHotNews) {
      bean.source = 1;
    }
    Intent intent = new Intent(context, OriginalDetailActivity.class);
    intent.putExtra("bean", bean);
    startActivity(intent);
  }

  protected void openMeetingDetail(String id, String title) {
    String meetingId = Tool.instance().getString(id);
    if (TextUtils.isEmpty(meetingId)) {
      return;
    }
    Intent intent = new Intent(context, MeetingDetailsInfoActivity.class);
    intent.putExtra("meetingId", meetingId);
    intent.putExtra("meetingName", Tool.instance().getString(title));
    startActivity(intent);
  }

  protected void openNewsGather(String id, String title, String openname) {
    openNewsGatherPage(id, title, openname, ApiUrls.newsGatherUrl, true);
  }

  /**
   * The id is appended directly to url, so url must end where the id belongs; isShare is passed on
   * as the SHARE extra.
   */
  protected void openNewsGatherPage(String id, String title, String openname, String url, boolean isShare) {
    String newsId = Tool.instance().getString(id);
    if (TextUtils.isEmpty(newsId)) {
      return;
    }
    String newsUrl = url + newsId;
    Intent intent = new Intent(context, NewsGatherActivity.class);
    intent.putExtra("URL", newsUrl);
    intent.putExtra("TITLE", Tool.instance().getString(title));
    intent.putExtra("id", newsId);
    intent.putExtra("source", Tool.instance().getString(openname));
    intent.putExtra("SHARE", isShare);
    startActivity(intent);
  }

  /**
   * Builds the same kind of page as openNewsGatherPage, but from ApiUrls.promoteUrl with the id
   * and a fixed location parameter appended, and with no SHARE extra.
   */
  protected void openPromotePage(String id, String title, String openname) {
    String promoteId = Tool.instance().getString(id);
    if (TextUtils.isEmpty(promoteId)) {
      return;
    }
    String promoeteUrl = ApiUrls.promoteUrl + promoteId + "&location=13";
    Intent intent = new Intent(context, NewsGatherActivity.class);
    intent.putExtra("URL", promoeteUrl);
    intent.putExtra("TITLE", Tool.instance().getString(title));
    intent.putExtra("id", promoteId);
    intent.putExtra("source", Tool.instance().getString(openname));
    startActivity(intent);
  }


  protected void openAnalystDetail(String id, String title) {
    String analystid = Tool.instance().getString(id);
    if (TextUtils.isEmpty(analystid)) {
      return;
    }
    Intent intent = new Intent(context, AnalystDetailH5Activity.class);
    intent.putExtra("analyst_name", Tool.instance().getString(title));
    intent.putExtra("analyst_id", analystid);
    startActivity(intent);
  }

  /**
   * Unlike the other openers, this one starts the activity even when the id is empty.
   */
  protected void openSelfStockDetail(String id, String title, String stkKey) {
    Intent intent = new Intent(context, SelfStockDetailActivity.class);
    intent.putExtra("stkcode", Tool.instance().getString(id));
    intent.putExtra("stkname", Tool.instance().getString(title));
    intent.putExtra("stkKey", Tool.instance().getString(stkKey));
    startActivity(intent);
  }

  /**
   * Each notice helper builds its URL by appending id to a HttpValues base and passes a fixed type
   * label; the label "公司公告" later forces a pdf suffix. title fills downloadAttachment's gtime slot
   * and gtime fills its title slot, so startAttachDownload uses them as the file name and as the
   * first suffix source.
   */
  protected boolean downloadCompanyNotice(String id, String title, String gtime, String ptime, String pageCount) {
    return downloadAttachment(id, "", title, HttpValues.ggClickUrl + id, gtime, "公司公告", ptime, pageCount);
  }

  protected boolean downloadCreditRating(String id, String title, String gtime, String ptime, String pageCount) {
    return downloadAttachment(id, "", title, HttpValues.ratingDownloadUrl + id, gtime, "信用评级", ptime, pageCount);
  }

  protected boolean downloadBondCollection(String id, String title, String gtime, String ptime, String pageCount) {
    return downloadAttachment(id, "", title, HttpValues.bondDownloadUrl + id, gtime, "债券募集", ptime, pageCount);
  }

  protected boolean downloadBondNotice(String id, String title, String gtime, String ptime, String pageCount) {
    return downloadAttachment(id, "", title, HttpValues.bondClickUrl + id, gtime, "债券公告", ptime, pageCount);
  }

  /**
   * Returns false without downloading when attid is empty. The extension is the lowercased text
   * after the last dot of filename; with no dot, lastIndexOf gives -1, so "Notes" yields "notes".
   * The object id is appended as &objid= only when present, and attid, not id, becomes the
   * download id.
   */
  protected boolean downloadInvestorAttachment(String id, String attid, String gtime, String title, String filename, String ptime, String pageCount) {
    if (TextUtils.isEmpty(attid)) {
      return false;
    }
    filename = Tool.instance().getString(filename);
    String extention = filename.substring(filename.lastIndexOf(".") + 1).toLowerCase();
    String url = HttpValues.invrelaDownloadUrl + attid;
    if (!TextUtils.isEmpty(id)) {
      url = url + "&objid=" + id;
    }
    return downloadAttachmentFull(attid, "", gtime, url, title, "投资者关系", extention, ptime, pageCount, true);
  }

  /**
   * Returns false for an empty attachId. chartId is appended as &chartId= when present, and docid
   * travels as the secondary id.
   */
  protected boolean downloadReport(String attachId, String chartId, String docid, String gtime, String title, String ptime, String pageCount, boolean preview) {
    if (TextUtils.isEmpty(attachId)) {
      return false;
    }
    String url = HttpValues.reportDownloadUrl + attachId;
    if (!TextUtils.isEmpty(chartId)) {
      url = url + "&chartId=" + chartId;
    }
    return downloadAttachmentWithFlag(attachId, docid, gtime, url, title, "报告", ptime, pageCount, preview);
  }

  /**
   * Arguments of the latest startAttachDownload, stored raw so verifyCode can repeat the same
   * request with a captcha code; fileName holds the gtime argument and filePath holds the title
   * argument.
   */
  private String sourceId;
  private String secondaryId;
  private String fileName;
  private String fileUrl;
  private String filePath;
  private String attachType;
  private String fileExtension;
  private String downloadTag;
  private String downloadSource;
  private boolean allowPreview;

  /**
   * Used for notices, ratings and bond files: no explicit extension, and preview is always on.
   */
  private boolean downloadAttachment(String id, String secondaryId, String gtime, String url, String title, String type,
                                     String ptime, String pageCount) {
    return downloadAttachmentFull(id, secondaryId, gtime, url, title, type, "", ptime, pageCount, true);
  }

  /**
   * Like downloadAttachment, but the caller chooses whether preview is allowed.
   */
  private boolean downloadAttachmentWithFlag(String id, String secondaryId, String gtime, String url, String title, String type,
                                             String ptime, String pageCount, boolean preview) {
    return downloadAttachmentFull(id, secondaryId, gtime, url, title, type, "", ptime, pageCount, preview);
  }

  /**
   * The image token starts empty; only the captcha replay in verifyCode passes a code.
   */
  protected boolean downloadAttachmentFull(String id, String secondaryId, String gtime, String url, String title, String type,
      String extension, String ptime, String pageCount, boolean preview) {
    return startAttachDownload(id, secondaryId, gtime, url, "", title, type, extension, ptime,
        pageCount, preview);
  }
  /**
   * Built once with this fragment as both of its listeners and reused for every download.
   */
  private ShowAttachDownloadDialog attachDownloadDialog;
  /**
   * The fields are overwritten first, even when the call then returns false. The suffix comes from
   * extension, else from the text after the last dot in title, else after the last dot in gtime,
   * else pdf, and the company-notice type always uses pdf. Example: extension empty, title
   * "a/q3.DOCX" and gtime "Q3" give suffix docx and file name "Q3.docx". The result is
   * downloadWithPermission's return value, which openItem uses to decide on a read log.
   */
  protected boolean startAttachDownload(String id, String secondaryId, String gtime,
      String url, String imagetoken, String title, String type, String extension, String ptime,
      String pageCount, boolean preview) {
    this.sourceId = id;
    this.secondaryId = secondaryId;
    this.fileName = gtime;
    this.fileUrl = url;
    this.filePath = title;
    this.attachType = type;
    this.fileExtension = extension;
    this.downloadTag = ptime;
    this.downloadSource = pageCount;
    this.allowPreview = preview;
    String sourceId = Tool.instance().getString(id);
    String fileName = Tool.instance().getString(gtime);
    if (TextUtils.isEmpty(sourceId)) {
      return false;
    }
    String filePath = Tool.instance().getString(title);

    String fileSuffix = extension;
    if (TextUtils.isEmpty(extension) && filePath.contains(".")) {
      fileSuffix = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
    }
    if (TextUtils.isEmpty(fileSuffix) && fileName.contains(".")) {
      fileSuffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
    }
    if (TextUtils.isEmpty(fileSuffix)) {
      fileSuffix = "pdf";
    }
    if ("公司公告".equals(type)) {
      fileSuffix = "pdf";
    }
    if (attachDownloadDialog == null) {
      attachDownloadDialog = new ShowAttachDownloadDialog(context, this, this);
    }
    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
      return false;
    }
    // Appending only when the suffix is missing avoids names such as "a.pdf.pdf".
    if (!fileName.endsWith("." + fileSuffix)) {
      fileName = fileName + "." + fileSuffix;
    }
    return attachDownloadDialog.downloadWithPermission(sourceId, secondaryId, url, imagetoken, filePath, fileName, type, fileSuffix, ptime, pageCount, preview);
  }

  @Override
  public void onProgress(int progress) {

  }

  /**
   * Closes any captcha still open from an earlier failure and clears the stored code.
   */
  @Override
  public void onDownloadStarted() {
    dismissCaptchaDialog();
  }

  @Override
  public void onAbort(String url){

  }

  /**
   * The failure text becomes the captcha prompt, and the image-captcha URL tells verifyCode to
   * replay the download.
   */
  @Override
  public void onFailed(String url) {
    showCaptchaDialogWithMessage(url, HttpValues.imageCaptchaUrl);
  }

  @Override
  public void onCancelled(String msg){
    // A cancelled download shows its message in the error dialog.
    showErrorDialog(msg);
  }

  @Override
  public void onDownloadComplete(String fileName, String filePath) {

  }

  /**
   * Stores the code for subclasses. When the captcha came with onFailed's image URL, it replays
   * the recorded download with the code as image token; otherwise it passes the code to
   * onCaptchaError.
   */
  @Override
  public void verifyCode(String code, String url) {
    captchaCode = code;
    if (HttpValues.imageCaptchaUrl.equals(url)) {
      startAttachDownload(sourceId, secondaryId, fileName, fileUrl, code, filePath, attachType, fileExtension, downloadTag,
          downloadSource, allowPreview);
    } else {
      onCaptchaError(code);
    }
  }

  private MaterialDialog errorDialog;
  /**
   * Builds and shows a new dialog on each call, and sets its content only after it is visible.
   */
  public void showErrorDialog(String string) {
    if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
      return;
    }
    errorDialog = new MaterialDialog.Builder(context).title(R.string.toasts).positiveText(
            R.string.confirm).titleColorRes(R.color.black).contentColorRes(R.color.gray_chatText).positiveColorRes(R.color.black).theme(
            Theme.LIGHT).show();
    try {
      // Server messages are URL-decoded. An empty message shows a fixed fallback, and if the
      // charset is rejected or the text cannot be decoded the raw text is shown.
      errorDialog.setContent(TextUtils.isEmpty(string) ? "服务器返回异常" :
              URLDecoder.decode(string,"utf-8"));
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      e.printStackTrace();
      errorDialog.setContent(TextUtils.isEmpty(string) ? "服务器返回异常" : string);
    }
  }
}
