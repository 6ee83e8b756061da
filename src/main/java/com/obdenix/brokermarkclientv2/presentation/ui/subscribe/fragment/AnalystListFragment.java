/*
 * Lets the user pick analysts from a grouped full list or a keyword search, or review an already
 * chosen set, inside one inflated view that holds two ListViews, only one of them visible at a
 * time. The "type" argument picks the mode. With "delete", the passed-in analysts are shown ticked
 * in the result list and the search box is hidden. With "add", an AnalystPresenter loads groups
 * and then users into the full list. Typing a keyword switches to the result list and asks the
 * presenter to search, and clearing the text carries the selection back to the full list. Both
 * adapters report selection changes here, and each change asks the host to rebuild its options
 * menu.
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
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalystListFragment extends BaseMainMVPFragment implements AnalystPresenter.AnalystSelectView, SelectedAnalystAdapter.AdapterListener {
    protected SearchEditText searchEditText;
    // UI Components
    private ListView allContactList;
    private ListView resultContactList;
    private SelectedAnalystAdapter allContactAdapter;
    private ResultAnalystAdapter resultContactAdapter;

    /**
     * Set in onAttach and cleared in onDetach, so no reference to the host outlives the
     * attachment.
     */
    private OnInteractionListener listener;

    // Presenter
    private AnalystPresenter presenter;

    // Data state
    private List<UserEntity> users = new ArrayList<>();
    private List<GroupEntity> groups;
    /**
     * Ids of ticked analysts. They are seeded from the arguments' "id" values and swapped between
     * the two adapters whenever the search text turns empty or non-empty.
     */
    private Set<Integer> selectedIds = new HashSet<>();
    /**
     * Argument maps of the selected analysts, keyed by id, name and brokername. They are replaced
     * by an adapter's list on search changes and selection callbacks.
     */
    private List<Map<String,String>> selectedItems=new ArrayList<>();

    // Configuration
    private int columnCount = 1;
    /**
     * 0 while the result list is showing and 1 while the full list is showing; only
     * setResultsVisible writes it.
     */
    private int listMode = 0;

    /**
     * Starts as the size of the argument list after loadArguments and then follows the counts
     * reported by the adapters.
     */
    private int selectedCount;

    /**
     * Built as "" + value, so a missing argument becomes the text "null" instead of null, and the
     * equals checks in loadArguments cannot throw.
     */
    private String type;
    private String selectType;

    public AnalystListFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused. Before it is returned again it is detached from
        // its old parent, because a View may have only one parent and re-adding it would throw.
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
     * The ListViews must be found before initAdapters attaches adapters to them, and the adapters
     * must exist before loadArguments fills them.
     */
    private void initViews() {
        searchEditText = rootView.findViewById(R.id.item_search);
        View view = rootView.findViewById(R.id.all_contact_list);
        if (view instanceof ListView) {
            final Context context = rootView.getContext();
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
            // getInt returns 0 when "column-count" is absent.
            columnCount = getArguments().getInt("column-count");
            loadArguments();
        }
    }

    private void loadArguments() {
        List<Map<String,String>> lists=(List<Map<String, String>>) getArguments().getSerializable("list");
        selectedItems=lists!=null?lists:new ArrayList<Map<String,String>>();
        List<UserEntity> users=new ArrayList<UserEntity>();
        if(selectedItems!=null) {
            for(int i=0;i<selectedItems.size();i++) {
                Map<String,String> map=selectedItems.get(i);
                // Long.parseLong throws NumberFormatException when "id" is missing or not numeric,
                // so every map needs a numeric id.
                UserEntity entity=new UserEntity(Long.parseLong(map.get("id")));
                entity.setMainName(map.get("name"));
                entity.setRealName(map.get("brokername"));
                // For id "42" the avatar becomes analystImageUrl + "42.gif".
                entity.setAvatar(HttpValues.analystImageUrl+map.get("id")+".gif");
                users.add(entity);
            }
        }
        type=""+getArguments().getString("type");
        selectType=""+getArguments().getString("selectType");
        for(int i=0;i<selectedItems.size();i++) {
            Map<String,String> map=selectedItems.get(i);
            // The same id is stored here as an Integer; a value beyond the int range throws even
            // if the Long parse succeeded.
            selectedIds.add(Integer.parseInt(map.get("id")));
        }

        // Delete mode shows only the given analysts, all pre-ticked, in the result list.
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
        // Makes the host activity rebuild its options menu after the count is set.
        getActivity().invalidateOptionsMenu();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnInteractionListener fails at attach time with a
        // RuntimeException.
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
                // Empty text copies the selection made in the result list into the full-list
                // adapter and hides the results. Non-empty text takes the full list's selection
                // before searching. For example, typing "a" reads the ids from allContactAdapter,
                // and erasing it hands the result adapter's ids back.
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
                    // Results come back through showResult.
                    presenter.search(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
        // Users are requested only from here, so they load after the groups have been set.
        allContactAdapter.setSelectedIds(selectedIds);
        allContactAdapter.setGroups(groups);
        presenter.loadUsers();
    }

    @Override
    public void onUsersLoaded(List<UserEntity> users) {
        // Ends the loading indicator started in loadArguments for add mode.
        hideLoading();
        allContactAdapter.setUsers(users);
    }

    @Override
    public void showResult(List<UserEntity> users) {
        // Each result set is shown with the selection taken when the keyword changed, so earlier
        // ticks appear in the results.
        resultContactAdapter.setUsers(users);
        resultContactAdapter.setSelectedIds(selectedIds);
        resultContactAdapter.setSelectedItems(selectedItems);
        resultContactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        hideLoading();
        // Nothing is shown when the activity is gone or the message is empty.
        if (getActivity() != null && !TextUtils.isEmpty(error)) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSelectionChanged(int totalCount,List<Map<String,String>> items) {
        // Called by either adapter. It stores that adapter's count and item list, then asks for a
        // new options menu.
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
        // Both adapters get this fragment as their AdapterListener, which is how
        // onSelectionChanged is reached.
        resultContactAdapter = new ResultAnalystAdapter(this.context, this);

        // 设置适配器
        allContactList.setAdapter(allContactAdapter);
        resultContactList.setAdapter(resultContactAdapter);

        // 设置监听器
        allContactList.setOnItemClickListener(allContactAdapter);
        // Each adapter also acts as its own list's click and long-click listener.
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
     * true shows the results and sets listMode to 0; false shows the full list and sets listMode
     * to 1.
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
