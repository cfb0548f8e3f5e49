/*
 * Opens the help bottom sheet from a menu item. Each click creates a new HelpDialogFragment and
 * shows it on the activity's support fragment manager under the tag "HelpDialog". It returns true
 * so the click counts as handled.
 */
package app.patient.callbacks;

import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.taltara.icddrb.janao.HomeActivity;

public class HelpMenuListener2 implements MenuItem.OnMenuItemClickListener {
    public final HomeActivity activity;

    public HelpMenuListener2(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        FragmentActivity homeActivity = activity;
        FragmentManager fm = homeActivity.getSupportFragmentManager();
        HelpDialogFragment helpDialogFragment = new HelpDialogFragment();
        helpDialogFragment.show(fm, "HelpDialog");
        return true;
    }
}
