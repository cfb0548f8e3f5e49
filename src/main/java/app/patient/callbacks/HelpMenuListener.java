/*
 * Menu click handler that opens a new HelpDialogFragment on the activity's support fragment
 * manager with the tag "HelpDialog", and returns true so the click counts as handled.
 */
package app.patient.callbacks;

import android.view.MenuItem;

import com.taltara.icddrb.janao.DotsActivity;

public class HelpMenuListener implements  MenuItem.OnMenuItemClickListener {

    public final DotsActivity activity;

    public HelpMenuListener(DotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        HelpDialogFragment dialogFragment = new HelpDialogFragment();
        dialogFragment.show(activity.getSupportFragmentManager(), "HelpDialog");
        return true;
    }
}
