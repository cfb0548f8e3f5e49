/*
 * Parses the server's reply listing an assistant's PPs and queues one AssistantRef row per entry
 * on the database executor. It then stores the user, saves the session and routes by user type. A
 * malformed reply shows the parse error on the activity's message text instead of navigating. Both
 * paths out of onResponse re-enable the login button and hide the progress bar, and onError shows
 * the error text with the same UI reset.
 */
package ui;

import android.util.Log;
import android.view.View;

import app.sync.ResponseListener;

import com.taltara.icddrb.janao.MainActivity;
import com.taltara.icddrb.janao.database.AppDatabase;

import model.AssistantRef;
import model.User;
import viewmodel.UserViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to get_associate_pp for an assistant: stores the assistant's PP list and the
 * user, saves the session and opens the home screen.
 */
public class AssociateProfileCallback implements ResponseListener {
    public final MainActivity activity;
    public final UserViewModel userViewModel;
    public final User user;

    public AssociateProfileCallback(MainActivity activity, UserViewModel userViewModel, User user) {
        this.activity = activity;
        this.userViewModel = userViewModel;
        this.user = user;
    }

    @Override
    public void onResponse(String response) {
        Log.e("AssociateResponse", response);
        try {
            // Throws JSONException when "sys" is missing or is not an array, which skips storing
            // the user and navigating.
            JSONArray ppArray = new JSONObject(response).getJSONArray("sys");
            for (int i = 0; i < ppArray.length(); i++) {
                JSONObject pp = ppArray.getJSONObject(i);
                // Each ref links the PP's phone and name to this assistant's username; a missing
                // key throws mid-loop, and the refs queued before it stay queued.
                AssistantRef ref = new AssistantRef(pp.getString("pp_phone"), user.username, pp.getString("pp_name"));
                // The insert is only queued, not awaited, so it may still be pending when the next
                // screen opens.
                AppDatabase.databaseExecutor.execute(() -> userViewModel.repository.assistantRefDao.insert(ref));
            }
            // setUser blocks until the user row is written, so the screen opened next can read it.
            userViewModel.setUser(user);
            MainActivity.saveUserSession(activity, user);
            activity.navigateByUserType(user.userType);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.messageText.setText("Something was not right! \n" + e);
            activity.messageText.setVisibility(View.VISIBLE);
        }
        // Runs after both the success path and the parse-failure path, so the user can try again
        // either way.
        activity.loginButton.setEnabled(true);
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(String error) {
        Log.e("AssociateError", error);
        activity.messageText.setText(error);
        activity.messageText.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.loginButton.setEnabled(true);
    }
}
