/*
 * Shows a grid of classification entries whose kind is chosen by an int type from the arguments.
 * Type 0 uses AdapterItemClickSource for columns, and any other type uses IndustryGridAdapter for
 * industries. initData binds the grid, picks the adapter and asks ClassificationPresenter for the
 * matching list, and the matching callback pushes the result into that adapter. Tapping an entry
 * opens ClassificationReportListActivity with the entry's id, its title and the host activity's
 * current search text.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.ClassificationActivity;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyBrokerBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyColumnBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyIndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyStockBean;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationReportSearchResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybReportsItem;
import com.obdenix.brokermarkclient.data.respository.impl.ClassificationRepositoryImpl;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.classification.ClassificationPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.activity.ClassificationReportListActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter.AdapterItemClickSource;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter.IndustryGridAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ClassificationVO;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportClassifyGridListFragment extends BaseMVPFragment implements ClassificationPresenter.ClassificationView, AdapterItemClickSource.OnItemClickListener {

    @BindView(R.id.grid_list)
    GridView gridView;

    private Unbinder unbinder;
    private ClassificationPresenter presenter;

    /**
     * Defaults to 0, the column grid, when no arguments are present, since Bundle.getInt returns 0
     * for a missing key.
     */
    private int type;
    /**
     * Only one of the two adapters is ever created, depending on type; the other stays null, which
     * is why the callbacks and refresh check for null.
     */
    private AdapterItemClickSource columnAdapter;
    private IndustryGridAdapter industryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_grid_list;
    }

    public static ReportClassifyGridListFragment newInstance(int type) {
        ReportClassifyGridListFragment fragment = new ReportClassifyGridListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    protected void initData(LayoutInflater layoutInflater) {
        // Binding must come before gridView is used below.
        unbinder = ButterKnife.bind(this, rootView);

        // Both adapters start with null data and are filled only when the presenter's callback
        // arrives.
        if (type == 0) {
            columnAdapter = new AdapterItemClickSource(context, null);
            columnAdapter.setOnItemClickListener(this);
            gridView.setAdapter(columnAdapter);
        } else {
            industryAdapter = new IndustryGridAdapter(context, null);
            industryAdapter.setOnItemClickListener(this);
            gridView.setAdapter(industryAdapter);
        }

        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the grid hides the keyboard when the host is a
                // ClassificationActivity; returning false still lets the grid scroll and handle
                // item clicks.
                if (getActivity() instanceof ClassificationActivity) {
                    ((ClassificationActivity) getActivity()).hideKeyboard();
                }
                return false;
            }
        });

        requestClassifyData();
    }

    private void requestClassifyData() {
        // The presenter is created on first use and again after onDestroy has cleared it.
        if (presenter == null) {
            presenter = new ClassificationPresenter(appSession, appConfig, this, new ClassificationRepositoryImpl());
        }
        // 类型 0 请求栏目列表，其余请求行业列表
        presenter.loadClassifyList(type == 0 ? 5 : 6);
    }

    @Override
    public void onDestroy() {
        // Unbinding clears the grid field, and the presenter is released so a later request would
        // build a new one.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        presenter = null;
    }

    @Override
    public void onColumnsLoaded(long startMilleTime, long startNanoTime, List<ClassifyColumnBean.ColumnsBean.TypesBean> resultList) {
        // Late replies are dropped once the fragment is detached or its activity is finishing; a
        // reply for a grid without a column adapter is ignored.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (columnAdapter != null) {
            columnAdapter.updateData(resultList);
        }
        Tool.showRequestTimeDialog(context, startMilleTime, System.nanoTime() - startNanoTime);
    }

    @Override
    public void onIndustriesLoaded(long startMilleTime, long startNanoTime, List<ClassifyIndustryBean.IndustriesBean> resultList) {
        // Same guard as for columns; only a non-zero type has an industry adapter to fill.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (industryAdapter != null) {
            industryAdapter.updateData(resultList);
        }
        Tool.showRequestTimeDialog(context, startMilleTime, System.nanoTime() - startNanoTime);
    }

    @Override
    public void onItemClick(int position) {
        // The search text is read only from a ClassificationActivity host and stays null
        // otherwise.
        String text = null;
        if (getActivity() instanceof ClassificationActivity) {
            text = ((ClassificationActivity) getActivity()).getSearchText();
        }
        if (type == 0) {
            if (columnAdapter != null) {
                List<ClassifyColumnBean.ColumnsBean.TypesBean> dataList = columnAdapter.getData();
                // The position is checked against the adapter's current data so a stale click
                // cannot index past the list.
                if (dataList != null && position >= 0 && position < dataList.size()) {
                    ClassifyColumnBean.ColumnsBean.TypesBean bean = dataList.get(position);
                    String id = com.obdenix.brokermarkclient.tool.Tool.instance().getString(bean.getId());
                    boolean isColumn = bean.isUseColumn();
                    Intent intent = new Intent(context, ClassificationReportListActivity.class);
                    // isUseColumn decides which filter key carries the id. For id X with the flag
                    // set, the extras get doc_column_id X and intent_is_column 1, and
                    // setSearchTarget receives (X, ""). Without the flag, they get doc_type_id X,
                    // intent_is_column 2 and (\"\", X).
                    if (isColumn) {
                        intent.putExtra("doc_column_id", id);
                    } else {
                        intent.putExtra("doc_type_id", id);
                    }

                    ApiUrls.setSearchTarget(isColumn ? id : "", isColumn ? "" : id);
                    intent.putExtra("filter_open", true);
                    // Both column and type entries send the same params_name value.
                    intent.putExtra("params_name", "doccolumnIds");
                    intent.putExtra("intent_is_column", isColumn ? 1 : 2);
                    intent.putExtra("title", com.obdenix.brokermarkclient.tool.Tool.instance().getString(bean.getName()));
                    // The column branch passes the text as read, so it can be null; the industry
                    // branch below wraps it in Tool.instance().getString first.
                    intent.putExtra("content", text);
                    startActivity(intent);
                }
            }
        } else if (type == 1) {
            if (industryAdapter != null) {
                List<ClassifyIndustryBean.IndustriesBean> dataList = industryAdapter.getData();
                if (dataList != null && position >= 0 && position < dataList.size()) {
                    ClassifyIndustryBean.IndustriesBean bean = dataList.get(position);
                    // Industry entries use their key, not an id field, as industry_id.
                    String id = com.obdenix.brokermarkclient.tool.Tool.instance().getString(bean.getKey());
                    String title = com.obdenix.brokermarkclient.tool.Tool.instance().getString(bean.getName());
                    Intent intent = new Intent(context, ClassificationReportListActivity.class);
                    intent.putExtra("filter_open", true);
                    intent.putExtra("industry_id", id);
                    intent.putExtra("params_name", "industry");
                    intent.putExtra("title", title);
                    intent.putExtra("content", com.obdenix.brokermarkclient.tool.Tool.instance().getString(text));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Only the industry grid is refreshed; for type 0 the industry adapter is null and this does
     * nothing.
     */
    public void refresh() {
        if (industryAdapter != null) {
            industryAdapter.refresh();
        }
    }

    /**
     * The report, broker, VO and stock callbacks come with ClassificationView, but this fragment
     * only asks for column or industry lists, so they stay empty.
     */
    @Override
    public void onReportsLoaded(long startMilleTime, long startNanoTime, ClassificationReportSearchResult result, String captchaError) {

    }

    @Override
    public void onBrokersLoaded(long startMilleTime, long startNanoTime, List<ClassifyBrokerBean.PrefixlistBean.BrokersBean> resultList,
                                List<String> prefixList, HashMap<String, Integer> letterPositionMap) {

    }

    @Override
    public void onVoLoaded(ArrayList<ClassificationVO> removeDuplicateList, boolean isLastPage, List<KybReportsItem> currentList) {

    }

    @Override
    public void onStocksLoaded(long startMilleTime, long startNanoTime, List<ClassifyStockBean.PrefixlistBean.StocksBean> resultList,
                               List<String> prefixList, HashMap<String, Integer> letterPositionMap) {

    }

}
