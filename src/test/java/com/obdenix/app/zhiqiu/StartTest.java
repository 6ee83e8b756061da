package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.obdenix.brokermarkclient.activity.MainActivity;
import com.obdenix.brokermarkclient.activity.NetworkMonitorActivity;
import com.obdenix.brokermarkclient.user.UserAgreementActivity;
import com.obdenix.brokermarkclient.user.UserAgreementTextView;
import com.obdenix.ktframework.data.common.ApplicationParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs from the launcher: start, privacy agreement, log in, network diagnosis. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void pointAtServer() throws Exception {
        AppRun.pointAppAtServer();
    }

    @Test
    public void loginWithSeededUserReachesMainScreenWithItsFivePages() throws Exception {
        Activity login = AppRun.launch().get();
        Activity main = LoginSteps.logIn(login, "lina", "Ln@654321");
        assertNotNull("the login opened no screen", main);
        assertTrue(main instanceof MainActivity);
        ViewPager2 pages = main.findViewById(R.id.vp2);
        assertEquals(5, pages.getAdapter().getItemCount());
        assertTrue(AppRun.server().store().sessionsOf(AppRun.server().store().user("lina").get("userId").getAsString()).size() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersRefusalAndStaysOnLogin() throws Exception {
        Activity login = AppRun.launch().get();
        assertNull(LoginSteps.logIn(login, "zhangwei", "wrong-password"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no refusal shown", dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("用户名或密码错误"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyUserNameIsRefusedBeforeAnyRequest() throws Exception {
        Activity login = AppRun.launch().get();
        LoginSteps.agreePrivacy(login);
        LoginSteps.tickAgreement(login);
        int before = AppRun.server().requests().size();
        LoginSteps.type(login, R.id.etPwd, "Zw@123456");
        login.findViewById(R.id.btnLogin).performClick();
        AppRun.waitFor(() -> false, 1500);
        assertEquals(before, AppRun.server().requests().size());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(login.getString(com.obdenix.brokermarkclient.R.string.login_input_error_username)));
    }

    @Test
    public void firstStartAsksForThePrivacyAgreementAndAgreeingIsKept() throws Exception {
        Activity login = AppRun.launch().get();
        assertTrue(AppRun.server().requests().contains("check_android.json"));
        assertNotNull(((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("PrivacyAgreeDialog"));
        LoginSteps.agreePrivacy(login);
        assertTrue(ApplicationParams.Companion.getInstance().isPrivacyCheck());
        assertNull(((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("PrivacyAgreeDialog"));
        // with the agreement box unticked, the login asks the user to agree first
        UserAgreementTextView agreement = login.findViewById(R.id.usTextView);
        if (agreement.getCheckStatus()) LoginSteps.tickAgreement(login);
        LoginSteps.type(login, R.id.etUserName, "lina");
        LoginSteps.type(login, R.id.etPwd, "Ln@654321");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(JobSteps.toastShown("Please tick the box to agree to the User agreement and the Privacy policy"));
        assertNull(LoginSteps.startedIntent(login));
        // the agreement's titles open the agreement page
        Spanned text = (Spanned) agreement.getText();
        int at = text.toString().indexOf("Privacy policy");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(agreement);
        Intent opened = LoginSteps.startedIntent(login);
        assertEquals(UserAgreementActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.portal.example/privacy.html", opened.getStringExtra("url"));
    }

    @Test
    public void networkDiagnosisFromLoginProbesTheServer() throws Exception {
        Activity login = AppRun.launch().get();
        LoginSteps.agreePrivacy(login);
        login.findViewById(R.id.tvNetwork).performClick();
        Intent opened = LoginSteps.startedIntent(login);
        assertEquals(NetworkMonitorActivity.class.getName(), opened.getComponent().getClassName());
        Activity monitor = AppRun.start(opened).get();
        int before = AppRun.server().requests().size();
        monitor.findViewById(R.id.btnStart).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().subList(before, AppRun.server().requests().size())
                .contains("websocket/support/probe.json"), 5000));
        TextView log = monitor.findViewById(R.id.tvContent);
        assertTrue(log.getText().toString(), AppRun.waitFor(() -> log.getText().toString().contains("127.0.0.1"), 5000));
        // each label stands apart from its value
        boolean shown = AppRun.waitFor(() -> log.getText().toString().contains("\nPhone IP: "), 5000);
        assertTrue(log.getText().toString(), shown && log.getText().toString().contains("\nSystem version: "));
    }

    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("\n", out);
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
