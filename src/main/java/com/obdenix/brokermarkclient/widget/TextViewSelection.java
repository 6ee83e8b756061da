/*
 * Text view that selects a sentence on long press, lets the user drag two drawn handles to adjust
 * its ends, and offers note and copy actions in a popup. A long press stores the sentence bounds
 * in offStart and offEnd, highlights them, shows the popup and sets isShow. onDraw then draws the
 * handles and caches their pixel positions, which onTouchEvent hit-tests on each move to shift the
 * start or end. A single tap or a popup action clears it all through hide.
 */
package com.obdenix.brokermarkclient.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.zalratec.utils.ToastUtil;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.NotesNewActivity;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewSelection extends TextView implements GestureDetector.OnGestureListener,
        View.OnClickListener {
    /**
     * Pixel tolerance around each handle within which a drag grabs it.
     */
    private final int offSet = 80;
    /**
     * Handle positions come from canvasBitmap; mTouchX and mTouchY hold the touch snapped to a
     * character by setTouchXY, in the same coordinates.
     */
    private int startX, startY, endX, endY, mTouchX, mTouchY;
    /**
     * offStart and offEnd bound the selection, end exclusive; height is the start line's height,
     * zero until the first draw with a selection; mRawX and mRawY place the popup after a drag.
     */
    private int offStart, offEnd,mRawY,mRawX,height;
    private ViewGroup mContentView;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private Canvas mCanvas;
    /**
     * True from a long press until hide; gates handle drawing and popup repositioning.
     */
    private boolean isShow;
    private GestureDetector detector;
    private String docId;
    public void setDocId(String docId) {
        this.docId = docId;
    }
    public String getDocId() {
        return docId;
    }

    public TextViewSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context,this);
        this.mContext = context;
        isShow = false;
    }
    public TextViewSelection(Context context) {
        this(context,null);
    }
    /**
     * Always consumes the event, so TextView's own touch handling never runs; the gesture detector
     * sees each event first to catch taps, scrolls and long presses.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Stops the parent from intercepting, such as a scrolling container, until a move proves
        // to be away from both handles.
        getParent().requestDisallowInterceptTouchEvent(true);
        detector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE: {
                try {
                    setTouchXY(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A move drags the start handle when the snapped touch is within 80 px of startX
                // and within 80 px plus a line height of startY; the start is tested first, so it
                // wins where both zones overlap, and any other move returns the gesture to the
                // parent.
                if (mTouchX >= startX - offSet
                        && mTouchX <= startX + offSet &&
                        mTouchY >= startY - offSet-height
                        && mTouchY <= startY + height + offSet) {
                    try {
                        updateStartSelection(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (mTouchX >= endX - offSet
                        && mTouchX <= endX + offSet &&
                        mTouchY >= endY - offSet-height
                        && mTouchY <= endY + height + offSet) {
                    try {
                        updateEndSelection(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if(isShow) {
                    // Popup x is half the spare width between this view and its content, y is
                    // midway between the handle lines plus one line height; showing waits for the
                    // double-tap timeout.
                    mRawX = (getWidth() - mContentView.getWidth()) / 2;
                    mRawY = (startY + endY) / 2 + height;
                    postDelayed(mShowSuggestionRunnable, ViewConfiguration.getDoubleTapTimeout());
                }
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // A tap anywhere clears the selection and closes the popup.
        hide();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // The popup hides while scrolling or dragging; ACTION_UP shows it again while a selection
        // is active.
        if(mPopupWindow!=null){
            mPopupWindow.dismiss();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        setSelectionChange(motionEvent);
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    /**
     * 设置起始Offset和结束Offset；
     */
    private void setSelectionChange(MotionEvent event) {
        // Exceptions, such as a null layout before the text is laid out, are printed and the long
        // press is ignored.
        try {
            Layout layout = getLayout();
            // The touch becomes a text offset by adding the scroll and removing padding so it
            // matches layout coordinates.
            int lineTouch = layout.getLineForVertical(getScrollY() + (int) event.getY() - getTotalPaddingTop());
            int offsetTouch = layout.getOffsetForHorizontal(lineTouch, (int) event.getX() - getTotalPaddingLeft());
            // Sentence breaks are newline, semicolon, and question and exclamation marks in ASCII
            // and full-width forms, plus the ideographic full stop; an ASCII period is not a
            // break.
            Pattern p = Pattern.compile("[\n\\;\\?\\!\\。\\；\\？\\！]");
            Matcher m;
            offStart = offsetTouch;
            offEnd = offsetTouch;
            String string = getText().toString();
            // Walk back until the preceding character is a break, so that break is excluded; in
            // "Buy now! Sell later? Hold" a press at offset 10 stops at 8, just after the "!".
            while (offStart > 0) {
                m = p.matcher(string.substring(offStart - 1, offStart));
                if (!m.matches()) {
                    offStart--;
                } else {
                    break;
                }
            }
            // Walk forward, advancing before the test so the closing break is included; the same
            // press ends at 20, selecting " Sell later?". With no break the selection reaches the
            // text's edge.
            while (offEnd < getText().length()) {
                m = p.matcher(string.substring(offEnd, offEnd + 1));
                offEnd++;
                if (m.matches()) {
                    break;
                }
            }
            // The popup and its content, with the note and copy actions wired to onClick, are
            // built once and reused on later long presses.
            if (null == mPopupWindow) {
                mPopupWindow = new PopupWindow(getContext());
                mPopupWindow.setClippingEnabled(true);
                mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.
                        view_all_5a5a5a_bg));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                mContentView = linearLayout;
                mContentView.setLayoutParams(params);
                mContentView.setBackgroundResource(R.drawable.view_all_5a5a5a_bg);
                View popupTextsView = LayoutInflater.from(mContext).inflate(R.layout.text_edit_action_popup_texts, null);
                popupTextsView.findViewById(R.id.tv_add_note).setOnClickListener(this);
                popupTextsView.findViewById(R.id.tv_copy).setOnClickListener(this);
                mContentView.addView(popupTextsView);
                mPopupWindow.setContentView(mContentView);
                mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, (int)
                        event.getRawX(), (int) event.getRawY());
            } else
                mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, (int)
                        event.getRawX(), (int) event.getRawY());
            isShow = true;
            // Highlights the sentence, then canvasBitmap refreshes the handle positions and height
            // used by the next move.
            setTextSelection(offStart, offEnd);
            canvasBitmap(mCanvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snaps the touch to the nearest character and stores its x and line bottom minus the cached
     * height, the same form as startX and startY, for the hit test.
     */
    private void setTouchXY(MotionEvent event) {
        Layout layout = getLayout();
        int lineTouch = layout.getLineForVertical(getScrollY() + (int) event.getY() - getTotalPaddingTop());
        int offsetTouch = layout.getOffsetForHorizontal(lineTouch, (int) event.getX() - getTotalPaddingLeft());
        int linesforTouch =  getLayout().getLineForOffset(offsetTouch);
        mTouchY = getLayout().getLineBottom(
                linesforTouch) -height ;
        mTouchX = (int) getLayout().getPrimaryHorizontal(offsetTouch);
    }

    private void updateStartSelection(MotionEvent event) {
        Layout layout = getLayout();
        int lineTouch = layout.getLineForVertical(getScrollY() + (int) event.getY() - getTotalPaddingTop());
        int position = layout.getOffsetForHorizontal(lineTouch, (int) event.getX() - getTotalPaddingLeft());
        // Keeps the start at least one character before the end, so the selection never becomes
        // empty or reversed.
        if (position >= offEnd) { position = offEnd - 1; }
        setTextSelection(position, offEnd);
        offStart = position;
    }

    private void updateEndSelection(MotionEvent event) {
        Layout layout = getLayout();
        int lineTouch = layout.getLineForVertical(getScrollY() + (int) event.getY() - getTotalPaddingTop());
        int position = layout.getOffsetForHorizontal(lineTouch, (int) event.getX() - getTotalPaddingLeft());
        // Keeps the end at least one character after the start.
        if (position <= offStart) {
            position = offStart + 1;
        }
        setTextSelection(offStart,position);
        offEnd = position;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        canvasBitmap(canvas);
    }
    private void canvasBitmap(Canvas canvas) {
        if (isShow) {
            int start = getSelectionStart();
            int end = getSelectionEnd();
            int startLine = getLayout().getLineForOffset(start);
            int endLine = getLayout().getLineForOffset(end);
            // Height is the start line's height, so startY is that line's top and endY is the end
            // line's bottom minus the same height. Example: a start line from 40 to 90 gives
            // height 50, startY 40, a 3 px bar from 40 to 95 and a 15 px circle centred at 110.
            height =  getLayout().getLineBottom(startLine)-getLayout().getLineTop(startLine);
            startY = getLayout().getLineBottom(startLine) - height;
            endY = getLayout().getLineBottom(endLine) - height;
            startX = (int) getLayout().getPrimaryHorizontal(start);
            endX = (int) getLayout().getPrimaryHorizontal(end);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(R.color.color_f0752b));
            canvas.drawRect(startX - 3, startY, startX, startY + height+5, paint);
            canvas.drawRect(endX, endY, endX + 3, endY + height + 5, paint);
            canvas.drawCircle(startX - 1, startY + height + 20, 15, paint);
            canvas.drawCircle(endX, endY + height + 20, 15, paint);
        }
    }
    /**
     * Expects the popup to exist; it is created on the first long press.
     */
    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }
    private void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        // Clearing the selection and then rebuilding the text with an empty span leaves plain text
        // with no highlight.
        Selection.removeSelection((Spannable) getText());
        isShow = false;
        setTextSelection(0, 0);
    }
    /**
     * 设置文字的背景颜色
     */
    private void setTextSelection(int start, int end) {
        // Rebuilds the text from its plain string, so any earlier highlight is dropped and only
        // start to end is coloured, with the Selection set to match; a -1 on either side leaves
        // the text unchanged.
        if ((start != -1) && (end != -1)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(getText().toString());
            builder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color
                    .color_9fd3e7)), start, end, 33);
            setText(builder);
            Selection.setSelection((Spannable) getText(), start, end);
        }
    }
    /**
     * Shows the popup again at mRawX and mRawY after a drag ends, if a long press has created it.
     */
    private Runnable mShowSuggestionRunnable = new Runnable() {
        @Override
        public void run() {
            if(mPopupWindow!=null) {
                mPopupWindow.showAtLocation(TextViewSelection.this, Gravity.NO_GRAVITY,
                        mRawX, mRawY);
            }
        }
    };

    public void onClick(View view) {
        // The selected text is cut using the stored offsets, which follow any handle drags; either
        // action then ends the selection.
        String text = getText().toString().substring(offStart, offEnd);

        switch (view.getId()) {
            case R.id.tv_add_note:

                // Opens the note editor with the selection and the document id; the context must
                // be an Activity for the transition call.
                Intent intent = new Intent(getContext(), NotesNewActivity.class);
                intent.putExtra("NEW_NOTES", text);
                intent.putExtra("DOCID", getDocId());
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_left, R.anim
                        .slide_out_left);
                break;

            case R.id.tv_copy:

                // Copies the selection to the clipboard and confirms with a toast.
                ControlsUtils.copyToClipboard(mContext, text);
                ToastUtil.getInstance().showToast("复制成功!");

                break;
        }
        hide();
    }
}
