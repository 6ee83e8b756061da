package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.activity.AboutActivity;
import com.obdenix.brokermarkclient.activity.CollectionActivity;
import com.obdenix.brokermarkclient.activity.CollectionFolderDetailsActivity;
import com.obdenix.brokermarkclient.activity.MyInfoActivity;
import com.obdenix.brokermarkclient.activity.MyInfoEditorActivity;
import com.obdenix.brokermarkclient.activity.OverseasPointActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.widget.MainHeadView;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** A's market news, messages, profile and settings, from the tabs of A's main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ANewsMessagesAndMeTabJobsTest {

    // ---- sentiment and negative news ----

    @Test
    public void sentimentAndNegativeNewsOpenFromTheHomePageAndTheFilterNarrowsByIndustry() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity important = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.important_sentiment);
        assertTrue(important instanceof ImportantConsensusActivity);
        assertTrue(onScreen(important, "贵州茅台发布三季度业绩快报"));
        String shown = JobSteps.texts(important.getWindow().getDecorView());
        assertFalse("only the last seven days", shown.contains("三十天前的旧处罚"));
        assertFalse("no plain news", shown.contains("立讯精密遭遇大客户砍单传闻"));

        Activity negative = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.negative_news_view);
        assertTrue(negative instanceof NegativeNewsActivity);
        assertTrue(onScreen(negative, "贵州茅台股价跌破年线"));
        assertTrue(onScreen(negative, "立讯精密遭遇大客户砍单传闻"));
        assertFalse("positive news are left out", JobSteps.texts(negative.getWindow().getDecorView()).contains("贵州茅台发布三季度业绩快报"));

        // the filter opens as the screen's drawer; an industry of its grid, then its confirm
        tapOnScreen(negative.findViewById(R.id.filter_container));
        DrawerLayout drawer = negative.findViewById(R.id.drawerLayout);
        assertTrue(AppRun.waitFor(() -> drawn(drawer) && drawer.isDrawerOpen(GravityCompat.END), 5000));
        assertTrue(onScreen(negative, "电子"));
        tapOnScreen((View) shownView(negative.findViewById(R.id.fragment_container), "电子").getParent());
        TextView confirm = negative.findViewById(R.id.tv_confirm);
        assertEquals(negative.getString(R.string.search_filter_confirm), confirm.getText().toString());
        tapOnScreen(confirm);
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(negative.findViewById(R.id.negative_news_list)).contains("贵州茅台股价跌破年线"), 8000));
        assertTrue(onScreen(negative, "立讯精密遭遇大客户砍单传闻"));
    }

    // ---- overseas views and auto news ----

    @Test
    public void overseasViewsShowAndAutoNewsAreSearchedByTheTypedWord() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity views = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.select_news);
        assertTrue(views instanceof OverseasPointActivity);
        assertTrue(onScreen(views, "外资：半导体周期见底"));
        assertFalse(JobSteps.texts(views.getWindow().getDecorView()).contains("快讯解读：央行降准释放流动性"));

        Activity autoNews = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.select_auto_news);
        assertTrue(onScreen(autoNews, "贵州茅台今日大宗交易成交 1.2 亿元"));
        EditText search = autoNews.findViewById(R.id.searchTextView);
        search.setText("中标");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(autoNews.getWindow().getDecorView()).contains("大宗交易"), 8000));
        assertTrue(onScreen(autoNews, "贵州茅台中标某市国企团购项目"));
    }

    // ---- most-read reports ----

    @Test
    public void mostReadReportsOfTodayAndOfTheWeekOpenFromTheConsultPage() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity reports = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.hot_report);
        assertTrue(reports instanceof RankingStatistics);
        assertTrue(onScreen(reports, "贵州茅台：直销占比提升，业绩稳健增长"));
        assertTrue(onScreen(reports, "56"));
        String yesterdays = JobSteps.store().table("reports").get(1).get("title").getAsString();
        assertFalse("yesterday's report is not in today's list", onScreenNow(reports.getWindow().getDecorView(), yesterdays));

        // the second time tab: the last week
        ViewGroup tabs = reports.findViewById(R.id.layout_menu);
        tapOnScreen(tabs.getChildAt(1).findViewById(R.id.time_container));
        assertTrue(onScreen(reports, yesterdays));
    }

    // ---- economic calendar and investor questions ----

    @Test
    public void economicCalendarShowsTodayAndInvestorQuestionsAreSearchedFromTheToolbar() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity calendar = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.global_finance);
        assertTrue(calendar instanceof GlobalFinanceActivity);
        assertTrue(onScreen(calendar, "美国 11 月非农就业人数"));
        assertFalse("only today's events", JobSteps.texts(calendar.getWindow().getDecorView()).contains("欧元区央行利率决议"));

        Activity qa = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.answer_question);
        assertTrue(qa instanceof AnswerQuestionActivity);
        assertTrue(onScreen(qa, "请问公司直销渠道明年的规划？"));
        JobSteps.tapMenu(qa, R.id.action_search);
        View searchBar = qa.findViewById(R.id.search_view);
        assertTrue(AppRun.visible(searchBar));
        EditText words = firstEditText(searchBar);
        words.setText("回购");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(qa.findViewById(R.id.question_recyclerview)).contains("请问公司直销渠道明年的规划？"), 8000));
        assertTrue(onScreen(qa, "公司是否有回购计划？"));
    }

    // ---- message centre ----

    @Test
    public void aTappedSystemMessageOpensItsNoticeAndReopenedReadsPlain() throws Exception {
        tapMessageAndReopen("系统维护通知", "m004", "关于本周六 22:00 至 24:00 系统升级维护的公告");
    }

    @Test
    public void messageCentreListsEverySourceAndASourceTabNarrowsIt() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity messages = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.message);
        assertTrue(messages instanceof MyMessageActivity);
        long mine = JobSteps.liveRows("messages").stream().filter(m -> "1001".equals(m.get("userId").getAsString())).count();
        assertTrue(onScreen(messages, "共" + mine + "条"));
        assertTrue(onScreen(messages, "系统维护通知"));
        assertTrue(onScreen(messages, "快讯：白酒板块午后拉升"));
        // as the list draws them: a read message's title plain, an unread one's bold
        assertTrue(onScreen(messages, "五粮液首次覆盖报告已发布"));
        assertFalse("the read message is drawn plain", bold(messages, "五粮液首次覆盖报告已发布"));
        assertTrue("the unread message is drawn bold", bold(messages, "系统维护通知"));

        // the meetings tab
        View tab = shownView(messages.findViewById(R.id.tab_layout), "会议");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tapOnScreen(tab);
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(messages.findViewById(R.id.message_list)).contains("系统维护通知"), 8000));
        assertTrue(onScreen(messages, "会议提醒：食品饮料行业策略会明天开始"));
        assertTrue(onScreen(messages, "共1条"));

        // a news flash opens its detail with the intent the list builds
        Intent flash = new Intent(messages, CastDetailActivity.class).putExtra("castId", "cast01").putExtra("ifId", "cast01");
        Activity cast = AppRun.start(flash).get();
        assertTrue(onScreen(cast, "白酒板块午后集体拉升，贵州茅台涨超 2%。"));
        assertTrue("reading the flash marks it read", message("cast01").get("read").getAsBoolean());
    }

    @Test
    public void aTappedReportMessageOpensItsReportAndReadsPlainReopened() throws Exception {
        Activity report = tapMessageAndReopen("您订阅的分析师陈明发布了新报告", "m001", "贵州茅台：直销占比提升，业绩稳健增长");
        assertTrue(report instanceof ReportDetailActivity);
    }

    // ---- my info ----

    @Test
    public void myInfoShowsTheContactCardAndAnEditedFieldIsSaved() throws Exception {
        JsonObject contact = JobSteps.liveRows("users").stream().filter(u -> "zhangwei".equals(u.get("userName").getAsString()))
                .findFirst().get().getAsJsonObject("contact");
        String department = contact.get("department").getAsString();
        try {
            FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
            Activity info = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.user);
            assertTrue(info instanceof MyInfoActivity);
            assertTrue(onScreen(info, "老张"));
            for (String s : new String[] {"远航资产管理", "上海", "研究部", "021-60000001"}) {
                assertTrue(s, onScreen(info, s));
            }
            // the last rows are on the screen too, below the others
            for (int id : new int[] {R.id.companyName, R.id.btn_location, R.id.btn_readHistory, R.id.suggestBtn, R.id.about}) {
                assertTrue(hasHeight(info.findViewById(id)));
            }

            tapOnScreen(info.findViewById(R.id.department));
            Activity editor = JobSteps.next(info);
            assertTrue(editor instanceof MyInfoEditorActivity);
            EditText text = editor.findViewById(R.id.editText);
            assertEquals("研究部", text.getText().toString());
            text.setText("策略研究部");
            tapOnScreen(((MainHeadView) editor.findViewById(R.id.update_head)).getTvStatistics());
            assertTrue(AppRun.waitFor(editor::isFinishing, 8000));
            String saved = editor.getString(R.string.success_info_save);
            assertTrue(AppRun.waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertEquals("策略研究部", contact.get("department").getAsString());
            assertEquals("老张", contact.get("nickName").getAsString());

            tapOnScreen(info.findViewById(R.id.about));
            assertTrue(JobSteps.next(info) instanceof AboutActivity);
        } finally {
            contact.addProperty("department", department);
        }
    }

    // ---- settings ----

    @Test
    public void settingsFromTheMeTabStoreTheSearchLanguage() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity settings = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_settings);
        assertTrue(settings instanceof SettingsActivity);
        int before = AppRun.server().requests().size();
        tapOnScreen(settings.findViewById(R.id.lgPrefEnglish));
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().subList(before, AppRun.server().requests().size())
                .contains("report/saveSearchLangPref.json"), 5000));
        assertTrue(AppRun.waitFor(() -> "2".equals(languageOf(JobSteps.userId("zhangwei"))), 5000));
        // opened again, the screen reads the stored choice back
        Activity again = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_settings);
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().contains("report/getSearchLangPref.json"), 5000));
        assertEquals("2", languageOf(JobSteps.userId("zhangwei")));
        assertNotNull(again);
    }

    // ---- feedback ----

    @Test
    public void feedbackFromMyInfoIsStoredAndEmptyFeedbackIsNotSent() throws Exception {
        Activity feedback = feedbackFromMyInfo();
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

    // ---- dislike history ----

    @Test
    public void dislikeHistoryFromTheMeTabListsTheUsersDislikesAndFiltersToday() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity history = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_like_history);
        assertTrue(history instanceof DislikeOrLikeHistoryActivity);
        View screen = history.getWindow().getDecorView();
        assertTrue(onScreen(history, "五粮液：首次覆盖，高端白酒第二极"));
        assertTrue(onScreen(history, "招商银行：资产质量稳定，下调至中性"));
        String shown = JobSteps.texts(screen);
        assertFalse("a liked report", shown.contains("立讯精密：首次覆盖，消费电子龙头"));
        assertFalse("another user's", shown.contains("宁德时代：海外产能加速释放"));

        tapOnScreen(history.findViewById(R.id.tv_time_today));
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(screen).contains("招商银行：资产质量稳定，下调至中性"), 8000));
        assertTrue(JobSteps.texts(screen).contains("五粮液：首次覆盖，高端白酒第二极"));
    }

    // ---- collections ----

    @Test
    public void collectionsFromTheMeTabListTheUsersFoldersAndAFolderOpensWithItsDocuments() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity folders = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_collection);
        assertTrue(folders instanceof CollectionActivity);
        assertTrue(onScreen(folders, "白酒跟踪"));
        assertTrue(onScreen(folders, "医药"));
        assertFalse("another user's folder", JobSteps.texts(folders.getWindow().getDecorView()).contains("电子"));

        ListView list = folders.findViewById(R.id.collection_mylist_listview);
        View row = (View) shownView(list, "医药").getParent();
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
        Activity folder = JobSteps.next(folders);
        assertTrue(folder instanceof CollectionFolderDetailsActivity);
        assertTrue(onScreen(folder, "恒瑞医药：创新药进入收获期，上调评级"));
        assertFalse("a document of the other folder", JobSteps.texts(folder.getWindow().getDecorView()).contains("贵州茅台：直销占比提升"));
    }

    // ---- my comments ----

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
        // the other tests of this class read the seeded unread messages, so they are unread again afterwards
        List<JsonObject> unread = JobSteps.liveRows("messages").stream().filter(m -> !m.get("read").getAsBoolean()).collect(Collectors.toList());
        try {
            messages.findViewById(R.id.tv_message_set_read).performClick();
            assertTrue(AppRun.waitFor(() -> JobSteps.store().unreadCount("1001") == 0, 8000));
        } finally {
            for (JsonObject m : unread) m.addProperty("read", false);
        }
    }

    // ---- steps ----

    /** The visible text view inside v that shows the text and is laid out with a height, or null. */
    private static TextView shownView(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.getHeight() > 0) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = shownView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the screen, laid out at 1080x1920, shows the text in a view that is within the screen. */
    private static boolean onScreenNow(View root, String text) {
        JobSteps.layOut(root);
        TextView shown = shownView(root, text);
        return shown != null && withinScreen(shown);
    }

    /** Whether some of the view lies within its parents and the 1080x1920 screen (the window here is smaller). */
    private static boolean withinScreen(View v) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        View child = v;
        while (child.getParent() instanceof View) {
            View parent = (View) child.getParent();
            r.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
            if (!r.intersect(0, 0, parent.getWidth(), parent.getHeight())) return false;
            child = parent;
        }
        return true;
    }

    /** Waits until the screen shows the text on screen. */
    private static boolean onScreen(Activity a, String text) {
        return AppRun.waitFor(() -> onScreenNow(a.getWindow().getDecorView(), text), 8000);
    }

    /** Lays the screen out and draws it a moment later, as frames do, so that a sliding drawer moves on. */
    private static boolean drawn(View v) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        JobSteps.layOut(v);
        v.getRootView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        return true;
    }

    private static boolean hasHeight(View v) {
        JobSteps.layOut(v);
        return v.isShown() && v.getHeight() > 0;
    }

    /** Taps a control as a user can: it has a height and, scrolled to, is on the screen. */
    private static void tapOnScreen(View v) {
        String name = v.getResources().getResourceEntryName(v.getId() == View.NO_ID ? android.R.id.content : v.getId());
        assertTrue(name + " has a height", hasHeight(v));
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        JobSteps.layOut(v);
        assertTrue(name + " is on the screen", withinScreen(v));
        v.performClick();
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the shown text view with the text is drawn bold. */
    /**
     * zhangwei taps the shown message row with the title in A's message centre: the screen it opens shows the opened
     * text, and the centre opened again draws the row plain (the message is read); the message is unread again after.
     */
    private static Activity tapMessageAndReopen(String title, String messageId, String opened) throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity messages = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.message);
        try {
            assertTrue(onScreen(messages, title));
            ListView list = messages.findViewById(R.id.message_list);
            View row = JobSteps.rowShowing(list, title);
            assertTrue("the row is on the screen", withinScreen(row));
            list.performItemClick(row, list.getPositionForView(row), 0);
            Activity detail = JobSteps.next(messages);
            assertTrue(onScreen(detail, opened));

            Activity reopened = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.message);
            assertTrue(onScreen(reopened, title));
            assertFalse("the opened message is drawn plain", bold(reopened, title));
            assertTrue(message(messageId).get("read").getAsBoolean());
            return detail;
        } finally {
            message(messageId).addProperty("read", false);
        }
    }

    private static boolean bold(Activity a, String text) {
        TextView t = shownView(a.getWindow().getDecorView(), text);
        return t.getPaint().isFakeBoldText() || t.getTypeface() != null && (t.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    private static JsonObject message(String id) throws Exception {
        for (JsonObject m : JobSteps.liveRows("messages")) {
            if (id.equals(m.get("id").getAsString())) return m;
        }
        throw new AssertionError("no message " + id);
    }

    private static Activity feedbackFromMyInfo() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity info = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.user);
        tapOnScreen(info.findViewById(R.id.suggestBtn));
        return JobSteps.next(info);
    }

    private static String languageOf(String userId) {
        for (JsonObject p : JobSteps.store().table("searchLangPrefs")) {
            if (userId.equals(p.get("userId").getAsString())) return p.get("searchlang").getAsString();
        }
        return "";
    }

    @Test
    public void feedbackTypedPastTheLimitKeepsTheFirst250Characters() throws Exception {
        Activity feedback = feedbackFromMyInfo();
        EditText box = feedback.findViewById(R.id.et_feedback);
        box.setText(new String(new char[250]).replace('\0', '好'));
        box.setSelection(250);
        // one more character typed at the end is taken back, and the cursor stays at the end
        box.getText().insert(box.getSelectionStart(), "多");
        assertEquals(250, JobSteps.text(box).length());
        assertEquals(250, box.getSelectionStart());
        assertTrue(JobSteps.shows(feedback.findViewById(R.id.tv_feedbacklength), "0 characters left"));
    }
}
