/*
 * Shows the research-number managers fetched through NumManagerPresenter and opens a user-info
 * screen for the tapped entry. onCreate binds the list and its click handler in initData. Then
 * initViews shows the loading indicator and calls loadManagers, and onManagerListLoaded stores the
 * rows and sets a fresh adapter. When the opened screen returns result code 100 for request 1000,
 * initViews runs again to reload the list.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchIndustoryItemVo;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumInfoResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumManagerResult;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchNumManagerRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.group.NumManagerPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.group.adapter.NumManagerAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ResearchNumManagerVO;

import java.util.ArrayList;

public class ResearchNumManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, NumManagerPresenter.NumManagerView{

    ListView listView;

    private ArrayList<ResearchNumManagerVO> managers;
    private ResearchNumManagerResult.PrBean prBean;

    private NumManagerAdapter adapter;

    private NumManagerPresenter presenter;

    @Override
    protected void initViews() {
        // Created only once, so reloads after returning from the detail screen reuse the same
        // presenter.
        if (presenter == null)
            presenter = new NumManagerPresenter(executor,mainThread,this,new ResearchNumManagerRepositoryImpl());
        showLoading();
        presenter.loadManagers();
    }

    @Override
    protected void initData() {
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        setToolbarHtmlTitle("研究号管理");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    @Override
    public void onManagerListLoaded(ArrayList<ResearchNumManagerVO> result, ResearchNumManagerResult.PrBean prBean) {
        hideLoading();
        // Kept so that onItemClick can map a row position to its manager id.
        this.managers = result;
        this.prBean = prBean;

        // A new adapter is set on every load, replacing the old one rather than notifying it.
        adapter = new NumManagerAdapter(context,result);
        listView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, ResarchUserInfoActivity.class);
        // The manager's id is passed under "userId", and the request code 1000 ties the answer
        // back to onActivityResult.
        intent.putExtra("userId",managers.get(position).id);
        startActivityForResult(intent,1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 from this request triggers a reload; other results, including
        // cancel, leave the list as it is.
        if (requestCode == 1000 && resultCode == 100) {
            initViews();
        }
    }

    @Override
    public void onHttpResult(HttpResult result) {

    }

    @Override
    public void onHttpResultWithFlag(HttpResult result, boolean flag) {

    }

    @Override
    public void onNumInfoLoaded(ResearchNumInfoResult result) {

    }

    @Override
    public void onIndustriesLoaded(ArrayList<ResearchIndustoryItemVo> result, boolean flag) {

    }

    @Override
    public void onSaveResult(HttpResult result) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_num_manager;
    }
}
