package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The five column titles of the new-research, earnings-history and portfolio tables. */
public class NewCompanyReportLinearlayout extends FormTitleRow {

    public NewCompanyReportLinearlayout(Context context) {
        this(context, null);
    }

    public NewCompanyReportLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs, 5);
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

    /** The row itself (the layout holding the column titles). */
    public LinearLayout getParentLayout() {
        return this;
    }
}
