/*
 * Builds a five-tab bottom bar: each tab is an icon-font glyph plus a caption, filled from two
 * string arrays and highlighted by toggling the selected state. A tap on a tab layout runs a click
 * handler, which reports that tab's index to the listener and then moves the highlight. changePage
 * moves the highlight without telling the listener, so outside code can sync the bar with a page
 * change it started itself. The preClickText and preClickIcon fields ensure that only one
 * caption/icon pair is selected at a time; the home tab starts selected.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

/**
 * @类说明 首页底部切换tab View
 */

public class HomeBottomTitleView extends LinearLayout {
    @BindView(R.id.research_report_icon)
    TextView researchReportIcon;
    @BindView(R.id.research_report)
    TextView researchReportTxt;
    @BindView(R.id.irex_icon)
    TextView iRexIcon;
    @BindView(R.id.irex_icon_txt)
    TextView irRexIconTxt;
    @BindView(R.id.home_page_icon)
    TextView homePageIcon;
    @BindView(R.id.home_page)
    TextView homePageTxt;
    @BindView(R.id.consult_icon)
    TextView consultIcon;
    @BindView(R.id.consult)
    TextView consultTxt;
    @BindView(R.id.mine_icon)
    TextView mineIcon;
    @BindView(R.id.mine)
    TextView mineTxt;

    /**
     * Index values reported to the listener and accepted by changePage; they follow the listener's
     * page order, not the array order used in init, where home reads icons[0] but reports 2.
     */
    private final int INDEX_HOME = 2;
    private final int INDEX_RESEARCH = 0;
    private final int INDEX_CONSULT_AGGREGATION = 1;
    private final int INDEX_CONSULT = 3;
    private final int INDEX_MINE = 4;

    /**
     * Optional; with no listener, taps still move the highlight.
     */
    private CheckTabTitleListener mListener;

    /**
     * 记录上一次点击的Icon
     */
    private TextView preClickIcon;
    /**
     * 记录上一次点击的文本
     */
    private TextView preClickText;

    public interface CheckTabTitleListener {
        void checkTabTitle(int titlePosition);
    }

    public HomeBottomTitleView(Context context) {
        // Both shorter constructors chain down to the three-argument one, so init runs exactly
        // once per instance.
        this(context, null);
    }

    public HomeBottomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCheckTabListener(CheckTabTitleListener listener) {
        this.mListener = listener;
    }

    private void init(Context mContext) {
        // Inflating with this as root attaches the layout and returns this, so the binding below
        // fills this view's fields.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_bottom_title_view, this);
        ButterKnife.bind(view);
        // Both arrays must hold at least five entries, since indexes 0 to 4 are read below; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        String[] titles = getResources().getStringArray(R.array.tab_host_txt);
        String[] icons = getResources().getStringArray(R.array.tab_host_icon);
        TypefaceHelper.getInstance().setTypeface(homePageIcon, "iconfont.ttf");
        homePageIcon.setText(icons[0]);
        homePageTxt.setText(titles[0]);
        TypefaceHelper.getInstance().setTypeface(researchReportIcon, "iconfont.ttf");
        researchReportIcon.setText(icons[1]);
        researchReportTxt.setText(titles[1]);
        TypefaceHelper.getInstance().setTypeface(iRexIcon, "iconfont.ttf");
        iRexIcon.setText(icons[4]);
        irRexIconTxt.setText(titles[4]);
        TypefaceHelper.getInstance().setTypeface(consultIcon, "iconfont.ttf");
        consultIcon.setText(icons[2]);
        consultTxt.setText(titles[2]);
        TypefaceHelper.getInstance().setTypeface(mineIcon, "iconfont.ttf");
        mineIcon.setText(icons[3]);
        mineTxt.setText(titles[3]);
        // Highlights the home tab without notifying a listener, which cannot be set yet during
        // construction.
        checkStatus(homePageTxt, homePageIcon);
    }

    @OnClick(R.id.research_report_layout)
    public void changeResearchPage() {
        setCheckStatus(INDEX_RESEARCH, researchReportTxt, researchReportIcon);
    }

    @OnClick(R.id.irex_linear_layout)
    public void changeIRexPage() {
        setCheckStatus(INDEX_CONSULT_AGGREGATION, irRexIconTxt, iRexIcon);
    }

    @OnClick(R.id.home_page_layout)
    public void changeHomePage() {
        setCheckStatus(INDEX_HOME, homePageTxt, homePageIcon);
    }

    @OnClick(R.id.consult_layout)
    public void changeConsultPage() {
        setCheckStatus(INDEX_CONSULT, consultTxt, consultIcon);
    }

    @OnClick(R.id.mine_layout)
    public void changeMinePage() {
        setCheckStatus(INDEX_MINE, mineTxt, mineIcon);
    }

    private void setCheckStatus(int index, TextView txt, TextView icon) {
        // The listener is told before the highlight moves, so during the callback the previous tab
        // still shows as selected.
        if (mListener != null) {
            mListener.checkTabTitle(index);
        }
        checkStatus(txt, icon);
    }

    public void changePage(int index) {
        // An index outside 0 to 4 matches no case and leaves the highlight unchanged.
        switch (index) {
            case INDEX_RESEARCH:
                checkStatus(researchReportTxt, researchReportIcon);
                break;
            case INDEX_CONSULT_AGGREGATION:
                checkStatus(irRexIconTxt, iRexIcon);
                break;
            case INDEX_HOME:
                checkStatus(homePageTxt, homePageIcon);
                break;
            case INDEX_CONSULT:
                checkStatus(consultTxt, consultIcon);
                break;
            case INDEX_MINE:
                checkStatus(mineTxt, mineIcon);
                break;
        }
    }

    private void checkStatus(TextView txt, TextView icon) {
        // Deselects the previous caption only when it differs; tapping the current tab again keeps
        // it selected instead of clearing it.
        if (preClickText != null && preClickText != txt) {
            preClickText.setSelected(false);
        }
        if (txt != null) {
            txt.setSelected(true);
        }
        preClickText = txt;

        if (preClickIcon != null && preClickIcon != icon) {
            preClickIcon.setSelected(false);
        }
        if (icon != null) {
            icon.setSelected(true);
        }
        preClickIcon = icon;
    }
}
