package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.common.Prefs;
import com.obdenix.brokermarkclient.data.local.SessionManager;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.classify.SelectedStockBean;
import com.obdenix.brokermarkclient.data.model.index.NewHomePage;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybDataItem;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReportCommentResult;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeAllResult;
import com.obdenix.brokermarkclient.data.model.mystock.MySelectStockFragmentItemPOJO;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.impl.HomeDataRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.KanYanBaoDataRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.RecommendSettingRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.ReportCommentRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.SelfSubscribeRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.StockRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.fragment.ConsultFragment;
import com.obdenix.brokermarkclientv2.controllers.fragment.MySelfFragment;
import com.obdenix.brokermarkclientv2.widget.MyAuthorityTv;
import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** A's data layer, through the repositories as A's presenters create them (and the screens that read it), after a login on the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ADataTest {

    @Test
    public void hotReportListParsesTheStoresReportsMostReadFirst() throws Exception {
        logIn("zhangwei", "Zw@123456");
        KybDataItem hot = new KanYanBaoDataRepositoryImpl().getHotReportItem(1);
        List<JsonObject> seeded = AppRun.server().store().table("reports");
        seeded.sort(Comparator.comparingLong((JsonObject r) -> -r.get("reads").getAsLong()));
        assertEquals(200, hot.errorCode);
        assertEquals(seeded.size(), hot.reports.size());
        assertEquals(seeded.get(0).get("id").getAsString(), hot.reports.get(0).OBJID);
        assertEquals(seeded.get(0).get("title").getAsString(), hot.reports.get(0).TITLE);
        assertEquals("东方远景证券", hot.reports.get(0).BROKERNAME);
        assertEquals("贵州茅台", hot.reports.get(0).STKNAME);
        assertTrue(hot.pagedresult.lastPage);
    }

    @Test
    public void myStocksListTheUsersStocksAndAnAddedOneIsStored() throws Exception {
        logIn("lina", "Ln@654321");
        StockRepositoryImpl stocks = new StockRepositoryImpl();
        HttpResult added = stocks.addStock("600276");
        assertEquals(Integer.valueOf(1), added.ret);
        List<String> codes = new ArrayList<>();
        for (MySelectStockFragmentItemPOJO s : stocks.getMySelectStockFragmentResult()) {
            codes.add(s.stkcode);
        }
        assertTrue(codes.toString(), codes.contains("600276"));
        assertTrue(AppRun.server().store().user("lina").get("myStocks").toString().contains("600276"));

        int group = Integer.parseInt(stocks.createStockGroup("医药").id);
        assertEquals(Integer.valueOf(1), stocks.addStock("600276", group).ret);
        SelectedStockBean inGroup = stocks.getMySelectStockFragmentResult(group);
        assertEquals("医药", inGroup.getName());
        assertEquals("恒瑞医药", inGroup.getDetails().get(0).getStkname());
    }

    @Test
    public void homeFeedPagesTheStoresReportsAndNewsNewestFirst() throws Exception {
        logIn("zhangwei", "Zw@123456");
        NewHomePage feed = new HomeDataRepositoryImpl().getNewHomePageData("1", "3", null, null, null, null, null);
        assertEquals(200, feed.errorCode);
        assertEquals(3, feed.getReports().size());
        // newest of the seed: news 41002 (today 13:45), 41001 (09:20), report 10001 (08:30)
        assertEquals("41002", feed.getReports().get(0).getId());
        assertEquals("10001", feed.getReports().get(2).getId());
    }

    @Test
    public void subscriptionsListByTypeAndADeleteIsStored() throws Exception {
        logIn("zhangwei", "Zw@123456");
        SelfSubscribeRepositoryImpl subscribes = new SelfSubscribeRepositoryImpl();
        SelfSubscribeAllResult all = subscribes.getSelfSubscribeAllList();
        assertEquals("贵州茅台", all.getStockSubs().get(0).getStkname());
        assertEquals(1, all.getAnalystSubs().size());
        assertEquals(Integer.valueOf(1), subscribes.deleteSelfSubscribe("stock", "600519", "sub01").ret);
        assertTrue(subscribes.getSelfSubscribeAllList().getStockSubs().isEmpty());
        assertEquals(1, subscribes.getSelfSubscribeAllList().getAnalystSubs().size());
    }

    @Test
    public void aPostedCommentIsCountedAndListedFirst() throws Exception {
        logIn("wangfang", "Wf@111111");
        ReportCommentRepositoryImpl comments = new ReportCommentRepositoryImpl();
        int before = comments.getCommentNumber("1", "10003").count;
        assertEquals(Integer.valueOf(1), comments.getCommentsPostData("10003", "管线进度如何？", "", "", false, "1", "1").ret);
        assertEquals(before + 1, comments.getCommentNumber("1", "10003").count);
        ReportCommentResult list = comments.getReportCommentData(1, 10, "1", "1", "10003");
        assertEquals("管线进度如何？", list.comments.get(0).content);
        assertEquals("芳芳", list.comments.get(0).nickName);
    }

    @Test
    public void reportFontSizeSavedComesBackWithTheSettings() throws Exception {
        logIn("lina", "Ln@654321");
        assertEquals(Integer.valueOf(1), new RecommendSettingRepositoryImpl().updateDetailFontSettings(3).ret);
        assertEquals(3, new HomeDataRepositoryImpl().getRecommendSettings().fontLevel);
    }

    @Test
    public void serverRefusalsBecomeTheResultTheScreenShows() throws Exception {
        logIn("zhangwei", "Zw@123456");
        HttpResult unknown = new StockRepositoryImpl().addStock("999999");
        assertEquals(Integer.valueOf(0), unknown.ret);
        assertEquals("股票代码不存在：999999", unknown.message);

        ApplicationParams.setSessionid("not-a-session");
        HttpResult expired = new StockRepositoryImpl().addStock("600519");
        assertEquals(302, expired.errorCode);
        assertEquals("登录信息失效，请重新登录", expired.message);
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> HttpReqBaseApi.SESSION_STATUS_ERROR.equals(i.getAction())));
    }

    @Test
    public void readingSettingIsKeptForTheNextStart() throws Exception {
        startAData();
        assertFalse(SessionManager.isFlipHorizontal());
        ApplicationParams.setFilpPageStyleHorizontal();
        startAData();
        assertTrue(SessionManager.isFlipHorizontal());
    }

    @Test
    public void authorityFromTheMeTabShowsTheBrokersOfTheLoginsRights() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity authority = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_authority);
        LinearLayout rows = authority.findViewById(R.id.authority_broker);
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 3, 8000));
        String[][] expected = {{"东方远景证券(201)", "true", "true"}, {"南山证券(202)", "true", "false"}, {"北辰证券(203)", "false", "false"}};
        for (int i = 0; i < expected.length; i++) {
            MyAuthorityTv row = (MyAuthorityTv) rows.getChildAt(i);
            assertEquals(expected[i][0], JobSteps.text(row.getBrokerNameAuthority()));
            assertEquals(expected[i][0], Boolean.parseBoolean(expected[i][1]), row.getReadable().getVisibility() == View.VISIBLE);
            assertEquals(expected[i][0], Boolean.parseBoolean(expected[i][2]), row.getDownloadable().getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void stockSearchFromTheDailyViewListsTheStockAndKeepsTheWordInItsHistory() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity daily = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.self_stock_view);
        // a stock's row keeps its seven texts apart: texts on one line have a gap between them
        View stock = A1OldJobsTest.row(daily, R.id.my_select_list, "贵州茅台");
        List<android.graphics.Rect> placed = new ArrayList<>();
        for (int id : new int[] {R.id.tv_self_stock_name, R.id.tv_self_stock_code, R.id.tv_self_stock_grade, R.id.tv_self_stock_price,
                R.id.tv_self_stock_target, R.id.tv_self_stock_increase, R.id.tv_self_stock_concern}) {
            View text = stock.findViewById(id);
            int[] at = new int[2];
            text.getLocationInWindow(at);
            android.graphics.Rect r = new android.graphics.Rect(at[0], at[1], at[0] + text.getWidth(), at[1] + text.getHeight());
            assertTrue(JobSteps.text(text), !r.isEmpty() && !JobSteps.text(text).isEmpty());
            for (android.graphics.Rect other : placed) {
                boolean oneLine = r.top < other.bottom && other.top < r.bottom;
                assertTrue(JobSteps.text(text) + " " + r + " " + other, !oneLine || r.left - other.right >= 4 || other.left - r.right >= 4);
            }
            placed.add(r);
        }
        JobSteps.tapMenu(daily, R.id.action_item1);
        Intent[] opened = new Intent[1];
        assertTrue(AppRun.waitFor(() -> (opened[0] = LoginSteps.startedIntent(daily)) != null, 5000));
        Activity search = AppRun.start(opened[0]).get();
        EditText box = search.findViewById(R.id.input_editor);
        box.setText("茅台");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(JobSteps.texts(search.getWindow().getDecorView()), JobSteps.shows(search.getWindow().getDecorView(), "贵州茅台"));
        // a new search screen lists the word among the recent searches
        Activity again = AppRun.start(opened[0]).get();
        RecyclerView history = again.findViewById(R.id.recycler_history_list);
        assertTrue(AppRun.waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() > 0, 5000));
        RecyclerView.ViewHolder row = history.getAdapter().createViewHolder(history, 0);
        history.getAdapter().bindViewHolder(row, 0);
        assertEquals("茅台", JobSteps.text(row.itemView.findViewById(R.id.tv_content_left)));
    }



    private static void logIn(String user, String password) throws Exception {
        startAData();
        JobSteps.logIn(user, password);
        // what A's login does once logged in: A's requests carry the session the login stored
        com.obdenix.ktframework.data.common.ApplicationParams b = com.obdenix.ktframework.data.common.ApplicationParams.Companion.getInstance();
        ApplicationParams.setSecretKey(b.getSecretKey());
        ApplicationParams.setSessionid(b.getSessionId());
    }

    /** What A's Application (com.obdenix.MyApplication, not yet the manifest's application) does for the data layer. */
    private static void startAData() {
        Application app = RuntimeEnvironment.getApplication();
        new Prefs.Builder().setContext(app).setMode(Context.MODE_PRIVATE).setPrefsName(app.getPackageName())
                .setUseDefaultSharedPreference(true).build();
        new HttpReqBaseApi.Builder().setContext(app).build();
    }
}
