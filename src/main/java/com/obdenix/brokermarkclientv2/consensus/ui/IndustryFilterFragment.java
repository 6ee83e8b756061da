/*
 * Drives a filter drawer where the user chooses company or industry mode, sets two toggles and
 * picks at most one entry from a two-column grid of columns followed by industries. initViews
 * creates a presenter and asks it to load industries, and onIndustryLoaded rebuilds the list
 * through buildItems and hands it to the adapter. Grid taps go through onItemClick to selectItem,
 * which keeps one selected position in selectedIndex together with the selected flag on each
 * CommonBean. confirm reports the current choices to the ConsensusView, while reset and
 * restoreFilter both go through applyFilter to set every control at once.
 */
package com.obdenix.brokermarkclientv2.consensus.ui;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.OverseasPointResult;
import com.obdenix.brokermarkclient.data.model.classify.TypeBean;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.data.respository.impl.OverseasPointClassifyRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.consensus.listener.ConsensusView;
import com.obdenix.brokermarkclientv2.consensus.adapter.ColumnAndIndustryAdapter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.overseaspoint.OverseasPointClassifyPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选页：行业分类
 */

public class IndustryFilterFragment extends BaseMVPFragment implements ColumnAndIndustryAdapter.ColumnItemClickListener,
        OverseasPointClassifyPresenter.OverseasPointClassifyView{
    /**
     * Receives the close and status-change callbacks; it may be null, so every use is
     * null-checked.
     */
    private ConsensusView consensusView;
    /**
     * Last stock-only value passed through applyFilter; reset reuses it, so resetting keeps that
     * toggle as it was.
     */
    private boolean stockChecked;

    private ColumnAndIndustryAdapter adapter;
    /**
     * Starts empty and is replaced in onIndustryLoaded; the adapter is constructed with this
     * initial empty list.
     */
    private List<CommonBean> items = new ArrayList<>();
    /**
     * Position in items of the single selected entry, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;
    /**
     * Number of leading column entries including any placeholder, which is always even; it is
     * handed to the adapter together with the items.
     */
    private int columnCount;

    @BindView(R.id.recycler_column_industry)
    RecyclerView recyclerColumnAndIndustry;

    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.tv_industry)
    TextView tvIndustry;

    @BindView(R.id.open_feel_tog)
    ToggleButton feelToggleButton;

    @BindView(R.id.open_stock_tog)
    ToggleButton stockToggleButton;

    @BindView(R.id.self_stock_container)
    ViewGroup onlyShowStockContainer;

    private Unbinder unbinder;

    @NonNull
    public static IndustryFilterFragment newInstance(){
        return new IndustryFilterFragment();
    }

    public void setOnBackClickListener(ConsensusView consensusView) {
        this.consensusView = consensusView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_industry_filter;
    }

    @Override
    protected void initData(LayoutInflater inflaterinflater) {
        // Views must be bound before the default states below touch the bound fields; the Unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this,rootView);
        adapter = new ColumnAndIndustryAdapter(getActivity(),items,R.layout.item_industry_filter);
        //初始化默认分类
        tvCompany.setSelected(true);
        tvIndustry.setSelected(false);
        feelToggleButton.setChecked(true);
        stockToggleButton.setChecked(false);

        setupRecycler(recyclerColumnAndIndustry,adapter);
    }

    private void setupRecycler(RecyclerView recyclerView, ColumnAndIndustryAdapter adapter) {
        // Two spans per row, so a column count padded to an even number makes the industries start
        // on a fresh row.
        final GridLayoutManager manager=new GridLayoutManager(getActivity(),2);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Adapter taps come back through onItemClick.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceStatei) {
        // The presenter is only a local variable; its results come back through this fragment's
        // view callbacks, chiefly onIndustryLoaded.
        OverseasPointClassifyPresenter presenter =
                new OverseasPointClassifyPresenter(appSession, appConfig, this, new OverseasPointClassifyRepositoryImpl());
        presenter.loadIndustry();
    }

    @OnClick (R.id.tv_reset)
    public void reset(){
        // Goes back to company mode with the consensus toggle on and no selection, keeping the
        // last stock-only value that applyFilter stored.
        applyFilter(true, stockChecked, true, -1);
    }

    @OnClick(R.id.tv_cancel)
    public void cancel(){
        if(consensusView != null){
            consensusView.closeFilterDrawer();
        }
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {
        // With no valid selection, itemId stays empty and isColumn stays true, and selectedIndex
        // is passed on unchanged. Example: selectedIndex 3 with five items sends the fourth bean's
        // id and its column flag.
        if (items != null) {
            String itemId = "";
            boolean isColumn = true;
            if (selectedIndex >= 0 && selectedIndex < items.size()) {
                CommonBean bean = items.get(selectedIndex);
                itemId = bean.getId();
                isColumn = bean.isColumn();
            } else if (selectedIndex == -1) {
                isColumn = true;
            }
            if (consensusView != null) {
                // Mode and toggles are read from the views at this moment, not from stockChecked.
                consensusView.onStatusChanged(isCompanySelected(), isStockOnlyChecked(), isFeelChecked(), selectedIndex, itemId, isColumn);
            }
        }
    }

    @OnClick(R.id.tv_company)
    public void companyCheck(){
        // Acts only when switching from industry mode, so repeated taps change nothing; company
        // mode shows the stock-only container.
        if (!isCompanySelected()){
            if(tvCompany != null){
                tvCompany.setSelected(true);
            }
            if(tvIndustry != null){
                tvIndustry.setSelected(false);
            }
            if(onlyShowStockContainer != null){
                onlyShowStockContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tv_industry)
    public void industryCheck(){
        // Acts only when switching from company mode; industry mode hides the stock-only
        // container.
        if (isCompanySelected()){
            if(tvIndustry != null){
                tvIndustry.setSelected(true);
            }
            if(tvCompany != null){
                tvCompany.setSelected(false);
            }
            if(onlyShowStockContainer != null){
                onlyShowStockContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These presenter callbacks are left empty; of the view callbacks, only onIndustryLoaded
     * updates this screen.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onTypeLoaded(TypeBean bean) {

    }

    @Override
    public void onIndustryLoaded(IndustryBean bean) {
        // The rebuilt list holds new beans, so the stored index is marked again on the bean at
        // that position; an out-of-range index stays in selectedIndex but marks nothing.
        items = buildItems(bean);
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            items.get(selectedIndex).setSelected(true);
        }
        if (adapter != null) {
            adapter.setItemsWithAddPosition(items, columnCount);
        }
    }

    /**
     * Columns come first as column entries, then an optional blank placeholder, then industries as
     * non-column entries, and columnCount is set as a side effect. A null bean gives an empty list
     * and columnCount 0. Example: 3 columns and 4 industries give 3 columns, 1 placeholder and 4
     * industries, 8 items in all, with columnCount 4.
     */
    private List<CommonBean> buildItems(IndustryBean bean) {
        List<CommonBean> items = new ArrayList<>();
        int columnSize = 0;
        if (bean != null) {
            List<IndustryBean.ColumnsBean> columns = bean.getColumns(); //栏目
            List<IndustryBean.IndustriesBean> industries = bean.getIndustries(); //行业

            if (columns != null) {
                for (IndustryBean.ColumnsBean item : columns) {
                    CommonBean commonBean = new CommonBean(Tool.instance().getString(item.getId()), item.getName(), false, true);
                    items.add(commonBean);
                    columnSize++;
                }
            }

            // 栏目数为奇数时补一个占位项，使行业从新的一行开始
            if (columnSize % 2 != 0) {
                // The placeholder has an empty id and name plus the add flag, and counts as a
                // column so columnCount stays even.
                CommonBean addBean = new CommonBean("", "", false, true);
                addBean.setAdd(true);
                items.add(addBean);
                columnSize++;
            }

            if (industries != null) {
                for (IndustryBean.IndustriesBean item : industries) {
                    CommonBean commonBean = new CommonBean(Tool.instance().getString(item.getKey()), item.getDispName(), false, false);
                    items.add(commonBean);
                }
            }
        }
        columnCount = columnSize;
        return items;
    }

    @Override
    public void onReportsLoaded(List<OverseasPointResult.ReportsBean> reportsBeans, ListJudgeParam param) {

    }

    @Override
    public void onItemClick(int position) {
        // Toggling means that tapping the already selected entry clears the selection.
        selectItem(position, true);
    }

    private boolean isCompanySelected() {
        return tvCompany != null && tvCompany.isSelected();
    }

    private boolean isStockOnlyChecked() {
        return stockToggleButton != null && stockToggleButton.isChecked();
    }

    private boolean isFeelChecked() {
        return feelToggleButton != null && feelToggleButton.isChecked();
    }

    /**
     * Sets every control from the given values through applyFilter, whose selection step does not
     * toggle, so the given index is applied exactly.
     */
    public void restoreFilter(boolean inConsensus, boolean showStockOnly, boolean showConsensus, int selectedIndex) {
        applyFilter(inConsensus, showStockOnly, showConsensus, selectedIndex);
    }

    /**
     * With toggle, tapping a different position moves the selection and tapping the same one
     * clears it; without toggle the position is always set, so -1 clears it. Example:
     * selectedIndex 2, tap 2 gives -1, while tap 5 unmarks 2 and marks 5. The whole list is pushed
     * to the adapter afterwards.
     */
    private void selectItem(int position, boolean toggle) {
        if (items == null) {
            return;
        }
        if (toggle) {
            if (selectedIndex != position) {
                setSelectedIndex(position);
            } else {
                if (selectedIndex >= 0 && selectedIndex < items.size()) {
                    items.get(selectedIndex).setSelected(false);
                }
                selectedIndex = -1;
            }
        } else {
            setSelectedIndex(position);
        }
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    /**
     * Unmarks the old bean and marks the new one when each is in range, then stores the position
     * even if it is out of range, such as -1 for none.
     */
    private void setSelectedIndex(int position) {
        if (items != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            CommonBean old = items.get(selectedIndex);
            if (old != null) {
                old.setSelected(false);
            }
        }
        if (items != null && position >= 0 && position < items.size()) {
            CommonBean newItem = items.get(position);
            if (newItem != null) {
                newItem.setSelected(true);
            }
        }
        selectedIndex = position;
    }

    private void applyFilter(boolean inConsensus, boolean showStockOnly, boolean showConsensus, int selectedIndex) {
        // Stored before the views are set so that a later reset keeps this stock-only value.
        stockChecked = showStockOnly;
        if (tvCompany != null) {
            tvCompany.setSelected(inConsensus);
        }
        if (tvIndustry != null) {
            tvIndustry.setSelected(!inConsensus);
        }
        if (feelToggleButton != null) {
            feelToggleButton.setChecked(showConsensus);
        }
        if (stockToggleButton != null) {
            stockToggleButton.setChecked(showStockOnly);
        }
        if (onlyShowStockContainer != null) {
            // Company mode shows the stock-only container and industry mode hides it, matching
            // companyCheck and industryCheck.
            onlyShowStockContainer.setVisibility(inConsensus ? View.VISIBLE : View.GONE);
        }
        selectItem(selectedIndex, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if initData never ran, and unbinding twice would throw.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
