/*
 * Shows a two-column grid of reading modules fetched through the presenter, and a bottom bar that
 * mirrors the state of the shared PlayService instance. The activity registers itself as the
 * service's listener in initViews and again in onResume, then sends a state command; the listener
 * callbacks (onPlayStarted, onPlayingDataChanged, onPlayDataLoaded, onPlayStopped, onPlayProgress)
 * set the title, author, play button image, playId and playPosition. When onReadListLoaded
 * delivers readEvents, showPlayList opens a popup holding the play list, creating it on first use.
 * Clicks and removals in that list are sent to the service as numbered commands, while
 * playPosition and the adapter's highlighted id are kept in step on this side.
 */
package com.obdenix.brokermarkclientv2.playcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.networth.ReadEventsResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadListModelResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadReportResult;
import com.obdenix.brokermarkclient.data.respository.impl.ReadDataRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.playcenter.adapter.PlayListAdapter;
import com.obdenix.brokermarkclientv2.playcenter.adapter.ReadModelAdapter;
import com.obdenix.brokermarkclientv2.playcenter.listener.PlayStateListener;
import com.obdenix.brokermarkclientv2.playcenter.service.PlayService;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.read.ReadReportPresenter;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.MarqueeTextView;
import com.obdenix.brokermarkclientv2.widget.recyclerview.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 阅读数据界面：阅读模块列表和播放控制
 */

public class ReadReportDataActivity extends BaseActivity implements AdapterView.OnItemClickListener, ReadModelAdapter.ItemClickListener, PlayListAdapter.ItemRemoveListener, PlayStateListener, ReadReportPresenter.ReadReportView, RefreshRecyclerView.LoadingListener {

    @BindView(R.id.play_title)
    MarqueeTextView playTitle;
    @BindView(R.id.play_author)
    TextView playAuthor;
    @BindView(R.id.back_icon_data)
    TextView backIconData;
    @BindView(R.id.play_read)
    ImageView playRead;
    @BindView(R.id.play_read_menu)
    TextView playReadMenu;
    @BindView(R.id.bottom_control)
    RelativeLayout bottomControl;
    @BindView(R.id.read_model_recyclerview)
    RefreshRecyclerView readModelRecyclerview;
    private PlayListAdapter playListAdapter;//阅读列表适配器
    private ReadModelAdapter readModelAdapter;//阅读模块适配器
    /**
     * Replaced as a whole by onReadModelsLoaded when a non-empty list arrives; onReadModelClick
     * reads its items by the clicked position.
     */
    private ArrayList<ReadListModelResult> readModelList;
    /**
     * Null until onReadListLoaded receives a non-null result; it is handed to playListAdapter on
     * every setData call, and removals below edit it in place before the adapter is notified.
     */
    private List<ReadEventsResult> readEvents;
    /**
     * Id of the current item as reported by the service; onPlayingDataChanged treats an empty
     * value as nothing loaded and shows the placeholder title.
     */
    private String playId;
    /**
     * Index of the current item in readEvents, taken from the service's "playposition" or changed
     * locally by clicks and removals; set to -1 once the last item is removed.
     */
    private int playPosition = 0;//item中的position
    /**
     * Built once by showPlayList and reused on later calls, so the popup views and playListAdapter
     * survive between openings.
     */
    private PopupWindow popupWindow;
    private ListView playListView;
    /**
     * Top of the visible display frame, measured when the popup is first built and reused as the
     * vertical offset each time it is shown.
     */
    private int windowTop;
    private ReadReportPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.read_report_data_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // The cast names the listener type explicitly; the same registration is repeated in
        // onResume.
        PlayService.getInstance().registerListener((PlayStateListener) this);
        // Uses the executor and mainThread fields inherited from BaseActivity; results come back
        // through the ReadReportView methods of this activity, such as onReadModelsLoaded.
        presenter = new ReadReportPresenter(executor, mainThread, this, new ReadDataRepositoryImpl());
        readModelList = new ArrayList<>();
        // All four views send their clicks to the single onClick switch below, which also handles
        // the popup's buttons.
        bottomControl.setOnClickListener(this);
        playReadMenu.setOnClickListener(this);
        playRead.setOnClickListener(this);
        backIconData.setOnClickListener(this);

        //设置适配器
        readModelAdapter = new ReadModelAdapter(this, readModelList);
        readModelRecyclerview.setAdapter(readModelAdapter);
        readModelAdapter.setOnItemClickListener(this);
        //设置为网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        readModelRecyclerview.setLayoutManager(gridLayoutManager);
        readModelRecyclerview.setLoadingListener(this);
        // Only pull-to-refresh is active, which calls onRefresh; onLoadMore is left empty.
        readModelRecyclerview.setLoadingMoreEnabled(false);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The matching hideLoading call is in onReadModelsLoaded.
        showLoading();
        //请求阅读模块接口
        presenter.requestReadModels();
        setIconFontText(playReadMenu, getResources().getString(R.string.read_menu));
        setIconFontText(backIconData, getResources().getString(R.string.road_show_back));
    }

    /**
     * 应用回到前台
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume, then sends a state command so the bar can be rebuilt
        // from whatever the service reports back through the listener callbacks.
        PlayService.getInstance().registerListener((PlayStateListener) this);
        //每次应用进入前台
        requestPlayState();
    }

    private void requestPlayState() {
        // Arguments are null, a command code, an empty string and two ints; commands 12 and 13
        // below use the fourth argument for a list index.
        PlayService.getInstance().sendCommand(null, 7, "", 0, 0);
    }

    /**
     * 单击阅读模块
     *
     * @param view     view
     * @param position 点击的位置
     */
    @Override
    public void onReadModelClick(View view, int position) {
        // Only checks that the list is not empty; the position comes from the adapter and is not
        // range-checked here.
        if (readModelList != null && readModelList.size() > 0) {
            Intent intent = new Intent(ReadReportDataActivity.this, ReadReportDetailsActivity.class);
            // Every extra goes through cleanString first; note that the key "url" carries the
            // item's json_url.
            intent.putExtra("TYPE", Tool.getInstance().cleanString(readModelList.get(position).type));
            intent.putExtra("type_name", Tool.getInstance().cleanString(readModelList.get(position).type_name));
            intent.putExtra("cover_url", Tool.getInstance().cleanString(readModelList.get(position).cover_url));
            intent.putExtra("url", Tool.getInstance().cleanString(readModelList.get(position).json_url));
            intent.putExtra("lastDate", Tool.getInstance().cleanString(readModelList.get(position).lastDate));
            // With this flag the details screen opens without a transition animation.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        //请求阅读模块接口
        presenter.requestReadModels();
    }

    /**
     * Handles ids from the activity layout and from the popup, since bindPopupView registers this
     * activity as the click listener for clear_all_list, close_read_list and cancel_window.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon_data:
                //点击后退
                onBackPressed();
                finish();
                break;
            case R.id.bottom_control:
                // Opens the read center screen with request code 110 and a custom enter animation
                // and no exit animation.
                startActivityForResult(new Intent(this, ReadReportCenterActivity.class), 110);
                overridePendingTransition(R.anim.read_center_in, 0);
                break;
            case R.id.play_read:
                // No local icon change here. The button image only changes when the service calls
                // back through onPlayStarted, onPlayStopped or onPlayingDataChanged.
                PlayService.getInstance().sendCommand(null, 2, "", 0, 0);
                break;
            case R.id.play_read_menu:
                PlayService.getInstance().sendCommand(null, 11, "", 0, 0);
                break;
            case R.id.clear_all_list:
                //清空历史列表
                //先判断readEvent是否为空
                if (readEvents == null || readEvents.size() == 0) {
                    showToast2(getString(R.string.error_no_playing_data));
                    return;
                }
                confirmClearReadList();
                break;
            // Both popup controls just dismiss the window; the list data is left as it is.
            case R.id.cancel_window:
            case R.id.close_read_list:
                //关闭popupWindow
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the positive button clears: it sends command 14 to the service first, then empties the
     * local list and resets the labels.
     */
    protected void confirmClearReadList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.clearReadList));
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PlayService.getInstance().sendCommand(null, 14, "", 0, 0);
                clearReadList();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭对话框
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 清空播放列表并重置播放信息
     */
    private void clearReadList() {
        // The list is emptied only once the popup, and so the adapter, exists; the title and
        // author are reset either way.
        if (playListAdapter != null) {
            if (readEvents != null) {
                readEvents.clear();
            }
            // An empty id passed to setData means no row is highlighted.
            playListAdapter.setData(readEvents, "");
            playListAdapter.notifyDataSetChanged();
        }

        playTitle.setText(getResources().getString(R.string.noReportToReadCenter));
        playAuthor.setText("");
    }

    /**
     * 单击顶部阅读列表，播放该项，并自动切换。
     *
     * @param parent   parent
     * @param view     view
     * @param position position
     * @param id       id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the row that is already current does nothing. Otherwise command 12 is sent with
        // the new index and the pause image is set at once, without waiting for a service
        // callback.
        if (playPosition != position) {
            playPosition = position;
            PlayService.getInstance().sendCommand(null, 12, "", position, 0);
            playRead.setBackgroundResource(R.drawable.pause_btn);
            // The row is highlighted by its id, read through toSafeString, not by its index.
            if (readEvents.get(playPosition) != null) {
                playListAdapter.setData(readEvents, Tool.getInstance().toSafeString(readEvents.get(playPosition).id));
                playListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除一项
     *
     * @param listPosition 删除的位置
     */
    @Override
    public void onPlayItemRemoved(int itemPosition, int listPosition) {
        // Removing the current item sends command 13 with last argument 0 before the local
        // removal, then picks a replacement.
        if (listPosition == playPosition) {
            PlayService.getInstance().sendCommand(null, 13, "", listPosition, 0);
            readEvents.remove(listPosition);
            // The item that slid into the removed index takes over. Example: five items, playing
            // index 1 is removed, four remain, 1 < 4, so the former index 2 plays at index 1.
            if (readEvents != null && listPosition < readEvents.size()) {

                playPosition = listPosition;
                PlayService.getInstance().sendCommand(null, 12, "", playPosition, 0);
                playRead.setBackgroundResource(R.drawable.pause_btn);
                if (readEvents.get(playPosition) != null) {
                    playListAdapter.setData(readEvents, Tool.getInstance().toSafeString(readEvents.get(playPosition).id));
                    playListAdapter.notifyDataSetChanged();
                }
            } else if (readEvents != null && readEvents.size() > 0) {

                playPosition = 0;
                PlayService.getInstance().sendCommand(null, 12, "", playPosition, 0);
                playRead.setBackgroundResource(R.drawable.pause_btn);
                if (readEvents.get(playPosition) != null) {
                    playListAdapter.setData(readEvents, Tool.getInstance().toSafeString(readEvents.get(playPosition).id));
                    playListAdapter.notifyDataSetChanged();
                    if (playListView != null) {
                        playListView.setSelection(0);
                    }
                }
            } else {

                // Nothing is left: no current index, no highlight, the placeholder title and the
                // play image.
                playPosition = -1;
                playListAdapter.setData(readEvents, "");
                playListAdapter.notifyDataSetChanged();
                playTitle.setText(getResources().getString(R.string.noReportToReadCenter));
                playAuthor.setText("");
                //显示播放按钮
                playRead.setBackgroundResource(R.drawable.play_btn);
            }
        } else {
            // Removing another item only shifts the current index when the removed one came before
            // it. Example: playing index 3, removing index 1 gives index 2; removing index 4 keeps
            // index 3. Command 13 is sent after the local update, with last argument 1.
            readEvents.remove(listPosition);
            if (listPosition < playPosition) {
                playPosition--;
            }
            if (readEvents.get(playPosition) != null) {
                playListAdapter.setData(readEvents, Tool.getInstance().toSafeString(readEvents.get(playPosition).id));
                playListAdapter.notifyDataSetChanged();
            }
            PlayService.getInstance().sendCommand(null, 13, "", listPosition, 1);
        }
    }

    /**
     * 显示当前的播放信息。
     *
     * @param info 播放信息
     */
    @Override
    public void onPlayDataLoaded(Map<String, Object> info) {
        // A null or empty map changes nothing. Otherwise "playing" equal to "true" with "pause"
        // not equal to "true" shows the pause image; every other combination shows the play image.
        if (null != info) {
            if (info.size() > 0) {
                playTitle.setText(Html.fromHtml(Tool.getInstance().toSafeString(info.get("title"))));
                playAuthor.setText(Tool.getInstance().toSafeString(info.get("author")));
                playId = Tool.getInstance().toSafeString(info.get("playid"));
                // playPosition is replaced by the service's index, overriding any locally tracked
                // value.
                playPosition = Tool.getInstance().parseInteger(info.get("playposition"));
                if (Tool.getInstance().toSafeString(info.get("playing")).equals("true")) {
                    String isPause = Tool.getInstance().toSafeString(info.get("pause"));
                    if (isPause.equals("true")) {
                        playRead.setBackgroundResource(R.drawable.play_btn);
                    } else {
                        playRead.setBackgroundResource(R.drawable.pause_btn);
                    }
                } else {
                    playRead.setBackgroundResource(R.drawable.play_btn);
                }
            }
        }
    }

    @Override
    public void onPlayDataChanged(Map<String, Object> info) {

    }

    @Override
    public void onPlayError(String error) {

    }

    /**
     * 更新播放状态和播放信息
     *
     * @param info 信息
     */
    @Override
    public void onPlayingDataChanged(Map<String, Object> info) {
        // Unlike onPlayDataLoaded, a null map resets the labels to the placeholder.
        if (info != null) {
            // Same image rule as onPlayDataLoaded: the pause image only while "playing" is "true"
            // and "pause" is not "true".
            if (Tool.getInstance().toSafeString(info.get("playing")).equals("true")) {
                String isPause = Tool.getInstance().toSafeString(info.get("pause"));
                if (isPause.equals("true")) {
                    playRead.setBackgroundResource(R.drawable.play_btn);
                } else {
                    playRead.setBackgroundResource(R.drawable.pause_btn);
                }
            } else {
                playRead.setBackgroundResource(R.drawable.play_btn);
            }
            playTitle.setText(Html.fromHtml(Tool.getInstance().toSafeString(info.get("title"))));
            playAuthor.setText(Tool.getInstance().toSafeString(info.get("author")));
            playId = Tool.getInstance().toSafeString(info.get("playid"));
            playPosition = Tool.getInstance().parseInteger(info.get("playposition"));
            // An empty id overrides the title and author set just above with the placeholder.
            if (playId.equals("")) {
                playTitle.setText(getResources().getString(R.string.noReportToReadCenter));
                playAuthor.setText("");
            }
        } else {
            playTitle.setText(getResources().getString(R.string.noReportToReadCenter));
            playAuthor.setText("");
        }
    }

    /**
     * 播放停止
     */
    @Override
    public void onPlayStopped() {
        //显示播放按钮
        playRead.setBackgroundResource(R.drawable.play_btn);
    }

    /**
     * 播放开始
     *
     * @param text    text
     * @param eventId eventId
     */
    @Override
    public void onPlayProgress(String text, int eventId) {
        //显示暂停按钮
        playRead.setBackgroundResource(R.drawable.pause_btn);
    }

    @Override
    public void onReadListLoading() {
        // While the list loads, the labels show the placeholder text.
        playTitle.setText(getResources().getString(R.string.noReportToReadCenter));
        playAuthor.setText("");
    }

    @Override
    public void onReadListLoaded(ReadReportResult result) {
        // A null result keeps the previous readEvents, and the popup is shown in either case.
        if (result != null) {
            readEvents = result.results;
        }
        showPlayList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPlayStarted(Map<String, Object> info) {
        // Shows the pause image whatever the map holds, and refreshes the highlight only if the
        // popup adapter already exists.
        if (null != info) {
            playTitle.setText(Html.fromHtml(Tool.getInstance().toSafeString(info.get("title"))));
            playAuthor.setText(Tool.getInstance().toSafeString(info.get("author")));
            playRead.setBackgroundResource(R.drawable.pause_btn);
            playId = Tool.getInstance().toSafeString(info.get("playid"));
            playPosition = Tool.getInstance().parseInteger(info.get("playposition"));
            if (playListAdapter != null) {
                playListAdapter.setData(readEvents, playId);
                playListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onReportListLoaded(ReadReportResult result) {

    }

    @Override
    public void onReadEventsLoaded(ArrayList<ReadEventsResult> list) {

    }

    @Override
    public void onReadEventsRefreshed(ArrayList<ReadEventsResult> list) {

    }

    @Override
    public void onReadModelsLoaded(ArrayList<ReadListModelResult> list) {
        // Loading and refresh indicators are closed even when the list is null or empty; in that
        // case the previous models stay on screen.
        hideLoading();
        readModelRecyclerview.refreshComplete();
        readModelRecyclerview.loadMoreComplete();

        if (list != null && list.size() > 0) {
            readModelList = list;
            if (readModelAdapter != null) {
                readModelAdapter.setItems(readModelList);
                readModelAdapter.notifyDataSetChanged();
            }
        }
    }

    /*
      显示播放列表弹窗
     */
    public void showPlayList() {
        // On first use the popup is inflated and sized to the decor view's measured height minus
        // the visible frame's top. Example: height 1920 and top 72 give a popup 1848 high, shown
        // at the bottom with a y offset of 72. Later calls show the same window again with the
        // stored offset.
        View activityRootView = getWindow().getDecorView();
        if (popupWindow == null) {
            View viewPopup = LayoutInflater.from(this).inflate(R.layout.read_center_list_dialog, null, false);
            popupWindow = com.obdenix.brokermarkclient.tool.Tool.instance().getPopupWindow(viewPopup, this);
            //添加动画效果
            popupWindow.setAnimationStyle(R.style.dialogAnimation);
            popupWindow.setOutsideTouchable(true);
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            windowTop = r.top;
            int height = activityRootView.getMeasuredHeight() - windowTop;
            popupWindow.setHeight(height);
            //初始化控件
            bindPopupView(viewPopup);
            popupWindow.showAtLocation(activityRootView, Gravity.BOTTOM, 0, windowTop);

        } else {
            popupWindow.showAtLocation(activityRootView, Gravity.BOTTOM, 0, windowTop);
        }
        // playListAdapter is always set by now, since the first call runs bindPopupView before
        // reaching this line.
        playListAdapter.setData(readEvents, playId);
        playListAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the popup: its buttons go to onClick, row clicks to onItemClick, and the adapter is
     * built over readEvents with the current playId and this activity as its last argument.
     */
    private void bindPopupView(View viewPopup) {
        TextView deleteList = (TextView) viewPopup.findViewById(R.id.clear_all_list);
        TextView close = (TextView) viewPopup.findViewById(R.id.close_read_list);
        playListView = (ListView) viewPopup.findViewById(R.id.play_listview);
        LinearLayout cancelWindow = (LinearLayout) viewPopup.findViewById(R.id.cancel_window);
        setIconFontText(deleteList, getResources().getString(R.string.read_delete));
        deleteList.setOnClickListener(this);
        close.setOnClickListener(this);
        playListView.setOnItemClickListener(this);
        cancelWindow.setOnClickListener(this);

        playListAdapter = new PlayListAdapter(this, readEvents, playId, this);
        playListView.setAdapter(playListAdapter);
    }
}
