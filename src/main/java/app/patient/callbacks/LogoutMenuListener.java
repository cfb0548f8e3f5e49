/*
 * Menu click handler that removes every entry from DotsActivity's shared preferences, starts
 * MainActivity and finishes the activity it was given.
 */
package app.patient.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;

import com.taltara.icddrb.janao.DotsActivity;
import com.taltara.icddrb.janao.MainActivity;

public class LogoutMenuListener implements  MenuItem.OnMenuItemClickListener {

    public final DotsActivity activity;

    public LogoutMenuListener(DotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Clear the stored session and return to the login screen
        SharedPreferences.Editor editor = DotsActivity.sharedPreferences.edit();
        editor.clear();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // MainActivity already sees them empty.
        editor.apply();
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing this activity keeps it from remaining beneath MainActivity on the back stack.
        activity.finish();
        return true;
    }
}
