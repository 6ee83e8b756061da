/*
 * Shows a stock's research reports as a paged list that can be sorted by institution, title or
 * date. Each column has an up view and a down view. Tapping a column header switches between them,
 * highlights the chosen view, greys out the previous one and reloads the list. The sort field and
 * direction kept in the fields below are sent with every request through the presenter. Tapping a
 * row opens that report by its id.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailReport;
import com.obdenix.brokermarkclientv2.selfStock.adapter.SelfStockDetailReportAdapter;

import java.util.ArrayList;

/**
 * 个股研报
 */

public class SelfStockDetailReportFragment extends SelfStockDetailBaseFragment {

    //排序
    private String sortField = "";
    /**
     * Taken from the Boolean tag of the selected view, so an up view gives true and a down view
     * gives false.
     */
    private boolean sortAscending = false;
    /**
     * Each flag means the column's next tap selects its up view; a tap on one column resets the
     * other two flags to true.
     */
    private boolean institutionSortUp = true;
    private boolean titleSortUp = true;
    private boolean dateSortUp = true;
    /**
     * The highlighted view. It stays null until the first tap.
     */
    private TextView currentSortView;

    @Override
    protected RecyclerView.Adapter buildAdapter() {
        return createAdapter();
    }

    @OnClick(R.id.order_institution)
    public void sortInstitution() {
        titleSortUp = true;
        dateSortUp = true;
        // First tap selects the up view (BROKERNAME, ascending) and clears the flag. The second
        // tap selects the down view (descending) and sets it again.
        if (institutionSortUp) {
            institutionSortUp = false;
            updateSortView(mTvOrderInstitutionUp, "BROKERNAME");
        } else {
            institutionSortUp = true;
            updateSortView(mTvOrderInstitutionDown, "BROKERNAME");
        }
        loadData(true, false);
    }

    @OnClick(R.id.order_title)
    public void sortTitle() {
        institutionSortUp = true;
        dateSortUp = true;
        if (titleSortUp) {
            titleSortUp = false;
            updateSortView(mTvOrderTitleUp, "TITLE");
        } else {
            titleSortUp = true;
            updateSortView(mTvOrderTitleDown, "TITLE");
        }
        loadData(true, false);
    }

    @OnClick(R.id.order_date)
    public void sortDate() {
        institutionSortUp = true;
        titleSortUp = true;
        if (dateSortUp) {
            dateSortUp = false;
            updateSortView(mTvOrderDateUp, "DOCTIME");
        } else {
            dateSortUp = true;
            updateSortView(mTvOrderDateDown, "DOCTIME");
        }
        loadData(true, false);
    }

    /**
     * First resets the previous view to grey and unselected and clears the sort. Then it selects
     * the new view unless it is the same one, in which case no sort is left. Example: the previous
     * view is the institution up view and the title up view is passed, so sortField becomes
     * "TITLE" and sortAscending becomes true.
     */
    private synchronized void updateSortView(TextView sortView, String field) {
        //处理上一次状态
        if (currentSortView != null) {
            sortField = "";
            sortAscending = false;
            currentSortView.setTextColor(getContext().getResources().getColor(R.color.gray_v2));
            // The previous view's tag decides whether the up or down unselected icon is restored.
            setIconText(currentSortView, (boolean) currentSortView.getTag() ?
                    getString(R.string.report_order_up_unselect) :
                    getString(R.string.report_order_down_unselect));
        }
        if (currentSortView != sortView) {
            sortField = field;
            sortAscending = (boolean) sortView.getTag();
            sortView.setTextColor(getContext().getResources().getColor(R.color.red_backgroud_v2));
            setIconText(sortView, (boolean) sortView.getTag() ? getString(R.string.report_order_up_select) :
                    getString(R.string.report_order_down_select));
        }
        currentSortView = sortView;
    }

    /**
     * Each tag holds the view's direction (true for up, false for down). updateSortView unboxes
     * these tags, so they must be set before any sort tap.
     */
    @Override
    protected void bindListeners() {
        setIconText(mTvOrderInstitutionUp, getString(R.string.report_order_up_unselect));
        mTvOrderInstitutionUp.setTag(true);
        setIconText(mTvOrderInstitutionDown, getString(R.string.report_order_down_unselect));
        mTvOrderInstitutionDown.setTag(false);
        setIconText(mTvOrderTitleUp, getString(R.string.report_order_up_unselect));
        mTvOrderTitleUp.setTag(true);
        setIconText(mTvOrderTitleDown, getString(R.string.report_order_down_unselect));
        mTvOrderTitleDown.setTag(false);
        setIconText(mTvOrderDateUp, getString(R.string.report_order_up_unselect));
        mTvOrderDateUp.setTag(true);
        setIconText(mTvOrderDateDown, getString(R.string.report_order_down_unselect));
        mTvOrderDateDown.setTag(false);
        mOrderView.setVisibility(View.VISIBLE);

        ((SelfStockDetailReportAdapter) adapter).setOnReportItemClickListener(this);
    }

    protected SelfStockDetailReportAdapter createAdapter() {
        return new SelfStockDetailReportAdapter(context, dataList);
    }

    /**
     * The items argument is not used: the adapter is refreshed from the shared dataList.
     */
    @Override
    protected void showItems(ArrayList items) {
        if (adapter != null) {
            ((SelfStockDetailReportAdapter) adapter).setReports(dataList);
        }
    }

    @Override
    protected void requestDetailList() {
        // sortField is empty when nothing is selected, and sortAscending is then false.
        if (presenter != null) {
            presenter.loadReports(stockCode, notIds, notTypes, lastCreateTime, pageIndex, 15,
                    sortField, sortAscending, captchaCode);
        }
    }

    @Override
    protected void onLoadSubclass(String type) {
        isCurrentClass(type);
    }

    @Override
    public void onReportsLoaded(boolean isLoadMore, ArrayList reports) {
        super.onReportsLoaded(isLoadMore, reports);
        onDataLoaded(isLoadMore, reports);
    }

    @Override
    public void onItemClick(int position) {
        // A position outside dataList, or a null row, is ignored.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            SelfStockDetailReport.ReportsBean reportsBean = (SelfStockDetailReport.ReportsBean) dataList.get(position);
            if (reportsBean != null) {
                openReport(reportsBean.getId());
            }
        }
    }
}
