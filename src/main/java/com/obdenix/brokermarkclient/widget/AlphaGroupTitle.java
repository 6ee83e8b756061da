package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The six column titles of the alpha-group stock tables. */
public class AlphaGroupTitle extends FormTitleRow {

    public AlphaGroupTitle(Context context, AttributeSet attrs) {
        super(context, attrs, 6);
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
}
