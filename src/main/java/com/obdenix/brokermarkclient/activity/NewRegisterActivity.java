/*
 * Shows the applicant's details read-only from the NewUserInfo singleton, together with the
 * business-card picture passed as the "BITMAPCARD" extra, and asks for a password twice. Tapping
 * register checks that both entries are non-blank, identical and 6 to 20 characters long. It shows
 * a dialog for the first rule that fails and only starts a RegisterSubmitThread with this activity
 * once all pass. The back button just finishes, and every destroy calls ExitApplication's exit
 * with this activity.
 */
package com.obdenix.brokermarkclient.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.bean.NewUserInfo;
import com.obdenix.brokermarkclient.widget.InfoUpdatePdLayout;
import com.obdenix.brokermarkclientv2.utils.font.FontHelper;

public class NewRegisterActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity
        implements View.OnClickListener {

    private ImageView headImage, cardImage;
    private TextView titleView;
    private Button backButton;
    private InfoUpdatePdLayout orgNameLayout, userNameLayout, positionLayout,
            mobileLayout, emailLayout, confirmPasswordLayout;
    InfoUpdatePdLayout newPasswordLayout;
    private Button registerButton;
    Handler handler = new RegisterHandler(this);

    private Bitmap cardBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headImage = (ImageView) this.findViewById(R.id.icon_headImage);
        titleView = (TextView) this.findViewById(R.id.top_panel_title);
        backButton = (Button) findViewById(R.id.button);
        orgNameLayout = (InfoUpdatePdLayout) findViewById(R.id.orgNameIn);
        userNameLayout = (InfoUpdatePdLayout) findViewById(R.id.userNameIn);
        positionLayout = (InfoUpdatePdLayout) findViewById(R.id.PositionIn);
        mobileLayout = (InfoUpdatePdLayout) findViewById(R.id.mobileIn);
        emailLayout = (InfoUpdatePdLayout) findViewById(R.id.EmailIn);

        newPasswordLayout = (InfoUpdatePdLayout) findViewById(R.id.newPasswordIn);
        confirmPasswordLayout = (InfoUpdatePdLayout) findViewById(R.id.resetNewPdIn);

        cardImage = (ImageView) findViewById(R.id.businessCardImg);
        // The back button shows a glyph from iconfont.ttf.
        FontHelper.getInstance().setFont(backButton, "iconfont.ttf");
        registerButton = (Button) findViewById(R.id.register);
        // May be absent, in which case the card view keeps whatever the layout gives it.
        cardBitmap = getIntent().getParcelableExtra("BITMAPCARD");
        if (cardBitmap != null)
            cardImage.setImageBitmap(cardBitmap);
        headImage.setVisibility(View.GONE);
        titleView.setText(R.string.registerCheck);

        orgNameLayout.setTitleText(getResources().getString(
                R.string.organizationName));
        // Each detail field is disabled, so it only displays the stored value and cannot be
        // edited.
        orgNameLayout.getEditText().setEnabled(false);
        orgNameLayout.getEditText().setText(
                NewUserInfo.inStance().getOrgName());
        orgNameLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        userNameLayout.setTitleText(getResources().getString(R.string.realName));
        userNameLayout.getEditText().setEnabled(false);
        userNameLayout.getEditText().setText(
                NewUserInfo.inStance().getRealName());
        userNameLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        positionLayout.setTitleText(getResources().getString(R.string.Position));
        positionLayout.getEditText().setEnabled(false);
        positionLayout.getEditText().setText(
                NewUserInfo.inStance().getPosition());
        positionLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        mobileLayout
                .setTitleText(getResources().getString(R.string.mobilePhone));
        mobileLayout.getEditText().setEnabled(false);
        mobileLayout.getEditText().setText(NewUserInfo.inStance().getMobile());
        mobileLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        emailLayout.setTitleText(getResources().getString(R.string.Eemail));
        emailLayout.getEditText().setEnabled(false);
        emailLayout.getEditText().setText(NewUserInfo.inStance().getEmil());
        emailLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        // The two password fields stay enabled; only their titles and hints are set.
        newPasswordLayout.setTitleText(getResources().getString(
                R.string.checkPd));
        newPasswordLayout.setEditHintText(getResources().getString(
                R.string.enterCheckPd));
        confirmPasswordLayout.setTitleText(getResources().getString(
                R.string.confirmPd));
        confirmPasswordLayout.setEditHintText(getResources().getString(
                R.string.onceAgainPd));

        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.button:
                finish();
                break;
            case R.id.register:
                String newPassword = newPasswordLayout.getEditText().getText()
                        .toString();
                String confirmPassword = confirmPasswordLayout.getEditText()
                        .getText().toString();

                // Blank means empty after trimming, so an entry of spaces alone gets the
                // empty-password dialog.
                if (newPassword == null || confirmPassword == null
                        || "".equals(newPassword.trim())
                        || "".equals(confirmPassword.trim())) {
                    Tool.instance()
                            .getBuilder(
                                    this,
                                    getResources().getString(R.string.toasts),
                                    "密码不能为空")
                            .setPositiveButton(
                                    getResources()
                                            .getString(R.string.confirm),
                                    null).create().show();
                    return;
                }

                // Compared untrimmed: "abc123" and "abc123 " differ, so they are rejected with the
                // mismatch dialog.
                if (!newPassword.equals(confirmPassword)) {
                    Tool.instance()
                            .getBuilder(
                                    this,
                                    getResources().getString(R.string.toasts),
                                    "两次填写密码不一致")
                            .setPositiveButton(
                                    getResources()
                                            .getString(R.string.confirm),
                                    null).create().show();
                    return;
                }

                // Checked only on newPassword, since both entries are equal by now. The untrimmed
                // length counts, so "12345" (5) and a 21-character entry fail, while "123456" and
                // a 20-character one pass.
                if (newPassword.length() < 6 || newPassword.length() > 20) {
                    Tool.instance()
                            .getBuilder(
                                    this,
                                    getResources().getString(R.string.toasts),
                                    "密码长度必须为6至20位")
                            .setPositiveButton(
                                    getResources()
                                            .getString(R.string.confirm),
                                    null).create().show();
                    return;
                }
                // Reached only after all three checks pass; each failing check shows its dialog
                // and returns before this.
                RegisterSubmitThread subThread = new RegisterSubmitThread(this);
                subThread.start();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after the back button's finish.
        ExitApplication.getInstance().exit(this);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.newregister_main;
    }

    /**
     * Empty, as all setup happens in onCreate.
     */
    @Override
    protected final void initData() {

    }

    @Override
    protected final void initViews() {

    }
}
