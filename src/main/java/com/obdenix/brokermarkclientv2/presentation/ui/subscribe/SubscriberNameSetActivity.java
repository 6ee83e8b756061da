/*
 * Lets the user edit one text value and return it to the screen that opened this one. onCreate
 * reads the "title" and "name" extras only when "title" is present, and uses the title for the
 * toolbar. It then calls initData, which fills the InputView with a hint, that title and the
 * current name. Tapping the single toolbar item does one of two things. If the trimmed input is
 * blank, it shows a prompt toast. Otherwise it returns the input as the "name" extra with result
 * code 100 and finishes.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.widget.InputView;

public class SubscriberNameSetActivity extends BaseActivity {
    private InputView nameInput;
    private String fieldTitle;
    private String originalName;

    /**
     * The one label handed to the base class for the toolbar menu; its tap arrives in onClick as
     * action_item1.
     */
    private static final String[] rightButtonTexts = { "保存"};
    @Override
    protected String[] getToolbarMenuItems() {
        return rightButtonTexts;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subscribername_set;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "title" extra, the "name" extra is not read either, so initData gives the
        // input view a null title and null content.
        if (getIntent().getStringExtra("title")!=null){
            fieldTitle = getIntent().getStringExtra("title");
            originalName = getIntent().getStringExtra("name");
          setToolbarHtmlTitle(fieldTitle);
        }
        // Called after the extras are read, because initData copies fieldTitle and originalName into
        // the input view.
        initData();
    }
    @Override
    protected void initData() {
        nameInput= (InputView) findViewById(R.id.subscribe_name);
        nameInput.setHint("请输入");
        nameInput.setTitle(fieldTitle);
        nameInput.setContent(originalName);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.action_item1) {
            // The blank check trims, but the value returned below is the untrimmed text, so
            // leading and trailing spaces reach the caller.
            if (nameInput.getValue().trim().equals("")){
                String hintMes="请输入";
                // The field title is added to the prompt only for these two exact titles; any
                // other title shows the bare prompt.
                if ("关键词".equals(fieldTitle)){
                    hintMes+=fieldTitle;
                }else if ("订阅名称".equals(fieldTitle)){
                    hintMes+=fieldTitle;
                }

                showToast2(hintMes);
            }
            else {
                Intent intent = new Intent();
                intent.putExtra("name", nameInput.getValue());
                // The caller must check for result code 100, not RESULT_OK, to read the "name"
                // extra.
                setResult(100, intent);
                this.finish();
            }

        }

    }
}
