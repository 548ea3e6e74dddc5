package com.raltetor.terminal.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.raltetor.terminal.user.usercenter.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would, against the running backend stand-in: opens the manifest's launcher activity,
 * runs the main looper, follows each activity the app starts (on the login screen it logs in as the seeded customer)
 * and saves a picture of each screen in target/start. Not part of the test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File(System.getProperty("build.dir", "target"), "start");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= 10; n++) {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            run(5000); // the backend's answers and pictures come in
            File png = new File(dir, n + "-" + a.getClass().getSimpleName() + ".png");
            save(a.getWindow().getDecorView(), png);
            System.out.println("screen " + png);
            if (a instanceof LoginActivity) {
                ((EditText) a.findViewById(R.id.edt_username)).setText(Backend.MOBILE);
                ((EditText) a.findViewById(R.id.edt_password)).setText(Backend.PASSWORD);
                a.findViewById(R.id.main_btn_login).performClick();
            }
            intent = null;
            for (int s = 0; s < 10 && (intent = shadowOf(a).getNextStartedActivity()) == null; s++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // time goes on: timers such as the splash countdown
                run(500);
            }
        }
    }

    /** Runs the main looper for ms of real time. */
    private static void run(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static void save(View v, File f) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
