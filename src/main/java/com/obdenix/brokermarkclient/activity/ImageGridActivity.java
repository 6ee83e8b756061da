/*
 * Shows one folder's images as a selectable grid and returns the user's selection together with a
 * chosen send size. onCreate reads the paths and the folder entity from the launching intent and
 * hands the paths to GridImageAdapter. It also wires static listener classes, each of which calls
 * back into the activity through a held reference. The size mode is shared through
 * SharedPreferences, the sizeView label, the popup check marks and the Send result: 1 is standard,
 * 2 is original, and 0 means no size was ever chosen. A receiver registered at runtime reacts to
 * "close" and "change" broadcasts. Results go back with code 202, either directly from Send or
 * forwarded from the editor.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.GridImageAdapter;
import com.obdenix.brokermarkclient.dao.ImageEntity;
import com.obdenix.brokermarkclient.editImage.view.GridViewWithHeaderAndFooter;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.Constants;
import com.obdenix.brokermarkclient.util.FileSizeUtil;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends BaseActivity {

    /**
     * 文件夹名字
     */
    public static String folderName;

    /**
     * Position string passed by the folder list. Like folderName, it is static, so it is shared by
     * every instance and outlives the activity.
     */
    public static String itemPosition;

    /**
     * Preferences file that holds the chosen size under IMAGE_SIZE_KEY; it is read in onCreate and
     * written in chooseSize.
     */
    private SharedPreferences prefs;

    /**
     * 分享图片大小
     */
    int sizeMode;

    /**
     * 所选图片总大小
     */

    Double imageSize;

    /**
     * 全部图片路径名字
     */
    private List<String> imagePaths;

    /**
     * 返回，取消按钮，预览，发送
     */
    private TextView backView,cancelView;
    TextView previewView,sendView;

    TextView editView;
    /**
     * 显示图片
     */
    private GridViewWithHeaderAndFooter gridView;

    /**
     * 文件夹名字
     */
    private TextView folderNameView;

    /**
     * 图片大小选择弹窗
     */
    PopupWindow popupWindow;
    /**
     * Check marks in the size popup. They stay null until showSizeChoicePopup first builds the
     * popup, so chooseSize depends on being reached from that popup's buttons.
     */
    ImageView sdCheck;
    ImageView stoodCheck;
    Button cancelChoiceButton;

    /**
     * 底部显示
     */
    private TextView footerMessage;

    /**
     * Owns the grid's selection. Every selection read in this class goes through its
     * getSelectedImages, which the code here treats as possibly null.
     */
    GridImageAdapter adapter;

    TextView sizeView,viewButton; //设置按钮，原图选择,全部预览

    /**
     * Registered in onCreate and unregistered in onDestroy. Unregistering a receiver that was
     * never registered throws, so the two calls must stay paired.
     */
    private ChangeCloseReceiver dynamic_receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.child_grid);
        sizeView = (TextView) findViewById(R.id.chat_send_image_size);
        sendView = (TextView) findViewById(R.id.chat_send_image);
        backView = (TextView) findViewById(R.id.chat_send_image_back);
        cancelView = (TextView) findViewById(R.id.chat_send_image_cancle);
        previewView = (TextView) findViewById(R.id.chat_image_preview);
        folderNameView = (TextView) findViewById(R.id.folder_name);
        editView = (TextView) findViewById(R.id.image_edit_edit);
        viewButton = (TextView) findViewById(R.id.chat_send_image_view);

        Intent intent = getIntent();
        // The "data" extra must be present, because its size is used right away for the footer
        // text and the scroll position.
        imagePaths = getIntent().getStringArrayListExtra("data");

        LinearLayout grid_image_footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_image_footer, null);
        grid_image_footer.setTag("footer");

        View mView = LayoutInflater.from(this).inflate(R.layout.grid_image_footer, null);
        footerMessage = (TextView)mView.findViewById(R.id.tv_msg);
        // The footer counts every image in the folder, not the selection; for example, 12 paths
        // give "共12张照片".
        footerMessage.setText("共"+imagePaths.size()+"张照片");
        gridView.addFooterView(mView);




        // The "foldName" extra carries a serialized ImageEntity. It must be present, since
        // getFolderName is called on it for the title and the static folderName.
        ImageEntity imageEntity = (ImageEntity) intent.getSerializableExtra("foldName"); //文件夹名字
        itemPosition = intent.getStringExtra("itemPosition");

        folderName = imageEntity.getFolderName();
        folderNameView.setText(folderName);

        prefs = getSharedPreferences(Constants.PREFS_NAME, 0);

        // The default 0 matches neither branch below, so sizeView keeps its layout text until a
        // size is chosen.
        sizeMode = prefs.getInt(Constants.IMAGE_SIZE_KEY, 0);
        if(sizeMode == 1){
            sizeView.setText("标清");
        }
        if(sizeMode == 2){
            sizeView.setText("原图");
        }



        adapter = new GridImageAdapter(this, imagePaths, gridView);
        gridView.setAdapter(adapter);

        //加载最后一张图片
        gridView.setSelection(imagePaths.size());

        backView.setOnClickListener(new BackClickListener(this));
        cancelView.setOnClickListener(new CancelClickListener(this));
        previewView.setOnClickListener(new PreviewClickListener(this));
        editView.setOnClickListener(new EditClickListener(this));
        // Focus on editView opens the editor as well as a click does. The receiver below makes
        // editView focusable and requests focus when a "change" broadcast arrives.
        editView.setOnFocusChangeListener(new EditFocusListener(this));
        sizeView.setOnClickListener(new SizeClickListener(this));
        sendView.setOnClickListener(new SendClickListener(this));


        // "close" is what Cancel sends to end the whole picker; the folder list listens for the
        // same action.
        dynamic_receiver = new ChangeCloseReceiver();
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("close");  //关闭页面
        dynamic_filter.addAction("change");  //更新已选图片
        registerReceiver(dynamic_receiver, dynamic_filter);  //注册 BroadcastReceiver

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dynamic_receiver);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.show_image_activity;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initData() {

    }

    //设置小数后面两位
    private static String formatSize(Double size){
        // Rounds half up to two places and keeps trailing zeros; for example, 1536 bytes / 1024 =
        // 1.5 gives "1.50".
        BigDecimal   b   =   new   BigDecimal(size);
        return String.valueOf(b.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    //更新sizeView
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 0 with result 1 carries the size as the string "1" or "2" and only updates the
        // label; sizeMode and the preferences stay as they are. Any other string leaves the label
        // unchanged.
        if(requestCode == 0 && resultCode == 1 ){
            String size = data.getStringExtra("size");
            if(size.equals("1"))sizeView.setText("标清");
            if(size.equals("2"))sizeView.setText("原图");
        }
        // The editor, opened by openEditor with request 120, answers with 121. Its extras are
        // passed on unchanged as result 202, the same code Send uses, and this grid closes.
        if(resultCode == 121 && requestCode == 120){
            Intent resultIt = new Intent();
            resultIt.putExtras(data.getExtras());
            setResult(202,resultIt);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示图片大小选择弹窗
     */
    static void showSizeChoicePopup(ImageGridActivity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The popup is built only once. The size label and the check marks below are set during
        // that first build, and later shows reuse them; afterwards chooseSize updates the marks
        // directly.
        if (activity.popupWindow == null) {
            View popupView = LayoutInflater.from(activity.getApplicationContext())
                    .inflate(R.layout.choice_size_layout, null, false);
            activity.popupWindow = Tool.instance().getPopupWindow(popupView, activity);
            activity.popupWindow.setOutsideTouchable(true);
            activity.sdCheck = (ImageView) popupView.findViewById(R.id.image_sd_check);
            activity.stoodCheck = (ImageView) popupView.findViewById(R.id.image_stood_check);
            activity.cancelChoiceButton = (Button) popupView.findViewById(R.id.choice_cancel);
            activity.cancelChoiceButton.setOnClickListener(new ChoiceCancelClickListener(activity));
            Button sdButton = (Button) popupView.findViewById(R.id.btn_sd_image);
            Button stoodButton = (Button) popupView.findViewById(R.id.btn_stood_image);
            // The total is taken from the selection at first build and must be a numeric string
            // for BigDecimal. The branches below treat it as a byte count.
            String totalSize = FileSizeUtil.getTotalSize(activity.adapter.getSelectedImages());
            activity.imageSize = Double.parseDouble(String.valueOf(new BigDecimal(totalSize).setScale(2, BigDecimal.ROUND_HALF_UP)));
            // The unit is picked by range: 500 gives "原图(500.0B)" because the double prints
            // directly, and 2048 gives "原图(2.00KB)". Totals of 1073741824 or more match no branch,
            // so the button keeps its layout text.
            if (activity.imageSize < 1024.0) {
                stoodButton.setText("原图(" + activity.imageSize + "B)");
            }
            if (activity.imageSize < 1048576.0 && activity.imageSize >= 1024.0) {
                stoodButton.setText("原图(" + formatSize(activity.imageSize / 1024.0) + "KB)");
            }
            if (activity.imageSize < 1073741824.0 && activity.imageSize >= 1048576.0) {
                stoodButton.setText("原图(" + formatSize(activity.imageSize / 1048576.0) + "MB)");
            }
            // Mode 0 matches neither branch, so both marks keep the visibility set in the layout.
            if (activity.sizeMode == 1) {
                activity.sdCheck.setVisibility(View.VISIBLE);
                activity.stoodCheck.setVisibility(View.GONE);
            }
            if (activity.sizeMode == 2) {
                activity.sdCheck.setVisibility(View.GONE);
                activity.stoodCheck.setVisibility(View.VISIBLE);
            }
            sdButton.setOnClickListener(new SdImageClickListener(activity));
            stoodButton.setOnClickListener(new StoodImageClickListener(activity));
        }
        // Shown at the left edge, vertically centred, each time this method runs, whether or not
        // the popup was just built.
        activity.popupWindow.showAtLocation(decorView, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * 更改 图片已选 type
     */
    private final class ChangeCloseReceiver extends BroadcastReceiver {

        /**
         * On "change", editView becomes focusable only when the adapter's selection is non-null.
         * Requesting focus while it is focusable fires EditFocusListener, which opens the editor
         * only for a non-empty selection. Both branches reset Send's label.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("change".equals(intent.getAction())) {
                int removePosition = intent.getIntExtra("Change",0);
                List<Integer> list = new ArrayList<>();
                list.add(removePosition);
                if(adapter.getSelectedImages()!= null)
                {
                    editView.setFocusable(true);
                    editView.setFocusableInTouchMode(true);
                    editView.requestFocus();
                    editView.requestFocusFromTouch();
                    sendView.setText("发送");
                }else{
                    editView.setFocusable(false);
                    editView.setFocusableInTouchMode(false);
                    editView.requestFocus();
                    editView.requestFocusFromTouch();
                    sendView.setText("发送");
                }
            }
            //关闭页面
            if ("close".equals(intent.getAction())) {
                ImageGridActivity.this.finish();
            }

        }
    }


    /** The selected images, never null. */
    ArrayList<String> selectedImages() {
        List<String> selected = adapter.getSelectedImages();
        // Copying gives callers a list they can put into an Intent extra or change without
        // touching the adapter's own list.
        return selected == null ? new ArrayList<String>() : new ArrayList<String>(selected);
    }

    /** Keeps the chosen size (1 standard, 2 original) and shows it. */
    void chooseSize(int mode) {
        // apply writes the preference asynchronously. sdCheck, stoodCheck and popupWindow must
        // already exist; this holds because only the popup's two size buttons call this method.
        sizeMode = mode;
        prefs.edit().putInt(Constants.IMAGE_SIZE_KEY, mode).apply();
        // Any mode other than 1 shows "原图"; for example, chooseSize(2) shows 原图, hides the
        // standard mark and shows the original mark.
        sizeView.setText(mode == 1 ? "标清" : "原图");
        sdCheck.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        stoodCheck.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        popupWindow.dismiss();
    }

    /** Opens the editor on the selected images (its result comes back as 121 on request 120). */
    void openEditor() {
        ArrayList<String> selected = selectedImages();
        // An empty selection shows a toast and starts nothing.
        if (selected.isEmpty()) {
            Tool.instance().showTextToast(this, "请先选择图片");
            return;
        }
        Intent intent = new Intent(this, com.obdenix.brokermarkclient.editImage.EditImageActivity.class);
        intent.putStringArrayListExtra("listSelect", selected);
        // Request code 120 is matched in onActivityResult, which forwards the editor's 121 answer
        // to this activity's caller.
        startActivityForResult(intent, 120);
    }

    /** Back: to the folder list. */
    private static final class BackClickListener implements View.OnClickListener {
        private final ImageGridActivity activity;

        BackClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // No result is set, so the folder list receives RESULT_CANCELED.
            activity.finish();
        }
    }

    /** Cancel: closes the whole picker (list and grid listen for "close"). */
    private static final class CancelClickListener implements View.OnClickListener {
        private final ImageGridActivity activity;

        CancelClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // This activity's own receiver also gets the broadcast. Calling finish here as well
            // closes the grid without waiting for delivery.
            activity.sendBroadcast(new Intent("close"));
            activity.finish();
        }
    }

    /** Preview: shows the selected images. */
    private static final class PreviewClickListener implements View.OnClickListener {
        private final ImageGridActivity activity;

        PreviewClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> selected = activity.selectedImages();
            // Preview does nothing when the selection is empty, while Edit and Send show a toast.
            if (selected.isEmpty()) {
                return;
            }
            Intent intent = new Intent(activity, PreviewImageActivity.class);
            intent.putStringArrayListExtra("listSelect", selected);
            // Started without a request code, so no result comes back here.
            activity.startActivity(intent);
        }
    }

    /** Edit: opens the editor on the selection. */
    private static final class EditClickListener implements View.OnClickListener {
        private final ImageGridActivity activity;

        EditClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openEditor();
        }
    }

    /** Edit gains focus once images are selected (see ChangeCloseReceiver): opens the editor. */
    private static final class EditFocusListener implements View.OnFocusChangeListener {
        private final ImageGridActivity activity;

        EditFocusListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Acts only on gaining focus with a non-empty selection. Clearing focus first lets a
            // later focus request fire this listener again.
            if (hasFocus && !activity.selectedImages().isEmpty()) {
                v.clearFocus();
                activity.openEditor();
            }
        }
    }

    /** Size: the standard / original choice. */
    private static final class SizeClickListener implements View.OnClickListener {
        private final ImageGridActivity activity;

        SizeClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            showSizeChoicePopup(activity);
        }
    }

    /** Send: hands the selection and the size back (result 202) and closes the picker. */
    private static final class SendClickListener implements View.OnClickListener {
        private final ImageGridActivity activity;

        SendClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> selected = activity.selectedImages();
            // An empty selection shows a toast, and the grid stays open with no result set.
            if (selected.isEmpty()) {
                Tool.instance().showTextToast(activity, "请先选择图片");
                return;
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("listSelect", selected);
            // The size is sent as the string "0", "1" or "2" taken from sizeMode, where "0" means
            // no size was ever chosen.
            data.putExtra("size", String.valueOf(activity.sizeMode));
            activity.setResult(202, data);
            activity.finish();
        }
    }

    /** Cancel in the size popup. */
    private static final class ChoiceCancelClickListener implements View.OnClickListener {
        private final ImageGridActivity activity;

        ChoiceCancelClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Closes the popup without changing sizeMode or the preferences.
            activity.popupWindow.dismiss();
        }
    }

    /** Standard definition. */
    private static final class SdImageClickListener implements View.OnClickListener {
        private final ImageGridActivity activity;

        SdImageClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.chooseSize(1);
        }
    }

    /** The original image. */
    private static final class StoodImageClickListener implements View.OnClickListener {
        private final ImageGridActivity activity;

        StoodImageClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.chooseSize(2);
        }
    }
}
