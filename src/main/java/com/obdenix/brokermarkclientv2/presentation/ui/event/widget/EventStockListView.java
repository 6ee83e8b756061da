/*
 * Shows a list of stock events as an overlay panel. The constructor inflates the layout into this
 * LinearLayout, binds its views, sets the title and hands the list to an EventStockAdapter,
 * passing itself as the adapter's listener. Tapping an announcement item starts an attachment
 * download through a ShowAttachDownloadDialog created on first use. Closing removes the view from
 * the Activity's decor view and then notifies the registered TypeStockEventListener.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.event.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.event.EventStockListResult;
import com.obdenix.brokermarkclientv2.presentation.ui.event.adapter.EventStockAdapter;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.ShowAttachDownloadDialog;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.ArrayList;

public class EventStockListView extends LinearLayout implements ShowAttachDownloadDialog.OnDownloadResultListener, Tool.OnDownloadListener {
  @BindView(R.id.tv_event_stock_list_title)
  TextView tvTitle;
  @BindView(R.id.event_list_view)
  ListView eventListView;
  /**
   * The context given at construction. dismiss() acts only when it is an Activity that is not
   * finishing. onCjggClick() also proceeds for a context that is not an Activity.
   */
  private Context context;
  /**
   * Created on the first announcement click and reused for every later one.
   */
  private ShowAttachDownloadDialog downloadDialog;
  private EventDetailView.TypeStockEventListener typeStockListener;

  /**
   * Used only by the public constructor, which adds the title and the list.
   */
  private EventStockListView(Context context) {
    super(context);
  }

  public EventStockListView(Context context, String title, ArrayList<EventStockListResult.EventsBean> stockList) {
    this(context);
    this.context = context;
    // With no context there is nothing to inflate; dismiss() then does nothing, because null is
    // not an Activity, and the view stays empty.
    if (context == null) {
      dismiss();
      return;
    }
    // swallow clicks so they do not reach the views underneath
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    setupView(context, title, stockList);
  }

  private void setupView(Context context, String title, ArrayList<EventStockListResult.EventsBean> stockList) {
    View root = LayoutInflater.from(context).inflate(R.layout.event_stock_list_view_layout, this);
    // root is this view itself, because inflating into a parent attaches the layout and returns
    // that parent, so the binding fills this view's fields.
    ButterKnife.bind(root);
    // An empty or null title leaves the layout's own title text in place.
    if (!TextUtils.isEmpty(title)) {
      tvTitle.setText(String.format(context.getString(R.string.event_detail_stock_title_format), title));
    }
    // More than six items caps the list at half the screen height so it scrolls: 7 items with a
    // screen height of 1920 give 960. Six or fewer items, or a null list, let it wrap its content.
    LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, stockList != null && stockList.size() > 6 ? ControlsUtils.getScreenHeight(context) / 2 : LayoutParams.WRAP_CONTENT);
    eventListView.setLayoutParams(params);
    EventStockAdapter adapter = new EventStockAdapter(context, stockList, this);
    eventListView.setAdapter(adapter);
  }

  @OnClick(R.id.iv_close)
  public void close() {
    dismiss();
  }

  public void dismiss() {
    // A finishing Activity or a context that is not an Activity skips both the removal and the
    // listener callback.
    if ((this.context instanceof Activity) && !((Activity) this.context).isFinishing()) {
      Window window = ((Activity) this.context).getWindow();
      if (window != null) {
        View decorView = window.getDecorView();
        if (decorView instanceof ViewGroup) {
          ((ViewGroup) decorView).removeView(this);
        }
      }
      // Reached only for a live Activity, after the removal has been attempted.
      if (typeStockListener != null) {
        typeStockListener.onMoreRequested();
      }
    }
  }

  public void setOnTypeStockEventClickListener(EventDetailView.TypeStockEventListener listener) {
    this.typeStockListener = listener;
  }

  @Override
  public void onCjggClick(CommonEsBean commonEsBean) {
    // Ignores taps without data or without a context, so no dialog is opened.
    if (commonEsBean == null || context == null) return;
    // Also ignores taps once the Activity is finishing, so no dialog is opened on a window that is
    // closing.
    if (context instanceof Activity && ((Activity) context).isFinishing()) {
      return;
    }
    // The id is read through the fully qualified Tool class, not the imported one; an empty result
    // means there is nothing to download.
    String documentId = com.obdenix.brokermarkclient.tool.Tool.instance().getString(commonEsBean.getDocid());
    if (TextUtils.isEmpty(documentId)) return;
    if (downloadDialog == null) {
      downloadDialog = new ShowAttachDownloadDialog(context, this);
    }
    // The click URL is the announcement base URL from HttpValues with the document id appended.
    String clickTest = HttpValues.ggClickUrl + documentId;
    // Requests the attachment as a pdf, titled with the item's title.
    downloadDialog.download(documentId, "", clickTest, "", commonEsBean.getTitle(), "公司公告", "pdf", "", "", true);
  }

  /**
   * This and the remaining callbacks from both listener interfaces take no action.
   */
  @Override
  public void onEmptyUrlClick(CommonEsBean commonEsBean) {

  }

  @Override
  public void onCancelled(String msg) {

  }

  @Override
  public void onEventTypeClick(CommonEsBean commonEsBean) {

  }

  @Override
  public void onAbort(String data) {

  }

  @Override
  public void onDownloadStarted() {

  }

  @Override
  public void onProgress(int progress) {

  }

  @Override
  public void onDownloadComplete(String result, String path) {

  }

  @Override
  public void onFailed(String errMessage) {

  }
}
