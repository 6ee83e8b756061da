/*
 * Text view that selects the sentence under a long press. A GestureDetector, set up in init,
 * receives each touch before TextView's own handling. Only the long-press callback changes
 * anything; the other callbacks only log or return a value, and docId is only stored and returned.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewWidget extends TextView implements GestureDetector.OnDoubleTapListener,
         GestureDetector.OnGestureListener {

    private GestureDetector detector;
    private Context mContext;
    private String docId;
    public void setDocId(String docId) {
        this.docId = docId;
    }
    public String getDocId() {
        return docId;
    }
    public TextViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewWidget(Context context) {
        this(context,null);
    }

    private void init(Context context) {
        this.mContext = context;
        detector = new GestureDetector(context, this);
        detector.setOnDoubleTapListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the result then comes from TextView's own handling,
        // so normal touch behaviour is kept.
        detector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        Log.i("----->","onDown");
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        Log.i("----->","onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        Log.i("----->","onLongPress");
         setSelectionPosition(event);
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        Log.i("----->","onSingleTapConfirmed");
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        Log.i("----->","onDoubleTap");
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        Log.i("----->","onDoubleTapEvent");
        return false;
    }

    // Selects the sentence around the touched position
    private void setSelectionPosition(MotionEvent event){
        Layout layout = getLayout();
        // Touch coordinates plus the vertical scroll are mapped straight to a line and an offset.
        int line= layout.getLineForVertical(getScrollY() + (int) event.getY());
        int  offset = layout.getOffsetForHorizontal(line, (int) event.getX());
        int start = offset;
        int end = offset;
        String string = getText().toString();
        Matcher m;
        // Same sentence breaks as the selection view: newline, semicolon, and question and
        // exclamation marks in ASCII and full-width forms, plus the ideographic full stop.
        Pattern pattern = Pattern.compile("[\\;\\?\\!\\。\\；\\？\\！\n]");
        // Start walks back to just after the previous break, and end walks forward past the next
        // break, so the closing mark is included; in "Ok? Go on! Done" a press at offset 5 gives
        // start 3 and end 10, selecting " Go on!".
        while (start > 0) {
            m = pattern.matcher(string.substring(start - 1, start));
            if (!m.matches()) {
                start--;
            } else {
                break;
            }
        }
        while (end < getText().length()) {
            m = pattern.matcher(string.substring(end, end + 1));
            end++;
            if (m.matches()) {
                break;
            }
        }

        // Replacing the text with a plain SpannableString drops any existing spans and makes
        // getText return a Spannable, which the cast in the next call requires; the selection
        // alone marks the sentence.
        SpannableString span = new SpannableString(getText().toString());
        setText(span, BufferType.SPANNABLE);
        Selection.setSelection((Spannable) getText(),start,end);
    }
}
