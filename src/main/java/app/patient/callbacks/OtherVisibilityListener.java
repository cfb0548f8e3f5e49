/*
 * Shows the "other facility" row only while the facility spinner holds the item with id "-9",
 * which ProfileOptionsObserver appends as "Others". Any other choice hides the row with GONE, so
 * it takes no layout space.
 */
package app.patient.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.ProfileFormFragment;

public class OtherVisibilityListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFormFragment fragment;

    public OtherVisibilityListener(ProfileFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position > -1) {
            // The selection is read from facilitySpinner itself, not from the parent argument.
            SpinnerItem option = (SpinnerItem) fragment.facilitySpinner.getSelectedItem();
            if (option.id.equals("-9")) {
                fragment.otherFacilityRow.setVisibility(View.VISIBLE);
            } else {
                fragment.otherFacilityRow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
