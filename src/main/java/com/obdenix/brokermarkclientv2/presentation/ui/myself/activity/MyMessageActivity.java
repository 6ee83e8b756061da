package com.obdenix.brokermarkclientv2.presentation.ui.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.NewsGatherActivity;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageBean;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageItemPOJO;
import com.obdenix.brokermarkclient.data.respository.impl.MyMessageRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.myself.CastDetailPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.adapter.MyMessageAdapter;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockDetailActivity;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.widget.CenterShowHorizontalScrollView;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Message centre screen: lists the user's messages filtered by a source tab, pages through them,
 * marks an item read on tap and opens a detail screen chosen by the item's source.
 */
public class MyMessageActivity extends BaseActivity implements CastDetailPresenter.CastDetailView {

    @BindView(R.id.tab_layout)
    CenterShowHorizontalScrollView tabIndicator;
    @BindView(R.id.tv_all_message_count)
    TextView tvTypeAllMessageCount;
    @BindView(R.id.tv_message_set_read)
    TextView tvMessageSetRead;
    @BindView(R.id.message_list)
    RefreshListView messageListView;
    @BindView(R.id.tv_no_result)
    View noResult;

    private int pageIndex = 1;
    private String currentSource = "all";
    private String currentIfId = "";
    private ArrayList<MyMessageBean> messageBeans = new ArrayList<>();
    private MyMessageAdapter messageAdapter;
    private CastDetailPresenter presenter;
    private boolean needRefresh = false;

    private ArrayList<MyMessageItemPOJO> sourceItems;
    private Map<String, Integer> sourcePositions;
    private View selectedTabView;

    /**
     * 返回布局id
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_message;
    }

    /**
     * initData runs first because handleIntent sets currentSource and currentIfId, and the first
     * load in initViews must use them.
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        initData();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // A new intent can change the source, so the list reloads from page 1.
        loadMessages(false, true);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) return;
        currentIfId = Tool.instance().getString(intent.getStringExtra("ifid"));
        boolean mIsEventGg = intent.getBooleanExtra("push_is_event_gg", false);
        String docId = Tool.instance().getString(intent.getStringExtra("id"));
        MyMessageBean bean = (MyMessageBean) intent.getSerializableExtra("push_message_detail");
        if (bean != null) {
            currentSource = Tool.instance().getString(bean.getSource());
            //直接显示公告详情
            if ("GG".equals(currentSource) || "BONDGG".equals(currentSource)) {
                openGgDetail(bean);
            }
        } else {
            if (mIsEventGg && !TextUtils.isEmpty(docId)) {
                // Close any open popups before the event detail loads over this screen.
                if (eventDetailView != null)
                    eventDetailView.dismiss();
                if (eventContentsView != null)
                    eventContentsView.dismiss();
                if (eventStockListView != null)
                    eventStockListView.dismiss();
                loadEventWithType(docId, currentIfId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading so each read or download refreshes the tab counts
        // only once. For request code 0, onActivityResult runs before onResume and has already
        // cleared it.
        if (needRefresh) {
            needRefresh = false;
            ensurePresenter();
            presenter.loadMessageTypes(currentSource);
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void initViews() {
        loadMessages(false, true);
    }

    /**
     * Creates the presenter lazily. Call this before every presenter use, because onDestroy sets
     * it to null.
     */
    private void ensurePresenter() {
        if (presenter == null)
            presenter = new CastDetailPresenter(executor, mainThread, this, new MyMessageRepositoryImpl());
    }

    /**
     * A fresh load also reloads the tab types. Load-more only fetches the next page.
     */
    private void loadMessages(final boolean isLoadMore, boolean isShowLoading) {
        if (isShowLoading)
            showLoading();
        ensurePresenter();
        if (!isLoadMore){
            presenter.loadMessageTypes(currentSource);
        }
        // pageIndex must be set before the request: onMessagesLoaded clears the list only when it
        // is 1.
        if (isLoadMore) pageIndex++;
        else pageIndex = 1;

        // The "all" tab asks the server for "ALL,EVENT".
        presenter.loadMessageList("all".equals(currentSource) ? "ALL,EVENT" : currentSource, pageIndex);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Read the launch intent before anything loads so its source and ifid apply to the first
        // request.
        handleIntent(getIntent());
        setToolbarHtmlTitle(getString(R.string.infoCenter));

        messageListView.addFooterView();
        messageListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadMessages(false, false);
            }

            @Override
            public void onAutoRefresh() {
            }

            @Override
            public void onScrollToEnd() {

            }
        });
        messageListView.setOnLoadListener(new RefreshListView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMessages(true, false);
            }
        });
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are one ahead of messageBeans. Position 0 and anything past the
                // last message are ignored.
                if (messageBeans == null || (i - 1) < 0 || i >= messageBeans.size() + 1) return;
                MyMessageBean message = messageBeans.get(i - 1);
                // 标为已读
                if(!message.isRead()){
                    needRefresh = true;
                    message.setRead(true);
                    showMessages();    //修改数据源后 必须调用这个方法
                }

                String docId = Tool.instance().getString(message.getId());
                // Upper-cased so source matching ignores case. An item with an empty source is
                // marked read but opens nothing.
                String mType = Tool.instance().getString(message.getSource()).toUpperCase();
                if (TextUtils.isEmpty(mType)) return;
                switch (mType) {
                    case "NEWS":
                    case "SYSTEM":
                        openOriginalDetail(message, "NEWS".equals(mType));
                        break;
                    case "CAST":
                        if (TextUtils.isEmpty(docId)) return;
                        Intent itCast = new Intent(context, CastDetailActivity.class);
                        itCast.putExtra("castId", docId);
                        itCast.putExtra("ifId", Tool.instance().getString(message.getIfId()));
                        // Request code 0 lets onActivityResult refresh the counts on return.
                        startActivityForResult(itCast, 0);
                        break;
                    case "REPORT":
                        openReportWithIfid(message.getId(), message.getIfId());
                        break;
                    case "RTQ":
                        openSelfStockDetail(message);
                        break;
                    case "GG":
                    case "BONDGG":
                        // A GG item refreshes only once its attachment has downloaded
                        // (onDownloadComplete). The ifid is kept because openGgDetail appends it.
                        needRefresh = false;
                        currentIfId = Tool.instance().getString(message.getIfId());
                        openGgDetail(message);
                        break;
                    case "ALERT":
                        openByKeyType(message);
                        break;
                    case "EVENT":
                        switch (Tool.instance().getString(message.getKeyType())) {
                            case "1"://研报（事件处）
                                openReportWithIfid(message.getId(), message.getIfId());
                                break;
                            case "2"://原文（事件处）
                                openOriginalDetail(message, true);
                                break;
                            case "3"://事件详情
                                loadEventWithType(docId, message.getIfId());
                                break;
                            case "4"://新闻
                                openNewsDetail(message);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        // Any source starting with CJAUTONEWS opens as a news item. Other unknown
                        // sources do nothing.
                        if (mType.startsWith("CJAUTONEWS")) {
                            openNewsDetail(message);
                        }
                        break;
                }
            }
        });
    }

    private void openNewsDetail(MyMessageBean bean) {
        if (bean == null) return;
        // For id "42" and ifid "7" the URL is newsGatherUrl + "42&ifid=7".
        String newsUrl = ApiUrls.newsGatherUrl + Tool.instance().getString(bean.getId()) + "&ifid=" + Tool.instance().getString(bean.getIfId());
        Intent itNews = new Intent(context, NewsGatherActivity.class);
        itNews.putExtra("URL", newsUrl);
        itNews.putExtra("TITLE", Tool.instance().getString(bean.getTitle()));
        itNews.putExtra("id", Tool.instance().getString(bean.getId()));
        itNews.putExtra("source", Tool.instance().getString(bean.getNewsMedia()));
        startActivity(itNews);
    }

    private void openOriginalDetail(MyMessageBean bean, boolean isNews) {
        if (bean == null) return;
        OriginalBean original = new OriginalBean();
        original.setTitle(Tool.instance().getString(bean.getTitle()));
        original.docId = Tool.instance().getString(bean.getId());
        Intent i = new Intent(context, OriginalDetailActivity.class);
        i.putExtra("bean", original);
        i.putExtra("ifid", Tool.instance().getString(bean.getIfId()));
        i.putExtra("useWXUrl", isNews);
        startActivity(i);
    }

    private void openSelfStockDetail(MyMessageBean bean) {
        if (bean == null) return;
        Intent toStock = new Intent(this, SelfStockDetailActivity.class);
        toStock.putExtra("stkcode", Tool.instance().getString(bean.getStkCode()));
        toStock.putExtra("stkname", Tool.instance().getString(bean.getStkName()));
        toStock.putExtra("ifid", Tool.instance().getString(bean.getIfId()));
        // A negative request code means no result is returned, as with startActivity.
        startActivityForResult(toStock, -1);
    }

    private void openByKeyType(MyMessageBean bean) {
        if (bean == null) return;
        String keyType = Tool.instance().getString(bean.getKeyType()).toUpperCase();
        switch (keyType) {
            case "HOT":
                String newsId = Tool.instance().getString(bean.getId());
                if (!TextUtils.isEmpty(newsId)) {
                    String newsUrl = ApiUrls.hotNewsUrl + newsId;
                    Intent itNews = new Intent(this, NewsGatherActivity.class);
                    itNews.putExtra("URL", newsUrl);
                    itNews.putExtra("TITLE", Tool.instance().getString(bean.getTitle()));
                    itNews.putExtra("id", newsId);
                    itNews.putExtra("source", Tool.instance().getString(bean.getNewsMedia()));
                    startActivity(itNews);
                }
                break;
            case "STOCK":
                //跳转到自选股
                openSelfStockDetail(bean);
                break;
            case "REPORT":
                String docId = Tool.instance().getString(bean.getId());
                if (!TextUtils.isEmpty(docId)) {
                    Intent itReport = new Intent(context, ReportDetailActivity.class);
                    itReport.putExtra("docid", docId);
                    itReport.putExtra("ifid", Tool.instance().getString(bean.getIfId()));
                    startActivity(itReport);
                }
                break;
            default:
                break;

        }
    }

    private void openGgDetail(MyMessageBean message) {
        if (message == null) return;
        String docId = Tool.instance().getString(message.getId());
        // ifid is added only when set, e.g. ggClickUrl + "42" + "&ifid=7". Without it the URL is
        // ggClickUrl + "42".
        String downUrl = HttpValues.ggClickUrl + docId;
        if (!TextUtils.isEmpty(currentIfId)) {
            downUrl = downUrl + "&ifid=" + currentIfId;
        }
        openCompanyNoticeWithUrl(
                docId, message.getDownloadTitle(),
                downUrl, Tool.instance().getString(message.getPageUrl()),
                DateUtils.formatDate(message.getTime(), "yyyy-MM-dd HH:mm"), ""
        );
    }


    @OnClick(R.id.tv_message_set_read)
    public void setMessageSetRead() {
        ensurePresenter();
        // The "all" tab marks every type read by sending an empty type.
        String mType = "all".equals(currentSource) ? "" : currentSource;
        presenter.markAllRead(mType);
    }

    /**
     * Shows "mark all read" only when the current source has unread messages. If the source or its
     * position is unknown, the button keeps its previous visibility.
     */
    private void updateMarkReadButton() {
        String mType = Tool.instance().getString(currentSource);
        if (sourceItems == null || sourceItems.size() == 0 || sourcePositions == null || !sourcePositions.containsKey(mType))
            return;
        int index = sourcePositions.get(mType);
        if (index < 0 || index >= sourceItems.size()) return;
        MyMessageItemPOJO entity = sourceItems.get(index);
        if (entity.unread > 0)
            tvMessageSetRead.setVisibility(View.VISIBLE);
        else
            tvMessageSetRead.setVisibility(View.GONE);
    }

    private void showTotalCount(int count) {
        // Count 5 renders as 共<font color='red'>5</font>条, with the number in red.
        String spanned = "共<font color='red'>" + count + "</font>条";
        tvTypeAllMessageCount.setText(Html.fromHtml(spanned));

    }

    /**
     * Puts an "all" entry first, with the given unread count, unless the list already starts with
     * one, so reloading the same list adds no duplicate. Returns the same list it was given; null
     * or empty comes back unchanged.
     */
    private ArrayList<MyMessageItemPOJO> insertAllSource(ArrayList<MyMessageItemPOJO> items, String selected, int count) {
        if (items == null || items.size() == 0) return items;
        MyMessageItemPOJO target = new MyMessageItemPOJO();
        target.source = "all";
        target.sourcename = getString(R.string.research_all);
        target.unread = count;
        // Selection is compared by display name, not by the "all" key.
        target.setSelected(getString(R.string.research_all).equals(selected));
        if (!"all".equals(items.get(0).source))
            items.add(0, target);
        return items;
    }

    private void renderTabs(ArrayList<MyMessageItemPOJO> items, String selected) {
        if (items == null || items.size() == 0) {
            tabIndicator.setVisibility(View.GONE);
            return;
        }
        tabIndicator.getLinear().removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            MyMessageItemPOJO entity = items.get(i);
            String name = Tool.instance().getString(entity.sourcename);
            // The selected tab is matched by display name.
            boolean isCurrentSelected = name.equals(selected);
            boolean isFirst = i == 0;
            boolean isLast = i == items.size() - 1;
            View itemView = createTabView(name, isCurrentSelected, isFirst, isLast);
            tabIndicator.addItemView(itemView, i);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabIndicator.onClicked(v);
                    // Reads back the item index from the view's item_position tag to pick the
                    // tab's source.
                    int key = com.obdenix.brokermarkclientv2.utils.Tool.instance().parseInt(v.getTag(R.id.item_position));
                    // Restyle only when a different tab is clicked. Clicking the current tab still
                    // reloads.
                    if (selectedTabView != v) {
                        setTabSelected(selectedTabView, false);
                        setTabSelected(v, true);
                        selectedTabView = v;
                    }
                    currentSource = Tool.instance().getString(items.get(key).source);
                    loadMessages(false, true);
                }
            });
        }
        tabIndicator.setVisibility(View.VISIBLE);
    }

    private void showMessages() {
        if (messageAdapter == null) {
            messageAdapter = new MyMessageAdapter(MyMessageActivity.this, messageBeans);
            messageListView.setAdapter(messageAdapter);
        } else {
            messageAdapter.setData(messageBeans);
        }
    }

    /**
     * Types加载成功后的回调方法
     *
     * @param entities
     * @param positions
     * @param selected
     * @param ccount
     */
    @Override
    public void onMessageTypesLoaded(ArrayList<MyMessageItemPOJO> entities, Map<String, Integer> positions, String selected, int ccount) {
        // insertAllSource changes entities in place, so the tabs rendered below include the "all"
        // entry.
        sourceItems = insertAllSource(entities, selected, ccount);
        ensurePresenter();
        // The reply arrives in onUnreadCountChanged, which updates the "all" entry's unread count.
        presenter.loadUnreadCount();
        if (sourceItems == null || sourceItems.size() == 0) { //没有types 隐藏
            tvMessageSetRead.setVisibility(View.GONE);
            tabIndicator.setVisibility(View.GONE);
            return;
        }
        sourcePositions = positions;
        updateMarkReadButton();
        renderTabs(entities, selected);
    }

    /**
     * 数据加载成功的回调
     *
     * @param isLoadMore
     * @param totalCount
     * @param messages
     */
    @Override
    public void onMessagesLoaded(boolean isLoadMore, final int totalCount, final List<MyMessageBean> messages) {
        // Ignore results that arrive after the screen has started closing.
        if (isFinishing()) return;

        hideLoading();
        showTotalCount(totalCount);
        messageListView.onRefreshComplete();
        messageListView.onLoadComplete();

        if (messageBeans == null) messageBeans = new ArrayList<>();
        // Page 1 replaces the list; later pages are appended.
        if (pageIndex == 1)
            messageBeans.clear();
        if (messages != null) messageBeans.addAll(messages);

        showMessages();

        // The presenter passes its last-page flag first: after the last page the list is marked
        // full and further loading is disabled. Any other page turns loading back on.
        if (isLoadMore) {
            messageListView.setLoadFull(true);
            messageListView.setFooterView();
            messageListView.setLoadEnable(false);
        } else {
            messageListView.setLoadEnable(true);
            messageListView.setLoadFull(false);
        }
        // The empty view depends on all the messages shown, not on this response alone.
        if (messageBeans.size() == 0) {
            noResult.setVisibility(View.VISIBLE);
            messageListView.setVisibility(View.GONE);
        } else {
            noResult.setVisibility(View.GONE);
            messageListView.setVisibility(View.VISIBLE);
        }
        if (pageIndex == 1)
            messageListView.setSelection(0);

    }

    /**
     * all计数改变的回调
     *
     * @param count
     */
    @Override
    public void onUnreadCountChanged(int count) {
        // Counts that arrive before the types have loaded are dropped. Only the "all" entry is
        // changed.
        if (sourceItems == null) return;
        for (MyMessageItemPOJO entity : sourceItems) {
            if ("all".equals(entity.source)) {
                entity.unread = count;
                break;
            }
        }
        updateMarkReadButton();
    }

    @Override
    public void onAllMarkedRead() {
        loadMessages(false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    private View createTabView(String name, boolean selected, boolean isFirst, boolean isLast) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_type_tab_item, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_title);
        View line = view.findViewById(R.id.line_view);
        View leftSpace = view.findViewById(R.id.space_left);
        View rightSpace = view.findViewById(R.id.space_right);
        tvName.setText(Tool.instance().getString(name));
        tvName.setSelected(selected);
        line.setSelected(selected);
        leftSpace.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        rightSpace.setVisibility(isLast ? View.VISIBLE : View.GONE);
        if (selected) {
            // Remembered so the next tab click can deselect it.
            selectedTabView = view;
        }
        return view;
    }

    private void setTabSelected(View view, boolean selected) {
        if (view == null) return;
        TextView tvName = (TextView) view.findViewById(R.id.tv_title);
        View line = view.findViewById(R.id.line_view);
        tvName.setSelected(selected);
        line.setSelected(selected);
    }

    /**
     * 附件下载完成
     */
    @Override
    public void onDownloadComplete(String fileName, String filePath) {
        super.onDownloadComplete(fileName, filePath);
        // The attachment opened from a GG item may change its read state, so refresh on return.
        needRefresh = true;
    }

    /**
     * 预览附件下载失败
     */
    @Override
    public void onAbort(String msg) {
        needRefresh = false;
    }

    public void onIgnoredEvent(String eventId, String ifId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used only by the CAST detail screen.
        if (requestCode == 0) {
            if (needRefresh) {
                needRefresh = false;
                ensurePresenter();
                presenter.loadMessageTypes(currentSource);
            }

        }
    }
}
