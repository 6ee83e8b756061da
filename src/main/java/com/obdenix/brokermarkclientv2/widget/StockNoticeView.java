/*
 * A ViewFlipper that pages through market-quote entries two per page, with 5000 ms between pages.
 * addItemView rebuilds every page from a list. It pairs the entries into rows, binds each entry's
 * container and text views into the bean itself, fills them through setDetail, and keeps the bound
 * beans in mList. A click on a clickable entry reports that entry's index in the list that was
 * passed in to the listener stored by addItemView. A null or empty list, or a missing context,
 * hides the whole view.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.index.StockNoticeItemBean;
import com.obdenix.brokermarkclient.tool.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 每页左右两项轮播显示行情信息的view
 */

public class StockNoticeView extends ViewFlipper {

  /**
   * Holds the beans currently bound to pages, in list order, with null entries skipped.
   */
  private List<StockNoticeItemBean> mList;

  private Context mContext;

  public StockNoticeView(Context context) {
    this(context, null);
  }

  public StockNoticeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mContext = context;
    init();
  }

  private void init() {
    //这里的时间可以修改 单位为毫秒
    setFlipInterval(5000);
  }

  /**
   * This never returns null. When nothing is bound it returns a fresh empty list that is not
   * stored, so changes to that list are not kept.
   */
  public List<StockNoticeItemBean> getList() {
    if (mList == null) {
      return new ArrayList<>();
    }
    return mList;
  }

  public void addItemView(List<StockNoticeItemBean> list, OnStockNoticeItemClickListener listener) {
    if (mContext == null || list == null || list.size() == 0) {
      setVisibility(GONE);
      return;
    }

    this.clickListener = listener;
    // The list is copied when the caller passes mList itself, because mList.clear() below would
    // otherwise empty the list being read.
    if (list == mList) {
      list = new ArrayList<>(list);
    }
    if (mList == null) {
      this.mList = new ArrayList<>();
    } else {
      mList.clear();
    }
    // Old pages are removed so that repeated calls replace the content rather than append to it.
    removeAllViews();
    setVisibility(View.VISIBLE);

    StockNoticeItemBean itemBean;
    View left, itemView;
    ViewGroup right;
    LayoutInflater inflater = LayoutInflater.from(mContext);
    // The row count is the number of entries divided by two, rounded up: 5 entries give 3 rows and
    // 4 entries give 2 rows.
    final int itemCount = list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
    for (int rowIndex = 0; rowIndex < itemCount; rowIndex++, itemBean = null) {
      itemView = inflater.inflate(R.layout.stock_notice_item_view_layout, null);
      left = itemView.findViewById(R.id.left_container);
      // Row r shows entry 2r on the left and entry 2r+1 on the right.
      final int position = rowIndex * 2;
      // A null entry leaves its slot unfilled, but the row is still added below.
      if (position < list.size() && list.get(position) != null) {
        itemBean = list.get(position);
        if (itemBean == null) {
          continue;
        }
        itemBean.setContainer(left);
        itemBean.setTvName((TextView) itemView.findViewById(R.id.left_title_name));
        itemBean.setTvPoint((TextView) itemView.findViewById(R.id.left_point));
        itemBean.setTvPointIncreases((TextView) itemView.findViewById(R.id.left_point_increases));
        itemBean.setTvPointPercent((TextView) itemView.findViewById(R.id.left_point_percent));
        setDetail(itemBean, position);
        mList.add(itemBean);
      }
      View line = itemView.findViewById(com.github.zalratec.R.id.line);
      right = (ViewGroup) itemView.findViewById(R.id.right_container);
      // This case can only hold when the count is odd. With 5 entries, rows 0 to 2 run and 5/2 = 2
      // matches the last row; with 4 entries, rows stop at 1 and never reach 2.
      if (rowIndex == list.size() / 2) {
        //消息数量为奇数时，最后一行只有左侧一项，隐藏分隔线和右侧
        line.setVisibility(INVISIBLE);
        right.setVisibility(GONE);
      } else if (position + 1 < list.size() && list.get(position + 1) != null) {
        itemBean = list.get(position + 1);
        if (itemBean == null) {
          continue;
        }
        itemBean.setContainer(right);
        itemBean.setTvName((TextView) itemView.findViewById(R.id.right_title_name));
        itemBean.setTvPoint((TextView) itemView.findViewById(R.id.right_point));
        itemBean.setTvPointIncreases((TextView) itemView.findViewById(R.id.right_point_increases));
        itemBean.setTvPointPercent((TextView) itemView.findViewById(R.id.right_point_percent));
        setDetail(itemBean, position + 1);
        mList.add(itemBean);
      }
      // Every row is added, even one whose two entries were both null.
      addView(itemView);
    }
  }

  private OnStockNoticeItemClickListener clickListener;

  /**
   * Text goes through Tool.instance().getString and the three number fields take the bean's color.
   * Each text view is set only if it was bound, so beans without bound views are skipped
   * harmlessly.
   */
  public void setDetail(StockNoticeItemBean itemBean, final int position) {
    if (itemBean == null) {
      return;
    }

    TextView tvTitle = itemBean.getTvName();
    if (tvTitle != null) {
      tvTitle.setText(Tool.instance().getString(itemBean.getName()));
    }
    TextView tvPoint = itemBean.getTvPoint();
    if (tvPoint != null) {
      tvPoint.setText(Tool.instance().getString(itemBean.getPoint()));
      tvPoint.setTextColor(itemBean.getColor());
    }
    TextView tvPointIncreases = itemBean.getTvPointIncreases();
    if (tvPointIncreases != null) {
      tvPointIncreases.setText(Tool.instance().getString(itemBean.getPointIncreases()));
      tvPointIncreases.setTextColor(itemBean.getColor());
    }
    TextView tvPointPercent = itemBean.getTvPointPercent();
    if (tvPointPercent != null) {
      tvPointPercent.setText(Tool.instance().getString(itemBean.getPointPercent()));
      tvPointPercent.setTextColor(itemBean.getColor());
    }
    View container = itemBean.getContainer();
    // The click handler reads clickListener when the click happens, so a later addItemView with a
    // new listener takes effect. The position it reports is the index in the list that was passed
    // in, not the index in mList.
    if (itemBean.isCanClick() && container != null) {
      container.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (clickListener != null) {
            clickListener.stockNoticeItemClick(position);
          }
        }
      });
    }
  }

  public interface OnStockNoticeItemClickListener {
    void stockNoticeItemClick(int position);
  }

}
