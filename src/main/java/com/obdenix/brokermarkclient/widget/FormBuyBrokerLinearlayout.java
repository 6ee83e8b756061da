package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The five column titles of the buying / selling broker tables. */
public class FormBuyBrokerLinearlayout extends FormTitleRow {

    public FormBuyBrokerLinearlayout(Context context, AttributeSet attrs) {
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
}
