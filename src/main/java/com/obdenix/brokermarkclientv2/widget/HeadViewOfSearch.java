package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

/**
 * The search bar at the top of the search screens: the search field with a clear mark, the search
 * key of the keyboard, and "cancel".
 */
public class HeadViewOfSearch extends LinearLayout {

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    public interface CancelButtonListener {
        void onCancelClick(View cancel);
    }

    private final EditText searchEdit;
    private final TextView clear;
    private OnSearchClickListener searchClickListener;
    private CancelButtonListener cancelListener;

    public HeadViewOfSearch(Context context) {
        this(context, null);
    }

    public HeadViewOfSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        searchEdit = new EditText(context);
        searchEdit.setId(R.id.input_editor);
        searchEdit.setSingleLine(true);
        searchEdit.setHint("搜索");
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (searchClickListener != null) {
                    searchClickListener.onSearchClick(v);
                    return true;
                }
                return false;
            }
        });
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clear = new TextView(context);
        clear.setText("×");
        clear.setPadding(pad, 0, pad, 0);
        clear.setVisibility(GONE);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        addView(clear);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, 0, 0, 0);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelClick(v);
                }
            }
        });
        addView(cancel);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.searchClickListener = listener;
    }

    public void setCancelListener(CancelButtonListener listener) {
        this.cancelListener = listener;
    }

    public String getSearchContent() {
        return searchEdit.getText() == null ? "" : searchEdit.getText().toString();
    }

    public void addWatcher(TextWatcher watcher) {
        searchEdit.addTextChangedListener(watcher);
    }

    public void setInput_editorText(String text) {
        searchEdit.setText(text);
        searchEdit.setSelection(searchEdit.getText().length());
    }

    public void setInput_editorHintText(String hint) {
        searchEdit.setHint(hint);
    }

    public void setInput_editorBackgroud(Drawable background) {
        searchEdit.setBackground(background);
    }

    /** Clicks on the search field (its id is R.id.input_editor). */
    public void setInput_editorListener(OnClickListener listener) {
        searchEdit.setOnClickListener(listener);
    }

    /** Shows the clear mark only while there is text. */
    public void clearEdit(Editable text) {
        clear.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
