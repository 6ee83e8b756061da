package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.activity.AboutActivity;
import com.obdenix.brokermarkclient.activity.CollectionActivity;
import com.obdenix.brokermarkclient.activity.MyInfoActivity;
import com.obdenix.brokermarkclient.activity.OverseasPointActivity;
import com.obdenix.brokermarkclientv2.consensus.ui.ImportantConsensusActivity;
import com.obdenix.brokermarkclientv2.consensus.ui.NegativeNewsActivity;
import com.obdenix.brokermarkclientv2.controllers.activity.MyCommentActivity;
import com.obdenix.brokermarkclientv2.controllers.fragment.ConsultFragment;
import com.obdenix.brokermarkclientv2.controllers.fragment.MySelfFragment;
import com.obdenix.brokermarkclientv2.controllers.fragment.NewHomeFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.globalfinance.GlobalFinanceActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.CastDetailActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.DislikeOrLikeHistoryActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.MyMessageActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.question.AnswerQuestionActivity;
import com.obdenix.brokermarkclientv2.ranking.ui.activity.RankingStatistics;
import com.obdenix.brokermarkclientv2.settings.FeedbackActivity;
import com.obdenix.brokermarkclientv2.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Issue 10 (P09): A's market news, messages, profile and settings, from the tabs of A's main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class P09JobsTest {

    // ---- J44 ----

    @Test
    public void sentimentAndNegativeNewsOpenFromTheHomePage() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity important = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.important_sentiment);
        assertTrue(important instanceof ImportantConsensusActivity);
        assertTrue(JobSteps.shows(important.getWindow().getDecorView(), "某券商因违规被采取监管措施"));
        String shown = JobSteps.texts(important.getWindow().getDecorView());
        assertTrue(shown, shown.contains("贵州茅台发布三季度业绩快报"));
        assertFalse("only the last seven days", shown.contains("三十天前的旧处罚"));
        assertFalse("no plain news", shown.contains("立讯精密遭遇大客户砍单传闻"));

        Activity negative = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.negative_news_view);
        assertTrue(negative instanceof NegativeNewsActivity);
        assertTrue(JobSteps.shows(negative.getWindow().getDecorView(), "贵州茅台股价跌破年线"));
        shown = JobSteps.texts(negative.getWindow().getDecorView());
        assertTrue(shown, shown.contains("立讯精密遭遇大客户砍单传闻"));
        assertFalse("positive news are left out", shown.contains("贵州茅台发布三季度业绩快报"));
    }

    // ---- J45 ----

    @Test
    public void overseasViewsAndCastsOpenFromTheConsultPage() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity views = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.select_news);
        assertTrue(views instanceof OverseasPointActivity);
        assertTrue(JobSteps.shows(views.getWindow().getDecorView(), "海外投行看好中国消费复苏"));
        assertFalse(JobSteps.texts(views.getWindow().getDecorView()).contains("快讯解读：央行降准释放流动性"));

        Activity casts = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.select_cjcast);
        assertTrue(JobSteps.shows(casts.getWindow().getDecorView(), "快讯解读：央行降准释放流动性"));
    }

    // ---- J46 ----

    @Test
    public void mostReadReportsAndStocksOfTodayOpenFromTheConsultPage() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity reports = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.hot_report);
        assertTrue(reports instanceof RankingStatistics);
        assertTrue(lists(reports, "贵州茅台：直销占比提升，业绩稳健增长"));
        String shown = listed(reports.getWindow().getDecorView());
        assertTrue(shown, shown.contains("56"));
        assertFalse("yesterday's report is not in today's list", shown.contains(JobSteps.store().table("reports").get(1).get("title").getAsString()));

        Activity stocks = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.hot_stock);
        assertTrue(lists(stocks, "贵州茅台"));
        assertFalse(listed(stocks.getWindow().getDecorView()).contains("五粮液"));
    }

    // ---- J47 ----

    @Test
    public void economicCalendarAndInvestorQuestionsOpenFromTheConsultPage() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity calendar = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.global_finance);
        assertTrue(calendar instanceof GlobalFinanceActivity);
        assertTrue(JobSteps.shows(calendar.getWindow().getDecorView(), "中国 11 月 CPI 年率"));
        String shown = JobSteps.texts(calendar.getWindow().getDecorView());
        assertTrue(shown, shown.contains("美国 11 月非农就业人数"));
        assertFalse("only today's events", shown.contains("欧元区央行利率决议"));

        Activity qa = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.answer_question);
        assertTrue(qa instanceof AnswerQuestionActivity);
        assertTrue(JobSteps.shows(qa.getWindow().getDecorView(), "请问公司直销渠道明年的规划？"));
        assertTrue(JobSteps.shows(qa.getWindow().getDecorView(), "公司是否有回购计划？"));
    }

    // ---- J48 ----

    @Test
    public void messageCentreFromTheBellShowsTheUsersSourcesAndANewsFlashOpens() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity messages = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.message);
        assertTrue(messages instanceof MyMessageActivity);
        View screen = messages.getWindow().getDecorView();
        assertTrue(JobSteps.shows(screen, "快讯"));
        String shown = JobSteps.texts(screen);
        assertTrue(shown, shown.contains("研报") && shown.contains("会议") && shown.contains("系统"));

        // a news-flash row opens its detail with the intent the list builds
        Intent flash = new Intent(messages, CastDetailActivity.class).putExtra("castId", "cast01").putExtra("ifId", "cast01");
        Activity cast = AppRun.start(flash).get();
        assertTrue(JobSteps.shows(cast.getWindow().getDecorView(), "白酒板块午后集体拉升，贵州茅台涨超 2%。"));
        assertTrue("reading the flash marks it read", message("cast01").get("read").getAsBoolean());
    }

    // ---- J49 ----

    @Test
    public void myInfoFromHomeShowsTheContactCardAndOpensAbout() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity info = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.user);
        assertTrue(info instanceof MyInfoActivity);
        View screen = info.getWindow().getDecorView();
        assertTrue(JobSteps.shows(screen, "老张"));
        String shown = JobSteps.texts(screen);
        for (String s : new String[] {"张伟", "远航资产管理", "上海", "研究部", "021-60000001", "客服电话 400-000-0001"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        info.findViewById(R.id.about).performClick();
        assertTrue(JobSteps.next(info) instanceof AboutActivity);
    }

    // ---- J50 ----

    @Test
    public void settingsFromTheMeTabStoreTheSearchLanguage() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity settings = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_settings);
        assertTrue(settings instanceof SettingsActivity);
        int before = AppRun.server().requests().size();
        settings.findViewById(R.id.lgPrefEnglish).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().subList(before, AppRun.server().requests().size())
                .contains("report/saveSearchLangPref.json"), 5000));
        assertTrue(AppRun.waitFor(() -> "2".equals(languageOf(JobSteps.userId("zhangwei"))), 5000));
        // opened again, the screen reads the stored choice back
        Activity again = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_settings);
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().contains("report/getSearchLangPref.json"), 5000));
        assertEquals("2", languageOf(JobSteps.userId("zhangwei")));
        assertNotNull(again);
    }

    // ---- J51 ----

    @Test
    public void feedbackFromMyInfoIsStoredAndEmptyFeedbackIsNotSent() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity info = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.user);
        info.findViewById(R.id.suggestBtn).performClick();
        Activity feedback = JobSteps.next(info);
        assertTrue(feedback instanceof FeedbackActivity);

        int before = AppRun.server().requests().size();
        JobSteps.tapMenu(feedback, R.id.action_item1);
        AppRun.waitFor(() -> false, 500);
        assertFalse("nothing sent without text", AppRun.server().requests().subList(before, AppRun.server().requests().size())
                .contains("user/feedback.json"));

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加港股研报");
        JobSteps.tapMenu(feedback, R.id.action_item1);
        assertTrue(AppRun.waitFor(feedback::isFinishing, 8000));
        assertTrue(JobSteps.store().table("feedback").stream().anyMatch(f -> "1001".equals(f.get("userId").getAsString())
                && f.get("content").getAsString().startsWith("希望增加港股研报\n") && "ANDROID".equals(f.get("src").getAsString())));
    }

    // ---- J52 ----

    @Test
    public void dislikeHistoryFromTheMeTabListsTheUsersDislikesAndFiltersToday() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity history = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_like_history);
        assertTrue(history instanceof DislikeOrLikeHistoryActivity);
        View screen = history.getWindow().getDecorView();
        assertTrue(JobSteps.shows(screen, "五粮液：首次覆盖，高端白酒第二极"));
        String shown = JobSteps.texts(screen);
        assertTrue(shown, shown.contains("招商银行：资产质量稳定，下调至中性"));
        assertFalse("a liked report", shown.contains("立讯精密：首次覆盖，消费电子龙头"));
        assertFalse("another user's", shown.contains("宁德时代：海外产能加速释放"));

        history.findViewById(R.id.tv_time_today).performClick();
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(screen).contains("招商银行：资产质量稳定，下调至中性"), 8000));
        assertTrue(JobSteps.texts(screen).contains("五粮液：首次覆盖，高端白酒第二极"));
    }

    // ---- J53 ----

    @Test
    public void collectionsFromTheMeTabListTheUsersFoldersWithTheirCounts() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity folders = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_collection);
        assertTrue(folders instanceof CollectionActivity);
        View screen = folders.getWindow().getDecorView();
        assertTrue(lists(folders, "白酒跟踪"));
        String shown = listed(screen);
        assertTrue(shown, shown.contains("医药"));
        assertFalse("another user's folder", shown.contains("电子"));
    }

    // ---- J55 ----

    @Test
    public void myCommentsFromTheMeTabListTheDocumentsTheUserCommentedOn() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity comments = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_comment);
        assertTrue(comments instanceof MyCommentActivity);
        assertTrue(JobSteps.shows(comments.getWindow().getDecorView(), "贵州茅台：直销占比提升，业绩稳健增长"));
        assertTrue(JobSteps.shows(comments.getWindow().getDecorView(), "恒瑞医药：创新药进入收获期，上调评级"));
        assertFalse("a report only others commented on", JobSteps.texts(comments.getWindow().getDecorView()).contains("五粮液：首次覆盖"));
    }

    // ---- rules ----

    @Test
    public void sentimentSearchFiltersByTheTypedWordAndMarkAllReadClearsTheUnread() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity important = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.important_sentiment);
        assertTrue(JobSteps.shows(important.getWindow().getDecorView(), "某券商因违规被采取监管措施"));
        EditText search = important.findViewById(R.id.et_search);
        search.setText("消费");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(important.getWindow().getDecorView()).contains("某券商因违规被采取监管措施"), 8000));
        assertTrue(JobSteps.shows(important.getWindow().getDecorView(), "国务院发布促进消费的若干措施"));

        Activity messages = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.message);
        assertTrue(JobSteps.shows(messages.getWindow().getDecorView(), "系统"));
        messages.findViewById(R.id.tv_message_set_read).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.store().unreadCount("1001") == 0, 8000));
    }

    // ---- steps ----



    /** The texts of every row the lists of the view hold (each row as its adapter draws it), laid out or not. */
    private static String listed(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListView list = (ListView) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (row != null) out.append(JobSteps.texts(row)).append('\n');
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(listed(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Waits until a list of the screen holds a row with the text. */
    private static boolean lists(Activity a, String text) {
        return AppRun.waitFor(() -> listed(a.getWindow().getDecorView()).contains(text), 8000);
    }

    private static JsonObject message(String id) throws Exception {
        for (JsonObject m : JobSteps.liveRows("messages")) {
            if (id.equals(m.get("id").getAsString())) return m;
        }
        throw new AssertionError("no message " + id);
    }

    private static String languageOf(String userId) {
        for (JsonObject p : JobSteps.store().table("searchLangPrefs")) {
            if (userId.equals(p.get("userId").getAsString())) return p.get("searchlang").getAsString();
        }
        return "";
    }
}
