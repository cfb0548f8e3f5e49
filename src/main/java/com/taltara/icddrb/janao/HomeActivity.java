/*
 * Builds the home screen: a navigation drawer bound to the nav host's controller, a drawer header
 * with the stored user name and app version, and a toolbar label with a shortened form of the
 * signed-in user's name. onCreate does all of this in order. It then constructs a PatientLoader
 * and a SyncCoordinator for "healthorg" and makes the menu button open the drawer. The static
 * preferences and currentUser fields are public, so other classes can read them once this activity
 * has set them.
 */
package com.taltara.icddrb.janao;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

import app.patient.callbacks.HelpMenuListener2;
import app.patient.callbacks.LogoutMenuListener2;

import app.sync.SyncCoordinator;
import app.sync.PatientLoader;

import androidx.appcompat.app.AppCompatActivity;

import app.model.UserSession;

import viewmodel.UserViewModel;

import java.util.HashSet;
import java.util.Objects;

public class HomeActivity extends AppCompatActivity {
    /**
     * Assigned on each onCreate from the private "sharedPref" preferences file.
     */
    public static SharedPreferences preferences;
    /**
     * Replaced each time the observed user record changes; see the observer below.
     */
    public static UserSession currentUser;

    public NavController navController;
    public DrawerLayout drawerLayout;
    public NavigationView navView;
    public AppCompatImageButton menuButton;
    public TextView userNameText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        drawerLayout = findViewById(R.id.drawerLayout);
        navView = findViewById(R.id.navView);
        Toolbar toolbar = findViewById(R.id.toolBar);
        userNameText = findViewById(R.id.UserNameText);
        menuButton = findViewById(R.id.menuBtn);

        preferences = getSharedPreferences("sharedPref",
                MODE_PRIVATE);

        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_host_home);
        // Throws NullPointerException when the layout has no fragment_host_home fragment, before
        // the nav controller lookup.
        Objects.requireNonNull(navHostFragment);
        navController = NavHostFragment.findNavController(navHostFragment);

        NavGraph navGraph = navController.getGraph();
        HashSet<Integer> topLevelDestinationIds = new HashSet<>();
        topLevelDestinationIds.add(navGraph.getStartDestination());
        // Binds the drawer's menu items to navigation destinations. The logout and help items then
        // get their own click listeners below.
        NavigationUI.setupWithNavController(navView, navController);

        navView.getMenu().findItem(R.id.logout).setOnMenuItemClickListener(new LogoutMenuListener2(this));
        navView.getMenu().findItem(R.id.help).setOnMenuItemClickListener(new HelpMenuListener2(this));

        // header view of the navigation drawer
        View navigationView = navView.getHeaderView(0);

        TextView nameText = navigationView.findViewById(R.id.nameText);
        TextView versionText = navigationView.findViewById(R.id.versionText);

        // The header shows the stored full name as it is, while the toolbar below shows a
        // shortened form taken from the observed user record.
        String userFullName = preferences.getString("UserFullNameKey",
                "");

        nameText.setText(userFullName);

        try {
            // Flags 0 asks only for basic package information, which includes versionName. If the
            // lookup fails, the version text is left unset.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String safeVersion = "Version " + packageInfo.versionName;
            versionText.setText(safeVersion);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        UserViewModel userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        String userPhone = preferences.getString("UserPhoneKey",
                "");
        // The user is looked up by the phone stored under "UserPhoneKey" and observed with this
        // activity as lifecycle owner. onChanged casts the value to UserSession and reads its
        // user's fullName, so it expects a non-null record.
        userViewModel.repository.userDao.getUserByPhone(userPhone).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                currentUser = (UserSession) o;
                String rawName = currentUser.user.fullName;
                // Keeps only ASCII letters and spaces, then removes each honorific as a whole word
                // together with the whitespace after it. The \b anchors leave a word that merely
                // starts with "Md" or "Mr" untouched.
                String regex = "[^a-zA-Z ]";
                String toTrim = "\\b_\\b\\s*";
                // Example: "Dr. Abc-Def Ghi" loses "." and "-" and becomes "Dr AbcDef Ghi". Then
                // "Dr " is removed, leaving "AbcDef Ghi". The patterns are case-sensitive and
                // applied one after another, so each spelling needs its own entry.
                String userFullName = rawName.replaceAll(regex, "")
                        .replaceAll(toTrim.replace("_", "Dr"), "")
                        .replaceAll(toTrim.replace("_", "DR"), "")
                        .replaceAll(toTrim.replace("_", "dr"), "")
                        .replaceAll(toTrim.replace("_", "Md"), "")
                        .replaceAll(toTrim.replace("_", "md"), "")
                        .replaceAll(toTrim.replace("_", "MD"), "")
                        .replaceAll(toTrim.replace("_", "Mohammad"), "")
                        .replaceAll(toTrim.replace("_", "mohammad"), "")
                        .replaceAll(toTrim.replace("_", "Muhammad"), "")
                        .replaceAll(toTrim.replace("_", "Mohommad"), "")
                        .replaceAll(toTrim.replace("_", "Mohommod"), "")
                        .replaceAll(toTrim.replace("_", "Mr"), "")
                        .replaceAll(toTrim.replace("_", "MR"), "")
                        .replaceAll(toTrim.replace("_", "mr"), "");
                // An honorific at the end leaves the space before it, which trim removes.
                userFullName = userFullName.trim();

                // Condense name
                if (userFullName.split("\\w+").length > 1) {
                    // The test splits on runs of word characters. Two or more words leave a
                    // separator piece and give a length above 1, while a single word gives an
                    // empty array. Example: "AbcDef Ghi" gives ["", " "], so lastIndexOfSpace is
                    // 6, lastName is "Ghi", firstName is "AbcDef" and the result is "A. Ghi". With
                    // three words, only the last one is kept in full.
                    int lastIndexOfSpace = userFullName.lastIndexOf(" ");
                    String lastName = userFullName.substring(lastIndexOfSpace + 1);
                    String firstName = userFullName.substring(0, lastIndexOfSpace);
                    String firstNameFirstLetter = firstName.substring(0, 1);
                    userFullName = firstNameFirstLetter + ". " + lastName;
                }

                userNameText.setText(userFullName);
                // Logs the raw name from the record, not the shortened one.
                Log.e("ObserveUser", currentUser.user.fullName);
            }
        });


        // Constructed without keeping a reference. Its callback shows the result string it
        // receives as a short toast.
        new PatientLoader(HomeActivity.this,
                "healthorg", new PatientLoader.PatientCallback() {
            @Override
            public void onResult(String result) {
                Toast.makeText(HomeActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        });

        new SyncCoordinator(this,
                "healthorg", new MainActivity.MainUiCallback(){

            // Sync errors are not shown on this screen.
            @Override
            public void onSyncResult(String message, boolean showSnackbar) {
            }
        });



        menuButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void onClick(View view) {
                // Opens the drawer at the left edge; RtlHardcoded is suppressed because LEFT is
                // used instead of START.
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
    }


}
