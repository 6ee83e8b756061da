package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdenix.ktframework.app.db.AppDatabaseManager;
import com.obdenix.ktframework.app.db.DownloadRepository;
import com.obdenix.ktframework.data.model.db.DownloadInfo;
import com.obdenix.report.ui.DownloadManageActivity;
import com.obdenix.report.ui.ResearchReportClassifyActivity;
import com.obdenix.report.ui.ResearchReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Report jobs: reports by classification from the report page, offline reports from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Test
    public void classifyPanelsListTheStoresReportTypesAndIndustries() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        ResearchReportFragment reports = JobSteps.openTab(main, 0, ResearchReportFragment.class);
        reports.requireView().findViewById(R.id.reportContainer).performClick();
        Activity byReport = JobSteps.next(main);
        assertTrue(byReport instanceof ResearchReportClassifyActivity);
        for (String broker : new String[]{"公司研究", "行业研究"}) {
            assertTrue(broker + " in " + JobSteps.texts(byReport.getWindow().getDecorView()) + AppRun.server().requests(),
                    JobSteps.shows(byReport.getWindow().getDecorView(), broker));
        }

        JobSteps.dropStarted();
        reports.requireView().findViewById(R.id.industryContainer).performClick();
        Activity byIndustry = JobSteps.next(main);
        assertTrue(byIndustry instanceof ResearchReportClassifyActivity);
        for (String industry : new String[]{"食品饮料", "医药生物"}) {
            assertTrue(industry, JobSteps.shows(byIndustry.getWindow().getDecorView(), industry));
        }
    }

    @Test
    public void offlineReportsFromTheLoginScreenListTheDownloadedReports() throws Exception {
        AppDatabaseManager.Companion.getLazyInstance().close();
        AppRun.pointAppAtServer();
        Activity login = AppRun.launch().get();
        LoginSteps.agreePrivacy(login);
        // a report downloaded in an earlier session (what the download helper records)
        AppDatabaseManager db = AppDatabaseManager.Companion.getLazyInstance();
        AtomicReference<DownloadInfo> inserted = new AtomicReference<>();
        DownloadRepository.Companion.getInstance().insertDownload("att901", "10002", "五粮液首次覆盖.pdf", "4096", "18", "报告",
                "http://files.example/att901.pdf", "pdf", "/sdcard/reports/att901.pdf", db, new Callback() {
                    @Override
                    public void onInserted(DownloadInfo info) {
                        inserted.set(info);
                    }
                });
        assertTrue(AppRun.waitFor(() -> inserted.get() != null, 5000));
        boolean[] done = {false};
        DownloadRepository.Companion.getInstance().refreshDownload(inserted.get(), db, new Callback() {
            @Override
            public void onUpdated() {
                done[0] = true;
            }
        });
        assertTrue(AppRun.waitFor(() -> done[0], 5000));

        JobSteps.dropStarted();
        login.findViewById(R.id.tvReport).performClick();
        Activity local = JobSteps.next(login);
        assertTrue(local instanceof DownloadManageActivity);
        assertTrue(JobSteps.shows(local.getWindow().getDecorView(), "五粮液首次覆盖.pdf"));
    }

    private static class Callback implements DownloadRepository.DownloadCallback {
        @Override
        public void onUpdated() {
        }

        @Override
        public void onFound(DownloadInfo info) {
        }

        @Override
        public void onInserted(DownloadInfo info) {
        }

        @Override
        public void onDeleted() {
        }

        @Override
        public void onDownloadListLoaded(ArrayList<DownloadInfo> infoList) {
        }

        @Override
        public void onDownloadingListLoaded(ArrayList<DownloadInfo> infoList) {
        }
    }
}
