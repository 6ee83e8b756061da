/*
 * Offers a pick-analysts screen with the same two-list layout: a grouped full list and a search
 * result list, only one of them visible at a time. newInstance packs the chosen analysts, a "type"
 * and a "selectType" into the arguments. loadArguments either shows those analysts ticked with
 * search hidden ("delete") or loads groups and then users through an AnalystPresenter ("add").
 * Editing the search text moves the selection between the two adapters and runs searches.
 * Selection callbacks from the adapters keep the count and item list current for getSelectedCount
 * and getSelectedItems.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeSelectAnalystRepositoryImpl;
import com.obdenix.brokermarkclientv2.optionalItemPicker.widget.SearchEditText;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.AnalystPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.SelectedAnalystAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.ResultAnalystAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.GroupEntity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;
import com.obdenix.brokermarkclientv2.utils.HttpValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnInteractionListener}
 * interface.
 */
public class SelectAnalystFragment extends BaseMainMVPFragment implements AnalystPresenter.AnalystSelectView, SelectedAnalystAdapter.AdapterListener {
    protected SearchEditText searchEditText;
    // UI Components
    private ListView allContactList;
    private ListView resultContactList;
    private SelectedAnalystAdapter allContactAdapter;
    private ResultAnalystAdapter resultContactAdapter;

    private OnInteractionListener listener;

    // Presenter
    private AnalystPresenter presenter;

    // Data state
    private List<UserEntity> users = new ArrayList<>();
    private List<GroupEntity> groups;
    private Set<Integer> selectedIds = new HashSet<>();
    private List<Map<String,String>> selectedItems=new ArrayList<>();

    // Configuration
    private int columnCount = 1;
    private int listMode = 0;

    private int selectedCount;

    private String type;
    private String selectType;

    public SelectAnalystFragment() {
    }

    /**
     * Holds the argument list size after loadArguments, then the latest count reported through
     * onSelectionChanged.
     */
    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Returns the field's current list itself. The field is reassigned on search changes and on
     * selection callbacks.
     */
    public List<Map<String,String>> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Creates the fragment with the selected analysts, the list type and the selection type.
     */
    public static SelectAnalystFragment newInstance(List<Map<String,Object>> selectedItems,String type,String selectType) {
        SelectAnalystFragment fragment = new SelectAnalystFragment();
        Bundle args = new Bundle();
        // Stored under "list". loadArguments reads it back as maps of strings and parses "id" as a
        // number, so the id, name and brokername values should be strings.
        args.putSerializable("list", (Serializable) selectedItems);
        // Only "add" and "delete" start a mode in loadArguments; any other value, including null,
        // runs neither branch.
        args.putString("type",type);
        args.putString("selectType",selectType);
        // No "column-count" is stored, so initViews sets columnCount to 0.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the single inflated view. It detaches it from any previous parent first, because
        // a View with a parent cannot be added again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_select_analyst, container, false);
            // 初始化控件
            initViews();
        }
        return rootView;
    }

    /**
     * The ListViews are looked up before initAdapters binds to them, and the adapters exist before
     * loadArguments fills them.
     */
    private void initViews() {
        searchEditText = rootView.findViewById(R.id.item_search);
        View view = rootView.findViewById(R.id.all_contact_list);
        if (view instanceof ListView) {
            allContactList = (ListView) view;

        }
        View view2 = rootView.findViewById(R.id.result_contact_list);
        if (view2 instanceof ListView) {
            resultContactList = (ListView) view2;

        }
        setupSearchListener();
        initAdapters();
        initData();
        setResultsVisible(false);
        groups = new ArrayList<>();
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
            loadArguments();
        }
    }

    private void loadArguments() {
        List<Map<String,String>> lists=(List<Map<String, String>>) getArguments().getSerializable("list");
        // A missing "list" argument gives an empty list, so the loops below do nothing and
        // selectedCount becomes 0.
        selectedItems=lists!=null?lists:new ArrayList<Map<String,String>>();
        List<UserEntity> users=new ArrayList<UserEntity>();
        if(selectedItems!=null) {
            for(int i=0;i<selectedItems.size();i++) {
                Map<String,String> map=selectedItems.get(i);
                // Each map must carry a numeric "id", or Long.parseLong throws
                // NumberFormatException.
                UserEntity entity=new UserEntity(Long.parseLong(map.get("id")));
                entity.setMainName(map.get("name"));
                entity.setRealName(map.get("brokername"));
                // For example, id "7" yields analystImageUrl + "7.gif".
                entity.setAvatar(HttpValues.analystImageUrl+map.get("id")+".gif");
                users.add(entity);
            }
        }
        // "" + value turns a missing argument into the text "null", so the equals calls below
        // never meet null.
        type=""+getArguments().getString("type");
        selectType=""+getArguments().getString("selectType");
        for(int i=0;i<selectedItems.size();i++) {
            Map<String,String> map=selectedItems.get(i);
            // Ids are kept as Integers, so values outside the int range throw here.
            selectedIds.add(Integer.parseInt(map.get("id")));
        }

        // In delete mode the passed-in analysts fill the result list, all ticked, and the search
        // box is removed from layout.
        if(type.equals("delete")) {
            searchEditText.setVisibility(View.GONE);
            setResultsVisible(true);
            resultContactAdapter.setUsers(users);
            resultContactAdapter.setSelectedIds(selectedIds);
            resultContactAdapter.setSelectedItems(selectedItems);
            resultContactAdapter.notifyDataSetChanged();
        }else if(type.equals("add")) {
            allContactAdapter.setSelectedItems(selectedItems);
            presenter = new AnalystPresenter(appSession, appConfig,this, new MySubscribeSelectAnalystRepositoryImpl());
            showLoading();
            presenter.loadGroups();
        }
        this.selectedCount=selectedItems.size();
        // Rebuilds the host's options menu once the initial count is known.
        getActivity().invalidateOptionsMenu();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnInteractionListener, or attaching throws a RuntimeException.
        if (context instanceof OnInteractionListener) {
            listener = (OnInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void setupSearchListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Clearing "abc" to "" copies the result list's ticks into
                // the full-list adapter, empties the results and shows the full list. Any
                // non-empty text shows the results, takes the full list's ticks and searches.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    selectedIds = resultContactAdapter.getSelectedIds();
                    selectedItems=resultContactAdapter.getSelectedItems();
                    allContactAdapter.setSelectedIds(selectedIds);
                    allContactAdapter.setSelectedItems(selectedItems);
                    allContactAdapter.notifyDataSetChanged();
                    resultContactAdapter.clearResults();
                    setResultsVisible(false);
                } else {
                    setResultsVisible(true);
                    selectedIds=allContactAdapter.getSelectedIds();
                    selectedItems=allContactAdapter.getSelectedItems();
                    // The matches arrive in showResult.
                    presenter.search(keyword);
                }
            }
        });
    }
    @Override
    protected View findView(int resId) {
        return super.findView(resId);
    }


    @Override
    public void onUsersFetched(List<UserEntity> users) {

    }

    @Override
    public void onUsersRefreshed(List<UserEntity> users) {

    }

    @Override
    public void onGroupsLoaded(List<GroupEntity> groups) {
        // Users are requested only after groups arrive, which fixes the load order.
        allContactAdapter.setSelectedIds(selectedIds);
        allContactAdapter.setGroups(groups);
        presenter.loadUsers();
    }

    @Override
    public void onUsersLoaded(List<UserEntity> users) {
        // Closes the indicator opened in loadArguments.
        hideLoading();
        allContactAdapter.setUsers(users);
    }

    @Override
    public void showResult(List<UserEntity> users) {
        // Results are shown with the selection taken when the keyword changed, so earlier ticks
        // carry over.
        resultContactAdapter.setUsers(users);
        resultContactAdapter.setSelectedIds(selectedIds);
        resultContactAdapter.setSelectedItems(selectedItems);
        resultContactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        // Only hides the loading indicator; the error text is not displayed.
        hideLoading();
    }

    @Override
    public void onSelectionChanged(int totalCount,List<Map<String,String>> items) {
        // Adapters report here; the stored count and list back the public getters and the rebuilt
        // options menu.
        selectedCount = totalCount;
        selectedItems=items;
        getActivity().invalidateOptionsMenu();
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
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(LayoutInflater inflater) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_optionalitem_list;
    }


    /**
     * 初始化适配器和监听器
     */
    private void initAdapters() {
        // 创建适配器
        allContactAdapter = new SelectedAnalystAdapter(this.context,this);
        // Each adapter receives this fragment as its AdapterListener, which routes its selection
        // changes to onSelectionChanged.
        resultContactAdapter = new ResultAnalystAdapter(this.context, this);

        // 设置适配器
        allContactList.setAdapter(allContactAdapter);
        resultContactList.setAdapter(resultContactAdapter);

        // 设置监听器
        allContactList.setOnItemClickListener(allContactAdapter);
        // The adapters double as their lists' click and long-click handlers.
        allContactList.setOnItemLongClickListener(allContactAdapter);
        resultContactList.setOnItemClickListener(resultContactAdapter);
        resultContactList.setOnItemLongClickListener(resultContactAdapter);
    }

    /**
     * 初始化数据
     */
    protected void loadData() {
    }


    private void initData() {
        loadData();
    }

    /**
     * true shows the search results with listMode 0; false shows the full list with listMode 1.
     */
    private void setResultsVisible(boolean value) {
        if (value) {
            listMode = 0;
            resultContactList.setVisibility(View.VISIBLE);
            allContactList.setVisibility(View.GONE);
        } else {
            listMode = 1;
            resultContactList.setVisibility(View.GONE);
            allContactList.setVisibility(View.VISIBLE);
        }
    }

    public interface OnInteractionListener {
    }

}
