package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.activity.CoverFlowActivity;
import com.obdenix.brokermarkclient.activity.DownloadListActivity;
import com.obdenix.brokermarkclient.activity.NewsGatherActivity;
import com.obdenix.brokermarkclient.activity.NotesNewActivity;
import com.obdenix.brokermarkclient.activity.ObdenixPdfActivityImpl;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.controllers.fragment.KanYanBaoFragmentNew;
import com.obdenix.brokermarkclientv2.controllers.fragment.MySelfFragment;
import com.obdenix.brokermarkclientv2.controllers.fragment.NewHomeFragment;
import com.obdenix.brokermarkclientv2.explosionpoint.activity.ResearchHotPointActivity;
import com.obdenix.brokermarkclientv2.kyb.activity.KybIndexLineActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.statistics.DataStatisticsActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.statistics.DataStatisticsDetailsActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.imageshow.ui.ImageShowActivity;
import com.obdenix.brokermarkclientv2.utils.JavascriptAndroid;
import com.obdenix.brokermarkclientv2.widget.NetWorthGridChart;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A's Home and Reports tabs, the jobs AHomeAndReportsJobsTest leaves: the home tab's unread badge, first coverages, a report's PDF and
 * the downloaded reports, an article's note and font size, news pages and pictures, the index chart and
 * research hot points, research-account statistics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AHomeAndReportsMoreJobsTest {

    @Test
    public void homeTabBadgeCountsTheUnreadMessages() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        NewHomeFragment home = shown(main, NewHomeFragment.class);
        View badge = home.getView().findViewById(R.id.info_center_num);
        String unread = String.valueOf(JobSteps.store().unreadCount(JobSteps.userId("zhangwei")));
        assertTrue("zhangwei has unread messages", Integer.parseInt(unread) > 0);
        assertTrue(AppRun.waitFor(() -> badge.getVisibility() == View.VISIBLE && unread.equals(JobSteps.text(badge)), 8000));
    }

    @Test
    public void articleNoteIsEditedAndTheFontSizeSaved() throws Exception {
        logIn("wangfang", "Wf@111111");
        JsonObject note = JobSteps.liveRows("notes").stream().filter(n -> "30101".equals(n.get("id").getAsString())).findFirst().get();
        String content = note.get("content").getAsString();
        String userId = JobSteps.userId("wangfang");
        List<JsonObject> params = JobSteps.liveRows("recomParams");
        List<JsonObject> savedParams = params.stream().map(JsonObject::deepCopy).collect(java.util.stream.Collectors.toList());
        try {
            // the intent a feed or list row builds for a news item
            OriginalBean bean = new OriginalBean();
            bean.docId = "40001";
            Activity article = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), OriginalDetailActivity.class)
                    .putExtra("bean", bean)).get();
            View screen = article.getWindow().getDecorView();
            assertShows(screen, "消费电子旺季备货启动，立讯精密订单饱满");
            // the article's AI block: its summary, industry and sentiment (asked again with the way the first answer gave)
            assertShows(article.findViewById(R.id.tv_core_summary), "消费电子旺季备货，龙头订单饱满。");
            assertShows(article.findViewById(R.id.industry), "电子");
            assertShows(article.findViewById(R.id.feel), "中性");
            // the related stock with its day's change as a percentage (33.50 against 32.90)
            assertShows(article.findViewById(R.id.entity_container), "立讯精密");
            assertEquals("1.82%", JobSteps.text(article.findViewById(R.id.entity_container).findViewById(R.id.tv_quote)));
            assertShows(article.findViewById(R.id.tv_note_content), "关注四季度订单兑现");
            tap(article, R.id.note_container);
            Activity notes = JobSteps.next(article);
            assertEquals(NotesNewActivity.class, notes.getClass());
            EditText edit = notes.findViewById(R.id.notesEdit);
            assertEquals("关注四季度订单兑现", edit.getText().toString());
            edit.setText("订单兑现好于预期");
            tap(notes, R.id.complateT);
            assertTrue(AppRun.waitFor(notes::isFinishing, 8000));
            assertEquals("订单兑现好于预期", note.get("content").getAsString());

            tap(article, R.id.tv_bottom_fontsize);
            android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull("the font size choice shows", popup);
            View bar = popup.getContentView().findViewById(R.id.font_size_bar);
            bar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
            bar.layout(0, 0, 700, 60);
            // the smallest size: the bar's left end, level -1
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 30, 0));
            assertTrue(AppRun.waitFor(() -> JobSteps.store().table("recomParams").stream().anyMatch(p ->
                    userId.equals(p.get("userId").getAsString()) && p.has("fontLevel")
                            && "-1".equals(p.get("fontLevel").getAsString())), 8000));
        } finally {
            note.addProperty("content", content);
            params.clear();
            params.addAll(savedParams);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void indexChartFromTheHomeTabDrawsTheNetWorthAgainstItsBenchmarks() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        NewHomeFragment home = shown(main, NewHomeFragment.class);
        int before = AppRun.server().requests().size();
        AHomeAndReportsJobsTest.assertOnScreen(home.getView().findViewById(R.id.id_my_viewIssue), "1.0427");
        tap(home.getView(), R.id.id_my_viewIssue);
        Activity chart = JobSteps.next(main);
        assertEquals(KybIndexLineActivity.class, chart.getClass());
        NetWorthGridChart worth = chart.findViewById(R.id.netWorthGridChart);
        assertTrue(AppRun.waitFor(() -> worth.getBottomDateArr() != null && worth.getBottomDateArr().length > 0, 8000));
        // the time axis runs from the portfolio's first point (five days ago) to its last (today): "dd.<month>"
        String[] axis = worth.getBottomDateArr();
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("dd.");
        assertTrue(java.util.Arrays.toString(axis), axis[0].startsWith(java.time.LocalDate.now().minusDays(5).format(day)));
        assertTrue(java.util.Arrays.toString(axis), axis[5].startsWith(java.time.LocalDate.now().format(day)) && axis[5].endsWith("月"));
        // against the Shanghai composite and the ChiNext index
        List<String> sent = AppRun.server().requests().subList(before, AppRun.server().requests().size());
        assertEquals(sent.toString(), 2, sent.stream().filter("researchsite/index/index_path.json"::equals).count());
        // their levels rebased against the first day: a scale of a few per cent, each point on its own day
        for (String label : (String[]) AHomeAndReportsJobsTest.field(worth, "leftTitle")) {
            assertTrue(label, Math.abs(Double.parseDouble(label.replace("%", ""))) <= 20);
        }
        List<com.obdenix.brokermarkclient.dao.PathDao> points = (List<com.obdenix.brokermarkclient.dao.PathDao>) AHomeAndReportsJobsTest.field(worth, "kybListData");
        com.obdenix.brokermarkclient.dao.PathDao today = points.get(points.size() - 1);
        assertTrue(today.getDate(), today.getDate().startsWith(java.time.LocalDate.now().format(day)));
        assertTrue("the benchmark lines move", today.getPercentGem() != 0 && today.getPercentSz() != 0);
        // the intraday chart: today's session of the portfolio from the quote feed, up 1.21% at the close
        com.obdenix.brokermarkclientv2.widget.NewestGridChart intraday = chart.findViewById(R.id.newestWorthGridChart);
        assertTrue(AppRun.waitFor(() -> AHomeAndReportsJobsTest.field(intraday, "kybListData") != null, 8000));
        List<com.obdenix.brokermarkclient.dao.PathDao> session = (List<com.obdenix.brokermarkclient.dao.PathDao>) AHomeAndReportsJobsTest.field(intraday, "kybListData");
        assertEquals(10, session.size());
        assertEquals(1.21f, session.get(9).getData(), 0.001f);
        assertEquals("9:30", intraday.getBottomDateArr()[0]);
    }

    @Test
    public void reportPdfIsDownloadedOpenedAndListedWithTheDownloads() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        // the intent the Reports tab builds for a report row
        Activity detail = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                .putExtra("docid", "10003").putExtra("type", "1")).get();
        assertShows(detail.getWindow().getDecorView(), "恒瑞医药：创新药进入收获期");
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.report_detail_attachment_layout).getVisibility() == View.VISIBLE, 8000));
        // the user has let the app keep files
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(detail, R.id.attach_download_state);
        Intent[] o = new Intent[1];
        assertTrue("the downloaded PDF opens in the reader: " + AppRun.server().requests(),
                AppRun.waitFor(() -> (o[0] = LoginSteps.startedIntent(detail)) != null, 10000));
        assertEquals(ObdenixPdfActivityImpl.class.getName(), o[0].getComponent().getClassName());
        byte[] pdf = java.nio.file.Files.readAllBytes(new java.io.File(o[0].getStringExtra("filePath")).toPath());
        assertEquals("%PDF", new String(pdf, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1));
        // the app acknowledged the kept download
        String userId = JobSteps.userId("zhangwei");
        assertTrue(AppRun.waitFor(() -> JobSteps.store().table("downloadAcks").stream().anyMatch(a ->
                userId.equals(a.get("userId").getAsString()) && "1".equals(a.get("ack").getAsString())), 8000));

        tap(main, R.id.research_report_layout);
        KanYanBaoFragmentNew reports = shown(main, KanYanBaoFragmentNew.class);
        tap(reports.getView(), R.id.native_report);
        Activity downloads = JobSteps.next(main);
        assertEquals(DownloadListActivity.class, downloads.getClass());
        android.view.ViewGroup rows = downloads.findViewById(R.id.downloadlist);
        assertShows(rows, "恒瑞医药深度");
        assertTrue("the download's row is on screen", JobSteps.rowShowing(rows, "恒瑞医药深度").getHeight() > 0);
        AHomeAndReportsJobsTest.assertOnScreen(downloads.findViewById(R.id.cover_flow), downloads.getString(R.string.downloads_covers));
        tap(downloads, R.id.cover_flow);
        Activity cover = JobSteps.next(downloads);
        assertEquals(CoverFlowActivity.class, cover.getClass());
        // one cover, the downloaded report's; a tap on it opens the file again
        android.widget.AdapterView<?> covers = cover.findViewById(R.id.coverflowReflect);
        assertEquals(1, covers.getAdapter().getCount());
        assertEquals(View.GONE, cover.findViewById(R.id.textView).getVisibility());
        covers.performItemClick(null, 0, 0);
        Intent reopened = Shadows.shadowOf(cover).getNextStartedActivity();
        assertNotNull("the cover opens the file", reopened);
        assertEquals(ObdenixPdfActivityImpl.class.getName(), reopened.getComponent().getClassName());
    }

    @Test
    public void reportPdfOfABrokerWithoutTheDownloadRightShowsTheRightsStatement() throws Exception {
        logIn("zhangwei", "Zw@123456");
        // zhangwei may read but not download the reports of 五粮液's broker
        Activity detail = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                .putExtra("docid", "10002").putExtra("type", "1")).get();
        assertShows(detail.getWindow().getDecorView(), "五粮液：首次覆盖");
        // in zhangwei's collection list 白酒跟踪
        assertTrue(AppRun.waitFor(() -> detail.getString(R.string.btn_collection_x_b).equals(JobSteps.text(detail.findViewById(R.id.tv_bottom_collection))), 8000));
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.report_detail_attachment_layout).getVisibility() == View.VISIBLE, 8000));
        int before = AppRun.server().requests().size();
        tap(detail, R.id.attach_download_state);
        android.app.Dialog statement = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("the rights statement shows", statement);
        assertNotNull(statement.findViewById(R.id.btn_phone_dialog));
        assertTrue(AppRun.server().requests().subList(before, AppRun.server().requests().size()).stream()
                .noneMatch(r -> r.startsWith("imageserver/report/download")));
        assertEquals(null, LoginSteps.startedIntent(detail));
    }

    /** The report the user has left no longer listens to the player, however often it came back to the front. */
    @Test
    public void leftReportNoLongerListensToThePlayer() throws Exception {
        logIn("zhangwei", "Zw@123456");
        org.robolectric.android.controller.ActivityController<? extends Activity> report = AppRun.start(new Intent(
                RuntimeEnvironment.getApplication(), ReportDetailActivity.class).putExtra("docid", "10001").putExtra("type", "1"));
        report.pause().resume().pause().stop().destroy();
        java.lang.reflect.Field listeners = com.obdenix.brokermarkclientv2.playcenter.service.PlayService.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (Object ref : (List<?>) listeners.get(com.obdenix.brokermarkclientv2.playcenter.service.PlayService.getInstance())) {
            org.junit.Assert.assertNotSame(report.get(), ((java.lang.ref.Reference<?>) ref).get());
        }
    }

    @Test
    public void newsPageOpensItsPicturesInTheImageViewer() throws Exception {
        FragmentActivity main = JobSteps.openAMain("lina", "Ln@654321");
        // the first start shows the guide; the user walks through it
        JobSteps.tapShown(main.findViewById(R.id.iv_next));
        AppRun.waitFor(() -> false, 200);
        JobSteps.tapShown(main.findViewById(R.id.iv_know));
        NewHomeFragment home = shown(main, NewHomeFragment.class);
        android.view.ViewGroup list = home.getView().findViewById(R.id.recyclerview);
        // the home feed's promoted row (the ad topic placed in the feed) opens its page
        assertShows(list, "年度策略会专题");
        JobSteps.tapShown(JobSteps.rowShowing(list, "年度策略会专题"));
        Activity page = JobSteps.next(main);
        assertEquals(NewsGatherActivity.class, page.getClass());
        assertShows(page.getWindow().getDecorView(), "年度策略会专题");
        android.webkit.WebView web = page.findViewById(R.id.id_webview);
        org.robolectric.shadows.ShadowWebView shadow = Shadows.shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().endsWith("promote/click.json?id=t001&location=13"));
        assertEquals("19", shadow.getLastAdditionalHttpHeaders().get("X-OBDENIX-APPID"));
        // the page the web view shows: the promoted stock with its price and change, and the text
        String body = webPage(web);
        assertTrue(body, body.contains("贵州茅台 600519 1688.00 +1.29%") && body.contains("策略会首推白酒龙头"));
        // the page's script hands its pictures to the app and a tap opens the viewer at that picture
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        JavascriptAndroid bridge = (JavascriptAndroid) shadow.getJavascriptInterface("android");
        String first = AppRun.server().baseUrl() + "imageserver/news/n7-cover.png";
        String second = AppRun.server().baseUrl() + "imageserver/news/n7-orders.png";
        bridge.initImgList();
        bridge.readImageUrl(first);
        bridge.readImageUrl(second);
        bridge.openImage(second);
        Activity viewer = JobSteps.next(page);
        assertEquals(ImageShowActivity.class, viewer.getClass());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.viewpager)).getCurrentItem());
        // picture 2 of 2
        assertEquals(viewer.getString(R.string.image_click_count_format, 2, 2), JobSteps.text(viewer.findViewById(R.id.tv_count)));
    }

    @Test
    public void researchHotPointShowsTheTagStocksAndTakesAComment() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        NewHomeFragment home = shown(main, NewHomeFragment.class);
        List<JsonObject> comments = JobSteps.liveRows("comments");
        List<JsonObject> saved = new java.util.ArrayList<>(comments);
        try {
            // the home banner of the tag 白酒: its first button opens the tag's hot point
            View button = home.getView().findViewById(R.id.leftButton);
            assertTrue(AppRun.waitFor(() -> button.getVisibility() == View.VISIBLE, 8000));
            AHomeAndReportsJobsTest.assertOnScreen(button, "白酒");
            button.performClick();
            Activity hot = JobSteps.next(main);
            assertEquals(ResearchHotPointActivity.class, hot.getClass());
            assertShows(hot.findViewById(R.id.stock_details_list), "600519.SH 贵州茅台");
            assertShows(hot.findViewById(R.id.stock_details_list), "000858.SZ 五粮液");
            assertShows(hot.findViewById(R.id.toolbar_title), "白酒");
            tap(hot, R.id.show_inputEdit);
            ((EditText) hot.findViewById(R.id.inputEdit_comment)).setText("旺季动销值得跟踪");
            tap(hot, R.id.comment_confirms);
            assertTrue(AppRun.waitFor(() -> comments.stream().anyMatch(c -> "t01".equals(c.get("docid").getAsString())
                    && "TAG".equals(c.get("idtype").getAsString()) && "旺季动销值得跟踪".equals(c.get("content").getAsString())), 8000));
            // the comment count on the bottom bar follows
            assertShows(hot.findViewById(R.id.tv_bottom_tallk), " 1");
        } finally {
            comments.clear();
            comments.addAll(saved);
        }
    }

    @Test
    public void statisticsFromTheMeTabCountTheAccountReadsOfThisMonthByIndustry() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        tap(main, R.id.mine_layout);
        MySelfFragment me = shown(main, MySelfFragment.class);
        tap(me.getView(), R.id.myself_statistics);
        Activity stats = JobSteps.next(main);
        assertEquals(DataStatisticsActivity.class, stats.getClass());
        android.widget.ListView list = stats.findViewById(R.id.data_list_statistics);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount(), 8000));
        // zhangwei's account, then its readers' industries, most reads first (last month's read is not counted)
        List<String> rows = new java.util.ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(JobSteps.texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ').trim());
        }
        assertEquals("[远景宏观研究, 银行 2, 证券 1]", rows.toString());
    }

    @Test
    public void statisticsDetailsListTheAccountOpinionsAndMeetingsAndOpenThem() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        tap(main, R.id.mine_layout);
        tap(shown(main, MySelfFragment.class).getView(), R.id.myself_statistics);
        Activity stats = JobSteps.next(main);
        tap(stats, R.id.data_type_opinion);
        Activity details = JobSteps.next(stats);
        assertEquals(DataStatisticsDetailsActivity.class, details.getClass());
        // the chart area has room and shows the reads of zhangwei's account by the readers' institution
        android.webkit.WebView chart = details.findViewById(R.id.data_statistics_web);
        JobSteps.layOut(chart);
        // (the test framework's web view takes no frame of its own, so the room the layout gives it is its measured size)
        assertTrue(chart.getMeasuredWidth() + "x" + chart.getMeasuredHeight(), chart.getMeasuredWidth() == 1080 && chart.getMeasuredHeight() > 200);
        String counts = webPage(chart);
        assertTrue(counts, counts.contains("观点点击数统计") && counts.contains("北辰投资 2") && counts.contains("青石基金 2"));
        android.view.ViewGroup opinions = details.findViewById(R.id.data_statistics_content_linear);
        // the opinions of zhangwei's account only
        assertShows(opinions, "利率走廊的下一步");
        assertEquals(1, opinions.getChildCount());
        opinions.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(OriginalDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7403", ((OriginalBean) opened.getSerializableExtra("bean")).docId);
        // the meetings kind: the meetings zhangwei entered, newest first
        AHomeAndReportsJobsTest.assertOnScreen(stats.findViewById(R.id.data_type_conf), stats.getString(R.string.statistics_meetings));
        tap(stats, R.id.data_type_conf);
        Activity meetings = JobSteps.next(stats);
        android.view.ViewGroup confs = meetings.findViewById(R.id.data_statistics_content_linear);
        assertShows(confs, "五粮液渠道调研会");
        assertEquals(2, confs.getChildCount());
        assertTrue(JobSteps.texts(confs.getChildAt(1)), JobSteps.texts(confs.getChildAt(1)).contains("贵州茅台年度业绩交流会"));
        confs.getChildAt(0).performClick();
        Intent meeting = Shadows.shadowOf(meetings).getNextStartedActivity();
        assertEquals("704", meeting.getStringExtra("meetingId"));
    }

    @Test
    public void statisticsDetailsStillChartTheOpinionsAfterAnOpinionIsOpened() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        tap(main, R.id.mine_layout);
        tap(shown(main, MySelfFragment.class).getView(), R.id.myself_statistics);
        Activity stats = JobSteps.next(main);
        tap(stats, R.id.data_type_opinion);
        Activity details = JobSteps.next(stats);
        android.view.ViewGroup opinions = details.findViewById(R.id.data_statistics_content_linear);
        assertShows(opinions, "利率走廊的下一步");
        opinions.getChildAt(0).performClick();
        // back from the opinion, the user turns to the chart by day: still the reads of the opinions
        tap(details, R.id.histogram_chart_tab);
        String counts = webPage(details.findViewById(R.id.data_statistics_web));
        assertTrue(counts, counts.contains("观点点击数统计"));
    }

    @Test
    public void reportsTabFilterShowsTheFirstCoveragesOfTheWeek() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        // the first start shows the guide; the user walks through it
        JobSteps.tapShown(main.findViewById(R.id.iv_next));
        AppRun.waitFor(() -> false, 200);
        JobSteps.tapShown(main.findViewById(R.id.iv_know));
        tap(main, R.id.research_report_layout);
        KanYanBaoFragmentNew reports = shown(main, KanYanBaoFragmentNew.class);
        androidx.recyclerview.widget.RecyclerView list = reports.getView().findViewById(R.id.refresh_list_view);
        assertShows(list, "贵州茅台：直销占比提升");
        // the filter overlay stays closed until 筛选 opens it, so the first row is on screen, under no cover
        View filter = reports.getView().findViewById(R.id.report_filter_dialog);
        assertTrue("the filter overlay is closed", !filter.isShown());
        JobSteps.tapShown(JobSteps.shownRow(list, 0));
        assertEquals(ReportDetailActivity.class.getName(), LoginSteps.startedIntent(main).getComponent().getClassName());
        tap(reports.getView(), R.id.class_qurey);
        assertTrue("筛选 opens the filter overlay", filter.isShown());
        tap(reports.getView(), R.id.tv_report_cover);
        // newest first; 海康威视's first coverage is twelve days old
        assertShows(list, "五粮液：首次覆盖");
        assertShows(list, "立讯精密：首次覆盖");
        assertEquals(2, list.getAdapter().getItemCount());
        // the investor-relations kind lists the company visits of the week; 海康威视's is twenty days old
        tap(reports.getView(), R.id.class_qurey);
        tap(reports.getView(), R.id.tv_report_research);
        assertShows(list, "贵州茅台接待机构调研");
        assertShows(list, "宁德时代业绩说明会");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // ---- steps ----

    /** A user's tap on the view with the id, and the moment after it (A's click handlers ignore a second tap in the same frame). */
    private static void tap(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        assertNotNull("a view to tap", v);
        v.performClick();
        AppRun.waitFor(() -> false, 200);
    }

    private static void logIn(String user, String password) throws Exception {
        JobSteps.logIn(user, password);
    }

    /** The text of the page a web view was given (webHtml), tags dropped. */
    private static String webPage(android.webkit.WebView web) throws Exception {
        return webHtml(web).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
    }

    /**
     * The page a web view was given, fetched as the web view fetches it (its path, query and headers). The host is the
     * stand-in's: A's URL fields took the built-in host when this test JVM first loaded them, before a test stored the
     * host setting (a process started with the setting stored has the stand-in's there).
     */
    static String webHtml(android.webkit.WebView web) throws Exception {
        org.robolectric.shadows.ShadowWebView shadow = Shadows.shadowOf(web);
        java.net.URI loaded = java.net.URI.create(shadow.getLastLoadedUrl());
        String path = loaded.getRawPath().substring(1) + (loaded.getRawQuery() == null ? "" : "?" + loaded.getRawQuery());
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppRun.server().baseUrl() + path).openConnection();
        shadow.getLastAdditionalHttpHeaders().forEach(c::setRequestProperty);
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType(), c.getContentType().startsWith("text/html"));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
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

    /** Waits until the view shows the text; says what it shows and what the app asked the stand-in for if not. */
    private static void assertShows(View v, String text) {
        if (!JobSteps.shows(v, text)) {
            List<String> sent = AppRun.server().requests();
            throw new AssertionError("\"" + text + "\" not in: " + JobSteps.texts(v).replace('\n', '|') + "\nrequests: "
                    + sent.subList(Math.max(0, sent.size() - 25), sent.size()));
        }
    }
}
