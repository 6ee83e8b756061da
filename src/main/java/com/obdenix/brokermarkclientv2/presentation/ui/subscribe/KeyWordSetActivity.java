/*
 * Lets the user build a keyword subscription from a 2 to 15 character keyword, at least one
 * keyword type, and optional stock groups and column or industry ranges. onCreate sets up the two
 * RecyclerView adapters, then asks the presenter for types, stock groups and industries. Each load
 * callback stores its list in a field and refreshes the matching view. Taps toggle the selected
 * flag on those same list objects, and save reads the flags back to build four JSON arrays for the
 * presenter, which answers through onSaveResult.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeKeywordStockResult;
import com.obdenix.brokermarkclient.data.respository.impl.SelfSubscribeRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.consensus.adapter.ColumnAndIndustryAdapter;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.KeywordSubscribePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view.KeywordSubscribeView;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.keyword.KeywordTypeAdapter;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity serves as its presenter's view and as the item click listener for both the type
 * adapter and the range adapter.
 */
public class KeyWordSetActivity extends BaseActivity implements ColumnAndIndustryAdapter.ColumnItemClickListener, KeywordSubscribePresenter.View2, KeywordSubscribeView {
    @BindView(top.zibin.luban.R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.et_keyword)
    EditText keywordInput;                  // 关键字

    @BindView(R.id.iv_type_arrow)
    ImageView ivTypeArrow;
    @BindView(R.id.type_list_container)
    RecyclerView typeListView;
    private KeywordTypeAdapter typeAdapter;
    /**
     * Null until onKeywordTypesLoaded. The same list object is given to the adapter, so a flag
     * toggled here is both what the adapter draws and what buildTypeArray reads.
     */
    private List<CommonBean> typeItems;

    @BindView(R.id.iv_range_arrow)
    ImageView ivRangeArrow;
    @BindView(R.id.stock_container)
    ViewGroup stockContainer;               // 数据范围，归属股票分组
    @BindView(R.id.stock_list_container)
    FlowLayout stockListContainer;
    /**
     * Null until onStockGroupsLoaded. Each bean's selected flag is toggled by the chips that
     * showStockGroups builds.
     */
    private List<SelfSubscribeKeywordStockResult.SavedStockListsBean> stockGroups;

    @BindView(R.id.iv_select_range_arrow)
    ImageView ivSelectRangeArrow;
    @BindView(R.id.select_range_list)
    RecyclerView selectRangeListView;       // 数据范围，归属栏目、行业
    private ColumnAndIndustryAdapter rangeAdapter;
    /**
     * Holds columns first, then an optional blank padding cell, then industries, in the order
     * buildRangeItems creates them. Null until onIndustriesLoaded.
     */
    private List<CommonBean> rangeItems;

    private KeywordSubscribePresenter presenter;

    @OnClick(R.id.tv_save)
    public void save() {
        // The checks run in order and stop at the first failure, so only one toast shows. For
        // example, "a" fails the minimum, a 16-character keyword fails the maximum, and "ab"
        // passes.
        String keyword = keywordInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast2(getString(R.string.self_subscribe_keyword_input_error));
            return;
        }
        if (keyword.length() < 2) {
            showToast2(getString(R.string.self_subscribe_keyword_input_count_min_error));
            return;
        }
        if (keyword.length() > 15) {
            showToast2(getString(R.string.self_subscribe_keyword_input_count_max_error));
            return;
        }
        JSONArray keywordArray = buildKeywordArray(keyword);

        // A null array means the types have not loaded, and an empty one means none is selected;
        // either blocks the save. The stock and range arrays get no such check and may reach the
        // presenter null or empty.
        JSONArray typeArray = buildTypeArray();
        if (typeArray == null || typeArray.length() == 0) {
            showToast2(getString(R.string.self_subscribe_keyword_type_error));
            return;
        }

        JSONArray stockArray = buildStockArray();

        JSONArray rangeArray = buildIndustryArray();
        presenter.saveKeywordSubscribe(keywordArray, typeArray, stockArray, rangeArray);
    }

    @OnClick(R.id.type_container)
    public void typeOpen() {
        // The arrow's selected state doubles as the open/closed flag, and the list's visibility
        // follows it. The two range sections below use the same pattern.
        ivTypeArrow.setSelected(!ivTypeArrow.isSelected());
        typeListView.setVisibility(ivTypeArrow.isSelected() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.range_container)
    public void rangeOpen() {
        ivRangeArrow.setSelected(!ivRangeArrow.isSelected());
        stockContainer.setVisibility(ivRangeArrow.isSelected() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.select_range_container)
    public void selectRangeOpen() {
        ivSelectRangeArrow.setSelected(!ivSelectRangeArrow.isSelected());
        selectRangeListView.setVisibility(ivSelectRangeArrow.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViews() {
        // Creates the presenter only once, so a repeated initViews call reuses it.
        if (presenter == null) {
            presenter = new KeywordSubscribePresenter(executor, mainThread, this, new SelfSubscribeRepositoryImpl());
        }
        // The three loads start together, and each one answers through its own callback:
        // onKeywordTypesLoaded, onStockGroupsLoaded or onIndustriesLoaded.
        showLoading();
        presenter.loadKeywordTypes();
        presenter.loadStockGroups();
        presenter.loadIndustries();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run first because it creates the adapters that the load callbacks refresh.
        // It also uses the bound view fields, which must already be assigned when super.onCreate
        // returns.
        initData();
        initViews();
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.keywordSubscribe));

        initTypeList();
        initRangeList();

        scrollView.setOnTouchListener(new ListTouchListener(KeyWordSetActivity.this, scrollView, top.zibin.luban.R.id.scrollView));
    }

    private void initTypeList() {
        // The adapter is created while typeItems is still null. The list arrives later through
        // onKeywordTypesLoaded and setItems.
        typeAdapter = new KeywordTypeAdapter(this, typeItems);
        typeListView.setAdapter(typeAdapter);
        typeAdapter.setOnTypeItemClickListener(this);
        typeListView.setLayoutManager(new LinearLayoutManager(this));
        typeListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 dp gap, converted to pixels, below every type row.
                outRect.bottom = ControlsUtils.dpToPx(context, 10);
            }
        });
    }

    private void initRangeList() {
        // Like the type adapter, this one starts with a null list that onIndustriesLoaded
        // replaces.
        rangeAdapter = new ColumnAndIndustryAdapter(this, rangeItems, R.layout.self_subscribe_keyword_sector_list_item);
        // The range grid has two cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        selectRangeListView.setLayoutManager(layoutManager);
        selectRangeListView.setAdapter(rangeAdapter);
        rangeAdapter.setOnItemClickListener(this);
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
    public void onToastMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            showToast2(message);
        }
    }

    private void showStockGroups() {
        // Does nothing before the stock groups have loaded. After that it rebuilds every chip from
        // scratch on each call.
        if (stockGroups == null) {
            return;
        }
        stockListContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < stockGroups.size(); i++) {
            SelfSubscribeKeywordStockResult.SavedStockListsBean stockGroup = stockGroups.get(i);
            View item = inflater.inflate(R.layout.self_subscribe_keyword_stock_group_list_item, null);
            TextView text = (TextView) item.findViewById(R.id.id_text);
            text.setText(Tool.instance().getString(stockGroup.getName()));
            text.setSelected(stockGroup.isSelected());
            // The tag keeps the list index so the shared click handler can find which bean to
            // toggle. The view's selected state is then synced to the bean, and buildStockArray
            // reads the bean when saving.
            text.setTag(i);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    SelfSubscribeKeywordStockResult.SavedStockListsBean oldItem = stockGroups.get(pos);
                    oldItem.setSelected(!oldItem.isSelected());
                    v.setSelected(oldItem.isSelected());
                }
            });

            stockListContainer.addView(item);

        }
    }

    /**
     * Flattens IndustryBean into one list for the two-column grid. A null bean gives an empty
     * list.
     */
    private List<CommonBean> buildRangeItems(IndustryBean bean) {
        List<CommonBean> rs = new ArrayList<>();
        if (bean != null) {
            List<IndustryBean.ColumnsBean> columns = bean.getColumns();
            List<IndustryBean.IndustriesBean> industries = bean.getIndustries();
            int count = 0;
            if (columns != null) {
                for (IndustryBean.ColumnsBean item : columns) {
                    // Columns pass true as the fourth argument and industries pass false;
                    // buildIndustryArray tells them apart through isColumn.
                    CommonBean temp = new CommonBean(Tool.instance().getString(item.getId()), item.getName(), false, true);
                    rs.add(temp);
                    count++;
                }
            }

            // With two cells per row, an odd number of columns would put the first industry in the
            // same row as the last column. For example, 3 columns fill one row and half of the
            // next, so a blank cell marked with setAdd(true) closes that row and the industries
            // start on a fresh one. With 4 columns nothing is added.
            if (count % 2 != 0) {   // 用来处理columns个数是否是偶数
                CommonBean addMore = new CommonBean("", "", false, true);
                addMore.setAdd(true);
                rs.add(addMore);
            }

            if (industries != null) {
                for (IndustryBean.IndustriesBean item : industries) {
                    CommonBean temp = new CommonBean(Tool.instance().getString(item.getKey()), item.getDispName(), false, false);
                    rs.add(temp);
                }
            }
        }
        return rs;
    }

    /**
     * Lets onTypeItemClick keep at least one type selected. Returns 0 before the types load.
     */
    private int countSelectedTypes() {
        if (typeItems == null) {
            return 0;
        }

        int count = 0;
        for (CommonBean item : typeItems) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    @Nullable
    private JSONArray buildKeywordArray(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        // Wraps the single keyword in a one-element array that has the same "subId" and "id" keys
        // as the other arrays.
        JSONArray keywordArray = new JSONArray();
        try {
            JSONObject keywordObject = new JSONObject();
            keywordObject.put("keyword", Tool.instance().getString(keyword));
            keywordObject.put("subId", "");
            keywordObject.put("id", "");
            keywordArray.put(keywordObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keywordArray;
    }

    @Nullable
    private JSONArray buildTypeArray() {
        if (typeItems == null) {
            return null;
        }

        JSONArray array = new JSONArray();
        // Only selected types become entries, each with its id under "type".
        for (CommonBean item : typeItems) {
            if (item.isSelected()) {
                try {
                    JSONObject typeObject = new JSONObject();
                    typeObject.put("type", Tool.instance().getString(item.getId()));
                    typeObject.put("subId", "");
                    typeObject.put("id", "");
                    array.put(typeObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    @Nullable
    private JSONArray buildStockArray() {
        if (stockGroups == null) {
            return null;
        }

        JSONArray array = new JSONArray();
        // Only selected stock groups become entries, each with its id under "mystock".
        for (SelfSubscribeKeywordStockResult.SavedStockListsBean item : stockGroups) {
            if (item.isSelected()) {
                try {
                    JSONObject stockObject = new JSONObject();
                    stockObject.put("mystock", Tool.instance().getString(item.getId()));
                    stockObject.put("subId", "");
                    stockObject.put("id", "");
                    array.put(stockObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    @Nullable
    private JSONArray buildIndustryArray() {
        if (rangeItems == null) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (CommonBean item : rangeItems) {
            if (item.isSelected()) {
                try {
                    JSONObject industryObject = new JSONObject();
                    industryObject.put("industryCode", Tool.instance().getString(item.getId()));
                    // A column is sent as industryType "1" and an industry as "2", with the item
                    // id under "industryCode".
                    industryObject.put("industryType", item.isColumn() ? "1" : "2");
                    industryObject.put("subId", "");
                    industryObject.put("id", "");
                    array.put(industryObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    @Override
    public void onKeywordTypesLoaded(List<CommonBean> commonBeen) {
        this.typeItems = commonBeen;
        // The null check covers a callback that arrives before initTypeList has created the
        // adapter.
        if (typeAdapter != null) {
            typeAdapter.setItems(typeItems);
        }
    }

    @Override
    public void onStockGroupsLoaded(List<SelfSubscribeKeywordStockResult.SavedStockListsBean> savedStockListsBeen) {
        this.stockGroups = savedStockListsBeen;
        showStockGroups();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_keywordsubscriber_set;
    }


    @Override
    public void onIndustriesLoaded(IndustryBean bean) {
        // Replaces the whole range list with newly built items and hands them to the adapter with
        // INVALID_POSITION as the add position.
        rangeItems = buildRangeItems(bean);
        if (rangeAdapter != null) {
            rangeAdapter.setItemsWithAddPosition(rangeItems, AdapterView.INVALID_POSITION);
        }
    }

    @Override
    public void onSaveResult(String s) {
        // An empty message means the save succeeded: the caller receives RESULT_OK and this screen
        // closes. Any other text is shown, and the user stays on the screen.
        if (TextUtils.isEmpty(s)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showToast2(s);
        }
    }

    @Override
    public void onTypeItemClick(int position) {
        // Ignores taps at positions outside the list, and any tap that comes before the types
        // load.
        if (typeItems == null || position < 0 || position >= typeItems.size()) {
            return;
        }

        CommonBean item = typeItems.get(position);
        // For example, with one type selected, tapping it returns early and it stays on. Tapping
        // another type selects it, the count becomes 2, and after that either one can be turned
        // off.
        if (countSelectedTypes() <= 1) {    // 至少有一个要选中
            if (item.isSelected()) {        // 选中的最后一条不能取消选中
                return;
            }
        }
        item.setSelected(!item.isSelected());
        if (typeAdapter != null) {
            // The adapter gets the same list again so it redraws with the changed flag.
            typeAdapter.setItems(typeItems);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (rangeItems == null || position < 0 || position >= rangeItems.size()) {
            return;
        }

        CommonBean item = rangeItems.get(position);
        // Range items have no minimum selection; each tap only flips the flag, and the adapter is
        // refreshed the same way as after loading.
        item.setSelected(!item.isSelected());
        if (rangeAdapter != null) {
            rangeAdapter.setItemsWithAddPosition(rangeItems, AdapterView.INVALID_POSITION);
        }
    }
}
