/*
 * Robolectric tests of the doctor's and assistant's home flow, each starting with a login against
 * the test server. They fill the patient form, list, search and edit patients, send the unsent
 * ones, and check the dashboard and profile. Patients saved from the form stay local and unsynced
 * until the sync card sends them. The helpers wait for asynchronous Room and server loads before
 * asserting.
 */
package com.taltara.icddrb.janao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.patient.callbacks.ConfirmDialogFragment;
import app.patient.callbacks.HelpDialogFragment;

import com.taltara.icddrb.janao.database.AppDatabase;

import data.PatientInsertTask;
import models.Patient;
import viewmodel.PatientViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The doctor's and assistant's screens, from a login against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends JanaoTest {

    static HomeActivity doctor() {
        HomeActivity home = (HomeActivity) login("01710000001", "1111");
        // Waits for currentUser, because the login stores it asynchronously.
        waitFor("the stored user", () -> HomeActivity.currentUser != null);
        return home;
    }

    /**
     * Fills every field the form checks, with the age always 33, so save succeeds and the details
     * screen opens.
     */
    static PatientDetailsFragment addPatient(HomeActivity home, String name, String phone, String site) {
        screen(home, R.id.fragment_host_home, HomeFragment.class).addCard.performClick();
        PatientFormFragment form = screen(home, R.id.fragment_host_home, PatientFormFragment.class);
        form.nameEditText.setText(name);
        form.ageEditText.setText("33");
        form.phoneEditText.setText(phone);
        select(form.genderSpinner, "Female");
        select(form.divisionSpinner, "Dhaka");
        select(form.districtSpinner, "Dhaka");
        select(form.thanaSpinner, "Dhanmondi");
        select(form.dotsSpinner, "Dhanmondi DOTS Centre");
        select(form.siteSpinner, site);
        select(form.categorySpinner, "New");
        select(form.bacteriologicalStatusSpinner, "Clinically diagnosed");
        form.saveButton.performClick();
        return screen(home, R.id.fragment_host_home, PatientDetailsFragment.class);
    }

    /** A pulmonary and an extra-pulmonary patient, saved from the form, back on the home screen. */
    static void addTwoPatients(HomeActivity home) {
        addPatient(home, "Rahima Khatun", "01811000001", "Pulmonary TB");
        // Pops back to the home screen while keeping it on the stack, so the next add starts from
        // the home cards.
        home.navController.popBackStack(R.id.homeFragment, false);
        addPatient(home, "Jamal Uddin", "01922000002", "Extra-pulmonary TB");
        home.navController.popBackStack(R.id.homeFragment, false);
    }

    @Test
    public void newPatientIsSavedUnsentAndItsDetailsOpen() {
        HomeActivity home = doctor();
        PatientDetailsFragment details = addPatient(home, "Rahima Khatun", "01811000001", "Pulmonary TB");
        assertEquals("Rahima Khatun", details.nameText.getText().toString());
        waitFor("the location names", () -> details.thanaText.getText().toString().equals("Dhanmondi"));
        assertEquals("Dhaka", details.districtText.getText().toString());
        // Only the start of the DOTS name is compared, because the shown text can continue past
        // the centre's name.
        waitFor("the DOTS name", () -> details.dotsNameText.getText().toString().startsWith("Dhanmondi DOTS Centre"));
        assertEquals("Not sent yet", details.statusText.getText().toString());
        assertEquals("K. Rahman" , home.userNameText.getText().toString());
        Patient saved = details.patient;
        // A patient saved from the form is stored unsynced, with the doctor as both creator and
        // PP; selecting "Dhaka" stores division 30.
        assertFalse(saved.synced);
        assertEquals("01710000001", saved.createdBy);
        assertEquals("01710000001", saved.ppId);
        assertEquals(30, saved.division);
    }

    /** Registers a doctor on the stand-in, as the register sheet does; the PIN is 1234. */
    static void registerNewDoctor() throws Exception {
        // Uses the same location ids as the posted patients; the new user shows as unverified
        // after logging in.
        assertEquals("200", post("register_user", "fullName=New+Doctor&age=35&username=01719991234&user_type=1"
                + "&primary_practice_division=30&primary_practice_district=26&primary_practice_upazilla=1"));
    }

    static void open(HomeActivity home, int menuItem) {
        home.navView.getMenu().performIdentifierAction(menuItem, 0);
    }

    @Test
    public void drawerShowsTheUserAndReachesEachDestination() {
        HomeActivity home = doctor();
        View header = home.navView.getHeaderView(0);
        assertEquals("Dr. Karim Rahman", ((TextView) header.findViewById(R.id.nameText)).getText().toString());
        assertEquals("Version 1.0", ((TextView) header.findViewById(R.id.versionText)).getText().toString());
        open(home, R.id.mapsFragment);
        screen(home, R.id.fragment_host_home, MapsFragment.class);
        open(home, R.id.help);
        dialog(home.getSupportFragmentManager(), "HelpDialog", HelpDialogFragment.class);
        open(home, R.id.logout);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.getSharedPreferences("sharedPref", 0).getBoolean("isAuthenticated", false));
        // Logging out also finishes the home activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void formChecksRunInOrder() {
        HomeActivity home = doctor();
        screen(home, R.id.fragment_host_home, HomeFragment.class).addCard.performClick();
        PatientFormFragment form = screen(home, R.id.fragment_host_home, PatientFormFragment.class);
        // A doctor does not see the doctor spinner; the assistant test shows it visible.
        assertEquals(View.GONE, form.doctorSpinner.getVisibility());
        // Each save reports the first failing check in this order: name, phone format, gender,
        // district, and for Retreatment the retreatment type.
        form.saveButton.performClick();
        assertEquals("Name field is required!", ShadowToast.getTextOfLatestToast());
        form.nameEditText.setText("Rahima");
        form.ageEditText.setText("30");
        // Letters in the phone fail the phone check even though the name and age are set.
        form.phoneEditText.setText("01811 abc");
        form.saveButton.performClick();
        assertEquals("Please enter a valid phone number!", ShadowToast.getTextOfLatestToast());
        form.phoneEditText.setText("01811000001");
        form.saveButton.performClick();
        assertEquals("Gender field is required!", ShadowToast.getTextOfLatestToast());
        select(form.genderSpinner, "Female");
        select(form.divisionSpinner, "Dhaka");
        form.saveButton.performClick();
        assertEquals("District field is required!", ShadowToast.getTextOfLatestToast());
        select(form.districtSpinner, "Dhaka");
        select(form.thanaSpinner, "Dhanmondi");
        select(form.dotsSpinner, "Dhanmondi DOTS Centre");
        select(form.siteSpinner, "Pulmonary TB");
        select(form.categorySpinner, "Retreatment");
        select(form.bacteriologicalStatusSpinner, "Clinically diagnosed");
        form.saveButton.performClick();
        assertEquals("Retreatment type field is required!", ShadowToast.getTextOfLatestToast());
        select(form.retreatmentSpinner, "Relapse");
        form.saveButton.performClick();
        // Once every check passes, the selected retreatment type becomes the patient's treatment
        // category.
        assertEquals("Relapse", screen(home, R.id.fragment_host_home, PatientDetailsFragment.class).patient.treatmentCategory);
    }

    @Test
    public void listCountsSearchesAndOpensAPatient() {
        HomeActivity home = doctor();
        addTwoPatients(home);
        screen(home, R.id.fragment_host_home, HomeFragment.class).listCard.performClick();
        PatientListFragment list = screen(home, R.id.fragment_host_home, PatientListFragment.class);
        waitFor("two patients", () -> list.countTextView.getText().toString().equals("2 item(s) found"));
        // Search matches names regardless of case and also matches phone prefixes.
        list.searchView.setQuery("jamal", true);
        assertEquals(1, list.adapter.getItemCount());
        list.searchView.setQuery("01811", true);
        assertEquals("Rahima Khatun", list.adapter.items.get(0).name);
        row(list.recyclerView, 0).performClick();
        PatientDetailsFragment details = screen(home, R.id.fragment_host_home, PatientDetailsFragment.class);
        assertEquals("Rahima Khatun", details.nameText.getText().toString());
    }

    @Test
    public void anEmptyListShowsAPatientThatArrivesLater() {
        HomeActivity home = doctor();
        screen(home, R.id.fragment_host_home, HomeFragment.class).listCard.performClick();
        PatientListFragment list = screen(home, R.id.fragment_host_home, PatientListFragment.class);
        waitFor("the empty message", () -> list.emptyText.getVisibility() == View.VISIBLE);
        Patient patient = new Patient(1765000000000L);
        patient.name = "Rahima Khatun";
        patient.createdBy = "01710000001";
        // Inserts the patient on the database executor without the form, and the open list must
        // show it without being reopened.
        AppDatabase.databaseExecutor.execute(new PatientInsertTask(new ViewModelProvider(home).get(PatientViewModel.class).repository, patient, 0));
        waitFor("the patient", () -> list.adapter.getItemCount() == 1);
        assertEquals(View.GONE, list.emptyText.getVisibility());
    }

    @Test
    public void editingAPatientSavesItAndReturns() {
        HomeActivity home = doctor();
        PatientDetailsFragment details = addPatient(home, "Rahima Khatun", "01811000001", "Pulmonary TB");
        details.updateButton.performClick();
        PatientFormFragment form = screen(home, R.id.fragment_host_home, PatientFormFragment.class);
        assertEquals("Rahima Khatun", form.nameEditText.getText().toString());
        // Waits until the saved DOTS centre is selected again before editing the name.
        waitFor("the saved DOTS", () -> form.dotsSpinner.getSelectedItemPosition() > 0);
        settle();
        form.nameEditText.setText("Rahima Begum");
        form.saveButton.performClick();
        screen(home, R.id.fragment_host_home, PatientDetailsFragment.class);
        home.navController.popBackStack(R.id.homeFragment, false);
        screen(home, R.id.fragment_host_home, HomeFragment.class).listCard.performClick();
        PatientListFragment list = screen(home, R.id.fragment_host_home, PatientListFragment.class);
        // A size of 1 shows that the edit replaced the row rather than adding a second one.
        waitFor("the edited name", () -> list.patients != null && list.patients.size() == 1
                && list.patients.get(0).name.equals("Rahima Begum"));
    }

    @Test
    public void homeBannerWarnsOfUnsentPatientsAndSendingClearsIt() throws Exception {
        HomeActivity home = doctor();
        HomeFragment first = screen(home, R.id.fragment_host_home, HomeFragment.class);
        // Waits for the first pending-data query so that the toast below reflects no pending
        // patients.
        waitFor("the first patient query", () -> !first.hasPendingData);
        first.syncCard.performClick();
        assertEquals("You do not have any data pending!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, first.warningLayout.getVisibility());
        addTwoPatients(home);
        HomeFragment fragment = screen(home, R.id.fragment_host_home, HomeFragment.class);
        waitFor("the banner", () -> fragment.hasPendingData && fragment.warningLayout.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.patient_data_pending), fragment.firstWarningText.getText().toString());
        // Adds a third patient on the server that the assistant account created for this doctor;
        // after the send, the doctor's list holds all three, each synced.
        assertEquals("200", post("add_patient", "pid=1765000200000&name=Karim+Mia&phone=01633000003&division=30"
                + "&district=26&thana=1&created_by=01710000002&pp_id=01710000001&dots_id=7"));
        fragment.syncCard.performClick();
        FragmentManager manager = fragment.getParentFragmentManager();
        ConfirmDialogFragment confirm = dialog(manager, "ConfirmationDialog", ConfirmDialogFragment.class);
        // With patients pending, the sync card asks for confirmation titled "Data found".
        assertEquals("Data found", confirm.titleView.getText().toString());
        confirm.confirmButton.performClick();
        waitFor("the send", () -> "Patients synced!".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the banner to go", () -> !fragment.hasPendingData && fragment.warningLayout.getVisibility() == View.GONE);
        String dotsList = post("get_patient_by_dots_id", "dots_id=7");
        // The server's list for DOTS centre 7 then contains both sent patients.
        assertTrue(dotsList.contains("\"Rahima Khatun\"") && dotsList.contains("\"Jamal Uddin\""));
        fragment.listCard.performClick();
        PatientListFragment list = screen(home, R.id.fragment_host_home, PatientListFragment.class);
        waitFor("the sent patients and the assistant's", () -> list.patients != null && list.patients.size() == 3
                && list.patients.stream().allMatch(p -> p.synced));
        row(list.recyclerView, 0).performClick();
        PatientDetailsFragment details = screen(home, R.id.fragment_host_home, PatientDetailsFragment.class);
        assertEquals("Notification sent", details.statusText.getText().toString());
        // A sent patient shows "Notification sent" and no longer offers the update button.
        assertEquals(View.GONE, details.updateButton.getVisibility());
    }

    @Test
    public void anUnverifiedUserIsWarnedAndTheServersPatientsComeBack() throws Exception {
        registerNewDoctor();
        for (String pid : new String[]{"1765000000000", "1765000100000"}) {
            assertEquals("200", post("add_patient", "pid=" + pid + "&name=Patient+" + pid + "&phone=01811000009&division=30"
                    + "&district=26&thana=1&created_by=01719991234&pp_id=01719991234&dots_id=7"));
        }
        // Enrolls one of the two server patients, so the rows below show different statuses.
        assertEquals("200", post("enroll_to_dots", "pid=1765000100000&dots_id=7&treated_from=dots&district_tb_number=TR-9"
                + "&treatment_started_date=2026-12-1&dots_user=01710000003"));
        HomeActivity home = (HomeActivity) login("01719991234", "1234");
        HomeFragment fragment = screen(home, R.id.fragment_host_home, HomeFragment.class);
        waitFor("the warning", () -> fragment.warningLayout.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.you_are_not_a_verified_user_yet_you_will_be_contacted_soon_to_complete_the_process_but_you_can_notify_tb_cases_now),
                fragment.firstWarningText.getText().toString());
        fragment.listCard.performClick();
        PatientListFragment list = screen(home, R.id.fragment_host_home, PatientListFragment.class);
        waitFor("the fetched patients", () -> list.patients != null && list.patients.size() == 2);
        for (int i = 0; i < 2; i++) {
            String status = ((TextView) row(list.recyclerView, i).findViewById(R.id.subTitle2)).getText().toString();
            // Row order is not fixed, so each row's expected status comes from its pid.
            boolean enrolled = list.adapter.items.get(i).pid == 1765000100000L;
            assertEquals(enrolled ? "Treatment started" : "Treatment not started", status);
        }
    }

    @Test
    public void homeOpensOfflineAndReportsTheFailedFetch() throws Exception {
        // Logs in first so that a session exists, then stops the server and opens a fresh
        // HomeActivity.
        doctor();
        server.getClass().getMethod("stop").invoke(server);
        HomeActivity home = (HomeActivity) org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The failed fetch is reported by a toast starting "Get patients:", and the home fragment
        // still opens.
        waitFor("the error toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Get patients:"));
        assertTrue(screen(home, R.id.fragment_host_home, HomeFragment.class).isAdded());
    }

    @Test
    public void dashboardCountsTheUsersPatients() {
        HomeActivity home = doctor();
        addTwoPatients(home);
        screen(home, R.id.fragment_host_home, HomeFragment.class).dashboardCard.performClick();
        DashboardFragment dashboard = screen(home, R.id.fragment_host_home, DashboardFragment.class);
        waitFor("the counts", () -> dashboard.totalTextView.getText().toString().equals("2"));
        // Both patients were added today, and the last-7 count is 0 for them.
        assertEquals("2", dashboard.todayTextView.getText().toString());
        assertEquals("0", dashboard.last7TextView.getText().toString());
        // The two added patients split one pulmonary and one extra-pulmonary.
        assertEquals("1", dashboard.pulmonaryTextView.getText().toString());
        assertEquals("1", dashboard.extraPulmonaryTextView.getText().toString());
        // The PP list card is hidden for a doctor.
        assertEquals(View.GONE, dashboard.ppListCard.getVisibility());
    }

    @Test
    public void assistantPicksTheDoctorAndSeesThePpList() {
        HomeActivity home = (HomeActivity) login("01710000002", "2222");
        // Waits until the assistant's two PP items are loaded.
        waitFor("the PP list", () -> HomeActivity.currentUser != null && HomeActivity.currentUser.ppItems.size() == 2);
        assertEquals("N. Akter", home.userNameText.getText().toString());
        screen(home, R.id.fragment_host_home, HomeFragment.class).addCard.performClick();
        PatientFormFragment form = screen(home, R.id.fragment_host_home, PatientFormFragment.class);
        assertEquals(View.VISIBLE, form.doctorSpinner.getVisibility());
        form.saveButton.performClick();
        // An assistant must pick a doctor first; this check fires on an empty form before the name
        // check.
        assertEquals("Chose the doctor you are notifying for!", ShadowToast.getTextOfLatestToast());
        settle();
        home.navController.popBackStack(R.id.homeFragment, false);
        screen(home, R.id.fragment_host_home, HomeFragment.class).dashboardCard.performClick();
        DashboardFragment dashboard = screen(home, R.id.fragment_host_home, DashboardFragment.class);
        assertEquals(View.VISIBLE, dashboard.ppListCard.getVisibility());
        // The dashboard's PP list shows one row for each PP item.
        assertEquals(2, dashboard.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aClosedPatientFormIgnoresLaterReferenceRows() {
        HomeActivity home = doctor();
        screen(home, R.id.fragment_host_home, HomeFragment.class).addCard.performClick();
        PatientFormFragment form = screen(home, R.id.fragment_host_home, PatientFormFragment.class);
        select(form.divisionSpinner, "Dhaka");
        select(form.districtSpinner, "Dhaka");
        select(form.thanaSpinner, "Dhanmondi");
        select(form.dotsSpinner, "Dhanmondi DOTS Centre");
        // Leaves the form right after picking the location spinners, while their lookups may still
        // be arriving.
        home.navController.popBackStack(R.id.homeFragment, false);
        open(home, R.id.profileFragment);
        ProfileFragment profile = screen(home, R.id.fragment_host_home, ProfileFragment.class);
        quiet();
        assertEquals("Dr. Karim Rahman", profile.titleText.getText().toString());
    }

    @Test
    public void aNewUsersProfileOpensWithoutAFacility() throws Exception {
        registerNewDoctor();
        HomeActivity home = (HomeActivity) login("01719991234", "1234");
        waitFor("the stored user", () -> HomeActivity.currentUser != null);
        open(home, R.id.profileFragment);
        ProfileFragment profile = screen(home, R.id.fragment_host_home, ProfileFragment.class);
        quiet();
        assertEquals("New Doctor", profile.titleText.getText().toString());
        // A user registered without a facility shows an empty facility line.
        assertEquals("", profile.facilityText.getText().toString());
        profile.editButton.performClick();
        screen(home, R.id.fragment_host_home, ProfileFormFragment.class);
    }

    @Test
    public void profileShowsTheUserAndItsFormSavesChanges() {
        HomeActivity home = doctor();
        open(home, R.id.profileFragment);
        ProfileFragment profile = screen(home, R.id.fragment_host_home, ProfileFragment.class);
        assertEquals("Dr. Karim Rahman", profile.titleText.getText().toString());
        assertEquals("Verified user!", profile.statusText.getText().toString());
        assertEquals("45 Years", profile.ageText.getText().toString());
        assertEquals("01710000001", profile.phoneText.getText().toString());
        waitFor("the facility", () -> profile.facilityText.getText().toString().equals("Dhaka Medical College Hospital"));
        // The location is shown as thana, district and division.
        waitFor("the location", () -> profile.locationText.getText().toString().equals("Dhanmondi, Dhaka, Dhaka"));
        profile.editButton.performClick();
        ProfileFormFragment form = screen(home, R.id.fragment_host_home, ProfileFormFragment.class);
        // Waits until the saved upazilla is selected again before editing.
        waitFor("the saved upazilla", () -> form.thanaSpinner.getSelectedItemPosition() > 0);
        assertEquals("Dr. Karim Rahman", form.nameField.getText().toString());
        form.nameField.setText("");
        form.updateButton.performClick();
        assertEquals("Name field is required!", ShadowToast.getTextOfLatestToast());
        form.nameField.setText("Dr. Karim Hasan");
        select(form.facilitySpinner, "Mirpur General Clinic");
        select(form.genderSpinner, "Female");
        form.updateButton.performClick();
        ProfileFragment shown = screen(home, R.id.fragment_host_home, ProfileFragment.class);
        assertEquals("Dr. Karim Hasan", shown.titleText.getText().toString());
        assertEquals("Female", shown.genderText.getText().toString());
        // Saving marks the user unsynced and stores facility id "2" for the selected clinic.
        waitFor("the saved user", () -> HomeActivity.currentUser.user.fullName.equals("Dr. Karim Hasan")
                && !HomeActivity.currentUser.user.synced && "2".equals(HomeActivity.currentUser.user.facilityId));
        // Reads the User table directly to confirm that the gender reached the database;
        // try-with-resources closes the cursor.
        try (android.database.Cursor c = AppDatabase.instance.getOpenHelper().getReadableDatabase().query("SELECT gender FROM User")) {
            assertTrue(c.moveToFirst());
            assertEquals("Female", c.getString(0));
        }
    }
}
