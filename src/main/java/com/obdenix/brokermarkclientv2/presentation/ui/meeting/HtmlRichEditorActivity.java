/*
 * Hosts a RichEditor for editing an HTML body, preloads it from the "body_html" intent extra, and
 * returns the edited HTML in the "html" extra with RESULT_OK when onClick receives the view with
 * id action_item1. onCreate binds the views and runs initData. initData wires the formatting
 * buttons, then watches layout passes to show the toolbar while the keyboard seems open and hide
 * it otherwise. Each toolbar button forwards one formatting command to the editor, and the two
 * color buttons flip between two colors on each press.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.widget.richeditor.RichEditor;

/**
 * Editing screen whose only output is the result Intent set in onClick; nothing is saved anywhere
 * else.
 */
public class HtmlRichEditorActivity extends BaseActivity {

    @BindView(R.id.rich_Editor)
    RichEditor mEditor;

    /**
     * Bound to the same id as fontToolbar, so after onCreate both fields refer to the one toolbar
     * view.
     */
    @BindView(R.id.font_util)
    HorizontalScrollView fontUtil;
    /**
     * Set by findViewById in initEditorToolbar rather than by binding; the show and hide methods
     * use this field, not fontUtil.
     */
    private HorizontalScrollView fontToolbar;

    @BindView(R.id.editLayout)
    RelativeLayout editLayout;

    @Override
    protected int getLayoutResId() {
        // The binding requires views with ids rich_Editor, font_util and editLayout in this
        // layout, and fails if any is missing.
        return R.layout.html_rich_editor_activity;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which dereferences mEditor and editLayout right away.
        ButterKnife.bind(this);

        initData();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.build_meeting_toolbar_menu, menu);
        return true;
    }


    @Override
    protected void initData() {
        // This assigns fontToolbar. The layout listener registered next calls
        // showFontToolbar/hideFontToolbar, which dereference it, so this call has to come first.
        initEditorToolbar();
        listenForKeyboard();

        setToolbarHtmlTitle("正文");

        // When the extra is absent the editor keeps its initial content, and the result is
        // whatever the user types from there.
        if (null != getIntent().getStringExtra("body_html")) {
            mEditor.setHtml(getIntent().getStringExtra("body_html"));
        }

        mEditor.focusEditor();
        mEditor.setEnabled(true);
        mEditor.getSettings().setJavaScriptEnabled(true);
        //弹出键盘
        mEditor.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the posted runnable, on a later pass of the main thread's queue after
                // initData returns, so the editor is attached and focused by the time the keyboard
                // is requested; the 0 flag asks for it with no extra options.
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEditor, 0);
            }
        });

        // Changes are only logged; the text is not kept here, and the result is read from getHtml
        // at save time instead.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                Log.d("RichEditor", "Preview " + text);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only this id is handled, and any other view does nothing. getHtml is read at click time,
        // so the result holds every edit up to that moment.
        if (view.getId() == R.id.action_item1) {
            Intent intent = new Intent();
            intent.putExtra("html", mEditor.getHtml());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 系统软键盘监听
     */
    private void listenForKeyboard() {
        // Looks up the same id that ButterKnife already bound, so editLayout keeps pointing at the
        // same view.
        editLayout = (RelativeLayout) findViewById(R.id.editLayout);
        editLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // a height gap above 100px means the soft keyboard is shown
                        int heightDifference = editLayout.getRootView().getHeight() - editLayout.getHeight();
                        // The listener fires on every layout pass and is never removed, so
                        // visibility is recomputed each time. Example: root 1920 and layout 1200
                        // give 720, which is above 100, so the toolbar shows; root 1920 and layout
                        // 1880 give 40, so it hides. A hidden editor also hides the toolbar.
                        if (heightDifference > 100
                                && mEditor.getVisibility() == View.VISIBLE) {
                            showFontToolbar();

                        } else {
                            hideFontToolbar();
                        }
                    }
                });
    }


    /**
     * 键盘弹出时显示格式工具栏
     */
    public void showFontToolbar() {
        // fontToolbar is set in initEditorToolbar, which initData runs before registering the
        // listener that calls this.
        fontToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * 键盘收起时隐藏格式工具栏
     */
    public void hideFontToolbar() {
        // GONE rather than INVISIBLE, so the toolbar gives up its space while the keyboard is
        // down.
        fontToolbar.setVisibility(View.GONE);
    }


    /**
     * 绑定格式工具栏各按钮的点击事件
     */
    private void initEditorToolbar() {

        // Must be assigned before listenForKeyboard registers its listener.
        fontToolbar = (HorizontalScrollView) findViewById(R.id.font_util);

        // Each button below forwards one call to mEditor; what that call changes in the document
        // is decided inside RichEditor.
        findViewById(R.id.action_undo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.undo();
            }
        });

        findViewById(R.id.action_redo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.redo();
            }
        });

        findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setBold();
            }
        });

        findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setItalic();
            }
        });

        findViewById(R.id.action_subscript).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setSubscript();
            }
        });

        findViewById(R.id.action_superscript).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setSuperscript();
            }
        });

        findViewById(R.id.action_strikethrough).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setStrikeThrough();
            }
        });

        findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setUnderline();
            }
        });

        findViewById(R.id.action_heading1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Buttons heading1 to heading6 pass levels 1 to 6 in order.
                mEditor.setHeading(1);
            }
        });

        findViewById(R.id.action_heading2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setHeading(2);
            }
        });

        findViewById(R.id.action_heading3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setHeading(3);
            }
        });

        findViewById(R.id.action_heading4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setHeading(4);
            }
        });

        findViewById(R.id.action_heading5).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setHeading(5);
            }
        });

        findViewById(R.id.action_heading6).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setHeading(6);
            }
        });

        findViewById(R.id.action_txt_color).setOnClickListener(new View.OnClickListener() {

            // Each color listener keeps its own flag, starting false. Presses go red, black, red
            // and so on. The flag counts only this button's presses and does not read the color
            // already at the cursor.
            private boolean isChanged;

            @Override
            public void onClick(View v) {
                mEditor.setTextColor(isChanged ? Color.BLACK : Color.RED);
                isChanged = !isChanged;
            }
        });

        findViewById(R.id.action_bg_color).setOnClickListener(new View.OnClickListener() {

            // The first press sets yellow, the second sets transparent, and the cycle repeats.
            private boolean isChanged;

            @Override
            public void onClick(View v) {
                mEditor.setTextBackgroundColor(isChanged ? Color.TRANSPARENT : Color.YELLOW);
                isChanged = !isChanged;
            }
        });

        findViewById(R.id.action_indent).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Indent and outdent are separate buttons with no state kept on this side.
                mEditor.setIndent();
            }
        });

        findViewById(R.id.action_outdent).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setOutdent();
            }
        });

        // Each alignment button sets its alignment outright; no toggle state is kept.
        findViewById(R.id.action_align_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setAlignLeft();
            }
        });

        findViewById(R.id.action_align_center).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setAlignCenter();
            }
        });

        findViewById(R.id.action_align_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setAlignRight();
            }
        });

    }
}
