/*
 * Shows a list of type names, loaded by a presenter, as a two-column selectable grid beside a
 * toggle, and reports the chosen type through a callback on confirm. Types are requested in
 * initViews and arrive in showItems, which rebuilds items and marks any entry equal to
 * selectedName. Clicks, reset and setSelected2 all end in selectItem and setSelectedIndex, which
 * keep the selected flags on the items in step with selectedIndex. The same callback also receives
 * the close request from cancel.
 */
package com.obdenix.brokermarkclientv2.consensus.ui;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.data.model.negative.NegativeNews;
import com.obdenix.brokermarkclient.data.respository.impl.NegativeNewsRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.consensus.adapter.TypeAdapter;
import com.obdenix.brokermarkclientv2.consensus.listener.ConsensusView;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.negative.NegativeNewsPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;

import java.util.ArrayList;
import java.util.List;

public class TypeFilterFragment extends BaseMVPFragment
        implements TypeAdapter.TypeItemClickListener, NegativeNewsPresenter.NegativeNewsView {

    private Unbinder unbinder;
    @BindView(R.id.recycler_type)
    RecyclerView recyclerType;
    @BindView(R.id.open_stock_tog)
    ToggleButton toggleButton;

    private TypeAdapter adapter;

    private List<CommonBean> items = new ArrayList<>();
    /**
     * Index of the selected item, or -1 for none; setSelectedIndex stores it even when it lies
     * outside the list.
     */
    private int selectedIndex = -1;
    /**
     * Toggle state last passed to selectByName; reset passes it back, so resetting returns the
     * toggle to that state.
     */
    private boolean checked;

    private ConsensusView callback;
    /**
     * Kept so items that load after setSelected2 can still be marked selected in buildItems.
     */
    private String selectedName;

    @NonNull
    public static TypeFilterFragment newInstance() {
        TypeFilterFragment fragment = new TypeFilterFragment();
        return fragment;
    }

    public void setOnBackClickListener(ConsensusView callback) {
        this.callback = callback;
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        // When no item matches the empty name, the lookup ends in selectItem(-1, false), which
        // clears the selection.
        selectByName(checked, "");
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        if (callback != null) {
            callback.closeFilterDrawer();
        }
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {
        if (items != null) {
            String type = "";
            // An index outside the list sends an empty type together with that raw index, so when
            // nothing is chosen the callback gets -1 and an empty type.
            if (selectedIndex >= 0 && selectedIndex < items.size()) {
                type = items.get(selectedIndex).getName();
            } else if (selectedIndex == -1) {
                type = "";
            }

            if (callback != null) {
                // Reports the state of the my-stock toggle.
                callback.onFilterConfirmed(isMyStockChecked(), selectedIndex, type);
            }
        }
    }

    @Override
    protected void initData(LayoutInflater inflater) {
        // Binding comes first: recyclerType and toggleButton stay null until ButterKnife fills
        // them from rootView.
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new TypeAdapter(getActivity(), items);
        toggleButton.setChecked(false);
        setupRecycler(recyclerType, adapter);
    }

    private void setupRecycler(RecyclerView recyclerView, TypeAdapter adapter) {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type_filter;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The presenter is not kept in a field; its loaded types come back through showItems.
        new NegativeNewsPresenter(appSession, appConfig, this, new NegativeNewsRepositoryImpl()).loadTypes();
    }

    public void setSelected2(boolean checked, String selectedName) {
        this.selectedName = selectedName;
        selectByName(checked, selectedName);
    }

    private void selectByName(boolean checked, String selectedName) {
        this.checked = checked;
        if (toggleButton != null) {
            toggleButton.setChecked(checked);
        }

        // This local shadows the field and stays -1 when no name matches, which selectItem turns
        // into clearing the selection.
        int selectedIndex = -1;
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                CommonBean item = items.get(i);
                if (Tool.instance().getString(selectedName).equals(item.getName())) {
                    selectedIndex = i;
                    break;
                }
            }
        }else {
            // With no items yet only the toggle changes; buildItems applies selectedName once the
            // types load.
            return;
        }
        selectItem(selectedIndex, false);
    }

    private List<CommonBean> buildItems(List<String> filters) {
        List<CommonBean> list = new ArrayList<>();
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                String item = filters.get(i);
                // Each match overwrites selectedIndex, so with duplicate names the last one wins
                // while every matching item is flagged; with no match the field keeps its earlier
                // value.
                boolean selected = Tool.instance().getString(selectedName).equals(item);
                if (selected) {
                    selectedIndex = i;
                }
                CommonBean model = new CommonBean("", Tool.instance().getString(item), selected);
                list.add(model);
            }
        }
        return list;
    }

    @Override
    public void onItemClick(int position) {
        selectItem(position, true);
    }

    private boolean isMyStockChecked() {
        return toggleButton != null && toggleButton.isChecked();
    }

    /**
     * With reverse true a click toggles: if selectedIndex is 2, clicking item 2 makes it -1 while
     * clicking item 4 moves it to 4. The adapter then gets the list again so it redraws the flags.
     */
    private void selectItem(int selectedIndex, boolean reverse) {
        if (items != null) {
            if (reverse) {
                // Clicking the already selected item clears the selection
                if (this.selectedIndex == selectedIndex) {
                    if (this.selectedIndex >= 0 && this.selectedIndex < items.size()) {
                        items.get(this.selectedIndex).setSelected(false);
                    }
                    this.selectedIndex = -1;
                } else {
                    setSelectedIndex(selectedIndex);
                }
            } else {
                setSelectedIndex(selectedIndex);
            }
            if (adapter != null) {
                adapter.setItems(items);
            }
        }
    }

    /**
     * Unflags the old item before flagging the new one, so this path leaves at most one item
     * flagged; an out-of-range index only clears.
     */
    private void setSelectedIndex(int selectedIndex) {
        if (items != null) {
            if (this.selectedIndex >= 0 && this.selectedIndex < items.size()) {
                items.get(this.selectedIndex).setSelected(false);
            }
        }

        if (items != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            items.get(selectedIndex).setSelected(true);
        }
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showItems(List<String> filters) {
        // Replacing the list drops all earlier flags; selectedIndex changes only if a loaded name
        // matches selectedName.
        items = buildItems(filters);
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    @Override
    public void showReports(List<NegativeNews.ReportsBean> reports, ListJudgeParam param) {
        //ignore
    }

    @Override
    public void showLoading() {
        //ignore
    }

    @Override
    public void hideLoading() {
        //ignore
    }

    @Override
    public void showMessage(String msg) {
        //ignore
    }

}
