package com.obdenix.app.zhiqiu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdenix.app.zhiqiu.R;

import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

/** The steps a user takes on the login screen. */
final class LoginSteps {

    private LoginSteps() {
    }

    /** Types the user name and password, taps log in, and returns the main screen it opens (or null). */
    static Activity logIn(Activity login, String user, String password) throws Exception {
        agreePrivacy(login);
        tickAgreement(login);
        type(login, R.id.etUserName, user);
        type(login, R.id.etPwd, password);
        login.findViewById(R.id.btnLogin).performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = startedIntent(login)) != null, 15000);
        if (next[0] == null) return null;
        return AppRun.start(next[0]).get();
    }

    /** Taps "agree" on the privacy dialog the first start shows. */
    static void agreePrivacy(Activity login) {
        Fragment f = ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("PrivacyAgreeDialog");
        if (f == null || f.getView() == null) return;
        f.getView().findViewById(R.id.tvAgree).performClick();
        AppRun.waitFor(() -> false, 300);
    }

    /** Taps the check box in front of the agreement text (its first, hint span). */
    static void tickAgreement(Activity login) {
        TextView agreement = login.findViewById(R.id.usTextView);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] spans = text.getSpans(0, 1, ClickableSpan.class);
        if (spans.length > 0) spans[0].onClick(agreement);
    }

    static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.setText(text);
    }

    /** The next activity started, from the screen itself or through the application (the router). */
    static Intent startedIntent(Activity from) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        if (i == null) i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i;
    }
}
