/*
 * Handles login: if a stored session says the user is authenticated, it jumps straight to the
 * screen for the saved user type. Otherwise the login button checks the inputs and posts the
 * credentials to "chk_user", and LoginCallback handles the reply. The register and PIN-reset
 * dialogs report back through fragment results to ResultMessageListener, and help opens a plain
 * dialog. fetchAssociateProfile and saveUserSession are static and take the activity as a
 * parameter, so other classes can drive them. sharedPreferences is set in onCreate and must be in
 * place before saveUserSession runs. A SyncCoordinator also starts on each creation, and its
 * errors appear in messageText.
 */
package com.taltara.icddrb.janao;

import ui.AssociateProfileCallback;
import app.patient.callbacks.HelpDialogFragment;
import app.patient.callbacks.LoginCallback;
import app.patient.callbacks.PinResetDialogFragment;
import app.patient.callbacks.RegisterDialogFragment;
import app.patient.callbacks.ResultMessageListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import model.User;

import app.sync.RequestHelper;
import app.sync.SyncCoordinator;

import viewmodel.UserViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Passing 0 to getPackageInfo requests no optional package details, which is enough to read
     * versionName.
     */
    public static final int DEFAULT_FLAGS = 0;
    public EditText userNameInput, pinInput;
    public TextView messageText, versionText;
    public ProgressBar progressBar;
    public AppCompatButton loginButton, forgotPassButton, helpButton, registerButton;

    /**
     * Opened in onCreate on the "sharedPref" file; saveUserSession dereferences it, so it needs
     * onCreate to have run first.
     */
    public SharedPreferences sharedPreferences;

    /**
     * Hides any old message and disables login while the request is pending, then posts the user's
     * phone to "get_associate_pp". AssociateProfileCallback gets the view model and the user to
     * handle the reply.
     */
    public static void fetchAssociateProfile(MainActivity activity, User user, UserViewModel userViewModel) {
        activity.messageText.setVisibility(View.INVISIBLE);
        activity.loginButton.setEnabled(false);

        String url = activity.getString(R.string.janao_ip_string) + "get_associate_pp";

        JSONObject json = new JSONObject();
        // A failed put is only logged, and the request is still sent.
        try {
            json.put("phone", user.username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHelper.sendRequest(activity, url, json, "exampleorg", new AssociateProfileCallback(activity, userViewModel, user));
    }

    /**
     * Writes the session that later screens read. isAuthenticated and UserTypeKey let the next
     * onCreate skip login. UserPhoneKey filters unsent patients on the home screen, and
     * isActiveKey controls its verification banner. Both the phone and name keys receive the
     * username. apply() writes asynchronously, so the call returns before the file is saved.
     */
    public static void saveUserSession(MainActivity activity, User user) {
        SharedPreferences.Editor editor = activity.sharedPreferences.edit();
        editor.putBoolean("isAuthenticated", true);
        editor.putInt("UserIdKey", user.id);
        editor.putString("UserPhoneKey", user.username);
        editor.putString("UserNameKey", user.username);
        editor.putString("UserFullNameKey", user.fullName);
        editor.putString("UserTypeKey", user.userType);
        // dotsId is stored as its string form, not as an int.
        editor.putString("dotsKey", String.valueOf(user.dotsId));
        editor.putBoolean("isActiveKey", user.verified);
        editor.putString("onesignalKey", user.onesignalId);
        editor.apply();
    }

    /**
     * Both "0" and "1" open HomeActivity and "3" opens DotsActivity. Any other value, including
     * the empty string when no type is saved, starts nothing and leaves the login screen showing.
     * finish() takes login off the back stack, so pressing back does not return to it.
     */
    public final void navigateByUserType(String userType) {
        Intent activityIntent = null;
        switch (userType) {
            case "0":
            case "1":
                activityIntent = new Intent(this, HomeActivity.class);
                break;
            case "3":
                activityIntent = new Intent(this, DotsActivity.class);
                break;
        }

        if (activityIntent != null) {
            startActivity(activityIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it.
        setTheme(R.style.Theme_JanaoTB);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        userNameInput = findViewById(R.id.UserNameText);
        pinInput = findViewById(R.id.pinText);

        messageText = findViewById(R.id.messageText);
        versionText = findViewById(R.id.versionText);
        progressBar = findViewById(R.id.progressBar);

        loginButton = findViewById(R.id.loginButton);
        forgotPassButton = findViewById(R.id.forgotPassBtn);
        helpButton = findViewById(R.id.helpBtn);
        registerButton = findViewById(R.id.registerBtn);

        progressBar.setVisibility(View.INVISIBLE);

        sharedPreferences = getSharedPreferences("sharedPref", MODE_PRIVATE);

        boolean isAuthenticated = sharedPreferences.getBoolean("isAuthenticated", false);
        // finish() inside navigateByUserType does not stop this method, so the rest of onCreate
        // still wires the views of a finishing activity.
        if (isAuthenticated) {

            String userType = sharedPreferences.getString("UserTypeKey", "");

            navigateByUserType(userType);
        }


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String username = userNameInput.getText().toString();
                String pin = pinInput.getText().toString();

                // Empty fields are checked before the phone format. For example, a username
                // containing letters fails isGlobalPhoneNumber and shows the invalid-number
                // message.
                if (username.equals("") || pin.equals("")) {
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(R.string.enter_phone_number_and_password);
                } else {
                    boolean validPhone = PhoneNumberUtils.isGlobalPhoneNumber(username);

                    if (!validPhone) {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(R.string.enter_valid_phone_number);
                    } else {

                        messageText.setVisibility(View.INVISIBLE);

                        progressBar.setVisibility(View.VISIBLE);
                        messageText.setVisibility(View.INVISIBLE);

                        // Disabling the button keeps a second tap from sending a duplicate request
                        // while this one is pending.
                        loginButton.setEnabled(false);

                        String url = getString(R.string.janao_ip_string) + "chk_user";

                        JSONObject json = new JSONObject();
                        try {
                            json.put("username", username);
                            json.put("password", pin);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The PIN is handed to LoginCallback along with the activity for use when
                        // the reply arrives.
                        RequestHelper.sendRequest(MainActivity.this, url, json, "exampleorg", new LoginCallback(MainActivity.this, pin));
                    }

                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getSupportFragmentManager();
                RegisterDialogFragment dialogFragment = new RegisterDialogFragment();
                dialogFragment.show(fm, "RegisterDialog");

                // Register results arrive under "registerKey"; each tap re-registers, which
                // replaces the previous listener for that key.
                fm.setFragmentResultListener("registerKey", MainActivity.this, new ResultMessageListener(MainActivity.this));
            }
        });

        forgotPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentManager fm = getSupportFragmentManager();
                PinResetDialogFragment dialogFragment = new PinResetDialogFragment();
                dialogFragment.show(fm, "PinResetDialog");

                fm.setFragmentResultListener("pinResetKey", MainActivity.this, new ResultMessageListener(MainActivity.this));
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentManager fm = getSupportFragmentManager();
                HelpDialogFragment dialogFragment = new HelpDialogFragment();
                dialogFragment.show(fm, "HelpDialog");
            }
        });

        // If the package lookup fails, the error is only logged and versionText keeps its layout
        // text.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), DEFAULT_FLAGS);

            String version = "Version " + pInfo.versionName;
            versionText.setText(version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Only messages with showSnackbar false are shown here, both as a toast and in
        // messageText; the others are ignored.
        new SyncCoordinator(this, "exampleorg", new MainUiCallback() {
            @Override
            public void onSyncResult(String message, boolean showSnackbar) {
                if (!showSnackbar) {
                    Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(message);
                }
            }
        });
    }


    /**
     * Receives the reference data sync's errors; showSnackbar false means show them here.
     */
    public interface MainUiCallback extends SyncCoordinator.SyncCallback {
        void onSyncResult(String message, boolean showSnackbar);
    }
}
