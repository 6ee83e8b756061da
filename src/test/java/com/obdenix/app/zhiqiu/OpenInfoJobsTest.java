package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.information.ui.OpenInformationActivity;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The research-account page (/open_information), opened from the subscription hub's research-account group. */
@RunWith(RobolectricTestRunner.class)
public class OpenInfoJobsTest {

    /** the hub's groups: stock, hot, analyst, open, sector, keyword, ADV, push */
    private static final int OPEN_GROUP = 3;

    @Test
    public void theResearchAccountEntryShowsTheArticlesOfTheFollowedAccounts() throws Exception {
        // zhangwei follows 远景宏观研究 only
        Activity hub = JobSteps.openSubscriptionHub("zhangwei", "Zw@123456");
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        JobSteps.layOut(list);
        list.expandGroup(OPEN_GROUP);
        list.setSelectedGroup(OPEN_GROUP);
        JobSteps.layOut(list);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(OPEN_GROUP, 0));
        View entry = list.getChildAt(flat - list.getFirstVisiblePosition());
        assertTrue(JobSteps.shows(entry, hub.getString(R.string.title_self_subscribe_type_open)));
        entry.performClick();

        Activity page = JobSteps.next(hub);
        assertTrue(page instanceof OpenInformationActivity);
        RecyclerView rv = ((RefreshListView) page.findViewById(R.id.refreshListView)).getRecyclerView();
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 8000));
        JobSteps.layOut(rv);
        String shown = JobSteps.texts(rv);
        assertTrue(shown, shown.contains("利率走廊的下一步") && shown.contains("远景宏观研究"));
        // the accounts zhangwei does not follow are not in his feed
        assertFalse(shown, shown.contains("白酒旺季动销跟踪") || shown.contains("半导体设备国产化进展"));
    }
}
