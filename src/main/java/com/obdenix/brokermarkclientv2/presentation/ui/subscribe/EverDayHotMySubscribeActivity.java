/*
 * Shows a paged list of hot alerts for one subscription, whose id comes from the "id" extra.
 * loadPage asks HotListPresenter for 20 rows per page: page 1 on a reload, or the next page on
 * load-more. onHotListLoaded then replaces or appends the rows, updates the footer and switches to
 * the empty view when nothing is left. Tapping a row opens a report, a stock detail or a news
 * detail depending on the alert's keytype. initData must run before initViews, because the first
 * load needs the adapter and listeners in place.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.mysubscribe.HotAlert;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeHotListRepositoryImpl;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.HotListPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.HotAlertAdapter;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class EverDayHotMySubscribeActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        HotListPresenter.HotListView,
        RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {

    @BindView(R.id.main_listview_overseas)
    RefreshListView mRefreshList;
    @BindView(R.id.common_no_data_container)
    ViewGroup noResult;
    private HotAlertAdapter hotAdapter;
    /**
     * Stays null until the first page arrives; the adapter starts with this null list.
     */
    private List<HotAlert> hotAlerts;

    private String subscribeId;
    private HotListPresenter hotListPresenter;

    /**
     * Page number of the latest request, starting at 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initViews();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subscribe_hot_list;
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.hotReminder));

        hotAdapter = new HotAlertAdapter(this, hotAlerts);
        mRefreshList.setAdapter(hotAdapter);
        mRefreshList.addFooterView();
        mRefreshList.setDividerHeight(ControlsUtils.dpToPx(context, 1));
        mRefreshList.setOnLoadListener(this);
        mRefreshList.setOnRefreshListener(this);
        mRefreshList.setOnItemClickListener(this);
    }

    @Override
    protected void initViews() {
        Intent receiver = getIntent();
        if (receiver != null) {
            subscribeId = receiver.getStringExtra("id");
        }
        loadPage(true,true);
    }

    private void loadPage(boolean reload, boolean showLoading) {
        // Without a subscription id no request is made and the presenter is not created.
        if (TextUtils.isEmpty(subscribeId)) {
            return;
        }
        if (hotListPresenter == null) {
            hotListPresenter = new HotListPresenter(executor, mainThread, this, new MySubscribeHotListRepositoryImpl());
        }

        if(showLoading){
            showLoading();
        }

        // pageIndex moves before the request; onHotListLoaded undoes the step if a later page
        // fails.
        if (reload) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        hotListPresenter.loadHotList(subscribeId, pageIndex, 20);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (hotAlerts != null) {
            // Positions are offset by one row ahead of the data, so position 1 is hotAlerts[0] and
            // position 0 is ignored.
            int dataIndex = position - 1;
            if (dataIndex >= 0 && dataIndex < hotAlerts.size()) {
                HotAlert alert = hotAlerts.get(dataIndex);
                if (alert.keytype == null) {
                    return;
                }

                // REPORT opens by keyword, STOCK needs paramObj for the code and name, and any
                // other type opens the news detail by id.
                switch (alert.keytype) {
                    case "REPORT":
                        openReport(alert.keyword);
                        break;
                    case "STOCK":
                        if (alert.paramObj == null) {
                            return;
                        }
                        openSelfStockDetail(alert.paramObj.stkcode, alert.paramObj.stkname, "");
                        break;

                    default:
                        openNewsGather(Tool.getInstance().toSafeString(alert.id), alert.title, alert.sourceName, ApiUrls.HOT_ALERT_DETAIL, true);
                        break;
                }
            }
        }
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public void onHotListLoaded(boolean fullLoaded, List<HotAlert> list) {
        // Ignores answers that arrive while the screen is closing or after the views were unbound.
        if (isFinishing() || mRefreshList == null) {
            return;
        }
        mRefreshList.onRefreshComplete();
        // A failed load keeps the rows shown; a failed next page is asked for again on the next
        // load-more.
        if (list == null) {
            if (pageIndex > 1) {
                pageIndex--;
                mRefreshList.onLoadComplete();
            }
            return;
        }
        //如果这次投入了数据，之前的数据又不存在，重新初始化
        int selectIndex = 0;
        if (pageIndex == 1) {
            if (hotAlerts != null) {
                hotAlerts.clear();
            } else {
                hotAlerts = new ArrayList<HotAlert>();
            }
        } else {
            // Computed from the old size before the new rows are added: with 20 rows and visible
            // positions 10 to 19, 20 - 9 + 1 = 12, so the list stays near where it was.
            selectIndex = hotAlerts.size() - (mRefreshList.getLastVisiblePosition() - mRefreshList.getFirstVisiblePosition()) + 1;
            mRefreshList.onLoadComplete();
        }
        if (list != null) {
            hotAlerts.addAll(list);
        }

        if (hotAdapter != null) {
            hotAdapter.setData(hotAlerts);
        }
        mRefreshList.setSelection(selectIndex);

        // Once the server reports the last page, load-more is turned off and the footer shows the
        // end state.
        if (fullLoaded) {
            mRefreshList.setLoadFull(true);
            mRefreshList.setFooterView();
            mRefreshList.setLoadEnable(false);
        } else {
            mRefreshList.setLoadEnable(true);
            mRefreshList.setLoadFull(false);
        }

        // An empty result after a reload shows the no-data view in place of the list.
        if (hotAlerts.size() == 0) {
            noResult.setVisibility(View.VISIBLE);
            mRefreshList.setVisibility(View.GONE);
        } else {
            noResult.setVisibility(View.GONE);
            mRefreshList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoad() {
        // Next page, without calling showLoading.
        loadPage(false,false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1, also without calling showLoading.
        loadPage(true,false);
    }
}
