/*
 * Fills a list of stock reports, choosing per row between a news layout and a research-report
 * layout from the item's isNews flag. setReports swaps the backing list without copying it.
 * getCount reports zero until a list is set, so getView only indexes a list that is present. Rows
 * are recycled through a ViewHolder stored in the view tag, so every bind sets the title color,
 * line limit and image visibility again for its branch.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.net.HomeDataService;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.KybHotVo;

import java.util.List;

public final class OneStockReportAdapter extends BaseAdapter {

  private List<KybHotVo> reports = null;

  private Context context;

  private ImageLoader imageLoader;

  public OneStockReportAdapter(Context context) {
    this.context = context;
    this.reports = null;
    this.imageLoader = new ImageLoader(context);
  }

  @Override
  public int getCount() {
    if (reports != null) {
      return reports.size();
    } else {
      return 0;
    }
  }

  /**
   * Returns the position itself, not the report object.
   */
  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Stores the reference only. No change notification is sent here.
   */
  public void setReports(List<KybHotVo> reports) {
    this.reports = reports;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder viewHolder = null;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.layout_one_stock_report_item, null, false);
      viewHolder.reportLayout = (LinearLayout) convertView.findViewById(R.id.kyb_report_linear);
      viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.hot_report_img_linear);
      viewHolder.reportImage = (ImageView) convertView.findViewById(R.id.hot_report_img);
      viewHolder.title = (TextView) convertView.findViewById(R.id.report_title);
      viewHolder.remarks = (TextView) convertView.findViewById(R.id.report_remarks);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    KybHotVo report = reports.get(position);
    if (report.isNews) {
      viewHolder.imageLayout.setVisibility(View.VISIBLE);
      // The image address is the service's daily image base with the report id appended directly.
      String url = HomeDataService.GET_DAILY_IMAGE_URL + report.id;
      imageLoader.displayImage(url, viewHolder.reportImage, true);
      viewHolder.title.setText(Tool.instance().getString(report.title));
      viewHolder.title.setMaxLines(2);
      viewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
      viewHolder.remarks.setText(report.time);

      //已经读过的，标题变灰色
      if (report.readLog > 0) {
        viewHolder.title.setTextColor(context.getResources().getColor(R.color.gray));
      } else {
        viewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
      }
    } else {
      viewHolder.imageLayout.setVisibility(View.GONE);
      // Title followed by two spaces, the page number and the localized page word.
      viewHolder.title.setText(
          Tool.instance().getString(report.title) + "  " + report.page + context.getResources()
              .getString(R.string.page));
      // Lifts the two-line limit a recycled news row may still carry.
      viewHolder.title.setMaxLines(Integer.MAX_VALUE);
      viewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
      // Remarks join broker and author with " | ", then two spaces, then industry and field joined
      // the same way, then two spaces and the time. Example: broker "A", empty author, industry
      // "B", field "C", time "T" gives "A  B | C  T". With no broker but an author, the text
      // starts with " | ".
      StringBuilder remarksBuilder = new StringBuilder();
      if (!TextUtils.isEmpty(report.broker)) {
        remarksBuilder.append(report.broker);
      }
      if (!TextUtils.isEmpty(report.author)) {
        remarksBuilder.append(" | ");
        remarksBuilder.append(report.author);
      }
      remarksBuilder.append("  ");
      if (!TextUtils.isEmpty(report.industry)) {
        remarksBuilder.append(report.industry);
      }
      if (!TextUtils.isEmpty(report.field)) {
        remarksBuilder.append(" | ");
        remarksBuilder.append(report.field);
      }
      remarksBuilder.append("  ");
      remarksBuilder.append(report.time);
      viewHolder.remarks.setText(remarksBuilder.toString());
    }
    return convertView;
  }

  /**
   * Holds the row's views so findViewById runs only when a row is first inflated.
   */
  private final class ViewHolder {

    private LinearLayout reportLayout;
    private LinearLayout imageLayout;
    private ImageView reportImage;
    private TextView title;
    private TextView remarks;
  }
}
