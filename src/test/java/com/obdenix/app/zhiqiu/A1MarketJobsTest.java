package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdenix.brokermarkclient.activity.AllAdjustHistoryActivity;
import com.obdenix.brokermarkclient.activity.AllStockFrom;
import com.obdenix.brokermarkclient.activity.AllTransactionHistoryActivity;
import com.obdenix.brokermarkclient.activity.AlphaGroupFragmentActivity;
import com.obdenix.brokermarkclient.activity.BuyBrokerStatistics;
import com.obdenix.brokermarkclient.activity.CombinationDetailActivity;
import com.obdenix.brokermarkclient.activity.EarningsHistoryActivity;
import com.obdenix.brokermarkclient.activity.MyCombinationActivity;
import com.obdenix.brokermarkclient.activity.ReceiverResearchStatistics;
import com.obdenix.brokermarkclient.activity.SellerBrokerStatistics;
import com.obdenix.brokermarkclient.fragment.AllStockFragment;
import com.obdenix.brokermarkclient.fragment.AlphaGroupFragment;
import com.obdenix.brokermarkclient.fragment.BuyBrokerFragment;
import com.obdenix.brokermarkclient.fragment.FirstKeyFormFragment;
import com.obdenix.brokermarkclient.fragment.ReceiverResearchFragment;
import com.obdenix.brokermarkclient.fragment.SellerBrokerFragment;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.bean.CombinationInfo;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Issue 12's A1 portfolio, alpha-group and statistics jobs: portfolios with their detail and histories (J63), alpha
 * groups and key forms (J63), the investor-relations statistics forms (J64). Nothing in the program opens the portfolio
 * and alpha-group screens: they start from their own intent; the statistics screens from the intent that
 * InvestorRelationship's statistics form list builds.
 */
@RunWith(RobolectricTestRunner.class)
public class A1MarketJobsTest {

    @Test
    public void myPortfoliosOpenTheirHoldingsAndTradeHistory() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity list = start(MyCombinationActivity.class);
        ListView portfolios = list.findViewById(R.id.mainlist);
        assertTrue(AppRun.waitFor(() -> rows(portfolios).contains("新能源成长组合"), 8000));
        String shown = rows(portfolios);
        // the user's two portfolios; the total earnings weighted over the holdings
        assertTrue(shown, shown.contains("消费龙头组合") && shown.contains("9.44%"));
        assertFalse(shown.contains("医药创新组合"));

        tapRow(portfolios, rowOf(portfolios, "消费龙头组合"));
        Activity detail = JobSteps.next(list);
        assertTrue(detail instanceof CombinationDetailActivity);
        ViewGroup holdings = detail.findViewById(R.id.contentLayout);
        assertTrue(JobSteps.shows(holdings, "总权重：100.00%"));
        shown = JobSteps.texts(holdings);
        assertTrue(shown, shown.contains("600519") && shown.contains("000858") && shown.contains("21.35%"));

        historyButton(holdings, detail.getString(R.string.all_transaction_history_table)).performClick();
        Activity trades = JobSteps.next(detail);
        assertTrue(trades instanceof AllTransactionHistoryActivity);
        View content = trades.findViewById(R.id.transaction_content);
        // two trade days: the opening buys (fees 150 + 90 + 60) and a sale; the untouched line is not listed
        assertTrue(JobSteps.shows(content, "300.00"));
        shown = JobSteps.texts(content);
        assertTrue(shown, shown.contains("26.00") && shown.contains("150.20"));
        assertEquals(shown, 1, occurrences(shown, "600036"));
    }

    @Test
    public void alphaGroupsListTheKeyFormsAndTheirStocks() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity alpha = start(AlphaGroupFragmentActivity.class);
        ListView forms = list(alpha, AllStockFragment.class);
        assertTrue(AppRun.waitFor(() -> rows(forms).contains("新能源车"), 8000));
        // the alpha group page: the stocks that beat the average change, best first; the laggards are left out
        ((ViewGroup) alpha.findViewById(R.id.horizontal_menu)).getChildAt(1).performClick();
        ListView group = list(alpha, AlphaGroupFragment.class);
        assertTrue(AppRun.waitFor(() -> rows(group).contains("立讯精密"), 8000));
        String shown = rows(group);
        assertTrue(shown, shown.indexOf("立讯精密") < shown.indexOf("贵州茅台") && !shown.contains("宁德时代"));

        tapRow(forms, rowOf(forms, "新能源车"));
        Activity form = JobSteps.next(alpha);
        assertTrue(form instanceof AllStockFrom);
        assertTrue(JobSteps.shows(form.findViewById(R.id.homeTopView), "新能源车"));
        ListView stocks = list(form, FirstKeyFormFragment.class);
        assertTrue(AppRun.waitFor(() -> rows(stocks).contains("宁德时代"), 8000));
        shown = rows(stocks);
        assertTrue(shown, shown.contains("立讯精密") && shown.contains("电力设备") && !shown.contains("贵州茅台"));
    }

    @Test
    public void visitStatisticsCountTheWeeksVisitsPerCompanyAndListTheSellAndBuySideVisitors() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity stats = start(ReceiverResearchStatistics.class);
        ListView companies = list(stats, ReceiverResearchFragment.class);
        assertTrue(AppRun.server().requests().toString(), AppRun.waitFor(() -> rows(companies).contains("贵州茅台"), 8000));
        // visited in the last seven days: 贵州茅台 (a broker and a fund) and 宁德时代; 海康威视's visit is older
        String shown = rows(companies);
        assertTrue(shown, shown.contains("宁德时代") && !shown.contains("海康威视"));
        assertEquals(2, dataRows(companies));
        assertTrue(JobSteps.texts(stats.findViewById(R.id.form_title)).contains("接待次数"));

        ListView sell = list(start(SellerBrokerStatistics.class), SellerBrokerFragment.class);
        assertTrue(AppRun.waitFor(() -> rows(sell).contains("东方远景证券"), 8000));
        ListView buy = list(start(BuyBrokerStatistics.class), BuyBrokerFragment.class);
        assertTrue(AppRun.waitFor(() -> rows(buy).contains("长青基金"), 8000));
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

    // ---- steps ----

    private static Activity start(Class<? extends Activity> screen) throws Exception {
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), screen)).get();
        AppRun.waitFor(() -> false, 300);
        return a;
    }

    /** The list of a screen's page once the page has its view. */
    private static ListView list(Activity screen, Class<? extends Fragment> page) {
        Fragment[] found = new Fragment[1];
        AppRun.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        }, 8000);
        assertNotNull(page.getSimpleName() + " is shown", found[0]);
        return found[0].getView().findViewById(R.id.mainlist);
    }

    /** The rows of a list less its header and footer views. */
    private static int dataRows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The texts of a list's rows, in order. */
    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < dataRows(list); i++) {
            text.append(JobSteps.texts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list))).append('\n');
        }
        return text.toString();
    }

    private static int rowOf(ListView list, String text) {
        for (int i = 0; i < dataRows(list); i++) {
            if (JobSteps.texts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list)).contains(text)) return i;
        }
        throw new AssertionError(text + " is not listed");
    }

    private static void tapRow(ListView list, int dataRow) {
        JobSteps.layOut(list);
        int position = dataRow + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private static View historyButton(ViewGroup holdings, String title) {
        for (int i = 0; i < holdings.getChildCount(); i++) {
            View v = holdings.getChildAt(i);
            if (v instanceof InfoCustomButton && title.contentEquals(((InfoCustomButton) v).getTextView0().getText())) return v;
        }
        throw new AssertionError("no button " + title);
    }

    private static int occurrences(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) n++;
        return n;
    }
}
