/*
 * A full-screen, focusable popup that hosts a RangeBar for choosing text size. The caller's
 * listener receives the bar's changes, and a tap on the cancel button or the layout dismisses the
 * popup. The constants pair each size from 14 to 26, in steps of BASE_GAP, with a bar index
 * counted from 0 and a level counted from SIZE_NORMAL; for example, size 20 is index 3 and level
 * 2.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obdenix.app.zhiqiu.R;

public class TextSizeChangePop extends PopupWindow implements View.OnClickListener {

  private Activity activity;
  private RangeBar fontSizeBar;

  private RangeBar.OnRangeBarListener rangeBarListener;
  public static final int SIZE_NORMAL = 16;
  public static final int INDEX_14 = 0;
  public static final int INDEX_16 = 1;
  public static final int INDEX_18 = 2;
  public static final int INDEX_20 = 3;
  public static final int INDEX_22 = 4;
  public static final int INDEX_24 = 5;
  public static final int INDEX_26 = 6;

  public static final int FONT_LEVEL_14 = -1;
  public static final int FONT_LEVEL_16 = 0;
  public static final int FONT_LEVEL_18 = 1;
  public static final int FONT_LEVEL_20 = 2;
  public static final int FONT_LEVEL_22 = 3;
  public static final int FONT_LEVEL_24 = 4;
  public static final int FONT_LEVEL_26 = 5;
  public static final int BASE_GAP = 2;


  public TextSizeChangePop(Activity context, RangeBar.OnRangeBarListener listener) {
    this.activity = context;
    this.rangeBarListener = listener;
    initPop(context);
  }

  private void initView(View contentView) {
    fontSizeBar = (RangeBar) contentView.findViewById(R.id.font_size_bar);
    fontSizeBar.setOnRangeBarListener(this.rangeBarListener);
    contentView.findViewById(R.id.font_size_cancel).setOnClickListener(this);
    contentView.findViewById(R.id.change_font_size_layout).setOnClickListener(this);
  }

  private void initPop(Activity context) {
    // When the activity is null or finishing, setup stops before inflating, and fontSizeBar stays
    // null. Call setRangeBarSelectedPosition only on a popup that was built with a live activity.
    if (context == null || context.isFinishing()) {
      return;
    }
    LayoutInflater inflater = LayoutInflater.from(context);
    View contentView = inflater.inflate(R.layout.layout_text_size_view, null);
    setContentView(contentView);
    setFocusable(true);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    update();
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    initView(contentView);
  }

  public void setRangeBarSelectedPosition(int selectedPosition) {
    // This moves the bar's selection, for example to INDEX_18 (2) for size 18.
    fontSizeBar.setSelectPosition(selectedPosition);
  }

  @Override
  public void onClick(View v) {
    // Clicks that arrive after the activity has begun finishing are ignored.
    if (activity == null || activity.isFinishing()) {
      return;
    }
    int id = v.getId();
    if (id == R.id.font_size_cancel || id == R.id.change_font_size_layout) {
      dismiss();
    }
  }
}
