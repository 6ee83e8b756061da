/*
 * Shows locally stored attachments in two tabs, reports and other, where the report tab is split
 * again into completed and downloading sub-tabs chosen by two buttons. onCreate restores the tab
 * index, builds the adapter in initData, then asks the presenter for downloaded items. The
 * presenter answers through onAllDataLoaded and onDownloadingDataLoaded, which cache the lists and
 * show whichever one matches the current tab and button. isOtherTab, selectedTab, selectedButton
 * and editMode together decide what the list shows and which dialog text and delete flag apply.
 * Edit mode turns the back button into a select-all toggle and shows a delete count, and every tab
 * or sub-tab switch turns it off.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.AttachmentAdapter;
import com.obdenix.brokermarkclient.dao.Attachment;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.AttachmentOpener;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.download.DownloadListPresenter;
import com.obdenix.brokermarkclientv2.swipeback.app.SwipeBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public class DownloadListActivity extends SwipeBaseActivity implements AttachmentAdapter.AttachmentItemListener, DownloadListPresenter.Callback {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.down_report)
    TextView downReport;
    @BindView(R.id.down_other)
    TextView downOther;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.cover_flow)
    TextView coverFlow;
    @BindView(R.id.download_state_container)
    ViewGroup downloadStateContainer;
    @BindView(R.id.btn_download_complete)
    Button btnDownloadComplete;
    @BindView(R.id.btn_downloading)
    Button btnDownloading;
    @BindView(R.id.downloadlist)
    ListView listView;
    @BindView(R.id.no_data_view_gray)
    ViewGroup noResult;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Created lazily by initPresenter. Results come back asynchronously through the Callback
     * methods of this activity.
     */
    private DownloadListPresenter presenter;

    private AttachmentAdapter attachmentAdapter;
    // 附件列表
    private List<Attachment> reportList;
    /**
     * Starts empty, while reportList and downloadingList stay null until the presenter reports
     * them. showAttachments treats null and empty alike.
     */
    private List<Attachment> otherList = new ArrayList<>();
    private List<Attachment> downloadingList;

    /**
     * Both are compared by reference with the bound views to tell which tab and which sub-tab are
     * active.
     */
    private TextView selectedTab;
    private Button selectedButton;

    //当前 tab
    private int tabIndex = 0;
    //是否是编辑模式 false: 非编辑模式, true: 编辑模式
    private boolean editMode = false;
    //当前是否是 其他tab
    private boolean isOtherTab;

    /**
     * False when the screen is opened with title extra "offline". It hides the
     * completed/downloading buttons and is passed on to the adapter and the cover-flow screen.
     */
    private boolean isOnline = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_downloadlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value comes from the key written in onSaveInstanceState. 0 selects the report tab
        // and any other value selects the other tab.
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt("indexClass");
        }
        // initData must run before initViews. The adapter is created there, and initPresenter
        // then creates the presenter that fills it.
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        //初始化下载模块
        initPresenter();
        // initPresenter guarantees presenter is non-null here. Every presenter call in this class
        // is preceded by it for that reason.
        presenter.loadDownloadedAttachments();
    }

    /**
     * 初始化下载模块
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new DownloadListPresenter(context, executor, mainThread, this);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null){
            // Calling equals on the literal means a missing extra simply leaves the screen online.
            if ("offline".equals(intent.getStringExtra("title"))) {
                isOnline = false;
                if (downloadStateContainer != null) {
                    downloadStateContainer.setVisibility(View.GONE);
                }
            }
        }
        setIconFont(tvBack);
        setIconFont(tvDelete);
        if (tabIndex == 0) {
            isOtherTab = false;
            selectedTab = downReport;
        } else {
            isOtherTab = true;
            selectedTab = downOther;
            if (downloadStateContainer != null) {
                downloadStateContainer.setVisibility(View.GONE);
            }
        }
        // The sub-tab always starts at completed, whatever tab was restored.
        selectedButton = btnDownloadComplete;
        selectedTab.setSelected(true);
        selectedButton.setSelected(true);
        // For the report tab reportList is still null here. Real rows arrive later through setData
        // in showAttachments once onAllDataLoaded runs.
        attachmentAdapter = new AttachmentAdapter(this, isOtherTab ? otherList : reportList, isOnline);
        attachmentAdapter.setOnItemClickListener(this);
        listView.setAdapter(attachmentAdapter);
    }

    /**
     * 返回主页 如果当前是编辑模式 则做全选操作
     */
    @OnClick(R.id.tv_back)
    public void back() {
        if (tvBack != null) {
            if (editMode) {
                // The label text itself holds the toggle state. If it reads checkAll, all rows are
                // selected and the label flips to check_all_not. Otherwise all rows are cleared
                // and it flips back.
                if (getString(R.string.checkAll).equals(tvBack.getText().toString())) {
                    if (attachmentAdapter != null) {
                        attachmentAdapter.setAllSelected(true);
                    }
                    // selectAll true makes updateDeleteView ignore the 0 and show the full list
                    // size.
                    updateDeleteView(0, true);
                    tvBack.setText(getString(R.string.check_all_not));
                } else {
                    if (attachmentAdapter != null) {
                        attachmentAdapter.setAllSelected(false);
                    }
                    updateDeleteView(0, false);
                    tvBack.setText(getString(R.string.checkAll));
                }
            } else {
                exitActivity();
            }
        }
    }

    @OnClick(R.id.tv_edit)
    public void edit() {
        // With no rows, edit mode is never entered, so the delete bar cannot appear over an empty
        // list.
        if (attachmentAdapter == null || attachmentAdapter.getData() == null || attachmentAdapter.getData().size() == 0) {
            showToast2("暂无可编辑数据");
            return;
        }
        editMode = !editMode;
        applyEditMode();
    }

    private void applyEditMode() {
        if (attachmentAdapter != null)
            attachmentAdapter.setEditMode(editMode);

        if (tvEdit != null) {
            if (editMode) {
                // The smaller size fits the select-all text. 20 restores the back label's normal
                // size.
                tvBack.setTextSize(13);
                tvBack.setText(getString(R.string.checkAll));
                tvEdit.setText(getString(R.string.cancel));
            } else {
                tvBack.setTextSize(20);
                tvBack.setText(getString(R.string.road_show_back));
                tvEdit.setText(getString(R.string.title_modify));
            }
        }
        // Entering edit mode starts the delete count at 0. Leaving hides the delete view, because
        // editMode is already false.
        updateDeleteView(0, false);
    }

    /**
     * 更新删除按钮显示
     *
     * @param count     选中数量
     * @param selectAll 设置全选按钮
     */
    private void updateDeleteView(int count, boolean selectAll) {
        if (tvDelete != null) {
            if (editMode) {
                // Example: with 5 rows and selectAll true, count becomes 5 and the delete label is
                // formatted with 5, whatever count was passed in.
                if (selectAll && attachmentAdapter != null && attachmentAdapter.getData() != null) {
                    count = attachmentAdapter.getData().size();
                }
                tvDelete.setText(String.format(getString(R.string.format_delete), count));
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.cover_flow)
    public void coverFlow() {
        Intent intent = new Intent(this, CoverFlowActivity.class);
        // The extra key here is spelled "isOnLine", which differs from the "title" extra read in
        // initData.
        intent.putExtra("isOnLine",isOnline);
        startActivity(intent);
    }

    @OnClick(R.id.down_report)
    public void changeReportTab() {
        isOtherTab = false;
        tabIndex = 0;
        // noOther true shows the completed/downloading buttons again, but only when online.
        updateSelectedTab(downReport, true);
        showCompletedReports();
    }

    @OnClick(R.id.down_other)
    public void changeOtherTab() {
        isOtherTab = true;
        tabIndex = 1;
        // selectedButton is left unchanged here, so isOtherTab is what keeps other-tab deletes
        // from being treated as downloading-record deletes.
        updateSelectedTab(downOther, false);
        showAttachments(otherList);
    }

    @OnClick(R.id.btn_download_complete)
    public void downloadComplete() {
        showCompletedReports();
    }

    @OnClick(R.id.btn_downloading)
    public void downloading() {
        updateSelectedButton(btnDownloading, true);
        // The presenter is asked only when nothing is cached. Its answer is displayed by
        // onDownloadingDataLoaded, because selectedButton is already btnDownloading by then.
        if (downloadingList == null || downloadingList.size() == 0) {
            initPresenter();
            presenter.loadDownloadingAttachments();
        } else {
            showAttachments(downloadingList);
        }
    }

    @OnClick(R.id.tv_delete)
    public void delete() {

        List<Attachment> downloadAttachmentList = getCheckedAttachments();
        // getCheckedAttachments never returns null. An empty result means nothing is checked, so the
        // dialog is not shown.
        if (downloadAttachmentList == null || downloadAttachmentList.size() == 0) {
            showToast2(getString(R.string.hint_delete_attach));
            return;
        }

        showDeleteDialog(downloadAttachmentList);
    }

    private MaterialDialog.Builder deleteDialogBuilder;

    private synchronized void showDeleteDialog(final List<Attachment> attachments) {
        int msgId = R.string.dialog_hint_delete_local;
        // Only the report tab's downloading sub-tab uses the record-deletion wording. Every other
        // view uses the local-file wording.
        if (!isOtherTab && selectedButton == btnDownloading) {
            msgId = R.string.dialog_hint_delete_record;
        }
        // The builder is created once and reused. content and onPositive are overwritten on each
        // call, so the callback always deletes the list passed to this call.
        if (deleteDialogBuilder == null) {
            deleteDialogBuilder = new MaterialDialog.Builder(context)
                    .title(R.string.toasts)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.confirm)
                    .titleColorRes(R.color.black)
                    .contentColorRes(R.color.gray_chatText)
                    .positiveColorRes(R.color.black)
                    .theme(Theme.LIGHT);
        }
        // Showing a dialog on a finishing activity is skipped, so nothing is deleted in that case.
        if (!isFinishing())
            deleteDialogBuilder.content(msgId).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // 调用删除接口
                    initPresenter();
                    // The flag is evaluated when the button is pressed, not when the dialog was
                    // built. It is true only on the report tab's downloading sub-tab.
                    presenter.deleteAttachments(attachments, !isOtherTab && selectedButton == btnDownloading);
                }
            }).show();
    }

    //获取当前已选中的附件列表
    private List<Attachment> getCheckedAttachments() {
        List<Attachment> list = new ArrayList<Attachment>();
        if (attachmentAdapter != null) {
            List<Attachment> dataList = attachmentAdapter.getData();
            if (dataList != null) {
                // Selection flags are toggled by onItemCheckChanged and setAllSelected. The result
                // keeps list order.
                for (Attachment item : dataList) {
                    if (item.isSelected()) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    private void showCompletedReports() {
        // When the button actually changes, updateSelectedButton has already set reportList.
        // showAttachments repeats this to handle the empty view either way.
        updateSelectedButton(btnDownloadComplete, false);
        showAttachments(reportList);
    }

    @Override
    public void onDownloadComplete(String objID, String paths) {
        // Both lists are reloaded. Each callback caches its list but only displays it when it
        // matches the current tab and sub-tab.
        super.onDownloadComplete(objID, paths);
        //下载完成 重新获取已下载数据
        initPresenter();
        presenter.loadDownloadedAttachments();
        //下载完成 重新获取正在下载数据
        presenter.loadDownloadingAttachments();
    }

    //切换tab
    private void updateSelectedTab(TextView view, boolean noOther) {
        // Selection and visibility change only on a real tab change, but edit mode is reset even
        // when the same tab is tapped again.
        if (selectedTab != view) {
            if (selectedTab != null)
                selectedTab.setSelected(false);
            if (view != null)
                view.setSelected(true);
            selectedTab = view;
            if (coverFlow != null) {
                coverFlow.setVisibility(View.VISIBLE);
            }
            if (downloadStateContainer != null) {
                downloadStateContainer.setVisibility(noOther && isOnline ? View.VISIBLE : View.GONE);
            }
        }
        editMode = false;
        applyEditMode();
    }

    //切换子tab(已完成和正在下载)
    private void updateSelectedButton(Button button, boolean downing) {
        if (selectedButton != button) {
            if (selectedButton != null)
                selectedButton.setSelected(false);
            if (button != null)
                button.setSelected(true);
            selectedButton = button;
            if (coverFlow != null) {
                // The cover-flow entry is hidden on the downloading sub-tab and shown on
                // completed.
                coverFlow.setVisibility(downing ? View.GONE : View.VISIBLE);
            }
            // On switching to downloading with no cache, this sets null until the presenter
            // answers.
            if (attachmentAdapter != null)
                attachmentAdapter.setData(downing ? downloadingList : reportList);
        }
        editMode = false;
        applyEditMode();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("indexClass", tabIndex);
    }

    /**
     * A null or empty list forces edit mode off and shows the no-result view. applyEditMode then
     * resets the title buttons.
     */
    private void showAttachments(List<Attachment> attachments) {
        if (attachmentAdapter != null)
            attachmentAdapter.setData(attachments);

        // An empty list hides the ListView and shows the placeholder. Dropping edit mode keeps a
        // stale delete count from staying on screen.
        if (attachments == null || attachments.size() == 0) {
            editMode = false;
            listView.setVisibility(View.GONE);
            applyEditMode();
            noResult.setVisibility(View.VISIBLE);
        } else {
            noResult.setVisibility(View.GONE);
            // With rows present the delete count restarts at 0, because new data carries its own
            // selection flags.
            updateDeleteView(0, false);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private int countSelected(List<Attachment> list) {
        int count = 0;
        if (list != null) {
            for (Attachment item : list) {
                if (item.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void onAllDataLoaded(final List<Attachment> reports, List<Attachment> others) {
        reportList = reports;
        otherList = others;
        // On the report tab, new reports are shown only when the completed sub-tab is active.
        // Otherwise they are just cached for showCompletedReports.
        if (isOtherTab) {
            showAttachments(others);
        } else {
            if (selectedButton == btnDownloadComplete) {
                showAttachments(reports);
            }
        }
    }

    @Override
    public void onDownloadingDataLoaded(List<Attachment> downloadList) {
        // Always cached. It is only shown while the report tab's downloading sub-tab is selected.
        downloadingList = downloadList;
        if (!isOtherTab && selectedButton == btnDownloading) {
            showAttachments(downloadList);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (attachmentAdapter != null) {
            List<Attachment> list = attachmentAdapter.getData();
            if (list != null && position >= 0 && position < list.size()) {
                Attachment attachment = list.get(position);
                if (attachment != null && !editMode) {
                    String id = Tool.instance().getString(attachment.getOBJID());
                    String name = Tool.instance().getString(attachment.getFILENAME());
                    String docID = Tool.instance().getString(attachment.getDOCID());
                    String filetype = Tool.instance().getString(attachment.getFileType());
                    // Unfinished items are handed to attachFile with their stored metadata and an
                    // empty picture path, instead of being opened.
                    if (attachment.isDownloading()) {
                        //未下载完成
                        attachFile(attachment.getOBJID(),
                                attachment.getDOCID(),
                                attachment.getNAME(),
                                attachment.getDownloadUrl(),
                                "",//picPath,
                                attachment.getTypename(),
                                attachment.getFileType(),
                                attachment.getCREATETIMESTAMP(),
                                attachment.getPAGENUM(),
                                true);
                    } else {
                        //已下载
                        String filePath = attachment.getFilePath();
                        // A missing local file triggers a reload of downloaded items, so the stale
                        // row drops out of the list.
                        if (!FileUtils.instance().isPdfExist(filePath)) {
                            showToast2("本地文件未找到，请重新下载,将从列表中移除该项");
                            initPresenter();
                            presenter.loadDownloadedAttachments();
                            return;
                        }
                        // The file is opened only when a database record exists for the id. It is
                        // then marked read and the data is re-set so the row redraws.
                        if (Tool.instance().checkFileExistInDB(context, id)) {
                            Tool.instance().updateDownloadData(id, context);
                            AttachmentOpener.getInstance().openFile(context, filePath, name, id, docID, filetype);
                            attachment.setRead(true);
                            attachmentAdapter.setData(list);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemCheckChanged(int position) {
        if (attachmentAdapter != null) {
            List<Attachment> list = attachmentAdapter.getData();
            if (list != null && position >= 0 && position < list.size()) {
                Attachment attachment = list.get(position);
                if (attachment != null) {
                    // Example: with 3 rows, 2 already checked, checking the third gives
                    // selectedCount 3, which equals the size. The label switches to check_all_not
                    // and the delete count shows 3.
                    attachment.setSelected(!attachment.isSelected());
                    attachmentAdapter.setData(list);
                    int selectedCount = countSelected(list);
                    if (editMode) {
                        //编辑模式下更新全选按钮
                        if (selectedCount == list.size()) {
                            tvBack.setText(getString(R.string.check_all_not));
                        } else {
                            tvBack.setText(getString(R.string.checkAll));
                        }
                        updateDeleteView(selectedCount, selectedCount == list.size());
                    }
                }
            }
        }
    }

    @Override
    public void onItemLongClick(int position) {
        if (attachmentAdapter != null) {
            List<Attachment> list = attachmentAdapter.getData();
            if (list != null && position >= 0 && position < list.size()) {
                Attachment attachment = list.get(position);
                // A long press deletes a single row through the same dialog. In edit mode it is
                // ignored, and checkboxes are used instead.
                if (attachment != null && !editMode) {
                    //非编辑模式,显示删除对话框
                    List<Attachment> detList = new ArrayList<>();
                    detList.add(attachment);
                    showDeleteDialog(detList);
                }
            }
        }
    }
}
