/*
 * Lets the user add stocks to a stock group, one at a time or all at once, from a recently-read
 * list, a hot-stock list and a delayed keyword search. onCreate reads the intent extras and binds
 * views and listeners through initData, then loadStocks creates a StockAddPresenter and asks it
 * for data. The presenter answers through the StockAddView callbacks, which fill lastReadStocks,
 * hotStocks, searchResults and selectStocks. Before each add, a click records pendingAction and
 * selectedPosition, and onAddStockResult reads both back to update the matching list. When no
 * group id arrives and selectStocks holds several entries, the choice goes to MyStockAddActivity
 * and is settled in onActivityResult by request code.
 */
package com.obdenix.brokermarkclientv2.selectStock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.respository.impl.StockRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.stock.StockAddPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySearchStockVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockFragmentVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MyStockSearchVo;
import com.obdenix.brokermarkclientv2.selectStock.adapter.SearchStockAdapter;
import com.obdenix.brokermarkclientv2.selectStock.adapter.StockSearchAdapter;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.HeadViewOfSearch;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.widget.ScrollviewList;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SelectStockSearchActivity extends BaseActivity implements StockAddPresenter.StockAddView, HeadViewOfSearch.CancelButtonListener, HeadViewOfSearch.OnSearchClickListener {
    /**
     * Comes from the "id" extra and defaults to 0. Any value above 0 sends every add straight to
     * this group and skips the group lookup through selectStocks.
     */
    private int stockGroupId;
    //最近阅读
    private ScrollviewList lastReadList;
    private ArrayList<MyStockSearchVo> lastReadStocks = new ArrayList<>();
    private StockSearchAdapter lastReadAdapter;
    //热门股票
    private ScrollviewList hotStockList;
    private ArrayList<MyStockSearchVo> hotStocks = new ArrayList<>();
    private StockSearchAdapter hotStockAdapter;
    //最近阅读或热门股票添加
    private Button lastReadAddButton, hotStockAddButton;
    //搜索
    private HeadViewOfSearch searchView;
    private TextView searchResultText;
    private LinearLayout searchResultLayout;
    private ScrollView scrollLayout;
    private RefreshListView searchListView;
    private ArrayList<MySearchStockVO> searchResults = new ArrayList<>();
    private SearchStockAdapter searchAdapter;
    private StockAddPresenter presenter;
    /**
     * Row index of the last tapped item in the list named by pendingAction. For search rows it is
     * already shifted past the header row. onAddStockResult and onActivityResult case 1 use it to
     * find the row to update.
     */
    private int selectedPosition;
    /**
     * Says which action the next add result belongs to: 1 search row, 2 recently-read row, 3 hot
     * row, 4 recently-read batch button, 5 hot batch button. It is set before each add call and
     * read in onAddStockResult, so a second add started before the first answers replaces it.
     */
    private int pendingAction;
    /**
     * Set from the "flag" extra and passed unchanged to presenter.loadStocks on every load.
     */
    private String sourceFlag = "";
    /**
     * The one debounce task currently scheduled. Each keystroke replaces it, so only the task from
     * the last change can fire.
     */
    private TimerTask searchTask;
    /**
     * Single background thread that runs the debounce delays. onDestroy cancels it, and after that
     * it takes no new tasks.
     */
    private final Timer searchTimer = new Timer();
    /**
     * True once a search has been sent for the current text, and reset to false by every non-empty
     * keystroke. triggerSearch sets it before searching, so a debounce task still scheduled for
     * the same text finds it true and skips. The search button itself always searches.
     */
    private boolean searchPending = false;
    /**
     * Built with the no-arg constructor, so it runs on the thread that created the activity. The
     * timer thread posts message 1 here, and the search then runs on the UI thread with the
     * trimmed text and the fixed argument 20, as triggerSearch uses.
     */
    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (!searchPending) {
                    presenter.searchStocks(searchView.getSearchContent().trim(), 20);
                    searchPending = true;
                }
            }
        }
    };
    /**
     * Holds the "choiceStkCode" extra, which may be null when the extra is absent, so its check
     * tests for null first. The value "1" makes a tapped search row return the stock to the caller
     * instead of adding it.
     */
    private String choiceStkCode = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_stock_search_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        sourceFlag = intent.getStringExtra("flag");
        stockGroupId = intent.getIntExtra("id", 0);
        choiceStkCode = intent.getStringExtra("choiceStkCode");
        initData();
        loadStocks();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Creates the presenter once, from the base activity's executor and main-thread objects, and
     * later calls reuse it. Each call asks for data for sourceFlag.
     */
    private void loadStocks() {
        if (presenter == null) {
            presenter = new StockAddPresenter(executor, mainThread, this, new StockRepositoryImpl());
        }
        presenter.loadStocks(sourceFlag);
    }

    @Override
    protected void initData() {
        searchView = (HeadViewOfSearch) findViewById(R.id.select_search);
        searchView.setCancelListener(this);
        searchView.setOnSearchClickListener(this);

        searchView.setBackgroundColor(getResources().getColor(R.color.black_backgroud_v2));
        searchView.setInput_editorBackgroud(getResources().getDrawable(R.drawable.background_search_black));
        searchView.setInput_editorHintText(getString(R.string.stock_search_hint));

        searchResultText = (TextView) findViewById(R.id.searchResult);

        lastReadList = (ScrollviewList) findViewById(R.id.last_read_list);
        hotStockList = (ScrollviewList) findViewById(R.id.hot_stock_list);
        lastReadAddButton = (Button) findViewById(R.id.last_read_add);
        hotStockAddButton = (Button) findViewById(R.id.hot_stock_add);
        searchResultLayout = (LinearLayout) findViewById(R.id.searchLayout);
        scrollLayout = (ScrollView) findViewById(R.id.scrollLayout);
        searchListView = (RefreshListView) findViewById(R.id.serachList);

        addSearchWatcher();
    }


    /**
     * Builds a fresh TimerTask each time, because a cancelled or already-run TimerTask cannot be
     * scheduled again. The task only posts message 1; searchHandler does the search.
     */
    private void createSearchTask() {

        searchTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                searchHandler.sendMessage(message);
            }
        };
    }

    /**
     * Wires the text watcher, both batch buttons and the three lists. Each add path picks its
     * group the same way: stockGroupId when it is above 0, otherwise 0 when selectStocks is empty,
     * the single entry's id when there is one, and MyStockAddActivity, where the user chooses,
     * when there are several.
     */
    public void addSearchWatcher() {
        searchView.addWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: search 3 seconds after the last change
                if (!TextUtils.isEmpty(s.toString())) {
                    // Each non-empty change clears searchPending and replaces the scheduled task.
                    // Typing "a" then "b" quickly cancels the task from "a", so only the one from
                    // "ab" fires 3000 ms later; empty text schedules nothing.
                    searchPending = false;
                    if (searchTask != null) {
                        searchTask.cancel();
                    }
                    createSearchTask();
                    searchTimer.schedule(searchTask, 3000);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Chooses the pane from the trimmed text. Blank or whitespace-only text shows the
                // recently-read and hot lists and empties the old results; anything else shows the
                // search pane. The null checks cover the time before the first result creates
                // searchAdapter.
                if (s.toString().trim().equals("")) {
                    searchResultLayout.setVisibility(View.GONE);
                    scrollLayout.setVisibility(View.VISIBLE);
                    if (searchResults != null && searchAdapter != null) {
                        searchResults.clear();
                        searchAdapter.notifyDataSetChanged();
                    }
                } else {
                    searchResultLayout.setVisibility(View.VISIBLE);
                    scrollLayout.setVisibility(View.GONE);
                }
            }
        });
        lastReadAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds every recently-read code at once, joined by commas. With a picker, request
                // code 2 routes the result to the recently-read branch of onActivityResult. A
                // direct add is finished in onAddStockResult under action 4.
                pendingAction = 4;
                if (stockGroupId > 0) {
                    showLoading();
                    addStockToGroup(joinStockCodes(lastReadStocks), stockGroupId);
                } else {
                    if (selectStocks != null && selectStocks.size() > 1) {
                        Intent i = new Intent(SelectStockSearchActivity.this, MyStockAddActivity.class);
                        i.putExtra("stkcode", lastReadStocks);
                        i.putExtra("flag", "btn");
                        startActivityForResult(i, 2);
                    } else {
                        showLoading();
                        if (selectStocks == null || selectStocks.size() == 0) {
                            addStockToGroup(joinStockCodes(lastReadStocks), 0);
                        } else if (selectStocks.size() == 1) {
                            addStockToGroup(joinStockCodes(lastReadStocks), selectStocks.get(0).id);
                        }
                    }

                }
            }
        });
        hotStockAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the recently-read button but over hotStocks, with action 5 and
                // request code 4.
                pendingAction = 5;
                if (stockGroupId > 0) {
                    showLoading();
                    addStockToGroup(joinStockCodes(hotStocks), stockGroupId);
                } else {
                    if (selectStocks != null && selectStocks.size() > 1) {
                        Intent i = new Intent(SelectStockSearchActivity.this, MyStockAddActivity.class);
                        i.putExtra("stkcode", hotStocks);
                        i.putExtra("flag", "btn");
                        startActivityForResult(i, 4);
                    } else {
                        showLoading();
                        if (selectStocks == null || selectStocks.size() == 0) {
                            addStockToGroup(joinStockCodes(hotStocks), 0);
                        } else if (selectStocks.size() == 1) {
                            addStockToGroup(joinStockCodes(hotStocks), selectStocks.get(0).id);
                        }
                    }
                }
            }
        });
        hotStockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only taps on a row whose view id is parent have any effect. The picker gets a
                // map that the presenter builds for the one code, with isSearchList false, and
                // request code 5 routes its result to the hot-stock branch. A null element at the
                // position gives an empty code.
                selectedPosition = position;
                pendingAction = 3;
                if (view.getId() == R.id.parent) {
                    if (stockGroupId > 0) {
                        showLoading();
                        addStockToGroup(hotStocks.get(position) != null ? hotStocks.get(position).STKCODE : "", stockGroupId);
                    } else {
                        if (selectStocks != null && selectStocks.size() > 1) {
                            Intent i = new Intent(SelectStockSearchActivity.this, MyStockAddActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("map", presenter.buildStockMap(hotStocks.get(position) != null ? hotStocks.get(position).STKCODE : ""));
                            i.putExtra("bundle", bundle);
                            i.putExtra("flag", "list");
                            i.putExtra("isSearchList", false);
                            i.putExtra("stkcode", hotStocks.get(position) != null ? hotStocks.get(position).STKCODE : "");
                            startActivityForResult(i, 5);
                        } else {
                            showLoading();
                            if (selectStocks == null || selectStocks.size() == 0) {
                                addStockToGroup(hotStocks.get(position) != null ? hotStocks.get(position).STKCODE : "", 0);
                            } else if (selectStocks.size() == 1) {
                                addStockToGroup(hotStocks.get(position) != null ? hotStocks.get(position).STKCODE : "", selectStocks.get(0).id);
                            }
                        }
                    }
                }
            }
        });
        lastReadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedPosition = position;
                pendingAction = 2;
                if (view.getId() == R.id.parent) {
                    if (stockGroupId > 0) {
                        showLoading();
                        addStockToGroup(lastReadStocks.get(position) != null ? lastReadStocks.get(position).STKCODE : "", stockGroupId);
                    } else {
                        // Unlike the other paths, the picker opens here when selectStocks is null
                        // as well as when it holds several entries. With an empty selectStocks,
                        // the add runs only while lastReadStocks is non-empty. Request code 3
                        // shares its onActivityResult branch with batch code 2.
                        if (selectStocks != null && selectStocks.size() <= 1) {
                            showLoading();
                            if (selectStocks.size() == 0 && lastReadStocks.size() > 0) {
                                addStockToGroup(lastReadStocks.get(position) != null ? lastReadStocks.get(position).STKCODE : "", 0);
                            } else if (selectStocks.size() == 1) {
                                addStockToGroup(lastReadStocks.get(position) != null ? lastReadStocks.get(position).STKCODE : "", selectStocks.get(0).id);
                            }
                        } else {
                            Intent i = new Intent(SelectStockSearchActivity.this, MyStockAddActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("map", presenter.buildStockMap(lastReadStocks.get(position) != null ? lastReadStocks.get(position).STKCODE : ""));
                            i.putExtra("bundle", bundle);
                            i.putExtra("flag", "list");
                            i.putExtra("isSearchList", false);
                            i.putExtra("stkcode", lastReadStocks.get(position) != null ? lastReadStocks.get(position).STKCODE : "");
                            startActivityForResult(i, 3);
                        }
                    }
                }
            }
        });


        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Action 1 is set before any branch, so a later add result updates the search
                // pane.
                pendingAction = 1;
                // Pick mode. Row 0 is the header, so tapping row 3 returns searchResults[2]
                // through finishWithStock, and the bounds check ignores a tap on the header
                // itself.
                if (choiceStkCode != null && choiceStkCode.equals("1")) {
                    if (position > 0 && position <= searchResults.size() && searchResults.get(position - 1) != null) {
                        finishWithStock(searchResults, position - 1);
                    }
                } else {
                    // Row 0 is the list's pull-down header: results start at row 1.
                    position = position - 1;
                    if (view.getId() == R.id.parent) {
                        // A result already flagged isSelect is refused with a toast instead of
                        // being added again. onAddStockResult and onActivityResult case 1 set that
                        // flag after an add.
                        if (searchResults.get(position).isSelect) {
                            showToast2(getResources().getString(R.string.stock_add_error));
                        } else {
                            selectedPosition = position;
                            if (stockGroupId > 0) {
                                showLoading();
                                addStockToGroup(searchResults.get(position) != null ? searchResults.get(position).key : "", stockGroupId);
                            } else {
                                if (selectStocks != null && selectStocks.size() > 1) {
                                    Intent i = new Intent(SelectStockSearchActivity.this, MyStockAddActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("map", presenter.buildStockMap(searchResults.get(position) != null ? searchResults.get(position).key : ""));
                                    i.putExtra("bundle", bundle);
                                    i.putExtra("flag", "list");
                                    i.putExtra("isSearchList", true);
                                    i.putExtra("stkcode", searchResults.get(position) != null ? searchResults.get(position).key : "");
                                    startActivityForResult(i, 1);
                                } else {
                                    showLoading();
                                    if (selectStocks == null || selectStocks.size() == 0) {
                                        addStockToGroup(searchResults.get(position) != null ? searchResults.get(position).key : "", 0);
                                    } else if (selectStocks != null && selectStocks.size() == 1) {
                                        addStockToGroup(searchResults.get(position) != null ? searchResults.get(position).key : "", selectStocks.get(0).id);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        hotStockList.setOnTouchListener(new ListTouchListener(context, contentView, R.id.hot_stock_list));
        lastReadList.setOnTouchListener(new ListTouchListener(context, contentView, R.id.last_read_list));
        searchListView.setOnTouchListener(new ListTouchListener(context, contentView, R.id.serachList));
    }


    @NonNull
    private String joinStockCodes(ArrayList<MyStockSearchVo> lastReadStocks) {
        StringBuilder sb = new StringBuilder();
        if (lastReadStocks != null && lastReadStocks.size() > 0) {
            for (int i = 0; i < lastReadStocks.size(); i++) {
                if (!TextUtils.isEmpty(lastReadStocks.get(i).STKCODE)) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(lastReadStocks.get(i).STKCODE);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns the chosen stock to the caller instead of adding it. The code and name, each passed
     * through Tool.cleanString, go out as "stkcode" and "stkname" with result code 202, and the
     * activity then finishes.
     */
    private void finishWithStock(List<MySearchStockVO> resp, int position) {
        String code = Tool.getInstance().cleanString(resp.get(position).key);
        String name = Tool.getInstance().cleanString(resp.get(position).name);

        Intent intent = new Intent();
        intent.putExtra("stkcode", code);
        intent.putExtra("stkname", name);
        setResult(202, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
            case 3:
                lastReadAddButton.setEnabled(false);

                if (lastReadStocks != null) {

                    lastReadStocks.clear();
                }

                showLastReadStocks();

                presenter.loadStocks(sourceFlag);

                break;
            case 4:
            case 5:
                hotStockAddButton.setEnabled(false);

                if (hotStocks != null) {
                    hotStocks.clear();
                }

                showHotStocks();

                presenter.loadStocks(sourceFlag);

                break;
            // Only RESULT_OK counts for a search row. selectedPosition still holds the row index
            // set before the picker opened, and the presenter is told through onStockAdded.
            case 1:
                if (resultCode == RESULT_OK) {
                    presenter.onStockAdded();
                    searchResults.get(selectedPosition).isSelect = true;
                    searchAdapter.setResults(searchResults);
                }
                break;
            default:
                break;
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
    protected void onDestroy() {
        super.onDestroy();

        if (searchTask != null) {
            searchTask.cancel();
        }
        searchTimer.cancel();
    }

    @Override
    public void onStockSearchResult(ArrayList<MyStockSearchVo> response) {
        if (response == null || response.size() == 0) {
            lastReadAddButton.setEnabled(false);
        } else {
            lastReadAddButton.setEnabled(true);
        }
        lastReadStocks = response;
        showLastReadStocks();
        SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 5);
    }

    /**
     * Creates the adapter on first use and afterwards hands it the current list, because
     * lastReadStocks may by then be a different list object from the one the adapter was built
     * with.
     */
    private void showLastReadStocks() {
        if (lastReadAdapter == null) {
            lastReadAdapter = new StockSearchAdapter(SelectStockSearchActivity.this, lastReadStocks, false);
            lastReadList.setAdapter(lastReadAdapter);
        } else {
            lastReadAdapter.setStocks(lastReadStocks);
            lastReadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same lazy pattern as showLastReadStocks for the hot list, passing true as the
     * adapter's third argument.
     */
    private void showHotStocks() {
        if (hotStockAdapter == null) {
            hotStockAdapter = new StockSearchAdapter(SelectStockSearchActivity.this, hotStocks, true);
            hotStockList.setAdapter(hotStockAdapter);
        } else {
            hotStockAdapter.setStocks(hotStocks);
            hotStockAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStockSearchMoreResult(ArrayList<MyStockSearchVo> response) {
        if (response == null || response.size() == 0) {
            hotStockAddButton.setEnabled(false);
        } else {
            hotStockAddButton.setEnabled(true);
        }
        hotStocks = response;
        showHotStocks();
    }

    @Override
    public void onSearchStocksLoaded(ArrayList<MySearchStockVO> resp, int status) {
        if (resp == null || resp.size() == 0) {
            searchResultText.setText(getString(R.string.stock_search_none));
        } else {
            searchResultText.setText(getString(R.string.stock_search_result));
            searchResults = resp;
            searchAdapter = new SearchStockAdapter(this, resp, status, choiceStkCode);
            searchListView.setAdapter(searchAdapter);
        }
    }

    @Override
    public void onAddStockResult(HttpResult response) {
        hideLoading();
        if (pendingAction == 1) {
            if (searchResults != null && selectedPosition >= 0 && selectedPosition < searchResults.size()) {
                searchResults.get(selectedPosition).isSelect = true;
                searchAdapter.setResults(searchResults);
            }
        } else if (pendingAction == 2) {
            presenter.removeLastReadStock(selectedPosition, lastReadStocks);
            lastReadStocks = presenter.getLastReadStocks();
            if (lastReadStocks == null || lastReadStocks.size() == 0) {
                lastReadAddButton.setEnabled(false);
            }
            lastReadAdapter.setStocks(lastReadStocks);
            lastReadAdapter.notifyDataSetChanged();
        } else if (pendingAction == 3) {
            presenter.removeHotStock(selectedPosition, hotStocks);
            hotStocks = presenter.getHotStocks();
            if (hotStocks == null || hotStocks.size() == 0) {
                hotStockAddButton.setEnabled(false);
            }
            hotStockAdapter.setStocks(hotStocks);
            hotStockAdapter.notifyDataSetChanged();
        } else if (pendingAction == 5 || pendingAction == 4) {
            presenter.loadStocks(sourceFlag);
        }
    }

    @Override
    public void onSelectStocksLoaded(List<MySelectStockVO> response) {
        selectStocks = response;
    }

    @Override
    public void onSelectStockGroupsLoaded(List<MySelectStockFragmentVo> response) {

    }

    @Override
    public void onCancelClick(View v) {
        finish();
    }

    @Override
    public void onSearchClick(View v) {
        triggerSearch();
    }

    /**
     * Sets searchPending before searching, so a debounce task still scheduled for the same text
     * does not search again when it fires.
     */
    private void triggerSearch() {
        searchPending = true;
        presenter.searchStocks(searchView.getSearchContent().trim(), 20);
    }

    /**
     * Takes either a single code or a comma-joined list from joinStockCodes. A groupId of 0 is
     * passed when no group is known.
     */
    private void addStockToGroup(String searchResult, int groupId) {
        presenter.addStock(searchResult, groupId);
    }



    /**
     * Read by every add path; the id of a single entry is the group id passed to addStockToGroup.
     */
    private List<MySelectStockVO> selectStocks;


}
