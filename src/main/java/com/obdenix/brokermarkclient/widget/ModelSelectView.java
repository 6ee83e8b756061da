/*
 * A module selector item that inflates model_select_view into itself and exposes its text button,
 * image and extra view through getters. It attaches no listeners or state, so callers wire all
 * behavior.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 * 模块选择视图
 */
public class ModelSelectView extends  LinearLayout {
    private TextView modelBtn;
    private ImageView modelImg;
    private View modelView;

    public ModelSelectView(Context context) {
        this(context,null);
    }

    /**
     * The one-argument constructor delegates here with null attributes, so code-built and
     * XML-built instances bind the same three views.
     */
    public ModelSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.model_select_view,this,true);

        modelBtn=(TextView)findViewById(R.id.modelBtn);
        modelImg=(ImageView)findViewById(R.id.modelImg);
        modelView=findViewById(R.id.modelView);
    }

    public TextView getModelBtn() {
        return modelBtn;
    }

    public ImageView getModelImg() {
        return modelImg;
    }

    public View getModelView() {
        return modelView;
    }
}
