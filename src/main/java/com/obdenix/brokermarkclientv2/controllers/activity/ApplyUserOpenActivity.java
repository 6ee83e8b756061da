/*
 * Asks the user for a name in an input dialog and submits it through a presenter, returning the
 * name to the caller on success. The dialog is built once, on the first onResume, and can only be
 * left through its buttons; its input and button callbacks set the platform dialog's private
 * mShowing flag by reflection to control whether it closes. The presenter's reply arrives in
 * handleApplyResult, which parses the JSON and either finishes with result code 2 and the name, or
 * shows the server message.
 */
package com.obdenix.brokermarkclientv2.controllers.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsListResult;
import com.obdenix.brokermarkclient.data.respository.impl.ToIRexRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.irex.ApplyUserPresenter;
import com.obdenix.brokermarkclientv2.utils.JsonUtils;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 功能：申请研究号<br>
 */

public class ApplyUserOpenActivity extends BaseActivity implements ApplyUserPresenter.ApplyUserView{

    private ApplyUserPresenter presenter;
    /**
     * Trimmed name last submitted; read again in handleApplyResult to put into the result intent.
     */
    private String applyName;
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * 加载布局文件
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_open_user;
    }

    @Override
    protected void initData() {
        Log.i("dev","protected void initView() {");
        setToolbarHtmlTitle("申请研究号");
        presenter=new ApplyUserPresenter(executor,mainThread,this,new ToIRexRepositoryImpl());
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The input dialog is built on the first resume only, and the field holds it.
        if (dialog != null) {
            return;
        }
        // inputRange(1, 10) bounds the accepted length of the entry, and cancelable(false) keeps a
        // back press or outside touch from closing the dialog.
        dialog = new MaterialDialog.Builder(this).title("研究号名称").positiveText("确定").negativeText("取消").positiveColorRes(R.color.black)
                .contentColorRes(R.color.gray_chatText).negativeColorRes(R.color.black).cancelable(false)
                .theme(Theme.LIGHT).inputRange(1, 10)
                .input("请输入研究号名称(10个字以内)", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Trimming means an entry made only of spaces passes the length range but
                        // is still rejected here.
                        if (input.toString().trim().isEmpty()) {
                            Toast.makeText(ApplyUserOpenActivity.this, "研究号名称不能为空", Toast.LENGTH_SHORT).show();
                            try {
                                // Looks two classes up from the dialog's own class for the private
                                // mShowing field; clearing it keeps the dialog from closing on the
                                // positive click so the user can type again. If the field is not
                                // found, only the toast appears.
                                Field field = dialog.getClass().getSuperclass()
                                        .getSuperclass().getDeclaredField(
                                                "mShowing");
                                field.setAccessible(true);
                                //   将mShowing变量设为false，表示对话框已关闭
                                field.set(dialog, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }else{
                            try {
                                // Clearing the flag keeps the dialog on screen while the request
                                // runs. If the reflection throws, applyName is never set, no
                                // request is sent and the activity finishes.
                                Field field = dialog.getClass().getSuperclass().getSuperclass().
                                        getDeclaredField("mShowing");
                                field.setAccessible(true);
                                //   将mShowing变量设为false，表示对话框已关闭
                                field.set(dialog, false);
                                applyName=input.toString().trim();
                                presenter.applyUser(applyName);
                                showLoading();
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }
                        }

                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                try {
                    Field field = dialog.getClass().getSuperclass().getSuperclass()
                            .getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // Restores the flag that an earlier entry cleared, so the dialog can be
                    // dismissed as the activity finishes.
                    field.set(dialog, true);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

            }
        }).show();

    }

    @Override
    public void handleApplyResult(HttpResult result) {
        hideLoading();
        if(result!=null){
            if(result.resultJson!=null){
                Map map = JsonUtils.parseResult(result.resultJson);
                // Success means ret equals "1"; the name then goes back under the key applyName
                // with result code 2.
                if(map!=null&&map.get("ret")!=null&&map.get("ret").toString().equals("1")){
                    Intent intent=new Intent();
                    intent.putExtra("applyName",applyName);
                    setResult(2,intent);
                    finish();
                }else if(map!=null&&map.get("message")!=null){
                    // Duration 0 is Toast.LENGTH_SHORT. A reply with neither ret 1 nor a message
                    // gives no feedback beyond hiding the loading indicator.
                    Toast.makeText(context,map.get("message").toString(),0).show();
                }
            }
        }
    }

    @Override
    public void onRequestFailed(HttpResult reusult) {

    }

    @Override
    public void showConfsList(ConfsListResult confsListResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog!=null){
            try {
                Field field = dialog.getClass().getSuperclass().getSuperclass()
                        .getDeclaredField("mShowing");
                field.setAccessible(true);
                // Restores mShowing so a dialog still on screen can be dismissed.
                field.set(dialog, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
}
