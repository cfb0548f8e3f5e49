/*
 * Hosts the DOTS screens behind a navigation drawer. onCreate connects the drawer's NavigationView
 * to the NavController of the fragment_host_dots host and wires the logout and help menu items. It
 * also fills the drawer header with the stored full name and the app version. It then observes the
 * user row matching the phone number saved in SharedPreferences. Each emission stores the row in
 * the static session and shows a shortened name in the toolbar. Other classes read the static
 * sharedPreferences and session fields, which stay null until onCreate and the first observer call
 * have run.
 */
package com.taltara.icddrb.janao;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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

import app.model.UserSession;
import app.patient.callbacks.HelpMenuListener;
import app.patient.callbacks.LogoutMenuListener;
import viewmodel.UserViewModel;

import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class DotsActivity extends AppCompatActivity {
    public AppCompatImageButton menuButton;
    public NavController navController;
    public DrawerLayout drawerLayout;
    public NavigationView navView;
    public TextView userNameText;

    public static SharedPreferences sharedPreferences;
    /**
     * Assigned only inside the user observer, so it is null until the first emission; the dialog
     * fragments read session.user for dotsId and username.
     */
    public static UserSession session;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dots);

        drawerLayout = findViewById(R.id.drawerLayout);
        navView = findViewById(R.id.navView);
        Toolbar tb = findViewById(R.id.toolBar);
        userNameText = findViewById(R.id.UserNameText);
        menuButton = findViewById(R.id.menuBtn);
        sharedPreferences = getSharedPreferences("sharedPref", MODE_PRIVATE);


        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_host_dots);
        // Fails at once with a NullPointerException if the layout has no fragment with this id,
        // rather than later inside findNavController.
        Objects.requireNonNull(navHostFragment);
        navController = NavHostFragment.findNavController(navHostFragment);
        NavGraph navGraph = navController.getGraph();

        Set<Integer> topLevelDestinations = new HashSet<>();
        topLevelDestinations.add(navGraph.getStartDestination());
        NavigationUI.setupWithNavController(navView, navController);

        navView.getMenu().findItem(R.id.logout).setOnMenuItemClickListener(new LogoutMenuListener(this));
        navView.getMenu().findItem(R.id.help).setOnMenuItemClickListener(new HelpMenuListener(this));

        View header = navView.getHeaderView(0);
        TextView userNameTextDrawer = header.findViewById(R.id.nameText);
        TextView versionCodeText = header.findViewById(R.id.versionText);
        // Shows an empty name if the "UserFullNameKey" entry was never saved.
        userNameTextDrawer.setText(sharedPreferences.getString("UserFullNameKey", ""));
        // If the package lookup throws, the error is only printed and the version text keeps its
        // layout value.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionCodeText.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UserViewModel userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        String user = sharedPreferences.getString("UserPhoneKey", "");
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started and stop when it is destroyed; an empty stored phone is still passed as the
        // lookup key.
        userViewModel.repository.userDao.getByPhone(user).observe(this, new Observer<UserSession>() {
            @Override
            public void onChanged(UserSession userSession) {
                session = userSession;
                // Strip non-letters, titles and common name prefixes, then shorten to "F. Last"
                String fullName = userSession.user.fullName.replaceAll("[^a-zA-Z ]", "")
                        .replaceAll("\\bDr\\b\\s*", "")
                        .replaceAll("\\bDR\\b\\s*", "").replaceAll("\\bdr\\b\\s*", "")
                        .replaceAll("\\bMd\\b\\s*", "").replaceAll("\\bmd\\b\\s*", "")
                        .replaceAll("\\bMD\\b\\s*", "").replaceAll("\\bMohammad\\b\\s*", "")
                        .replaceAll("\\bmohammad\\b\\s*", "").replaceAll("\\bMuhammad\\b\\s*", "")
                        .replaceAll("\\bMohommad\\b\\s*", "").replaceAll("\\bMohommod\\b\\s*", "")
                        .replaceAll("\\bMr\\b\\s*", "").replaceAll("\\bMR\\b\\s*", "")
                        .replaceAll("\\bmr\\b\\s*", "").trim();
                // Splitting on word runs leaves the gaps between words, so the array has more than
                // one entry only when at least two words remain. For example, "Dr. Anna Lee"
                // becomes "Dr Anna Lee", then "Anna Lee", which splits into two pieces.
                if (fullName.split("\\w+").length > 1) {
                    String lastName = fullName.substring(fullName.lastIndexOf(" ") + 1);
                    // Keeps the first letter of everything before the last space plus the last
                    // word, so "Anna Lee" and "Anna Maria Lee" both become "A. Lee".
                    fullName = fullName.substring(0, fullName.lastIndexOf(' ')).substring(0, 1) + ". " + lastName;
                }
                userNameText.setText(fullName);
                Log.e("ObserveUser", session.user.fullName);
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void onClick(View view) {
                // Gravity.LEFT opens the drawer on the physical left edge whatever the layout
                // direction, which is why the RtlHardcoded lint warning is suppressed.
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

    }

}
