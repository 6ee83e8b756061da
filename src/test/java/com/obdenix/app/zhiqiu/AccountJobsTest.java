package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.activity.ForgetPwdActivity;
import com.obdenix.brokermarkclient.activity.ResetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubserver.Store;

/** The password reset from the login screen: forgot password, SMS code, reset, log in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String MOBILE = "13800000003";

    @Test
    public void forgotPasswordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception {
        try {
            Activity forget = openForgetPassword();
            String code = requestSmsCode(forget);
            LoginSteps.type(forget, R.id.etCode, code);
            forget.findViewById(R.id.tvReset).performClick();
            Activity reset = JobSteps.next(forget);
            assertTrue(reset instanceof ResetPwdActivity);
            LoginSteps.type(reset, R.id.etNewPwd, "Wf@222222");
            LoginSteps.type(reset, R.id.etNewPwdAgain, "Wf@222222");
            reset.findViewById(R.id.tvSave).performClick();
            assertTrue(AppRun.waitFor(reset::isFinishing, 8000));
            assertEquals("Wf@222222", JobSteps.store().user("wangfang").get("password").getAsString());
            // the code is used up
            assertTrue(JobSteps.store().table("smsCodes").stream().noneMatch(s -> code.equals(s.get("code").getAsString())));

            assertTrue(JobSteps.logIn("wangfang", "Wf@222222") instanceof com.obdenix.brokermarkclient.activity.MainActivity);
        } finally {
            JobSteps.setPassword("wangfang", "Wf@111111");
        }
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndNoResetOpens() throws Exception {
        Activity forget = openForgetPassword();
        String code = requestSmsCode(forget);
        String wrong = code.equals("000000") ? "111111" : "000000";
        JobSteps.dropStarted();
        LoginSteps.type(forget, R.id.etCode, wrong);
        forget.findViewById(R.id.tvReset).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains("验证码错误或已过期"), 8000));
        assertNull(LoginSteps.startedIntent(forget));
        assertEquals("Wf@111111", JobSteps.store().user("wangfang").get("password").getAsString());
    }

    @Test
    public void aWrongImageCodeSendsNoSms() throws Exception {
        Activity forget = openForgetPassword();
        int sent = JobSteps.store().table("smsCodes").size();
        forgetCaptchas();
        LoginSteps.type(forget, R.id.etMobile, MOBILE);
        Dialog before = ShadowDialog.getLatestDialog();
        forget.findViewById(R.id.tvGainCode).performClick();
        EditText input = captchaInput(before);
        String captcha = latestCaptcha();
        input.setText(captcha.equals("abcd") ? "abce" : "abcd");
        assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains("图形验证码错误"), 8000));
        assertEquals(sent, JobSteps.store().table("smsCodes").size());
    }

    /** A crash the last run recorded is offered for upload after login; the stand-in keeps the log. */
    // ---- steps ----

    private static Activity openForgetPassword() throws Exception {
        AppRun.pointAppAtServer();
        Activity login = AppRun.launch().get();
        LoginSteps.agreePrivacy(login);
        JobSteps.dropStarted();
        login.findViewById(R.id.tvForgetPwd).performClick();
        Activity forget = JobSteps.next(login);
        assertTrue(forget instanceof ForgetPwdActivity);
        return forget;
    }

    /** Types the mobile, asks for a code, answers the image code, and returns the code the "SMS" carried. */
    private static String requestSmsCode(Activity forget) throws Exception {
        int sent = JobSteps.store().table("smsCodes").size();
        forgetCaptchas();
        LoginSteps.type(forget, R.id.etMobile, MOBILE);
        Dialog before = ShadowDialog.getLatestDialog();
        forget.findViewById(R.id.tvGainCode).performClick();
        EditText input = captchaInput(before);
        input.setText(latestCaptcha());
        assertTrue(AppRun.waitFor(() -> JobSteps.store().table("smsCodes").size() > sent, 8000));
        // the answer reaches the screen: the button counts down
        assertTrue(AppRun.waitFor(() -> !forget.findViewById(R.id.tvGainCode).isEnabled(), 5000));
        return smsFor(MOBILE).get("code").getAsString();
    }

    /** The image code dialog the tap opened (not one an earlier screen left behind). */
    private static EditText captchaInput(Dialog before) {
        EditText[] input = new EditText[1];
        AppRun.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            input[0] = d == null || d == before || !d.isShowing() ? null : d.getWindow().getDecorView().findViewById(R.id.et_input);
            return input[0] != null;
        }, 8000);
        assertNotNull("the image code is asked for", input[0]);
        return input[0];
    }

    /** Pictures drawn for earlier screens of this JVM are no longer on any screen. */
    private static void forgetCaptchas() throws Exception {
        Field f = Store.Session.class.getDeclaredField("captcha");
        f.setAccessible(true);
        for (Store.Session s : JobSteps.store().sessions()) f.set(s, null);
    }

    /** The image code the stand-in drew last (what the user reads off the picture). */
    private static String latestCaptcha() throws Exception {
        Field f = Store.Session.class.getDeclaredField("captcha");
        f.setAccessible(true);
        String[] code = new String[1];
        AppRun.waitFor(() -> {
            for (Store.Session s : JobSteps.store().sessions()) {
                try {
                    if (f.get(s) != null) code[0] = (String) f.get(s);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return code[0] != null;
        }, 8000);
        assertNotNull("a captcha was drawn " + AppRun.server().requests(), code[0]);
        return code[0];
    }

    private static JsonObject smsFor(String mobile) {
        JsonObject last = null;
        for (JsonObject s : JobSteps.store().table("smsCodes")) {
            if (mobile.equals(s.get("mobile").getAsString())) last = s;
        }
        return last;
    }
}
