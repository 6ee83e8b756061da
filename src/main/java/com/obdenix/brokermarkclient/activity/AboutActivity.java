package com.obdenix.brokermarkclient.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.net.HomeDataService;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.update.UpdateManager;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.widget.PhoneCallButton;
import com.obdenix.brokermarkclientv2.swipeback.app.SwipeBaseActivity;
import com.obdenix.brokermarkclientv2.utils.Tool;

public class AboutActivity extends SwipeBaseActivity
        implements View.OnClickListener {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.textview_logo)
    TextView tvLogo;
    @BindView(R.id.imageView_about)
    ImageView imageViewAbout;
    @BindView(R.id.phone_fa)
    PhoneCallButton phone1;
    @BindView(R.id.phone_fb)
    PhoneCallButton phone2;
    @BindView(R.id.phone_jc)
    PhoneCallButton phone3;
    @BindView(R.id.textView2)
    TextView tvInfo;
    @BindView(R.id.writeTime)
    TextView writeTime;
    private UpdateManager updateManager;
    private Typeface typeface;

    @OnClick(R.id.btn_checkNew)
    public void checkVersion() {
        // silentCheck is cleared before each check because this check is started by the user's
        // tap.
        MessageCodes.silentCheck = false;
        // The UpdateManager is created on the first tap and reused for later taps.
        if (updateManager == null) {
            updateManager = new UpdateManager(AboutActivity.this);
        }
        updateManager.checkUpdate(Tool.getInstance().getVersionUrl(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before initData because tvInfo and the phone buttons receive this typeface there.
        typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        // Setup runs from here; initViews is left empty for this screen.
        initData();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Binding must come first, because every view field used below is null until it runs.
        ButterKnife.bind(this);
        setToolbarTitle(getResources().getString(R.string.top_panel_about));
        // Fills the version format string with the name returned by ApiUrls.getVersionName.
        tvVersion.setText(String.format(getString(R.string.format_version), ApiUrls.getVersionName(this)));
        tvInfo.setTypeface(typeface);
        tvInfo.setText(String.format(getString(R.string.search_all_txt_format),
                getString(R.string.version_font), getString(R.string.copyright)));
        bindPhoneButton(MessageCodes.phoneFa, phone1);
        bindPhoneButton(MessageCodes.phoneFb, phone2);
        bindPhoneButton(MessageCodes.phoneJc, phone3);
        writeTime.setText(String.format(getString(R.string.search_all_txt_format),
                getString(R.string.wrightTime),
                com.obdenix.brokermarkclient.tool.Tool.instance().getAppVersionTime(this)));

        // With a logo, the image is fetched by customer name and fully disk-cached, with the
        // placeholder shown until it loads. Without one, the image is hidden and the local name is
        // shown as text instead.
        if(ApplicationParams.gethasLogo()){
            Glide.with(this)
                    .load(HomeDataService.GET_COMMENT_IMAGE_URL + ApplicationParams.getLoginCustomerName())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.img_background)
                    .into(imageViewAbout);
        }else {
            imageViewAbout.setVisibility(View.GONE);
            tvLogo.setVisibility(View.VISIBLE);
            tvLogo.setText(ApplicationParams.getLocalName());
        }
    }
    private void bindPhoneButton(String phone, PhoneCallButton btn) {
        btn.setPhonenumber(phone);
        btn.setTypeface(typeface);
    }


    /**
     * Layout for this screen; it must contain every id bound above, since each binding is
     * required.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_about;
    }
}
