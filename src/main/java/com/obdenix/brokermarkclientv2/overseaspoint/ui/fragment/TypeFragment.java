/*
 * A two-column grid of type names returns the tapped name to the hosting activity. initViews
 * creates the classify presenter. initData binds the views, builds the adapter and asks the
 * presenter for the types, so initViews must run first or loadTypes is called on null. The names
 * arrive in onTypeLoaded, which replaces typeNames and pushes them to the adapter, and the click
 * handler reads typeNames by adapter position.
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
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.TypeAdapter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.overseaspoint.OverseasPointClassifyPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;

import java.util.List;

public class TypeFragment extends BaseMVPFragment
    implements TypeAdapter.OnTypeItemClickListener,
    OverseasPointClassifyPresenter.OverseasPointClassifyView {

  @BindView(R.id.recycler_type)
  RecyclerView recyclerView;

  private TypeAdapter typeAdapter;
  private Unbinder unbinder;
  private OverseasPointClassifyPresenter presenter;
  /**
   * Null until onTypeLoaded runs. The adapter is created with this null value and gets the real
   * list through setTypes.
   */
  private List<String> typeNames;

  public static TypeFragment newInstance() {
    return new TypeFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_type;
  }

  @Override
  protected void initData(LayoutInflater inflater) {
    unbinder = ButterKnife.bind(this, rootView);
    typeAdapter = new TypeAdapter(getActivity(), typeNames);
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    recyclerView.setAdapter(typeAdapter);
    typeAdapter.setOnTypeItemClickListener(this);

    presenter.loadTypes();
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    presenter =
        new OverseasPointClassifyPresenter(appSession, appConfig, this,
            new OverseasPointClassifyRepositoryImpl());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
    presenter = null;
  }

  @Override
  public void onTypeItemClick(int position) {
    // Positions outside the current names list are ignored, as are any clicks before the types
    // arrive.
    if (typeNames != null & position >= 0 && position < typeNames.size()) {
      Intent intent = new Intent();
      intent.putExtra("title", getString(R.string.title_type));
      intent.putExtra("content", typeNames.get(position));
      // The activity check comes after the intent is built. If the activity is gone, nothing is
      // returned.
      if (getActivity() == null || getActivity().isFinishing()) {
        return;
      }
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
    }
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
  public void showMessage(String msg) {

  }

  @Override
  public void onReportsLoaded(List<OverseasPointResult.ReportsBean> reports, ListJudgeParam judgeParam) {

  }

  @Override
  public void onTypeLoaded(TypeBean data) {
    // A null result leaves the previous names and the adapter unchanged.
    if (data != null) {
      typeNames = data.getOpenRemarks();
      if (typeAdapter != null) {
        typeAdapter.setTypes(typeNames);
      }
    }
  }

  @Override
  public void onIndustryLoaded(IndustryBean data) {

  }
}
