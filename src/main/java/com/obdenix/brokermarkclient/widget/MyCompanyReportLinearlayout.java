/*
 * Inflates a layout holding a container and four text fields, and shows four strings in those
 * fields, given either as an array or as separate arguments. The constructor looks up every field
 * from the inflated children, so the setters and getters rely on inflation having finished. The
 * getters hand out the text views and the container so callers can style them directly.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class MyCompanyReportLinearlayout extends LinearLayout {

    private LinearLayout parentView;
    private TextView tv0, tv1, tv2, tv3;

    public MyCompanyReportLinearlayout(Context context) {
        this(context, null);
    }

    public MyCompanyReportLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.my_company_report, this, true);
        parentView = (LinearLayout) findViewById(R.id.the_parent_layout);
        tv0 = (TextView) findViewById(R.id.mtv0);
        tv1 = (TextView) findViewById(R.id.mtv1);
        tv2 = (TextView) findViewById(R.id.mtv2);
        tv3 = (TextView) findViewById(R.id.mtv3);
    }

    /**
     * An array that is null or shorter than four sets every field to "0,0". Entries past index 3
     * are ignored, so a five-element array shows only its first four.
     */
    public void setValues(String[] a) {
        if (a == null || a.length < 4) {
            tv0.setText("0,0");
            tv1.setText("0,0");
            tv2.setText("0,0");
            tv3.setText("0,0");
        } else {
            tv0.setText(a[0]);
            tv1.setText(a[1]);
            tv2.setText(a[2]);
            tv3.setText(a[3]);
        }
    }

    public void setValues(String v0, String v1, String v2, String v3) {
        tv0.setText(v0);
        tv1.setText(v1);
        tv2.setText(v2);
        tv3.setText(v3);
    }

    public TextView getTv0() {
        return tv0;
    }

    public TextView getTv1() {
        return tv1;
    }

    public TextView getTv2() {
        return tv2;
    }

    public TextView getTv3() {
        return tv3;
    }

    public LinearLayout getParentView() {
        return parentView;
    }

}
