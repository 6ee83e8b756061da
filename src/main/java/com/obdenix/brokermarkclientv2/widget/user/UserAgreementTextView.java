/*
 * Shows a consent line as a SpannableString. The first character carries a checkbox image, each
 * agreement title is a coloured clickable span, and the hint phrase toggles the checked state. XML
 * attributes can replace the default text, titles, colours, drawables and initial state. initView
 * builds the spannable once, and setDrawable, setAgreement and clicks all change that same object.
 * Taps reach the optional listener with a tag: the title's index as a string, or AgreementHintTag
 * for the hint.
 */
package com.obdenix.brokermarkclientv2.widget.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclientv2.utils.StringUtils;

public class UserAgreementTextView extends AppCompatTextView {
    public static final String AgreementHintTag = "AgreementHintTag";

    private String agreementContent = "我已经详细阅读并同意《知丘服务协议》、《知丘隐私政策》";

    private String agreementHintText = "我已经详细阅读并同意";

    private SpannableString spannableString = null;

    private OnAgreementClickListener agreementClickListener;

    private CharSequence[] agreements = new String[]{"《知丘服务协议》", "《知丘隐私政策》"};

    private int agreementContentColor;
    private int agreementHintColor;

    private int agreementsColor;

    private Drawable agreementCheckDrawable;
    private Drawable agreementUnCheckDrawable;

    private boolean isChecked = false;

    public UserAgreementTextView(Context context) {
        this(context, null);
    }

    public UserAgreementTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAgreementTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserAgreementTextView);
        // Attributes are read by raw index, so these numbers must match the order of attributes in
        // the UserAgreementTextView styleable.
        String content = ta.getString(1);
        String hinText = ta.getString(4);
        CharSequence[] agreements = ta.getTextArray(7);

        agreementContentColor = ta.getColor(2, Color.BLACK);
        agreementHintColor = ta.getColor(3, Color.BLACK);

        agreementsColor = ta.getColor(6, Color.RED);

        isChecked = ta.getBoolean(8,false);

        agreementCheckDrawable = ta.getDrawable(0);
        agreementUnCheckDrawable = ta.getDrawable(5);

        ta.recycle();

        setTextColor(agreementContentColor);

        if (!TextUtils.isEmpty(content)) {
            agreementContent = content;
        }
        // Two leading spaces reserve positions 0 and 1 of the text; setDrawable puts the checkbox
        // image on position 0.
        agreementContent = "  " + StringUtils.toStringOrDefault(agreementContent, "");
        if (!TextUtils.isEmpty(hinText)) {
            agreementHintText = hinText;
        }
        // The hint gets the same two-space prefix so it is found at index 0 of the content. The
        // hint span therefore also covers the image, and tapping the icon toggles as well. A
        // custom content must contain the hint, or indexOf returns -1.
        agreementHintText = "  " + StringUtils.toStringOrDefault(agreementHintText, "");
        //自定义协议
        if (agreements != null) {
            // Custom titles overwrite the defaults in place. The field array has length two, so at
            // most two entries fit; if fewer are given, the remaining defaults stay.
            for (int i = 0; i < agreements.length; i++) {
                this.agreements[i] = agreements[i].toString();
            }
        }
        //去除点击背景色
        setHighlightColor(getResources().getColor(android.R.color.transparent));
        //填充数据
        spannableString = new SpannableString(agreementContent);

        if (isChecked){
            setDrawable(agreementCheckDrawable);
        }else {
            setDrawable(agreementUnCheckDrawable);
        }

        setAgreement();

    }

    private void setDrawable(Drawable drawable){
        if (drawable != null){
            // The image is a 14dp square; at density 3.0, dip2px(14) = (int)(42 + 0.5) = 42 px.
            drawable.setBounds(0, 0, dip2px(14), dip2px(14));
            UserImageSpan imageSpan = new UserImageSpan(drawable);
            // Covers only character 0, the first reserved space.
            spannableString.setSpan(imageSpan, 0, 1, 1);
        }
        setText(spannableString);
    }

    /**
     * 设置协议每部分的内容
     */
    public void setAgreement() {
        //设置ClickableSpan
        for (int i = 0; i < agreements.length; i++) {
            CharSequence indexAgreement = agreements[i];
            // Each title is found by its first occurrence. With the default text, the 12-character
            // prefixed hint comes first, so the first 8-character title spans 12 to 20 and the
            // second spans 21 to 29.
            int start = agreementContent.indexOf(indexAgreement.toString());
            int end = start + indexAgreement.length();
            spannableString.setSpan(new MyClickableSpan(String.valueOf(i), indexAgreement.toString(), agreementsColor), start,
                    end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        int start = agreementContent.indexOf(agreementHintText);
        int end = start + agreementHintText.length();
        // Added after the title spans; with the default text it spans 0 to 12.
        spannableString.setSpan(new MyClickableSpan(AgreementHintTag, agreementHintText, agreementHintColor), start,
                end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan onClick methods; without it the
        // spans would not respond.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 点击事件
     */
    public void setAgreementClickListener(OnAgreementClickListener agreementClickLinstener) {
        this.agreementClickListener = agreementClickLinstener;
    }

    //ClickableSpan
    private class MyClickableSpan extends ClickableSpan {
        private String tag;
        private String agreement;
        //颜色
        private int color;

        MyClickableSpan(String tag, String agreement, int color) {
            this.tag = tag;
            this.agreement = agreement;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            if (tag.equals(AgreementHintTag)){
                // The icon is swapped before the flag flips, so the listener below receives the
                // new state.
                setDrawable(!isChecked ? agreementCheckDrawable : agreementUnCheckDrawable);
                isChecked = !isChecked;
            }
            if (agreementClickListener != null) {
                // Title spans pass their index, "0" or "1", and leave isChecked unchanged.
                agreementClickListener.clickListener(tag, agreement,isChecked);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //设置文字颜色
            ds.setColor(color);
            //去除下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * 点击接口
     */
    public interface OnAgreementClickListener {
        void clickListener(String tag, String agreement,boolean isChecked);
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values.
        return (int) (dpValue * scale + 0.5f);
    }

    public boolean isCheck(){
        return isChecked;
    }

    public void setCheckStatus(boolean Check){
        // Updates the icon and state without notifying the listener.
        setDrawable(Check ? agreementCheckDrawable : agreementUnCheckDrawable);
        isChecked = Check;
    }
}
