/*
 * Drives the login screen through Robolectric against the local server that JanaoTest starts on
 * port 8089 before each test. Each test builds a MainActivity, fills its fields or opens its
 * dialogs by button, then polls the main looper with waitFor until the result shows in
 * messageText, a toast, the saved preferences or the Room tables counted with raw SQL. Some tests
 * stop the server first to see the screen with no sync, then start it again, sometimes with a
 * generated seed file. Because resetApp clears the database, preferences and sessions around each
 * test, every test starts logged out with no stored rows.
 */
package com.taltara.icddrb.janao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import app.patient.callbacks.HelpDialogFragment;
import app.patient.callbacks.PinResetDialogFragment;
import app.patient.callbacks.RegisterDialogFragment;

import com.taltara.icddrb.janao.database.AppDatabase;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen's jobs: log in, register, reset PIN, help and the reference data sync.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends JanaoTest {

    /**
     * setup() takes the activity through create, start and resume; nothing is clicked, so callers
     * can check what the screen shows or starts on its own.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Needs AppDatabase.instance to be non-null, so callers first wait for the database to exist;
     * the table name is pasted into the SQL, and every call here passes a fixed name.
     */
    static int count(String table) {
        try (android.database.Cursor c = AppDatabase.instance.getOpenHelper().getReadableDatabase().query("SELECT count(*) FROM " + table)) {
            // count(*) always yields exactly one row, so this move cannot fail, and an empty table
            // gives 0.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Unlike JanaoTest.login this waits for no next screen, so it suits input the screen rejects;
     * callers do their own waiting.
     */
    static void tryLogin(MainActivity main, String phone, String pin) {
        main.userNameInput.setText(phone);
        main.pinInput.setText(pin);
        main.loginButton.performClick();
    }

    @Test
    public void doctorLogsInAndTheSessionIsSaved() {
        // The cast holds because login builds HomeActivity for this phone rather than
        // DotsActivity.
        HomeActivity home = (HomeActivity) login("01710000001", "1111");
        SharedPreferences prefs = home.getSharedPreferences("sharedPref", 0);
        assertTrue(prefs.getBoolean("isAuthenticated", false));
        assertEquals("1", prefs.getString("UserTypeKey", ""));
        assertEquals("01710000001", prefs.getString("UserPhoneKey", ""));
        // The stored user is set after login returns, so it is polled for rather than read at
        // once.
        waitFor("the stored user", () -> HomeActivity.currentUser != null);
        assertEquals("Dr. Karim Rahman", HomeActivity.currentUser.user.fullName);
        // The header shows the short form of the name, not the full name checked above.
        assertEquals("K. Rahman", home.userNameText.getText().toString());
    }

    @Test
    public void doctorFindsTheStoredUserWhileEarlierWritesAreQueued() {
        MainActivity main = start();
        // Four tasks that each hold an executor thread for three seconds are queued before login,
        // so the login's database work has to wait behind them; the name must still reach the home
        // screen.
        for (int i = 0; i < 4; i++) {
            AppDatabase.databaseExecutor.execute(() -> {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        HomeActivity home = (HomeActivity) login(main, "01710000001", "1111");
        assertEquals("K. Rahman", home.userNameText.getText().toString());
    }

    @Test
    public void dotsUserOpensTheDotsScreen() {
        // The DOTS user's key is kept as a string under dotsKey.
        DotsActivity dots = (DotsActivity) login("01710000003", "3333");
        assertEquals("7", dots.getSharedPreferences("sharedPref", 0).getString("dotsKey", ""));
        waitFor("the stored user", () -> DotsActivity.session != null);
        assertEquals("H. Ullah", dots.userNameText.getText().toString());
    }

    @Test
    public void assistantStoresThePpListBeforeHome() {
        login("01710000002", "2222");
        // Waits until both PP items are stored, so the user is read only once the list is
        // complete.
        waitFor("the PP list", () -> HomeActivity.currentUser != null && HomeActivity.currentUser.ppItems.size() == 2);
        assertEquals("0", HomeActivity.currentUser.user.userType);
    }

    @Test
    public void loginChecksRunInOrder() {
        // The checks run in order: an empty phone and a malformed phone are rejected at once, then
        // a wrong PIN and a refused user need the server's reply.
        MainActivity main = start();
        tryLogin(main, "", "1111");
        assertEquals(main.getString(R.string.enter_phone_number_and_password), main.messageText.getText().toString());
        tryLogin(main, "0171-abc", "1111");
        assertEquals(main.getString(R.string.enter_valid_phone_number), main.messageText.getText().toString());
        tryLogin(main, "01710000001", "9999");
        // loginButton being enabled again marks that the reply has been handled.
        waitFor("the reply", () -> main.loginButton.isEnabled());
        assertEquals("Wrong credentials!!!", main.messageText.getText().toString());
        tryLogin(main, "01710000005", "5555");
        waitFor("the reply", () -> main.loginButton.isEnabled());
        assertEquals("Not authorized!!!", main.messageText.getText().toString());
        // None of the four failed attempts may start another screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theLauncherIsTheLoginScreen() {
        // The launch intent comes from the app's manifest; building the screen from that same
        // intent shows that the launcher opens the login screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("Version 1.0", main.versionText.getText().toString());
        // A hidden progress bar and an enabled button mean no request is pending when the screen
        // opens.
        assertEquals(View.INVISIBLE, main.progressBar.getVisibility());
        assertTrue(main.loginButton.isEnabled());
    }

    @Test
    public void storedSessionsSkipTheLoginScreen() {
        login("01710000001", "1111");
        // The saved session makes a new login screen start the next screen and finish itself
        // without any input.
        MainActivity again = start();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("Dr. Karim Rahman", ((TextView) home.navView.getHeaderView(0).findViewById(R.id.nameText)).getText().toString());
        assertEquals("Version 1.0", ((TextView) home.navView.getHeaderView(0).findViewById(R.id.versionText)).getText().toString());
        // Clears the doctor's session and data mid-test, so the second login as the DOTS user
        // starts from nothing.
        resetApp();
        login("01710000003", "3333");
        Intent toDots = shadowOf(start()).getNextStartedActivity();
        assertEquals(DotsActivity.class.getName(), toDots.getComponent().getClassName());
        DotsActivity dots = Robolectric.buildActivity(DotsActivity.class, toDots).setup().get();
        assertEquals("Md. Habib Ullah", ((TextView) dots.navView.getHeaderView(0).findViewById(R.id.nameText)).getText().toString());
    }

    /** The register sheet, once the synced divisions fill its spinners. */
    static RegisterDialogFragment openRegister(MainActivity main) {
        // The seed stores four geo rows, and the sheet's spinners are filled from the Geo table,
        // so the sheet opens only after they are stored.
        waitFor("the geo sync", () -> AppDatabase.instance != null && count("Geo") == 4);
        main.registerButton.performClick();
        RegisterDialogFragment sheet = dialog(main.getSupportFragmentManager(), "RegisterDialog", RegisterDialogFragment.class);
        waitFor("the sheet's spinners", () -> sheet.thanaSpinner.getAdapter() != null);
        return sheet;
    }

    @Test
    public void registerFillsThePhoneOnTheLoginScreen() {
        MainActivity main = start();
        RegisterDialogFragment sheet = openRegister(main);
        // Each click reports only the first missing field: name, then user type, then division.
        sheet.confirmButton.performClick();
        assertEquals("Name required!", ShadowToast.getTextOfLatestToast());
        sheet.nameEditText.setText("Dr. New User");
        sheet.ageEditText.setText("40");
        sheet.confirmButton.performClick();
        assertEquals("User type required!", ShadowToast.getTextOfLatestToast());
        select(sheet.userTypeSpinner, "Doctor");
        // The phone is typed with spaces; the login field later gets "01719991234", the same
        // digits without them.
        sheet.phoneEditText.setText("01719 99 1234");
        sheet.confirmButton.performClick();
        assertEquals("Division required!", ShadowToast.getTextOfLatestToast());
        select(sheet.divisionSpinner, "Dhaka");
        select(sheet.districtSpinner, "Gazipur");
        select(sheet.thanaSpinner, "Tongi");
        sheet.confirmButton.performClick();
        // The reply appears on the login screen's message line, not in the sheet, and the sheet is
        // closed.
        waitFor("the reply", () -> main.messageText.getText().length() > 0);
        assertEquals("You will get a PIN by SMS shortly...", main.messageText.getText().toString());
        assertEquals("01719991234", main.userNameInput.getText().toString());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void registerWithAKnownPhoneSaysAlreadyRegistered() {
        MainActivity main = start();
        RegisterDialogFragment sheet = openRegister(main);
        sheet.nameEditText.setText("Karim");
        sheet.ageEditText.setText("45");
        select(sheet.userTypeSpinner, "Assistant");
        // This is the seeded doctor's phone, so the server answers that it is already registered.
        sheet.phoneEditText.setText("01710000001");
        select(sheet.divisionSpinner, "Dhaka");
        select(sheet.districtSpinner, "Dhaka");
        select(sheet.thanaSpinner, "Mirpur");
        sheet.confirmButton.performClick();
        waitFor("the reply", () -> main.messageText.getText().length() > 0);
        assertEquals("Already registered!!! Please login!", main.messageText.getText().toString());
    }

    /** The register sheet, opened while the stand-in is down, so that no geo row is stored yet. */
    RegisterDialogFragment openRegisterBeforeTheGeoSync() throws Exception {
        // With the server stopped the geo sync fails; quiet waits for that request to end, so a
        // count of 0 means nothing was stored, not that rows are still coming.
        server.getClass().getMethod("stop").invoke(server);
        MainActivity main = start();
        main.registerButton.performClick();
        RegisterDialogFragment sheet = dialog(main.getSupportFragmentManager(), "RegisterDialog", RegisterDialogFragment.class);
        quiet();
        assertEquals(0, count("Geo"));
        return sheet;
    }

    /** Starts the stand-in with this seed and lets a new login screen store the geo rows. */
    void syncGeoFrom(Path seed, int rows) throws Exception {
        // Replacing the field makes stopServer stop this new server after the test; start() opens
        // a login screen, which runs the sync again.
        server = startServer(seed);
        start();
        waitFor(rows + " geo rows", () -> count("Geo") == rows);
        quiet();
    }

    @Test
    public void registerSpinnersListEachDivisionOnceWhileTheGeoPagesAreStored() throws Exception {
        RegisterDialogFragment sheet = openRegisterBeforeTheGeoSync();
        // 301 rows arrive in two pages of the sync, in three divisions.
        Path seed = Files.createTempFile("seed", ".txt");
        // The temporary seed is removed when the JVM exits.
        seed.toFile().deleteOnExit();
        StringBuilder rows = new StringBuilder(Files.readString(Path.of("stubs/seed.txt")));
        // Adds 297 rows that all reuse division 50 Rajshahi and district 60 Bogura, with codes 100
        // to 396, giving 4 + 297 = 301 rows and no new division.
        for (int i = 0; i < 297; i++) {
            rows.append("geo|50|Rajshahi|60|Bogura|").append(100 + i).append("|Upazilla ").append(i).append("|24.85|89.37\n");
        }
        Files.writeString(seed, rows);
        syncGeoFrom(seed, 301);
        // The sheet was opened with an empty table, so its spinner follows the rows as they
        // arrive; 4 entries after 301 rows means no division is listed twice.
        assertEquals(4, sheet.divisionSpinner.getCount());
    }

    @Test
    public void aRegisterSheetClosedBeforeTheGeoSyncIgnoresItsRows() throws Exception {
        RegisterDialogFragment sheet = openRegisterBeforeTheGeoSync();
        // The activity is taken before cancelling, because requireActivity throws once the sheet
        // is detached.
        MainActivity main = (MainActivity) sheet.requireActivity();
        sheet.cancelButton.performClick();
        // Lets the dismissal finish so the sheet reports that it is no longer added.
        settle();
        assertFalse(sheet.isAdded());
        // The sync now runs after the sheet is gone; the login screen must stay usable with its
        // register button enabled.
        syncGeoFrom(Path.of("stubs/seed.txt"), 4);
        assertTrue(main.registerButton.isEnabled());
    }

    static PinResetDialogFragment openPinReset(MainActivity main) {
        main.forgotPassButton.performClick();
        return dialog(main.getSupportFragmentManager(), "PinResetDialog", PinResetDialogFragment.class);
    }

    @Test
    public void resetPinShowsTheReplyOnTheLoginScreen() {
        MainActivity main = start();
        PinResetDialogFragment sheet = openPinReset(main);
        sheet.confirmButton.performClick();
        assertEquals("Phone number required!", ShadowToast.getTextOfLatestToast());
        sheet.phoneField.setText("01710000001");
        sheet.confirmButton.performClick();
        // As with register, the reply and the phone land on the login screen.
        waitFor("the reply", () -> main.messageText.getText().length() > 0);
        assertEquals("You will get a PIN by SMS shortly...", main.messageText.getText().toString());
        assertEquals("01710000001", main.userNameInput.getText().toString());

        PinResetDialogFragment again = openPinReset(main);
        again.phoneField.setText("01799999999");
        again.confirmButton.performClick();
        // The message line still holds the first reply, so waiting only for non-empty text would
        // pass at once; the new reply starts with "Phone".
        waitFor("the reply", () -> main.messageText.getText().toString().startsWith("Phone"));
        assertEquals("Phone number does not exists!", main.messageText.getText().toString());
    }

    @Test
    public void helpButtonsStartTheirIntents() {
        MainActivity main = start();
        main.helpButton.performClick();
        Fragment sheet = dialog(main.getSupportFragmentManager(), "HelpDialog", HelpDialogFragment.class);
        ((AppCompatButton) sheet.requireView().findViewById(R.id.callBtn)).performClick();
        // getNextStartedActivity removes each intent as it reads it, so each read sees only the
        // intent started by the button just clicked.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:01700000000"), call.getData());
        ((AppCompatButton) sheet.requireView().findViewById(R.id.emailBtn)).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent is wrapped in a chooser, and the SENDTO intent is inside its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        ((AppCompatButton) sheet.requireView().findViewById(R.id.faqBtn)).performClick();
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertTrue(faq.getDataString().endsWith("/faq"));
    }

    @Test
    public void syncStoresTheReferenceData() {
        start();
        // Opening the login screen syncs three tables; the seed gives 4 geo, 4 DOTS and 3 facility
        // rows.
        waitFor("geo, DOTS and facility rows", () -> AppDatabase.instance != null
                && count("Geo") == 4 && count("Dots") == 4 && count("Facility") == 3);
    }

    @Test
    public void syncErrorsReachTheMessageLine() throws Exception {
        // With the server down, the failing sync puts its error on the message line; only the word
        // "Error" is checked.
        server.getClass().getMethod("stop").invoke(server);
        MainActivity main = start();
        waitFor("the error", () -> main.messageText.getText().length() > 0);
        assertTrue(main.messageText.getText().toString().contains("Error"));
    }
}
