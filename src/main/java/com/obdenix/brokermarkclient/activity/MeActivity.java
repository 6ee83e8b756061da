/*
 * Shows the signed-in user's profile: real name, customer name, avatar and a phone number, plus
 * four menu buttons and a message row. onCreate does all the wiring. It finds the views, fills
 * labels from string resources and names from UserHabit's host user info. Each button, the message
 * row and the phone number get a small static listener that keeps the activity and starts one
 * screen. The avatar is loaded from ApiUrls.avatarUrl plus the user id, and is loaded again when a
 * matching result comes back.
 */
package com.obdenix.brokermarkclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RoundedImageView;
import com.obdenix.brokermarkclient.widget.SettingCustomButton;

/**
 * 个人信息
 *
 */

public class MeActivity extends Activity {
    private MainHeadView headView;
    private TextView usernameView, brokerNameView, phoneView, arrowView;
    private SettingCustomButton myCollectionButton, downloadButton, readHistoryButton, rightButton;
    private RoundedImageView avatarView;
    private ImageLoader imageLoader;
    private LinearLayout messageLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to precede setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_me);// 布局

        Tool.instance().setCrashHandler(this);

        // One loader serves both the first avatar load and the reload in onActivityResult.
        imageLoader = new ImageLoader(this);
        // 获取布局页面控件
        myCollectionButton = (SettingCustomButton) findViewById(R.id.btn_myCollection);
        readHistoryButton = (SettingCustomButton) findViewById(R.id.btn_myReadHistory);
        downloadButton = (SettingCustomButton) findViewById(R.id.btn_download);
        rightButton = (SettingCustomButton) findViewById(R.id.btn_right);
        usernameView = (TextView) findViewById(R.id.username);
        brokerNameView = (TextView) findViewById(R.id.menu_brokername);
        arrowView = (TextView) findViewById(R.id.go);
        headView = (MainHeadView) findViewById(R.id.headView);
        messageLayout = (LinearLayout) findViewById(R.id.mymessage_layout);
        avatarView = (RoundedImageView) findViewById(R.id.imageView);
        phoneView = (TextView) findViewById(R.id.phonenumber);

        Resources resources = getResources();

        // Each SettingCustomButton takes two texts, a logo text and a name text, both from
        // resources.
        myCollectionButton.setLogoText(resources.getString(R.string.btn_collection));
        myCollectionButton.setNameText(resources.getString(R.string.me_collection));

        readHistoryButton.setLogoText(resources.getString(R.string.btn_history));
        readHistoryButton.setNameText(resources.getString(R.string.me_readhistory));

        downloadButton.setLogoText(resources.getString(R.string.btn_download));
        downloadButton.setNameText(resources.getString(R.string.me_download));

        rightButton.setLogoText(resources.getString(R.string.btn_key));
        rightButton.setNameText(resources.getString(R.string.me_right));

        // Both names are read once here; nothing in this class sets these labels again.
        usernameView.setText(UserHabit.getHostUserInfo().getRealName());
        brokerNameView.setText(UserHabit.getHostUserInfo().getCustomerName());

        // 图标字体样式
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        // The font asset is loaded once and shared by the arrow and the phone number, so both
        // texts render in it.
        arrowView.setTypeface(typeface);

        headView.setTitleText(resources.getString(R.string.top_panel_info));
        headView.setIconImage(R.drawable.icon_person);

        phoneView.setTypeface(typeface);
        // Clickable so the number acts as a link to the dialer listener set below.
        phoneView.setClickable(true);
        phoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 设置按钮监听器
        myCollectionButton.setOnClickListener(new MeCollectionClickListener(this));
        // 设置消息监听器
        messageLayout.setOnClickListener(new MeMessageClickListener(this));
        downloadButton.setOnClickListener(new MeDownloadClickListener(this));
        rightButton.setOnClickListener(new MeRightClickListener(this));
        readHistoryButton.setOnClickListener(new MeReadHistoryClickListener(this));
        phoneView.setOnClickListener(new MePhoneClickListener(this));

        // 显示头像
        imageLoader.displayImage(ApiUrls.avatarUrl + UserHabit.getHostUserInfo().getUserId(), avatarView, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; only request code 0 with an OK result and a non-null intent
        // reloads the avatar.
        if (requestCode == 0 && resultCode == -1) {
            if (intent != null) {
                // 显示头像
                imageLoader.displayImage(ApiUrls.avatarUrl + UserHabit.getHostUserInfo().getUserId(), avatarView, false);
            }
        }
    }

    /** Opens my collections. */
    private static final class MeCollectionClickListener implements View.OnClickListener {
        private final MeActivity activity;

        MeCollectionClickListener(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, CollectionActivity.class));
        }
    }

    /** Opens my messages. */
    private static final class MeMessageClickListener implements View.OnClickListener {
        private final MeActivity activity;

        MeMessageClickListener(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // This row opens a screen from the v2 package; the other listeners open screens from
            // this package.
            activity.startActivity(new Intent(activity, com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.MyMessageActivity.class));
        }
    }

    /** Opens the downloaded reports. */
    private static final class MeDownloadClickListener implements View.OnClickListener {
        private final MeActivity activity;

        MeDownloadClickListener(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, DownloadListActivity1.class));
        }
    }

    /** Opens my reading rights. */
    private static final class MeRightClickListener implements View.OnClickListener {
        private final MeActivity activity;

        MeRightClickListener(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, MyRightActivity.class));
        }
    }

    /** Opens the reading history. */
    private static final class MeReadHistoryClickListener implements View.OnClickListener {
        private final MeActivity activity;

        MeReadHistoryClickListener(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, ReadHistoryActivity.class));
        }
    }

    /** The service number under the avatar opens the dialer with it. */
    private static final class MePhoneClickListener implements View.OnClickListener {
        private final MeActivity activity;

        MePhoneClickListener(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Every character except digits and '+' is stripped, so "400-123 4567" becomes
            // "4001234567" before it goes into the tel: URI.
            String number = activity.phoneView.getText().toString().replaceAll("[^0-9+]", "");
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + number)));
        }
    }
}
