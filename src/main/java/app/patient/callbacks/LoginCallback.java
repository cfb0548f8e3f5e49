/*
 * Handles the server reply to a login request made from the main activity. A "201" reply, with or
 * without quotes, shows a wrong-credentials message. Any other reply is parsed as JSON whose "sys"
 * array holds the profile, and that profile is copied into a User. The user is then dispatched by
 * type to one of three outcomes: a saved session with navigation, an extra associate-profile
 * fetch, or a not-authorized message. Every path ends by re-enabling the login button and hiding
 * the progress bar.
 */
package app.patient.callbacks;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.sync.ResponseListener;

import com.taltara.icddrb.janao.MainActivity;

import model.User;
import viewmodel.UserViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallback implements ResponseListener{
    public final MainActivity activity;
    public final String username;

    public LoginCallback(MainActivity mainActivity, String username) {
        this.activity = mainActivity;
        this.username = username;
    }

    @Override
    public void onResponse(String response) {
        Log.e("LoginResponse", response);
        // Quotes are stripped first, so both 201 and "201" count as the rejection code.
        if (response.replaceAll("\"", "").equals("201")) {
            activity.messageText.setText("Wrong credentials!!!");
            activity.messageText.setVisibility(View.VISIBLE);
        } else {
            try {
                // Only the first profile object is read; a non-JSON body or a missing required key
                // throws JSONException and lands in the catch below, which shows the exception
                // text.
                JSONObject profile = new JSONObject(response).getJSONArray("sys").getJSONObject(0);

                //gather data
                User user = new User(Integer.parseInt(profile.getString("id")));
                user.fullName = profile.getString("fullName");
                // Age is optional: a missing or non-numeric value is only logged, and the field
                // stays as the User constructor left it.
                try {
                    user.age = Integer.parseInt(profile.getString("age"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                user.gender = profile.getString("sex");
                user.username = profile.getString("phone");
                user.password = this.username;
                user.userType = profile.getString("user_type");
                user.facilityId = profile.getString("facilities");
                user.facilities1 = profile.getString("facilities_1");
                user.facilities2 = profile.getString("facilities_2");
                user.facilities3 = profile.getString("facilities_3");
                user.otherFacility = profile.getString("facility_others");
                user.specialization = profile.getString("speciality");
                // The three location ids share one try, so a failure stops at that field: a bad
                // division leaves district and thana unset too, while values parsed before the
                // failure are kept.
                try {
                    user.divisionId = Integer.parseInt(profile.getString("primary_practice_division"));
                    user.districtId = Integer.parseInt(profile.getString("primary_practice_district"));
                    user.thanaId = Integer.parseInt(profile.getString("primary_practice_upazilla"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    user.dotsId = Integer.parseInt(profile.getString("dots"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                user.specialization = profile.getString("speciality");
                user.onesignalId = profile.getString("onesignal_id");
                // Only the exact string "yes" marks the user verified; any other value, such as
                // "Yes", gives false.
                user.verified = profile.getString("isActive").equals("yes");
                user.loggedIn = true;

                //send to ViewModel
                UserViewModel userViewModel = new ViewModelProvider(activity).get(UserViewModel.class);

                // Types "3" and "1" are stored, saved and navigated at once; type "0" is handed
                // with the ViewModel to MainActivity.fetchAssociateProfile instead of being stored
                // here; any other type is refused.
                switch (user.userType) {
                    case "3":
                    case "1":
                        userViewModel.setUser(user);
                        MainActivity.saveUserSession(activity, user);
                        activity.navigateByUserType(user.userType);
                        break;
                    case "0":
                        MainActivity.fetchAssociateProfile(activity, user, userViewModel);
                        break;
                    default:
                        activity.messageText.setText("Not authorized!!!");
                        activity.messageText.setVisibility(View.VISIBLE);
                }


            } catch (JSONException e) {
                e.printStackTrace();
                String errorMessage = "Something was not right! \n" + e;
                activity.messageText.setText(errorMessage);
                activity.messageText.setVisibility(View.VISIBLE);
            }
        }
        // Runs after every branch above, including the JSON error path, so the form becomes usable
        // again.
        activity.loginButton.setEnabled(true);
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(String error) {
        Log.e("LoginError", error);
        activity.messageText.setText(error);
        activity.messageText.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.loginButton.setEnabled(true);
    }
}
