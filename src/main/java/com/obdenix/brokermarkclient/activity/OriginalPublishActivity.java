/*
 * Drives a screen where the user prepares an article and publishes it under one of their openId
 * entries. Intent extras pick the mode: "isSummary" edits passed-in HTML and hands it back, a
 * "bean" extra loads an existing article by id, and with neither the user imports an article from
 * a link. bindOpenNumber reads GlobalCache into openStatus, and only statusOwned allows
 * publishing. submitArticle starts a sensitive-word check. onSensitiveChecked then calls
 * publishArticle, and onHttpResult closes the screen. The import and detail callbacks fill
 * htmlContent and originalResult or originalPojoResult, which are read later when the article is
 * submitted.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishPOJOResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishResult;
import com.obdenix.brokermarkclient.data.model.myself.PublishInfoResult;
import com.obdenix.brokermarkclient.data.respository.impl.CheckSensitiveRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.MyMessageRepositoryImpl;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclient.util.bean.user.UserInfo;
import com.obdenix.brokermarkclientv2.controllers.activity.ApplyUserOpenActivity;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.CheckSensitivePresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mymessage.MyMessagePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.group.ResearchNumManagerActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.MySubscribeOpenActivity;
import com.obdenix.brokermarkclientv2.utils.GlobalCache;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTextView;
import com.obdenix.brokermarkclientv2.widget.richeditor.RichEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * 原创观点发布
 */
public class OriginalPublishActivity extends BaseActivity
    implements CheckSensitivePresenter.CheckSensitiveView, MyMessagePresenter.PublishMessageView {
  /**
   * The only toolbar entry. onClick rewrites element 0 and calls invalidateOptionsMenu() so the
   * menu shows the new label. The array is static, so onCreate resets element 0 for each new
   * instance.
   */
  private static final String[] actionLabels = new String[] { "\u53d1\u9001" };
  //title输入框
  private EditText titleInput;
  //导入
  private Button loadButton;
  //导入链接输入框
  private EditText loadInput;
  //编辑按钮
  private Button editButton;
  /**
   * Read-only preview of htmlContent, shown when not in edit mode. bindViews disables it.
   */
  private WebView webView;

  private ScrollView scrollLayout;
  //用于判断键盘的显示与隐藏
  private RelativeLayout editLayout;
  //编辑器
  private RichEditor richEditor;
  //文本是否变化（标题/正文)
  private boolean contentChanged;
  //正文内容
  private String htmlContent;
  private Context context5 = this;

  //是否是编辑已存在的文章
  private boolean editingExisting = false;

  //是否在编辑状态
  private boolean editMode = false;

  /**
   * Loaded from R.array.arr_cjType and indexed by cjType - 1, so the default cjType 2 shows
   * typeNames[1].
   */
  private String[] typeNames;

  /**
   * Set by onOriginalLoaded. When not editing an existing article, onSensitiveChecked takes the
   * publish id from its object.
   */
  private OriginalPublishResult originalResult;
  /**
   * Set by onPojoLoaded. When editing an existing article, onSensitiveChecked takes the publish id
   * from it. submitArticle refuses to go on while both results are null.
   */
  private OriginalPublishPOJOResult originalPojoResult;
  private CheckSensitivePresenter publishCheckPresenter;
  private MyMessagePresenter publishMessagePresenter;

  private TextView openNumView;
  private TextView openNoteView;
  private TextView managerView;
  private TextView helpView;
  //作者
  private EditText authorInput;
  /**
   * Passed to publishArticle. Set from the first openIdEntries entry, the chooser dialog, the
   * request-code-4 picker result or the bean.
   */
  private String openId;
  private String openStatus;//研究号的状态
  /**
   * Index into the filtered name list built in chooseOpenNumber, not into GlobalCache. It starts
   * at 0, so the first entry is preselected.
   */
  private int selectedOpenIndex;//选择了第几个研究号
  private View topView;
  private View titleBarView;

  /**
   * Read from the "isSummary" extra. When true, the toolbar action returns htmlContent to the
   * caller instead of publishing.
   */
  private boolean summaryMode;

  /**
   * Values openStatus can take. "-3" and "-4" are assigned locally in bindOpenNumber; the
   * others come from the cached "status" field. Only statusOwned lets submitArticle go ahead.
   */
  public final String statusApproved = "1";
  public final String statusDisabled = "0";
  public final String statusOwned = "-3";
  public final String statusRejected = "-2";
  public final String statusNotApplied = "-4";
  public final String statusPending = "-1";

  private String openName = null;
  /**
   * 1-based index into typeNames, sent to publishArticle as a string. A bean cjtype of 0 keeps the
   * label unchanged, and showTypeDialog then preselects index -1.
   */
  private int cjType = 2;//类型
  private MeetingBuildTextView typeView;
  /**
   * Assigned in setupEditorActions. The keyboard listener shows it only while richEditor is
   * visible.
   */
  private HorizontalScrollView fontToolbar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    actionLabels[0] = "\u53d1\u9001";
    super.onCreate(savedInstanceState);
    // Only the presence of the "bean" extra decides edit-existing mode. The extra is read again in
    // bindOpenNumber and initPresenters.
    if (getIntent().getSerializableExtra("bean") != null) {
      editingExisting = true;
    }

    // Read before initData so that initPresenters can render the passed content.
    summaryMode = getIntent().getBooleanExtra("isSummary", false);
    if (summaryMode) {
      htmlContent = getIntent().getStringExtra("content");
    }
    initData();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.original_publish_activity;
  }

  @Override
  protected void initViews() {
  }

  @Override
  public void onResultReceived(HttpResult result) {

  }

  @Override
  protected void initData() {
    // Order matters. bindViews finds the views and typeNames that bindOpenNumber uses.
    // setupEditorActions assigns fontToolbar before the layout listener can touch it. The
    // presenters come last because their callbacks update views.
    bindViews();
    setupTypeViewAndNavigation();
    setupEditorActions();
    setupKeyboardListener();
    initPresenters();
  }

  private void initPresenters() {
    // Both presenters report back to this activity through the CheckSensitiveView and
    // PublishMessageView callbacks.
    publishCheckPresenter = new CheckSensitivePresenter(executor, mainThread, this, new CheckSensitiveRepositoryImpl());
    publishMessagePresenter = new MyMessagePresenter(executor, mainThread, this, new MyMessageRepositoryImpl());
    // There are three start paths. Summary mode previews the passed HTML and enables the edit
    // button. Edit mode loads the article detail by the bean id. New-article mode loads publish
    // info, which only pre-fills the author.
    if (summaryMode) {
      if (htmlContent != null && !htmlContent.equals("")) {
        webView.loadDataWithBaseURL(null, cleanHtml(htmlContent), "text/html", "UTF-8", null);
        editButton.setEnabled(true);
        editButton.setTextColor(getResources().getColor(R.color.button));
      }
    } else if (editingExisting) {
      showLoading();
      OriginalBean bean = (OriginalBean) getIntent().getSerializableExtra("bean");
      // The bean id must be a decimal string, or parseInt throws NumberFormatException.
      int id = Integer.parseInt(bean.getId());
      publishMessagePresenter.loadArticleDetail(id);
    } else {
      publishMessagePresenter.loadPublishInfo();
    }
  }

  /**
   * Returns the static array itself, so edits to element 0 in onClick show up when the menu is
   * rebuilt.
   */
  @Override protected String[] getToolbarMenuItems() {
    return actionLabels;
  }

  public void bindViews() {
    typeNames = getResources().getStringArray(R.array.arr_cjType);

    openNumView = (TextView) findViewById(R.id.tvUserOpenNum);
    openNoteView = (TextView) findViewById(R.id.tvUserOpenNote);
    managerView = (TextView) findViewById(R.id.tvUserOpenManager);
    helpView = (TextView) findViewById(R.id.tvUserOpenHelp);
    //作者
    authorInput = (EditText) findViewById(R.id.author);
    typeView = (MeetingBuildTextView) findViewById(R.id.mbtvType);
    typeView.setRootBackground(R.drawable.view_all_bg);
    typeView.getLeftStar().setVisibility(View.GONE);
    typeView.setLefttvStr("\u7c7b\u578b:");
    typeView.getLefttv().setTextColor(getResources().getColor(R.color.button));
    // Padding values are in pixels, as setPadding expects.
    typeView.getLefttv().setPadding(27, 23, 10, 23);
    typeView.getLefttv().setTextSize(14f);
    typeView.getRighttv().setTextSize(14f);
    // cjType still holds its default here, so the label starts at typeNames[1]. bindOpenNumber may
    // change it for an existing article.
    typeView.setRighttvStr(typeNames[cjType - 1]);
    typeView.getLineBulid().setVisibility(View.GONE);

    titleInput = (EditText) findViewById(R.id.title_enter);

    editButton = (Button) findViewById(R.id.edit);
    loadButton = (Button) findViewById(R.id.load);
    loadButton.setOnClickListener(this);
    editButton.setOnClickListener(this);
    loadInput = (EditText) findViewById(R.id.load_edit);
    richEditor = (RichEditor) findViewById(R.id.richEditor);

    webView = (WebView) findViewById(R.id.webview);
    webView.setEnabled(false);

    // JavaScript is enabled only on the editor's settings. The preview webView keeps its own
    // settings.
    richEditor.getSettings().setJavaScriptEnabled(true);
    openNumView.setOnClickListener(this);
    helpView.setOnClickListener(this);
    managerView.setOnClickListener(this);
    typeView.setOnClickListener(this);

    scrollLayout = (ScrollView) findViewById(R.id.scrollLayout);

    topView = (View) findViewById(R.id.topView);
    titleBarView = (View) findViewById(R.id.titleView);
    // Summary mode hides the top area and title bar.
    if (summaryMode) {
      topView.setVisibility(View.GONE);
      titleBarView.setVisibility(View.GONE);
    }

    // Editing an existing article hides the import controls, since the content comes from the
    // detail load. The title stays editable.
    if (editingExisting) {
      setToolbarHtmlTitle(getString(R.string.article_editor));
      loadButton.setVisibility(View.GONE);
      editButton.setVisibility(View.GONE);
      loadInput.setVisibility(View.GONE);
      titleInput.setEnabled(true);
    } else {
      setToolbarHtmlTitle(getString(R.string.article_published));
    }
  }

  public void setupTypeViewAndNavigation() {
    // Runs first because it sets openStatus and may raise the cannot-publish dialog straight away.
    bindOpenNumber();
    SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 20);
    UserInfo info = UserHabit.getHostUserInfo();
    // A userType of "99" with customerId "1" enables the openId picker, using the same test as
    // chooseOpenNumber.
    if (info != null
        && info.getUserType() != null
        && info.getUserType().equals("99")
        && info.getCustomerId() != null
        && info.getCustomerId().equals("1")) {
      typeView.setVisibility(View.VISIBLE);
      openNumView.setEnabled(true);
      setArrowDrawable(openNumView);
    }

    // The toolbar back arrow closes the screen. The home case in onClick only logs.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (contentChanged) {
          // Result 2 tells the caller the content changed. onHttpResult sends the same code
          // after a successful save.
          setResult(2);
        }
        finish();
      }
    });
  }

  private void bindOpenNumber() {
    //如果cachedEntries和openIdEntries都为空表示研究号未申请
    if (GlobalCache.openIdEntries.size() == 0 && GlobalCache.cachedEntries.size() == 0) {
      openNoteView.setText(R.string.noUserOpenNote2);
      openStatus = statusNotApplied;
      helpView.setVisibility(View.VISIBLE);
      helpView.setText("?");
    } else if (GlobalCache.openIdEntries.size() != 0
        && GlobalCache.openIdEntries.get(0) != null
        && GlobalCache.openIdEntries.get(0).get("name") != null
        && !GlobalCache.openIdEntries.get(0).get("name").equals("")) {//openIdEntries有数据
      openNoteView.setText("\u7814\u7a76\u53f7:");
      openName = GlobalCache.openIdEntries.get(0).get("name").toString();
      // The first entry is also assumed to carry an "openId" key, because toString is called on
      // it.
      openId = GlobalCache.openIdEntries.get(0).get("openId").toString();
      openNoteView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, 0));
      openNumView.setVisibility(View.VISIBLE);
      openStatus = statusOwned;
    } else if (GlobalCache.cachedEntries.size() != 0
        && GlobalCache.cachedEntries.get(0) != null
        && GlobalCache.cachedEntries.get(0).get("status") != null
        && GlobalCache.cachedEntries.get(0).get("name") != null) {//保证cachedEntries里不为空且数据完整
      openNumView.setVisibility(View.GONE);
      openStatus = GlobalCache.cachedEntries.get(0).get("status").toString();
      openName = GlobalCache.cachedEntries.get(0).get("name").toString();
      if (openStatus != null) {
        openNoteView.setText(buildStatusMessage());
      }
    }

    // The manager link shows the apply label when not applied. For an owned openId it shows the
    // manage label only while GlobalCache.sessionFlag is set. For any other status it is hidden.
    if (openStatus != null) {
      if (openStatus.equals(statusNotApplied)) {
        managerView.setVisibility(View.VISIBLE);
        managerView.setText("\u7533 \u8bf7");
      } else if (openStatus.equals(statusOwned)) {
        if (GlobalCache.sessionFlag) {
          managerView.setVisibility(View.VISIBLE);
          managerView.setText("\u7ba1 \u7406");
        } else {
          managerView.setVisibility(View.GONE);
        }

        openNumView.setText(GlobalCache.openIdEntries.get(0).get("name").toString());

        // For a normal user, the picker arrow appears only when there is more than one openId to
        // choose from.
        if (GlobalCache.openIdEntries.size() > 1) {
          openNumView.setEnabled(true);
          setArrowDrawable(openNumView);
        }
      } else {
        managerView.setVisibility(View.GONE);
      }
    }

    // An existing article keeps its own openId, openName and cjType from the bean. openStatus
    // stays as computed from the cache.
    if (editingExisting) {
      openNumView.setVisibility(View.VISIBLE);
      openId = ((OriginalBean) getIntent().getSerializableExtra("bean")).getOpenId();
      openName = ((OriginalBean) getIntent().getSerializableExtra("bean")).getOpenName();
      openNumView.setText(openName);

      cjType = ((OriginalBean) getIntent().getSerializableExtra("bean")).cjtype;
      if (cjType != 0) {
        typeView.setRighttvStr(typeNames[cjType - 1]);
      }
    }

    // The author field is locked whenever the user cannot publish.
    if (openStatus != null && !openStatus.equals(statusOwned)) {
      authorInput.setFocusable(false);
      authorInput.setFocusableInTouchMode(false);
    }
    showSubmitDialog();
  }

  private void showSubmitDialog() {
    //没有可用研究号时提示不能发布观点
    if (openStatus != null && !openStatus.equals(statusOwned)) {
      if (openStatus.equals(statusNotApplied)) {
        new MaterialDialog.Builder(context).title(R.string.toasts).positiveText("\u7533\u8bf7").negativeText("\u53d6\u6d88").titleColorRes(R.color.black)
            .contentColorRes(R.color.gray_chatText)
            .positiveColorRes(R.color.black)
            .theme(Theme.LIGHT)
            .content("\u60a8\u5c1a\u672a\u62e5\u6709\u7814\u7a76\u53f7\uff0c\u4e0d\u80fd\u53d1\u5e03\u89c2\u70b9\u3002\u786e\u5b9a\u7533\u8bf7\uff1f")
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override public void onClick(@NonNull MaterialDialog materialDialog,
                  @NonNull DialogAction dialogAction) {
                applyForOpenNumber();
              }
            })
            .show();
      } else {
        new MaterialDialog.Builder(context).title(R.string.toasts).positiveText("\u786e\u5b9a").titleColorRes(R.color.black)
            .contentColorRes(R.color.gray_chatText)
            .positiveColorRes(R.color.black)
            .theme(Theme.LIGHT)
            .content(buildStatusMessage() + ",\u4e0d\u80fd\u53d1\u5e03\u89c2\u70b9\uff01")
            .show();
      }
    }
  }

  private void setArrowDrawable(TextView openNumView) {
    // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set to the
    // drawable's minimum size.
    Drawable d = getResources().getDrawable(R.drawable.trianglegray_);
    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
    openNumView.setCompoundDrawables(null, null, d, null);
  }

  /**
   * Maps openStatus to a notice with openName quoted inside it. For example, "-1" with openName X
   * gives the pending text around "X". Owned and unknown values give "".
   */
  private String buildStatusMessage() {
    String msg = "";
    if (openStatus != null && !openStatus.equals("")) {
      if (openStatus.equals(statusPending)) {
        msg = "\u60a8\u7533\u8bf7\u7684\u7814\u7a76\u53f7\"" + openName + "\"\u6b63\u5728\u5ba1\u6279\u4e2d";
      } else if (openStatus.equals(statusRejected)) {
        msg = "\u60a8\u7533\u8bf7\u7684\u7814\u7a76\u53f7\"" + openName + "\"\u672a\u901a\u8fc7\u5ba1\u6279";
      } else if (openStatus.equals(statusDisabled)) {
        msg = "\u60a8\u7533\u8bf7\u7684\u7814\u7a76\u53f7\"" + openName + "\"\u5df2\u88ab\u7981\u7528";
      } else if (openStatus.equals(statusApproved)) {
        msg = "\u60a8\u7533\u8bf7\u7684\u7814\u7a76\u53f7\"" + openName + "\"\u5df2\u901a\u8fc7\u5ba1\u6279";
      } else if (openStatus.equals(statusNotApplied)) {
        msg = "\u60a8\u8fd8\u672a\u7533\u8bf7\u7814\u7a76\u53f7,\u4e0d\u80fd\u53d1\u5e03\u89c2\u70b9,\u786e\u5b9a\u7533\u8bf7\uff1f";
      }
    }
    return msg;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case android.R.id.home:
        Log.i("zl", " case android.R.id.home:");
        break;
      case R.id.load:
        loadFromLink();
        break;

      // editMode is set before refreshContentView so that the editor branch loads htmlContent into
      // richEditor. The toolbar entry then switches to its alternate label.
      case R.id.edit:
        editMode = true;
        refreshContentView();
        loadInput.setVisibility(View.GONE);
        loadButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        titleInput.setEnabled(true);
        webView.setVisibility(View.GONE);
        richEditor.setVisibility(View.VISIBLE);
        richEditor.setEnabled(true);
        actionLabels[0] = "\u4fdd\u5b58";
        invalidateOptionsMenu();
        break;

      case R.id.mbtvType:
        showTypeDialog();
        break;

      // This is the toolbar entry, with three outcomes in order. A new article that is being
      // edited returns to preview. Summary mode returns the content. Everything else goes to
      // submitArticle.
      case R.id.action_item1:
        if (editMode && !editingExisting) {
          editMode = false;
          // The HTML is captured and editMode cleared before refreshContentView, so the preview
          // branch renders the edited text.
          htmlContent = richEditor.getHtml().toString();//保存编辑结果，切换到阅读模式后再次编辑时保留内容

          refreshContentView();
          loadInput.setVisibility(View.VISIBLE);
          loadButton.setVisibility(View.VISIBLE);
          editButton.setVisibility(View.VISIBLE);
          titleInput.setEnabled(false);
          richEditor.setEnabled(false);
          richEditor.setVisibility(View.GONE);
          webView.setVisibility(View.VISIBLE);
          // In summary mode the label stays as the edit button set it, because the next tap
          // returns the content instead of publishing.
          if (!summaryMode) {
            actionLabels[0] = "\u53d1\u5e03";
          }
          invalidateOptionsMenu();
          return;
        }
        // The caller receives htmlContent under "content" with RESULT_OK. If the user is still in
        // edit mode, the branch above runs first and saves the editor's HTML.
        if (summaryMode) {
          Intent i = new Intent();
          i.putExtra("content", htmlContent);
          setResult(RESULT_OK, i);
          finish();
          return;
        }
        submitArticle();
        break;
      case R.id.tvUserOpenNum:
        chooseOpenNumber();
        break;
      case R.id.tvUserOpenManager:
        // Taps on the manager link do nothing until bindOpenNumber has set a status.
        if (openStatus == null) {
          return;
        }

        if (openStatus.equals(statusNotApplied)) {
          applyForOpenNumber();
        } else if (openStatus.equals(statusOwned)) {
          openOpenNumManager();
        }
        break;
      case R.id.tvUserOpenHelp:
        showHelpDialog();
        break;

      default:
        break;
    }
  }

  private void showTypeDialog() {
    // The dialog index is 0-based and cjType is 1-based, so picking item 0 sets cjType to 1.
    new MaterialDialog.Builder(context).negativeText("\u53d6\u6d88").items(typeNames).itemsCallbackSingleChoice(cjType - 1, new MaterialDialog.ListCallbackSingleChoice() {
      @Override public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        cjType = which + 1;
        typeView.setRighttvStr(typeNames[which]);
        return false;
      }
    }).onNegative(new MaterialDialog.SingleButtonCallback() {
      @Override public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

      }
    }).contentColorRes(R.color.gray_chatText).theme(Theme.LIGHT).show();
  }

  private void showHelpDialog() {
    new MaterialDialog.Builder(context).title(R.string.userOpenHelpTitle).positiveText("\u786e\u5b9a").titleColorRes(R.color.black)
        .contentColorRes(R.color.gray_chatText)
        .positiveColorRes(R.color.black)
        .theme(Theme.LIGHT)
        .content(R.string.userOpenHelpContent)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog materialDialog,
              @NonNull DialogAction dialogAction) {
          }
        })
        .show();
  }

  /**
   * A user passing the userType and customerId test picks from MySubscribeOpenActivity under
   * request code 4. Other users pick from their cached openIdEntries.
   */
  private void chooseOpenNumber() {
    UserInfo info = UserHabit.getHostUserInfo();
    //是否是超级管理员，可以选择研究号
    if (info != null
        && info.getUserType() != null
        && info.getUserType().equals("99")
        && info.getCustomerId() != null
        && info.getCustomerId().equals("1")) {
      Intent i = new Intent(this, MySubscribeOpenActivity.class);
      i.putExtra("onlySelectOne", true);
      startActivityForResult(i, 4);
    } else {
      // The two lists are filled in step, so the same index gives a name and its openId. Entries
      // without a name are skipped. For example, the entries [A, empty, B] give names [A, B], and
      // choosing index 1 gives the third entry's openId.
      final List<String> sTypeNames = new ArrayList<>();
      final List<String> sTypeValues = new ArrayList<>();
      for (int i = 0; i < GlobalCache.openIdEntries.size(); i++) {
        if (GlobalCache.openIdEntries.get(i) != null
            && GlobalCache.openIdEntries.get(i).get("name") != null
            && !GlobalCache.openIdEntries.get(i).get("name").toString().equals("")) {
          sTypeNames.add(GlobalCache.openIdEntries.get(i).get("name").toString());
          sTypeValues.add(GlobalCache.openIdEntries.get(i).get("openId").toString());
        }
      }
      new MaterialDialog.Builder(context).negativeText("\u53d6\u6d88")
          .items(sTypeNames)
          .itemsCallbackSingleChoice(selectedOpenIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
              selectedOpenIndex = which;
              openName = sTypeNames.get(selectedOpenIndex);
              openId = sTypeValues.get(selectedOpenIndex);
              openNumView.setText(openName);
              return false;
            }
          })
          .onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog materialDialog,
                @NonNull DialogAction dialogAction) {
            }
          })
          .contentColorRes(R.color.gray_chatText)
          .theme(Theme.LIGHT)
          .show();
    }
  }

  private void openOpenNumManager() {
    Intent in = new Intent(this, ResearchNumManagerActivity.class);
    startActivity(in);
  }

  /**
   * Request code 2. onActivityResult reads "applyName" from the result.
   */
  private void applyForOpenNumber() {
    Intent i = new Intent(this, ApplyUserOpenActivity.class);
    startActivityForResult(i, 2);
  }

  /**
   * The checks run in order: an owned openId, a loaded import or detail, a non-empty title and a
   * non-empty body. When editing an existing article, the body is taken fresh from richEditor.
   */
  private void submitArticle() {
    if (openStatus != null && openStatus.equals(statusOwned)) {
      if (originalResult == null && originalPojoResult == null) {
        showServerError("\u8bf7\u5148\u5bfc\u5165\u6b63\u786e\u7684\u5fae\u4fe1\u94fe\u63a5");
        return;
      }
      if (titleInput.getText().toString().equals("")) {
        showServerError("\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a");
        return;
      }
      if (editingExisting) {
        htmlContent = richEditor.getHtml();
      }
      if (htmlContent.equals("")) {
        showServerError("\u6b63\u6587\u4e0d\u80fd\u4e3a\u7a7a");
        return;
      }
      // The loading indicator stays up until onSensitiveChecked or the publish callback hides it.
      showLoading();
      //敏感词检查
      StringBuffer buffer = new StringBuffer();
      // Title and body are joined into one string for the sensitive-word check. Publishing
      // continues in onSensitiveChecked.
      buffer.append(titleInput.getText().toString());
      buffer.append(htmlContent);
      if (publishCheckPresenter != null) {
        publishCheckPresenter.checkSensitive(buffer.toString());
      }
    } else if (openStatus != null) {
      // A non-owned status shows its dialog again instead of publishing.
      showSubmitDialog();
    }
  }

  //敏感词检查结果，通过后提交文章
  @Override
  public void onSensitiveChecked(HttpResult result) {
    if (result != null) {
      // A ret of 1 means the check passed. Any other ret hides the loading indicator and shows the
      // server message, if there is one.
      if (result.ret != null && result.ret.intValue() == 1) {
        // The id comes from the result that matches the mode, so the matching load callback must
        // have run before this.
        publishMessagePresenter.publishArticle(editingExisting ? originalPojoResult.id : originalResult.object.id,
            titleInput.getText().toString(), "", "", htmlContent, authorInput.getText().toString(),
            UserHabit.getHostUserInfo().getCustomerId(), openId, String.valueOf(cjType));
      } else {
        hideLoading();
        if (result.message != null) {
          showToast2(result.message);
        }
      }
    }
  }

  //导入
  private void loadFromLink() {
    // An empty link is rejected only when not editing an existing article.
    if (!editingExisting && (loadInput.getText().toString() == null || loadInput.getText()
        .toString()
        .equals(""))) {
      showToast2("\u94fe\u63a5\u4e0d\u53ef\u4e3a\u7a7a!");
    } else {
      showLoading();
      Log.i("zl", "showRichEditor");
      publishMessagePresenter.importFromLink(loadInput.getText().toString());
    }
  }

  @Override
  public void onOriginalLoaded(OriginalPublishResult result, boolean success) {
    // For a new article, the import fills the title and htmlContent, marks the content changed,
    // enables editing and refreshes the preview. When editing an existing article, it fills
    // richEditor and the author directly. On failure, the server message is shown, or a default
    // text if there is none.
    hideLoading();
    if (success) {
      if (!editingExisting) {
        contentChanged = true;
        editButton.setEnabled(true);
        editButton.setTextColor(getResources().getColor(R.color.button));
        originalResult = result;
        titleInput.setText(result.object.title);
        htmlContent = result.object.body_html;
        refreshContentView();
      } else {
        originalResult = result;

        webView.setVisibility(View.GONE);
        richEditor.setVisibility(View.VISIBLE);
        if (result != null) {
          titleInput.setText(result.object.title);
          richEditor.setHtml(result.object.body_html);
          authorInput.setText(result.object.author);
        }
      }
    } else {
      if (result != null && result.message != null) {
        showServerError(result.message);
      } else {
        showServerError("\u5bfc\u5165\u5931\u8d25");
      }
    }
  }

  /**
   * Three of the four mode combinations render something. Edit mode while editing an existing
   * article leaves the editor untouched.
   */
  private void refreshContentView() {
    if (!editMode && !editingExisting) {
      webView.loadDataWithBaseURL(null, cleanHtml(htmlContent), "text/html", "UTF-8", null);
    } else if (editMode && !editingExisting) {
      richEditor.setVisibility(View.VISIBLE);
      richEditor.setHtml(htmlContent);
    } else if (!editMode && editingExisting) {
      richEditor.setHtml(htmlContent);
    }
  }

  /**
   * Removes only exact target="_blank" and download="" attribute text, and turns null into an
   * empty string.
   */
  private String cleanHtml(String html) {
    if (html == null) {
      return "";
    }

    //去掉链接的target="_blank"和download属性
    String cleanHtml = "";

    cleanHtml = cleanHtml + html.replace("target=\"_blank\"", "").replace("download=\"\"", "");

    return cleanHtml;
  }

  @Override
  public void onPojoLoaded(OriginalPublishPOJOResult result, boolean success) {
    // Works like onOriginalLoaded, but reads title, body_html and author straight from the result
    // rather than from its object.
    hideLoading();
    if (success) {
      if (!editingExisting) {
        contentChanged = true;
        editButton.setEnabled(true);
        editButton.setTextColor(getResources().getColor(R.color.button));
        originalPojoResult = result;
        titleInput.setText(originalPojoResult.title);
        htmlContent = originalPojoResult.body_html;
        refreshContentView();
      } else {
        originalPojoResult = result;

        webView.setVisibility(View.GONE);
        richEditor.setVisibility(View.VISIBLE);
        if (result != null) {
          titleInput.setText(originalPojoResult.title);
          richEditor.setHtml(originalPojoResult.body_html);
          authorInput.setText(originalPojoResult.author);
        }
      }
    } else {
      if (result != null && result.message != null) {
        showServerError(result.message);
      } else {
        showServerError("\u5bfc\u5165\u5931\u8d25");
      }
    }
  }

  /**
   * Always closes the screen. Result code 2 is set only on success with a non-null ret, whatever
   * the ret value is.
   */
  @Override
  public void onHttpResult(HttpResult result, boolean success) {
    hideLoading();
    if (success) {
      if (result != null && result.ret != null) {
        showToast2(result.message);
        setResult(2);//告诉上级界面
      } else {
        if (result != null && result.message != null) {
          showToast2(result.message);
        } else {
          showToast2("\u4fee\u6539\u5931\u8d25");
        }
      }
    } else {
      if (result != null && result.message != null) {
        showToast2(result.message);
      } else {
        showToast2("\u4fee\u6539\u5931\u8d25");
      }
    }
    finish();
  }

  @Override
  public void onPublishInfoLoaded(PublishInfoResult result) {
    if (result != null) {
      if (result.news != null) {
        if (result.news.author != null) {
          String author = result.news.author;
          authorInput.setText(author);
        }
      }
    }
  }

  //判断键盘的显示与隐藏
  private void setupKeyboardListener() {
    editLayout = (RelativeLayout) findViewById(R.id.editLayout);
    editLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        //根视图与编辑区域的高度差，键盘弹出时变大
        int heightDifference = editLayout.getRootView().getHeight() - editLayout.getHeight();
        if (heightDifference > 100 && richEditor.getVisibility() == View.VISIBLE) {
          showFontToolbar();
        } else {
          hideFontToolbar();
        }
      }
    });
  }

  public void showFontToolbar() {
    // Relies on setupEditorActions having run first, which initData guarantees.
    fontToolbar.setVisibility(View.VISIBLE);
  }

  public void hideFontToolbar() {
    fontToolbar.setVisibility(View.GONE);
  }

  /**
   * Each button sends one formatting command to richEditor at its current selection.
   */
  private void setupEditorActions() {
    fontToolbar = (HorizontalScrollView) findViewById(R.id.font_util);
    findViewById(R.id.action_undo).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.undo();
      }
    });

    findViewById(R.id.action_redo).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.redo();
      }
    });

    findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setBold();
      }
    });

    findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setItalic();
      }
    });

    findViewById(R.id.action_subscript).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setSubscript();
      }
    });

    findViewById(R.id.action_superscript).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setSuperscript();
      }
    });

    findViewById(R.id.action_strikethrough).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setStrikeThrough();
      }
    });

    findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setUnderline();
      }
    });

    findViewById(R.id.action_heading1).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setHeading(1);
      }
    });

    findViewById(R.id.action_heading2).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setHeading(2);
      }
    });

    findViewById(R.id.action_heading3).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setHeading(3);
      }
    });

    findViewById(R.id.action_heading4).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setHeading(4);
      }
    });

    findViewById(R.id.action_heading5).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setHeading(5);
      }
    });

    findViewById(R.id.action_heading6).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setHeading(6);
      }
    });

    findViewById(R.id.action_txt_color).setOnClickListener(new View.OnClickListener() {
      // Each listener keeps its own flag, so taps alternate red and black, starting with red.
      private boolean toggled;

      @Override public void onClick(View v) {
        richEditor.setTextColor(toggled ? Color.BLACK : Color.RED);
        toggled = !toggled;
      }
    });

    findViewById(R.id.action_bg_color).setOnClickListener(new View.OnClickListener() {
      // Taps alternate yellow and transparent, starting with yellow.
      private boolean toggled;

      @Override public void onClick(View v) {
        richEditor.setTextBackgroundColor(toggled ? Color.TRANSPARENT : Color.YELLOW);
        toggled = !toggled;
      }
    });

    findViewById(R.id.action_indent).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setIndent();
      }
    });

    findViewById(R.id.action_outdent).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setOutdent();
      }
    });

    findViewById(R.id.action_align_left).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setAlignLeft();
      }
    });

    findViewById(R.id.action_align_center).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setAlignCenter();
      }
    });

    findViewById(R.id.action_align_right).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        richEditor.setAlignRight();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 4 is the openId picker, which returns "openId" and "openName". Request 2 is the
    // application flow: a returned "applyName" marks the status as pending, so later submits show
    // the status dialog instead of publishing.
    if (requestCode == 4 && resultCode == RESULT_OK) {
      if (data.getExtras() != null) {
        openId = data.getExtras().getString("openId");
        openName = data.getExtras().getString("openName");
        openNumView.setText(openName);
      }
    } else {
      if (data != null) {
        if (requestCode == 2) {
          if (data.getStringExtra("applyName") != null) {
            openName = data.getStringExtra("applyName");
            openStatus = statusPending;
            openNoteView.setText("\u60a8\u7533\u8bf7\u7684\u7814\u7a76\u53f7\"" + openName
                + "\"\u6b63\u5728\u5ba1\u6279\u4e2d,\u4e0d\u80fd\u53d1\u5e03\u89c2\u70b9\uff01");
            managerView.setVisibility(View.GONE);
            helpView.setVisibility(View.GONE);
          }
        }
      }
    }
  }

  @Override
  public void onHttpResult(HttpResult response) {
  }
}
