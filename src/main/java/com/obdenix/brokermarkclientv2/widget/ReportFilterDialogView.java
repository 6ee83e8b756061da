/*
 * An in-layout version of the four-choice report filter that shows and hides itself through
 * visibility instead of a dialog window. It inflates dialog_report_filter into this FrameLayout
 * and binds the TextViews through ButterKnife. A click on the frame itself hides it, so a tap
 * outside the choices closes it. Choosing an item updates clickIndex and the highlight, notifies
 * the listener with the type string and sets the view to GONE. clickIndex lives only in memory;
 * the highlight is applied once, at construction.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;

public class ReportFilterDialogView extends FrameLayout {
    private static final int INDEX_HOT = 0,INDEX_COVER = 1,INDEX_RESEARCH = 2,INDEX_RATING = 3;
    @BindView(R.id.tv_report_hot)
    TextView tvReportHot;
    @BindView(R.id.tv_report_cover)
    TextView tvReportCover;
    @BindView(R.id.tv_report_research)
    TextView tvReportResearch;
    @BindView(R.id.tv_report_rating)
    TextView tvReportRating;

    private TextView preCheckedView;
    private OnFilterItemClickListener mListener;
    /**
     * Not saved anywhere, so a recreated view starts again at INDEX_HOT.
     */
    private int clickIndex = INDEX_HOT;

    /**
     * The one- and two-argument constructors chain into this one, so initView runs exactly once
     * per instance.
     */
    public ReportFilterDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ReportFilterDialogView(@NonNull Context context) {
        this(context, null);
    }

    public ReportFilterDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The two-argument inflate attaches the layout under this view and returns this.
        View view = layoutInflater.inflate(R.layout.dialog_report_filter,this);
        // Because the inflated view is this, the fields and click handlers are filled by
        // ReportFilterDialogView_ViewBinding. The returned Unbinder is not kept, so the bindings
        // last as long as the view.
        ButterKnife.bind(view);
        // The TextViews have their own click listeners, so only taps on the frame outside them
        // reach this handler.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This must follow the bind, since setSelectedStatus dereferences the bound TextViews.
        setSelectedStatus();
    }

    /**
     * Tapping the item that is already highlighted still notifies the listener; only the highlight
     * swap is skipped.
     */
    private void changeCheckedView(@NonNull TextView newCheckedView, @NonNull String type) {
        if (preCheckedView != newCheckedView) {
            if (preCheckedView != null) {
                preCheckedView.setSelected(false);
            }
            newCheckedView.setSelected(true);
            preCheckedView = newCheckedView;
        }
        if (mListener != null) {
            mListener.onFilterItemClick(type);
        }
    }

    @OnClick({R.id.tv_report_hot, R.id.tv_report_cover, R.id.tv_report_research, R.id.tv_report_rating})
    public void changType(View view) {
        switch (view.getId()) {
            case R.id.tv_report_hot:
                clickIndex = INDEX_HOT;
                changeCheckedView(tvReportHot,"hot");
                break;
            case R.id.tv_report_cover:
                clickIndex = INDEX_COVER;
                changeCheckedView(tvReportCover, "cover");
                break;
            case R.id.tv_report_research:
                clickIndex = INDEX_RESEARCH;
                changeCheckedView(tvReportResearch, "research");
                break;
            case R.id.tv_report_rating:
                clickIndex = INDEX_RATING;
                changeCheckedView(tvReportRating, "rating");
                break;
        }
        // Hides the view directly after any of the four choices, which matches what dismiss does
        // when the view is visible.
        setVisibility(GONE);
    }

    public void showDialog(){
        // Calling this while the view is already visible does nothing.
        if (getVisibility()!= View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
    }

    public void dismiss(){
        if (getVisibility() == View.VISIBLE){
            setVisibility(View.GONE);
        }
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both return false.
     */
    public boolean getVisible(){
        return getVisibility() == View.VISIBLE;
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        mListener = listener;
    }

    /**
     * At construction clickIndex is INDEX_HOT, so hot is highlighted. The default branch maps any
     * value outside 0 to 3 to hot.
     */
    private void setSelectedStatus() {

        if (preCheckedView != null) {
            preCheckedView.setSelected(false);
        }

        switch (clickIndex){
            case INDEX_HOT:
                preCheckedView = tvReportHot;
                break;
            case INDEX_COVER:
                preCheckedView = tvReportCover;
                break;
            case INDEX_RESEARCH:
                preCheckedView = tvReportResearch;
                break;
            case INDEX_RATING:
                preCheckedView = tvReportRating;
                break;
            default:
                preCheckedView = tvReportHot;
                break;
        }
        preCheckedView.setSelected(true);
    }

    public interface OnFilterItemClickListener {
        void onFilterItemClick(String type);
    }
}
