/*
 * Lets the user view and edit recommendation settings through three grid lists of selectable
 * items: recommendation sources, one preference and content types. onCreate runs initData, which
 * attaches empty adapters, and then initViews, which creates the presenter and asks it to load
 * settings. onRecommendSettingsLoaded builds CommonBean lists from string-array resources plus the
 * loaded values. Item clicks come back through onItemClick, which flips selection flags in place
 * and redraws. The action_item1 click copies the selections into the shared settings object and
 * sends its fields as strings to the presenter; a result whose ret is "1" broadcasts an update and
 * closes the screen.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.respository.impl.RecommendSettingRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.recommend.RecommendSettingPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐设置
 */

public class RecommendSettingActivity extends BaseActivity
        implements RecommendSettingPresenter.RecommendSettingView, RecommendAdapter.OnItemClickListener {
    @BindView(R.id.type_list)
    RecyclerView typeListView;
    @BindView(R.id.preference_list)
    RecyclerView preferenceListView;
    @BindView(R.id.content_type_list)
    RecyclerView contentTypeListView;

    private RecommendAdapter typeAdapter;
    private RecommendAdapter preferenceAdapter;
    private RecommendAdapter contentTypeAdapter;

    /**
     * Null until settings load, so the adapters start empty; toggleSelection changes these same
     * list objects in place.
     */
    private List<CommonBean> typeList;
    private List<CommonBean> preferenceList;
    private List<CommonBean> contentTypeList;

    /**
     * Holds the loaded values and is also the object written back on save, so fields this screen
     * never edits (dayoff and the boost values) are sent back as they were loaded.
     */
    private RecommendSettings settings;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapters must exist before the presenter is created and can deliver settings;
        // refreshAdapter silently skips a null adapter.
        initData();
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.action_item1:
                // Selections are copied into settings before the twelve fields are read; if
                // nothing has loaded yet, storeSelections creates an empty RecommendSettings.
                storeSelections();
                presenter.saveSettings(Tool.instance().getString(settings.dayoff),Tool.instance().getString(settings.timeBoost),Tool.instance().getString(settings.hotBoost),Tool.instance().getString(settings.personalBoost),Tool.instance().getString(settings.guessLikeBoost),Tool.instance().getString(settings.hotEntity),Tool.instance().getString(settings.personalEntity),Tool.instance().getString(settings.guessLikeEntity),Tool.instance().getString(settings.myStockEntity),Tool.instance().getString(settings.myBondIssuerEntity),Tool.instance().getString(settings.feel),Tool.instance().getString(settings.reportsType));
                break;
        }
    }

    public String[] confirmLabels = {"确定"};

    @Override
    protected String[] getToolbarMenuItems() {
        return confirmLabels;
    }

    private RecommendSettingPresenter presenter;

    @Override
    protected void initViews() {
        presenter = new RecommendSettingPresenter(executor, mainThread, this, new RecommendSettingRepositoryImpl());
        presenter.loadSettings();
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getString(R.string.person_recommend_setting));
        typeAdapter = createRecommendAdapter(typeListView, typeList);
        preferenceAdapter = createRecommendAdapter(preferenceListView, preferenceList);
        contentTypeAdapter = createRecommendAdapter(contentTypeListView, contentTypeList);
    }

    private RecommendAdapter createRecommendAdapter(RecyclerView listView, List<CommonBean> list) {
        // Three items per row in every list.
        listView.setLayoutManager(new GridLayoutManager(this, 3));
        RecommendAdapter rvAdapter = new RecommendAdapter(this, list);
        listView.setAdapter(rvAdapter);
        rvAdapter.setListener(listView, this);
        return rvAdapter;
    }

    /**
     * Each resource entry must split into exactly two comma-separated fields, or it is skipped.
     * Selection depends on the array position: entry 0 follows ji, entry 1 follows zx and entry 2
     * follows com, each selected when the value is 1. Any entry from the fourth onward is dropped.
     */
    private List<CommonBean> parseRecommendTypes(String[] types, int ji, int zx, int com) {
        List<CommonBean> ret = new ArrayList<>();
        if (types == null)
            return ret;
        for (int i = 0; i < types.length; i++) {
            String ss[] = types[i].split(",");
            if (ss.length == 2) {
                if (i == 0) {
                    ret.add(new CommonBean(ss[1], ss[0], ji == 1));
                } else if (i == 1) {
                    ret.add(new CommonBean(ss[1], ss[0], zx == 1));
                } else if (i == 2) {
                    ret.add(new CommonBean(ss[1], ss[0], com == 1));
                }
            }
        }
        return ret;
    }

    /**
     * An entry is selected when its second field, parsed as an int, equals feel.
     * selectedPreferenceIndex records the array index of that entry, so if several entries match,
     * the last one wins.
     */
    private List<CommonBean> parsePreferences(String[] preferences, int feel) {
        List<CommonBean> ret = new ArrayList<>();
        if (preferences == null)
            return ret;
        for (int i = 0; i < preferences.length; i++) {
            String ss[] = preferences[i].split(",");
            if (ss.length == 2) {
                ret.add(new CommonBean(ss[1], ss[0], feel == Tool.instance().getInt(ss[1])));
                if (feel == Tool.instance().getInt(ss[1]))
                    selectedPreferenceIndex = i;
            }
        }
        return ret;
    }

    /**
     * The loaded types string is a comma list, and a bean id may join several codes with hyphens.
     * For example, types "1,4" and id "3-4" give a selected bean, because piece "4" matches.
     */
    private List<CommonBean> parseContentTypes(String[] contentTypes, String types) {
        List<CommonBean> ret = new ArrayList<>();
        if (contentTypes == null)
            return ret;
        for (String contentType : contentTypes) {
            String ss[] = contentType.split(",");
            if (ss.length == 2) {
                CommonBean bean = new CommonBean(ss[1], ss[0], false);
                if (types != null) {
                    String t[] = types.split(",");
                    // The labelled break stops both loops at the first matching code.
                    forLoop:
                    for (String value : t) {
                        String ts[] = bean.getId().split("-");
                        for (String t_ : ts)
                            if (t_.equals(value)) {
                                bean.setSelected(true);
                                break forLoop;
                            }
                    }
                }
                ret.add(bean);
            }
        }
        return ret;
    }

    private void refreshAdapter(RecommendAdapter adapter, List<CommonBean> list) {
        if (adapter != null)
            adapter.setData(list);
    }

    @Override
    public void onRecommendSettingsLoaded(RecommendSettings settings) {
        this.settings = settings;
        // Arguments are given in the position order parseRecommendTypes expects: hotEntity, then
        // myStockEntity, then guessLikeEntity.
        typeList = parseRecommendTypes(getResources().getStringArray(R.array.array_recommend_type), settings.hotEntity, settings.myStockEntity, settings.guessLikeEntity);
        refreshAdapter(typeAdapter, typeList);

        preferenceList = parsePreferences(getResources().getStringArray(R.array.array_recommend_preference), settings.feel);
        refreshAdapter(preferenceAdapter, preferenceList);

        contentTypeList = parseContentTypes(getResources().getStringArray(R.array.array_recommend_content_type), settings.reportsType);
        refreshAdapter(contentTypeAdapter, contentTypeList);
    }

    @Override
    public void onSaveSettingResult(HttpResult result) {
        if (result == null)
            return;
        showToast2(result.message);
        // The toast is shown whether or not the save succeeded; only ret "1" triggers the
        // broadcast and closes the screen.
        if ("1".equals(Tool.instance().getString(result.ret))) {
            sendBroadcast(new Intent("action_update_recommend"));
            finish();
        }
    }

    /**
     * -1 means no preference is known to be selected.
     */
    private int selectedPreferenceIndex = -1;

    /**
     * Returns the same list it was given, changed in place. A null list comes back null, and an
     * out-of-range index leaves the list unchanged.
     */
    private List<CommonBean> toggleSelection(List<CommonBean> list, int index, boolean singleSelection, int selectedIndex) {
        if (list == null)
            return null;

        if (index < 0 || index >= list.size())
            return list;

        CommonBean bean = list.get(index);
        // Any two-item list takes this branch, even when singleSelection is set. The clicked item
        // flips and the other item is set to the opposite. For example, with [A selected, B not] a
        // click on A gives [A not, B selected].
        if (list.size() == 2) {
            bean.setSelected(!bean.isSelected());
            int otherIndex = 1 - index;
            if (otherIndex < list.size()) { // 两项时始终只选中其中一项
                list.get(otherIndex).setSelected(!bean.isSelected());
            }
        } else if (singleSelection) {
            if (selectedIndex >= 0 && selectedIndex < list.size() && selectedIndex != index)
                list.get(selectedIndex).setSelected(false);
            if (selectedIndex != index) {
                bean.setSelected(true);
            }
        } else {
            // Multi-select: the clicked item flips unless it is the only selected item, compared
            // by id. So once one item is selected, at least one stays selected.
            List<CommonBean> selectedList = getSelectedBeans(list);
            if (selectedList == null || selectedList.size() != 1) {
                bean.setSelected(!bean.isSelected());
            } else {
                if (!selectedList.get(0).getId().equals(bean.getId()))
                    bean.setSelected(!bean.isSelected());
            }
        }
        return list;
    }

    private List<CommonBean> getSelectedBeans(List<CommonBean> list) {
        List<CommonBean> ret = new ArrayList<>();
        for (CommonBean bean : list) {
            if (bean.isSelected()) ret.add(bean);
        }
        return ret;
    }

    private void storeSelections() {
        if (settings == null)
            settings = new RecommendSettings();
        storeSelectedEntities();
        storeSelectedPreference();
        storeSelectedContentTypes();
    }

    private void storeSelectedEntities() {
        if (typeList == null) return;
        for (CommonBean bean : typeList) {
            if ("hotEntity".equals(bean.getId())) {
                settings.hotEntity = bean.isSelected() ? 1 : 0;
            } else if ("guessLikeEntity".equals(bean.getId())) {
                settings.personalEntity = bean.isSelected() ? 1 : 0;
                settings.guessLikeEntity = bean.isSelected() ? 1 : 0;
            } else if ("myStockEntity".equals(bean.getId())) {
                settings.myStockEntity = bean.isSelected() ? 1 : 0;
                settings.myBondIssuerEntity = bean.isSelected() ? 1 : 0;
            }
        }
    }

    private void storeSelectedPreference() {
        if (preferenceList == null) return;
        for (CommonBean bean : preferenceList) {
            if (bean.isSelected()) {
                // The first selected bean's id is stored as an int; if none is selected, feel
                // keeps its loaded value.
                settings.feel = Tool.instance().getInt(bean.getId());
                break;
            }
        }
    }

    private void storeSelectedContentTypes() {
        if (contentTypeList == null) return;
        StringBuilder sb = new StringBuilder();
        for (CommonBean bean : contentTypeList) {
            if (bean.isSelected()) {
                String id = bean.getId();
                // Hyphen-joined ids are split back into separate codes. For example, selected ids
                // "1" and "3-4" build "1,3,4," and the trailing comma is removed below. No
                // selection gives an empty string.
                sb.append(id.replace("-", ","));
                sb.append(",");
            }
        }

        String selectedIds = sb.toString();
        if (selectedIds.endsWith(",")) {
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        }

        settings.reportsType = selectedIds;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The view is the RecyclerView passed to setListener, so its id tells which list was
        // clicked.
        switch (view.getId()) {
            case R.id.content_type_list:
                contentTypeList = toggleSelection(contentTypeList, position, false, -1);
                refreshAdapter(contentTypeAdapter, contentTypeList);
                break;
            case R.id.type_list:
                typeList = toggleSelection(typeList, position, false, -1);
                refreshAdapter(typeAdapter, typeList);
                break;
            case R.id.preference_list:
                // The index is updated after the call, so toggleSelection still sees the previous
                // selection it needs to clear.
                preferenceList = toggleSelection(preferenceList, position, true, selectedPreferenceIndex);
                selectedPreferenceIndex = position;
                refreshAdapter(preferenceAdapter, preferenceList);
                break;
        }
    }
}
