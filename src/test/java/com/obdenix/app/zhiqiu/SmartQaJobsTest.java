package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdenix.home.ui.SmartQaActivity;
import com.obdenix.home.ui.SmartQaChatActivity;
import com.obdenix.mobile.baseui.utils.RouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The smart Q&A: the page with its hot questions, the chat that answers a question from the reports and
 * news with numbered references, and the chat's session with its suggested follow-ups.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartQaJobsTest {

    /** The smart Q&A page shows the hot questions; in its chat a typed question is answered with its references. */
    @Test
    public void aQuestionAskedInTheChatIsAnsweredWithItsReferences() throws Exception {
        int logged = JobSteps.store().table("smartQaLog").size();
        try {
            Activity qa = openSmartQa();
            assertTrue(JobSteps.shows(qa.findViewById(R.id.refreshView), "贵州茅台的业绩表现如何？"));
            assertTrue(JobSteps.texts(qa.findViewById(R.id.refreshView)).contains("行业观点"));

            qa.findViewById(R.id.tvChat).performClick();
            Activity chat = JobSteps.next(qa);
            assertTrue(chat instanceof SmartQaChatActivity);
            View list = chat.findViewById(R.id.recyclerView);
            assertTrue(JobSteps.shows(list, "电子行业的需求回暖了吗？"));

            ask(chat, "电子行业的需求回暖了吗？");
            assertTrue(JobSteps.shows(list, "1. 电子行业周报：AI 终端带动需求回暖"));
            assertTrue(JobSteps.texts(list).contains("已检索到 1 篇相关内容"));
            assertTrue(JobSteps.texts(list).contains("电子行业周报：AI 终端带动需求回暖。"));

            List<JsonObject> log = JobSteps.store().table("smartQaLog");
            JsonObject asked = log.get(log.size() - 1);
            assertEquals("电子行业的需求回暖了吗？", asked.get("question").getAsString());
            assertEquals(JobSteps.userId("zhangwei"), asked.get("userId").getAsString());
            assertEquals(1, asked.get("references").getAsInt());
        } finally {
            trimLog(logged);
        }
    }

    /**
     * A hot question of the chat brings the other questions of its type as follow-ups; a follow-up stays in the same
     * session, and clearing the chat starts a new one.
     */
    @Test
    public void followUpsStayInTheSessionUntilTheChatIsCleared() throws Exception {
        int logged = JobSteps.store().table("smartQaLog").size();
        try {
            Activity qa = openSmartQa();
            qa.findViewById(R.id.tvChatMore).performClick();
            Activity chat = JobSteps.next(qa);
            View list = chat.findViewById(R.id.recyclerView);
            assertTrue(JobSteps.shows(list, "贵州茅台的业绩表现如何？"));

            tapText(list, "贵州茅台的业绩表现如何？");
            assertTrue(JobSteps.shows(list, "1. 贵州茅台：直销占比提升，业绩稳健增长"));
            assertTrue(JobSteps.texts(chat.findViewById(R.id.suggestContainer)).contains("宁德时代的海外产能进展怎样？"));

            tapText(chat.findViewById(R.id.suggestContainer), "宁德时代的海外产能进展怎样？");
            assertTrue(JobSteps.shows(list, "1. 宁德时代：海外产能加速释放"));

            chat.findViewById(R.id.clearButton).performClick();
            AppRun.waitFor(() -> false, 600);
            assertTrue(JobSteps.shows(list, "央行逆回购操作对市场流动性有何影响？"));
            ask(chat, "央行逆回购操作对市场流动性有何影响？");
            assertTrue(JobSteps.shows(list, "1. 央行开展逆回购操作，市场流动性合理充裕"));

            List<JsonObject> log = JobSteps.store().table("smartQaLog").subList(logged, logged + 3);
            assertEquals("h01", log.get(0).get("hotId").getAsString());
            assertEquals(log.get(0).get("sessionId"), log.get(1).get("sessionId"));
            assertNotEquals(log.get(1).get("sessionId"), log.get(2).get("sessionId"));
        } finally {
            trimLog(logged);
        }
    }

    /** Nothing in the app names the page's route, so it is opened as a link would open it. */
    private static Activity openSmartQa() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        RouterUtil.Companion.getInstance().openRouter("sirm://router/smart_qa", null);
        Activity qa = JobSteps.next(main);
        assertTrue(qa instanceof SmartQaActivity);
        return qa;
    }

    private static void ask(Activity chat, String question) {
        ((EditText) chat.findViewById(R.id.inputEdit)).setText(question);
        AppRun.waitFor(() -> chat.findViewById(R.id.sendButton).isEnabled(), 3000);
        chat.findViewById(R.id.sendButton).performClick();
    }

    /** Clicks the view that shows the text (or its clickable parent). */
    private static void tapText(View root, String text) {
        JobSteps.layOut(root);
        View v = find(root, text);
        assertTrue("shows " + text, v != null);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void trimLog(int size) throws Exception {
        List<JsonObject> rows = JobSteps.liveRows("smartQaLog");
        while (rows.size() > size) rows.remove(rows.size() - 1);
    }
}
