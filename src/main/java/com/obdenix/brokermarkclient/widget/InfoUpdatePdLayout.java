/*
 * A labeled input row for update forms: it inflates updatepd_items into itself and exposes a
 * title, a label, an edit field and a verification-code image. Setters cover plain or styled title
 * text and the field's text or hint, and callers read the typed value through getEditText.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class InfoUpdatePdLayout extends LinearLayout{
        private TextView titleText;
        private TextView labelView;
        private EditText editText;
        private ImageView verificationCode;

        public InfoUpdatePdLayout(Context context) {
            this(context, null);
        }

        public InfoUpdatePdLayout(Context context, AttributeSet attrs) {
            super(context, attrs);

            LayoutInflater.from(context).inflate(R.layout.updatepd_items, this, true);
            Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
            titleText=(TextView) findViewById(R.id.buttonTitle);
            // The label is the view with id TextView and is returned by getTextView0, while
            // getTextView returns the title.
            labelView=(TextView)findViewById(R.id.TextView);
            editText=(EditText) findViewById(R.id.buttonEdit);
            verificationCode=(ImageView)findViewById(R.id.verificationCodes);
        }

        public TextView getTextView0(){
            return  labelView;
        }

        public TextView getTextView() {
            return titleText;
        }
        public void setTitleText(String titleText) {
            this.titleText.setText(titleText);

        }

        /**
         * The Spannable overload keeps spans such as colored segments, which the String overload
         * cannot carry.
         */
        public void setTitleText(Spannable titleText) {
            this.titleText.setText(titleText);
        }
        public void setEditText(String editText) {
            this.editText.setText(editText);
        }
        public void setEditHintText(String editText) {
            this.editText.setHint(editText);
        }

        public EditText getEditText() {
            return editText;
        }

        public ImageView getVerificationCode() {
            return verificationCode;
        }

        /**
         * Only reassigns the field, so the image already in the layout stays in place, and
         * getVerificationCode afterwards returns the passed view.
         */
        public void setVerificationCode(ImageView verificationCode) {
            this.verificationCode = verificationCode;
        }





}
