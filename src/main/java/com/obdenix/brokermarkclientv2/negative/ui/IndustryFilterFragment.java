/*
 * Drives a filter panel that lists column entries and industry entries in a two-span grid and lets
 * the user pick one entry plus a company or industry mode. The presenter started in initPresenter
 * delivers data to showIndustries, which rebuilds items and pushes it to the adapter if initViews
 * has already made one; either order works because initViews also reads the current items. Taps
 * arrive in onItemClick and move selectedPosition, the single index that marks the chosen entry.
 * confirm reads the mode, the only-stock toggle and the chosen entry and hands them to the
 * FilterListener, while reset and applyFilter set the same state without going through taps.
 */
package com.obdenix.brokermarkclientv2.negative.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.OverseasPointResult;
import com.obdenix.brokermarkclient.data.model.classify.TypeBean;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.data.respository.impl.IndustryRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.negative.adapter.ColumnAndIndustryAdapter;
import com.obdenix.brokermarkclientv2.negative.listener.FilterListener;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.classify.IndustryFilterPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业筛选
 */
public class IndustryFilterFragment extends BaseMVPFragment implements ColumnAndIndustryAdapter.OnItemClickListener, IndustryFilterPresenter.IndustryFilterView {

    @BindView(R.id.recycler_column_industry)
    RecyclerView recyclerColumnAndIndustry;
    /**
     * Held so onDestroy can release the bindings; unbind clears the view fields, which is why the
     * later helpers check those fields for null.
     */
    private Unbinder binding;

    private ColumnAndIndustryAdapter adapter;
    /**
     * Starts empty and is replaced as a whole in showIndustries; the selected flags live on its
     * elements, which selectedPosition addresses by index.
     */
    private List<CommonBean> items = new ArrayList<>();
    /**
     * Receives closeFilter from cancel and onFilterConfirmed from confirm; both calls are skipped
     * while it is unset.
     */
    private FilterListener backClickListener;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.open_stock_tog)
    ToggleButton toggleButton;
    @BindView(R.id.self_stock_container)
    ViewGroup onlyShowStockContainer;
    /**
     * Index into items of the chosen entry, with -1 meaning no choice; showIndustries reapplies it
     * by index to freshly loaded entries.
     */
    private int selectedPosition = -1;
    /**
     * Number of leading column slots in items, including the padding entry, and passed with the
     * list to setItemsWithFooter; for 3 columns it is 4.
     */
    private int columnCount;

    @NonNull
    public static IndustryFilterFragment newInstance() {
        return new IndustryFilterFragment();
    }

    public void setOnBackClickListener(FilterListener listener) {
        backClickListener = listener;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_industry_filter;
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        // Returns to the defaults: company mode, only-stock off and no entry chosen, with -1
        // passed without toggling.
        applyFilterState(true, false, -1);
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        if (backClickListener != null) {
            backClickListener.closeFilter();
        }
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {
        if (items == null) {
            return;
        }
        String selectedId;
        boolean isColumn;
        // An index inside the list yields that entry's id and column flag; any other value,
        // including -1 for no choice, sends an empty id with the column flag true.
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            CommonBean bean = items.get(selectedPosition);
            selectedId = bean.getId();
            isColumn = bean.isColumn();
        } else if (selectedPosition == -1) {
            selectedId = "";
            isColumn = true;
        } else {
            selectedId = "";
            isColumn = true;
        }
        if (backClickListener != null) {
            // The only-stock flag is true only when the toggle view still exists and is checked.
            backClickListener.onFilterConfirmed(isCompanySelected(), toggleButton != null && toggleButton.isChecked(), selectedPosition, selectedId, isColumn);
        }
    }

    @OnClick(R.id.tv_company)
    public void companyCheck() {
        // Acts only when switching away from industry mode, and reveals the only-stock container
        // that belongs to company mode.
        if (!isCompanySelected()) {
            tvCompany.setSelected(true);
            tvIndustry.setSelected(false);
            onlyShowStockContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_industry)
    public void industryCheck() {
        // Switching to industry mode hides the only-stock container and unchecks its toggle, so
        // the flag is off after the switch.
        if (isCompanySelected()) {
            tvIndustry.setSelected(true);
            tvCompany.setSelected(false);
            onlyShowStockContainer.setVisibility(View.GONE);
            toggleButton.setChecked(false);
        }
    }

    @OnClick(R.id.open_stock_tog)
    public void onlyShowStockNews() {

    }

    @Override
    protected final void initViews() {
        binding = ButterKnife.bind(this, rootView);
        // If showIndustries ran before this, the adapter is created with the already built list
        // and given its column count.
        adapter = new ColumnAndIndustryAdapter(getActivity(), items, R.layout.item_industry_filter);
        adapter.setItemsWithFooter(items, columnCount);
        // These defaults match reset: company mode selected and only-stock off.
        tvCompany.setSelected(true);
        tvIndustry.setSelected(false);
        toggleButton.setChecked(false);
        // Two spans per row, which is why showIndustries pads the columns to an even count.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerColumnAndIndustry.setLayoutManager(layoutManager);
        recyclerColumnAndIndustry.setHasFixedSize(true);
        recyclerColumnAndIndustry.setNestedScrollingEnabled(false);
        recyclerColumnAndIndustry.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected final void initPresenter() {
        // Loading starts at once, and the results reach this fragment through showIndustries.
        new IndustryFilterPresenter(executor, mainThread, this, new IndustryRepositoryImpl()).load();
    }

    @Override
    public final void onLoadStart() {

    }

    @Override
    public final void onLoadEnd() {

    }

    @Override
    public final void showIndustries(IndustryBean industry) {
        // Builds the entries in order: every column, one placeholder when the column count is odd,
        // then every industry. Column entries and the placeholder get true as the last constructor
        // flag, industries get false. A null industry leaves an empty list with columnCount 0.
        List<CommonBean> data = new ArrayList<>();
        int columnsSize = 0;
        if (industry != null) {
            List<IndustryBean.ColumnsBean> columns = industry.getColumns();
            List<IndustryBean.IndustriesBean> industries = industry.getIndustries();
            if (columns != null) {
                for (IndustryBean.ColumnsBean bean : columns) {
                    // The column id is parsed with Integer.valueOf before the string lookup, so a
                    // non-numeric id throws NumberFormatException.
                    data.add(new CommonBean(Tool.instance().getString(Integer.valueOf(bean.getId())), bean.getName(), false, true));
                    columnsSize += 1;
                }
            }
            // pad the columns to an even count so industries start on a new grid row
            if (columnsSize % 2 != 0) {
                // Example: 3 columns take indices 0 to 2, this placeholder takes index 3, and the
                // first industry lands at index 4, the start of the third grid row.
                CommonBean bean = new CommonBean("", "", false, true);
                bean.setAdd(true);
                data.add(bean);
                columnsSize += 1;
            }
            if (industries != null) {
                for (IndustryBean.IndustriesBean bean : industries) {
                    data.add(new CommonBean(Tool.instance().getString(bean.getKey()), bean.getDispName(), false, false));
                }
            }
        }
        columnCount = columnsSize;
        items = data;
        // Reapplies the previous choice by index onto the fresh entries, whose selected flags all
        // start false.
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            items.get(selectedPosition).setSelected(true);
        }
        // The adapter is null before initViews, which then picks up the list built here.
        if (adapter != null) {
            adapter.setItemsWithFooter(items, columnCount);
        }
    }

    @Override
    public final void onItemClick(int position) {
        // Taps allow deselection, so a second tap on the chosen entry clears the choice.
        selectItem(position, true);
    }

    private boolean isCompanySelected() {
        return tvCompany != null && tvCompany.isSelected();
    }

    public final void applyFilter(boolean companyMode, boolean onlyStock, int selectionPosition) {
        applyFilterState(companyMode, onlyStock, selectionPosition);
    }

    /**
     * With allowDeselect true, a target equal to the current choice clears it to -1; otherwise
     * updateSelection moves the choice. In both cases the whole list goes back to the adapter to
     * redraw the flags. Example: with choice 3, a tap on 5 gives 5, and a second tap on 5 gives
     * -1.
     */
    private void selectItem(int targetPosition, boolean allowDeselect) {
        if (items == null) {
            return;
        }
        if (allowDeselect && selectedPosition == targetPosition) {
            if (selectedPosition >= 0 && selectedPosition < items.size()) {
                items.get(selectedPosition).setSelected(false);
            }
            selectedPosition = -1;
        } else {
            updateSelection(targetPosition);
        }
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    /**
     * Clears the old entry's flag, sets the new one's when it is in range, and stores target even
     * when it is out of range, so -1 leaves no entry marked.
     */
    private void updateSelection(int target) {
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            items.get(selectedPosition).setSelected(false);
        }
        if (target >= 0 && target < items.size()) {
            items.get(target).setSelected(true);
        }
        selectedPosition = target;
    }

    private void applyFilterState(boolean companyMode, boolean onlyStock, int selectionPosition) {
        // The view null checks let this run before binding or after unbind without failing, and
        // selectItem still updates the data.
        if (tvCompany != null) {
            tvCompany.setSelected(companyMode);
        }
        if (tvIndustry != null) {
            tvIndustry.setSelected(!companyMode);
        }
        if (toggleButton != null) {
            toggleButton.setChecked(onlyStock);
            // Container visibility is set only inside the toggle check; the container is shown in
            // company mode and hidden in industry mode.
            onlyShowStockContainer.setVisibility(companyMode ? View.VISIBLE : View.GONE);
        }
        // allowDeselect is false, so passing the current index keeps that entry chosen instead of
        // toggling it off.
        selectItem(selectionPosition, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is null when initViews never ran.
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public final void onNewsCountLoaded(long count, long limit, boolean locked, List<OverseasPointResult.ReportsBean> reports) {

    }

    @Override
    public final void onTypeLoaded(TypeBean data) {

    }
}
