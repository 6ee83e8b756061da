package com.obdenix.brokermarkclientv2.presentation.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import com.obdenix.brokermarkclient.config.AppConfigProvider;
import com.obdenix.brokermarkclient.domain.app.AppConfig;
import com.obdenix.brokermarkclient.domain.app.AppSession;
import com.obdenix.brokermarkclient.domain.app.impl.AppSessionProvider;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.ShowAttachDownloadDialog;
import com.obdenix.brokermarkclientv2.widget.loading.TPLoading;

/**
 * Base of the main tabs and list fragments: inflates getLayoutId() into rootView, then runs
 * initView and initData; holds the presenters' executor pair (appSession, appConfig) and a shared
 * loading dialog. T is the item type the fragment lists.
 */
public abstract class BaseMainMVPFragment<T> extends Fragment implements com.obdenix.brokermarkclientv2.utils.Tool.OnDownloadListener {

  protected View rootView;
  protected Context context;
  protected Activity activity;
  protected AppSession appSession;
  protected AppConfig appConfig;
  private TPLoading loadingView;

  protected abstract int getLayoutId();

  protected abstract void initView(LayoutInflater inflater);

  protected abstract void initData(Bundle savedInstanceState);

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
    this.activity = getActivity();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appSession = AppSessionProvider.getInstance();
    appConfig = AppConfigProvider.getInstance();
    if (context == null) {
      context = getActivity();
    }
    activity = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Kept across re-creation of the view (tabs that are hidden and shown keep their state).
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
      return rootView;
    }
    rootView = inflater.inflate(getLayoutId(), container, false);
    // The tabs' initView reads their @BindView fields, so the views are bound before it.
    butterknife.ButterKnife.bind(this, rootView);
    initView(inflater);
    initData(savedInstanceState);
    return rootView;
  }

  /**
   * True once the whole app has gone to the background (set in onStop, cleared in onResume).
   */
  protected boolean inBackground = false;

  @Override
  public void onResume() {
    super.onResume();
    if (isAppInForeground()) {
      inBackground = false;
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (!isAppInForeground()) {
      inBackground = true;
    }
  }

  private boolean isAppInForeground() {
    if (context == null) {
      return false;
    }
    ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    if (am == null) {
      return false;
    }
    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
    if (processes == null) {
      return false;
    }
    String packageName = context.getApplicationContext().getPackageName();
    for (ActivityManager.RunningAppProcessInfo info : processes) {
      if (info.processName.equals(packageName)
          && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        return true;
      }
    }
    return false;
  }

  /**
   * Valid only once rootView is inflated.
   */
  protected View findView(int id) {
    return rootView.findViewById(id);
  }

  public void showLoading() {
    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    if (loadingView == null) {
      loadingView = Tool.instance().getLoading(context);
    } else if (!loadingView.isShowing()) {
      loadingView.show();
    }
  }

  public void hideLoading() {
    if (loadingView != null && loadingView.isShowing()) {
      try {
        loadingView.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Opens a list item: an ES item (report, news, meeting, event ...) by its type through the host
   * screen; a plain report row by its id in the report detail.
   */
  protected void openDetail(T item) {
    if (item == null || getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    if (item instanceof CommonEsBean && getActivity() instanceof BaseActivity) {
      ((BaseActivity) getActivity()).openSearchResult((CommonEsBean) item);
    } else if (item instanceof com.obdenix.information.model.SelfSubscribeType) {
      String id = ((com.obdenix.information.model.SelfSubscribeType) item).getId();
      if (id != null && id.length() > 0) {
        Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
        intent.putExtra("docid", id);
        startActivity(intent);
      }
    }
  }

  /**
   * Opens a report attachment: downloaded from the report download link (with chartId when
   * given) and shown; name plus type is the file name, time and pages go with it.
   */
  protected boolean openAttachment(String objId, String chartId, String docId, String name, String type,
                                   String time, String pages, boolean oa) {
    if (TextUtils.isEmpty(objId) || getActivity() == null || getActivity().isFinishing()) {
      return false;
    }
    String url = HttpValues.reportDownloadUrl + objId + (TextUtils.isEmpty(chartId) ? "" : "&chartId=" + chartId);
    String suffix = TextUtils.isEmpty(type) ? "pdf" : type.toLowerCase();
    String fileName = name == null ? "" : name;
    if (!fileName.endsWith("." + suffix)) {
      fileName = fileName + "." + suffix;
    }
    return new ShowAttachDownloadDialog(getActivity(), this, null)
        .downloadWithPermission(objId, docId, url, "", type, fileName, "报告", suffix, time, pages, oa);
  }

  /** A link in a list text without its own target: the item opens by its type. */
  @Override
  public void onEmptyUrlClick(CommonEsBean bean) {
    if (bean != null && getActivity() instanceof BaseActivity && !getActivity().isFinishing()) {
      ((BaseActivity) getActivity()).openSearchResult(bean);
    }
  }

  /** An event-type link: the host screen shows the event. */
  @Override
  public void onEventTypeClick(CommonEsBean bean) {
    if (bean != null && getActivity() instanceof BaseActivity && !getActivity().isFinishing()) {
      ((BaseActivity) getActivity()).onEventTypeClick(bean);
    }
  }

  /** A company-notice link: the host screen opens the notice. */
  @Override
  public void onCjggClick(CommonEsBean bean) {
    if (bean != null && getActivity() instanceof BaseActivity && !getActivity().isFinishing()) {
      ((BaseActivity) getActivity()).onCjggClick(bean);
    }
  }

  /**
   * Shows an unread count on a badge: hidden at 0, "99+" above 99.
   */
  protected void setBadgeNum(int count, TextView badge) {
    if (badge == null) {
      return;
    }
    if (count <= 0) {
      badge.setVisibility(View.GONE);
    } else {
      badge.setText(count > 99 ? "99+" : String.valueOf(count));
      badge.setVisibility(View.VISIBLE);
    }
  }

  public void showProgress() {
    showLoading();
  }

  public void hideProgress() {
    hideLoading();
  }
}
