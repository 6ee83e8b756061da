/*
 * Shows a paged, searchable list of meeting summaries and lets the user publish, edit or delete
 * them. Page requests go through summaryPresenter.loadNews with the fixed first argument "4", the
 * page number as a string, and the keyword. Every answer returns through onNewsResult, which
 * replaces the list on page 1 and appends on later pages. Search, pull-to-refresh, scroll paging,
 * delete and activity results all share pageNo, searchKeyword and isLoading, and each reload path
 * sets pageNo back to 1 before calling the presenter. Deletes go through messagePresenter, and
 * onResultReceived reloads page 1 when the answer's ret is 1.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingSummaryNewsResult;
import com.obdenix.brokermarkclient.data.model.meeting.SummaryNewsResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishPOJOResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishResult;
import com.obdenix.brokermarkclient.data.model.myself.PublishInfoResult;
import com.obdenix.brokermarkclient.data.respository.impl.MeetingSummaryRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.MyMessageRepositoryImpl;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.MeetingSummaryPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mymessage.MyMessagePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.MeetingSummaryAdapter;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MeetingSummaryListActivity extends BaseActivity implements MeetingSummaryPresenter.MeetingSummaryView,
        MyMessagePresenter.PublishMessageView, MeetingSummaryAdapter.ActionListener, RefreshListView.OnRefreshListener {

    @BindView(R.id.search_icon)
    TextView searchIcon;
    @BindView(R.id.etSearch_title)
    EditTextDelay etSearchTitle;
    @BindView(R.id.refresh_list)
    RefreshListView refreshList;

    private MeetingSummaryPresenter summaryPresenter;
    /**
     * One-based page index sent as a string; a value of 1 means the next result replaces the list,
     * and higher values append to it.
     */
    private int pageNo = 1;
    /**
     * Null until a search or refresh sets it; the first load passes an empty string instead.
     */
    private String searchKeyword;
    private List<SummaryNewsResult> newsList;
    /**
     * Stops onScrollToEnd from requesting another page; refresh and publish reloads set it, and
     * onNewsResult clears it.
     */
    private boolean isLoading;
    /**
     * Built on the first usable result and reused afterwards through updateData.
     */
    private MeetingSummaryAdapter newsAdapter;
    private MyMessagePresenter messagePresenter;
    /**
     * Created lazily by showHandlePopup and reused, so its views and listeners are bound only
     * once.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs before initViews and initData so refreshList and etSearchTitle are set when
        // listeners are attached to them.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The menu resource depends on the user type being exactly "20"; a missing user or type
        // takes the else branch, matching the same check in onClick.
        if (UserHabit.getHostUserInfo() != null && UserHabit.getHostUserInfo().getUserType() != null && UserHabit.getHostUserInfo().getUserType().equals("20")) {
            inflater.inflate(R.menu.meeting_publish_toolbar_menu, menu);
        } else {
            inflater.inflate(R.menu.meeting_summary_publish_toolbar_menu, menu);
        }
        return true;
    }

    @Override
    protected void initViews() {
        showLoading();
        // The first page load starts as soon as the presenter exists, with an empty keyword; the
        // loading indicator stays up until onNewsResult hides it.
        summaryPresenter = new MeetingSummaryPresenter(executor, mainThread, this, new MeetingSummaryRepositoryImpl());
        summaryPresenter.loadNews("4", pageNo + "", "");
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(this.getResources().getString(R.string.meetingSummary));
        newsList = new ArrayList<>();
        initListenersAndPresenter();
    }

    private void initListenersAndPresenter() {
        refreshList.setOnRefreshListener(this);
        etSearchTitle.setOnTextChangerListener(new EditTextDelay.onTextChangerListener() {
            @Override
            public void onTextChanger(String str) {
                // Each new search text restarts at page 1, so onNewsResult replaces the list
                // rather than appending to it.
                pageNo = 1;
                searchKeyword = str;
                summaryPresenter.loadNews("4", pageNo + "", searchKeyword);
            }
        });

        messagePresenter = new MyMessagePresenter(executor, mainThread, this, new MyMessageRepositoryImpl());
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return menuItems;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.meeting_summary_list_view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_item1:
                // Users of type "20" choose from the popup; all other users go straight to the
                // authority handle screen.
                if (UserHabit.getHostUserInfo() != null && UserHabit.getHostUserInfo().getUserType() != null && UserHabit.getHostUserInfo().getUserType().equals("20")) {
                    showHandlePopup();
                } else {
                    Intent intent = new Intent(this, MeetingSummaryAuthorityHandleActivity.class);
                    startActivity(intent);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.publish_meeting_summary:
                Intent intent = new Intent(this, MeetingSummaryActivity.class);
                intent.putExtra("isEdit", 2);
                // Request code 210 is the one onActivityResult checks to reload after publishing.
                startActivityForResult(intent, 210);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.meeting_summary_list:
                Intent intentList = new Intent(this, MeetingSummaryAuthorityHandleActivity.class);
                startActivity(intentList);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    private void showHandlePopup() {
        View rootView = getWindow().getDecorView();
        // The popup is built and configured once; later calls only show the existing window again.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.meeting_summary_handle_dialog_view, null, false);
            popupWindow = new PopupWindow(view);
            //点击其他地方消失
            popupWindow.setFocusable(true);
            // Width is a fixed 400 pixels, while height follows the content.
            popupWindow.setWidth(400);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.update();
            //点Menu键后点击返回键后消失
            //点击其他地方消失
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
            bindPopupViews(view);
            // Anchored below the toolbar and shifted right by the toolbar's full width.
            popupWindow.showAsDropDown(toolbar, toolbar.getWidth(), 0);
        } else {
            popupWindow.showAsDropDown(toolbar, toolbar.getWidth(), 0);
        }
    }

    private void bindPopupViews(View view) {
        // Both popup entries route their clicks to this activity's onClick, which dispatches on
        // their view ids.
        TextView publishMeeting = (TextView) view.findViewById(R.id.publish_meeting_summary);
        TextView meetingList = (TextView) view.findViewById(R.id.meeting_summary_list);
        publishMeeting.setOnClickListener(this);
        meetingList.setOnClickListener(this);
    }

    @Override
    public void onNewsResult(MeetingSummaryNewsResult result) {
        // Loading flags and both refresh indicators are reset before the null check, so a null
        // result or missing news still stops the spinners.
        isLoading = false;
        hideLoading();
        refreshList.onRefreshComplete();
        refreshList.onLoadComplete();
        if (result == null || result.news == null) {
            return;
        }
        // Example: after scrolling to page 3, the new items are appended to the existing list; a
        // search or refresh sets pageNo to 1, and that result replaces the list.
        if (pageNo == 1) {
            newsList = result.news;
        } else {
            newsList.addAll(result.news);
        }
        // The adapter is created on the first usable result and handed the list; later results
        // pass the current list through updateData before notifying.
        if (newsAdapter == null) {
            newsAdapter = new MeetingSummaryAdapter(this, newsList, null, this, false);
            refreshList.setAdapter(newsAdapter);
        } else {
            newsAdapter.updateData(newsList);
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops any search keyword and reloads from page 1.
        isLoading = true;
        searchKeyword = "";
        pageNo = 1;
        summaryPresenter.loadNews("4", pageNo + "", searchKeyword);
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onScrollToEnd() {
        // Paging is skipped while isLoading is set; otherwise the page number advances, for
        // example from 1 to 2, and the current keyword is reused.
        if (!isLoading) {
            pageNo++;
            summaryPresenter.loadNews("4", pageNo + "", searchKeyword);
        }
    }

    @Override
    public void onItemAction(int action, int id, int newsId) {
        // newsId is used as the position in newsList, and id selects the action: 0 deletes, 1
        // opens the editor.
        SummaryNewsResult info = newsList.get(newsId);
        switch (id) {
            case 0:
                showLoading();
                // Delete is sent only for a non-zero id; the loading indicator shown above is
                // hidden when onNewsResult next runs.
                if (info != null && info.id != 0) {
                    messagePresenter.deleteOriginal(info.id);
                }
                break;
            case 1:
                Intent intent = new Intent(this, MeetingSummaryActivity.class);
                // The editor receives the summary id as a string, together with its title.
                intent.putExtra("newsId", info.id + "");
                intent.putExtra("meetingName", info.title);
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * The remaining view callbacks are required by the presenter interfaces and are left empty
     * here.
     */
    @Override
    public void onPublishInfoLoaded(PublishInfoResult result) {

    }

    @Override
    public void onPojoLoaded(OriginalPublishPOJOResult result, boolean isPublish) {

    }

    @Override
    public void onOriginalLoaded(OriginalPublishResult result, boolean isPublish) {

    }

    @Override
    public void onHttpResult(HttpResult result) {

    }

    @Override
    public void onDefaultInfoLoaded(ConfsDefaultInfoResult result) {

    }

    @Override
    public void onResultReceived(HttpResult value) {
        // Only a result whose ret equals 1 triggers a reload; the page resets to 1 while the
        // current keyword is kept.
        if (value != null && value.ret != null && value.ret == 1) {
            pageNo = 1;
            summaryPresenter.loadNews("4", pageNo + "", searchKeyword);
        }
    }

    @Override
    public void onSubmitResult(HttpResult result) {
    }

    @Override
    public void onHttpResult(HttpResult backResult, boolean isAll) {

    }

    @Override
    public void onAttachmentRemoved(HttpResult result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the publish screen reloads, clearing the keyword and
        // restarting at page 1.
        if (requestCode == 210 && resultCode == RESULT_OK) {
            isLoading = true;
            searchKeyword = "";
            pageNo = 1;
            summaryPresenter.loadNews("4", pageNo + "", searchKeyword);
        }
    }
}
