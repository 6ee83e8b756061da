/*
 * Shows one hot-tag portfolio: its stock list, a net-value chart drawn against index series, and a
 * comment thread where users can post, reply, delete and like. initViews reads the intent extras
 * and starts presenter requests, and the results come back through the view callbacks on this
 * activity. The chart data arrives as a chain: the balance-date range leads to the "000001" index
 * path, and that leads to the "399006" index path. renderChart draws only once the stock, index
 * and fund series are all set. Posting or deleting a comment reloads the first comment page and
 * the comment count.
 */
package com.obdenix.brokermarkclientv2.explosionpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.home.NewsEntity;
import com.obdenix.brokermarkclient.data.model.hottag.CommentNumebrResult;
import com.obdenix.brokermarkclient.data.model.hottag.TagDefine;
import com.obdenix.brokermarkclient.data.model.hottag.TagDefineRecomResult;
import com.obdenix.brokermarkclient.data.model.hottag.TagStock;
import com.obdenix.brokermarkclient.data.model.networth.NetWorthTimeResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentCommendResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentsResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsInfoEntityResult;
import com.obdenix.brokermarkclient.data.respository.impl.NetWorthDataRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.ReportCommentRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.user.UserContact;
import com.obdenix.brokermarkclient.widget.ReportDetailsComment;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.networth.NetWorthPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.reportcomment.ReportCommentPresenter;
import com.obdenix.brokermarkclientv2.utils.DrawDataHandle;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.HotTagDetailsView;
import com.obdenix.brokermarkclientv2.widget.NetWorthGridChart;

import java.util.ArrayList;
import java.util.List;

/**
 *  <p>热点组合详情：净值走势图、相关股票及评论</p>
 */
public class ResearchHotPointActivity extends BaseActivity  implements ReportDetailsComment.OnClickCommendListener,
        NetWorthPresenter.NetWorthView,ReportCommentPresenter.ReportCommentView, NetWorthGridChart.TouchBarListener {

    @BindView(R.id.hot_stock_details_linear)
    LinearLayout hotStockDetailsLinear;
    @BindView(R.id.stock_details_list)
    LinearLayout stockDetailsList;
    @BindView(R.id.space_top)
    TextView spaceTop;

    @BindView(R.id.comment_title)
    TextView commentTitle;
    @BindView(R.id.comment_details_linear)
    LinearLayout commentDetailsLinear;
    @BindView(R.id.comment_confirms)
    TextView commentConfirms;
    @BindView(R.id.can_input_words)
    TextView canInputWords;

    @BindView(R.id.explosionPointGridChart)
    NetWorthGridChart explosionPointGridChart;

    @BindView(R.id.bottom_linear)
    LinearLayout bottomLinear;
    @BindView(R.id.tv_bottom_collection)
    TextView tvBottomCollection;
    @BindView(R.id.tv_bottom_select_stkcode)
    TextView tvBottomSelectStkcode;
    @BindView(R.id.tv_bottom_tallk)
    TextView tvBottomTallk;
    @BindView(R.id.tv_bottom_share)
    TextView tvBottomShare;

    @BindView(R.id.show_inputEdit)
    TextView showInputEdit;
    @BindView(R.id.background_comment)
    RelativeLayout backgroundComment;
    @BindView(R.id.all_scrollview)
    ScrollView allScrollview;
    @BindView(R.id.inputEdit_comment)
    EditText inputEditComment;
    @BindView(R.id.input_comment_linear)
    LinearLayout inputCommentLinear;

    //评论相关的数据
    private String replyToUserId;
    /**
     * Rebuilt on each comments load; it lays the comment rows into commentDetailsLinear.
     */
    private ReportDetailsComment commentsWidget;
    private ArrayList<CommentsResult> comments;
    /**
     * Remembers the view from the latest like click so onCommendResult can update it; a second
     * click before the result arrives overwrites it.
     */
    private TextView commendTextView;
    /**
     * The positions match the switch cases in showCommentOptions: 0 replies and 1 deletes.
     */
    private static final String[] commentOptions = {"回复评论","删除评论"};
    /**
     * Set from the nickname dialog and written back to the stored contact once the server accepts
     * it.
     */
    private String nickName;

    //请求到的时间
    private NetWorthTimeResult timeResult;
    /**
     * renderChart replaces this list with the merged list from drawDataHandle; touchBarClick later
     * slices that merged list.
     */
    private List<PathDao> stockPathData;
    private List<PathDao> indexPathData;
    private List<PathDao> fundPathData;
    /**
     * 画图数据初始化相关类
     */
    private DrawDataHandle drawDataHandle;
    //用于分割横坐标的数据
    private String[] bottomDates;
    private String tagId;
    /**
     * Taken from the intent, or filled from the tag definition in onHotTagDetailsLoaded when the
     * intent has none.
     */
    private String portfolioId;
    private NetWorthPresenter netWorthPresenter;//网络请求
    private ReportCommentPresenter reportCommentPresenter;
    private String searchStr;
    private ArrayList<TagDefineRecomResult> hotPointList;
    /**
     * Limits the retry after a null time result to a single attempt.
     */
    private boolean netWorthTimeRetried;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews and initData both use @BindView fields, so binding has to happen before either
        // of them runs.
        ButterKnife.bind(this);
        initViews();
        initData();

    }

    @Override
    protected void initViews() {
        // The loader stays up until renderChart has all three series, or until the second null
        // time result.
        showLoading();
        final NetWorthDataRepositoryImpl netWorthDataRepositoryImpl = new NetWorthDataRepositoryImpl();
        netWorthPresenter =
                new NetWorthPresenter(executor, mainThread, this, "","",0,
                        netWorthDataRepositoryImpl);
        Intent intent = getIntent();
        portfolioId = intent.getStringExtra("portfolioid");
        tagId = intent.getStringExtra("tagid");
        searchStr = intent.getStringExtra("searchStr");
        // Without a tag id there are no tag details, so portfolioId can only come from the intent.
        if(tagId != null) {
            netWorthPresenter.loadHotTagDetails(tagId);
        }

        // When the intent has no portfolio id, onHotTagDetailsLoaded fills it in from the tag
        // definition and starts these same two loads.
        if(portfolioId != null && !portfolioId.equals("")) {
            netWorthPresenter.loadNetWorthTime(portfolioId);
            netWorthPresenter.loadPortfolioPath(portfolioId);
        }

        reportCommentPresenter = new ReportCommentPresenter(executor, mainThread, this,
                new ReportCommentRepositoryImpl());
        // The same arguments are reused after a post or a delete to reload the thread.
        reportCommentPresenter.loadComments(1,20,"TAG","TAG",tagId);
        reportCommentPresenter.loadCommentCount(tagId,"TAG");

    }

    @Override
    protected void initData() {
        TypefaceHelper.getInstance().setTypeface(tvBottomTallk, "iconfont.ttf");
        // The label pairs an icon glyph from iconfont.ttf with text; onCommentCountLoaded replaces
        // the text with the count.
        tvBottomTallk.setText(getResources().getString(R.string.commentIcon) + " " + "评论");
        explosionPointGridChart.setTouchBarListener(this);

        if(searchStr != null) {
            setToolbarHtmlTitle(searchStr);

        }

        // All four views go to this activity's onClick, which dispatches on the view id.
        showInputEdit.setOnClickListener(this);
        backgroundComment.setOnClickListener(this);
        commentConfirms.setOnClickListener(this);
        tvBottomTallk.setOnClickListener(this);

            inputEditComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows how many characters remain out of 500; for example, 120 typed
                    // characters gives 380.
                    int length = 500 - s.length();
                    canInputWords.setText("还可以输入" + length + "个字");
                }
            });

    }

    @Override
    public void onNetWorthTimeLoaded(NetWorthTimeResult timeResult) {
        this.timeResult = timeResult;
        if(timeResult != null) {
            // Requests the "000001" index path over the portfolio's balance-date range, with the
            // dates turned into strings by concatenation.
            netWorthPresenter.loadIndexPath(""+timeResult.firstBalanceDate,""+timeResult.lastBalanceDate,"000001");
        }else{
            // A null result requests both again once; a second null result ends the loading.
            if(!netWorthTimeRetried && portfolioId != null && !portfolioId.equals("")) {
                netWorthTimeRetried = true;
                netWorthPresenter.loadNetWorthTime(portfolioId);
                netWorthPresenter.loadPortfolioPath(portfolioId);
            }else{
                hideLoading();
            }
        }
    }

    @Override
    public void onStockPathDataLoaded(List<PathDao> stockPathData) {
        // Only stored; renderChart draws once this, indexPathData and renderChart's own argument
        // are all set.
        this.stockPathData = stockPathData;

    }

    @Override
    public void onNewsLoaded(NewsEntity news) {

    }

    @Override
    public void onNewsInfoLoaded(ReadNewsInfoEntityResult infoEntityResult) {

    }

    @Override
    public void onCommentLikeResult(HttpResult httpResult) {

    }

    @Override
    public void onCommentPosted(HttpResult httpResult) {
        // The input panel closes whatever the result is.
        hideLoading();
        hideCommentInput();
        if(httpResult != null && httpResult.ret != null) {
            if(httpResult.ret > 0) {
                showToast2(httpResult.message);
                // The text box is cleared only after a successful post, so a failed comment can be
                // sent again.
                inputEditComment.setText("");
                //评论发表成功，重新加载输数据刷新view
                reportCommentPresenter.loadComments(1,20,"TAG","TAG",tagId);

            }else{
                showToast2(httpResult.message);
            }
        }
        // The count is reloaded in every case, including a null result.
        reportCommentPresenter.loadCommentCount(tagId,"TAG");


    }

    @Override
    public void onNickNameSet(HttpResult httpResult) {
        hideLoading();
        hideCommentInput();
        if(httpResult != null && httpResult.ret != null){
            if(httpResult.ret > 0) {
                showToast2(httpResult.message);
                //同步更新本地保存的昵称
                UserHabit.hostUserContact.setNickName(nickName);
                UserHabit.setHostUserContact(UserHabit.hostUserContact);
            }else{
                showToast2(httpResult.message);
            }
        }
    }

    @Override
    public void onClickCommendListener(TextView textView, CommentsResult commentsResult) {

        commendTextView = textView;
        if(netWorthPresenter != null) {
            reportCommentPresenter.commendComment(commentsResult.commentType,
                    commentsResult.docIdType,
                    "" + commentsResult.id);
        }
    }

    @Override
    public void onCommendResult(CommentCommendResult commentCommendResult) {
        if(commentCommendResult != null) {
            TypefaceHelper.getInstance().setTypeface(commendTextView, "iconfont.ttf");
            // Shows the updated like count from GOOD next to the icon on the remembered view.
            commendTextView.setText(getResources().getString(R.string.commend) + " " + commentCommendResult.GOOD);
        }
    }

    @Override
    public void onCommendResultFailed(HttpResult httpResult) {
    }

    @Override
    public void onClickCommentItem(String type, CommentsResult entity) {
        // "DELETE" opens a dialog offering reply or delete, "COMMENT" opens the reply box
        // directly, and any other type is ignored.
        if(type.equals("DELETE")){
            showCommentOptions(getResources().getString(R.string.deleteMyComment),entity);
        }else if(type.equals("COMMENT")){
            replyToUserId = ""+entity.userId;
            showCommentInput(getResources().getString(R.string.reply)+entity.nickName+":");
        }
    }

    private void showCommentOptions(String title, final CommentsResult entity) {
        new MaterialDialog.Builder(this)
                .title(title)
                .contentColorRes(R.color.gray_chatText)
                .items(commentOptions)
                .itemsColorRes(R.color.black)
                .titleColorRes(R.color.black)
                .theme(Theme.LIGHT)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is the index into commentOptions.
                        switch (which) {
                            case 0:
                                replyToUserId = ""+entity.userId;
                                showCommentInput(getResources().getString(R.string.reply)+entity.nickName+":");
                                break;
                            case 1:
                                // The loader is hidden again in onCommentDeleted.
                                showLoading();
                                reportCommentPresenter.deleteComment(entity.id+"","TAG","TAG");
                                break;
                        }
                    }
                })
                .negativeText("取消")
                .show();

    }


    private void showComments(final ArrayList<CommentsResult> comments) {
        // Old rows are removed first, so each load replaces the list instead of adding to it.
        commentDetailsLinear.removeAllViews();
        if(comments.size() > 0) {
            commentsWidget = new ReportDetailsComment(this);
            commentsWidget.addViewComment(commentDetailsLinear, comments, this);
        }else{
            commentTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            case R.id.show_inputEdit:
                // An empty id marks a top-level comment; replies set it to the author being
                // answered.
                replyToUserId = "";
                showCommentInput(getResources().getString(R.string.iwantsaid));
                break;

            case R.id.background_comment:
                hideCommentInput();
                break;

            case R.id.comment_confirms:
                //首先判断是否设置了nickName，
                if(UserHabit.getHostUserContact().getNickName().equals("")){
                    showNickNameDialog();
                }else{
                    sendComment(UserHabit.getHostUserContact().getNickName());
                }
                break;

            case R.id.tv_bottom_tallk:
                // Scrolls past every view above the comment section by adding their heights; for
                // example, 600 + 200 + 900 + 20 gives a 1720 px offset.
                allScrollview.scrollTo(0, explosionPointGridChart.getHeight()+hotStockDetailsLinear.getHeight()
                +stockDetailsList.getHeight()+spaceTop.getHeight());
                break;

        }
    }

    /**
     * 显示用于输入评论的输入框
     */
    private void showCommentInput(String title){
        // The dimmed background and the input row replace the bottom bar until hideCommentInput
        // reverses this.
        backgroundComment.setVisibility(View.VISIBLE);
        inputCommentLinear.setVisibility(View.VISIBLE);
        bottomLinear.setVisibility(View.GONE);
        inputEditComment.setHint(title);
        Tool.instance().displaySoftKeyBoard(inputEditComment);
    }

    private void hideCommentInput() {
        // Undoes showCommentInput: the dimmed background and input row hide, the bottom bar comes
        // back, and the keyboard closes.
        backgroundComment.setVisibility(View.GONE);
        inputCommentLinear.setVisibility(View.GONE);
        bottomLinear.setVisibility(View.VISIBLE);
        Tool.instance().hideKeyboard(inputEditComment);
    }

    private void sendComment(String nickName) {
        String comment = inputEditComment.getText().toString();
        // Only an exactly empty string is rejected; text made only of spaces is still sent.
        if(comment.equals("")){
            showToast2(getResources().getString(R.string.pleaseInputMore));

        }else {
                // The loader is hidden again in onCommentPosted.
                showLoading();
                //调用网络接口
                reportCommentPresenter.postComment("TAG","TAG",tagId,comment,replyToUserId,"",false);
        }

    }

    private void showNickNameDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.setNickName)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .theme(Theme.LIGHT)
                .positiveText(R.string.confirm)
                .input("", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        nickName = input.toString();
                        // Empty input gets a toast and no request is sent.
                        if(nickName.equals("")) {
                            showToast2(getResources().getString(R.string.NickNameNotNull));
                        }else {

                                showLoading();
                                //调用网络接口，
                                UserContact userContact = UserHabit.hostUserContact;
                                // Every other contact field is sent again unchanged from the
                                // stored contact, so only the nickname changes.
                                reportCommentPresenter.setNickName(nickName,userContact.getCity(),userContact.getDepartment()
                                        ,userContact.getPosition(),userContact.getDuty(),userContact.getInterest_area(),
                                        userContact.getResearch_subject(),userContact.getTeam_name());

                        }
                    }
                }).show();
    }


    @Override
    public void onIndexPathDataLoaded(List<PathDao> indexPathData) {
        this.indexPathData = indexPathData;
        // Next in the chain: the "399006" index path over the same date range. timeResult is
        // non-null here because loadIndexPath is only called once it is set.
        netWorthPresenter.loadGemIndexPath(""+timeResult.firstBalanceDate,""+timeResult.lastBalanceDate,"399006");

    }

    @Override
    public void renderChart(List<PathDao> pathData) {
        fundPathData = pathData;
        // The chart is drawn only when all three series are present, whichever order they arrive
        // in.
        if(stockPathData != null && fundPathData != null && indexPathData != null) {
            drawDataHandle = new DrawDataHandle(this,stockPathData,fundPathData,indexPathData);
            String[] scaleLabels = drawDataHandle.buildScaleLabels();
            // From here on stockPathData holds the handle's merged list, which touchBarClick
            // slices.
            stockPathData = drawDataHandle.getPathList();
            explosionPointGridChart.setLeftTitle(scaleLabels);
            // The first and last balance dates are yyyyMMdd strings, parsed to milliseconds for
            // the time-axis labels.
            bottomDates = drawDataHandle.buildTimeAxisLabels(com.obdenix.brokermarkclientv2.utils.Tool.getInstance().parseDateToMillis(""+timeResult.firstBalanceDate,"yyyyMMdd"),com.obdenix.brokermarkclientv2.utils.Tool.getInstance().parseDateToMillis(""+timeResult.lastBalanceDate,"yyyyMMdd"));
            explosionPointGridChart.setBottomDateArr(bottomDates);
            explosionPointGridChart.setOriginalData(stockPathData);
            explosionPointGridChart.setMultipleNumber(10);
            if(searchStr != null)
                explosionPointGridChart.setDetailsName(searchStr+"组合");
            // Hot points may still be null here; onHotTagDetailsLoaded pushes them again if they
            // arrive after the chart is drawn.
            explosionPointGridChart.setHotPointList(hotPointList);
            explosionPointGridChart.setOriginalBottomDateArr(bottomDates);
            // The toolbar height is passed along with the data.
            explosionPointGridChart.setOtherViewHeight(toolbar.getHeight());
            explosionPointGridChart.setViewDataList(drawDataHandle.getPathList());
            explosionPointGridChart.invalidate();
            hideLoading();
        }
    }

    @Override
    public void onCommentsLoaded(ArrayList<CommentsResult> results) {
        if(results != null) {
            comments = results;
            showComments(comments);
        }

    }

    @Override
    public void onCommentDeleted(HttpResult httpResult) {
        hideLoading();
        if(httpResult != null && httpResult.ret != null) {
            if(httpResult.ret > 0) {
                showToast2(httpResult.message);
                //评论删除成功，重新加载输数据刷新view
                reportCommentPresenter.loadComments(1,20,"TAG","TAG",tagId);
            }else{
                showToast2(httpResult.message);
            }
        }
        reportCommentPresenter.loadCommentCount(tagId,"TAG");

    }

    @Override
    public void onCommentCountLoaded(CommentNumebrResult commentNumebrResult) {
        if(commentNumebrResult != null) {
            TypefaceHelper.getInstance().setTypeface(tvBottomTallk, "iconfont.ttf");
            if(commentNumebrResult.count > 0) {
                tvBottomTallk.setText(getResources().getString(R.string.commentIcon) + " " + commentNumebrResult.count);
            }else{
                tvBottomTallk.setText(getResources().getString(R.string.commentIcon) + " " + getString(R.string.comment));
            }
        }
    }

    @Override
    public void onTagNameResult(String s) {

    }

    @Override
    public void touchBarClick(float startRatio, float endRatio) {
        // 按比例换算出要截取的起止位置
        int startIndexInt = (int) (stockPathData.size() * (1 - startRatio));
        // The end value counts points dropped from the tail, not an index. For example, with 100
        // points, startRatio 0.75 and endRatio 0.5, start is 25 and end is 50, so copyPathDaoRange
        // keeps indices 25 to 49.
        int endIndexInt = (int) (stockPathData.size() * (1 - endRatio));
        List<PathDao> viewData = copyPathDaoRange(startIndexInt, endIndexInt, stockPathData);
        // The left-axis labels are built from the visible slice only.
        String[] scaleLabels = drawDataHandle.buildTouchLabels(viewData);
        explosionPointGridChart.setLeftTitle(scaleLabels);

        // The axis spans the times of the first and last kept points.
        String[] bottomDates = drawDataHandle.buildTimeAxisLabels(viewData.get(0).getTime(), viewData.get(viewData.size() - 1).getTime());
        explosionPointGridChart.setBottomDateArr(bottomDates);

        //forceRefresh chart
        explosionPointGridChart.setTouchBar(true);
        explosionPointGridChart.setOtherViewHeight(toolbar.getHeight());
        explosionPointGridChart.setViewDataList(viewData);
        // The full list is passed along with the slice.
        explosionPointGridChart.setOriginalData(stockPathData);
        explosionPointGridChart.invalidate();

    }

    /**
     * 复制指定区间内的数据
     */
    private List<PathDao> copyPathDaoRange(int start, int end, List<PathDao> originalData) {
        // Copies indices from start up to size minus end; if start is not below that bound, the
        // result is empty. Each point is a new PathDao with its fields copied, so the slice and
        // stockPathData hold separate objects.
        List<PathDao> data = new ArrayList<PathDao>();
        for (int i = start; i < originalData.size() - end; i++) {
            PathDao pathDao = new PathDao();
            pathDao.setPercent(originalData.get(i).getPercent());
            pathDao.setDate(originalData.get(i).getDate());
            pathDao.setTime(originalData.get(i).getTime());
            pathDao.setData(originalData.get(i).getData());

            pathDao.setDataGem(originalData.get(i).getDataGem());
            pathDao.setPercentGem(originalData.get(i).getPercentGem());
            pathDao.setDataSz(originalData.get(i).getDataSz());
            pathDao.setPercentSz(originalData.get(i).getPercentSz());
            data.add(pathDao);
        }
        return data;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.research_hot_point_view;
    }

    @Override
    public void onHotTagDetailsLoaded(List<TagStock> stockList, TagDefine result, ArrayList<TagDefineRecomResult> tagDefineRecomResults) {
        // Old rows are cleared first; each stock then gets its own view and a listener bound to
        // that stock.
        stockDetailsList.removeAllViews();
        TagStock stock;
        if(stockList !=null && stockList.size() > 0) {

            for(int i = 0;i< stockList.size();i++) {
                stock = stockList.get(i);
                //creating view instance.
                HotTagDetailsView hotTagDetailsView = new HotTagDetailsView(this);
                hotTagDetailsView.setHotTagStockDetails(stock);
                //添加点击事件，
                hotTagDetailsView.setOnClickListener(new StockDetailsClickListener(stock));
                stockDetailsList.addView(hotTagDetailsView);
            }
        }
        /**
         * 如果不是从我的组合进入的直接从点击标签进入，点击标签是没有组合定义的，可以在tagDefine中获取
         */
        if(result != null) {
            if(portfolioId == null || portfolioId.equals("")) {

                // Starts the same two loads as initViews, and the title becomes the string
                // resource followed by the tag name.
                portfolioId = ""+result.portfolioid;
                netWorthPresenter.loadNetWorthTime(portfolioId);
                netWorthPresenter.loadPortfolioPath(portfolioId);
                searchStr = result.tag_name;
                setToolbarHtmlTitle(context.getResources().getString(R.string.hotExplosionPointStock) +  searchStr);
            }
        }

        // Stored for renderChart. If the chart has already been drawn, it is pushed now and the
        // chart redraws.
        hotPointList = tagDefineRecomResults;
        if(stockPathData != null && fundPathData != null && indexPathData != null) {
            explosionPointGridChart.setHotPointList(hotPointList);
            explosionPointGridChart.invalidate();
        }


    }

    /**
     * 给每个股票添加一个 OnClickListener
     */
    private class StockDetailsClickListener implements View.OnClickListener{

        private TagStock stock;
        public StockDetailsClickListener(TagStock stock) {
            // Keeps the stock this row was built from, so the dialog shows that stock's details.
            this.stock = stock;
        }

        @Override
        public void onClick(View v) {
            //show details of the stock for hot tag
            new MaterialDialog.Builder(ResearchHotPointActivity.this)
                    .title(stock.stkcode+"."+stock.stockKv.market+" "+ stock.stkname+ " 描述")
                    .content(stock.description)
                    .positiveText(R.string.confirm)
                    .theme(Theme.LIGHT)
                    .show();

        }
    }
}
