/*
 * Builds the news tab: a search bar, a grid of entry tiles that each start a target activity with
 * fixed extras, an index quote and a subscription red dot. Two presenters feed it through
 * interface callbacks: HomeDataPresenter reports the unread message count and subscription state,
 * and ConsultPresenter reports the choice index. The search bar is set up in initView, ButterKnife
 * binding happens in initData, and every onResume asks both presenters for fresh data. Besides
 * onActivityResult, only showUnreadMessageCount, showReadMark and onIndexLoaded change the screen;
 * the other home-page callbacks do nothing here.
 */
package com.obdenix.brokermarkclientv2.controllers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.NoticeMainActivity;
import com.obdenix.brokermarkclient.activity.OriginalActivity;
import com.obdenix.brokermarkclient.activity.OverseasPointActivity;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.local.impl.HomeDataLocalRepositoryImpl;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.home.HomeBannerListResult;
import com.obdenix.brokermarkclient.data.model.home.HomeStartPageResult;
import com.obdenix.brokermarkclient.data.model.index.ChoiceIndexBean;
import com.obdenix.brokermarkclient.data.model.index.NewHomePage;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.respository.impl.ConsultDataRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.HomeDataRepositoryImpl;
import com.obdenix.brokermarkclientv2.ai.AiH5Activity;
import com.obdenix.brokermarkclientv2.controllers.activity.MainActivity;
import com.obdenix.brokermarkclientv2.kyb.activity.ChoiceIndexActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.ConsultPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.HomeDataPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.globalfinance.GlobalFinanceActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingResearchActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MyMeetingPublishActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.MyMessageActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.question.AnswerQuestionActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.AnalystListActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.SelfSubscribeActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.SubscribeOpenViewActivity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.NewsBannerVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.NormalItemVO;
import com.obdenix.brokermarkclientv2.ranking.ui.activity.RankingStatistics;
import com.obdenix.brokermarkclientv2.relationshipstock.ui.activity.RelationshipStockActivity;
import com.obdenix.brokermarkclientv2.selectStock.activity.MySelectStockActivity;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockActivity;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.HomeSearchView;

import java.util.List;

/**
 * 资讯的fragment
 */
public class ConsultFragment extends BaseMainMVPFragment implements ConsultPresenter.View, HomeDataPresenter.HomeView {
    /**
     * Set in initData and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Set in initView; showUnreadMessageCount writes the unread badge into it.
     */
    private HomeSearchView searchView;
    private HomeDataPresenter homePresenter;//首页公用的presenter
    private ConsultPresenter consultPresenter;//资讯的presenter

    //指数行情
    @BindView(R.id.tv_point)
    TextView tvChoicePoint;
    /**
     * Shows the point change, coloured like the quote.
     */
    @BindView(R.id.tv_point_increases)
    TextView tvChoicePointIncreases;
    /**
     * Shows the percentage change, with a "+" prefix when positive and a "%" suffix.
     */
    @BindView(R.id.tv_point_percent)
    TextView tvChoicePointPercent;

    //提醒红点
    @BindView(R.id.tv_subscribe_state)
    TextView tvSubscribeState;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_v2;
    }

    /**
     * 第一阶段加载界面UI
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        initSearchView();
    }

    /**
     * 初始化搜索框
     */
    private void initSearchView() {
        // The search field and the message button both get the iconfont.ttf typeface before their
        // text is set from string resources.
        searchView = (HomeSearchView) findView(R.id.consult_search);

        TypefaceHelper.getInstance().setTypeface(searchView.getHomeSearchEd(), "iconfont.ttf");
        // Text is two string resources joined: search01 followed by news_search_txt.
        searchView.getHomeSearchEd().setText(getResources().getString(R.string.search01) + getResources().getString(R.string.news_search_txt));
        TypefaceHelper.getInstance().setTypeface(searchView.getMessageSearch(), "iconfont.ttf");
        searchView.getMessageSearch().setText(getResources().getString(R.string.messagev2));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // rootView must already exist here. The @BindView fields stay null until this call.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenters are built on the first resume and reused after that; the three loads below
        // run on every resume, so the badge, red dot and quote refresh whenever the tab returns.
        if (homePresenter == null) {
            homePresenter = new HomeDataPresenter(appSession, appConfig, this, new HomeDataRepositoryImpl(), new HomeDataLocalRepositoryImpl());
        }

        if (consultPresenter == null) {
            consultPresenter = new ConsultPresenter(appSession, appConfig, this, new ConsultDataRepositoryImpl());
        }

        homePresenter.loadUnreadCount();
        homePresenter.loadSubscribeState();
        consultPresenter.loadChoiceIndex();
    }

    @OnClick(R.id.consult_search)
    public void homeSearch() {
        //海外要点
        Intent intent = new Intent(getActivity(), OverseasPointActivity.class);
        // Tapping the search bar opens the aggregated news list with type overseasPoint, the same
        // destination and extras as selectNews.
        intent.putExtra("title", getResources().getString(R.string.newsGather));
        intent.putExtra("type", "overseasPoint");
        startActivity(intent);
    }

    @OnClick(R.id.message_search)
    public void messageSearch() {
        Intent intent = new Intent(getActivity(), MyMessageActivity.class);
        // Request code 1 is matched in onActivityResult, which refreshes the home tab after the
        // message screen returns.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.rl_hot_report)
    public void hotReport() {
        // The three ranking tiles share RankingStatistics and differ only in the type extra:
        // REPORT, STOCK or INVRELA.
        Intent intent = new Intent(activity, RankingStatistics.class);
        intent.putExtra("type", "REPORT");
        startActivity(intent);
    }

    @OnClick(R.id.rl_hot_stock)
    public void hotStock() {
        Intent intent = new Intent(activity, RankingStatistics.class);
        intent.putExtra("type", "STOCK");
        startActivity(intent);
    }

    @OnClick(R.id.rl_hot_research)
    public void hotResearch() {
        Intent intent = new Intent(activity, RankingStatistics.class);
        intent.putExtra("type", "INVRELA");
        startActivity(intent);
    }

    @OnClick(R.id.consult_selectStock_point)
    public void selectPoint() {
        Intent intent = new Intent(activity, MySelectStockActivity.class);
        intent.putExtra("TYPE", "SELECTINFO");
        startActivity(intent);
    }

    @OnClick(R.id.consult_selectStock_news)
    public void selectNews() {
        Intent intent = new Intent(getActivity(), OverseasPointActivity.class);
        intent.putExtra("title", getResources().getString(R.string.newsGather));
        intent.putExtra("type", "overseasPoint");
        startActivity(intent);
    }

    @OnClick(R.id.consult_selectStock_autoNews)
    public void selectAutoNews() {
        Intent intent = new Intent(getActivity(), OverseasPointActivity.class);
        // autoNews and cjCast reuse OverseasPointActivity, each with its own title resource and
        // type extra.
        intent.putExtra("title", getResources().getString(R.string.auto_news_aggregation));
        intent.putExtra("type", "autoNews");
        startActivity(intent);
    }

    @OnClick(R.id.consult_selectStock_cjCast)
    public void selectCjCast() {
        Intent intent = new Intent(getActivity(), OverseasPointActivity.class);
        intent.putExtra("title", getResources().getString(R.string.cjcast_aggregation));
        intent.putExtra("type", "cjCast");
        startActivity(intent);
    }

    @OnClick(R.id.consult_company_notice)
    public void companyNotice() {
        Intent intent = new Intent(activity, NoticeMainActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.consult_meeting_survey)
    public void meetSuvrey() {
        Intent intent = new Intent(activity, MyMeetingPublishActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.consult_comment_point)
    public void commentPoint() {
        Intent intent = new Intent(activity, OriginalActivity.class);
        intent.putExtra("cjtype", "2");
        intent.putExtra("isMines", true);
        startActivity(intent);
    }

    @OnClick(R.id.consult_global_finance)
    public void gloabalFinance() {
        Intent intent = new Intent(getActivity(), GlobalFinanceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.consult_answer_question)
    public void answerQuestion() {
        Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.consult_ai)
    public void aiData() {
        Intent intent = new Intent(getActivity(), AiH5Activity.class);
        startActivity(intent);
    }

    @OnClick(R.id.consult_self_stock)
    public void selfStockView() {
        Intent intent = new Intent(getActivity(), SelfStockActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.consult_meeting_research)
    public void meetingResearchView() {
        Intent intent = new Intent(activity, MeetingResearchActivity.class);
        intent.putExtra("IntentType", "1");
        startActivity(intent);
    }

    @OnClick(R.id.consult_analyst)
    public void analystView() {
        Intent intent = new Intent(activity, AnalystListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.consult_research)
    public void researchView() {
        Intent intent = new Intent(activity, SubscribeOpenViewActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.consult_relationship_stocks)
    public void relationshipStock() {
        Intent intent = new Intent(activity, RelationshipStockActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.consult_important_sentiment)
    public void importantSentiment() {
        Intent intent = new Intent(activity, SelfSubscribeActivity.class);
        startActivity(intent);
    }

    @OnClick({ R.id.consult_detail})
    public void choiceIndexDetail() {
        Intent intent = new Intent(activity, ChoiceIndexActivity.class);
        startActivity(intent);
    }

    @Override
    public void showUnreadMessageCount(int count) {
        // Places the count in the badge view that the search bar exposes, through setBadgeNum.
        setBadgeNum(count, searchView.getInfoCenterNum());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showReadMark(boolean hasNew, boolean shoot) {
        // Guards against calls before binding or after unbind, when ButterKnife leaves the field
        // null; only hasNew decides whether the dot shows.
        if (tvSubscribeState != null) {
            if (hasNew) {
                tvSubscribeState.setVisibility(View.VISIBLE);
            } else {
                tvSubscribeState.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This callback and the other home-page callbacks below are required by the two view
     * interfaces but change nothing on this screen.
     */
    @Override
    public void showIndexValue(PathDao patchPathDao) {

    }

    @Override
    public void showIndexChange(PathDao habitPathDao) {

    }

    @Override
    public void showMessage(String errorMsg) {

    }

    @Override
    public void hideLoading() {

    }

    public void onActivePaths(List<PathDao> pathActived) {

    }

    @Override
    public void showNormalItems(List<NormalItemVO> newsBeans, boolean isNews) {

    }

    @Override
    public void showMoreNormalItems(List<NormalItemVO> newsBeans, boolean isNews) {

    }

    public void onLoadFailed(String errorMsg) {

    }

    @Override
    public void showRecommendSettings(RecommendSettings recommendSettings) {

    }

    @Override
    public void showReports(List<NewHomePage.ReportsBean> rows, ListJudgeParam listJudgeParam) {

    }

    @Override
    public void onAdTopicsLoaded(List<HomeBannerListResult.ADTOPICSBean> adtopicsBeans) {

    }

    public void onException(String ex) {

    }

    @Override
    public void addBanner(NewsBannerVO newsBanner) {

    }

    @Override
    public void onStartPageLoaded(HomeStartPageResult result) {

    }

    @Override
    public void showBanners(List<NewsBannerVO> newsBanners) {

    }

    @Override
    public void showSiteMessages(HttpResult result) {

    }

    /**
     * 设置指数行情
     */
    @Override
    public void onIndexLoaded(ChoiceIndexBean choiceIndexBean) {

        // A null bean leaves the previous quote on screen. A quote that comes after the fragment
        // left its activity is dropped, because the colours below need its resources.
        if (choiceIndexBean == null || !isAdded()) {
            return;
        }

        // Both values come from strings through Tool.parseDouble; choiceIndex is shown scaled by
        // 1000, and choiceIndexIncrease is a fraction shown times 100 as a percentage.
        Double index = Tool.getInstance().parseDouble(choiceIndexBean.choiceIndex);
        Double indexIncrease = Tool.getInstance().parseDouble(choiceIndexBean.choiceIndexIncrease);

        StringBuilder percentIncrease = new StringBuilder();
        String text = Tool.getInstance().formatTwoDecimals(indexIncrease * 100);
        int textColor = 0;
        // The sign of the increase picks one colour for all three views: red with a leading "+"
        // when positive, stock_green when negative, black when zero. For example, an increase of
        // 0.0123 gives 1.23 before formatting, red text and a "+" prefix.
        if (indexIncrease > 0) {
            textColor = getResources().getColor(R.color.red);
            if (!TextUtils.isEmpty(text)) {
                percentIncrease.append("+");
            }
        } else if (indexIncrease < 0) {
            textColor = getResources().getColor(R.color.stock_green);
        } else {
            textColor = getResources().getColor(R.color.black);
        }

        percentIncrease.append(text);
        // The "%" is added only when something was appended, so an empty formatted value leaves
        // the percent view blank instead of a lone "%".
        if (!TextUtils.isEmpty(percentIncrease)) {
            percentIncrease.append("%");
        }

        String choicePoint = null;
        // If formatting throws, choicePoint stays null and is passed through toSafeString for
        // display.
        try {
            choicePoint = Tool.getInstance().formatTwoDecimals(index * 1000);
        } catch (Exception e) {

        }

        if (tvChoicePoint != null) {
            tvChoicePoint.setTextColor(textColor);
            tvChoicePoint.setText(Tool.getInstance().toSafeString(choicePoint));
        }

        if (tvChoicePointIncreases != null) {
            tvChoicePointIncreases.setTextColor(textColor);
            // The point change is the scaled index times the fraction: index 1.2345 and increase
            // 0.0123 give 1234.5 × 0.0123 ≈ 15.18 before formatting. The formatted string is
            // parsed back to a float before it is shown.
            String choicePointIncrease = Tool.getInstance().formatTwoDecimals(index * 1000 * indexIncrease);

            tvChoicePointIncreases.setText(Tool.getInstance().toSafeString(Tool.getInstance().parseFloat(choicePointIncrease)));
        }

        if (tvChoicePointPercent != null) {
            tvChoicePointPercent.setTextColor(textColor);
            tvChoicePointPercent.setText(percentIncrease);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding resets the bound views to null, which is what the null checks in showReadMark
        // and onIndexLoaded handle. homePresenter is cleared, so a later onResume would build a
        // new one, while consultPresenter is kept.
        if (unbinder != null) {
            unbinder.unbind();
        }
        homePresenter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from the message screen, triggers the refresh, whatever its
        // resultCode, and only while hosted by MainActivity; tab index 3 is passed as given.
        if (requestCode == 1 && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshHomeOnTab(3);
        }
    }
}
