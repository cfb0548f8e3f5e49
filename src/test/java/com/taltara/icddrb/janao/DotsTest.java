/*
 * Robolectric tests of the DOTS centre user's flow. Before each test, two patients are posted to
 * the test server for DOTS centre 7; a DOTS user then logs in, and the tests drive the four
 * patient tabs, the details screen and its dialogs. The helpers wait for asynchronous loads before
 * asserting. Each status change is checked by reloading the source tab and opening the target tab
 * with the expected counts.
 */
package com.taltara.icddrb.janao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.patient.callbacks.ConfirmDialogFragment;
import app.patient.callbacks.HelpDialogFragment;


import models.Patient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The DOTS centre's screens, for patients that a doctor sent to DOTS centre 7.
 */
@RunWith(RobolectricTestRunner.class)
public class DotsTest extends JanaoTest {

    /** Sends a patient to the stand-in server as the doctor's phone does. */
    static void send(String pid, String name, String phone) throws Exception {
        // Spaces in the name become '+' for form encoding, and a reply of "200" means the server
        // accepted the patient. Every patient sent shares the same location and DOTS centre 7, so
        // each one lands in this centre's Suggested tab.
        assertEquals("200", post("add_patient", "pid=" + pid + "&name=" + name.replace(' ', '+') + "&phone=" + phone
                + "&division=30&district=26&thana=1&address=House+5&pp_id=01710000001&created_by=01710000001&dots_id=7"));
    }

    /**
     * Runs before each test, so every test starts with exactly two Suggested patients on the
     * server.
     */
    @Before
    public void doctorSentTwoPatients() throws Exception {
        send("1765000000000", "Rahima Khatun", "01811000001");
        send("1765000100000", "Jamal Uddin", "01922000002");
    }

    static DotsActivity dotsUser() {
        // Logs in with the DOTS user's credentials and waits until the session is set, because the
        // login completes asynchronously.
        DotsActivity dots = (DotsActivity) login("01710000003", "3333");
        waitFor("the stored user", () -> DotsActivity.session != null);
        return dots;
    }

    /** The list of one tab, once it shows the expected count. */
    static DotsPatientListFragment tab(DotsActivity dots, int position, int count) {
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which is
        // the position by default, so "f0" is Suggested and "f3" is Private.
        DotsHomeFragment home = screen(dots, R.id.fragment_host_dots, DotsHomeFragment.class);
        home.pager.setCurrentItem(position, false);
        waitFor("tab " + position, () -> dots.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        DotsPatientListFragment list = (DotsPatientListFragment) dots.getSupportFragmentManager().findFragmentByTag("f" + position);
        list.refreshLayout.getChildCount();
        // The wait also requires the refresh to have stopped, so a list caught in the middle of a
        // reload is not taken as final.
        waitFor(count + " patients", () -> list.patients != null && list.patients.size() == count && !list.refreshLayout.isRefreshing());
        return list;
    }

    static void reload(DotsPatientListFragment list, int count) {
        // Clearing the list first stops the wait below from passing on the list from the previous
        // load.
        list.patients = null;
        switch (list.patientType) {
            case "Suggested": list.loadSuggestedPatients(); break;
            case "Enrolled": list.loadEnrolledPatients(); break;
            case "Other": list.loadOtherPatients(); break;
            // Any type other than the three named ones loads the Private list.
            default: list.loadPrivatePatients(); break;
        }
        waitFor(count + " patients", () -> list.patients != null && list.patients.size() == count);
    }

    static DotsPatientDetailsFragment open(DotsActivity dots, DotsPatientListFragment list, String name) {
        int position = 0;
        while (!list.adapter.items.get(position).name.equals(name)) position++;
        row(list.recyclerView, position).performClick();
        return screen(dots, R.id.fragment_host_dots, DotsPatientDetailsFragment.class);
    }

    static void confirm(FragmentManager manager, boolean yes) {
        ConfirmDialogFragment dialog = dialog(manager, "ConfirmationDialog", ConfirmDialogFragment.class);
        (yes ? dialog.confirmButton : dialog.cancelButton).performClick();
    }

    static void markCalled(DotsPatientDetailsFragment details) {
        details.calledSwitch.setChecked(true);
        confirm(details.getParentFragmentManager(), true);
        // The toast is the sign that the server accepted the called flag, and the assert checks
        // that the local patient was updated too.
        waitFor("the called reply", () -> "Confirmed!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(details.patient.called);
    }

    /** A Suggested patient's details, after marking the patient called. */
    static DotsPatientDetailsFragment called(DotsActivity dots, DotsPatientListFragment suggested, String name) {
        DotsPatientDetailsFragment details = open(dots, suggested, name);
        markCalled(details);
        return details;
    }

    @Test
    public void drawerShowsTheUserAndLogsOut() {
        DotsActivity dots = dotsUser();
        View header = dots.navView.getHeaderView(0);
        assertEquals("Md. Habib Ullah", ((TextView) header.findViewById(R.id.nameText)).getText().toString());
        assertEquals("Version 1.0", ((TextView) header.findViewById(R.id.versionText)).getText().toString());
        assertEquals("H. Ullah", dots.userNameText.getText().toString());
        dots.navView.getMenu().performIdentifierAction(R.id.help, 0);
        dialog(dots.getSupportFragmentManager(), "HelpDialog", HelpDialogFragment.class);
        // Logging out opens the login activity and clears the isAuthenticated flag in the
        // "sharedPref" preferences.
        dots.navView.getMenu().performIdentifierAction(R.id.logout, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(dots).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dots.getSharedPreferences("sharedPref", 0).getBoolean("isAuthenticated", false));
    }

    @Test
    public void fourTabsListTheCentresPatientsAndSearch() throws Exception {
        DotsActivity dots = dotsUser();
        DotsHomeFragment home = screen(dots, R.id.fragment_host_dots, DotsHomeFragment.class);
        assertEquals(4, home.tabs.getTabCount());
        assertEquals("Suggested", home.tabs.getTabAt(0).getText().toString());
        assertEquals("Private", home.tabs.getTabAt(3).getText().toString());
        DotsPatientListFragment suggested = tab(dots, 0, 2);
        assertEquals("2 patient(s) found", suggested.countTextView.getText().toString());
        assertEquals("Not called yet", suggested.patients.get(0).info);
        // "01922" matches only the second patient's phone, so the tab's search also covers phone
        // numbers.
        suggested.searchView.setQuery("01922", true);
        assertEquals(1, suggested.adapter.getItemCount());
        assertEquals("Jamal Uddin", suggested.adapter.items.get(0).name);
        DotsPatientListFragment enrolled = tab(dots, 1, 0);
        assertEquals(View.VISIBLE, enrolled.emptyText.getVisibility());
        assertEquals("0 patient(s) found", enrolled.countTextView.getText().toString());
        // Stops the server through reflection so that the Private tab's first load fails.
        server.getClass().getMethod("stop").invoke(server);
        home.pager.setCurrentItem(3, false);
        // After the failed load the Private tab shows its empty text, and a search over it finds
        // nothing.
        waitFor("the failed load", () -> dots.getSupportFragmentManager().findFragmentByTag("f3") != null
                && ((DotsPatientListFragment) dots.getSupportFragmentManager().findFragmentByTag("f3")).emptyText.getVisibility() == View.VISIBLE);
        DotsPatientListFragment offline = (DotsPatientListFragment) dots.getSupportFragmentManager().findFragmentByTag("f3");
        offline.searchView.setQuery("01922", true);
        assertEquals(0, offline.adapter.getItemCount());
    }

    @Test
    public void detailsShowThePatientAndCallTheirPhone() {
        DotsActivity dots = dotsUser();
        DotsPatientDetailsFragment details = open(dots, tab(dots, 0, 2), "Rahima Khatun");
        assertEquals("Suggested", details.category);
        assertEquals("01811000001", details.phoneView.getText().toString());
        assertEquals("Dr. Karim Rahman", details.doctorView.getText().toString());
        // The address is resolved after the screen opens, which is why this waits; it joins thana,
        // district and the stored address.
        waitFor("the address", () -> details.addressView.getText().toString().equals("Dhanmondi, Dhaka, House 5"));
        // A Suggested patient has no enrollment block and no outcome button.
        assertEquals(View.GONE, details.enrollmentView.getVisibility());
        assertEquals(View.GONE, details.outcomeButton.getVisibility());
        details.phoneButton.performClick();
        Intent dial = shadowOf(dots).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:01811000001"), dial.getData());
    }

    @Test
    public void aPatientFromAnUnknownUpazilaStillOpens() throws Exception {
        // Thana 99 has no matching location row, yet the details still open with an empty address;
        // Suggested holds three, the two from setup plus this one.
        assertEquals("200", post("add_patient", "pid=1765000200000&name=Karim+Mia&phone=01633000003&division=30"
                + "&district=26&thana=99&address=House+9&pp_id=01710000001&created_by=01710000001&dots_id=7"));
        DotsActivity dots = dotsUser();
        DotsPatientDetailsFragment details = open(dots, tab(dots, 0, 3), "Karim Mia");
        quiet();
        assertEquals("01633000003", details.phoneView.getText().toString());
        assertEquals("Dr. Karim Rahman", details.doctorView.getText().toString());
        assertEquals("", details.addressView.getText().toString());
    }

    @Test
    public void calledIsConfirmedAndShowsOnTheNextLoad() {
        DotsActivity dots = dotsUser();
        DotsPatientListFragment suggested = tab(dots, 0, 2);
        DotsPatientDetailsFragment details = open(dots, suggested, "Rahima Khatun");
        // Enrolling before the patient is marked called only shows a reminder toast.
        details.enrollButton.performClick();
        assertEquals("Have you called the patient? Make sure you did!", ShadowToast.getTextOfLatestToast());
        details.calledSwitch.setChecked(true);
        // Cancelling the confirmation must turn the called switch back off.
        confirm(details.getParentFragmentManager(), false);
        assertFalse(details.calledSwitch.isChecked());
        markCalled(details);
        dots.navController.popBackStack();
        reload(suggested, 2);
        // The test does not fix the list order, so the patient is picked by name.
        Patient rahima = suggested.patients.get(0).name.equals("Rahima Khatun") ? suggested.patients.get(0) : suggested.patients.get(1);
        assertEquals("Called", rahima.info);
    }

    @Test
    public void privateTreatmentMovesThePatientToPrivate() {
        DotsActivity dots = dotsUser();
        DotsPatientListFragment suggested = tab(dots, 0, 2);
        DotsPatientDetailsFragment details = open(dots, suggested, "Jamal Uddin");
        details.privateSwitch.setChecked(true);
        confirm(details.getParentFragmentManager(), true);
        // Confirming private treatment closes the details and returns to the home screen.
        waitFor("the details to close", () -> dots.navController.getCurrentDestination().getId() == R.id.dotsHomeFragment);
        // Suggested drops from 2 to 1, and the Private tab now holds the moved patient.
        reload(suggested, 1);
        DotsPatientListFragment privateTab = tab(dots, 3, 1);
        assertEquals("Jamal Uddin", privateTab.patients.get(0).name);
    }

    @Test
    public void enrollChecksItsFieldsAndMovesThePatientToEnrolled() {
        DotsActivity dots = dotsUser();
        DotsPatientListFragment suggested = tab(dots, 0, 2);
        DotsPatientDetailsFragment details = called(dots, suggested, "Rahima Khatun");
        details.enrollButton.performClick();
        DotsEnrollDialogFragment enroll = dialog(details.getParentFragmentManager(), "EnrollDialog", DotsEnrollDialogFragment.class);
        // Each confirm reports the first missing field: the enrollment number first, then the
        // date.
        enroll.confirmButton.performClick();
        assertEquals("Dots enrollment number is required!", ShadowToast.getTextOfLatestToast());
        enroll.trNumberEdit.setText("TR-1001");
        enroll.confirmButton.performClick();
        assertEquals("Dots enrollment date is required!", ShadowToast.getTextOfLatestToast());
        enroll.enrollDateEdit.setText("2026-12-1");
        select(enroll.idTypeSpinner, "NID");
        enroll.idEdit.setText("1990123456");
        enroll.confirmButton.performClick();
        waitFor("the enrollment", () -> details.enrollmentView.getVisibility() == View.VISIBLE);
        assertEquals("Dots enrollment completed!", ShadowToast.getTextOfLatestToast());
        assertEquals("TR-1001", details.trNumberView.getText().toString());
        assertEquals("2026-12-1", details.enrollmentDateView.getText().toString());
        assertEquals("01811000001", details.phoneView.getText().toString());
        dots.navController.popBackStack();
        reload(suggested, 1);
        DotsPatientListFragment enrolled = tab(dots, 1, 1);
        // An enrolled patient with no outcome yet shows "N/A" as its list info.
        assertEquals("N/A", enrolled.patients.get(0).info);
        assertEquals("TR-1001", enrolled.patients.get(0).dotsRegNo);
    }

    @Test
    public void outcomeIsRecordedAndShownOnTheNextLoad() throws Exception {
        // Enrolls the first patient directly on the server, so it starts in the Enrolled tab with
        // the outcome button visible.
        assertEquals("200", post("enroll_to_dots", "pid=1765000000000&dots_id=7&treated_from=dots"
                + "&district_tb_number=TR-1001&treatment_started_date=2026-12-1&dots_user=01710000003"));
        DotsActivity dots = dotsUser();
        DotsPatientListFragment enrolled = tab(dots, 1, 1);
        DotsPatientDetailsFragment details = open(dots, enrolled, "Rahima Khatun");
        assertEquals(View.VISIBLE, details.outcomeButton.getVisibility());
        details.outcomeButton.performClick();
        DotsOutcomeDialogFragment outcome = dialog(details.getParentFragmentManager(), "OutcomeDialog", DotsOutcomeDialogFragment.class);
        // The outcome is checked before the date, and the outcome radio buttons are found by their
        // tags.
        outcome.confirmButton.performClick();
        assertEquals("Treatment outcome is required!", ShadowToast.getTextOfLatestToast());
        ((RadioButton) outcome.outcomeGroup.findViewWithTag("Cured")).setChecked(true);
        outcome.confirmButton.performClick();
        assertEquals("Treatment outcome date is required!", ShadowToast.getTextOfLatestToast());
        outcome.outcomeDateEdit.setText("2027-6-1");
        outcome.confirmButton.performClick();
        waitFor("the outcome", () -> details.outcomeView.getText().toString().equals("Cured"));
        assertEquals("2027-6-1", details.outcomeDateView.getText().toString());
        dots.navController.popBackStack();
        reload(enrolled, 1);
        // The recorded outcome becomes the patient's list info after a reload.
        assertEquals("Cured", enrolled.patients.get(0).info);
    }

    @Test
    public void otherStatusSavesTheRemarkAndMovesThePatientToOther() {
        DotsActivity dots = dotsUser();
        DotsPatientListFragment suggested = tab(dots, 0, 2);
        DotsPatientDetailsFragment details = called(dots, suggested, "Jamal Uddin");
        details.otherButton.performClick();
        DotsOtherDialogFragment other = dialog(details.getParentFragmentManager(), "OtherDialog", DotsOtherDialogFragment.class);
        // The TR number field stays hidden until outside coverage is checked.
        assertEquals(View.GONE, other.trNumberLayout.getVisibility());
        other.commentEdit.setText("");
        // An empty comment is refused with a toast.
        other.confirmButton.performClick();
        assertEquals("Please write something in the comment field!", ShadowToast.getTextOfLatestToast());
        other.outsideCoverageCheck.setChecked(true);
        assertEquals(View.VISIBLE, other.trNumberLayout.getVisibility());
        other.trNumberEdit.setText("OUT-77");
        other.commentEdit.setText("Treated at a private clinic");
        other.confirmButton.performClick();
        waitFor("the remark", () -> details.commentView.getText().toString().equals("Treated at a private clinic"));
        assertEquals("OUT-77", details.trNumberView.getText().toString());
        dots.navController.popBackStack();
        reload(suggested, 1);
        DotsPatientListFragment otherTab = tab(dots, 2, 1);
        assertEquals("Jamal Uddin", otherTab.patients.get(0).name);
        // Checking outside coverage stores "outside_coverage" as the patient's treatedFrom.
        assertEquals("outside_coverage", otherTab.patients.get(0).treatedFrom);
    }

    @Test
    public void referListsNearestDotsFirstAndMovesThePatient() {
        DotsActivity dots = dotsUser();
        DotsPatientListFragment suggested = tab(dots, 0, 2);
        DotsPatientDetailsFragment details = called(dots, suggested, "Rahima Khatun");
        details.referButton.performClick();
        DotsReferDialogFragment refer = dialog(details.getParentFragmentManager(), "ReferDialog", DotsReferDialogFragment.class);
        assertEquals("Reference: Rahima Khatun", refer.titleTextView.getText().toString());
        // The nearest-centre list arrives asynchronously; three centres are expected, nearest
        // first.
        waitFor("the nearest DOTS", () -> refer.adapter.getItemCount() == 3);
        assertEquals("3 dots(s) found", refer.countTextView.getText().toString());
        assertEquals("Mirpur DOTS Centre", refer.adapter.items.get(0).name);
        assertEquals("Tongi DOTS Centre", refer.adapter.items.get(1).name);
        assertEquals("Kotwali DOTS Centre", refer.adapter.items.get(2).name);
        // Search ignores case: "tongi" matches one centre, and "dots" matches all three.
        refer.searchView.setQuery("tongi", true);
        assertEquals(1, refer.adapter.getItemCount());
        refer.searchView.setQuery("dots", true);
        assertEquals(3, refer.adapter.getItemCount());
        row(refer.recyclerView, 0).performClick();
        // The referral confirmation is shown in the refer dialog's child fragment manager, not the
        // activity's.
        confirm(refer.getChildFragmentManager(), true);
        waitFor("the details to close", () -> dots.navController.getCurrentDestination().getId() == R.id.dotsHomeFragment);
        assertEquals("patient has been referred successfully!", ShadowToast.getTextOfLatestToast());
        reload(suggested, 1);
        // Only the other patient is left in Suggested.
        assertEquals("Jamal Uddin", suggested.patients.get(0).name);
    }

    @Test
    public void aRefusedReplyKeepsTheDialogOpen() {
        DotsActivity dots = dotsUser();
        DotsPatientListFragment suggested = tab(dots, 0, 2);
        DotsPatientDetailsFragment details = called(dots, suggested, "Rahima Khatun");
        // An id the server does not know makes it refuse the update.
        details.patient.pid = 42L;
        details.otherButton.performClick();
        DotsOtherDialogFragment other = dialog(details.getParentFragmentManager(), "OtherDialog", DotsOtherDialogFragment.class);
        other.commentEdit.setText("No such patient");
        other.confirmButton.performClick();
        waitFor("the refusal", () -> "Something went wrong! Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the dialog is still added, and the local comment is left unchanged.
        assertTrue(other.isAdded());
        assertFalse("No such patient".equals(details.patient.dotsComment));
    }
}
