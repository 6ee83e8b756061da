/*
 * Shows the title, message and optional thumbnail passed in the launching intent's extras as an
 * alert dialog on top of this activity's layout.
 */
package com.obdenix.brokermarkclient.wxshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.obdenix.brokermarkclient.R;

public class ShowFromWXActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_from_wx);

        showMessage();
    }

    private void showMessage() {
        String strTitle = getIntent().getStringExtra("showmsg_title");
        String strMsg = getIntent().getStringExtra("showmsg_message");
        byte[] imageData = getIntent().getByteArrayExtra("showmsg_thumb_data");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(strTitle);
        builder.setMessage(strMsg);
        // The image view is added only when thumbnail bytes are present and non-empty, so a
        // message without a thumbnail shows as plain title and text.
        if (imageData != null && imageData.length > 0) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
            builder.setView(imageView);
        }
        builder.show();
    }
}
