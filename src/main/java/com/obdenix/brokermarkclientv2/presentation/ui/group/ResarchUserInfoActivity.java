/*
 * Shows one profile record and lets the user edit its description and three industry fields and
 * open its operator management screen. initViews asks the presenter for the record by the intent's
 * userId. onNumInfoLoaded fills the widgets, caches the record with its industry names and codes,
 * and reveals a save menu item. The description dialog and the industry picker results overwrite
 * those cached values. Saving sends them through the presenter, and onSaveResult finishes with
 * result 100 when the server reports success.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.group;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchIndustoryItemVo;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumInfoResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumManagerResult;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchNumManagerRepositoryImpl;
import com.obdenix.brokermarkclient.util.CommonUtil;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.group.NumManagerPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ResearchNumManagerVO;
import com.obdenix.brokermarkclientv2.utils.HttpValues;

import java.util.ArrayList;

public class ResarchUserInfoActivity extends BaseActivity implements NumManagerPresenter.NumManagerView {

    private NumManagerPresenter presenter;
    private InfoCustomButton researchNumButton;
    private ImageView avatarView;
    private TextView nameView;
    private InfoCustomButton remarkButton;
    private InfoCustomButton industry1Button;
    private InfoCustomButton industry2Button;
    private InfoCustomButton industry3Button;

    /**
     * A single menu slot, left empty until the info has loaded. onNumInfoLoaded then fills it
     * and rebuilds the menu.
     */
    public String[] menuTitles = new String[1];
    @Override
    protected String[] getToolbarMenuItems() {
        return menuTitles;
    }


    /**
     * Pre-fill for the description dialog. It is only set from earlier dialog input, not from the
     * loaded description, so the first dialog opens empty.
     */
    private String remarkText = "";
    private ImageLoader imageLoader;
    /**
     * Null until a load succeeds with openInfo present; the operator button checks for that before
     * copying extras.
     */
    private ResearchNumInfoResult researchInfo;
    /**
     * The three name/code pairs start from the loaded record, are replaced by picker results, and
     * are sent unchanged on save.
     */
    private String industryName1;
    private String industryName2;
    private String industryName3;
    private String industryCode1;
    private String industryCode2;
    private String industryCode3;

    @Override
    public void onHttpResultWithFlag(HttpResult result, boolean isOperation) {

    }

    @Override
    public void onManagerListLoaded(ArrayList<ResearchNumManagerVO> users, ResearchNumManagerResult.PrBean myPower) {

    }

    @Override
    public void onNumInfoLoaded(ResearchNumInfoResult result) {
        hideLoading();
        if(result!=null && result.openInfo != null) {
            // The avatar is fetched from the download endpoint with the attachment name as the
            // filename query parameter, and only if that name is present.
            if(result.openInfo.attachName != null) imageLoader.displayForced(HttpValues.downloadUrl + "?loadType=openlogo&filename=" + result.openInfo.attachName, avatarView);
            this.researchInfo = result;
            // Filling the single menu slot and then invalidating the options menu makes the
            // toolbar rebuild with the save item. The item only appears once a record has loaded.
            menuTitles[0] = "保存";
            invalidateOptionsMenu();
            setToolbarHtmlTitle(CommonUtil.toSafeString((CharSequence) result.openInfo.name));
            researchNumButton.setNameText(CommonUtil.toSafeString((CharSequence) result.openInfo.name));
            nameView.setText(CommonUtil.toSafeString((CharSequence) result.openInfo.name));
            remarkButton.setNameText(CommonUtil.toSafeString((CharSequence) result.openInfo.description));
            industry1Button.setNameText(CommonUtil.toSafeString((CharSequence) result.openInfo.industryName));
            industryName1 =CommonUtil.toSafeString((CharSequence) result.openInfo.industryName);
            industryCode1 = CommonUtil.toSafeString((CharSequence) result.openInfo.industryCode);

            industry2Button.setNameText(CommonUtil.toSafeString((CharSequence) result.openInfo.industryName2));
            industryName2 =CommonUtil.toSafeString((CharSequence) result.openInfo.industryName2);
            industryCode2 = CommonUtil.toSafeString((CharSequence) result.openInfo.industryCode2);

            industry3Button.setNameText(CommonUtil.toSafeString((CharSequence) result.openInfo.industryName3));
            industryName3 = CommonUtil.toSafeString((CharSequence) result.openInfo.industryName3);
            industryCode3 = CommonUtil.toSafeString((CharSequence) result.openInfo.industryCode3);
        } else {
            // On failure the server message is shown only when non-empty; a null result shows
            // nothing.
            if(result!=null && !TextUtils.isEmpty(result.message)) showToast2(result.message);
        }

    }

    @Override
    public void onIndustriesLoaded(ArrayList<ResearchIndustoryItemVo> items, boolean isDataEmpty) {

    }

    @Override
    public void onSaveResult(HttpResult result) {
        if(result != null) {
            showToast2(result.message);
            // A positive ret counts as success. Result code 100 is the same code this screen
            // itself checks for in onActivityResult.
            if(result.ret != null && result.ret > 0) {
                setResult(100);
                finish();
            }
        }
    }

    @Override
    public void onHttpResult(HttpResult result) {

    }

    @Override
    protected void initViews() {
        presenter = new NumManagerPresenter(executor, mainThread,this, new ResearchNumManagerRepositoryImpl());
        showLoading();
        // A missing userId extra becomes 0; the int is sent as text, e.g. 42 becomes "42".
        presenter.loadResearchInfo(""+getIntent().getIntExtra("userId",0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initViews so the widgets are found before the load starts and its
        // callback fills them.
        initData();
        initViews();
    }

    @Override
    protected void initData() {
        imageLoader = new ImageLoader(this);
        avatarView = (ImageView) findViewById(R.id.faceIcon);
        nameView = (TextView) findViewById(R.id.userName);
        researchNumButton = (InfoCustomButton) findViewById(R.id.researchNum);
        researchNumButton.setTitleText("研究号");

        remarkButton = (InfoCustomButton) findViewById(R.id.remark);
        remarkButton.setTitleText("简介");
        remarkButton.showGO();
        remarkButton.setOnClickListener(this);
        remarkButton.setNameText("");

        industry1Button = (InfoCustomButton) findViewById(R.id.industory1);
        industry1Button.setTitleText("研究领域1");
        industry1Button.showGO();
        industry1Button.setOnClickListener(this);
        industry1Button.setNameText("");

        industry2Button = (InfoCustomButton) findViewById(R.id.industory2);
        industry2Button.setTitleText("研究领域2");
        industry2Button.showGO();
        industry2Button.setOnClickListener(this);
        industry2Button.setNameText("");

        industry3Button = (InfoCustomButton) findViewById(R.id.industory3);
        industry3Button.setTitleText("研究领域3");
        industry3Button.showGO();
        industry3Button.setOnClickListener(this);
        industry3Button.setNameText("");

        // Kept local because it is only needed to register the click.
        InfoCustomButton managerButton = (InfoCustomButton) findViewById(R.id.mubManager);
        managerButton.setTitleText("运营员管理");
        managerButton.setNameText("");
        managerButton.showGO();
        managerButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mubManager:
                // Opened with request code 1000. A result of 100 from that screen makes
                // onActivityResult reload the whole record.
                Intent it = new Intent(this, ResearchNumUserManagerActivity.class);
                if(researchInfo != null) {
                    it.putExtra("id", researchInfo.openInfo.id);
                    it.putExtra("userId", researchInfo.openInfo.userId);
                    // The lists are copied into new ArrayLists, which selects the Serializable
                    // overload of putExtra.
                    if(researchInfo.users != null) it.putExtra("users", new ArrayList(researchInfo.users));
                    if(researchInfo.selectUsers != null) it.putExtra("selectUser", new ArrayList(researchInfo.selectUsers));
                }
                startActivityForResult(it, 1000);
                break;

            // Save sends the record id, the description as it is currently displayed on the
            // button, and the three cached name/code pairs.
            case R.id.action_item1:
                presenter.saveResearchInfo( ""+researchInfo.openInfo.id,
                        remarkButton.getTextContent().getText().toString(),
                        industryName1,industryCode1,
                        industryName2,industryCode2,
                        industryName3,industryCode3);
                break;

            case R.id.remark:
                showRemarkDialog();
                break;
            // Request codes 1001, 1002 and 1003 pick which of the three industry slots the
            // picker's answer fills.
            case R.id.industory1:
                Intent it2 = new Intent(this, ResearchNumIndustoryActivity.class);
                startActivityForResult(it2, 1001);
                break;

            case R.id.industory2:
                Intent it3 = new Intent(this, ResearchNumIndustoryActivity.class);
                startActivityForResult(it3, 1002);
                break;

            case R.id.industory3:
                Intent it4 = new Intent(this, ResearchNumIndustoryActivity.class);
                startActivityForResult(it4, 1003);

                break;
            default:
                break;
        }
    }


    // Shows an input dialog for editing the description text
    private void showRemarkDialog() {
        new MaterialDialog.Builder(this)
                .title("简介")
                .inputType(1)
                .theme(Theme.LIGHT)
                .positiveText(R.string.confirm)
                .input("", remarkText, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Both the label and remarkText are updated. Save reads the label, and the
                        // next dialog opens with remarkText.
                        remarkButton.setNameText(input.toString());
                        remarkText = input.toString();
                    }
                })
                .show();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000 && resultCode == 100) {
            // Rerunning initViews builds a new presenter, shows loading and fetches the record
            // again, so changes from the manager screen appear.
            initViews();
        } else if(requestCode == 1001 && resultCode == 100) {
            // The industry slot is changed only when the picker returns 100 with data. The name
            // and code are read from the "name" and "code" extras.
            if(data!=null) {
                industryName1 = data.getStringExtra("name");
                industryCode1 = data.getStringExtra("code");
                industry1Button.setNameText(industryName1);
            }
        } else if(requestCode == 1002 && resultCode == 100) {
            if(data!=null) {
                industryName2 = data.getStringExtra("name");
                industryCode2 = data.getStringExtra("code");
                industry2Button.setNameText(industryName2);
            }
        } else if(requestCode == 1003 && resultCode == 100) {
            if(data!=null) {
                industryName3 = data.getStringExtra("name");
                industryCode3 = data.getStringExtra("code");
                industry3Button.setNameText(industryName3);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_user_info;
    }
}
