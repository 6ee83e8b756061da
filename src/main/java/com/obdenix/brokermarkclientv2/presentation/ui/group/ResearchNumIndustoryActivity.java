/*
 * Lets the user pick a research field from a list fetched through NumManagerPresenter, with an
 * optional keyword search whose results appear in a second list. onCreate runs initData to bind
 * views and listeners, then initViews to request the list. The presenter answers through
 * onIndustriesLoaded, which fills either the main list or the search list and prepends the system
 * industry names as section rows. A pick either returns the code and name to the caller with
 * result code 100, or it saves the name as the user's research subject. The save path runs when
 * the "save" extra is true and a host contact exists, and the screen finishes with RESULT_OK once
 * onSaveResult sees a positive ret.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchIndustoryItemVo;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumInfoResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumManagerResult;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchNumManagerRepositoryImpl;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.user.UserContact;
import com.obdenix.brokermarkclient.util.CommonUtil;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.optionalItemPicker.widget.SearchEditText;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.group.NumManagerPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.group.adapter.IndustryAdapter2;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ResearchNumManagerVO;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.ArrayList;

public class ResearchNumIndustoryActivity extends
    BaseActivity implements
    NumManagerPresenter.NumManagerView{

    /**
     * Set by the text watcher whenever the search box is non-empty. It chooses the keyword for the
     * request and decides which list a loaded result may fill.
     */
    private boolean isSearching = false;

    ListView listView;
    ListView searchListView;
    SearchEditText searchEditText;

    RelativeLayout addContent;
    TextView industoryNameView;

    TextView addButton;

    private IndustryAdapter2 industryAdapter;
    private IndustryAdapter2 searchAdapter;
    /**
     * Backing lists for the two adapters. Each is cleared and refilled on every matching load,
     * then prefixed with section rows, so click positions index these lists including those rows.
     */
    private ArrayList<ResearchIndustoryItemVo> industryList = new ArrayList<>();
    private ArrayList<ResearchIndustoryItemVo> searchResultList = new ArrayList<>();

    /**
     * System industry names from a string array resource, prepended to every non-empty list by
     * addSectionRows.
     */
    private String[] industryNames;
    /**
     * From the "save" intent extra, default false. It picks between saving the choice to the host
     * profile and returning it to the caller.
     */
    private boolean saveMode;

    private UserContact hostUserContact = UserHabit.hostUserContact;
    /**
     * Name held between the save request and onSaveResult, where it is written into the host
     * contact.
     */
    private String researchSubject = "";

    private NumManagerPresenter presenter;


    @Override
    protected void initViews() {
        // A new presenter is built on every call, including each search submitted from the
        // keyboard.
        presenter = new NumManagerPresenter(executor,mainThread,this,new ResearchNumManagerRepositoryImpl());
        showLoading();
        if(isSearching) {
            // Sends the typed text as the keyword; the second argument is the same on both paths.
            presenter.loadIndustries(searchEditText.getText().toString(),"4");
        }else{
            presenter.loadIndustries("","4");
        }
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle("选择研究领域");

        listView = (ListView)findViewById(R.id.listview);
        searchListView = (ListView)findViewById(R.id.searchListView);

        searchEditText = (SearchEditText)findViewById(R.id.item_search);
        addContent = (RelativeLayout) findViewById(R.id.addContent);
        industoryNameView = (TextView) findViewById(R.id.industoryName);
        addButton = (TextView) findViewById(R.id.add);

        saveMode = getIntent().getBooleanExtra("save",false);

        industryNames = getResources().getStringArray(R.array.System_industory);

        initSearchListeners();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both lists map the clicked position straight into their backing list, so
                // prepended section rows are clickable too and yield whatever key and name they
                // hold.
                onIndustrySelected(CommonUtil.toSafeString((CharSequence) industryList.get(position).key),CommonUtil.toSafeString((CharSequence) industryList.get(position).dispName));
            }
        });

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onIndustrySelected(CommonUtil.toSafeString((CharSequence) searchResultList.get(position).key),CommonUtil.toSafeString((CharSequence) searchResultList.get(position).dispName));
            }
        });

        addButton.setOnClickListener(this);
    }

    private void onIndustrySelected(String code,String name) {
        // Saves only when asked and when a host contact is loaded; otherwise the pick is handed
        // back to the caller.
        if (saveMode == true && hostUserContact != null) {
            researchSubject = name;
            // Every host profile field is sent through cleanString as it stands, except the
            // research subject, which becomes the picked name. The activity stays open until
            // onSaveResult.
            presenter.saveUserInfo(Tool.getInstance().cleanString(hostUserContact.getNickName()),
                    Tool.getInstance().cleanString(hostUserContact.getCity()),Tool.getInstance().cleanString(hostUserContact.getDepartment()),
                    Tool.getInstance().cleanString(hostUserContact.getPosition()),
                    Tool.getInstance().cleanString(hostUserContact.getDuty()),Tool.getInstance().cleanString(hostUserContact.getInterest_area()),
                    Tool.getInstance().cleanString(name),Tool.getInstance().cleanString(hostUserContact.getTeam_name()));
        }
        else {
            Intent data = new Intent();
            data.putExtra("code", code);
            data.putExtra("name", name);
            // The caller receives result code 100 with "code" and "name" extras. The add button
            // path sends an empty code.
            setResult(100, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add:
                // The add button sits inside addContent, which is shown when a search returns no
                // rows, so this submits the typed text as a custom field with no code.
                onIndustrySelected("",searchEditText.getText().toString());
                break;
        }
    }

    private void initSearchListeners() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A request goes out only on the keyboard's search action, not on each keystroke.
                // Returning false lets the default action handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    initViews();
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text leaves search mode at once and shows the main list without a
                // new request. Non-empty text hides the main list but leaves the search views as
                // they were until results arrive.
                if (s.toString().equals("")) {
                    isSearching = false;
                    listView.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    addContent.setVisibility(View.GONE);
                }else {
                    isSearching = true;
                    listView.setVisibility(View.GONE);
                    searchListView.setVisibility(searchListView.getVisibility());
                    addContent.setVisibility(addContent.getVisibility());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData binds the views and listeners before initViews issues the first load.
        initData();
        initViews();
    }

    @Override
    public void onIndustriesLoaded(ArrayList<ResearchIndustoryItemVo> result, boolean searching) {
        hideLoading();
        // Search results are applied only if the screen is still in search mode and the response
        // is flagged as a search; otherwise they are dropped. Outside search mode, a result not
        // flagged as a search replaces the main list.
        if(this.isSearching) {
            // 搜索
            if(searching) {
                // For example, a search with no matches shows addContent, labelled with the typed
                // text, which the add button will then submit.
                boolean empty = result.isEmpty();
                addContent.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (empty) {
                    industoryNameView.setText(searchEditText.getText().toString());
                }
                searchListView.setVisibility(View.VISIBLE);

                // Clearing before addAll keeps earlier results and their section rows from piling
                // up across searches.
                searchResultList.clear();
                searchResultList.addAll(result);
                showSearchList();
            }
        }else if (!searching) {
            industryList.clear();
            industryList.addAll(result);
            showIndustryList();
        }
    }

    @Override
    public void onSaveResult(HttpResult result) {
        // Only a non-null result with ret above zero counts as saved. Any other response leaves
        // the screen open with no message.
        if (result != null && result.ret != null && result.ret.intValue() > 0) {
            showToast2("保存成功");
            // The host contact takes the saved name and is handed to UserHabit.setHostUserContact
            // before the screen closes.
            hostUserContact.setResearch_subject(researchSubject);
            UserHabit.setHostUserContact(hostUserContact);

            setResult(RESULT_OK);
            finish();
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
    public void onManagerListLoaded(ArrayList<ResearchNumManagerVO> result, ResearchNumManagerResult.PrBean prBean) {

    }



    private void showIndustryList() {
        addSectionRows(industryList);
        // The adapter is created once; after that it is given the refilled list and notified.
        if (industryAdapter == null) {
            industryAdapter = new IndustryAdapter2(context, industryList);
            listView.setAdapter(industryAdapter);
        }else {
            industryAdapter.setItems(industryList);
            industryAdapter.notifyDataSetChanged();
        }
    }

    // Prepends the system industry rows, with section titles, in front of the loaded items
    private void addSectionRows(ArrayList<ResearchIndustoryItemVo> result) {
        // For example, with names [A, B, C] and loaded items [X, Y], X first gets the title 行业分类.
        // The backward loop then inserts C, B and A at index 0, giving [A(领域), B, C, X, Y]. A null
        // or empty list gets no rows.
        if (result != null && result.size() > 0) {
            result.get(0).showSpaceName = "行业分类";
            // Walking backward while inserting at index 0 keeps the names in resource order.
            for (int i = industryNames.length - 1;i >= 0;i--) {
                ResearchIndustoryItemVo vo = new ResearchIndustoryItemVo();
                vo.dispName = industryNames[i];
                if (i == 0)
                    vo.showSpaceName = "领域";
                result.add(0,vo);
            }
        }
    }

    private void showSearchList() {
        addSectionRows(searchResultList);
        if (searchAdapter == null) {
            searchAdapter = new IndustryAdapter2(context, searchResultList);
            searchListView.setAdapter(searchAdapter);
        }else {
            searchAdapter.setItems(searchResultList);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_num_industory_manager;
    }
}
