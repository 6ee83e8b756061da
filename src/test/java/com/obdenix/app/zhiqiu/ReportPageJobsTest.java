package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obdenix.report.ui.ResearchReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The research reports page (the main screen's first page) and its filter. */
@RunWith(RobolectricTestRunner.class)
public class ReportPageJobsTest {

    @Test
    public void reportPageListsHotReportsAndTheFilterSwitchesToRatingChangesAndResearch() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        ResearchReportFragment page = JobSteps.openTab(main, 0, ResearchReportFragment.class);
        View root = page.requireView();
        // hot: read at least twice (the morning notes read once are left out)
        assertTrue(JobSteps.texts(root) + AppRun.server().requests(), JobSteps.shows(root, "贵州茅台：直销占比提升"));
        assertFalse(JobSteps.texts(root).contains("食品饮料行业晨会纪要"));

        pick(root, R.id.tvReportRating);
        // the rating changes replace the hot rows once their answer is in
        assertTrue(JobSteps.texts(root), AppRun.waitFor(() -> {
            JobSteps.layOut(root);
            return !JobSteps.texts(root).contains("贵州茅台：直销占比提升");
        }, 8000));
        assertTrue(JobSteps.texts(root), JobSteps.shows(root, "恒瑞医药：创新药进入收获期"));

        pick(root, R.id.tvReportResearch);
        assertTrue(JobSteps.texts(root), JobSteps.shows(root, "宁德时代业绩说明会"));
        // older than the seven days the page asks for
        assertFalse(JobSteps.texts(root).contains("海康威视投资者交流会"));
    }

    /** Opens the filter from the menu and taps one of its choices, a moment apart as a user would. */
    private static void pick(View root, int choice) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        root.findViewById(R.id.filterContainer).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        root.findViewById(choice).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
