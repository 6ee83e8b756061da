package com.obdenix.app.zhiqiu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.obdenix.brokermarkclient.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program for a person to look at: the server stand-in, then the launcher under
 * Robolectric, saving target/screenshots/login.png; given -Duser= and -Dpassword= it logs in as
 * a user would and saves main.png of the main screen.
 * Run: mvn -q test-compile exec:exec@run-app [-Dapp.user=zhangwei -Dapp.password=Zw@123456]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ScreenshotLauncher {

    @Test
    public void launchAndScreenshot() throws Exception {
        AppRun.pointAppAtServer();
        Activity login = AppRun.launch().get();
        AppRun.waitFor(() -> false, 1500);
        save(login, "login");
        String user = System.getProperty("user", "");
        if (user.isEmpty()) return;
        Activity main = LoginSteps.logIn(login, user, System.getProperty("password", ""));
        if (main == null) throw new AssertionError("the login did not reach the main screen");
        AppRun.waitFor(() -> false, 2000);
        save(main, "main");
    }

    private static void save(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot -> " + out.getAbsolutePath());
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(ScreenshotLauncher.class);
        r.getFailures().forEach(f -> {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        });
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
