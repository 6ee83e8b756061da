package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.activity.AllAdjustHistoryActivity;
import com.obdenix.brokermarkclient.activity.AllStockFrom;
import com.obdenix.brokermarkclient.activity.AllTransactionHistoryActivity;
import com.obdenix.brokermarkclient.activity.AlphaGroupFragmentActivity;
import com.obdenix.brokermarkclient.activity.CombinationDetailActivity;
import com.obdenix.brokermarkclient.activity.EarningsHistoryActivity;
import com.obdenix.brokermarkclient.activity.HomeFragmentActivity;
import com.obdenix.brokermarkclient.activity.InvestorRelationship;
import com.obdenix.brokermarkclient.activity.MyCombinationActivity;
import com.obdenix.brokermarkclient.activity.ReceiverResearchStatistics;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.bean.CombinationInfo;
import com.obdenix.brokermarkclient.widget.Combination;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;
import com.obdenix.brokermarkclient.widget.MainHeadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The A1 portfolio and alpha-group screens and the investor-relations activities with their statistics forms.
 * Nothing in the program opens them: they start from the intent their callers build, as the host starts a
 * declared activity; the portfolio screens name stocks from the stock lists the old home loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class A1MarketJobsTest {

    @Test
    public void portfoliosShowTheirHoldingsByNameAndTradesAndAlphaGroupsTheirForms() throws Exception {
        JobSteps.logIn("lina", "Ln@654321");
        start(new Intent(app(), HomeFragmentActivity.class));
        Activity list = start(new Intent(app(), MyCombinationActivity.class));
        A1OldJobsTest.row(list, R.id.mainlist, "医药创新组合");
        tapRow(list.findViewById(R.id.mainlist), "医药创新组合");
        Activity detail = JobSteps.next(list);
        assertTrue(detail instanceof CombinationDetailActivity);
        // the one holding: 恒瑞医药, the whole weight, the day's change from 44.80 to 45.12
        View holding = A1OldJobsTest.row(detail, R.id.contentLayout, "600276");
        String shown = JobSteps.shownText(holding);
        assertTrue(shown, shown.contains("恒瑞医药") && shown.contains("100.00%") && shown.contains("0.71%") && !shown.contains("\n.71%"));
        // the chart above draws the portfolio's balance and the CSI 300 over the portfolio's days
        Combination chart = detail.findViewById(R.id.pathScrollView);
        long days = JobSteps.store().table("portfolioPoints").stream().filter(p -> "503".equals(p.get("portfolioId").getAsString())).count();
        assertTrue(AppRun.waitFor(() -> field(chart, "code300FloatList") != null, 8000));
        assertEquals(days, ((List<?>) field(chart, "balanceFloatList")).size());
        assertEquals(days, ((List<?>) field(chart, "code300FloatList")).size());
        JobSteps.layOut(chart);
        assertTrue(chart.getWidth() > 0 && chart.getHeight() > 0);

        historyButton(detail.findViewById(R.id.contentLayout), detail.getString(R.string.all_transaction_history_table)).performClick();
        Activity trades = JobSteps.next(detail);
        assertTrue(trades instanceof AllTransactionHistoryActivity);
        assertTrue(JobSteps.shows(trades.findViewById(R.id.transaction_content), "恒瑞医药"));

        // codes with leading zeros keep their names on the holdings and on both histories
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity mine = start(new Intent(app(), MyCombinationActivity.class));
        showsTheNameOnHoldingsAndHistories(mine, "消费龙头组合", "000858", "五粮液");
        showsTheNameOnHoldingsAndHistories(mine, "新能源成长组合", "002475", "立讯精密");

        // the alpha groups' key forms; a form lists its stocks with their industries
        Activity alpha = start(new Intent(app(), AlphaGroupFragmentActivity.class));
        A1OldJobsTest.row(alpha, R.id.mainlist, "新能源车");
        tapRow(alpha.findViewById(R.id.mainlist), "新能源车");
        Activity form = JobSteps.next(alpha);
        assertTrue(form instanceof AllStockFrom);
        shown = JobSteps.shownText(A1OldJobsTest.row(form, R.id.mainlist, "宁德时代"));
        assertTrue(shown, shown.contains("电力设备"));
        assertFalse(JobSteps.texts(form.findViewById(R.id.mainlist)).contains("贵州茅台"));
    }

    @Test
    public void investorRelationsListTheActivitiesAndTheirStatisticsFormsCountTheVisits() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity relations = start(new Intent(app(), InvestorRelationship.class));
        A1OldJobsTest.row(relations, R.id.refreshListView, "贵州茅台接待机构调研");
        // the header's statistics entry opens the sheet of forms; the first is the visits per company
        ((MainHeadView) relations.findViewById(R.id.headView)).getClose().performClick();
        Field sheet = InvestorRelationship.class.getDeclaredField("dialogPopup");
        sheet.setAccessible(true);
        ListView forms = ((PopupWindow) sheet.get(relations)).getContentView().findViewById(R.id.showForm);
        JobSteps.layOut(forms);
        assertTrue(AppRun.waitFor(() -> forms.getAdapter() != null && forms.getAdapter().getCount() == 6, 5000));
        forms.performItemClick(forms.getAdapter().getView(0, null, forms), 0, 0);
        Activity stats = JobSteps.next(relations);
        assertTrue(stats instanceof ReceiverResearchStatistics);
        // visited in the last seven days: 贵州茅台 (a broker and a fund) and 宁德时代; 海康威视's visit is older
        String shown = JobSteps.shownText(A1OldJobsTest.row(stats, R.id.mainlist, "贵州茅台"));
        assertTrue(shown, shown.contains("2"));
        A1OldJobsTest.row(stats, R.id.mainlist, "宁德时代");
        assertFalse(JobSteps.texts(stats.findViewById(R.id.mainlist)).contains("海康威视"));
        assertTrue(JobSteps.texts(stats.findViewById(R.id.form_title)).contains("接待次数"));
    }


    @Test
    public void anotherUsersPortfolioShowsNoHoldingsAndItsHistoriesShowNoResult() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        // lina's portfolio
        CombinationInfo other = JsonConvertor.getObject("{\"id\":\"503\",\"name\":\"医药创新组合\"}", CombinationInfo.class);
        Activity detail = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CombinationDetailActivity.class)
                .putExtra("info", other)).get();
        AppRun.waitFor(() -> false, 1500);
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.contentLayout)).getChildCount());

        for (Class<? extends Activity> history : List.of(AllAdjustHistoryActivity.class, EarningsHistoryActivity.class)) {
            Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), history)
                    .putExtra("COMBINATION_ID", "503")).get();
            View none = screen.findViewById(R.id.main_noresult);
            assertTrue(history.getSimpleName(), AppRun.waitFor(() -> none.getVisibility() == View.VISIBLE, 8000));
        }
    }

    @Test
    public void theAlphaGroupPageShowsItsColumnTitles() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity alpha = start(new Intent(app(), AlphaGroupFragmentActivity.class));
        JobSteps.tapShown(((ViewGroup) alpha.findViewById(R.id.horizontal_menu)).getChildAt(1));
        View titles = alpha.findViewById(R.id.alphaGroupTitle);
        assertTrue(JobSteps.texts(titles), JobSteps.shows(titles, "入选日期") && titles.isShown());
    }

    @Test
    public void aSearchFromTheInvestorRelationsSheetLeavesOnlyMySubscriptionsOff() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity relations = start(new Intent(app(), InvestorRelationship.class));
        A1OldJobsTest.row(relations, R.id.refreshListView, "贵州茅台接待机构调研");
        // the header's filter entry opens the search sheet; its search button searches with the filters as set
        ((MainHeadView) relations.findViewById(R.id.headView)).getTvStatistics().performClick();
        View sheet = ((PopupWindow) field(relations, "dialogPopup")).getContentView();
        TextView mine = sheet.findViewById(R.id.id_show_my_subscibe);
        String label = mine.getText().toString();
        sheet.findViewById(R.id.id_select).performClick();
        AppRun.waitFor(() -> false, 1500);
        assertEquals(label, mine.getText().toString());
        String condition = JobSteps.shownText(relations.findViewById(R.id.search_condition));
        assertFalse(condition, condition.contains("我订阅的所有会议"));
    }

    @Test
    public void aPortfoliosOnePageEarningsHistoryShowsNoLoadMoreLine() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        // 消费龙头组合 has three earnings days: one page, nothing more to load
        Activity earnings = start(new Intent(app(), EarningsHistoryActivity.class).putExtra("COMBINATION_ID", "501"));
        A1OldJobsTest.row(earnings, R.id.earning_history_listView, "2026-12-14");
        String shown = JobSteps.shownText(earnings.findViewById(R.id.earning_history_listView));
        assertFalse(shown, shown.contains(earnings.getString(R.string.a1_load_more)));
    }

    @Test
    public void aPortfolioOfAFewDaysDrawsTheRangeBarsHandlesUnderItsChart() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        // 消费龙头组合 has five days
        Activity detail = start(new Intent(app(), CombinationDetailActivity.class)
                .putExtra("info", JsonConvertor.getObject("{\"id\":\"501\"}", CombinationInfo.class)));
        Combination chart = detail.findViewById(R.id.pathScrollView);
        assertTrue(AppRun.waitFor(() -> field(chart, "code300FloatList") != null, 8000));
        JobSteps.layOut(chart);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // the range bar below the chart shows its two handles, to zoom the chart with
        String drawn = org.robolectric.Shadows.shadowOf(canvas).getDescription();
        assertEquals(drawn, 2, drawn.split("scrollbar_canvas", -1).length - 1);
    }

    // ---- steps ----

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Activity start(Intent intent) throws Exception {
        Activity a = AppRun.start(intent).get();
        AppRun.waitFor(() -> false, 300);
        return a;
    }

    /** Taps the list's row that shows the text, as the list hands a tap to its listener. */
    private static void tapRow(ListView list, String text) {
        JobSteps.dropStarted();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobSteps.shownText(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getAdapter().getItemId(position));
                return;
            }
        }
        throw new AssertionError(text + " is not shown");
    }

    /** Opens the portfolio from the list: its holding of the code, and the code's rows in its trade and adjustment histories, show the name. */
    private static void showsTheNameOnHoldingsAndHistories(Activity list, String portfolio, String code, String name) throws Exception {
        A1OldJobsTest.row(list, R.id.mainlist, portfolio);
        tapRow(list.findViewById(R.id.mainlist), portfolio);
        Activity detail = JobSteps.next(list);
        String shown = JobSteps.shownText(A1OldJobsTest.row(detail, R.id.contentLayout, code));
        assertTrue(shown, shown.contains(name));
        for (int title : new int[] {R.string.all_transaction_history_table, R.string.all_adjust_history_table}) {
            historyButton(detail.findViewById(R.id.contentLayout), detail.getString(title)).performClick();
            Activity history = JobSteps.next(detail);
            View day = A1OldJobsTest.row(history, R.id.transaction_content, code);
            shown = JobSteps.shownText((View) JobSteps.textView(day, code).getParent());
            assertTrue(history.getClass().getSimpleName() + ": " + shown, shown.contains(name));
        }
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View historyButton(ViewGroup holdings, String title) {
        for (int i = 0; i < holdings.getChildCount(); i++) {
            View v = holdings.getChildAt(i);
            if (v instanceof InfoCustomButton && title.contentEquals(((InfoCustomButton) v).getTextView0().getText())) {
                return v;
            }
        }
        throw new AssertionError("no button " + title);
    }
}
