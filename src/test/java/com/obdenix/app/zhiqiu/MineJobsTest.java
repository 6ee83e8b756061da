package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdenix.mine.ui.FeedbackActivity;
import com.obdenix.mine.ui.MineFragment;
import com.obdenix.mine.ui.ModifyPwdActivity;
import com.obdenix.mine.ui.NoteActivity;
import com.obdenix.mine.ui.NoteDetailActivity;
import com.obdenix.mine.ui.NoteModifyActivity;
import com.obdenix.mine.ui.PersonInfoActivity;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Mine jobs from the main screen's last page: profile, change password, feedback, notes. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private static final int MINE_PAGE = 4;

    @Test
    public void changePasswordFromPersonInfoStoresTheNewPassword() throws Exception {
        Activity modify = openModifyPassword("zhangwei", "Zw@123456");
        try {
            type(modify, R.id.etCurrentPwd, "Zw@123456");
            type(modify, R.id.etNewPwd, "Zw@654321");
            type(modify, R.id.etNewPwdAgain, "Zw@654321");
            int before = AppRun.server().requests().size();
            modify.findViewById(R.id.btnSave).performClick();
            assertTrue(JobSteps.toastShown("密码修改成功"));
            assertEquals("Zw@654321", JobSteps.store().user("zhangwei").get("password").getAsString());
            // the change ends the session: user/logoff.json follows
            assertTrue(AppRun.waitFor(() -> AppRun.server().requests().subList(before, AppRun.server().requests().size())
                    .contains("user/logoff.json"), 5000));
        } finally {
            JobSteps.setPassword("zhangwei", "Zw@123456");
        }
    }

    @Test
    public void wrongCurrentPasswordIsRefusedByTheServer() throws Exception {
        Activity modify = openModifyPassword("zhangwei", "Zw@123456");
        type(modify, R.id.etCurrentPwd, "Zw@000000");
        type(modify, R.id.etNewPwd, "Zw@654321");
        type(modify, R.id.etNewPwdAgain, "Zw@654321");
        modify.findViewById(R.id.btnSave).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains("当前密码不正确"), 8000));
        assertEquals("Zw@123456", JobSteps.store().user("zhangwei").get("password").getAsString());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void differentNewPasswordsAreRefusedBeforeAnyRequest() throws Exception {
        Activity modify = openModifyPassword("zhangwei", "Zw@123456");
        int before = AppRun.server().requests().size();
        type(modify, R.id.etCurrentPwd, "Zw@123456");
        type(modify, R.id.etNewPwd, "Zw@654321");
        type(modify, R.id.etNewPwdAgain, "Zw@654322");
        modify.findViewById(R.id.btnSave).performClick();
        AppRun.waitFor(() -> false, 500);
        assertTrue(JobSteps.dialogText().contains(modify.getString(com.obdenix.mine.R.string.error_new_pwd_again)));
        assertEquals("", JobSteps.text(modify.findViewById(R.id.etNewPwdAgain)));
        assertFalse(AppRun.server().requests().subList(before, AppRun.server().requests().size())
                .contains("user/changePassword.json"));
    }

    @Test
    public void feedbackFromTheMenuIsStoredWithTheAppVersion() throws Exception {
        Activity feedback = openMenu("zhangwei", "Zw@123456", 3);
        assertTrue(feedback instanceof FeedbackActivity);
        type(feedback, R.id.etContent, "希望增加研报离线朗读");
        JobSteps.tapMenu(feedback, R.id.itemStart);
        assertTrue(AppRun.waitFor(feedback::isFinishing, 8000));
        List<JsonObject> rows = JobSteps.store().table("feedback");
        JsonObject last = rows.get(rows.size() - 1);
        assertEquals(JobSteps.userId("zhangwei"), last.get("userId").getAsString());
        assertEquals("ANDROID", last.get("src").getAsString());
        assertTrue(last.get("content").getAsString().startsWith("希望增加研报离线朗读\nversionName-"));
    }

    @Test
    public void blankFeedbackIsNotSent() throws Exception {
        Activity feedback = openMenu("zhangwei", "Zw@123456", 3);
        int stored = JobSteps.store().table("feedback").size();
        type(feedback, R.id.etContent, "   ");
        JobSteps.tapMenu(feedback, R.id.itemStart);
        assertTrue(JobSteps.toastShown(feedback.getString(com.obdenix.mine.R.string.hint_feedback)));
        assertEquals(stored, JobSteps.store().table("feedback").size());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void notesListOpensADetailAndAnEditIsStored() throws Exception {
        Activity notes = openMenu("zhangwei", "Zw@123456", 0);
        assertTrue(notes instanceof NoteActivity);
        RefreshListView list = notes.findViewById(R.id.refreshListView);
        RecyclerView rv = list.getRecyclerView();
        // the user's own notes, latest first; another user's note is not shown
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2, 8000));
        JobSteps.layOut(rv);
        String shown = JobSteps.texts(rv);
        assertTrue(shown, shown.indexOf("午后白酒拉升") >= 0 && shown.indexOf("午后白酒拉升") < shown.indexOf("直销占比提升"));
        assertFalse(shown.contains("消费电子复苏"));

        // the export, once confirmed, downloads a sheet of the user's notes and opens it
        JobSteps.dropStarted();
        JobSteps.tapMenu(notes, R.id.itemStart);
        assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains(notes.getString(com.obdenix.mine.R.string.hint_note_export)), 5000));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        android.content.Intent[] opened = new android.content.Intent[1];
        assertTrue(AppRun.waitFor(() -> (opened[0] = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 8000));
        assertEquals(android.content.Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/vnd.ms-excel", opened[0].getType());
        String sheet = new String(java.nio.file.Files.readAllBytes(new java.io.File(
                com.obdenix.xnframework.app.util.FileCacheManager.getInstance().getReadFileDir(), "笔记.xls").toPath()), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(sheet, sheet.contains("午后白酒拉升，留意成交量") && sheet.contains("直销占比提升是全年主线") && !sheet.contains("消费电子复苏"));

        View row = rowWithText(rv, "午后白酒拉升");
        row.findViewById(R.id.content).performClick();
        Activity detail = JobSteps.next(notes);
        assertTrue(detail instanceof NoteDetailActivity);
        assertTrue(AppRun.waitFor(() -> JobSteps.text(detail.findViewById(R.id.tvNote)).contains("午后白酒拉升"), 8000));

        JobSteps.tapMenu(detail, R.id.itemStart);
        Activity edit = JobSteps.next(detail);
        assertTrue(edit instanceof NoteModifyActivity);
        EditText input = edit.findViewById(R.id.etInput);
        assertEquals("午后白酒拉升，留意成交量", input.getText().toString());
        input.setText("午后白酒拉升，成交量放大");
        JobSteps.tapMenu(edit, R.id.itemStart);
        assertTrue(AppRun.waitFor(edit::isFinishing, 8000));
        String stored = null;
        for (JsonObject n : JobSteps.store().table("notes")) {
            if ("30002".equals(n.get("id").getAsString())) stored = n.get("content").getAsString();
        }
        assertEquals("午后白酒拉升，成交量放大", stored);
    }

    @Test
    public void personInfoShowsTheStoredProfileAndSavesAnEditedNickname() throws Exception {
        Activity info = openPersonInfo("lina", "Ln@654321");
        assertTrue(JobSteps.shows(info.findViewById(R.id.fivDepartment), "投资部"));
        // each row says what it holds: the values' rows and the links' rows alike
        int[][] rows = {{R.id.fivName, R.string.title_name}, {R.id.fivCompany, R.string.title_company},
                {R.id.fivDepartment, R.string.title_department}, {R.id.fivNickname, R.string.title_nickname},
                {R.id.fivAgreement, R.string.title_agreement}, {R.id.fivPrivacy, R.string.title_privacy},
                {R.id.fivSafeCenter, R.string.title_safe_center}};
        for (int[] row : rows) {
            JobSteps.wholeText(info.findViewById(row[0]), info.getString(row[1]));
        }
        List<JsonObject> users = JobSteps.liveRows("users");
        try {
            tapRow(info, R.id.fivNickname);
            EditText input = null;
            for (int i = 0; i < 50 && input == null; i++) {
                AppRun.waitFor(() -> false, 100);
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                View root = d == null ? info.getWindow().getDecorView() : d.getWindow().getDecorView();
                input = root.findViewById(R.id.et_input);
                if (input == null) input = info.getWindow().getDecorView().getRootView().findViewById(R.id.et_input);
            }
            org.junit.Assert.assertNotNull("the nickname input is shown", input);
            input.setText("小娜");
            ((View) input.getRootView().findViewById(R.id.tv_confirm)).performClick();
            assertTrue(AppRun.waitFor(() -> "小娜".equals(JobSteps.store().user("lina").getAsJsonObject("contact")
                    .get("nickName").getAsString()), 8000));
            assertTrue(JobSteps.shows(info.findViewById(R.id.fivNickname), "小娜"));
        } finally {
            for (JsonObject u : users) {
                if ("lina".equals(u.get("userName").getAsString())) u.getAsJsonObject("contact").addProperty("nickName", "娜娜");
            }
        }
    }

    @Test
    public void authorityListsTheBrokersTheUserMayRead() throws Exception {
        Activity main = JobSteps.logIn("lina", "Ln@654321");
        MineFragment mine = JobSteps.openTab(main, MINE_PAGE, MineFragment.class);
        RecyclerView menu = mine.requireView().findViewById(R.id.rvMenu);
        // the menu grid's log-out footer spans the grid's whole row, its words in one line
        View footer = JobSteps.shownRow(menu, menu.getAdapter().getItemCount() - 1);
        assertEquals(menu.getWidth(), menu.getLayoutManager().getDecoratedMeasuredWidth(footer));
        assertEquals(1, ((android.widget.TextView) footer.findViewById(R.id.logoutButton)).getLineCount());
        JobSteps.tapRow(menu, 4);
        Activity rights = JobSteps.next(main);
        assertTrue(rights instanceof com.obdenix.mine.ui.AuthorityActivity);
        for (String broker : new String[]{"东方远景证券", "南山证券", "北辰证券"}) {
            assertTrue(broker, JobSteps.shows(rights.getWindow().getDecorView(), broker));
        }
        assertTrue(AppRun.server().requests().contains("report/brokers_ab.json"));
    }

    @Test
    public void cancellingTheAccountInTheSafeCenterEndsItsSessions() throws Exception {
        Activity info = openPersonInfo("lina", "Ln@654321");
        String userId = JobSteps.userId("lina");
        tapRow(info, R.id.fivSafeCenter);
        Activity safe = JobSteps.next(info);
        assertTrue(safe instanceof com.obdenix.mine.ui.SafeCenterActivity);
        try {
            tapRow(safe, R.id.fivUnregister);
            AppRun.waitFor(() -> JobSteps.dialogText().contains(safe.getString(com.obdenix.mine.R.string.hint_unregister)), 5000);
            android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            confirm.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
            assertTrue(AppRun.waitFor(() -> {
                try {
                    return JobSteps.store().user("lina").has("cancelled");
                } catch (java.util.ConcurrentModificationException stillWriting) {
                    // the stand-in's thread is writing the row just now
                    return false;
                }
            }, 8000));
            assertTrue(JobSteps.store().sessionsOf(userId).isEmpty());
        } finally {
            for (JsonObject u : JobSteps.liveRows("users")) {
                if ("lina".equals(u.get("userName").getAsString())) u.remove("cancelled");
            }
        }
    }

    @Test
    public void aResearchAreaPickedFromTheListIsSaved() throws Exception {
        Activity info = openPersonInfo("lina", "Ln@654321");
        try {
            tapRow(info, R.id.fivResearchArea);
            android.content.Intent asked = org.robolectric.Shadows.shadowOf(info).peekNextStartedActivity();
            Activity areas = JobSteps.next(info);
            assertTrue(areas instanceof com.obdenix.mine.ui.ResearchListActivity);
            RecyclerView rv = ((RefreshListView) areas.findViewById(R.id.listView)).getRecyclerView();
            JobSteps.layOut(rv);
            assertTrue(JobSteps.texts(rv).contains("电子"));
            rowWithText(rv, "计算机").performClick();
            assertTrue(areas.isFinishing());
            org.robolectric.Shadows.shadowOf(info).receiveResult(asked, Activity.RESULT_OK,
                    org.robolectric.Shadows.shadowOf(areas).getResultIntent());
            assertTrue(AppRun.waitFor(() -> "计算机".equals(JobSteps.store().user("lina").getAsJsonObject("contact")
                    .get("research_subject").getAsString()), 8000));
        } finally {
            for (JsonObject u : JobSteps.liveRows("users")) {
                if ("lina".equals(u.get("userName").getAsString())) u.getAsJsonObject("contact").addProperty("research_subject", "电子");
            }
        }
    }

    @Test
    public void aCityFoundByPinyinIsSavedAsTheUsersCity() throws Exception {
        Activity info = openPersonInfo("lina", "Ln@654321");
        try {
            JobSteps.wholeText(info.findViewById(R.id.fivCity), info.getString(R.string.title_city));
            JobSteps.tapShown(info.findViewById(R.id.fivCity).findViewById(R.id.parentLayout));
            android.content.Intent asked = org.robolectric.Shadows.shadowOf(info).peekNextStartedActivity();
            Activity cities = JobSteps.next(info);
            assertTrue(cities instanceof com.obdenix.mine.ui.CityListActivity);
            RecyclerView rv = ((RefreshListView) cities.findViewById(R.id.listView)).getRecyclerView();
            JobSteps.layOut(rv);
            assertTrue(JobSteps.texts(rv).contains("北京"));
            EditText search = cities.findViewById(R.id.etSearch);
            search.setText("hang");
            search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            AppRun.waitFor(() -> false, 300);
            JobSteps.layOut(rv);
            assertFalse(JobSteps.texts(rv).contains("北京"));
            rowWithText(rv, "杭州").performClick();
            assertTrue(cities.isFinishing());
            org.robolectric.Shadows.shadowOf(info).receiveResult(asked, Activity.RESULT_OK,
                    org.robolectric.Shadows.shadowOf(cities).getResultIntent());
            assertTrue(AppRun.waitFor(() -> "杭州".equals(JobSteps.store().user("lina").getAsJsonObject("contact")
                    .get("city").getAsString()), 8000));
        } finally {
            for (JsonObject u : JobSteps.liveRows("users")) {
                if ("lina".equals(u.get("userName").getAsString())) u.getAsJsonObject("contact").addProperty("city", "深圳");
            }
        }
    }

    @Test
    public void aUserWithNoResearchAreaYetCanPickOne() throws Exception {
        for (JsonObject u : JobSteps.liveRows("users")) {
            if ("lina".equals(u.get("userName").getAsString())) u.getAsJsonObject("contact").addProperty("research_subject", "");
        }
        try {
            Activity info = openPersonInfo("lina", "Ln@654321");
            tapRow(info, R.id.fivResearchArea);
            Activity areas = JobSteps.next(info);
            assertTrue(areas instanceof com.obdenix.mine.ui.ResearchListActivity);
            RecyclerView rv = ((RefreshListView) areas.findViewById(R.id.listView)).getRecyclerView();
            JobSteps.layOut(rv);
            assertTrue(JobSteps.texts(rv), JobSteps.texts(rv).contains("计算机"));
            rowWithText(rv, "计算机").performClick();
            assertTrue(areas.isFinishing());
        } finally {
            for (JsonObject u : JobSteps.liveRows("users")) {
                if ("lina".equals(u.get("userName").getAsString())) u.getAsJsonObject("contact").addProperty("research_subject", "电子");
            }
        }
    }

    @Test
    public void notesBeyondTheFirstPageLoadWhenTheListIsPulledUpAtItsEnd() throws Exception {
        List<JsonObject> notes = JobSteps.liveRows("notes");
        List<JsonObject> added = new ArrayList<>();
        long day = 24L * 3600 * 1000;
        for (int i = 0; i < 21; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", String.valueOf(39000 + i));
            n.addProperty("userId", "1001");
            n.addProperty("docid", "");
            n.addProperty("type", "");
            n.addProperty("content", "旧笔记 " + i);
            n.addProperty("writeTime", System.currentTimeMillis() - (30 + i) * day);
            n.addProperty("updateTime", System.currentTimeMillis() - (30 + i) * day);
            added.add(n);
        }
        notes.addAll(added);
        try {
            Activity page = openMenu("zhangwei", "Zw@123456", 0);
            assertTrue(page instanceof NoteActivity);
            RefreshListView list = page.findViewById(R.id.refreshListView);
            RecyclerView rv = list.getRecyclerView();
            assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 20, 8000));
            // the user scrolls to the end and pulls up: the oldest note comes with the next page
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            list.getSmartRefreshView().autoLoadMore();
            long end = System.currentTimeMillis() + 8000;
            while (!JobSteps.texts(rv).contains("旧笔记 20") && System.currentTimeMillis() < end) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
                JobSteps.layOut(rv);
            }
            assertTrue(JobSteps.texts(rv), JobSteps.texts(rv).contains("旧笔记 20"));
        } finally {
            notes.removeAll(added);
        }
    }

    // ---- steps ----

    private static Activity openPersonInfo(String user, String password) throws Exception {
        Activity main = JobSteps.logIn(user, password);
        MineFragment mine = JobSteps.openTab(main, MINE_PAGE, MineFragment.class);
        // the header's settings word opens the profile
        View setting = mine.requireView().findViewById(R.id.tvSetting);
        assertEquals("设置", JobSteps.text(setting));
        JobSteps.tapShown(setting);
        Activity info = JobSteps.next(main);
        assertTrue(info instanceof PersonInfoActivity);
        // the rows answer taps once the profile has loaded
        assertTrue(JobSteps.shows(info.findViewById(R.id.fivCompany), JobSteps.store().user(user).get("customerName").getAsString()));
        // the account-limit row shows the licence's last day (yyyy-MM-dd)
        View limit = info.findViewById(R.id.fivAccountLimit);
        String end = JobSteps.store().user(user).get("endValidity").getAsString();
        assertTrue(end + " is shown among: " + JobSteps.texts(limit), JobSteps.shows(limit, end));
        JobSteps.wholeText(limit, info.getString(R.string.title_account_limit));
        JobSteps.wholeText(limit, end);
        return info;
    }

    private static Activity openModifyPassword(String user, String password) throws Exception {
        Activity info = openPersonInfo(user, password);
        JobSteps.wholeText(info.findViewById(R.id.fivPwd), info.getString(R.string.title_pwd));
        JobSteps.tapShown(info.findViewById(R.id.fivPwd).findViewById(R.id.parentLayout));
        Activity modify = JobSteps.next(info);
        assertTrue(modify instanceof ModifyPwdActivity);
        // the three fields say which password each takes
        int[][] fields = {{R.id.etCurrentPwd, R.string.hint_current_pwd}, {R.id.etNewPwd, R.string.hint_new_pwd},
                {R.id.etNewPwdAgain, R.string.hint_new_pwd_again}};
        for (int[] f : fields) {
            EditText field = modify.findViewById(f[0]);
            assertEquals(modify.getString(f[1]), String.valueOf(field.getHint()));
            JobSteps.tapShown(field);
        }
        return modify;
    }

    private static Activity openMenu(String user, String password, int index) throws Exception {
        Activity main = JobSteps.logIn(user, password);
        MineFragment mine = JobSteps.openTab(main, MINE_PAGE, MineFragment.class);
        RecyclerView menu = mine.requireView().findViewById(R.id.rvMenu);
        JobSteps.tapRow(menu, index);
        return JobSteps.next(main);
    }

    /** Taps a form row of a screen (its whole line answers the tap). */
    private static void tapRow(Activity a, int rowId) {
        ((ViewGroup) a.findViewById(rowId)).findViewById(R.id.parentLayout).performClick();
    }

    private static View rowWithText(RecyclerView rv, String text) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (JobSteps.texts(rv.getChildAt(i)).contains(text)) rows.add(rv.getChildAt(i));
        }
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
