/*
 * Shows a dialog anchored to a tapped view, listing a report's entity names as toggleable reasons
 * for losing interest. show rebuilds the reason grid, then picks which side of the anchor to use:
 * if the anchor lies in the top half of the screen, the dialog sits below it with the arrow
 * pointing up; otherwise it sits above it with the arrow pointing down. Each toggle updates
 * mSelectReasons, then setStatus rewrites the hint text and shows the confirm view once at least
 * one reason is picked. The confirm tap only calls the listener, which can then read
 * getSelectedReasons.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.index.NewHomePage;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明: 首页反馈dialog(研报不感兴趣原因)
 */

public class HomeFeedbackInfoDialog extends Dialog {
    private Context mContext;
    private LayoutInflater mInflater;
    private ImageView ivFilter;
    private TextView tvLoseInterest, tvReasonHint;
    private GridLayout gridLayout;
    private LinearLayout reasonContainer;
    /**
     * Replaced by each show call; it is not copied.
     */
    private List<NewHomePage.ReportsBean.EntityListBean> mDatas = new ArrayList<>();
    private OnConfirmClickListener mListener;
    /**
     * Null briefly during show, so that setStatus shows the default hint; otherwise it holds the
     * picked reasons in the order they were tapped.
     */
    private List<String> mSelectReasons = new ArrayList<>();
    /**
     * True only while at least one reason is selected; getSelectedReasons returns nothing while it
     * is false.
     */
    private boolean isShowConfirm = false;
    private int mScreenWidth;
    /**
     * Usable width for the reason grid, split into two columns per row in show.
     */
    private int mWidth;

    public HomeFeedbackInfoDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public HomeFeedbackInfoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mScreenWidth = ControlsUtils.getScreenWidth(mContext);
        // Screen width minus two dp15 margins, one dp15 plus dp10 and two dp5 plus dp10 insets; if
        // these were 45, 30 and 15 px on a 1080 px screen, 1080 - 90 - 75 - 90 gives 825.
        mWidth = mScreenWidth - getContext().getResources().getDimensionPixelSize(R.dimen.dp15) * 2 - (getContext().getResources().getDimensionPixelSize(R.dimen.dp15) + getContext().getResources().getDimensionPixelSize(R.dimen.dp10)) - (getContext().getResources().getDimensionPixelSize(R.dimen.dp5) + getContext().getResources().getDimensionPixelSize(R.dimen.dp10)) * 2;
        initView();
    }

    private void initView() {
        View contentView = mInflater.inflate(R.layout.layout_del_popupwindow, null);
        setContentView(contentView);
        ivFilter = (ImageView) contentView.findViewById(R.id.filter_triangle_image);
        reasonContainer = (LinearLayout) contentView.findViewById(R.id.reason_container);
        tvReasonHint = (TextView) contentView.findViewById(R.id.tv_reason_hint);
        tvLoseInterest = (TextView) contentView.findViewById(R.id.tv_lose_interest);
        gridLayout = (GridLayout) contentView.findViewById(R.id.grid_layout);
        // Performs no check on the selection itself; while nothing is selected, setStatus keeps
        // this view invisible.
        tvLoseInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
            }
        });
    }

    /**
     * 显示弹窗view
     */
    public void show(List<NewHomePage.ReportsBean.EntityListBean> datas, View view) {
        // A null or empty list returns without showing, so the dialog keeps whatever it showed
        // last.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // Nulling the list before setStatus selects the default hint and hides the confirm view;
        // the empty list set afterwards makes later empty states show the other hint.
        mSelectReasons = null;
        setStatus();
        mSelectReasons = new ArrayList<>();
        mDatas = datas;
        gridLayout.removeAllViews();
        for (NewHomePage.ReportsBean.EntityListBean data : mDatas) {
            View item = mInflater.inflate(R.layout.item_reason, null);
            final TextView tvReason = (TextView) item.findViewById(R.id.tv_del_reason);
            // Integer half of mWidth, so two reasons fit per row; with mWidth 825 each cell is 412
            // px.
            tvReason.setWidth(mWidth / 2);
            tvReason.setText(data.getEntity());
            // The tag holds the entity text, which serves as the key for adding to and removing
            // from mSelectReasons.
            tvReason.setTag(data.getEntity());
            gridLayout.addView(item);
            tvReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectReasons != null) {
                        String reason = (String) v.getTag();
                        if (mSelectReasons.contains(reason)) {
                            mSelectReasons.remove(reason);
                            v.setSelected(false);
                        } else {
                            mSelectReasons.add(reason);
                            v.setSelected(true);
                        }
                    }
                    // Runs on every tap, so the hint and confirm visibility always match the
                    // current list size.
                    setStatus();
                }
            });
        }
        int location[] = new int[2];
        view.getLocationOnScreen(location);//location[0]为view的坐标的x值，location[1]为view的坐标的y值
        boolean isTop = false;
        // A point exactly at half the screen height counts as the bottom half.
        if (location[1] < ControlsUtils.getScreenHeight(mContext) / 2) {
            isTop = true;
        }
        if (isTop) {
            // The arrow loses its rule to sit below the container, and the container is placed
            // below the arrow; the arrow's changed params are applied later through filterParam.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) reasonContainer.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) ivFilter.getLayoutParams();
            layoutParams3.removeRule(RelativeLayout.BELOW);
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.filter_triangle_image);
            reasonContainer.setLayoutParams(layoutParams2);
            ivFilter.setImageResource(R.drawable.filter_triangle_up);
        } else {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) reasonContainer.getLayoutParams();
            layoutParams2.removeRule(RelativeLayout.BELOW);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) ivFilter.getLayoutParams();
            layoutParams3.addRule(RelativeLayout.BELOW, R.id.reason_container);
            ivFilter.setLayoutParams(layoutParams3);
            ivFilter.setImageResource(R.drawable.filter_triangle_down);
        }
        RelativeLayout.LayoutParams filterParam = (RelativeLayout.LayoutParams) ivFilter.getLayoutParams();
        // Measuring with 0, meaning UNSPECIFIED, gives the arrow its natural width, which the left
        // margin needs before layout.
        ivFilter.measure(0, 0);
        // Shifts the arrow left of the anchor's x by its own width and the anchor's left padding;
        // with x 900, a 30 px arrow and 12 px padding the margin is 858.
        filterParam.leftMargin = location[0] - ivFilter.getMeasuredWidth() - view.getPaddingLeft();
        ivFilter.setLayoutParams(filterParam);
        show();
        View dialogView = getWindow().getDecorView();
        dialogView.measure(0, 0);
        int contentHeight = dialogView.getMeasuredHeight();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is the screen width minus the two dp15 margins, centered horizontally by the
        // gravity below.
        params.width = mScreenWidth - getContext().getResources().getDimensionPixelSize(R.dimen.dp15) * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.CENTER;
        if (isTop) {
            // With TOP gravity, y is measured from the top; subtracting the status bar converts
            // the screen y. Adding the anchor's height places the dialog just below it.
            params.y = location[1] - ControlsUtils.getStatusBarHeight(mContext) + view.getMeasuredHeight();
        } else {
            // Places the dialog's bottom at the anchor's top; with anchor y 1500, content 600 and
            // status bar 60, y is 840.
            params.y = location[1] - contentHeight - ControlsUtils.getStatusBarHeight(mContext);
        }
        getWindow().setAttributes(params);
    }

    private void setStatus() {
        if (mSelectReasons == null || mSelectReasons.size() == 0) {
            isShowConfirm = false;
            // A null list means show has just reset the state; an empty list means the user
            // cleared every pick.
            if (mSelectReasons == null) {
                tvReasonHint.setText(R.string.home_lose_interest_hint_default);
            } else {
                tvReasonHint.setText(R.string.home_lose_interest_hint);
            }
            tvReasonHint.setTextColor(mContext.getResources().getColor(R.color.group_manager_user_title));
            // INVISIBLE rather than GONE keeps the row's layout space, so the hint does not move
            // as selections change.
            tvLoseInterest.setVisibility(View.INVISIBLE);
        } else {
            isShowConfirm = true;
            String reason = mContext.getString(R.string.home_lose_interest_count);
            // The count fills the format string; for example, with two picks it is formatted into
            // the count message.
            String colorString = String.format(reason, mSelectReasons.size());
            SpannableString spannableString = new SpannableString(colorString);
            // Only the single character at index 3 of the formatted text gets the red span.
            int colorStart = 3;
            int colorEnd = 4;
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red_backgroud_v2)), colorStart, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvReasonHint.setText(spannableString);
            tvLoseInterest.setText(R.string.confirm);
            tvLoseInterest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the picks in tap order with commas, so picks A then B give "A,B"; an empty string is
     * returned when nothing is selected.
     */
    public String getSelectedReasons() {
        StringBuilder sb = new StringBuilder();
        if (isShowConfirm && mSelectReasons != null) {
            for (int i = 0; i < mSelectReasons.size(); i++) {
                sb.append(mSelectReasons.get(i));
                if (i != mSelectReasons.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
