/*
 * Lets the user pick a column or an industry from two two-per-row grids, then returns the chosen
 * name to the hosting activity as its result and finishes that activity. initViews creates the
 * presenter. initData builds both grids around a still-null IndustryBean and asks the presenter
 * for the data, and onIndustryLoaded hands the loaded bean to both adapters. The click callbacks
 * read the same bean, so clicks before it arrives do nothing.
 */
package com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.OverseasPointResult;
import com.obdenix.brokermarkclient.data.model.classify.TypeBean;
import com.obdenix.brokermarkclient.data.respository.impl.OverseasPointClassifyRepositoryImpl;
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.IndustryAdapter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.overseaspoint.OverseasPointClassifyPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;

import java.util.List;

public class IndustryFragment extends BaseMVPFragment implements IndustryAdapter.OnIndustryItemClickListener, OverseasPointClassifyPresenter.OverseasPointClassifyView {
    @BindView(R.id.recycler_column)
    RecyclerView recyclerColumn;
    @BindView(R.id.recycler_industry)
    RecyclerView recyclerIndustry;
    private Unbinder unbinder;
    private OverseasPointClassifyPresenter presenter;
    private IndustryAdapter columnAdapter;
    private IndustryAdapter industryAdapter;
    /**
     * Null until onIndustryLoaded runs. It is shared by both adapters and by the click handlers,
     * which index its columns and industries lists by the clicked position.
     */
    private IndustryBean industryBean;

    public static IndustryFragment newInstance() {
        IndustryFragment contentView = new IndustryFragment();
        return contentView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_industry;
    }

    @Override
    protected void initData(LayoutInflater inflater) {
        unbinder = ButterKnife.bind(this, rootView);
        // Both adapters start from the same bean and layout and differ only in the boolean
        // argument; setupRecycler registers this fragment as the click listener for each.
        columnAdapter = new IndustryAdapter(getActivity(), industryBean, true, R.layout.industry_plate_view);
        industryAdapter = new IndustryAdapter(getActivity(), industryBean, false, R.layout.industry_plate_view);
        setupRecycler(recyclerColumn, columnAdapter);
        setupRecycler(recyclerIndustry, industryAdapter);
        // Uses the presenter created in initViews, so initViews must have run before initData.
        presenter.loadIndustry();

    }

    private void setupRecycler(RecyclerView recyclerColumn, IndustryAdapter industryAdapter) {
        // Lays the items out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerColumn.setLayoutManager(gridLayoutManager);
        recyclerColumn.setHasFixedSize(true);
        recyclerColumn.setNestedScrollingEnabled(false);
        recyclerColumn.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        presenter = new OverseasPointClassifyPresenter(appSession, appConfig, this, new OverseasPointClassifyRepositoryImpl());
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onReportsLoaded(List<OverseasPointResult.ReportsBean> list, ListJudgeParam listJudgeParam) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    //加载一二级栏目和行业
    @Override
    public void onIndustryLoaded(IndustryBean bean) {
        // Stores the bean for the click handlers and pushes it to each adapter that already
        // exists; an adapter is null only if this runs before initData.
        this.industryBean = bean;
        if (columnAdapter != null) {
            columnAdapter.setIndustryBean(industryBean);
        }
        if (industryAdapter != null) {
            industryAdapter.setIndustryBean(industryBean);
        }

    }

    @Override
    public void onTypeLoaded(TypeBean bean) {

    }

    @Override
    public void onColumnClick(int position) {
        if (industryBean != null) {
            // position must be a valid index into getColumns().
            IndustryBean.ColumnsBean columnsBean = industryBean.getColumns().get(position);
            Intent intent = new Intent();
            // The result carries the fixed industry title under "title" and the clicked column's
            // name under "content". It is set, and the activity finished, only while the activity
            // is still present and not finishing.
            intent.putExtra("title", getString(R.string.title_industry));
            intent.putExtra("content", columnsBean.getName());
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }

    }

    @Override
    public void onIndustryClick(int position) {
        if (industryBean != null) {
            // Same flow as onColumnClick but indexes getIndustries(), so both kinds of choice come
            // back under the same "title" and "content" keys.
            IndustryBean.IndustriesBean industriesBean = industryBean.getIndustries().get(position);
            Intent intent = new Intent();
            intent.putExtra("title", getString(R.string.title_industry));
            intent.putExtra("content", industriesBean.getName());
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

}
