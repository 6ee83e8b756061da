package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdenix.information.ui.InformationDetailActivity;
import com.obdenix.ktframework.app.util.NewsContentHelper;
import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.mine.ui.CollectionActivity;
import com.obdenix.mine.ui.CollectionFolderActivity;
import com.obdenix.mine.ui.MineFragment;
import com.obdenix.mobile.baseui.widget.RefreshListView;
import com.obdenix.report.ui.PdfPreviewActivity;
import com.obdenix.report.ui.ResearchReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Collections: the lists and folders of the mine page, collect from a report's PDF and from an information item. */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    private static final int MINE_PAGE = 4;
    private static final int COLLECTION_MENU = 1;

    @Test
    public void collectionsFromTheMinePageAddAFolderAndOpenOneWithItsReports() throws Exception {
        Activity collections = openCollections("zhangwei", "Zw@123456");
        RecyclerView lists = listOf(collections, R.id.listView);
        assertTrue(JobSteps.shows(lists, "白酒跟踪"));
        assertTrue(JobSteps.texts(lists).contains("医药"));
        // another user's list
        assertFalse(JobSteps.texts(lists).contains("电子"));
        try {
            JobSteps.tapMenu(collections, R.id.itemStart);
            EditText input = input(collections);
            input.setText("新能源");
            input.getRootView().findViewById(R.id.tv_confirm).performClick();
            assertTrue(AppRun.waitFor(() -> listNamed("新能源") != null, 8000));
            assertEquals(JobSteps.userId("zhangwei"), listNamed("新能源").get("userId").getAsString());
            assertTrue(JobSteps.shows(lists, "新能源"));

            rowWithText(lists, "白酒跟踪").findViewById(R.id.content).performClick();
            Activity folder = JobSteps.next(collections);
            assertTrue(folder instanceof CollectionFolderActivity);
            RecyclerView docs = listOf(folder, R.id.refreshListView);
            assertTrue(JobSteps.shows(docs, "贵州茅台：直销占比提升"));
            assertFalse(JobSteps.texts(docs).contains("恒瑞医药"));
        } finally {
            JobSteps.liveRows("collectionLists").removeIf(l -> "新能源".equals(l.get("listName").getAsString()));
        }
    }

    @Test
    public void aNoteOnACollectedReportIsStoredAndTheNoteFilterKeepsOnlyNotedReports() throws Exception {
        Activity collections = openCollections("zhangwei", "Zw@123456");
        RecyclerView lists = listOf(collections, R.id.listView);
        assertTrue(JobSteps.shows(lists, "白酒跟踪"));
        rowWithText(lists, "白酒跟踪").findViewById(R.id.content).performClick();
        Activity folder = JobSteps.next(collections);
        RecyclerView docs = listOf(folder, R.id.refreshListView);
        assertTrue(JobSteps.shows(docs, "五粮液：首次覆盖"));
        try {
            rowWithText(docs, "五粮液：首次覆盖").findViewById(R.id.tvRemark).performClick();
            EditText input = input(folder);
            input.setText("关注渠道库存");
            input.getRootView().findViewById(R.id.tv_confirm).performClick();
            assertTrue(AppRun.waitFor(() -> docIn("101", "10002").has("note"), 8000));
            assertEquals("关注渠道库存", docIn("101", "10002").get("note").getAsString());
            // the popup closes and the list shows the note
            assertTrue(AppRun.waitFor(() -> !input.isShown(), 5000));
            assertTrue(JobSteps.shows(docs, "关注渠道库存"));

            folder.findViewById(R.id.noteFilterContainer).performClick();
            assertTrue(AppRun.waitFor(() -> {
                JobSteps.layOut(docs);
                return !JobSteps.texts(docs).contains("贵州茅台");
            }, 8000));
            assertTrue(JobSteps.texts(docs).contains("五粮液：首次覆盖"));
        } finally {
            for (JsonObject d : JobSteps.liveRows("collectionDocs")) {
                if ("10002".equals(d.get("docId").getAsString())) d.remove("note");
            }
        }
    }

    @Test
    public void aNewsItemShowsItsDetailAndEntitiesAndIsCollectedIntoAList() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        int before = AppRun.server().requests().size();
        CommonEsBean news = new CommonEsBean();
        news.setId("41002");
        news.setType("NEWS");
        // a NEWS row of a list is opened this way
        NewsContentHelper.Companion.getInstance2().openItem(news, null, null);
        Activity detail = JobSteps.next(main);
        assertTrue(detail instanceof InformationDetailActivity);
        assertTrue(JobSteps.shows(detail.findViewById(R.id.tvInformationTitle), "白酒板块午后拉升"));
        assertTrue(JobSteps.shows(detail.findViewById(R.id.tvIndustry), "食品饮料"));
        assertTrue(JobSteps.shows(detail.findViewById(R.id.entityContainer), "五粮液"));
        assertTrue(sentSince(before).contains("list/docSaved.json"));
        try {
            JobSteps.tapMenu(detail, R.id.itemStart);
            RecyclerView lists = dialogLists(detail);
            assertTrue(JobSteps.shows(lists, "白酒跟踪"));
            rowWithText(lists, "医药").performClick();
            assertTrue(AppRun.waitFor(() -> docIn("102", "41002") != null, 8000));
            assertEquals("2", docIn("102", "41002").get("type").getAsString());
            // the user's note on the item, and its edit page
            assertTrue(JobSteps.shows(detail.findViewById(R.id.noteContainer), "午后白酒拉升，留意成交量"));
            JobSteps.dropStarted();
            detail.findViewById(R.id.tvEdit).performClick();
            assertTrue(JobSteps.next(detail) instanceof com.obdenix.mine.ui.NoteModifyActivity);
        } finally {
            JobSteps.liveRows("collectionDocs").removeIf(d -> "41002".equals(d.get("docId").getAsString()));
        }
    }

    @Test
    public void aReportRowOpensItsPdfWhichIsCollectedIntoAList() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        ResearchReportFragment page = JobSteps.openTab(main, 0, ResearchReportFragment.class);
        RecyclerView reports = ((RefreshListView) page.requireView().findViewById(R.id.refreshListView)).getRecyclerView();
        // 立讯精密 sits in another user's list only
        assertTrue(JobSteps.shows(reports, "立讯精密：首次覆盖"));
        int before = AppRun.server().requests().size();
        org.robolectric.shadows.ShadowToast.reset();
        rowWithText(reports, "立讯精密：首次覆盖").performClick();
        Activity pdf = JobSteps.next(main);
        assertTrue(pdf instanceof PdfPreviewActivity);
        assertTrue(sentSince(before).contains("imageserver/report/download/handler.app"));
        assertTrue(AppRun.waitFor(() -> sentSince(before).contains("list/docSaved.json"), 5000));
        // the read is logged, with no error shown
        assertTrue(AppRun.waitFor(() -> JobSteps.store().table("attachReadLogs").stream().anyMatch(l ->
                "10004".equals(l.get("docId").getAsString()) && JobSteps.userId("zhangwei").equals(l.get("userId").getAsString())), 5000));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("Network error, please try again"));
        View collect = pdf.findViewById(R.id.ivCollect);
        assertFalse(collect.isSelected());
        try {
            pdf.findViewById(R.id.collectionContainer).performClick();
            RecyclerView lists = dialogLists(pdf);
            assertTrue(JobSteps.shows(lists, "医药"));
            rowWithText(lists, "白酒跟踪").performClick();
            assertTrue(AppRun.waitFor(() -> docIn("101", "10004") != null, 8000));
            assertEquals("1", docIn("101", "10004").get("type").getAsString());
            assertTrue(AppRun.waitFor(collect::isSelected, 5000));
        } finally {
            JobSteps.liveRows("collectionDocs").removeIf(d -> "10004".equals(d.get("docId").getAsString()) && "101".equals(d.get("listId").getAsString()));
        }
    }

    @Test
    public void anEmptyOrTakenFolderNameIsRefusedAndNothingIsStored() throws Exception {
        Activity collections = openCollections("zhangwei", "Zw@123456");
        assertTrue(JobSteps.shows(listOf(collections, R.id.listView), "医药"));
        int stored = JobSteps.store().table("collectionLists").size();
        int before = AppRun.server().requests().size();
        JobSteps.tapMenu(collections, R.id.itemStart);
        EditText input = input(collections);
        input.setText("");
        input.getRootView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(JobSteps.toastShown(collections.getString(com.obdenix.mine.R.string.error_collection_rename)));
        assertFalse(sentSince(before).contains("newCollect/addCollectList.json"));
        // the user has a list of that name: the server refuses it
        input.setText("医药");
        input.getRootView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(JobSteps.toastShown("收藏夹已存在"));
        assertEquals(stored, JobSteps.store().table("collectionLists").size());
    }

    @Test
    public void aCollectedReportIsTakenOutOfItsListFromThePdfWithoutTheDialog() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        ResearchReportFragment page = JobSteps.openTab(main, 0, ResearchReportFragment.class);
        RecyclerView reports = ((RefreshListView) page.requireView().findViewById(R.id.refreshListView)).getRecyclerView();
        assertTrue(JobSteps.shows(reports, "贵州茅台：直销占比提升"));
        rowWithText(reports, "贵州茅台：直销占比提升").performClick();
        Activity pdf = JobSteps.next(main);
        View collect = pdf.findViewById(R.id.ivCollect);
        // 10001 sits in the user's list 白酒跟踪
        assertTrue(AppRun.waitFor(collect::isSelected, 5000));
        try {
            pdf.findViewById(R.id.collectionContainer).performClick();
            assertTrue(AppRun.waitFor(() -> docIn("101", "10001") == null, 8000));
            assertTrue(AppRun.waitFor(() -> !collect.isSelected(), 5000));
            assertTrue(((FragmentActivity) pdf).getSupportFragmentManager().findFragmentByTag("CollectionOperaDialog") == null);
        } finally {
            if (docIn("101", "10001") == null) {
                JsonObject d = new JsonObject();
                d.addProperty("listId", "101");
                d.addProperty("docId", "10001");
                JobSteps.liveRows("collectionDocs").add(0, d);
            }
        }
    }

    // ---- steps ----

    private static Activity openCollections(String user, String password) throws Exception {
        Activity main = JobSteps.logIn(user, password);
        MineFragment mine = JobSteps.openTab(main, MINE_PAGE, MineFragment.class);
        JobSteps.tapRow(mine.requireView().findViewById(R.id.rvMenu), COLLECTION_MENU);
        Activity collections = JobSteps.next(main);
        assertTrue(collections instanceof CollectionActivity);
        return collections;
    }

    private static List<String> sentSince(int before) {
        List<String> sent = AppRun.server().requests();
        return new ArrayList<>(sent.subList(before, sent.size()));
    }

    private static JsonObject docIn(String listId, String docId) {
        for (JsonObject d : JobSteps.store().table("collectionDocs")) {
            if (listId.equals(d.get("listId").getAsString()) && docId.equals(d.get("docId").getAsString())) return d;
        }
        return null;
    }

    /** The lists of the collect dialog a screen opened. */
    private static RecyclerView dialogLists(Activity a) {
        RecyclerView[] found = new RecyclerView[1];
        AppRun.waitFor(() -> {
            Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("CollectionOperaDialog");
            Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            if (d != null) found[0] = d.getWindow().getDecorView().findViewById(R.id.rvList);
            return found[0] != null;
        }, 5000);
        assertNotNull("the collect dialog is shown", found[0]);
        return found[0];
    }

    private static RecyclerView listOf(Activity a, int id) {
        return ((RefreshListView) a.findViewById(id)).getRecyclerView();
    }

    private static JsonObject listNamed(String name) {
        for (JsonObject l : JobSteps.store().table("collectionLists")) {
            if (name.equals(l.get("listName").getAsString())) return l;
        }
        return null;
    }

    /** The text field of the input popup shown last (in a dialog or over the screen). */
    private static EditText input(Activity a) {
        EditText[] found = new EditText[1];
        AppRun.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) found[0] = d.getWindow().getDecorView().findViewById(R.id.et_input);
            if (found[0] == null) found[0] = a.getWindow().getDecorView().findViewById(R.id.et_input);
            return found[0] != null;
        }, 5000);
        assertNotNull("the input popup is shown", found[0]);
        return found[0];
    }

    private static View rowWithText(RecyclerView rv, String text) {
        JobSteps.layOut(rv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (JobSteps.texts(rv.getChildAt(i)).contains(text)) rows.add(rv.getChildAt(i));
        }
        assertEquals(1, rows.size());
        return rows.get(0);
    }
}
