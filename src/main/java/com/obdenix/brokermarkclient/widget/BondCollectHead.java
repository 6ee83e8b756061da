/*
 * Inflates layout_bond_collect_head into itself and returns its back button, search input, search
 * label, progress bar and clear button through getters; it attaches no listeners, so callers wire
 * all behaviour.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class BondCollectHead extends LinearLayout {

    private Button btn_menu;
    private EditText etContent;
    private TextView tv_search;
    private ProgressBar progressBar1;
    private ImageButton button_clear;

    public BondCollectHead(Context context) {
        // Chains to the two-argument constructor with null attributes, so both paths inflate the
        // same layout.
        this(context, null);
    }

    public BondCollectHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the lookups below, which search only the views this inflation attached
        // to the header.
        LayoutInflater.from(context).inflate(R.layout.layout_bond_collect_head, this, true);
        btn_menu = (Button) findViewById(R.id.back_btn);
        etContent = (EditText) findViewById(R.id.etContentSearch);
        tv_search = (TextView) findViewById(R.id.tv_search);
        progressBar1 = (ProgressBar) findViewById(R.id.pb_progress);
        button_clear=(ImageButton) findViewById(R.id.delete_button);
    }

    public Button getBtn_menu() {
        return btn_menu;
    }

    public EditText getEtContent() {
        return etContent;
    }

    public TextView getTv_search() {
        return tv_search;
    }

    public ProgressBar getProgressBar1() {
        return progressBar1;
    }

    public ImageButton getButton_clear() {
        return button_clear;
    }
}
