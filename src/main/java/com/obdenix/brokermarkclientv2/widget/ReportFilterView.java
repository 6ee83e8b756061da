/*
 * Shows a filter as a title, the current value and an optional arrow glyph, styled from XML
 * attributes or later setters, and opens a drop-down list of CommonBean options when the value
 * area is clicked. The constructor reads attributes, inflates the layout into this view and binds
 * the child views. setList then supplies the options and takes the shown value from the beans
 * flagged selected. Picking a row moves the selected flag from the previous index to the new one,
 * updates the shown value, reports the chosen id to the listener and closes the popup. The popup
 * and its adapter are built on the first click and reused until setList replaces the list.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.listener.FilterItemClickListener;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选控件：显示标题、选中值和下拉箭头，点击后弹出可选列表
 */

public class ReportFilterView extends LinearLayout {

    @BindView(R.id.tv_filter_title)
    TextView tvFilterTitle;
    @BindView(R.id.filter_container)
    ViewGroup filterContainer;
    @BindView(R.id.tv_filter_value)
    TextView tvFilterValue;
    @BindView(R.id.tv_arrow_down)
    TextView tvArrowDown;

    //过滤文本
    private String filterTitle;
    //选中文本
    private String filterValue;
    //箭头
    private boolean isArrowShow;

    //文字大小
    private int filterTitleSize;
    private int filterValueSize;
    private int filterArrowSize;
    //文字颜色
    private int filterTitleColor;
    private int filterValueColor;
    private int filterArrowColor;

    /**
     * Width of the clickable value area in dp, 50 unless the attribute gives another value;
     * converted to pixels in initView.
     */
    private int filterContainerWidth;

    /**
     * Options for the popup; the adapter and the item-click handler read this same list, so
     * selection flags set on its beans are what the rows display.
     */
    private List<CommonBean> types = new ArrayList<>();

    private FilterItemClickListener mListener;
    private Context mContext;

    /**
     * Built on the first click and reused; null means the next click builds it again.
     */
    private android.widget.PopupWindow popupWindow;
    /**
     * Index of the row last marked selected, 0 at start; used to clear that row's flag when
     * another row is picked.
     */
    private int mPreClickIndex;

    public ReportFilterView(Context context) {
        this(context, null);
    }

    public ReportFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(context, attrs);
        initView(context);
    }

    public void setOnTypeFilterItemClickListener(FilterItemClickListener listener) {
        this.mListener = listener;
    }

    //解析属性
    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // Attributes are read by their position in the ReportPageFilterView styleable array, so
        // these indices must match that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.obdenix.brokermarkclient.R.styleable.ReportPageFilterView);
        // Missing attributes fall back to a visible arrow, 12 sp text for all three views and
        // gray, black and red colors from resources.
        isArrowShow = typedArray.getBoolean(0,
                true);
        filterTitle = typedArray.getString(4);
        filterValue = typedArray.getString(7);

        filterTitleColor = typedArray.getColor(5, getResources().getColor(R.color.gray));
        filterValueColor = typedArray.getColor(8, getResources().getColor(R.color.black));
        filterArrowColor = typedArray.getColor(1, getResources().getColor(R.color.red_backgroud_v2));

        filterTitleSize = typedArray.getInt(6,
                12);
        filterValueSize = typedArray.getInt(9,
                12);
        filterArrowSize = typedArray.getInt(2,
                12);

        filterContainerWidth = typedArray.getInt(3,
                50);
        // All reads must finish before recycle returns the array for reuse.
        typedArray.recycle();
    }


    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a root given, inflate attaches the layout to this view and returns this, so
        // ButterKnife.bind fills this object's bound fields and wires the click on
        // filter_container.
        View view = layoutInflater.inflate(R.layout.layout_classify_filter, this);
        ButterKnife.bind(view);

        // The dp width becomes a pixel width here, so 50 dp gives about 100 px on a screen of
        // density 2.
        ViewGroup.LayoutParams layoutParams = filterContainer.getLayoutParams();
        layoutParams.width = Tool.instance().dip2px(mContext, filterContainerWidth);
        filterContainer.setLayoutParams(layoutParams);

        // Each init step does nothing if its view was not found, and a null title or value keeps
        // the text from the layout.
        initArrow();
        initTitle();
        initValue();
    }


    private void initArrow() {
        if (tvArrowDown != null) {
            //设置箭头
            TypefaceHelper typefaceHelper = TypefaceHelper.getInstance();
            // The arrow is a glyph from the icon font rather than an image, so its size and color
            // are set like text.
            typefaceHelper.setTypeface(tvArrowDown, "iconfont.ttf");
            tvArrowDown.setText(getResources().getString(R.string.xsj));
            tvArrowDown.setVisibility(isArrowShow ? View.VISIBLE : View.GONE);
            tvArrowDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, filterArrowSize);
            tvArrowDown.setTextColor(filterArrowColor);
        }
    }

    private void initTitle() {
        if (tvFilterTitle != null) {
            if (filterTitle != null) {
                tvFilterTitle.setText(filterTitle);
            }
            tvFilterTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, filterTitleSize);
            tvFilterTitle.setTextColor(filterTitleColor);
        }
    }

    private void initValue() {
        if (tvFilterValue != null) {
            if (filterValue != null) {
                tvFilterValue.setText(filterValue);
            }
            tvFilterValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, filterValueSize);
            tvFilterValue.setTextColor(filterValueColor);
        }
    }

    /**
     * Every bean is checked; if several are flagged selected, the last one becomes both the shown
     * value and mPreClickIndex. If none is flagged, the shown value and the index keep their old
     * values.
     */
    public void setList(List<CommonBean> types) {
        this.types = types;
        // Dropping the popup makes the next click build a new adapter over the new list.
        popupWindow = null;
        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                CommonBean bean = types.get(i);
                if (bean.isSelected()) {
                    mPreClickIndex = i;
                    setFilterValue(bean.getName());
                }
            }
        }
    }

    /**
     * A null title is stored but leaves the shown text unchanged; setFilterValue below follows the
     * same rule.
     */
    public void setFilterTitle(String title) {
        this.filterTitle = title;
        if (tvFilterTitle != null && filterTitle != null) {
            tvFilterTitle.setText(filterTitle);
        }
    }


    /**
     * textSize is applied in sp, as in initTitle.
     */
    public void setFilterTitleAttrs(int color, int textSize) {
        this.filterTitleColor = color;
        this.filterTitleSize = textSize;
        if (tvFilterTitle != null) {
            tvFilterTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, filterTitleSize);
            tvFilterTitle.setTextColor(filterTitleColor);
        }
    }

    public void setFilterValue(String value) {
        this.filterValue = value;
        if (tvFilterValue != null && filterValue != null) {
            tvFilterValue.setText(filterValue);
        }
    }


    public void setFilterValueAttrs(int color, int textSize) {
        this.filterValueColor = color;
        this.filterValueSize = textSize;
        if (tvFilterValue != null) {
            tvFilterValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, filterValueSize);
            tvFilterValue.setTextColor(filterValueColor);
        }
    }

    public void setArrowAttrs(int color, int textSize) {
        this.filterArrowColor = color;
        this.filterArrowSize = textSize;
        if (tvArrowDown != null) {
            tvArrowDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, filterArrowSize);
            tvArrowDown.setTextColor(filterArrowColor);
        }
    }


    public void setArrowVisible(boolean isVisible) {
        this.isArrowShow = isVisible;
        if (tvArrowDown != null) {
            tvArrowDown.setVisibility(isArrowShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The listener hears about the click before the popup opens or closes.
     */
    @OnClick(R.id.filter_container)
    public void filter() {
        if (mListener != null) {
            mListener.onFilterClick();
        }
        showFilterPop();
    }


    private void showFilterPop() {
        // The popup width is the container's measured width when the popup is first built, so it
        // lines up with the value area from the last layout pass.
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_list,
                    null, false);
            popupWindow = new android.widget.PopupWindow(popupView, filterContainer.getMeasuredWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background, here transparent, together with setOutsideTouchable lets a touch
            // outside the popup close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            popupWindow.setOutsideTouchable(true);
            ListView mLvType = (ListView) popupView.findViewById(R.id.value_list);
            // The adapter gets the same list reference as types, so flag changes made in the click
            // handler show up after a redraw.
            final ValueAdapter adapter = new ValueAdapter(mContext, filterValueSize, types);
            mLvType.setAdapter(adapter);
            mLvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    // Example: with row 0 selected and row 2 tapped, row 0's flag is cleared, row
                    // 2's is set, the value shows row 2's name, the listener gets row 2's id, the
                    // rows redraw and mPreClickIndex becomes 2. The range checks skip any index
                    // that falls outside the current list.
                    if (types != null) {
                        if (mPreClickIndex < types.size() && mPreClickIndex >= 0) {
                            CommonBean preBean = types.get(mPreClickIndex);
                            preBean.setSelected(false);
                        }
                        if (position < types.size() && position >= 0) {
                            CommonBean curBean = types.get(position);
                            curBean.setSelected(true);
                            ReportFilterView.this.setFilterValue(types.get(position).getName());
                            if (mListener != null)
                                mListener.onFilterItemSelected(ReportFilterView.this, types.get(position).getId());
                        }
                        adapter.updateList(types);
                        mPreClickIndex = position;
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
        // A click while the popup is open closes it, so the value area works as a toggle.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The popup drops below the container, raised by 3 dp so it slightly overlaps the
            // container's bottom edge.
            popupWindow.showAsDropDown(filterContainer, 0, Tool.instance().dip2px(mContext, -3.0F));
        }
    }

    /**
     * Stores itself as the row's tag so a recycled row finds its TextView without another lookup.
     */
    private static class ViewHolder {
        TextView tvType;

        public ViewHolder(View view) {
            tvType = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(this);
        }
    }

    /**
     * A textSize of 0 leaves the size set by item_pop_textview; any other value is applied in sp.
     */
    public static class ValueAdapter extends BaseAdapter {
        private List<CommonBean> mDatas;
        private int textSize = 0;
        private LayoutInflater mInflater;

        ValueAdapter(Context context, int textSize, List<CommonBean> datas) {
            mDatas = datas;
            this.textSize = textSize;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * This constructor leaves textSize at 0, so rows keep the layout's text size.
         */
        public ValueAdapter(Context context, List<CommonBean> datas) {
            mDatas = datas;
            mInflater = LayoutInflater.from(context);
        }


        public void updateList(List<CommonBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list gives zero rows.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_pop_textview,
                        parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CommonBean bean = mDatas.get(position);
            holder.tvType.setText(bean.getName());
            if (textSize != 0)
                holder.tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Marks the row as selected so any selected-state styling in item_pop_textview shows
            // the chosen option.
            holder.tvType.setSelected(bean.isSelected());
            return convertView;
        }
    }

}
