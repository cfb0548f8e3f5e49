package com.taltara.icddrb.janao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.taltara.icddrb.janao.database.AppDatabase;

import app.sync.BindableSqlQuery;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * Runs each test class against the stand-in server in stubs/ and clears the app's static state
 * (database, request queue, sessions) after each test.
 */
public abstract class JanaoTest {
    static Object server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Class.forName("JanaoServer").getMethod("start", int.class, Path.class)
                .invoke(null, 8089, Path.of("stubs/seed.txt"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.getClass().getMethod("stop").invoke(server);
    }

    @After
    public void resetApp() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        if (BindableSqlQuery.instance != null) {
            BindableSqlQuery.instance.getRequestQueue().stop();
            BindableSqlQuery.instance = null;
        }
        HomeActivity.currentUser = null;
        DotsActivity.session = null;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Logs in from the start screen and returns the screen it opens, created and resumed. */
    static Activity login(String phone, String pin) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.userNameInput.setText(phone);
        main.pinInput.setText(pin);
        main.loginButton.performClick();
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        Class<? extends Activity> type = next[0].getComponent().getClassName().endsWith("DotsActivity") ? DotsActivity.class : HomeActivity.class;
        Activity activity = Robolectric.buildActivity(type, next[0]).setup().get();
        assertNotNull(activity);
        return activity;
    }
}
