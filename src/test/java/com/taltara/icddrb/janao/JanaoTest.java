package com.taltara.icddrb.janao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.taltara.icddrb.janao.database.AppDatabase;

import app.sync.BindableSqlQuery;

import com.android.volley.RequestQueue;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against a fresh stand-in server from stubs/ and clears the app's state (database,
 * request queue, sessions, preferences) after it.
 */
public abstract class JanaoTest {
    Object server;
    static final Set<Object> inFlight = ConcurrentHashMap.newKeySet();

    @Before
    public void startServer() throws Exception {
        // The view-model factory keeps the first test's Application; each test gets its own.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        resetApp();
        BindableSqlQuery.instance = new BindableSqlQuery(RuntimeEnvironment.getApplication());
        BindableSqlQuery.instance.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.remove(request);
        });
        server = startServer(Path.of("stubs/seed.txt"));
    }

    /** Starts the stand-in server from stubs/ on the port that janao_ip_string names. */
    static Object startServer(Path seed) throws Exception {
        return Class.forName("JanaoServer").getMethod("start", int.class, Path.class).invoke(null, 8089, seed);
    }

    @After
    public void stopServer() throws Exception {
        try {
            long end = System.currentTimeMillis() + 5000;
            while (busy() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            server.getClass().getMethod("stop").invoke(server);
            resetApp();
        }
    }

    static void resetApp() {
        if (AppDatabase.instance != null) {
            String path = AppDatabase.instance.getOpenHelper().getWritableDatabase().getPath();
            AppDatabase.instance.close();
            AppDatabase.instance = null;
            SQLiteDatabase.deleteDatabase(new File(path));
        }
        if (BindableSqlQuery.instance != null) {
            // Cancelled requests are not delivered, so no reply reaches the next test.
            BindableSqlQuery.instance.getRequestQueue().cancelAll((RequestQueue.RequestFilter) request -> true);
            BindableSqlQuery.instance.getRequestQueue().stop();
            BindableSqlQuery.instance = null;
        }
        inFlight.clear();
        HomeActivity.currentUser = null;
        DotsActivity.session = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPref", 0).edit().clear().commit();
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
        return login(Robolectric.buildActivity(MainActivity.class).setup().get(), phone, pin);
    }

    /** Logs in from this start screen. */
    static Activity login(MainActivity main, String phone, String pin) {
        main.userNameInput.setText(phone);
        main.pinInput.setText(pin);
        main.loginButton.performClick();
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        Class<? extends Activity> type = next[0].getComponent().getClassName().endsWith("DotsActivity") ? DotsActivity.class : HomeActivity.class;
        Activity activity = Robolectric.buildActivity(type, next[0]).setup().get();
        assertNotNull(activity);
        quiet();
        return activity;
    }

    /** Selects the row with this label once the spinner holds it. */
    static void select(Spinner spinner, String label) {
        settle();
        waitFor(label, () -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).toString().equals(label)) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        settle();
    }

    /** Lets the queries and replies in flight arrive, for a fixed half second. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The screen that the activity's nav host shows now, once it is of the given type. */
    static <T extends Fragment> T screen(FragmentActivity activity, int hostId, Class<T> type) {
        Fragment[] shown = new Fragment[1];
        waitFor(type.getSimpleName(), () -> {
            Fragment host = activity.getSupportFragmentManager().findFragmentById(hostId);
            shown[0] = host.getChildFragmentManager().getPrimaryNavigationFragment();
            return type.isInstance(shown[0]) && shown[0].getView() != null;
        });
        return type.cast(shown[0]);
    }

    /** The dialog shown under this tag, once its view exists. */
    static <T extends Fragment> T dialog(androidx.fragment.app.FragmentManager manager, String tag, Class<T> type) {
        waitFor(tag, () -> type.isInstance(manager.findFragmentByTag(tag)) && manager.findFragmentByTag(tag).getView() != null);
        return type.cast(manager.findFragmentByTag(tag));
    }

    /** Posts a form to the stand-in server, as another phone would, and returns its reply. */
    static String post(String endpoint, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8089/" + endpoint).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A list row, after laying the list out. */
    static View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 2000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a request is in flight or the database executor still has something to write. */
    static boolean busy() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AppDatabase.databaseExecutor;
        return !inFlight.isEmpty() || executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
    }

    /** Waits until the app is no longer busy, so that no late reply reaches a later screen. */
    static void quiet() {
        waitFor("the app to go quiet", () -> !busy());
        settle();
    }
}
