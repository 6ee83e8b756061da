package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.activity.AccountAppActivity;
import com.obdenix.brokermarkclient.activity.DiagnosisActivity;
import com.obdenix.brokermarkclient.activity.ForgetPassWord;
import com.obdenix.brokermarkclient.activity.NewRegisterActivity;
import com.obdenix.brokermarkclient.activity.PhoneVerificationStep1;
import com.obdenix.brokermarkclient.activity.ResetPassword;
import com.obdenix.brokermarkclient.activity.UserfileHeadIcon;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.widget.InfoUpdatePdLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import stubserver.Store;

/**
 * The older account screens, started by their intent as nothing in the program opens them: reset a forgotten password by
 * SMS code, the network diagnosis, apply for an account.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class A1AccountJobsTest {

    private static final String MOBILE = "13800000002";

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception {
        try {
            Activity reset = openResetPassword();
            String code = lastRow("smsCodes", MOBILE).get("code").getAsString();
            fill(reset, com.obdenix.brokermarkclient.R.id.check_number, code);
            fill(reset, com.obdenix.brokermarkclient.R.id.newPasswordIn, "Ln@777777");
            fill(reset, com.obdenix.brokermarkclient.R.id.resetNewPdIn, "Ln@777777");
            reset.findViewById(com.obdenix.brokermarkclient.R.id.pdReset).performClick();
            assertTrue(AppRun.waitFor(reset::isFinishing, 8000));
            assertEquals("Ln@777777", JobSteps.store().user("lina").get("password").getAsString());
            assertTrue(JobSteps.logIn("lina", "Ln@777777") instanceof com.obdenix.brokermarkclient.activity.MainActivity);
        } finally {
            JobSteps.setPassword("lina", "Ln@654321");
        }
    }

    @Test
    public void accountApplicationIsStoredWithItsCheckedMobile() throws Exception {
        String mobile = "13912345678";
        try {
            applyForAccount(mobile);
        } finally {
            JobSteps.liveRows("accountApplications").removeIf(row -> mobile.equals(row.get("mobile").getAsString()));
            JobSteps.liveRows("accountCards").removeIf(row -> mobile.equals(row.get("mobile").getAsString()));
        }
    }

    /**
     * The older network diagnosis: the device's address through the address lookup and the server check, both
     * answered by the stand-in; the log of the run is uploaded with the user and the device.
     */
    @Test
    public void diagnosisChecksTheNetworkAgainstTheServerAndUploadsItsLog() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity diagnosis = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DiagnosisActivity.class)).get();
        int asked = AppRun.server().requests().size();
        diagnosis.findViewById(com.obdenix.brokermarkclient.R.id.id_startBtn).performClick();
        // the address lookup (an absolute URL in the code) and the check reach the stand-in, which sees 127.0.0.1
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().subList(asked, AppRun.server().requests().size())
                .containsAll(java.util.List.of("json", "")), 10000));
        TextView log = diagnosis.findViewById(com.obdenix.brokermarkclient.R.id.id_diagnosisView);
        assertTrue(AppRun.waitFor(() -> log.getText().toString().contains("127.0.0.1"), 10000));
        // the run ends with its log written
        Field logFile = DiagnosisActivity.class.getDeclaredField("logFileName");
        logFile.setAccessible(true);
        assertTrue(AppRun.waitFor(() -> {
            try {
                return logFile.get(diagnosis) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 30000));
        // the server's answer is read as a success: the screen ends with the good feedback, not its failure
        assertTrue(log.getText().toString().contains("获取到正常的服务器反馈"));
        assertFalse(log.getText().toString().contains("获取服务器反馈信息失败"));
        int before = JobSteps.store().crashReports().size();
        diagnosis.findViewById(com.obdenix.brokermarkclient.R.id.id_uploadBtn).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.store().crashReports().size() > before, 15000));
        Store.CrashReport uploaded = JobSteps.store().crashReports().get(before);
        assertEquals("diagnose", uploaded.type());
        assertEquals(JobSteps.userId("zhangwei"), uploaded.userId());
        assertTrue(new String(uploaded.content(), java.nio.charset.StandardCharsets.UTF_8).contains("127.0.0.1"));
    }

    private static void applyForAccount(String mobile) throws Exception {
        AppRun.pointAppAtServer();
        AppRun.launch();
        // the intent KYBServiceProActivity builds when the user agrees
        Activity apply = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), AccountAppActivity.class)).get();
        // submitting the empty form shows the first field's error in the prompt
        apply.findViewById(com.obdenix.brokermarkclient.R.id.authCodeBtn).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains(apply.getString(com.obdenix.brokermarkclient.R.string.enterRealName)), 5000));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(com.obdenix.brokermarkclient.R.id.Ok_btn).performClick();
        fill(apply, com.obdenix.brokermarkclient.R.id.userName, "赵敏");
        fill(apply, com.obdenix.brokermarkclient.R.id.organizationName, "东岳资本");
        fill(apply, com.obdenix.brokermarkclient.R.id.mobile, mobile);
        assertTrue(AppRun.waitFor(() -> AppRun.visible(apply.findViewById(com.obdenix.brokermarkclient.R.id.mobileBtn)), 8000));
        // the picture code first, then the SMS code the stand-in "sent"
        forgetCaptchas();
        long drawn = captchasDrawn();
        apply.findViewById(com.obdenix.brokermarkclient.R.id.moble_check_Btn).performClick();
        // the dialog asks for its picture twice, but the second ask may be answered from the file the first wrote:
        // one or two draws; the user reads the last one
        assertTrue(AppRun.waitFor(() -> captchasDrawn() > drawn, 15000));
        AppRun.waitFor(() -> false, 1500);
        String captcha = appsCaptcha();
        EditText captchaInput = dialogView(com.obdenix.brokermarkclient.R.id.dialog_editor);
        captchaInput.setText(captcha);
        ((android.view.View) captchaInput.getRootView().findViewById(com.obdenix.brokermarkclient.R.id.dialog_commit)).performClick();
        assertTrue(AppRun.waitFor(() -> lastRow("mobileCodes", mobile) != null, 8000));
        // the screen counts down to the next code
        assertTrue(AppRun.waitFor(() -> !apply.findViewById(com.obdenix.brokermarkclient.R.id.moble_check_Btn).isEnabled(), 8000));
        fill(apply, com.obdenix.brokermarkclient.R.id.check_number, lastRow("mobileCodes", mobile).get("code").getAsString());
        assertTrue(AppRun.waitFor(() -> lastRow("mobileCodes", mobile).get("checked").getAsBoolean(), 8000));
        fill(apply, com.obdenix.brokermarkclient.R.id.password, "Zm123456");
        fill(apply, com.obdenix.brokermarkclient.R.id.repassword, "Zm123456");
        pickCard(apply);
        assertTrue(AppRun.waitFor(() -> !JobSteps.store().table("accountCards").isEmpty(), 8000));
        assertTrue(AppRun.waitFor(() -> AppRun.visible(apply.findViewById(com.obdenix.brokermarkclient.R.id.displayCard)), 8000));
        apply.findViewById(com.obdenix.brokermarkclient.R.id.authCodeBtn).performClick();
        assertTrue(AppRun.waitFor(apply::isFinishing, 8000));
        JsonObject stored = lastRow("accountApplications", mobile);
        assertNotNull(stored);
        assertEquals("赵敏", stored.get("realname").getAsString());
        assertEquals("东岳资本", stored.get("orgname").getAsString());
        assertTrue(stored.get("card").getAsString().contains("user/card.json?id="));
        assertTrue(JobSteps.toastShown("申请已提交，请等待审核"));
    }


    /** The reset refuses a wrong SMS code and two different passwords; the stored password stays. */
    @Test
    public void resetRefusesAWrongCodeAndDifferentPasswords() throws Exception {
        Activity reset = openResetPassword();
        String code = lastRow("smsCodes", MOBILE).get("code").getAsString();
        fill(reset, com.obdenix.brokermarkclient.R.id.check_number, code.equals("000000") ? "111111" : "000000");
        fill(reset, com.obdenix.brokermarkclient.R.id.newPasswordIn, "Ln@777777");
        fill(reset, com.obdenix.brokermarkclient.R.id.resetNewPdIn, "Ln@777777");
        reset.findViewById(com.obdenix.brokermarkclient.R.id.pdReset).performClick();
        assertTrue(JobSteps.toastShown("验证码错误或已过期"));

        fill(reset, com.obdenix.brokermarkclient.R.id.check_number, code);
        fill(reset, com.obdenix.brokermarkclient.R.id.resetNewPdIn, "Ln@888888");
        reset.findViewById(com.obdenix.brokermarkclient.R.id.pdReset).performClick();
        assertTrue(JobSteps.toastShown("两次输入的新密码不一致"));
        assertFalse(reset.isFinishing());
        assertEquals("Ln@654321", JobSteps.store().user("lina").get("password").getAsString());
    }


    /** The forgotten-password form sends nothing for a short mobile, and the stand-in refuses a wrong picture code. */
    @Test
    public void forgetPasswordChecksTheMobileAndThePictureCode() throws Exception {
        Activity forget = openForgetPassword();
        int sent = JobSteps.store().table("smsCodes").size();
        fill(forget, com.obdenix.brokermarkclient.R.id.mobile, "1380000");
        fill(forget, com.obdenix.brokermarkclient.R.id.graphAuthCode, "1234");
        forget.findViewById(com.obdenix.brokermarkclient.R.id.pdFind).performClick();
        assertTrue(JobSteps.toastShown(forget.getString(com.obdenix.brokermarkclient.R.string.mobileErr)));

        String captcha = latestCaptcha();
        fill(forget, com.obdenix.brokermarkclient.R.id.mobile, MOBILE);
        fill(forget, com.obdenix.brokermarkclient.R.id.graphAuthCode, captcha.equals("1234") ? "4321" : "1234");
        forget.findViewById(com.obdenix.brokermarkclient.R.id.pdFind).performClick();
        assertTrue(JobSteps.toastShown("图形验证码错误"));
        assertEquals(sent, JobSteps.store().table("smsCodes").size());
        assertEquals(null, AppRun.nextStarted(forget));
    }


    /** The older registration screen refuses two different passwords before anything is sent. */
    @Test
    public void registrationRefusesDifferentPasswords() throws Exception {
        AppRun.pointAppAtServer();
        Activity register = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), NewRegisterActivity.class)).get();
        int stored = JobSteps.store().table("accountApplications").size();
        fill(register, com.obdenix.brokermarkclient.R.id.newPasswordIn, "Ab@123456");
        fill(register, com.obdenix.brokermarkclient.R.id.resetNewPdIn, "Ab@654321");
        register.findViewById(com.obdenix.brokermarkclient.R.id.register).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains("两次填写密码不一致"), 5000));
        AppRun.waitFor(() -> false, 500);
        assertEquals(stored, JobSteps.store().table("accountApplications").size());
    }

    /** The first phone-verification step tells of a code request that fails (no one logged in) and stops its progress. */
    @Test
    public void failedSmsCodeRequestIsToldAndItsProgressEnds() throws Exception {
        UserHabit.setHostUserInfo(null);
        Activity step1 = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), PhoneVerificationStep1.class)).get();
        ((EditText) step1.findViewById(com.obdenix.brokermarkclient.R.id.editText)).setText(MOBILE);
        step1.findViewById(com.obdenix.brokermarkclient.R.id.stepButton).performClick();
        assertTrue(JobSteps.toastShown("请检查网络后重试"));
        assertEquals(android.view.View.GONE, step1.findViewById(com.obdenix.brokermarkclient.R.id.progressBar).getVisibility());
    }

    /** The business-card screen: the cropped picture is saved for the registration and shown in place of the grey. */
    @Test
    public void croppedBusinessCardIsSavedAndShown() throws Exception {
        Activity card = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), UserfileHeadIcon.class)).get();
        card.findViewById(com.obdenix.brokermarkclient.R.id.cardIcon).performClick();
        AppRun.waitFor(() -> false, 200);
        Field popup = UserfileHeadIcon.class.getDeclaredField("cardPopup");
        popup.setAccessible(true);
        ((android.widget.PopupWindow) popup.get(card)).getContentView().findViewById(com.obdenix.brokermarkclient.R.id.picture).performClick();
        ShadowActivity shadow = Shadows.shadowOf(card);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // the cropper writes the square it cut to the card file and answers with no picture of its own
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File cut = new File(UserHabit.BUSINISS_CARD_PATH);
        cut.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cut)) {
            Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Field saved = UserfileHeadIcon.class.getDeclaredField("fileName");
        saved.setAccessible(true);
        assertTrue(AppRun.waitFor(() -> {
            try {
                return saved.get(card) != null && new File(Tool.instance().getTempDir(), (String) saved.get(card)).length() > 0;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 8000));
        android.widget.ImageView shown = card.findViewById(com.obdenix.brokermarkclient.R.id.cardIcon);
        assertTrue(AppRun.waitFor(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 8000));
        card.findViewById(com.obdenix.brokermarkclient.R.id.uploadBtn).performClick();
        assertEquals(NewRegisterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    // ---- steps ----

    /** The forgotten-password screen, started by its own intent as nothing in the program opens it. */
    private static Activity openForgetPassword() throws Exception {
        AppRun.pointAppAtServer();
        AppRun.launch();
        forgetCaptchas();
        JobSteps.dropStarted();
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ForgetPassWord.class)).get();
    }

    /** Mobile and picture code on the forgotten-password screen; the SMS is sent and the reset screen opens. */
    private static Activity openResetPassword() throws Exception {
        Activity forget = openForgetPassword();
        int sent = JobSteps.store().table("smsCodes").size();
        // the user reads the code off the picture once it shows
        assertTrue(AppRun.waitFor(() -> ((android.widget.ImageView) forget.findViewById(com.obdenix.brokermarkclient.R.id.imageGraph)).getDrawable() != null, 8000));
        String captcha = latestCaptcha();
        fill(forget, com.obdenix.brokermarkclient.R.id.mobile, MOBILE);
        fill(forget, com.obdenix.brokermarkclient.R.id.graphAuthCode, captcha);
        forget.findViewById(com.obdenix.brokermarkclient.R.id.pdFind).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.store().table("smsCodes").size() > sent, 8000));
        Activity reset = JobSteps.next(forget);
        assertTrue(reset instanceof ResetPassword);
        return reset;
    }

    private static void fill(Activity a, int layoutId, String text) {
        ((InfoUpdatePdLayout) a.findViewById(layoutId)).getEditText().setText(text);
        AppRun.waitFor(() -> false, 200);
    }

    /** The user picks a photo from the gallery for the business card. */
    private static void pickCard(Activity apply) throws Exception {
        File photo = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        apply.findViewById(com.obdenix.brokermarkclient.R.id.id_chooseCard).performClick();
        AppRun.waitFor(() -> false, 200);
        Field field = AccountAppActivity.class.getDeclaredField("cardPopup");
        field.setAccessible(true);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) field.get(apply);
        popup.getContentView().findViewById(com.obdenix.brokermarkclient.R.id.picture).performClick();
        ShadowActivity shadow = Shadows.shadowOf(apply);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertNotNull("the gallery was asked for a picture", asked);
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static EditText dialogView(int id) {
        EditText[] found = new EditText[1];
        AppRun.waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            found[0] = d == null || !d.isShowing() ? null : d.getWindow().getDecorView().findViewById(id);
            return found[0] != null;
        }, 8000);
        assertNotNull(found[0]);
        return found[0];
    }

    private static JsonObject lastRow(String table, String mobile) {
        JsonObject last = null;
        for (JsonObject row : JobSteps.store().table(table)) {
            if (mobile.equals(row.get("mobile").getAsString())) last = row;
        }
        return last;
    }

    /**
     * The picture code of the session the app's cookie names (the picture the app shows last); when the request
     * went under a login's session instead, the one picture drawn since forgetCaptchas.
     */
    private static String appsCaptcha() throws Exception {
        String id = null;
        for (java.util.List<okhttp3.Cookie> cookies : com.obdenix.brokermarkclient.data.net.HttpReqBaseApi.cookieStore.values()) {
            for (okhttp3.Cookie c : cookies) {
                if ("JSESSIONID".equals(c.name())) id = c.value();
            }
        }
        Field f = Store.Session.class.getDeclaredField("captcha");
        f.setAccessible(true);
        for (Store.Session s : JobSteps.store().sessions()) {
            if (s.id().equals(id) && f.get(s) != null) return (String) f.get(s);
        }
        return latestCaptcha();
    }

    private static long captchasDrawn() {
        return AppRun.server().requests().stream().filter("jcaptcha"::equals).count();
    }

    /** Pictures drawn for earlier screens of this JVM are no longer on any screen. */
    private static void forgetCaptchas() throws Exception {
        Field f = Store.Session.class.getDeclaredField("captcha");
        f.setAccessible(true);
        for (Store.Session s : JobSteps.store().sessions()) f.set(s, null);
    }

    /** The picture code the stand-in drew last (what the user reads off the picture). */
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
        assertNotNull("a picture code was drawn", code[0]);
        return code[0];
    }
}
