/*
 * Shows a list of articles that can be searched and filtered, using one of three list fragments
 * picked by the page type in the launching intent. onCreate runs initData. initData wires the
 * search box, reads the intent extras, builds the type filters and the side filter fragment, and
 * then attaches the list fragment. All filter state lives in string and boolean fields on the
 * activity: keyword, dates, search type, order, entity, type, industry, item id, news type and the
 * attention flag. Each control that changes one of these ends by calling refreshList, which pushes
 * the whole state into the attached fragment. Filters chosen on
 * OverseasPointSearchClassifyActivity come back through onActivityResult, and picked dates come
 * back through onDateSet.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.data.model.home.SearchFilters;
import com.obdenix.brokermarkclient.fragment.OverseasPointFilterFragment;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.overseaspoint.ui.activity.OverseasPointSearchClassifyActivity;
import com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment.AutoNewsAggregationFragment;
import com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment.CjCastAggregationFragment;
import com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment.OverseasPointFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.listener.FilterItemClickListener;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.Utils;
import com.obdenix.brokermarkclientv2.widget.ReportFilterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own click, date-set and filter-item listener, so the drawer buttons, the date
 * picker and the news type filter all report back to methods declared here.
 */
public class OverseasPointActivity extends BaseActivity implements View.OnClickListener, OnDateSetListener, FilterItemClickListener{

    /**
     * Written by readScreenSizeAndLockDrawer on each creation. Because these fields are static,
     * they hold the size read by the most recently created instance.
     */
    public static int screenWidth;
    public static int screenHeight;

    @BindView(R.id.tv_time_order)
    TextView timeOrder;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_type_value)
    TextView tvTypeValue;
    @BindView(R.id.selected_type_container)
    ViewGroup selectedTypeContainer;
    @BindView(R.id.searchTextView)
    EditText mSearchSrcTextView;

    @BindView(R.id.tv_search_type)
    TextView tvSearchType;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.news_type_container)
    ViewGroup newsTypeContainer;
    @BindView(R.id.news_type_filter)
    ReportFilterView newsTypeFilter;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.action_empty_btn)
    ImageView mEmptyBtn;

    /**
     * Kept as fields because onDateSet writes the picked date into them after the time dialog has
     * been built. They stay null until showTimeFilterDialog first runs.
     */
    private TextView startTimeView;
    private TextView endTimeView;

    /**
     * attachListFragment sets only one of these three, the one for the current page type.
     * refreshList skips a fragment field that is still null.
     */
    private OverseasPointFragment overseasPointFragment;
    private AutoNewsAggregationFragment autoNewsFragment;
    private CjCastAggregationFragment cjCastFragment;

    /**
     * Created once by getFilterFragment and placed in R.id.sliding_tab by applyIntentExtras.
     */
    private OverseasPointFilterFragment filterFragment;

    /**
     * The popup and the dialog are built on first use and reused after that.
     */
    private PopupWindow searchTypePopup;
    private AlertDialog timePickerDialog;
    /**
     * 0 means the start date is being picked and 1 means the end date. It is set by the two date
     * fields in the time dialog before showDatePicker runs, then read by showDatePicker and again
     * by onDateSet.
     */
    private int pickerTarget;

    /**
     * buildTypeFilters appends six entries here. The list is then handed to the filter fragment as
     * its "typeList" argument, and onClick reads the first checked entry.
     */
    public List<SearchFilters> typeFilters = new ArrayList<>();

    /**
     * Sent on every refreshList. entityName, typeName and industryName are set by
     * showSelectedType, and resetFilters clears them along with itemId and isAttention.
     */
    private String entityName = "";
    /**
     * applyIntentExtras replaces this with the tag of tvSearchType. Later it is replaced by the
     * tag of the option picked in the search type popup.
     */
    private String searchType = "all";
    private String typeName = "";
    private String startDate = "";
    private String endDate = "";
    private String industryName = "";
    private String searchKeyword = "";
    /**
     * selectTimeOrder toggles this between "WRITETIME" and the empty string.
     */
    private String timeOrderType = "WRITETIME";

    private String itemId = "";

    /**
     * Set only by onFilterItemSelected, and passed on only in the autoNews branch of refreshList.
     */
    private String newsTypeId = "";

    private boolean isAttention = false;
    /**
     * Never null: it starts as "overseasPoint", and applyIntentExtras replaces it only with a
     * non-empty "type" extra. So the string switches in attachListFragment and refreshList never
     * receive null.
     */
    private String pageType = "overseasPoint";

    /**
     * Returns true without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * All setup happens in initData; initViews has an empty body.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    @Override protected int getLayoutResId() {
        return R.layout.layout_overseas_point_view;
    }

    @Override protected void initData() {
        setIconFont(timeOrder);
        setIconFont(tvBack);
        setIconFont(tvFilter);

        setIconFontText(tvSearchType, getString(R.string.search_type_title));
        setIconFontText(tvTime, String.format(getString(R.string.overseas_stock_group_format),
                getString(R.string.overseas_stock_time_all), getString(R.string.xsj)));
        // Stays empty until the drawer's confirm button in onClick puts the checked type name
        // here.
        setToolbarHtmlTitle("");

        setupSearchBox();
        readScreenSizeAndLockDrawer();
        // This must run before attachListFragment. It sets pageType from the "type" extra, and
        // pageType decides which list fragment is attached and whether the news type filter below
        // is shown.
        applyIntentExtras();

        attachListFragment();

        // The news type filter is shown only for autoNews, and its clicks arrive in onFilterItemSelected.
        if ("autoNews".equals(pageType)) {
            // Each array entry is turned into a CommonBean by parseCommonBeans.
            newsTypeFilter.setList(parseCommonBeans(getResources().getStringArray(R.array.auto_news_type_filter)));
            newsTypeFilter.setOnTypeFilterItemClickListener(this);
            newsTypeContainer.setVisibility(View.VISIBLE);
        } else {
            newsTypeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Turns each "title,id,default" entry into a CommonBean, passing id before title. For example
     * "A,7,true" adds CommonBean("7", "A", true, false). An entry with fewer than three
     * comma-separated parts is skipped, and parts after the third are ignored. Any third part
     * other than exactly "true" gives false, and a null array gives an empty list.
     */
    private List<CommonBean> parseCommonBeans(String[] configs) {
        List<CommonBean> beans = new ArrayList<>();
        if (configs != null) {
            for (String config : configs) {
                String[] items = config.split(",");
                if (items.length >= 3) {
                    String title = items[0];
                    String id = items[1];
                    boolean isDefault = "true".equals(items[2]);
                    beans.add(new CommonBean(id, title, isDefault, false));
                }
            }
        }
        return beans;
    }

    private void setupSearchBox() {
        // The keyboard's search action hides the keyboard, commits the text as searchKeyword and
        // refreshes. Returning true marks the action as handled; any other action returns false so
        // default handling runs.
        mSearchSrcTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int i,
                    KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    Tool.hideSoftKeyboard(mSearchSrcTextView);
                    searchKeyword = mSearchSrcTextView.getText().toString();
                    refreshList();
                    return true;
                }
                return false;
            }
        });

        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            // searchKeyword tracks every keystroke, but the list refreshes here only when the box
            // becomes empty. While typing, the new text is applied only by the search action.
            // Emptying the box, including through clearEditText, brings the unfiltered list back
            // at once.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeyword = mSearchSrcTextView.getText().toString();
                // The clear button is visible only while the box holds text.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    mEmptyBtn.setVisibility(View.VISIBLE);
                } else {
                    mEmptyBtn.setVisibility(View.GONE);
                    refreshList();
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies the display size into the static fields and locks the drawer closed, so a swipe
     * cannot open it. onClick closes it from code.
     */
    private void readScreenSizeAndLockDrawer() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Appends six entries named by index, then checks one of them based on the "type" extra. The
     * extra is compared with the names at indexes 1, 3, 4 and 5. On a match, that entry is checked
     * and its name is copied into the filter fragment's selectedType. A missing extra checks index
     * 0. An extra that matches none of those names, such as a page type like "autoNews", leaves
     * every entry unchecked.
     */
    private void buildTypeFilters() {
        for (int i = 0; i < 6; i++) {
            SearchFilters filters = new SearchFilters();
            switch (i) {
                case 0:
                    filters.name = "全部";
                    break;
                case 1:
                    filters.name = "第三方研究";
                    break;
                case 2:
                    filters.name = "卖方研究";
                    break;
                case 3:
                    filters.name = "新媒体";
                    break;
                case 4:
                    filters.name = "行业研究及资讯";
                    break;
                case 5:
                    filters.name = "信评机构/咨询机构";
                    break;
            }
            typeFilters.add(filters);
        }

        String type = getIntent().getStringExtra("type");
        if (type != null) {
            if ("第三方研究".equals(type)) {
                typeFilters.get(1).ischecked = true;
                getFilterFragment().selectedType = "第三方研究";
            } else if ("新媒体".equals(type)) {
                typeFilters.get(3).ischecked = true;
                getFilterFragment().selectedType = "新媒体";
            } else if ("行业研究及资讯".equals(type)) {
                typeFilters.get(4).ischecked = true;
                getFilterFragment().selectedType = "行业研究及资讯";
            } else if ("信评机构/咨询机构".equals(type)) {
                typeFilters.get(5).ischecked = true;
                getFilterFragment().selectedType = "信评机构/咨询机构";
            }
        } else {
            typeFilters.get(0).ischecked = true;
        }
    }

    /**
     * When both "title" and "content" are non-empty, showSelectedType shows them and stores the
     * value. This runs before attachListFragment, so a newly created list fragment receives that
     * value in its arguments.
     */
    private void applyIntentExtras() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            String title = getIntent().getStringExtra("title");
            String content = getIntent().getStringExtra("content");
            if (!TextUtils.isEmpty(content)){
                showSelectedType(title, content);
            }
        }

        // The same "type" extra is read again in buildTypeFilters to choose the checked type
        // entry.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            pageType = getIntent().getStringExtra("type");
        }

        buildTypeFilters();

        // commitAllowingStateLoss lets the commit go ahead even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sliding_tab, getFilterFragment())
                .commitAllowingStateLoss();

        // The starting search type is whatever tag tvSearchType carries at this point.
        searchType = (String)tvSearchType.getTag();
    }

    /**
     * Reuses the fragment already in list_container when there is one, as after the activity is
     * recreated; otherwise it creates one from the current filter fields. Either way, the instance
     * is kept in the field that refreshList uses for this page type.
     */
    private void attachListFragment() {
        switch (pageType) {
            // cjCast hides the search type selector and always passes an empty search type.
            case "cjCast":
                tvSearchType.setVisibility(View.GONE);
                cjCastFragment = (CjCastAggregationFragment)
                        getSupportFragmentManager().findFragmentById(R.id.list_container);
                if (cjCastFragment == null) {
                    cjCastFragment = CjCastAggregationFragment.downloadAttachment(
                            searchKeyword, startDate, endDate, "", timeOrderType, industryName, entityName, itemId);
                }
                Utils.addFragment(getSupportFragmentManager(), cjCastFragment, R.id.list_container);
                break;
            case "overseasPoint":
                tvSearchType.setVisibility(View.VISIBLE);
                overseasPointFragment = (OverseasPointFragment)
                        getSupportFragmentManager().findFragmentById(R.id.list_container);
                if (overseasPointFragment == null) {
                    // Create the fragment
                    overseasPointFragment = OverseasPointFragment.newInstance(
                            searchKeyword, startDate, endDate, searchType, timeOrderType, industryName, entityName, typeName, itemId, isAttention);
                }
                Utils.addFragment(getSupportFragmentManager(), overseasPointFragment, R.id.list_container);
                break;
            case "autoNews":
                tvSearchType.setVisibility(View.VISIBLE);
                autoNewsFragment = (AutoNewsAggregationFragment)
                        getSupportFragmentManager().findFragmentById(R.id.list_container);
                if (autoNewsFragment == null) {
                    // Create the fragment
                    autoNewsFragment = AutoNewsAggregationFragment.downloadAttachment(
                            searchKeyword, startDate, endDate, searchType, timeOrderType, industryName, entityName, itemId);
                }
                Utils.addFragment(getSupportFragmentManager(), autoNewsFragment, R.id.list_container);
                break;
            // Any other page type gets the overseasPoint list without touching tvSearchType's
            // visibility. refreshList's default branch then updates this fragment.
            default:
                overseasPointFragment = (OverseasPointFragment)
                        getSupportFragmentManager().findFragmentById(R.id.list_container);
                if (overseasPointFragment == null) {
                    overseasPointFragment = OverseasPointFragment.newInstance(
                            searchKeyword, startDate, endDate, searchType, timeOrderType, industryName, entityName, typeName, itemId, isAttention);
                }
                Utils.addFragment(getSupportFragmentManager(), overseasPointFragment, R.id.list_container);
                break;
        }
    }

    /**
     * Creates the filter fragment on the first call and returns that same instance on every later
     * call.
     */
    private OverseasPointFilterFragment getFilterFragment(){
        if (filterFragment == null) {
            filterFragment = new OverseasPointFilterFragment(this);
            Bundle args = new Bundle();
            // typeFilters must already be filled when this fragment is first created, because it
            // is handed over as an argument here. buildTypeFilters fills the list before the first
            // call to this method.
            args.putSerializable("typeList", (Serializable) typeFilters);
            filterFragment.setArguments(args);
        }
        return filterFragment;
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.tv_back)
    public void back() {
        finish();
    }

    /**
     * Setting the text to empty fires onTextChanged, which hides this button and refreshes the
     * list.
     */
    @OnClick(R.id.action_empty_btn)
    public void clearEditText() {
        searchKeyword = "";
        mSearchSrcTextView.setText("");
    }

    @OnClick(2131297048)
    public void filter() {
        // Request code 0 here is the code onActivityResult checks for. The page type is passed
        // along as the "type" extra.
        Intent intent = new Intent(context, OverseasPointSearchClassifyActivity.class);
        intent.putExtra("type", pageType);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.tv_search_type)
    public void selectSearchType() {
        showSearchTypePopup();
    }

    @OnClick(R.id.tv_time)
    public void selectStartTime() {
        showTimeFilterDialog();
    }

    @OnClick(2131297446)
    public void clearSelectedType() {
        // Hides the selected filter row and clears entity, type, industry, item id and attention
        // before refreshing. The keyword, dates, search type and order are kept.
        selectedTypeContainer.setVisibility(View.GONE);

        resetFilters();
        refreshList();
    }

    /**
     * The visibility of timeOrder doubles as the sort state. Visible sends "WRITETIME" and
     * invisible sends an empty order; each tap flips both and refreshes.
     */
    @OnClick(2131298573)
    public void selectTimeOrder() {
        if (timeOrder.getVisibility() == View.VISIBLE) {
            timeOrderType = "";
            timeOrder.setVisibility(View.INVISIBLE);
        } else {
            timeOrderType = "WRITETIME";
            timeOrder.setVisibility(View.VISIBLE);
        }
        refreshList();
    }

    private void refreshList() {
        // Each branch pushes the current filter state into whichever fragment attachListFragment
        // attached, and does nothing if that fragment is null. Only autoNews receives newsTypeId,
        // and cjCast always gets an empty search type.
        switch (pageType) {
            case "cjCast":
                if (null != cjCastFragment) {
                    cjCastFragment.updateSearch(searchKeyword, startDate, endDate, "", timeOrderType, industryName, entityName, itemId);
                }
                break;
            case "autoNews":
                if (null != autoNewsFragment) {
                    autoNewsFragment.updateSearchCondition(searchKeyword, newsTypeId, startDate, endDate, searchType, timeOrderType, industryName, entityName, itemId);
                }
                break;
            default:
                if (null != overseasPointFragment) {
                    overseasPointFragment.updateSearch(searchKeyword, startDate, endDate, searchType, timeOrderType, industryName, entityName, typeName, itemId, isAttention);
                }
                break;
        }
    }

    /**
     * Clears only the filters chosen on the classify screen. Keyword, dates, search type, order
     * and news type stay as they are.
     */
    private void resetFilters() {
        isAttention = false;
        entityName = "";
        itemId = "";
        typeName = "";
        industryName = "";
    }

    /**
     * The popup and its listeners are built on the first call only. That first build marks the
     * title option as selected and copies its tag into searchType without refreshing, so the new
     * value takes effect with the next refresh.
     */
    private void showSearchTypePopup() {
        if (null == searchTypePopup) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_title_filter, null);
            // The popup is 80dp wide and focusable. Together with the background drawable set
            // below, this lets a touch outside the popup or the back key dismiss it.
            searchTypePopup = new PopupWindow(contentView, ControlsUtils.dpToPx(context, 80),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            searchTypePopup.setTouchable(true);
            searchTypePopup.setBackgroundDrawable(new ColorDrawable());

            // 标题
            final TextView titleView = (TextView) contentView.findViewById(R.id.tv_type_title);
            // 全文
            final TextView allView = (TextView) contentView.findViewById(R.id.tv_type_all);

            // select the title option initially, without refreshing
            selectSearchTypeOption(true, titleView, allView);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSearchTypeOption(false, titleView, allView);
                }
            });

            allView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSearchTypeOption(false, allView, titleView);
                }
            });
        }

        // Dims the activity window to 0.4 alpha while the popup is open. The dismiss listener sets
        // alpha back to 1.
        WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
        wlBackground.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(wlBackground);

        // Drops down from tvSearchType, moved 50dp to the right and 1dp up.
        searchTypePopup.showAsDropDown(tvSearchType,
                ControlsUtils.dpToPx(context, 50),
                ControlsUtils.dpToPx(context, -1)
        );

        // A new listener is set on every show, and it replaces the previous one.
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
                wlBackground.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(wlBackground);
            }
        });
    }

    /**
     * Selects currentView, unselects secondView and takes searchType from currentView's tag, so
     * callers pass the tapped option first. When isInit is false, it also shows the option's text
     * on tvSearchType, dismisses the popup and refreshes.
     */
    private void selectSearchTypeOption(boolean isInit, TextView currentView, TextView secondView) {
        currentView.setSelected(true);
        secondView.setSelected(false);
        searchType = (String) currentView.getTag();
        if (!isInit) {
            setIconFontText(tvSearchType, currentView.getText().toString());

            if (null != searchTypePopup && searchTypePopup.isShowing()) {
                searchTypePopup.dismiss();
            }
            refreshList();
        }
    }

    /**
     * Builds the date range dialog once and shows the same dialog afterwards, so picked dates stay
     * in its fields between openings.
     */
    private void showTimeFilterDialog() {
        if (null == timePickerDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_overseas_time_filter, null);
            startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
            endTimeView = (TextView) view.findViewById(R.id.tv_end_time);
            startTimeView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    pickerTarget = 0;
                    showDatePicker();
                }
            });
            endTimeView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    pickerTarget = 1;
                    showDatePicker();
                }
            });
            view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Reset clears both dates and their fields, puts back the all-time label built
                    // from overseas_stock_time_all, closes the dialog and refreshes.
                    startDate = "";
                    endDate = "";
                    startTimeView.setText(startDate);
                    endTimeView.setText(endDate);

                    setIconFontText(tvTime, String.format(getString(R.string.overseas_stock_group_format),
                            getString(R.string.overseas_stock_time_all), getString(R.string.xsj)));

                    timePickerDialog.dismiss();
                    refreshList();
                }
            });
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Reads back the field text that onDateSet wrote. The label uses the all-time
                    // text only when both dates are empty, and the custom text when either one is
                    // set.
                    startDate = startTimeView.getText().toString();
                    endDate = endTimeView.getText().toString();
                    if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                        setIconFontText(tvTime, String.format(getString(R.string.overseas_stock_group_format),
                                getString(R.string.overseas_stock_time_all), getString(R.string.xsj)));
                    } else {
                        setIconFontText(tvTime, String.format(getString(R.string.overseas_stock_group_format),
                                getString(R.string.overseas_stock_time_custom), getString(R.string.xsj)));
                    }
                    timePickerDialog.dismiss();
                    refreshList();
                }
            });
            builder.setView(view);
            timePickerDialog = builder.create();
        }

        timePickerDialog.show();
    }

    /**
     * Limits the wheel so that the start cannot pass the end and the end cannot come before the
     * start, using a span of 315360000000 ms, which is 3650 days. With an end date E, the start
     * can range from E minus 3650 days up to E. With a start date S, the end can range from S to S
     * plus 3650 days. When the other date is empty, the range is now plus or minus 3650 days.
     */
    private void showDatePicker() {
        long minTime,maxTime,currentTime;
        if (pickerTarget == 0) {
            if (TextUtils.isEmpty(endDate)) {
                minTime = System.currentTimeMillis() - 315360000000L;
                maxTime = System.currentTimeMillis() + 315360000000L;
            } else {
                minTime = DateUtils.parseToMillis(endDate, "yyyy-MM-dd") - 315360000000L;
                maxTime = DateUtils.parseToMillis(endDate, "yyyy-MM-dd");
            }
            // The wheel opens on the date already chosen for this side, or on the current time if
            // none is chosen.
            currentTime = TextUtils.isEmpty(startDate) ? System.currentTimeMillis() : DateUtils.parseToMillis(startDate, "yyyy-MM-dd");
        } else {
            if (TextUtils.isEmpty(startDate)) {
                minTime = System.currentTimeMillis() - 315360000000L;
                maxTime = System.currentTimeMillis() + 315360000000L;
            } else {
                minTime = DateUtils.parseToMillis(startDate, "yyyy-MM-dd");
                maxTime = DateUtils.parseToMillis(startDate, "yyyy-MM-dd") + 315360000000L;
            }
            currentTime = TextUtils.isEmpty(endDate) ? System.currentTimeMillis() : DateUtils.parseToMillis(endDate, "yyyy-MM-dd");
        }
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("时间选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(minTime)
                .setMaxMillseconds(maxTime)
                .setCurrentMillseconds(currentTime)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(
                        getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(
                        getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();
        // Shown through the fragment manager under the tag "day". The chosen value arrives in
        // onDateSet, where pickerTarget still tells which side it belongs to.
        dialog.show(getSupportFragmentManager(), "day");
    }

    /**
     * Handles the result of filter(). Filters are reset first, so a new choice replaces the old
     * one instead of adding to it. An empty or missing "id" leaves itemId empty after that reset.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && null != data) {
            resetFilters();
            String title = data.getStringExtra("title");
            String content = data.getStringExtra("content");
            isAttention = data.getBooleanExtra("is_attention", false);
            if (!TextUtils.isEmpty(data.getStringExtra("id"))) {
                itemId = data.getStringExtra("id");
            }
            showSelectedType(title, content);
            refreshList();
        }
    }

    /**
     * Shows the key and value in the selected filter row and stores the value in the field that
     * the key names: "实体" goes to entityName, "类型" to typeName and "行业" to industryName. Any other
     * key only updates the display. typeKey must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    private void showSelectedType(String typeKey, String typeValue){
        selectedTypeContainer.setVisibility(View.VISIBLE);
        tvTypeName.setText(typeKey);
        tvTypeValue.setText(typeValue);
        switch (typeKey) {
            case "实体":
                entityName = typeValue;
                break;
            case "类型":
                typeName = typeValue;
                break;
            case "行业":
                industryName = typeValue;
                break;
        }
    }

    /**
     * Handles two view ids. file_back only closes the drawer. btn_sure puts the first checked type
     * name in the toolbar title, closes the drawer and refreshes with the box's current text as
     * the keyword.
     */
    @Override public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.file_back) {
            drawerLayout.closeDrawers();
        } else if (i == R.id.btn_sure) {
            for (SearchFilters filters : typeFilters) {
                if (filters.ischecked) {
                    setToolbarHtmlTitle(filters.name);
                    break;
                }
            }
            drawerLayout.closeDrawers();
            searchKeyword = mSearchSrcTextView.getText().toString();
            refreshList();
        }
    }

    /**
     * Writes the picked date into the field and the dialog text view chosen by pickerTarget, but
     * does not refresh. The list changes only when the time dialog's confirm or reset is pressed.
     * The millisecond value is passed to MyDateUtils as a string for formatting.
     */
    @Override public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        if (pickerTarget == 0) {
            startDate = MyDateUtils.getInstance().formatDate(String.valueOf(millseconds));
            startTimeView.setText(startDate);
        } else {
            endDate = MyDateUtils.getInstance().formatDate(String.valueOf(millseconds));
            endTimeView.setText(endDate);
        }
    }

    /**
     * Has an empty body.
     */
    @Override public void onFilterClick() {

    }

    /**
     * The selected id replaces newsTypeId and is applied at once. refreshList passes it only to
     * the autoNews fragment.
     */
    @Override public void onFilterItemSelected(View view, String object) {
        newsTypeId = object;
        refreshList();
    }
}
