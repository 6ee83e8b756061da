/*
 * Underlined button that shows a phone number and, when tapped while online, opens the dialer with
 * that number filled in. The number is stored apart from the visible text, so the label can carry
 * a prefix while the dialed value stays bare.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.util.ApiUrls;

public class PhoneCallButton extends Button {

    private String phonenumber = "";
    private Context mContext;

    public PhoneCallButton(Context context) {
        this(context, null);
    }

    public PhoneCallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Taps while offline are ignored. ACTION_DIAL only opens the dialer, so the user still has
        // to place the call; for example, a stored number 12345 yields the URI tel:12345.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ApiUrls.isOffline(PhoneCallButton.this.mContext)) {

                    Uri phoneURI = Uri.parse("tel:" + phonenumber);
                    Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL, phoneURI);
                    mContext.startActivity(phoneCallIntent);
                }
            }
        });
        getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * This constructor sets neither the click listener nor the underline.
     */
    public PhoneCallButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFont(Typeface tf) {
        if (tf != null)
            setTypeface(tf);
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setTColor(int color) {
        setTextColor(color);
    }

    /**
     * This overload puts the string resource prefix before the number, while the overload with the
     * extra int shows the number alone.
     */
    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
        this.setText(mContext.getResources().getString(R.string.phonenumber_logo) + phonenumber);
    }

    public void setPhonenumber(String phonenumber, int i) {
        this.phonenumber = phonenumber;
        this.setText(phonenumber);
    }

}
