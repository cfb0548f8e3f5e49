/*
 * Reacts to a selection change on the profile form by loading the thanas of the selected division
 * and district and refilling the thana spinner. It then preselects the session user's saved
 * thanaId through ProfileFormFragment.findPositionById.
 */
package app.patient.callbacks;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Observer;

import viewmodel.DataRepository;
import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.ProfileFormFragment;

import java.util.ArrayList;
import java.util.List;

public class UpazillaSelectListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFormFragment fragment;
    public final DataRepository repository;

    public UpazillaSelectListener(ProfileFormFragment fragment, DataRepository repository) {
        this.fragment = fragment;
        this.repository = repository;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position > -1) {
            // Both ids come from the other spinners, not from the adapter passed in. Both must
            // parse as ints, or parseInt throws.
            String districtId = ((SpinnerItem) fragment.districtSpinner.getSelectedItem()).id;
            String divisionId = ((SpinnerItem) fragment.divisionSpinner.getSelectedItem()).id;

            // A fresh list per selection, with "Upazilla" kept at index 0. Each emission clears
            // everything after it, so reloads replace entries instead of appending them.
            List<SpinnerItem> options = new ArrayList<>();
            options.add(new SpinnerItem("-1", "Upazilla"));

            // Observed with the view lifecycle owner, so updates stop once the form's view is
            // destroyed.
            repository.getThanas(Integer.parseInt(divisionId), Integer.parseInt(districtId)).observe(fragment.getViewLifecycleOwner(), new Observer<List<SpinnerItem>>() {
                @Override
                public void onChanged(List<SpinnerItem> subTypes) {
                    options.subList(1, options.size()).clear();
                    options.addAll(subTypes);
                    fragment.setupSpinner(fragment.thanaSpinner, options, true);
                    fragment.thanaSpinner.setSelection(ProfileFormFragment.findPositionById(fragment, fragment.thanaSpinner, String.valueOf(fragment.homeState.user.thanaId)));
                }
            });
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
