package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import com.obdenix.brokermarkclientv2.controllers.activity.MainActivity;
import com.obdenix.information.ui.InformationFragment;
import com.obdenix.information.ui.SelfSubscribeActivity;
import com.obdenix.push.reveive.NotificationBroadcastReceiver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** What a user does on the main screen and the screens it opens: tap a page's tab, a row, a menu, read a toast. */
final class JobSteps {

    private JobSteps() {
    }

    /** Logs in through the login screen and returns the main screen, with the activities the start opened dropped. */
    static Activity logIn(String user, String password) throws Exception {
        AppRun.pointAppAtServer();
        Activity login = AppRun.launch().get();
        AppRun.waitFor(() -> false, 300);
        // a user takes a moment: the debounce of an earlier tap in this JVM has run out
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // what an earlier screen of this JVM still had queued (a log-out opens the login screen)
        while (LoginSteps.startedIntent(login) != null) {
            // dropped
        }
        Activity main = logInOn(login, user, password);
        List<String> sent = AppRun.server().requests();
        assertNotNull("the login reached the main screen; " + sent.subList(Math.max(0, sent.size() - 8), sent.size())
                + " " + dialogText(), main);
        AppRun.waitFor(() -> false, 300);
        while (LoginSteps.startedIntent(main) != null) {
            // what the start opened by itself
        }
        return main;
    }

    /** Logs in on the launcher, then opens A's main screen as a notification tap does. */
    static FragmentActivity openAMain(String user, String password) throws Exception {
        logIn(user, password);
        new NotificationBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(NotificationBroadcastReceiver.ACTION_NOTIFICATION_CLICK));
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened no screen", opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        FragmentActivity main = (FragmentActivity) AppRun.start(opened).get();
        AppRun.waitFor(() -> false, 300);
        dropStarted();
        return main;
    }

    /** Taps a tab of A's main screen, then the entry on its page, and returns the screen it opened. */
    static Activity openFromTab(FragmentActivity main, int tabId, Class<? extends Fragment> page, int entry) throws Exception {
        main.findViewById(tabId).performClick();
        Fragment[] found = new Fragment[1];
        AppRun.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null && !f.isHidden()) found[0] = f;
            }
            return found[0] != null;
        }, 8000);
        assertNotNull("the main screen shows " + page.getSimpleName(), found[0]);
        dropStarted();
        found[0].getView().findViewById(entry).performClick();
        Activity a = next(main);
        AppRun.waitFor(() -> false, 500);
        return a;
    }

    /** Logs in, then opens B's subscription hub from the information page's menu, with its eight groups listed. */
    static Activity openSubscriptionHub(String user, String password) throws Exception {
        Activity main = logIn(user, password);
        // the information page (the fourth) and its menu grid's subscription entry
        InformationFragment info = openTab(main, 3, InformationFragment.class);
        tapShown(shownRow(info.requireView().findViewById(R.id.rvMenu), 10));
        Activity hub = next(main);
        assertEquals(SelfSubscribeActivity.class, hub.getClass());
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        assertTrue("the groups are listed", AppRun.waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 8, 8000));
        return hub;
    }

    /** The laid-out row of the list that shows the text. */
    static View rowShowing(ViewGroup list, String text) {
        layOut(list);
        List<String> seen = new ArrayList<>();
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View child = list.getChildAt(i);
            if (shownText(child).contains(text)) return child;
            seen.add(shownText(child));
        }
        throw new AssertionError("no row shows " + text + ": " + seen);
    }

    /** The texts of the visible views inside v, one a line. */
    static String shownText(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(shownText(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * LoginSteps.logIn, with the agreement box ticked only when it is not yet: the box starts ticked once the
     * privacy agreement was accepted earlier in this run (ApplicationParams keeps it).
     */
    private static Activity logInOn(Activity login, String user, String password) throws Exception {
        LoginSteps.agreePrivacy(login);
        if (!((com.obdenix.brokermarkclient.user.UserAgreementTextView) login.findViewById(R.id.usTextView)).getCheckStatus()) {
            LoginSteps.tickAgreement(login);
        }
        LoginSteps.type(login, R.id.etUserName, user);
        LoginSteps.type(login, R.id.etPwd, password);
        login.findViewById(R.id.btnLogin).performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = LoginSteps.startedIntent(login)) != null, 15000);
        return next[0] == null ? null : AppRun.start(next[0]).get();
    }

    /** Taps the main screen's tab at the index and returns that page's fragment once it has a view. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openTab(Activity main, int index, Class<T> page) {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        Object[] found = new Object[1];
        AppRun.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        }, 10000);
        assertNotNull("the main screen shows " + page.getSimpleName(), found[0]);
        return (T) found[0];
    }

    /** Starts the screen the last tap opened (directly or through the router) and lets it load. */
    static Activity next(Activity from) throws Exception {
        Intent[] opened = new Intent[1];
        AppRun.waitFor(() -> (opened[0] = LoginSteps.startedIntent(from)) != null, 5000);
        assertNotNull("the tap opened a screen", opened[0]);
        Activity a = AppRun.start(opened[0]).get();
        AppRun.waitFor(() -> false, 300);
        return a;
    }

    /** Taps the row of a list at the adapter position (laid out first, as on a screen). */
    static void tapRow(RecyclerView list, int position) {
        layOut(list);
        if (list.getHeight() == 0) {
            // a page the pager has not sized yet: give the list the screen's size
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown (" + (list.getAdapter() == null ? "no adapter" : list.getAdapter().getItemCount()
                + " rows, " + list.getChildCount() + " laid out, " + list.getWidth() + "x" + list.getHeight()) + ")", holder);
        holder.itemView.performClick();
    }

    /**
     * Taps a view as a user does: with the window laid out at the screen's size, the view has a size and its middle
     * is on the screen, not under another tap target.
     */
    static void tapShown(View v) {
        layOut(v);
        String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " has a size (" + v.getWidth() + "x" + v.getHeight() + ")", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View hit = tapTarget(v.getRootView(), at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
        boolean reached = false;
        for (View p = v; p != null && !reached; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            reached = p == hit;
        }
        for (View p = hit; p != null && !reached; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            reached = p == v;
        }
        assertTrue("a tap on " + name + " reaches it, not " + hit, reached);
        v.performClick();
    }

    /** The row of the list at the adapter position as laid out on the screen, not scrolled to. */
    static View shownRow(RecyclerView list, int position) {
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is on the screen (" + list.getWidth() + "x" + list.getHeight() + " list, "
                + list.getChildCount() + " rows laid out)", holder);
        return holder.itemView;
    }

    /** Each tab's title is laid out in one line, as wide as its text and paddings. */
    static void assertTitlesInOneLine(TabLayout tabs) {
        layOut(tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tvTabTitle);
            float needed = title.getPaddingLeft() + title.getPaddingRight()
                    + android.text.Layout.getDesiredWidth(title.getText(), title.getPaint());
            assertTrue(title.getText() + " is " + title.getWidth() + " px wide (needs " + needed + ") in " + title.getLineCount() + " lines",
                    title.getWidth() >= needed && title.getLineCount() == 1);
        }
    }

    /** The last drawn clickable view at the point (x, y of v's own area), or null. */
    private static View tapTarget(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                View hit = tapTarget(c, x + g.getScrollX() - c.getLeft(), y + g.getScrollY() - c.getTop());
                if (hit != null) return hit;
            }
        }
        return v.isClickable() ? v : null;
    }

    static void layOut(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the toolbar menu entry (R.id.itemStart or R.id.itemEnd) of a screen. */
    static void tapMenu(Activity a, int itemId) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /** Waits for a toast with the text. */
    static boolean toastShown(String text) {
        return AppRun.waitFor(() -> ShadowToast.showedToast(text), 8000);
    }

    /** The texts of the dialog shown last, or "". */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : StartTest.texts(d.getWindow().getDecorView());
    }

    /** The visible text view inside v that shows the text, or null. */
    static View textView(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = textView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text view inside v that shows the text, laid out on the screen in one line as wide as its text. */
    static TextView wholeText(View v, String text) {
        layOut(v);
        TextView t = (TextView) textView(v, text);
        assertNotNull(text + " is shown among: " + shownText(v), t);
        float needed = t.getPaddingLeft() + t.getPaddingRight() + android.text.Layout.getDesiredWidth(t.getText(), t.getPaint());
        assertTrue(text + " is " + t.getWidth() + "x" + t.getHeight() + " px (needs " + needed + " wide) in " + t.getLineCount() + " lines",
                t.isShown() && t.getHeight() > 0 && t.getWidth() >= needed && t.getLineCount() == 1);
        return t;
    }

    static String texts(View v) {
        return StartTest.texts(v);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Waits until the view's texts contain the text. */
    static boolean shows(View v, String text) {
        return AppRun.waitFor(() -> {
            layOut(v);
            return texts(v).contains(text);
        }, 8000);
    }

    static Store store() {
        return AppRun.server().store();
    }

    static String userId(String loginName) {
        return store().user(loginName).get("userId").getAsString();
    }

    /** The live rows of a stand-in table, for putting a seeded value back after a test changed it. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> liveRows(String table) throws Exception {
        Method rows = Store.class.getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        return (List<JsonObject>) rows.invoke(store(), table);
    }

    static void setPassword(String loginName, String password) throws Exception {
        for (JsonObject u : liveRows("users")) {
            if (loginName.equals(u.get("userName").getAsString())) u.addProperty("password", password);
        }
    }

    static void dropStarted() {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // nothing
        }
    }
}
