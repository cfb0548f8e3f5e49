/*
 * Observer for the facility options on the profile form. Each emission rebuilds the list after the
 * placeholder at index 0, appends an "Others" item with id "-9" for OtherVisibilityListener,
 * rebinds the facility spinner and preselects the session user's facility. The raw Observer type
 * makes the cast to a SpinnerItem list unchecked.
 */
package app.patient.callbacks;

import androidx.lifecycle.Observer;

import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.ProfileFormFragment;

import java.util.List;

public class ProfileOptionsObserver implements Observer {

    public final List items;
    public final ProfileFormFragment fragment;

    public ProfileOptionsObserver(ProfileFormFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onChanged(Object o) {
        List<SpinnerItem> subTypes = (List<SpinnerItem>) o;
        {
            // Clearing from index 1 also drops the previous "Others" item, so it is re-added once
            // and stays last. items must already hold the placeholder, or subList(1, 0) throws.
            items.subList(1, items.size()).clear();
            items.addAll(subTypes);
            items.add(new SpinnerItem("-9", "Others"));
            fragment.setupSpinner(fragment.facilitySpinner, items, true);
            fragment.facilitySpinner.setSelection(ProfileFormFragment.findPositionById(fragment, fragment.facilitySpinner, String.valueOf(fragment.homeState.user.facilityId)));
        }
    }
}
