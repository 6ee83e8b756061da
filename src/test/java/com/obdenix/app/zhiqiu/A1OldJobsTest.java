package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.activity.AddMyStockActivity;
import com.obdenix.brokermarkclient.activity.AnalystActivity;
import com.obdenix.brokermarkclient.activity.BondCollect;
import com.obdenix.brokermarkclient.activity.BondNoticeActivity;
import com.obdenix.brokermarkclient.activity.CommentActivity;
import com.obdenix.brokermarkclient.activity.CommentListActivity;
import com.obdenix.brokermarkclient.activity.CompanyReportActivity;
import com.obdenix.brokermarkclient.activity.EnterpriseActivity;
import com.obdenix.brokermarkclient.activity.FinancingVolumeActivity;
import com.obdenix.brokermarkclient.activity.ForumActivity;
import com.obdenix.brokermarkclient.activity.HomeActivity;
import com.obdenix.brokermarkclient.activity.HomeFragmentActivity;
import com.obdenix.brokermarkclient.activity.MainActivity;
import com.obdenix.brokermarkclient.activity.MeActivity;
import com.obdenix.brokermarkclient.activity.MyStockActivity;
import com.obdenix.brokermarkclient.activity.MyRightActivity;
import com.obdenix.brokermarkclient.activity.MySubscribesActivity;
import com.obdenix.brokermarkclient.activity.NewResearch;
import com.obdenix.brokermarkclient.activity.NewsGatherListActivity;
import com.obdenix.brokermarkclient.activity.OneStockActivity;
import com.obdenix.brokermarkclient.activity.RemindActivity;
import com.obdenix.brokermarkclient.activity.ReportListActivity;
import com.obdenix.brokermarkclient.activity.ReportPreviewActivity;
import com.obdenix.brokermarkclient.activity.ReportPushActivity;
import com.obdenix.brokermarkclient.activity.ShanghaiHK;
import com.obdenix.brokermarkclient.activity.TimelyBroadcastActivity;
import com.obdenix.brokermarkclient.util.FileCache;
import com.obdenix.brokermarkclient.util.ImageCoverLoader;
import com.obdenix.brokermarkclient.util.LocalDataStore;
import com.obdenix.brokermarkclient.widget.TextViewWidget;
import com.obdenix.push.reveive.NotificationBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The older screens that nothing in the program opens, started by the intent their callers build (as the host starts a
 * declared activity): the old market-data screens and the old versions of A's screens; the old pushed
 * reports list opens from a report push notification. Two old widgets that no screen holds are tried on their own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class A1OldJobsTest {

    @Test
    public void oldMarketScreensListTheirQuotesCommentsBondsAndNews() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        // Shanghai-HK: the HK connect quotes under their column header; the Shanghai tab lists Shanghai stocks only
        Activity connect = start(new Intent(app(), ShanghaiHK.class));
        View tencent = row(connect, R.id.mainlist, "腾讯控股");
        assertTrue(top(connect.findViewById(R.id.hkStockTitle)) < top(tencent));
        ((ViewGroup) connect.findViewById(R.id.horizontal_menu)).getChildAt(1).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.visible(connect.findViewById(R.id.shanghaiStockTitle)), 5000));
        assertTrue(JobSteps.shows(connect.findViewById(R.id.shanghaiviewpager), "+1.29%"));
        assertFalse(JobSteps.texts(connect.findViewById(R.id.shanghaiviewpager)).contains("五粮液"));

        // margin trading: its first load lists the ratios (the screen looks for its data every 200 ms)
        Activity margin = start(new Intent(app(), FinancingVolumeActivity.class));
        assertTrue(AppRun.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            return margin.findViewById(R.id.Financing_head_fresh).getVisibility() == View.GONE;
        }, 8000));
        row(margin, R.id.FinamcingVolumeActivity_ListView, "融资买入额/日成交额");

        Activity enterprise = start(new Intent(app(), EnterpriseActivity.class));
        assertTrue(JobSteps.shows(enterprise.findViewById(R.id.enterpriseTitleView), "关注我的"));

        // a report's forum: its comments, newest first, with their authors
        Activity forum = start(new Intent(app(), ForumActivity.class).putExtra("DOCID", "10001")
                .putExtra("TITLE", title("10001")).putExtra("AUTHOR", "陈明"));
        String shown = JobSteps.shownText(row(forum, R.id.commentlist, "关注四季度批价"));
        assertTrue(shown, shown.contains("张伟"));
        assertTrue(JobSteps.shows(forum.findViewById(R.id.textView1), "评论：3"));

        // bond offerings and bond notices: the bond notice only
        row(start(new Intent(app(), BondCollect.class)), R.id.refreshListView, "金融债券发行结果公告");
        Activity bonds = start(new Intent(app(), BondNoticeActivity.class));
        row(bonds, R.id.id_refreahScrollView, "金融债券发行结果公告");
        assertFalse(JobSteps.texts(bonds.findViewById(R.id.id_refreahScrollView)).contains("权益分派"));

        // timely broadcasts list every news item; the news of one stock only that stock's
        row(start(new Intent(app(), TimelyBroadcastActivity.class)), R.id.mainlistView, "动力电池装机量同比增长三成");
        Activity stockNews = start(new Intent(app(), NewsGatherListActivity.class).putExtra("stkcode", "600519"));
        row(stockNews, R.id.id_refreahScrollView, "白酒板块午后拉升");
        assertFalse(JobSteps.texts(stockNews.findViewById(R.id.id_refreahScrollView)).contains("动力电池"));
    }

    @Test
    public void aForumCommentStopsAt500CharactersWithTheCursorAtItsEnd() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity forum = start(new Intent(app(), ForumActivity.class).putExtra("DOCID", "10001")
                .putExtra("TITLE", title("10001")).putExtra("AUTHOR", "陈明"));
        tap(forum.findViewById(R.id.forumComment));
        Activity comment = JobSteps.next(forum);
        assertTrue(comment instanceof CommentActivity);
        EditText box = comment.findViewById(R.id.et_comment);
        InputConnection keys = box.onCreateInputConnection(new EditorInfo());
        keys.commitText("批价稳定".repeat(125), 1);
        // the 501st character typed at the end is dropped, and the next one too
        keys.commitText("。", 1);
        keys.commitText("。", 1);
        assertEquals("批价稳定".repeat(125), box.getText().toString());
        assertEquals(500, box.getSelectionStart());
        // a pasted sentence that runs past the limit is cut to fit
        box.setText("");
        keys = box.onCreateInputConnection(new EditorInfo());
        keys.commitText("批价稳定".repeat(124), 1);
        keys.commitText("渠道库存回落至一个月", 1);
        assertEquals("批价稳定".repeat(124) + "渠道库存", box.getText().toString());
        assertEquals(500, box.getSelectionStart());
        assertEquals("还可以输入0个字", JobSteps.text(comment.findViewById(R.id.tv_commentlength)));
    }

    @Test
    public void anAuthorReplyFromTheForumOffersTheReportsAnalystsToTick() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        // the report's screen keeps its analysts for the forum's author reply
        Activity report = start(new Intent(app(), com.obdenix.brokermarkclient.activity.ReportDetailActivity.class)
                .putExtra("docid", "10001").putExtra("type", "1"));
        assertTrue(AppRun.waitFor(() -> JobSteps.shows(report.getWindow().getDecorView(), title("10001")), 8000));
        Activity forum = start(new Intent(app(), ForumActivity.class).putExtra("DOCID", "10001")
                .putExtra("TITLE", title("10001")).putExtra("AUTHOR", "陈明"));
        tap(forum.findViewById(R.id.forumComment));
        Activity comment = JobSteps.next(forum);
        JobSteps.layOut(comment.getWindow().getDecorView());
        assertTrue(JobSteps.texts(comment.getWindow().getDecorView()), JobSteps.shows(comment.getWindow().getDecorView(), "陈明"));
    }

    @Test
    public void aDeletedOwnCommentFoldsAwayAndTheOthersStayListed() throws Exception {
        List<JsonObject> seeded = new ArrayList<>(JobSteps.liveRows("comments"));
        try {
            JobSteps.logIn("zhangwei", "Zw@123456");
            // the intent the report screen builds once a comment was posted
            Activity comments = start(new Intent(app(), CommentListActivity.class).putExtra("DOCID", "10001")
                    .putExtra("TITLE", title("10001")));
            View list = comments.findViewById(R.id.commentlist);
            View delete = row(comments, R.id.commentlist, "关注四季度批价").findViewById(R.id.comment_delete);
            // a second tap deletes
            tap(delete);
            tap(delete);
            assertTrue(AppRun.waitFor(() -> {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                JobSteps.layOut(list);
                return !JobSteps.texts(list).contains("关注四季度批价");
            }, 8000));
            row(comments, R.id.commentlist, "估值是否已经反映了提价？");
            row(comments, R.id.commentlist, "直销渠道的提升节奏超预期");
            assertTrue(JobSteps.store().table("comments").stream().noneMatch(c -> "c003".equals(c.get("id").getAsString())));
        } finally {
            JobSteps.liveRows("comments").clear();
            JobSteps.liveRows("comments").addAll(seeded);
        }
    }

    @Test
    public void aCommentListThatFailsToLoadStopsLoadingAndSaysSo() throws Exception {
        List<JsonObject> seeded = new ArrayList<>(JobSteps.liveRows("comments"));
        try {
            // a comment the server cannot list: its comment list fails
            JsonObject broken = seeded.get(0).deepCopy();
            broken.addProperty("createat", "昨天");
            JobSteps.liveRows("comments").add(broken);
            JobSteps.logIn("zhangwei", "Zw@123456");
            Activity comments = start(new Intent(app(), CommentListActivity.class).putExtra("DOCID", "10001")
                    .putExtra("TITLE", title("10001")));
            assertTrue(JobSteps.toastShown("加载异常"));
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            JobSteps.liveRows("comments").clear();
            JobSteps.liveRows("comments").addAll(seeded);
        }
    }

    @Test
    public void theCommentListsNextPageArrivesBelowTheFirstWhileTheListIsLaidOut() throws Exception {
        List<JsonObject> seeded = new ArrayList<>(JobSteps.liveRows("comments"));
        try {
            JsonObject first = seeded.stream().filter(c -> "c001".equals(c.get("id").getAsString())).findFirst().get();
            addOlderComments(first);
            JobSteps.logIn("zhangwei", "Zw@123456");
            Activity comments = start(new Intent(app(), CommentListActivity.class).putExtra("DOCID", "10001")
                    .putExtra("TITLE", title("10001")));
            row(comments, R.id.commentlist, "直销渠道的提升节奏超预期");
            com.obdenix.brokermarkclient.widget.RefreshListView list = comments.findViewById(R.id.commentlist);
            list.setSelection(list.getCount() - 1);
            JobSteps.layOut(list);
            list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // the next page has come back (the screen's loading thread is done) before the main thread handles it
            for (Thread loader : Thread.getAllStackTraces().keySet()) {
                if (loader.getClass().getName().startsWith(CommentListActivity.class.getName() + "$")) {
                    loader.join(8000);
                }
            }
            // meanwhile the rows the list shows are still the ones it was told of, as the list itself checks when laid out
            assertEquals(list.getCount(), list.getAdapter().getCount());
            row(comments, R.id.commentlist, "第22条旧评论");
        } finally {
            JobSteps.liveRows("comments").clear();
            JobSteps.liveRows("comments").addAll(seeded);
        }
    }

    @Test
    public void aCommentListsNextPageThatFailsToLoadStopsTheSpinnerAndSaysSo() throws Exception {
        List<JsonObject> seeded = new ArrayList<>(JobSteps.liveRows("comments"));
        try {
            JsonObject first = seeded.get(0);
            addOlderComments(first);
            JobSteps.logIn("zhangwei", "Zw@123456");
            Activity comments = start(new Intent(app(), CommentListActivity.class).putExtra("DOCID", "10001")
                    .putExtra("TITLE", title("10001")));
            row(comments, R.id.commentlist, "直销渠道的提升节奏超预期");
            // then a comment the server cannot list comes in: the next page fails
            JsonObject broken = first.deepCopy();
            broken.addProperty("createat", "昨天");
            JobSteps.liveRows("comments").add(broken);
            com.obdenix.brokermarkclient.widget.RefreshListView list = comments.findViewById(R.id.commentlist);
            list.setSelection(list.getCount() - 1);
            JobSteps.layOut(list);
            list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(JobSteps.toastShown("更多加载异常"));
            assertEquals(View.GONE, comments.findViewById(R.id.loading).getVisibility());
        } finally {
            JobSteps.liveRows("comments").clear();
            JobSteps.liveRows("comments").addAll(seeded);
        }
    }

    @Test
    public void aHotPagesReportLinkOpensOnlyTheReportAndAnOrdinaryPageLoadsInIt() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        JobSteps.dropStarted();
        Activity hot = start(new Intent(app(), com.obdenix.brokermarkclient.activity.HotForInfoDataActivity.class)
                .putExtra("TITLE", "热点").putExtra("URL", "hot/report.html?docid=10001"));
        Intent report = AppRun.nextStarted(hot);
        assertEquals(com.obdenix.brokermarkclient.activity.ReportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("10001", report.getStringExtra("docid"));
        assertEquals(null, Shadows.shadowOf((android.webkit.WebView) hot.findViewById(R.id.hot_webview)).getLastLoadedUrl());
        Activity page = start(new Intent(app(), com.obdenix.brokermarkclient.activity.HotForInfoDataActivity.class)
                .putExtra("TITLE", "热点").putExtra("URL", "hot/index.html"));
        assertTrue(Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.hot_webview)).getLastLoadedUrl().endsWith("hot/index.html"));
    }

    @Test
    public void oldVersionsOfTheReportStockAndAccountScreensShowTheUsersData() throws Exception {
        // a report push notification opens the pushed reports, newest first; lina's is not zhangwei's
        Activity pushed = openPushedReports();
        row(pushed, R.id.downloadlist, title("10001"));
        assertTrue(JobSteps.texts(pushed.findViewById(R.id.downloadlist)).indexOf(title("10001"))
                < JobSteps.texts(pushed.findViewById(R.id.downloadlist)).indexOf(title("10003")));
        assertFalse(JobSteps.texts(pushed.findViewById(R.id.downloadlist)).contains(title("10002")));

        // the old home: the index quotes roll in its header, its first page lists the reports; so does the old list
        Activity home = start(new Intent(app(), HomeFragmentActivity.class));
        assertTrue(JobSteps.shows(home.findViewById(R.id.id_newsTitle), "%"));
        row(home, R.id.mainlist, title("10001"));
        row(start(new Intent(app(), HomeActivity.class)), R.id.mainlist, title("10009"));

        // the old report and analyst lists load on opening; a report's row shows its attachment's name, and its date in
        // one line, also where (as on a phone) its broker line and stock name fill the row's width
        View report = row(start(new Intent(app(), ReportListActivity.class)), R.id.reportlist, title("10001"));
        assertTrue(JobSteps.shownText(report), JobSteps.shows(report, "贵州茅台点评.pdf"));
        int filled = report.getPaddingLeft() + report.getPaddingRight() + needed(report.findViewById(R.id.menu_brokername))
                + needed(report.findViewById(R.id.stknamecode));
        for (int width : new int[] {report.getWidth(), filled}) {
            report.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            report.layout(0, 0, width, report.getMeasuredHeight());
            TextView date = report.findViewById(R.id.time);
            assertTrue(date.getText() + " is " + date.getWidth() + " px wide in " + date.getLineCount() + " lines in a row "
                    + report.getHeight() + " px high", date.length() > 0 && date.getWidth() >= needed(date)
                    && date.getLineCount() == 1 && report.getHeight() < 400);
        }
        // in 图文模式, saved as the settings save it, a row also shows its summary, and its picture where the report has
        // an attachment (10001) and none where it has not (10010)
        readMode(2);
        Activity pictures = start(new Intent(app(), ReportListActivity.class));
        for (String id : new String[] {"10001", "10010"}) {
            View shown = row(pictures, R.id.reportlist, title(id));
            View summary = JobSteps.textView(shown, report(id, "summary"));
            assertTrue(JobSteps.shownText(shown), summary != null && summary.getHeight() > 0);
            View cover = shown.findViewById(R.id.reportimage);
            assertEquals(id + " shows a picture", "10001".equals(id), cover.isShown() && cover.getHeight() > 0);
        }
        // 10001's picture is its attachment's cover, not the grey placeholder, under its file type and pages
        View attached = row(pictures, R.id.reportlist, title("10001"));
        assertTrue(JobSteps.shows(attached.findViewById(R.id.typePage), "PDF  12P"));
        ImageView cover = attached.findViewById(R.id.reportimage);
        assertTrue(AppRun.waitFor(() -> cover.getDrawable() != null
                && Shadows.shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.image_bg, 8000));
        // so does the old home's row, as his 贵州茅台 subscription's reminder opens it, with the attachment's name, each
        // with a height
        Activity reminder = start(new Intent(app(), RemindActivity.class).putExtra("searchId", "sub01"));
        assertTrue(JobSteps.shows(reminder.findViewById(R.id.subscribeName), "贵州茅台"));
        tap(reminder.findViewById(R.id.showReportBtn));
        View oldHome = row(JobSteps.next(reminder), R.id.mainlist, title("10001"));
        ImageView homeCover = oldHome.findViewById(R.id.reportimage);
        for (View v : new View[] {JobSteps.textView(oldHome, "贵州茅台点评.pdf"), JobSteps.textView(oldHome, "PDF  12P"), homeCover}) {
            assertTrue(JobSteps.shownText(oldHome), v != null && v.getHeight() > 0);
        }
        assertTrue(AppRun.waitFor(() -> homeCover.getDrawable() != null
                && Shadows.shadowOf(homeCover.getDrawable()).getCreatedFromResId() != R.drawable.image_bg, 8000));
        readMode(0);
        row(start(new Intent(app(), AnalystActivity.class)), R.id.als_listView, "陈明");

        // my rights: the brokers the login gave, from the old account screen
        Activity me = start(new Intent(app(), MeActivity.class));
        assertTrue(JobSteps.shows(me.findViewById(R.id.username), "张伟"));
        tap(me.findViewById(R.id.btn_right));
        Activity rights = JobSteps.next(me);
        assertTrue(rights instanceof MyRightActivity);
        // each row is the right's name and mark alone, with no header and no back button
        for (String broker : new String[] {"东方远景证券", "北辰证券"}) {
            String shown = JobSteps.shownText(row(rights, R.id.listview_right, broker));
            assertTrue(shown, shown.startsWith(broker + "\n") && !shown.contains("返回"));
        }

        // one stock: its quote and the consensus of its reports; its company reports
        Activity stock = start(new Intent(app(), OneStockActivity.class).putExtra("STKCODE", "600519").putExtra("STKNAME", "贵州茅台"));
        assertTrue(JobSteps.shows(stock.findViewById(R.id.one_stock_price), "1688.00"));
        assertTrue(JobSteps.shows(stock.findViewById(R.id.one_stock_advise), "买入"));
        assertTrue(JobSteps.shows(stock.findViewById(R.id.one_stock_advise_prediction1), "68.64(25A)"));
        row(start(new Intent(app(), CompanyReportActivity.class).putExtra("stkcode", "600519")), R.id.company_report_refreshList, title("10001"));

        // my stocks, the add-stock screen, my subscriptions and one subscription's reminder
        Activity myStocks = start(new Intent(app(), MyStockActivity.class));
        row(myStocks, R.id.stock_listview, "五粮液");
        // a code typed into its search box (opened by its add button) finds that stock
        JobSteps.tapShown(myStocks.findViewById(R.id.btnAdd));
        ((android.widget.EditText) myStocks.findViewById(R.id.editText)).setText("600036");
        Button add = row(myStocks, R.id.search_listview, "招商银行").findViewById(R.id.plus);
        assertEquals("添加", JobSteps.text(add));
        com.google.gson.JsonElement before = JobSteps.store().user("zhangwei").get("myStocks");
        try {
            // its add button adds it: the list shown once the search is cleared holds it
            JobSteps.tapShown(add);
            assertTrue(JobSteps.toastShown("添加成功"));
            JobSteps.tapShown(myStocks.findViewById(R.id.btnClear));
            row(myStocks, R.id.stock_listview, "招商银行");
        } finally {
            for (JsonObject u : JobSteps.liveRows("users")) {
                if ("zhangwei".equals(u.get("userName").getAsString())) u.add("myStocks", before);
            }
        }
        // a code that names no stock: the search says nothing was found
        JobSteps.tapShown(myStocks.findViewById(R.id.btnAdd));
        ((android.widget.EditText) myStocks.findViewById(R.id.editText)).setText("999999");
        assertTrue(AppRun.waitFor(() -> JobSteps.textView(myStocks.getWindow().getDecorView(), "未找到相关股票") != null, 8000));
        assertTrue(AppRun.visible(start(new Intent(app(), AddMyStockActivity.class)).findViewById(R.id.select_stock_ed)));
        row(start(new Intent(app(), MySubscribesActivity.class)), R.id.subscribes_listview, "热门研报");
        Activity remind = start(new Intent(app(), RemindActivity.class).putExtra("searchId", "sub01"));
        assertTrue(JobSteps.shows(remind.findViewById(R.id.subscribeName), "贵州茅台"));
        // the target price of its newest report (10001's)
        assertTrue(JobSteps.texts(remind.findViewById(R.id.searchPrice)), JobSteps.shows(remind.findViewById(R.id.searchPrice), "2100"));
        // the subscription's reports: those of its stock alone, with their attachments
        tap(remind.findViewById(R.id.showReportBtn));
        Activity subscribed = JobSteps.next(remind);
        assertTrue(JobSteps.shows(row(subscribed, R.id.mainlist, title("10001")), "贵州茅台点评.pdf"));
        assertFalse(JobSteps.texts(subscribed.findViewById(R.id.mainlist)).contains(title("10002")));

        // first coverage: the preview list and the new research page
        row(start(new Intent(app(), ReportPreviewActivity.class)), R.id.id_layout, title("10002"));
        Activity research = start(new Intent(app(), NewResearch.class));
        assertTrue(JobSteps.shows(research.findViewById(R.id.newResearchTitle), "首次覆盖"));
        row(research, R.id.mainlist, "海康威视");
    }


    @Test
    public void clearingThePushedReportsEmptiesTheListAndTheStore() throws Exception {
        List<JsonObject> saved = new ArrayList<>(JobSteps.liveRows("reportPushes"));
        try {
            Activity pushed = openPushedReports();
            View list = pushed.findViewById(R.id.downloadlist);
            assertTrue(JobSteps.shows(list, title("10001")));
            // the screen's own button (the list's footer holds one of that id too)
            ViewGroup screen = (ViewGroup) list.getParent();
            for (int i = 0; i < screen.getChildCount(); i++) {
                View delete = screen.getChildAt(i) == list ? null : screen.getChildAt(i).findViewById(R.id.cloudDel);
                if (delete != null) delete.performClick();
            }
            androidx.appcompat.app.AlertDialog ask = null;
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && JobSteps.texts(d.getWindow().getDecorView()).contains("是否清空所有报告推送")) {
                    ask = (androidx.appcompat.app.AlertDialog) d;
                }
            }
            assertNotNull(org.robolectric.shadows.ShadowDialog.getShownDialogs().toString(), ask);
            ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(JobSteps.toastShown("删除成功"));
            assertTrue(JobSteps.store().table("reportPushes").stream().noneMatch(p -> "1001".equals(p.get("userId").getAsString())));
            assertEquals(1, JobSteps.store().table("reportPushes").size());
            JobSteps.layOut(list);
            assertFalse(JobSteps.texts(list).contains(title("10001")));
        } finally {
            JobSteps.liveRows("reportPushes").clear();
            JobSteps.liveRows("reportPushes").addAll(saved);
        }
    }

    @Test
    public void tappingAnAttachmentTheUserMayDownloadOpensItAndAnotherBrokersStaysGrey() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity list = start(new Intent(app(), ReportListActivity.class));
        // 10002 is of 南山证券, whose attachments zhangwei may not download: its line is grey and takes no tap
        TextView locked = (TextView) JobSteps.textView(row(list, R.id.reportlist, title("10002")), "五粮液首次覆盖.pdf");
        assertEquals(list.getColor(R.color.gray), locked.getCurrentTextColor());
        assertFalse(((View) locked.getParent()).hasOnClickListeners());
        // the download reads the user's messages on 10001 and is acknowledged: both are put back
        List<JsonObject> unread = new ArrayList<>(), acks = new ArrayList<>(JobSteps.liveRows("downloadAcks"));
        for (JsonObject m : JobSteps.liveRows("messages")) if (!m.get("read").getAsBoolean()) unread.add(m);
        int before = AppRun.server().requests().size();
        try {
            // the user has let the app keep files; 10001 is of 东方远景证券, whose attachments he may download
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE);
            JobSteps.dropStarted();
            JobSteps.tapShown((View) JobSteps.textView(row(list, R.id.reportlist, title("10001")), "贵州茅台点评.pdf").getParent());
            assertDownloadedAndOpened(list, before);
        } finally {
            putBack(acks, unread);
        }
    }

    @Test
    public void tappingAPushedReportsAttachmentTheUserMayDownloadOpensItAndAnotherBrokersIsRefused() throws Exception {
        // zhangwei is also pushed 10002, of 南山证券, whose attachments he may read but not download; the tap on 10001's
        // reads his messages on it and is acknowledged: all are put back
        List<JsonObject> pushes = new ArrayList<>(JobSteps.liveRows("reportPushes")), unread = new ArrayList<>(),
                acks = new ArrayList<>(JobSteps.liveRows("downloadAcks"));
        for (JsonObject m : JobSteps.liveRows("messages")) if (!m.get("read").getAsBoolean()) unread.add(m);
        try {
            JsonObject nanshan = pushes.stream().filter(p -> "10002".equals(p.get("reportId").getAsString())).findFirst().get().deepCopy();
            nanshan.addProperty("userId", JobSteps.userId("zhangwei"));
            JobSteps.liveRows("reportPushes").add(nanshan);
            Activity pushed = openPushedReports();
            android.widget.ExpandableListView list = pushed.findViewById(R.id.downloadlist);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE);
            for (String[] attached : new String[][] {{"10002", "五粮液首次覆盖.pdf"}, {"10001", "贵州茅台点评.pdf"}}) {
                int before = AppRun.server().requests().size();
                JobSteps.dropStarted();
                // a tap on the report shows its attachment under it (a row with a height), which is tapped then
                for (String shown : new String[] {title(attached[0]), attached[1]}) {
                    View row = row(pushed, R.id.downloadlist, shown);
                    list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
                }
                if ("10002".equals(attached[0])) {
                    // 南山's is refused: nothing is asked for and no viewer opens
                    AppRun.waitFor(() -> false, 1000);
                    assertFalse(AppRun.server().requests().subList(before, AppRun.server().requests().size())
                            .contains("imageserver/report/download/handler.app"));
                    assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
                } else {
                    // 东方远景's is downloaded and the reader shows the first of its 12 pages
                    assertDownloadedAndOpened(pushed, before);
                }
            }
        } finally {
            putBack(acks, unread);
            JobSteps.liveRows("reportPushes").clear();
            JobSteps.liveRows("reportPushes").addAll(pushes);
        }
    }

    @Test
    public void theAnalystListsFooterTapOpensNothingAndASearchAfterClearingListsTheAnalystAgain() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity analysts = start(new Intent(app(), AnalystActivity.class));
        row(analysts, R.id.als_listView, "陈明");
        // scrolled to its end, the list asks for the next page under its footer; a tap on the footer opens nothing
        com.obdenix.brokermarkclient.widget.RefreshListView list = analysts.findViewById(R.id.als_listView);
        JobSteps.layOut(list);
        list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        View footer = list.findViewWithTag("footer");
        assertTrue(list.getLastVisiblePosition() + " of " + list.getCount() + " laid out", AppRun.waitFor(() -> {
            JobSteps.layOut(list);
            return footer.findViewById(R.id.tv_msg).isShown();
        }, 8000));
        JobSteps.dropStarted();
        int at = list.getCount() - 1;
        list.performItemClick(footer, at, list.getItemIdAtPosition(at));
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // a name searched, the search cleared and the name searched again: the analyst is listed each time
        for (int i = 0; i < 2; i++) {
            ((android.widget.EditText) analysts.findViewById(R.id.EditText_als_search)).setText("陈");
            JobSteps.tapShown(analysts.findViewById(R.id.btn_als_search));
            View results = analysts.findViewById(R.id.als_search_listView);
            assertTrue(AppRun.waitFor(() -> AppRun.visible(results), 8000));
            row(analysts, R.id.als_search_listView, "陈明");
            JobSteps.tapShown(analysts.findViewById(R.id.button_clear));
        }
    }

    @Test
    public void theOldHomesRatingTabOpensItsPage() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity home = start(new Intent(app(), HomeFragmentActivity.class));
        // its 评级调整 tab, tapped from the first tab, opens the rating changes page
        tap(JobSteps.textView(home.findViewById(R.id.layout_menu), "评级调整"));
        AppRun.waitFor(() -> false, 300);
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        View page = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.obdenix.brokermarkclient.fragment.RatingUpdateFragment).findFirst().get().getView();
        JobSteps.layOut(home.getWindow().getDecorView());
        assertTrue(page != null && page.isShown());
    }

    @Test
    public void theFirstCoverageListOfFewerRowsThanAPageOffersNoMore() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity research = start(new Intent(app(), NewResearch.class));
        row(research, R.id.mainlist, "海康威视");
        // the whole list came in its first page, so no 加载更多 line is shown under it
        View list = research.findViewById(R.id.mainlist);
        JobSteps.layOut(research.getWindow().getDecorView());
        assertFalse(JobSteps.shownText(list), JobSteps.shownText(list).contains("加载更多"));
    }

    @Test
    public void openingAFirstCoverageRowShowsTheTitleOfItsReport() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity research = start(new Intent(app(), NewResearch.class));
        View company = row(research, R.id.mainlist, "海康威视");
        android.widget.ExpandableListView list = research.findViewById(R.id.mainlist);
        list.performItemClick(company, list.getPositionForView(company), list.getItemIdAtPosition(list.getPositionForView(company)));
        // the report's title shows under the row, in one line as wide as it needs
        JobSteps.wholeText(list, title("10008"));
    }

    @Test
    public void pullingDownTheOldHomesFirstCoverageTabAsksForItAgain() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity home = start(new Intent(app(), HomeFragmentActivity.class));
        ((ViewGroup) home.findViewById(R.id.layout_menu)).getChildAt(2).performClick();
        String asked = "analyst/cover_stock.json";
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().contains(asked), 8000));
        AppRun.waitFor(() -> false, 1000);
        View list = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.obdenix.brokermarkclient.fragment.CoverStockFragment) list = f.getView().findViewById(R.id.mainlist);
        }
        JobSteps.layOut(list);
        long before = AppRun.server().requests().stream().filter(asked::equals).count();
        pullDown(list);
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().stream().filter(asked::equals).count() > before, 8000));
    }

    @Test
    public void aFailedPullOnTheOldHomesFirstTabLetsTheNextPullAskAgain() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity home = start(new Intent(app(), HomeFragmentActivity.class));
        row(home, R.id.mainlist, title("10001"));
        com.obdenix.brokermarkclient.activity.BaseFragment page = (com.obdenix.brokermarkclient.activity.BaseFragment)
                ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.obdenix.brokermarkclient.fragment.RecommendFragment).findFirst().get();
        View list = page.getView().findViewById(R.id.mainlist);
        String url = page.baseUrl;
        // the first pull gets no page (its address answers nothing), the second asks for the reports again
        page.baseUrl = AppRun.server().baseUrl() + "report/gone.json?";
        pullDown(list);
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().contains("report/gone.json"), 8000));
        AppRun.waitFor(() -> false, 1000);
        page.baseUrl = url;
        long before = AppRun.server().requests().stream().filter("report/recommend.json"::equals).count();
        pullDown(list);
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().stream().filter("report/recommend.json"::equals).count() > before, 8000));
    }

    @Test
    public void aStocksNewsSearchedForATitleItLacksShowsNoRowsAndTheNextSearchListsThemAgain() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity stockNews = start(new Intent(app(), NewsGatherListActivity.class).putExtra("stkcode", "600519"));
        row(stockNews, R.id.id_refreahScrollView, "白酒板块午后拉升");
        View noResult = stockNews.findViewById(R.id.tv_no_result);
        for (String title : new String[] {"没有这样的标题", "白酒"}) {
            tap(stockNews.findViewById(R.id.id_headView).findViewById(R.id.complateT));
            View search = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((android.widget.EditText) search.findViewById(R.id.id_stockText)).setText("600519");
            ((android.widget.EditText) search.findViewById(R.id.id_dialogTitle)).setText(title);
            search.findViewById(R.id.id_select).performClick();
            if (title.equals("白酒")) {
                row(stockNews, R.id.id_refreahScrollView, "白酒板块午后拉升");
                assertFalse(AppRun.visible(noResult));
            } else {
                // the no-result note, and none of the rows shown before
                assertTrue(AppRun.waitFor(() -> AppRun.visible(noResult), 8000));
                JobSteps.layOut(stockNews.getWindow().getDecorView());
                assertFalse(JobSteps.texts(stockNews.findViewById(R.id.id_refreahScrollView)).contains("白酒板块午后拉升"));
            }
        }
    }

    @Test
    public void aCoverShownAgainFromMemoryHasOneReflectionAsTheFirstTime() throws Exception {
        // a cover kept from an earlier download: the first showing loads it, the second takes it from memory
        String url = AppRun.server().baseUrl() + "cover.png";
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new FileCache(app()).getCacheFile(url))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageCoverLoader covers = new ImageCoverLoader(app());
        ImageView first = new ImageView(app());
        ImageView second = new ImageView(app());
        covers.display(url, first, true);
        assertTrue(AppRun.waitFor(() -> first.getDrawable() != null, 5000));
        covers.display(url, second, true);
        assertEquals(first.getDrawable().getIntrinsicHeight(), second.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void longPressingATextSelectsTheSentenceUnderTheFinger() throws Exception {
        TextViewWidget text = new TextViewWidget(app());
        text.setText("Hi!Yo");
        new android.widget.FrameLayout(app()).addView(text, 400, 100);
        text.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        text.layout(0, 0, 400, 100);
        // the finger rests on "Yo", after the "!" that ends the first sentence
        long now = android.os.SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, text.getLayout().getPrimaryHorizontal(4), 10, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, text.getSelectionStart());
        assertEquals(5, text.getSelectionEnd());
    }

    // ---- steps ----

    /** The download was asked for since the before'th request, and the reader opened from the screen shows the first of its 12 pages. */
    private static void assertDownloadedAndOpened(Activity from, int before) throws Exception {
        Activity viewer = JobSteps.next(from);
        List<String> sent = AppRun.server().requests();
        assertTrue(sent.subList(before, sent.size()).contains("imageserver/report/download/handler.app"));
        assertTrue(JobSteps.texts(viewer.getWindow().getDecorView()), JobSteps.shows(viewer.getWindow().getDecorView(), "1/12"));
    }

    /** Puts back the download acks and the read marks that a download changed, once its ack is stored. */
    private static void putBack(List<JsonObject> acks, List<JsonObject> unread) throws Exception {
        AppRun.waitFor(() -> JobSteps.store().table("downloadAcks").size() > acks.size(), 5000);
        JobSteps.liveRows("downloadAcks").retainAll(acks);
        for (JsonObject m : unread) m.addProperty("read", false);
    }

    /** Logs in; with the app in front, the user taps a "reports pushed for download" notification. */
    private static Activity openPushedReports() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(app(), MainActivity.class);
        Shadows.shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        JobSteps.dropStarted();
        Intent tap = new Intent(NotificationBroadcastReceiver.ACTION_NOTIFICATION_CLICK);
        tap.putExtra(NotificationBroadcastReceiver.MESSAGE,
                "{\"TYPE\":\"PUSH_DOWN\",\"IF_ID\":\"77\",\"title\":\"研报推送\",\"message\":\"您有新的推送研报\"}");
        new NotificationBroadcastReceiver().onReceive(app(), tap);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened no screen", opened);
        assertEquals(ReportPushActivity.class.getName(), opened.getComponent().getClassName());
        return start(opened);
    }

    /** 22 comments older than first, one a minute, enough for the list's next page. */
    private static void addOlderComments(JsonObject first) throws Exception {
        for (int i = 1; i <= 22; i++) {
            JsonObject older = first.deepCopy();
            older.addProperty("id", "m" + i);
            older.addProperty("content", "第" + i + "条旧评论");
            older.addProperty("createat", first.get("createat").getAsLong() - i * 60000L);
            JobSteps.liveRows("comments").add(older);
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Activity start(Intent intent) throws Exception {
        Activity a = AppRun.start(intent).get();
        AppRun.waitFor(() -> false, 300);
        return a;
    }

    /** The row of the screen's list (the first of that id) that shows the text once laid out; it has a height. */
    static View row(Activity screen, int listId, String text) {
        View[] found = new View[1];
        assertTrue(text + " is listed", AppRun.waitFor(() -> {
            JobSteps.layOut(screen.getWindow().getDecorView());
            ViewGroup list = screen.findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child.getHeight() > 0 && JobSteps.shownText(child).contains(text)) {
                    found[0] = child;
                }
            }
            return found[0] != null;
        }, 8000));
        return found[0];
    }

    /** The user pulls the list down from its top and lets go. */
    private static void pullDown(View list) {
        JobSteps.layOut(list);
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** Taps a view that has a size once laid out. */
    private static void tap(View v) {
        JobSteps.layOut(v);
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
        JobSteps.dropStarted();
        v.performClick();
    }

    /** The width a text view needs to show its text in one line. */
    private static int needed(TextView v) {
        return v.getPaddingLeft() + v.getPaddingRight() + (int) Math.ceil(Layout.getDesiredWidth(v.getText(), v.getPaint()));
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    private static String title(String reportId) {
        return report(reportId, "title");
    }

    private static String report(String reportId, String field) {
        return JobSteps.store().table("reports").stream().filter(r -> reportId.equals(r.get("id").getAsString()))
                .findFirst().get().get(field).getAsString();
    }

    /** The report lists' mode as A's settings save it: 0 简洁模式, 1 摘要模式, 2 图文模式. */
    private static void readMode(int mode) {
        app().getSharedPreferences(LocalDataStore.READ_MODE_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(LocalDataStore.READ_MODE_KEY, mode).putBoolean(LocalDataStore.READ_MODE_FLAG_KEY, false).apply();
    }
}
