package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** The column titles of the portfolio trade and adjustment histories (up to seven columns). */
public class CombinationTitle extends FormTitleRow {

    public CombinationTitle(Context context, AttributeSet attrs) {
        super(context, attrs, 7);
    }

    public TextView getTv1() {
        return cell(1);
    }

    public TextView getTv2() {
        return cell(2);
    }

    public TextView getTv3() {
        return cell(3);
    }

    public TextView getTv4() {
        return cell(4);
    }

    public TextView getTv5() {
        return cell(5);
    }

    public TextView getTv6() {
        return cell(6);
    }

    /** Hides the seventh column (for tables of fewer columns). */
    public void setTv7Gone() {
        cell(7).setVisibility(View.GONE);
    }
}
