/*
 * Shows the detail of one research report or history record and its attachments. onCreate binds
 * the views and then loadReport sends the "ID" extra to one of two endpoints, chosen by the "TYPE"
 * extra. The reply comes back to reportDetailHandler: a non-empty "message" is shown as a toast,
 * and otherwise the report map and attachment list are stored and bindReportInfo renders them.
 * Whether an attachment can be opened depends on the report's BROKERID and the shared broker
 * permission list, checked when the buttons are built and again on each click.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.FileIcons;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.AttachmentButton;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportPreviewDetailActivity extends BaseActivity {
    /**
     * Report fields keyed by upper-case server names such as TITLE, BROKERID and SUMMARY, taken
     * from the reply's "report" object or, when that is absent, its "doc" object.
     */
    private Map<String, Object> reportInfo;
    /**
     * Attachment maps from the reply's "attachments" list; each one becomes one button row.
     */
    private List<Map<String, Object>> attachments;
    private TextView titleView;
    private TextView descAndTypeView;
    private TextView industryView;
    private TextView eventView;
    private TextView originalTitleView;
    private TextView contentView2;
    private MainHeadView headView;
    /**
     * Set true in onResume and false in onPause.
     */
    private boolean resumed;
    private LinearLayout attachmentLayout;
    /**
     * Holds the list object ApiUrls.brokerList referred to when the activity was constructed, so a
     * later reassignment of that static field is not seen here; entries carry "brokerId" and
     * "downloadable" keys.
     */
    private List<Map<String, Object>> brokerPermissions = ApiUrls.brokerList;

    @SuppressLint("HandlerLeak")
    private Handler reportDetailHandler = new Handler() {
        public void handleMessage(Message paramAnonymousMessage) {
            super.handleMessage(paramAnonymousMessage);
            // Loading is hidden before any checks, so every message clears it, failures included.
            ReportPreviewDetailActivity.this.hideLoading();
            // Only a SUCCESS code with a body is parsed; any other message just ends the loading
            // state.
            if ((paramAnonymousMessage != null) && (paramAnonymousMessage.what == MessageCodes.SUCCESS.intValue()) && (paramAnonymousMessage.obj != null)) {
                Map<String, Object> localMap = JsonConvertor.getMap(paramAnonymousMessage.obj.toString());
                if (localMap == null) return;
                // A non-empty "message" field takes priority: it is shown as a toast and the
                // report is not bound.
                if (!Tool.instance().getString(localMap.get("message")).equalsIgnoreCase("")) {
                    if (localMap != null) {
                        try {

                            Tool
                                    .instance()
                                    .showTextToast(
                                            ReportPreviewDetailActivity.this.getApplicationContext(),
                                            Tool.instance().getString(
                                                    localMap.get("message")));
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                    }
                } else {
                    String resultData = paramAnonymousMessage.obj.toString();
                    reportInfo = JsonConvertor.getMapInMap(resultData, "report");
                    if (reportInfo == null) {
                        // The report may arrive under "report" or "doc"; "doc" is tried only when
                        // "report" is missing.
                        reportInfo = JsonConvertor.getMapInMap(resultData, "doc");
                    }
                    attachments = JsonConvertor.getList(resultData, "attachments");
                    // bindReportInfo relies on both reportInfo and attachments being set just
                    // above.
                    bindReportInfo();
                }
            }
        };
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.report_preview_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Views must be bound before loadReport, which sets the title on headView.
        findViews();
        loadReport();
        // Empty hook, called right after the request is started and before any reply can arrive.
        onHistoryLoaded();
    }

    public void findViews() {
        headView = (MainHeadView) findViewById(R.id.id_headView);
        titleView = ((TextView) findViewById(R.id.report_detail_title));
        descAndTypeView = ((TextView) findViewById(R.id.descAndTypeName));
        industryView = ((TextView) findViewById(R.id.report_detail_industry));
        eventView = ((TextView) findViewById(R.id.report_detail_event));
        contentView2 = ((TextView) findViewById(R.id.report_detail_content));
        originalTitleView = ((TextView) findViewById(R.id.id_originaltitle));
        attachmentLayout = ((LinearLayout) findViewById(R.id.report_detail_attachment_layout));
    }

    public void onHistoryLoaded() {
    }

    /**
     * The "TYPE" extra carries a caller class name; only an exact match, ignoring case, with
     * HistoryReportActivity's name selects the history title and endpoint, and any other value
     * selects the report preview.
     */
    public void loadReport() {
        Intent localIntent = getIntent();
        String brokerId = localIntent.getStringExtra("ID");
        String report = localIntent.getStringExtra("TYPE");
        // Shown before the request starts; reportDetailHandler hides it when the reply arrives.
        showLoading();
        Map<String, String> localHashMap = new HashMap<>();
        // The only request parameter is "id", copied from the "ID" extra.
        localHashMap.put("id", brokerId);
        if (Tool.instance().getString(report).equalsIgnoreCase(HistoryReportActivity.class.getName())) {
            headView.setTitleText(getString(R.string.historyDetail));
            new HttpRequestTask(this, ApiUrls.HISTORY_DETAIL_URL, localHashMap, false, reportDetailHandler).execute(new String[0]);
        } else {
            headView.setTitleText(getString(R.string.reportPreview));
            new HttpRequestTask(this, ApiUrls.REPORT_PREVIEW_URL, localHashMap, false, reportDetailHandler).execute(new String[0]);
        }
    }

    private void bindReportInfo() {
        titleView.setText(Tool.instance().getString(reportInfo.get("TITLE")));
        StringBuilder stringBuilder = new StringBuilder();
        String brokerName = Tool.instance().getString(reportInfo.get("BROKERNAME"));
        String writeTime = Tool.instance().gainDateM(Tool.instance().getString(reportInfo.get("WRITETIME")));
        // Joins the broker and the time into one line: with broker "X" and time "T" it reads "机构:X
        // | 报告时间:T", and the " | " separator is added only when both parts are present.
        if (!TextUtils.isEmpty(brokerName)) {
            stringBuilder.append("机构:");
            stringBuilder.append(brokerName);
        }
        if (!TextUtils.isEmpty(writeTime)) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append(" | ");
            }
            stringBuilder.append("报告时间:");
            stringBuilder.append(writeTime);
        }
        descAndTypeView.setText(stringBuilder.toString());
        // The industry code, event and original title rows show a labelled value when their key
        // exists and are hidden when it is absent; only the event view is made visible again in
        // the present case.
        Object obj = reportInfo.get("SINITEKINDUSTRYCODE");
        if (obj != null) {
            String str = obj.toString();
            industryView.setText("相关代码:" + str);
        } else {
            industryView.setVisibility(View.GONE);
        }
        obj = reportInfo.get("EVENT");
        if (obj != null) {
            String str = obj.toString();
            eventView.setVisibility(View.VISIBLE);
            eventView.setText("事件:" + str);
        } else {
            eventView.setVisibility(View.GONE);
        }
        // Attachments are added before the summary is set; both read from the same reportInfo.
        buildAttachmentButtons();
        String summary = Tool.instance().getString(reportInfo.get("SUMMARY"));
        contentView2.setText(summary);
        obj = reportInfo.get("ORIGINALTITLE");
        if (obj != null) {
            String str = obj.toString();
            originalTitleView.setText("原始标题:" + str);
        } else {
            originalTitleView.setVisibility(View.GONE);
        }
    }


    private void buildAttachmentButtons() {
        Typeface typeface = Tool.instance().getTypeface(this.getApplicationContext());
        // One broker id for the whole report decides whether every attachment can be opened.
        String brokerId = Tool.instance().getString(reportInfo.get("BROKERID"));
        if (attachments.size() > 0) {
            for (int j = 0; j < attachments.size(); j++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(4);
                linearLayout.setVerticalGravity(4);
                linearLayout.setHorizontalGravity(4);
                Map<String, Object> attachment = attachments.get(j);
                String fileName = Tool.instance().getString(attachment.get("NAME"));
                // The extension is the text after the last dot, e.g. "q3.pdf" gives "pdf"; with no
                // dot lastIndexOf returns -1 and the whole name is used.
                String type = fileName.substring(fileName.lastIndexOf(".") + 1);
                String pageNum = Tool.instance().getString(attachment.get("PAGENUM"));
                String size = Tool.instance().getString(attachment.get("CONTENTSIZE"));
                // Builds the button label: name "q3.pdf", PAGENUM "12" and CONTENTSIZE "204800"
                // give "q3.pdf 12页  204k", because integer division by 1000 cuts 204.8 to 204; an
                // empty or "0" page count adds nothing.
                if (!TextUtils.isEmpty(pageNum) && !"0".equals(pageNum)) {
                    fileName += " " + pageNum + "页 ";
                }
                if (!TextUtils.isEmpty(size)) {
                    fileName += " " + Tool.instance().getInt(size) / 1000 + "k";
                }
                final AttachmentButton attachmentButton = new AttachmentButton(this, FileIcons.getIcon(type));
                attachmentButton.getTv_type().setTypeface(typeface);
                attachmentButton.getTv_type().setTextColor(getResources().getColor(R.color.button));
                // Matching is by substring, so "docx" gets the doc label and "pptx" the ppt label,
                // while any other type gets an empty label.
                if (type.contains("pdf"))
                    attachmentButton.getTv_type().setText(R.string.btn_pdf);
                else if (type.contains("doc"))
                    attachmentButton.getTv_type().setText(R.string.btn_doc);
                else if (type.contains("ppt"))
                    attachmentButton.getTv_type().setText(R.string.btn_ppt);
                else
                    attachmentButton.getTv_type().setText("");
                attachmentButton.getTv_type().setVisibility(View.VISIBLE);
                attachmentButton.setClickable(true);
                attachmentButton.setTextViewText(fileName);
                attachmentButton.getTextView1().setTextSize(13.0f);
                // The view id is the attachment's index j, and the tag holds the full label with
                // page count and size.
                attachmentButton.setId(j);
                attachmentButton.setTag(fileName);
                // Attachments that cannot be downloaded get no click listener and are drawn in
                // gray.
                if (isDownloadable(brokerId)) {
                    attachmentButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The permission is checked again at click time against the current
                            // list, so a change after binding shows the toast instead of opening
                            // the file.
                            if (isDownloadable(brokerId)){
                                String docId = Tool.instance().getString(attachment.get("DOCID"));
                                String chatId = Tool.instance().getString(attachment.get("CHARTID"));
                                String objId = Tool.instance().getString(attachment.get("OBJID"));
                                String createTime = Tool.instance().getString(attachment.get("CREATETIMESTAMP"));
                                String page = Tool.instance().getString(attachment.get("PAGENUM"));
                                String name = Tool.instance().getString(attachment.get("NAME"));
                                // The type is taken from NAME again rather than from the outer
                                // label, which by now has page and size appended.
                                String type = name.substring(name.lastIndexOf(".") + 1);
                                openReportDocument(objId, chatId, docId, name, type, createTime, page, true);
                            }else{
                                Toast.makeText(getApplicationContext(), "您没有阅读此报告的权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    attachmentButton.setTextColor(getResources().getColor(R.color.gray));
                }
                linearLayout.addView(attachmentButton);
                attachmentLayout.addView(linearLayout);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    // Whether the permission list allows downloading attachments of the given broker
    private boolean isDownloadable(String brokerId) {
        // With no permission list at all, every broker is denied.
        if (brokerPermissions == null) {
            return false;
        }
        // The first entry whose "brokerId" text equals the given id decides; later duplicates are
        // ignored, and no match gives false.
        for (int i = 0; i < brokerPermissions.size(); i++) {
            Object object = brokerPermissions.get(i).get("brokerId");
            if (object != null && brokerId.equals(object.toString())) {
                // parseBoolean gives true only for "true" in any case; any other text gives false.
                return Boolean.parseBoolean(brokerPermissions.get(i).get("downloadable").toString());
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // No extra click handling here; every click goes to BaseActivity.
        super.onClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events get no special handling and are passed straight to the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
