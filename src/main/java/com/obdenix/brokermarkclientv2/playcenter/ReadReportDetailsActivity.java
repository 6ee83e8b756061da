/*
 * Shows a paged list of reports for one reading category under a collapsing cover header, and both
 * reflects and drives the shared PlayService through a bottom control bar and a pop-up play queue.
 * Intent extras supply the title, date, cover path and report URL. The presenter fetches pages of
 * 20 into readList, which the list adapter and reportResult share. Tapping a report sends
 * reportResult to PlayService as JSON, together with the tapped index. The service reports back
 * through the PlayStateListener callbacks, which update the title, author, play/pause icon and
 * highlighted row. Scroll callbacks fade the title bar and show or hide a sticky "read all" tab.
 */
package com.obdenix.brokermarkclientv2.playcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.common.HttpConfig;
import com.obdenix.brokermarkclient.data.model.networth.ReadEventsResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadListModelResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadReportResult;
import com.obdenix.brokermarkclient.data.respository.impl.ReadDataRepositoryImpl;
import com.obdenix.brokermarkclient.util.DisplayUtil;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.playcenter.adapter.PlayListAdapter;
import com.obdenix.brokermarkclientv2.playcenter.adapter.ReadReportAdapter;
import com.obdenix.brokermarkclientv2.playcenter.listener.PlayStateListener;
import com.obdenix.brokermarkclientv2.playcenter.image.CoverImageLoader;
import com.obdenix.brokermarkclientv2.playcenter.service.PlayService;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.read.ReadReportPresenter;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.MarqueeTextView;
import com.obdenix.brokermarkclientv2.widget.ReadReportAllView;
import com.obdenix.brokermarkclientv2.widget.suspensionListView.HeaderReadTitleViewView;
import com.obdenix.brokermarkclientv2.widget.suspensionListView.ReadAllControlView;
import com.obdenix.brokermarkclientv2.widget.suspensionListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity itself is the click listener for the pop-up queue rows. It is also the remove
 * listener for the pop-up adapter, the playback listener, the presenter's view and the
 * pull-to-refresh listener. The main report list uses its own anonymous item listener instead.
 */
public class ReadReportDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PlayListAdapter.ItemRemoveListener, PlayStateListener, ReadReportPresenter.ReadReportView, SmoothListView.ISmoothListViewListener {
    private String readType;
    private String reportUrl;
    /**
     * One-based page to request. onRefresh resets it to 1, onLoadMore advances it before
     * requesting, and onErrorMessage steps it back after a failed page.
     */
    private int pageIndex = 1;
    private ReadReportPresenter presenter;
    /**
     * Id of the item the service last reported as playing. It stays empty until a playback
     * callback arrives and is passed to both adapters to mark the matching row.
     */
    private String playId = "";
    private ReadReportAdapter listAdapter;
    private PlayListAdapter popupAdapter;
    private PopupWindow popupWindow;
    private ListView popupListView;
    /**
     * Top of the visible display frame in pixels. It is measured once, when the pop-up is first
     * built, and reused as its offset on every show.
     */
    private int popupTop;
    private Map<String, Object> playInfo;
    /**
     * Rows accumulated across all loaded pages and cleared when page 1 loads. The same list
     * instance is assigned to reportResult.results.
     */
    private List<ReadEventsResult> readList;
    /**
     * Queue delivered through onReadListLoaded and shown in the pop-up. playPosition indexes into
     * it.
     */
    private List<ReadEventsResult> playList;
    /**
     * Index in playList of the current item. It is set from the service's "playposition" value and
     * becomes -1 once the queue has been emptied by removals.
     */
    private int playPosition;
    private boolean isTabVisible = false;
    private boolean isLoading = false;
    private String coverUrl;
    /**
     * Last page response that had rows. Its results are replaced with readList, so the JSON sent
     * when playing carries every loaded row.
     */
    private ReadReportResult reportResult;

    /**
     * These scroll measurements are kept in dp. firstItemView and lastItemView are each captured
     * once, the first time their rows are on screen.
     */
    private int firstItemHeight;
    private int scrollOffset;
    private boolean isScrollIdle;
    private int headerIndex;
    private int lastItemOffset;
    private int stickyOffset;
    private View firstItemView;
    private View lastItemView;
    private ReadAllControlView readAllControl;

    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.model_details_title)
    TextView modelDetailsTitle;
    @BindView(R.id.play_read_menu_details)
    TextView playReadMenuDetails;
    @BindView(R.id.play_title_details)
    MarqueeTextView playTitleDetails;
    @BindView(R.id.play_author_details)
    TextView playAuthorDetails;
    @BindView(R.id.play_read_details)
    ImageView playReadDetails;
    @BindView(R.id.bottom_control_details)
    RelativeLayout bottomControlDetails;
    @BindView(R.id.suspensionlist_details)
    SmoothListView suspensionlistDetails;
    @BindView(R.id.read_all_tab)
    ReadReportAllView readAllTab;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    private HeaderReadTitleViewView headerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.read_report_details_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initViews, because initViews already reads the bound list and
        // tab views.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        readList = new ArrayList<>();
        // Four generated strings fill the title header. Its real title, date and images are set
        // later in initData.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add("item---->" + i);
        }
        headerView = new HeaderReadTitleViewView(this, this);
        headerView.fillView(list, suspensionlistDetails);
        readAllControl = new ReadAllControlView(this, this);
        readAllControl.fillView("", suspensionlistDetails);
        readAllControl.getReadAllListLayout().setOnClickListener(this);
        // Index of the last header row. The scroll handler shows the sticky tab once the first
        // visible row passes it.
        headerIndex = suspensionlistDetails.getHeaderViewsCount() - 1;

        suspensionlistDetails.setRefreshEnable(true);
        suspensionlistDetails.setLoadMoreEnable(true);
        suspensionlistDetails.setSmoothListViewListener(this);

        suspensionlistDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 are header rows, so position 5 plays readList index 2.
                if (position <= 2)
                    return; //增加了头部所以position不一样
                playItemAt(position - 3); //修改position值
            }
        });

        suspensionlistDetails.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当滑动状态改变时评估
                final boolean scrollIdle = scrollState == SCROLL_STATE_IDLE;
                if (isScrollIdle != scrollIdle) {
                    isScrollIdle = scrollIdle;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the list is at rest with the first header row already above the top,
                // nothing is recalculated.
                if (isScrollIdle && scrollOffset < 0)
                    return;
                if (firstItemView == null) {
                    // getChildAt counts from the first visible row, so 1 - firstVisibleItem
                    // targets adapter position 1. For example, firstVisibleItem 0 gives child 1.
                    // When that row is off screen the index is out of range, getChildAt returns
                    // null, and the capture is retried on a later scroll.
                    firstItemView = suspensionlistDetails.getChildAt(1 - firstVisibleItem);
                }
                if (firstItemView != null) {
                    scrollOffset = DisplayUtil.px2dip(ReadReportDetailsActivity.this, firstItemView.getTop());
                    firstItemHeight = DisplayUtil.px2dip(ReadReportDetailsActivity.this, firstItemView.getHeight());
                }
                if (lastItemView == null) {
                    lastItemView = suspensionlistDetails.getChildAt(headerIndex - firstVisibleItem);
                }
                if (lastItemView != null) {
                    lastItemOffset = DisplayUtil.px2dip(ReadReportDetailsActivity.this, lastItemView.getTop());
                }

                // The more the last header row sits below the top, the more the title fades. At
                // 90dp, alpha is 127 and the title keeps opacity 128. At 180dp or more the title
                // is fully transparent. At 50dp or less the sticky tab appears and the title is
                // fully opaque.
                if (lastItemOffset > 50) {
                    readAllTab.setVisibility(View.GONE);
                    isTabVisible = false;
                    int alpha = (int) (lastItemOffset * (255 / 180f));
                    if (alpha > 255) alpha = 255;
                    applyTitleAlpha(alpha);
                } else {
                    readAllTab.setVisibility(View.VISIBLE);
                    isTabVisible = true;
                    applyTitleAlpha(0);
                }
                // These two checks run last so they override the offset rule. Past the header rows
                // the tab is always shown, and at the very top it is always hidden.
                if (firstVisibleItem > headerIndex) {
                    readAllTab.setVisibility(View.VISIBLE);
                    isTabVisible = true;
                }
                if (firstVisibleItem == 0) {
                    readAllTab.setVisibility(View.GONE);
                    isTabVisible = false;
                }

                if (lastItemView != null) {
                    stickyOffset = DisplayUtil.px2dip(context, lastItemView.getTop());

                }
            }
        });
    }

    /**
     * Opacity is inverted here: 0 gives an opaque white title and background, and 255 hides both.
     * mutate() keeps the alpha change from reaching other views that share the same background
     * drawable state.
     */
    public void applyTitleAlpha(int alpha) {
        modelDetailsTitle.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
        this.titleLayout.getBackground().mutate().setAlpha(255 - alpha);
    }

    /**
     * Does nothing while no reports are loaded, and position must be a valid readList index. The
     * cover URL is stamped onto reportResult before the whole result is serialized with Gson and
     * sent to the service as command 1 with the index. The row is then highlighted locally without
     * waiting for a playback callback.
     */
    private void playItemAt(int position) {
        if (readList != null && readList.size() > 0) {
            reportResult.cover_url = coverUrl;
            PlayService.getInstance().sendCommand(null, 1, new com.google.gson.Gson().toJson(reportResult).toString(), position, 0);
            listAdapter.setPlayId(Tool.getInstance().toSafeString(readList.get(position).id));
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        setIconFontText(playReadMenuDetails, getResources().getString(R.string.read_menu));
        setIconFontText(backIcon, getResources().getString(R.string.road_show_back));
        playReadDetails.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        playReadMenuDetails.setOnClickListener(this);
        bottomControlDetails.setOnClickListener(this);
        readAllTab.setOnClickListener(this);
        // executor and mainThread come from BaseActivity. The presenter answers through the
        // ReadReportView callbacks on this activity.
        presenter = new ReadReportPresenter(executor, mainThread, this, new ReadDataRepositoryImpl());
        readType = getIntent().getStringExtra("TYPE");
        reportUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("type_name");
        String time = getIntent().getStringExtra("lastDate");
        // The date is only written when a title extra is present.
        if (title != null) {
            headerView.getModelDetailsTitle().setText(title);
            modelDetailsTitle.setText(title);
            headerView.getModelDetailsTime().setText(time);
        }
        applyTitleAlpha(0);
        if (getIntent().getStringExtra("cover_url") != null) {
            coverUrl = "http://" + HttpConfig.CHECK_URL + getIntent().getStringExtra("cover_url");
            Glide.with(this).load(coverUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_background).into(headerView.getReadTitleIcon());
            CoverImageLoader.load(ReadReportDetailsActivity.this, coverUrl, R.drawable.default_img, headerView.getReadDetailsBackground());
        }
        showLoading();
        loadReportPage();
    }

    private void loadReportPage() {
        // The page number and the fixed page size are sent as strings, so pageIndex 3 requests "3"
        // and "20" from the report URL on the same host as the cover.
        presenter.loadReadReports(pageIndex + "", 20 + "", "http://" + HttpConfig.CHECK_URL + reportUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers as the playback listener each time the activity returns to the foreground,
        // then asks the service for its state with command 7.
        PlayService.getInstance().setPlayStateListener((PlayStateListener) this);
        requestPlayState();
        // Reapplies the last known playId so the list highlight follows playback that changed
        // while the activity was in the background.
        if (listAdapter != null) {
            listAdapter.setPlayId(playId);
            listAdapter.notifyDataSetChanged();
        }
    }

    private void requestPlayState() {
        PlayService.getInstance().sendCommand(null, 7, "", 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The switch also handles ids from the pop-up and from the header's read-all row, because
        // initPopupViews and initViews register this activity on those views too.
        switch (v.getId()) {
            case R.id.play_read_menu_details:
                PlayService.getInstance().sendCommand(null, 11, "", 0, 0);
                break;
            case R.id.play_read_details:
                PlayService.getInstance().sendCommand(null, 2, "", 0, 0);
                break;
            case R.id.bottom_control_details://跳转阅读中心
                Intent intent = new Intent(this, ReadReportCenterActivity.class);
                startActivityForResult(intent, 110);
                overridePendingTransition(R.anim.read_center_in, 0);
                break;
            case R.id.clear_all_list:
                // Clearing an empty or not-yet-loaded queue only shows a toast and opens no
                // dialog.
                if (playList == null || playList.size() == 0) {
                    showToast2(getString(R.string.error_no_playing_data));
                    return;
                } else
                    confirmClearReadList();
                break;
            case R.id.close_read_list:
            case R.id.cancel_window:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.read_all_list_layout:
            case R.id.read_all_tab:
                // Both "read all" entry points start playback from the first loaded report.
                playItemAt(0);
                break;
            case R.id.back_icon:
                // finish() is called after onBackPressed, and the finish override drops the exit
                // transition.
                onBackPressed();
                finish();
                break;
        }
    }


    /**
     * The service is told to clear the queue with command 14 only when the user confirms, and the
     * local queue is then cleared to match. Cancelling just closes the dialog.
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
                clearPlayList();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Empties playList in place, so the pop-up adapter sees the same emptied list. The adapter is
     * only refreshed if the pop-up has been built, while the bar text is reset in every case.
     */
    private void clearPlayList() {
        if (popupAdapter != null) {
            if (playList != null) {
                playList.clear();
            }
            popupAdapter.setData(playList, "");
            popupAdapter.notifyDataSetChanged();
        }
        playTitleDetails.setText(getResources().getString(R.string.noReportToReadCenter));
        playAuthorDetails.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already current does nothing. Any other row is sent as command
        // 12 with its index, and the pause icon is shown before the service confirms.
        if (playPosition == position) {
        } else {
            playPosition = position;
            PlayService.getInstance().sendCommand(null, 12, "", position, 0);
            playReadDetails.setBackgroundResource(R.drawable.pause_btn);
            if (playList != null && playList.get(position) != null) {
                popupAdapter.setData(playList, Tool.getInstance().toSafeString(playList.get(position).id));
                popupAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPlayItemRemoved(int type, int position) {
        // When the current item is removed, the service is told with command 13, the row is
        // dropped locally, and playback moves on.
        if (position == playPosition) {
            PlayService.getInstance().sendCommand(null, 13, "", position, 0);

            playList.remove(position);

            // After removal the same index holds the following item. With 5 items, removing index
            // 1 leaves 4, and since 1 < 3 the new index 1 plays. Removing index 3 leaves 3 < 3
            // false, so playback wraps to index 0.
            if (playList != null && position < playList.size() - 1) {
                playPosition = position;
                PlayService.getInstance().sendCommand(null, 12, "", playPosition, 0);
                playReadDetails.setBackgroundResource(R.drawable.pause_btn);
                if (playList.get(playPosition) != null) {
                    popupAdapter.setData(playList, Tool.getInstance().toSafeString(playList.get(playPosition).id));
                    popupAdapter.notifyDataSetChanged();
                }
            } else {
                if (playList != null && (playList.size() > 0)) {
                    playPosition = 0;
                    PlayService.getInstance().sendCommand(null, 12, "", playPosition, 0);
                    playReadDetails.setBackgroundResource(R.drawable.pause_btn);
                    if (playList.get(playPosition) != null) {
                        popupAdapter.setData(playList, Tool.getInstance().toSafeString(playList.get(playPosition).id));
                        popupAdapter.notifyDataSetChanged();
                        if (popupListView != null) {
                            popupListView.setSelection(0);
                        }
                    }
                } else {
                    // Queue is now empty: nothing is marked as playing, and the bar shows the
                    // empty-queue text with the play icon.
                    playPosition = -1;
                    popupAdapter.setData(playList, "");
                    popupAdapter.notifyDataSetChanged();
                    playTitleDetails.setText(getResources().getString(R.string.noReportToReadCenter));
                    playAuthorDetails.setText("");
                    playReadDetails.setBackgroundResource(R.drawable.play_btn);
                }
            }

        } else {
            playList.remove(position);
            // Removing a row above the current one shifts the current one up. If index 4 is
            // playing and index 1 is removed, playPosition becomes 3.
            if (position < playPosition) {
                playPosition--;
            }
            if (playList != null && playList.get(playPosition) != null) {
                popupAdapter.setData(playList, Tool.getInstance().toSafeString(playList.get(playPosition).id));
                popupAdapter.notifyDataSetChanged();
            }
            // Sends the same command 13 as above but with a final argument of 1 instead of 0 when
            // the removed row was not the current one.
            PlayService.getInstance().sendCommand(null, 13, "", position, 1);
        }
    }

    @Override
    public void onReadModelsLoaded(ArrayList<ReadListModelResult> result) {

    }

    @Override
    public void onReadListLoaded(ReadReportResult result) {
        // A null result keeps the previous queue, but the pop-up is still opened.
        if (result != null) {
            playList = result.results;
        }
        showPlayList();
    }

    @Override
    public void onReadEventsLoaded(ArrayList<ReadEventsResult> result) {

    }

    @Override
    public void onPlayDataLoaded(Map<String, Object> map) {
        // Map values are read through toSafeString. The pause icon shows only when "playing" is
        // "true" and "pause" is not "true"; every other case shows the play icon.
        if (map != null && map.size() > 0) {
            playTitleDetails.setText(Html.fromHtml(Tool.getInstance().toSafeString(map.get("title"))));
            playAuthorDetails.setText(Tool.getInstance().toSafeString(map.get("author")));
            playId = Tool.getInstance().toSafeString(map.get("playid"));
            playPosition = Tool.getInstance().parseInteger(map.get("playposition"));
            if (Tool.getInstance().toSafeString(map.get("playing")).equals("true")) {
                if (Tool.getInstance().toSafeString(map.get("pause")).equals("true")) {
                    playReadDetails.setBackgroundResource(R.drawable.play_btn);
                } else {
                    playReadDetails.setBackgroundResource(R.drawable.pause_btn);
                }
            } else {
                playReadDetails.setBackgroundResource(R.drawable.play_btn);
            }
        }
    }

    @Override
    public void onReadEventsRefreshed(ArrayList<ReadEventsResult> list) {

    }

    @Override
    public void onPlayStarted(Map<String, Object> map) {
        // A play start always shows the pause icon and pushes the new id to whichever adapters
        // already exist.
        if (map != null && map.size() > 0) {
            playInfo = map;
            playTitleDetails.setText(Html.fromHtml(Tool.getInstance().toSafeString(playInfo.get("title"))));
            playAuthorDetails.setText(Tool.getInstance().toSafeString(playInfo.get("author")));
            playId = Tool.getInstance().toSafeString(playInfo.get("playid"));
            playReadDetails.setBackgroundResource(R.drawable.pause_btn);
            if (listAdapter != null) {//更新列表中播放item的位置
                listAdapter.setPlayId(Tool.getInstance().toSafeString(playInfo.get("playid")));//播放内容更改为当前阅读的
                listAdapter.notifyDataSetChanged();
            }
            if (popupAdapter != null) {//更新弹出框中的显示
                popupAdapter.setData(playList, playId);
                popupAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onReadListLoading() {
        // Until a queue arrives, the bar shows the empty-queue text and no author.
        playTitleDetails.setText(getResources().getString(R.string.noReportToReadCenter));
        playAuthorDetails.setText("");
    }

    @Override
    public void onPlayStopped() {
        playReadDetails.setBackgroundResource(R.drawable.play_btn);
    }

    @Override
    public void onPlayProgress(String s, int i) {
        // Any progress tick means audio is playing, so the pause icon is shown.
        playReadDetails.setBackgroundResource(R.drawable.pause_btn);
    }

    @Override
    public void onPlayDataChanged(Map<String, Object> map) {

    }

    @Override
    public void onPlayingDataChanged(Map<String, Object> map) {
        // Same icon rule as onPlayDataLoaded. An empty "playid", or a null map, resets the bar to
        // the empty-queue text, and the report list is rebound to the new id.
        if (map != null) {
            if (Tool.getInstance().toSafeString(map.get("playing")).equals("true")) {
                if (Tool.getInstance().toSafeString(map.get("pause")).equals("true")) {
                    playReadDetails.setBackgroundResource(R.drawable.play_btn);
                } else {
                    playReadDetails.setBackgroundResource(R.drawable.pause_btn);
                }
            } else {
                playReadDetails.setBackgroundResource(R.drawable.play_btn);
            }
            playTitleDetails.setText(Html.fromHtml(Tool.getInstance().toSafeString(map.get("title"))));
            playAuthorDetails.setText(Tool.getInstance().toSafeString(map.get("author")));
            playId = Tool.getInstance().toSafeString(map.get("playid"));
            playPosition = Tool.getInstance().parseInteger(map.get("playposition"));
            if (playId.equals("")) {
                playTitleDetails.setText(getResources().getString(R.string.noReportToReadCenter));
                playAuthorDetails.setText("");
            }
            if (listAdapter != null && readList != null) {//更新列表中播放item的位置
                listAdapter.setData(readList, playId);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            playReadDetails.setBackgroundResource(R.drawable.play_btn);
            playTitleDetails.setText(getResources().getString(R.string.noReportToReadCenter));
            playAuthorDetails.setText("");
        }
    }

    @Override
    public void onReportListLoaded(ReadReportResult result) {
        hideLoading();
        if (result != null) {
            // The total count is shown both in the header's read-all row and in the sticky tab, so
            // the two stay in step.
            if (readAllControl != null && readAllControl.getReadListNumber() != null)
                readAllControl.getReadListNumber().setText("共" + result.totalResults + "篇");
            if (readAllTab != null && readAllTab.getReadListNumber() != null)
                readAllTab.getReadListNumber().setText("共" + result.totalResults + "篇");
            // Only a response with rows replaces reportResult, so an empty later page keeps the
            // earlier one for playback.
            if (result.results != null && result.results.size() > 0) {
                reportResult = result;
            }
            showReportList(result, result.results);
        }
    }

    private void showReportList(ReadReportResult result, List<ReadEventsResult> list) {
        // An empty page adds nothing, but refresh and load-more are still stopped below, and
        // lastPage controls whether more pages can be requested.
        if (list != null && list.size() > 0) {
            if (readList == null) {
                readList = new ArrayList<>();
            }
            // Page 1 replaces the accumulated rows and turns load-more back on after a previous
            // last page had switched it off.
            if (pageIndex == 1) {
                readList.clear();
                if (suspensionlistDetails != null) {
                    suspensionlistDetails.setLoadMoreEnable(true);
                }
            }
            readList.addAll(list);

            // Points reportResult at the full accumulated list and copies each row's id into
            // tag_id before it is serialized for playback.
            reportResult.results = readList;
            for (int i = 0; i < reportResult.results.size(); i++) {
                reportResult.results.get(i).tag_id = reportResult.results.get(i).id;
            }

            // The adapter is created once and attached to the list. Later pages rebind the same
            // adapter with the grown list.
            if (listAdapter == null) {
                listAdapter = new ReadReportAdapter(context, readList, playId);
                suspensionlistDetails.setAdapter(listAdapter);
            } else {
                listAdapter.setData(readList, playId);
                listAdapter.notifyDataSetChanged();
            }
        }
        suspensionlistDetails.stopRefresh();
        suspensionlistDetails.stopLoadMore(result.lastPage);
    }


    @Override
    public void onErrorMessage(String message) {
        hideLoading();
        suspensionlistDetails.stopRefresh();
        // Steps back the page that failed, so that after a failure on page 3, the next onLoadMore
        // requests page 3 again.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadReportPage();
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request. onErrorMessage undoes this if the request
        // fails.
        ++pageIndex;
        loadReportPage();
    }

    public void showPlayList() {
        // On the first call the pop-up is inflated, given the decor view's measured height minus
        // the status-area top so it fills the space below it, and wired up. Later calls just show
        // the same window again.
        View rootView = getWindow().getDecorView();
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            final View popupView = inflater.inflate(R.layout.read_center_list_dialog, null, false);
            popupWindow = com.obdenix.brokermarkclient.tool.Tool.instance().getPopupWindow(popupView, this);
            popupWindow.setAnimationStyle(R.style.dialogAnimation);
            popupWindow.setOutsideTouchable(true);
            Rect rect = new Rect();
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            popupTop = rect.top;
            popupWindow.setHeight(rootView.getMeasuredHeight() - popupTop);
            initPopupViews(popupView);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, popupTop);
        } else {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, popupTop);
        }
        // The queue and current id are rebound on every show, so the pop-up reflects the latest
        // playList.
        popupAdapter.setData(playList, playId);
        popupAdapter.notifyDataSetChanged();
    }

    /**
     * Clear, close and cancel clicks go to onClick, and row taps go to onItemClick. The adapter
     * reports removals back through onPlayItemRemoved. This must run before showPlayList touches
     * popupAdapter.
     */
    private void initPopupViews(View popView) {
        TextView clearAllListView = (TextView) popView.findViewById(R.id.clear_all_list);
        TextView closeView = (TextView) popView.findViewById(R.id.close_read_list);
        popupListView = (ListView) popView.findViewById(R.id.play_listview);
        LinearLayout cancelWindow = (LinearLayout) popView.findViewById(R.id.cancel_window);
        setIconFontText(clearAllListView, getResources().getString(R.string.read_delete));
        clearAllListView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        popupListView.setOnItemClickListener(this);
        cancelWindow.setOnClickListener(this);
        popupAdapter = new PlayListAdapter(this, playList, playId, this);
        popupListView.setAdapter(popupAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
