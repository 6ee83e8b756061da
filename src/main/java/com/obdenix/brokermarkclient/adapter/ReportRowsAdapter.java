package com.obdenix.brokermarkclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ImageLoader;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The rows of the old report lists: first the news rows (if any), then the report rows. A report
 * row shows its title, its broker and time, in reading mode 1 its summary (summaryMap, by
 * the report's id), its attachments (reportAttachments; a tap downloads one where the user's
 * rights let him download the broker's, else it is grey) and in mode 2 its cover with the file
 * type and pages (attachImages). Each row's tag is "news" or "report" (the screens check the tag
 * to tell rows from their "footer").
 */
abstract class ReportRowsAdapter extends BaseAdapter {
    protected final Context context;
    protected int readMode;
    protected List<Map<String, Object>> news = Collections.emptyList();
    protected List<Map<String, Object>> reports;
    protected Map<String, Object> summaryMap;
    protected Map<String, Map<String, Object>> attachImages;
    protected Map<String, List<Map<String, Object>>> reportAttachments;
    private ImageLoader imageLoader;

    ReportRowsAdapter(Context context, int readMode, List<Map<String, Object>> reports) {
        this.context = context;
        this.readMode = readMode;
        this.reports = reports;
    }

    private int newsCount() {
        return news == null ? 0 : news.size();
    }

    @Override
    public int getCount() {
        return newsCount() + (reports == null ? 0 : reports.size());
    }

    @Override
    public Object getItem(int position) {
        return row(position);
    }

    /** The news row or report at the position of this adapter's own rows (a subclass's extra rows aside). */
    private Object row(int position) {
        return position < newsCount() ? news.get(position) : reports.get(position - newsCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String value(Map<String, Object> row, String... keys) {
        return String.valueOf(MapRows.text(row, keys));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        box.setPadding(pad, pad / 2, pad, pad / 2);
        Map<String, Object> row = (Map<String, Object>) row(position);
        boolean isNews = position < newsCount();
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        title.setText(value(row, "TITLE", "title"));
        box.addView(title);
        String info = isNews ? value(row, "time", "dtime", "createTime", "CREATETIME")
                : join(value(row, "BROKERNAME", "brokerName", "author"), value(row, "WRITETIME", "CREATETIME", "dtime"));
        if (!info.isEmpty()) {
            TextView infoView = new TextView(context);
            infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            infoView.setTextColor(Color.GRAY);
            infoView.setText(info);
            box.addView(infoView);
        }
        if (!isNews && readMode == 1 && summaryMap != null && row != null) {
            Object summary = summaryMap.get(value(row, "OBJID", "id", "ID"));
            if (summary != null && !TextUtils.isEmpty(String.valueOf(summary))) {
                TextView summaryView = new TextView(context);
                summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                summaryView.setTextColor(Color.DKGRAY);
                summaryView.setMaxLines(3);
                summaryView.setText(String.valueOf(summary));
                box.addView(summaryView);
            }
        }
        String id = value(row, "OBJID", "id", "ID");
        List<Map<String, Object>> attachments = isNews || reportAttachments == null ? null : reportAttachments.get(id);
        String name = "";
        for (int i = 0; attachments != null && i < attachments.size(); i++) {
            Map<String, Object> attach = attachments.get(i);
            name = value(attach, "NAME");
            View line = LayoutInflater.from(context).inflate(R.layout.report_desc_layout, box, false);
            TextView type = line.findViewById(R.id.iv_pdf_report);
            TextView nameView = line.findViewById(R.id.reportName);
            type.setTypeface(Tool.instance().getFont(context));
            int icon = name.contains("pdf") ? R.string.btn_pdf : name.contains("doc") ? R.string.btn_doc
                    : name.contains("ppt") ? R.string.btn_ppt : 0;
            if (icon == 0) line.setVisibility(View.GONE); else type.setText(icon);
            nameView.setText(name);
            type.setTextColor(Color.RED);
            if (downloadable(value(row, "BROKERID"))) {
                line.setOnClickListener(v -> Tool.instance().getReportAttach1((Activity) context, attach, null));
            } else {
                type.setTextColor(context.getResources().getColor(R.color.gray));
                nameView.setTextColor(context.getResources().getColor(R.color.gray));
            }
            box.addView(line);
        }
        Map<String, Object> image = isNews || readMode != 2 || attachImages == null ? null : attachImages.get(id);
        if (image != null) {
            ImageView cover = new ImageView(context);
            cover.setId(R.id.reportimage);
            cover.setImageResource(R.drawable.image_bg);
            // 60 x 80 dp, as the old report list's cover (items.xml)
            box.addView(cover, new LinearLayout.LayoutParams(pad * 5, pad * 20 / 3));
            if (imageLoader == null) imageLoader = new ImageLoader(context.getApplicationContext());
            imageLoader.displayImage(ApiUrls.ATTACH_IMAGE_URL + image.get("OBJID"), cover, true);
            String pages = value(image, "PAGENUM");
            TextView typePage = new TextView(context);
            typePage.setText((name.contains("pdf") ? "PDF" : name.contains("doc") ? "DOC" : name.contains("ppt") ? "PPT" : "")
                    + "  " + (pages.matches("[1-9][0-9]*") ? pages + "P" : ""));
            box.addView(typePage);
        }
        box.setTag(isNews ? "news" : "report");
        return box;
    }

    /** Whether the login's rights (ApiUrls.brokerList) let the user download the broker's attachments. */
    private static boolean downloadable(String brokerId) {
        for (int i = 0; ApiUrls.brokerList != null && i < ApiUrls.brokerList.size(); i++) {
            if (brokerId.equals(String.valueOf(ApiUrls.brokerList.get(i).get("brokerId")))) {
                return Boolean.parseBoolean(String.valueOf(ApiUrls.brokerList.get(i).get("downloadable")));
            }
        }
        return false;
    }

    private static String join(String first, String second) {
        return first.isEmpty() ? second : second.isEmpty() ? first : first + "  " + second;
    }
}
