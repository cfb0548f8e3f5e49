/*
 * Logs out from the home activity's menu. It clears every entry in the preferences held in
 * HomeActivity.preferences, starts MainActivity and finishes the home activity so it leaves the
 * back stack. apply() writes the cleared preferences asynchronously, so the click does not wait on
 * storage.
 */
package app.patient.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;

import com.taltara.icddrb.janao.HomeActivity;
import com.taltara.icddrb.janao.MainActivity;

public class LogoutMenuListener2 implements MenuItem.OnMenuItemClickListener {
    public final HomeActivity activity;

    public LogoutMenuListener2(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Activity homeActivity = activity;
        SharedPreferences.Editor editor = HomeActivity.preferences.edit();
        editor.clear();
        editor.apply();
        homeActivity.startActivity(new Intent(homeActivity, MainActivity.class));
        homeActivity.finish();
        return true;
    }
}
