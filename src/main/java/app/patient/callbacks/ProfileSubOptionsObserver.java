/*
 * Observer for the division options on the profile form. Each emission keeps the placeholder at
 * index 0, swaps in the emitted list, rebinds the division spinner and preselects the session
 * user's divisionId. The raw Observer type makes the cast unchecked.
 */
package app.patient.callbacks;

import androidx.lifecycle.Observer;

import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.ProfileFormFragment;

import java.util.List;

public class ProfileSubOptionsObserver implements Observer {
    public final ProfileFormFragment fragment;
    public final List items;

    public ProfileSubOptionsObserver(ProfileFormFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onChanged(Object o) {
        List<SpinnerItem> subTypes = (List<SpinnerItem>) o;
        {
            // New items replace all but the placeholder at index 0.
            items.subList(1, items.size()).clear();
            // items must hold at least the placeholder before the first emission, because
            // subList(1, size) on an empty list throws.
            items.addAll(subTypes);
            fragment.setupSpinner(fragment.divisionSpinner, items, true);
            fragment.divisionSpinner.setSelection(ProfileFormFragment.findPositionById(fragment, fragment.divisionSpinner, String.valueOf(fragment.homeState.user.divisionId)));
        }
    }
}
