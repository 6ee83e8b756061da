/*
 * Lets the user assign stocks to watchlist groups and saves only the group memberships that
 * changed. The "flag" extra picks the mode: "btn" brings a list of search results and every group
 * starts unchecked, while any other value brings a pre-filled checked-state map and a stock code
 * string. After onCreate reads the extras, initViews creates the presenter and loads the groups,
 * and onSelectStocksLoaded builds the list. Item taps edit checkedStates, and the action_item1
 * click compares checkedStates with originalStates before calling saveStocks; onAddStockResult
 * then closes the screen with RESULT_OK.
 */
package com.obdenix.brokermarkclientv2.selectStock.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.respository.impl.StockRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.stock.StockAddPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySearchStockVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockFragmentVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MyStockSearchVo;
import com.obdenix.brokermarkclientv2.selectStock.adapter.MyStockAddAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStockAddActivity extends BaseActivity implements StockAddPresenter.StockAddView{
    private static final String[] menuTitles = new String[]{"保存"};
    private String stockCodes;
    private ArrayList<MySelectStockVO> selectStocks;
    private MyStockAddAdapter adapter;
    private StockAddPresenter presenter;
    private ListView listView;

    private boolean searchList;
    private ArrayList<MyStockSearchVo> searchStocks;
    private String flag;
    /**
     * Current check state per group id, shared with the adapter and edited by list taps.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Baseline state per group id; only ids present here are examined when computing additions and
     * removals.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Boolean> originalStates = new HashMap<>();
    private List<Integer> addGroupIds = new ArrayList<>();
    private List<Integer> removeGroupIds = new ArrayList<>();
    /**
     * Despite its name, this holds the group id of the last tapped row and is used as a key into
     * checkedStates; -1 means nothing has been tapped yet.
     */
    private int selectedPosition = -1;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mystock_add_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        flag = getIntent().getStringExtra("flag");
        setToolbarHtmlTitle(getString(R.string.stock_add_group));
        // flag must be non-null here, since equals is called on it directly.
        if (flag.equals("btn")) {
            searchStocks = (ArrayList<MyStockSearchVo>) getIntent().getSerializableExtra("stkcode");

        } else {
            searchList = getIntent().getBooleanExtra("isSearchList",false);
            // In non-"btn" mode the intent must carry a bundle holding a HashMap under "map"; it
            // replaces the empty map created at the field.
            checkedStates = (HashMap<Integer, Boolean>) getIntent().getBundleExtra("bundle").getSerializable("map");
            // This is a copy of the incoming states. It is the baseline that collectGroupChanges
            // compares against on save.
            originalStates.putAll(checkedStates);
            stockCodes = getIntent().getStringExtra("stkcode");

        }
        // listView is looked up before the presenter starts loading, because onSelectStocksLoaded
        // attaches the adapter to it.
        initData();
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.action_item1) {

            collectGroupChanges();
            // Nothing changed in either direction, so no request is sent.
            if((addGroupIds == null || addGroupIds.size() == 0)&&(removeGroupIds==null||removeGroupIds.size()==0)) {
                showToast2("请选择分组");
                return;
            }
            // In "btn" mode every baseline entry is false, so no removals can arise and null is
            // passed; the codes are joined from the search results.
            if (flag.equals("btn")) {
                presenter.saveStocks(joinStockCodes(searchStocks), addGroupIds, null);
            } else {
                // Additions and removals are saved for both the search list and other lists.
                presenter.saveStocks(stockCodes, addGroupIds,removeGroupIds);
            }
        }
    }

    @Override
    protected void initData() {
        listView = (ListView) findViewById(R.id.my_select_list);

    }

    @Override
    protected void initViews() {
        if (presenter == null) {
            // The presenter is created once and reused if initViews runs again.
            presenter = new StockAddPresenter(executor,mainThread,this, new StockRepositoryImpl());
        }
        presenter.load();
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return menuTitles;
    }

    @Override
    public void onSearchStocksLoaded(ArrayList<MySearchStockVO> searchResult, int start) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void initGroupList() {
        adapter = new MyStockAddAdapter(this, selectStocks, checkedStates);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice toggle: the previously tapped group is cleared, then the tapped
                // group is checked unless it is the same group and was just checked. E.g. tapping
                // group 3 twice: the first tap sets 3=true; the second finds 3 true, clears it and
                // skips the re-check, leaving 3=false.
                Integer groupId = selectStocks.get(position).id;
                boolean selectedOption = false;
                if (checkedStates.containsKey(selectedPosition)) {
                    selectedOption = checkedStates.get(selectedPosition);
                    checkedStates.put(selectedPosition, false);
                }
                if (!(groupId == selectedPosition && selectedOption)) {
                    checkedStates.put(groupId, true);
                }
                // The adapter is handed the map again and redrawn so the checkboxes reflect the
                // change.
                adapter.updateCheckedStates(checkedStates);
                adapter.notifyDataSetChanged();
                selectedPosition = groupId;
            }
        });
    }

    private void collectGroupChanges() {
        addGroupIds.clear();
        removeGroupIds.clear();

        for (Integer groupId : originalStates.keySet()) {

            Boolean originalCheck = originalStates.get(groupId);
            Boolean checked = checkedStates.get(groupId);
            // Comparing through String.valueOf lets a null entry on either side compare as "null"
            // without calling equals on null; e.g. true against a missing entry counts as changed.
            if (!String.valueOf(originalCheck).equals(String.valueOf(checked))) {
                // A changed entry that is now true becomes an addition; one that is now false
                // becomes a removal.
                if (checked) {
                    addGroupIds.add(groupId);
                } else {
                    removeGroupIds.add(groupId);
                }
            }

        }
    }
    /**
     * Joins the non-empty STKCODE values with commas and skips blanks; e.g. ["600000", "",
     * "000001"] gives "600000,000001", and null or empty input gives "".
     */
    @NonNull
    private String joinStockCodes(ArrayList<MyStockSearchVo> stockSearchVos) {
        StringBuilder stkcode = new StringBuilder();
        if(stockSearchVos!=null&&stockSearchVos.size()>0) {
            for (int i = 0; i < stockSearchVos.size(); i++) {
                if (!TextUtils.isEmpty(stockSearchVos.get(i).STKCODE)) {

                    // A separator is added only after something has been appended, so there is no
                    // leading or trailing comma.
                    if (stkcode.length() > 0) {
                        stkcode.append(",");
                    }
                    stkcode.append(stockSearchVos.get(i).STKCODE);
                }
            }
        }
        return stkcode.toString();
    }


    @Override
    public void onStockSearchResult(ArrayList<MyStockSearchVo> stockList) {

    }

    @Override
    public void onStockSearchMoreResult(ArrayList<MyStockSearchVo> searchStocks) {

    }

    @Override
    public void onSelectStocksLoaded(List<MySelectStockVO> stocksList) {

        // The loaded list is copied into a new ArrayList, so later structural changes to the
        // presenter's list do not alter the rows.
        selectStocks = new ArrayList<>(stocksList);
        // In "btn" mode every group gets an explicit false entry and the baseline mirrors it, so
        // any group checked at save time counts as an addition.
        if (flag.equals("btn")) {
            for (MySelectStockVO vo: selectStocks) {
                checkedStates.put(vo.id, false);
            }
            originalStates.putAll(checkedStates);
        }
        // The adapter is built only after selectStocks exists, because the click listener indexes
        // into it.
        initGroupList();


    }

    @Override
    public void onSelectStockGroupsLoaded(List<MySelectStockFragmentVo>list) {

    }

    @Override
    public void onAddStockResult(HttpResult result) {
        // A null result still closes the screen; only the toast is skipped.
        if (result != null) {
            showToast2(Tool.instance().getString(result.message));
        }
       setResult(RESULT_OK);
        finish();
    }
}
