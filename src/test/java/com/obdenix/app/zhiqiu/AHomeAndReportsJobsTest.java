package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.activity.ClassificationActivity;
import com.obdenix.brokermarkclient.activity.InvestorRelatDetailActivity;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyStockBean;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.activity.ClassificationReportListActivity;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.ai.AiH5Activity;
import com.obdenix.brokermarkclientv2.kyb.activity.ChoiceIndexActivity;
import com.obdenix.brokermarkclientv2.controllers.fragment.ConsultFragment;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclientv2.widget.ToastView;
import com.obdenix.brokermarkclientv2.controllers.fragment.KanYanBaoFragmentNew;
import com.obdenix.brokermarkclientv2.controllers.fragment.NewHomeFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A's Home and Reports tabs, report lists and the report screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AHomeAndReportsJobsTest {

    @Test
    public void homeTabShowsTheFeedTheIndexCardAndItsEntries() throws Exception {
        FragmentActivity main = JobSteps.openAMain("lina", "Ln@654321");
        NewHomeFragment home = shown(main, NewHomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.recyclerview);
        assertShows(list, "白酒板块午后拉升");
        assertTrue("the feed's row is on screen", JobSteps.rowShowing(list, "白酒板块午后拉升").getHeight() > 0);
        // the index card: the portfolio's last value and its change from the day before
        assertShows(home.getView().findViewById(R.id.kyb_main_index), "1.0427");
        assertEquals("+1.2%", JobSteps.text(home.getView().findViewById(R.id.reduction_index_percent)));
        // the meeting calendar entry carries its word and opens the user's meetings
        View meetings = home.getView().findViewById(R.id.my_conferenceCalendar);
        assertOnScreen(meetings, main.getString(R.string.home_entry_meetings));
        while (LoginSteps.startedIntent(main) != null) {
            // what the start opened by itself
        }
        meetings.performClick();
        Intent[] o = new Intent[1];
        assertTrue(AppRun.waitFor(() -> (o[0] = LoginSteps.startedIntent(main)) != null, 5000));
        assertEquals(com.obdenix.brokermarkclientv2.presentation.ui.meeting.MyMeetingPublishActivity.class.getName(),
                o[0].getComponent().getClassName());
    }

    @Test
    public void homeFeedNewsOpensTheArticle() throws Exception {
        FragmentActivity main = JobSteps.openAMain("lina", "Ln@654321");
        RecyclerView list = shown(main, NewHomeFragment.class).getView().findViewById(R.id.recyclerview);
        assertShows(list, "白酒板块午后拉升");
        JobSteps.tapRow(list, 0);
        Activity article = JobSteps.next(main);
        assertEquals(OriginalDetailActivity.class, article.getClass());
        assertShows(article.getWindow().getDecorView(), "白酒板块午后拉升，贵州茅台涨逾 1%");
    }

    @Test
    public void unknownArticleSaysSoAndCloses() throws Exception {
        logIn("lina", "Ln@654321");
        OriginalBean bean = new OriginalBean();
        bean.docId = "41999";
        Activity article = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), OriginalDetailActivity.class)
                .putExtra("bean", bean)).get();
        assertTrue(AppRun.waitFor(article::isFinishing, 8000));
        assertTrue(toastShows("资讯不存在"));
    }

    @Test
    public void aiAssistantLoadsItsPageWithTheSessionAndOpensAReportLink() throws Exception {
        FragmentActivity main = JobSteps.openAMain("wangfang", "Wf@111111");
        tap(main, R.id.consult_layout);
        ConsultFragment consult = shown(main, ConsultFragment.class);
        // the tab's entries carry their words; wangfang has not read the new report on a stock she subscribes to, so the new mark shows
        assertOnScreen(consult.getView().findViewById(R.id.hot_report), main.getString(R.string.consult_hot_reports));
        assertOnScreen(consult.getView().findViewById(R.id.answer_question), main.getString(R.string.consult_answer_question));
        View mark = consult.getView().findViewById(R.id.tv_subscribe_state);
        assertTrue(AppRun.waitFor(() -> mark.getVisibility() == View.VISIBLE, 8000));
        assertOnScreen(mark, main.getString(R.string.consult_new_mark));
        tap(consult.getView(), R.id.ai_data);
        Activity ai = JobSteps.next(main);
        assertEquals(AiH5Activity.class, ai.getClass());
        android.webkit.WebView web = findWeb(ai.getWindow().getDecorView());
        assertNotNull(web);
        org.robolectric.shadows.ShadowWebView shadow = Shadows.shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().endsWith("/newweb/zqweb/index.html#/hotProductList"));
        assertEquals("19", shadow.getLastAdditionalHttpHeaders().get("X-OBDENIX-APPID"));
        // the page lists the hot products from the reports, most read first; a report's link opens the report's screen
        String html = AHomeAndReportsMoreJobsTest.webHtml(web);
        assertTrue(html, html.replaceAll("<[^>]*>", "").contains("贵州茅台 600519 贵州茅台：直销占比提升，业绩稳健增长 56"));
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\">恒瑞医药：").matcher(html);
        assertTrue(html, link.find());
        String url = java.net.URI.create(shadow.getLastLoadedUrl()).resolve(link.group(1)).toString();
        assertTrue(url, shadow.getWebViewClient().shouldOverrideUrlLoading(web, url));
        Intent[] o = new Intent[1];
        AppRun.waitFor(() -> (o[0] = LoginSteps.startedIntent(ai)) != null, 5000);
        Intent opened = o[0];
        assertEquals(ReportDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("10003", opened.getStringExtra("docid"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void choiceIndexShowsTheIndexAndLoadsItsBenchmarks() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        tap(main, R.id.consult_layout);
        ConsultFragment consult = shown(main, ConsultFragment.class);
        int before = AppRun.server().requests().size();
        View card = consult.getView().findViewById(R.id.choice_container);
        assertOnScreen(card, main.getString(R.string.choice_index_name));
        tap(consult.getView(), R.id.choice_container);
        Activity index = JobSteps.next(main);
        assertEquals(ChoiceIndexActivity.class, index.getClass());
        // the last point of the seeded index (1.2213, the day before 1.2088) per mille, and its change
        assertShows(index.findViewById(R.id.choice_index), "1221.3");
        assertShows(index.findViewById(R.id.choice_index_detail), "1.03");
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().subList(before, AppRun.server().requests().size())
                .stream().filter("researchsite/index/index_path.json"::equals).count() == 2, 8000));
        // the chart draws the index's four days against the benchmarks' levels: a scale of a few per cent
        com.obdenix.brokermarkclientv2.widget.NetWorthGridChart chart = index.findViewById(R.id.netWorthGridChart);
        assertTrue(AppRun.waitFor(() -> field(chart, "leftTitle") != null, 8000));
        List<com.obdenix.brokermarkclient.dao.PathDao> points = (List<com.obdenix.brokermarkclient.dao.PathDao>) field(chart, "kybListData");
        assertEquals(4, points.size());
        for (String label : (String[]) field(chart, "leftTitle")) {
            assertTrue(label, Math.abs(Double.parseDouble(label.replace("%", ""))) <= 20);
        }
        assertTrue("the benchmark lines move", points.get(3).getPercentGem() != 0 && points.get(3).getPercentSz() != 0);
        // the time axis from the index's first day (four days ago) to its last (yesterday): "dd.<month>"
        String[] axis = chart.getBottomDateArr();
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("dd.");
        assertTrue(java.util.Arrays.toString(axis), axis[0].startsWith(java.time.LocalDate.now().minusDays(4).format(day)));
        assertTrue(java.util.Arrays.toString(axis), axis[5].startsWith(java.time.LocalDate.now().minusDays(1).format(day)) && axis[5].endsWith("月"));
    }

    @Test
    public void anIndexQuoteArrivingAfterTheMainScreenClosedIsDropped() throws Exception {
        logIn("zhangwei", "Zw@123456");
        new com.obdenix.push.reveive.NotificationBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(com.obdenix.push.reveive.NotificationBroadcastReceiver.ACTION_NOTIFICATION_CLICK));
        org.robolectric.android.controller.ActivityController<? extends Activity> screen =
                AppRun.start(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        FragmentActivity main = (FragmentActivity) screen.get();
        tap(main, R.id.consult_layout);
        TextView point = shown(main, ConsultFragment.class).getView().findViewById(R.id.tv_point);
        assertTrue(AppRun.waitFor(() -> point.length() > 0, 8000));
        // back on the screen the tab asks for the quote again, and the user closes the screen before it comes
        int before = AppRun.server().requests().size();
        screen.pause().resume();
        screen.pause().stop().destroy();
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().subList(before, AppRun.server().requests().size())
                .contains("research/position/position_infos_last.json"), 8000));
        AppRun.waitFor(() -> false, 1000);
    }

    @Test
    public void tabClicksAreLoggedAndUploadedOnceAMinuteEach() throws Exception {
        FragmentActivity main = JobSteps.openAMain("wangfang", "Wf@111111");
        tap(main, R.id.research_report_layout);
        tap(main, R.id.home_page_layout);
        tap(main, R.id.research_report_layout);
        AppRun.waitFor(() -> false, 1500);
        // the next start of the main screen uploads what was logged
        JobSteps.openAMain("wangfang", "Wf@111111");
        String userId = JobSteps.userId("wangfang");
        assertTrue(JobSteps.store().table("clickLogs").toString(), AppRun.waitFor(() -> columns(userId).contains("21.看研报"), 8000));
        List<String> sent = columns(userId);
        assertEquals(sent.toString(), 1, sent.stream().filter("21.看研报"::equals).count());
        assertTrue(sent.toString(), sent.contains("1.首页"));
    }

    @Test
    public void reportsTabListsHotReportsAndOpensOne() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        tap(main, R.id.research_report_layout);
        KanYanBaoFragmentNew reports = shown(main, KanYanBaoFragmentNew.class);
        RecyclerView list = reports.getView().findViewById(R.id.refresh_list_view);
        assertShows(list, "贵州茅台：直销占比提升");
        // most read first: 10001 (56 reads), then 10004 (44), shown with its date, not its raw time
        String row = JobSteps.shownText(JobSteps.rowShowing(list, "立讯精密：首次覆盖"));
        assertTrue(row, row.matches("(?s).*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*") && !row.matches("(?s).*\\d{13}.*"));
        // pages and type show on the rows of the brokers zhangwei may read: 东方远景 (201) and 南山 (202, readable but
        // not downloadable); 北辰's (203, no rights) show neither
        String maotai = rowText(list, "贵州茅台：直销占比提升");
        assertTrue(maotai, maotai.contains("12p  PDF"));
        String wuliangye = rowText(list, "五粮液：首次覆盖");
        assertTrue(wuliangye, wuliangye.contains("28p  PDF"));
        String pingan = rowText(list, "中国平安：寿险改革见效");
        assertTrue(pingan, !pingan.matches("(?s).*\\dp.*") && !pingan.contains("PDF"));
        JobSteps.tapRow(list, 1);
        Activity detail = JobSteps.next(main);
        assertEquals(ReportDetailActivity.class, detail.getClass());
        assertShows(detail.getWindow().getDecorView(), "立讯精密：首次覆盖，消费电子龙头");
    }

    @Test
    public void reportsTabFilterShowsRatingUpgrades() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        tap(main, R.id.research_report_layout);
        KanYanBaoFragmentNew reports = shown(main, KanYanBaoFragmentNew.class);
        RecyclerView list = reports.getView().findViewById(R.id.refresh_list_view);
        assertShows(list, "贵州茅台：直销占比提升");
        tap(reports.getView(), R.id.class_qurey);
        tap(reports.getView(), R.id.tv_report_rating);
        assertShows(list, "恒瑞医药：创新药进入收获期");
        assertShows(list, "中国平安：寿险改革见效");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void reportsByStockFromTheClassificationScreen() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        tap(main, R.id.research_report_layout);
        KanYanBaoFragmentNew reports = shown(main, KanYanBaoFragmentNew.class);
        tap(reports.getView(), R.id.home_search_classify);
        Activity classes = JobSteps.next(main);
        assertEquals(ClassificationActivity.class, classes.getClass());
        // it opens on the column tab, whose grid lists the document types the seeded reports are filed under
        android.widget.GridView columnTypes = classes.findViewById(R.id.grid_list);
        assertShows(columnTypes, "行业研究");
        assertTrue("the type's cell is on screen", JobSteps.rowShowing(columnTypes, "公司研究").getHeight() > 0);
        assertOnScreen(classes.findViewById(R.id.btn_classes_stock), classes.getString(R.string.classify_kind_stock));
        tap(classes, R.id.btn_classes_stock);
        ListView[] stocks = new ListView[1];
        int[] at = new int[1];
        assertTrue("the stock list shows 立讯精密", AppRun.waitFor(() -> {
            for (ListView l : listViews(classes.getWindow().getDecorView())) {
                for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
                    Object item = l.getAdapter().getItem(i);
                    if (item instanceof ClassifyStockBean.PrefixlistBean.StocksBean
                            && "002475".equals(((ClassifyStockBean.PrefixlistBean.StocksBean) item).getKey())) {
                        stocks[0] = l;
                        at[0] = i;
                        return true;
                    }
                }
            }
            return false;
        }, 8000));
        stocks[0].getAdapter().getView(at[0], null, stocks[0]).performClick();
        Activity list = JobSteps.next(classes);
        assertEquals(ClassificationReportListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.mainlist);
        assertShows(rows, "立讯精密：首次覆盖");
        assertTrue("the report's row is on screen", JobSteps.rowShowing(rows, "立讯精密：首次覆盖").getHeight() > 0);
        assertTrue(!JobSteps.texts(list.getWindow().getDecorView()).contains("贵州茅台"));
    }

    @Test
    public void reportDetailShowsTheReportAndSavesTheFontSize() throws Exception {
        Activity detail = openReport("wangfang", "Wf@111111", "10008");
        View screen = detail.getWindow().getDecorView();
        assertShows(screen, "海康威视：首次覆盖，智能物联平台价值凸显");
        assertShows(screen, "北辰证券 | 计算机 | 周静");
        assertShows(screen, "一年内首次覆盖");
        // not in one of wangfang's collection lists
        assertTrue(AppRun.waitFor(() -> detail.getString(R.string.btn_collection_x).equals(JobSteps.text(detail.findViewById(R.id.tv_bottom_collection))), 8000));
        // the bottom bar's "other" button opens its share actions
        View other = detail.findViewById(R.id.btn_other);
        assertTrue(AppRun.waitFor(() -> other.getVisibility() == View.VISIBLE, 8000));
        other.performClick();
        android.app.Dialog actions = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("the other actions show", actions);
        assertOnScreen(actions.getWindow().getDecorView(), detail.getString(R.string.other_share_wechat));
        actions.dismiss();
        tap(detail, R.id.tv_bottom_dislike);
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the font size choice shows", popup);
        View bar = popup.getContentView().findViewById(R.id.font_size_bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 700, 60);
        // the largest size: the bar's right end
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 699, 30, 0));
        assertTrue(AppRun.waitFor(() -> JobSteps.store().table("recomParams").stream().anyMatch(p ->
                JobSteps.userId("wangfang").equals(p.get("userId").getAsString()) && p.has("fontLevel")
                        && "5".equals(p.get("fontLevel").getAsString())), 8000));
    }

    @Test
    public void reportOfABrokerTheUserMayNotReadIsRefused() throws Exception {
        Activity detail = openReport("zhangwei", "Zw@123456", "10005");
        assertTrue(AppRun.waitFor(detail::isFinishing, 8000));
        assertTrue(toastShows("报告不存在或无权访问"));
    }

    @Test
    public void investorRelationsDetailShowsTheActivity() throws Exception {
        logIn("zhangwei", "Zw@123456");
        // the intent the Reports tab builds for an investor-relations row
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InvestorRelatDetailActivity.class).putExtra("OBJID", "50002");
        Activity detail = AppRun.start(open).get();
        View screen = detail.getWindow().getDecorView();
        assertShows(screen, "业绩说明会");
        assertShows(screen, "(券商)南山证券 孙悦");
        assertShows(screen, "财务总监 张华");
        assertShows(screen, "1.海外产能");
        // the toolbar's listen item shows the play bar
        android.view.MenuItem listen = ((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_item1);
        assertEquals(detail.getString(R.string.detail_listen), String.valueOf(listen.getTitle()));
        ((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_item1, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.radioView).getVisibility());
    }

    @Test
    public void investorRelationsActivityWithoutAnAttachmentIsQueuedFromThePlayBar() throws Exception {
        logIn("zhangwei", "Zw@123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InvestorRelatDetailActivity.class).putExtra("OBJID", "50003");
        Activity detail = AppRun.start(open).get();
        assertShows(detail.getWindow().getDecorView(), "其他（电话会议）");
        ((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_item1, 0);
        com.obdenix.brokermarkclient.widget.RadioView bar = detail.findViewById(R.id.radioView);
        com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterManager2 plays =
                com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterManager2.getInstance();
        try {
            bar.getBtn_pause().performClick();
            assertTrue(toastShows("已添加至播放列表"));
            assertTrue(plays.contains(java.util.Collections.singletonMap("id", "50003")));
        } finally {
            plays.clear();
        }
    }

    // ---- steps ----

    /** A user's tap on the view with the id, and the moment after it (A's click handlers ignore a second tap in the same frame). */
    private static void tap(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        assertNotNull("a view to tap", v);
        v.performClick();
        AppRun.waitFor(() -> false, 200);
    }

    /** The view is laid out with a height and shows the word. */
    static void assertOnScreen(View v, String word) {
        JobSteps.layOut(v);
        assertTrue("no height: " + word, v.getHeight() > 0 && v.isShown());
        assertTrue(JobSteps.texts(v), JobSteps.texts(v).contains(word));
    }

    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> columns(String userId) {
        List<String> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonObject log : JobSteps.store().table("clickLogs")) {
            if (userId.equals(log.get("userId").getAsString())) out.add(log.get("columnName").getAsString());
        }
        return out;
    }

    private static List<ListView> listViews(View v) {
        List<ListView> out = new java.util.ArrayList<>();
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(listViews(g.getChildAt(i)));
        }
        return out;
    }

    private static android.webkit.WebView findWeb(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView w = findWeb(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Logs in on the launcher (a launch is a fresh start of the app: AppRun.launch). */
    private static void logIn(String user, String password) throws Exception {
        JobSteps.logIn(user, password);
    }


    /** Opens a report as the Reports tab does for a report row (docid, type 1). */
    private static Activity openReport(String user, String password, String docId) throws Exception {
        logIn(user, password);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                .putExtra("docid", docId).putExtra("type", "1");
        Activity detail = AppRun.start(open).get();
        AppRun.waitFor(() -> false, 300);
        return detail;
    }

    /** The toast with the text was shown (A's ToastView keeps one Toast for the process and only changes its text). */
    private static boolean toastShows(String text) {
        return AppRun.waitFor(() -> {
            if (ShadowToast.showedToast(text)) return true;
            try {
                java.lang.reflect.Field f = ToastView.class.getDeclaredField("mToast");
                f.setAccessible(true);
                Object toast = f.get(null);
                if (toast == null) return false;
                java.lang.reflect.Field t = ShadowToast.class.getDeclaredField("text");
                t.setAccessible(true);
                return text.equals(String.valueOf(t.get(org.robolectric.shadow.api.Shadow.extract(toast))));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }, 8000);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentActivity main, Class<T> page) {
        Object[] found = new Object[1];
        AppRun.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null && !f.isHidden()) found[0] = f;
            }
            return found[0] != null;
        }, 8000);
        assertNotNull("the main screen shows " + page.getSimpleName(), found[0]);
        return (T) found[0];
    }

    /** The texts of the list's row that shows the text, laid out on the screen. */
    private static String rowText(RecyclerView list, String text) {
        View row = JobSteps.rowShowing(list, text);
        assertTrue(text + "'s row is on screen", row.getHeight() > 0);
        return JobSteps.shownText(row);
    }

    /** Waits until the view shows the text; says what it shows and what the app asked the stand-in for if not. */
    private static void assertShows(View v, String text) {
        if (!JobSteps.shows(v, text)) {
            List<String> sent = AppRun.server().requests();
            throw new AssertionError("\"" + text + "\" not in: " + JobSteps.texts(v).replace('\n', '|') + "\nrequests: "
                    + sent.subList(Math.max(0, sent.size() - 25), sent.size()));
        }
    }
}
